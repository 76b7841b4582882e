/*
 * A four-tab bottom bar (home, discover, message, profile), inflated from a layout and set as its
 * own click listener. It keeps two separate states. updateTabTypeface bolds one tab's text and
 * records the tab in currentPosition, while setCurrentPosition toggles the selected state of one
 * tab's icon and text. init applies both for tab 0, and a later tab click goes through onClick,
 * which changes only the typeface. Positions outside 0 to 3 match no case in either switch and
 * change nothing.
 */
package com.calvatec.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calvatec.app.R;

public class NavigationBar extends LinearLayout implements View.OnClickListener {
    public LinearLayout homeTab;
    public LinearLayout discoverTab;
    public LinearLayout messageTab;
    public LinearLayout profileTab;

    public ImageView homeIcon;
    public ImageView discoverIcon;
    public ImageView messageIcon;
    public ImageView profileIcon;

    public TextView homeText;
    public TextView discoverText;
    public TextView messageText;
    public TextView profileText;

    public ImageView messageRedDot;

    /**
     * Stays -1 until init runs; only updateTabTypeface writes it, so setCurrentPosition leaves it
     * unchanged.
     */
    public int currentPosition = -1;

    public NavigationBar(Context context) {
        super(context);
        init(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * findViews must come first, because the two update calls dereference the view fields it
     * fills.
     */
    public final void init(Context context) {
        // Inflates with this as root, so the tabs become children of this bar and findViewById can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.table_navigation_view, this);
        findViews();
        updateTabTypeface(0);
        setCurrentPosition(0);
    }
    
    /**
     * Each id must exist in the inflated layout; findViewById returns null otherwise, and the
     * setOnClickListener calls below would throw.
     */
    public final void findViews() {
        homeTab       = findViewById(R.id.ll_home);
        discoverTab   = findViewById(R.id.ll_discover);
        messageTab    = findViewById(R.id.ll_message);
        profileTab    = findViewById(R.id.ll_profile);

        homeIcon      = findViewById(R.id.iv_home);
        discoverIcon  = findViewById(R.id.iv_discover);
        messageIcon   = findViewById(R.id.iv_message);
        profileIcon   = findViewById(R.id.iv_profile);

        homeText      = findViewById(R.id.tv_home);
        discoverText  = findViewById(R.id.tv_discover);
        messageText   = findViewById(R.id.tv_message);
        profileText   = findViewById(R.id.tv_profile);

        // All four tabs share this view as their listener; onClick tells them apart by id.
        homeTab.setOnClickListener(this);
        discoverTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        profileTab.setOnClickListener(this);

        messageRedDot = findViewById(R.id.tv_message_red);
    }

    /**
     * Exactly one label ends up bold; for example, position 2 bolds messageText and resets the
     * other three to the default typeface.
     */
    public final void updateTabTypeface(int position) {
        switch (position) {
            case 0:
                currentPosition = 0;
                homeText.setTypeface(Typeface.DEFAULT_BOLD);
                discoverText.setTypeface(Typeface.DEFAULT);
                messageText.setTypeface(Typeface.DEFAULT);
                profileText.setTypeface(Typeface.DEFAULT);
                break;

            case 1:
                currentPosition = 1;
                homeText.setTypeface(Typeface.DEFAULT);
                discoverText.setTypeface(Typeface.DEFAULT_BOLD);
                messageText.setTypeface(Typeface.DEFAULT);
                profileText.setTypeface(Typeface.DEFAULT);
                break;

            case 2:
                currentPosition = 2;
                homeText.setTypeface(Typeface.DEFAULT);
                discoverText.setTypeface(Typeface.DEFAULT);
                messageText.setTypeface(Typeface.DEFAULT_BOLD);
                profileText.setTypeface(Typeface.DEFAULT);
                break;

            case 3:
                currentPosition = 3;
                homeText.setTypeface(Typeface.DEFAULT);
                messageText.setTypeface(Typeface.DEFAULT);
                discoverText.setTypeface(Typeface.DEFAULT);
                profileText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the applog Tracker first, then maps the tab id to its position.
        Tracker.onClick(v);
        int id = v.getId();
        // An id matching none of the four tabs is ignored; a match changes only the bold text, not
        // the selected state, which needs setCurrentPosition.
        if (id == R.id.ll_home) {
            updateTabTypeface(0);
        } else if (id == R.id.ll_discover) {
            updateTabTypeface(1);
        } else if (id == R.id.ll_message) {
            updateTabTypeface(2);
        } else if (id == R.id.ll_profile) {
            updateTabTypeface(3);
        }
    }

    public interface NavigationClickListener {
    }

    public void setNavigationClickListener(NavigationClickListener listener) {
    }

    /**
     * Selects exactly one tab's icon and text and clears the other three; the call order within
     * each case does not matter, since each call touches a different tab.
     */
    public void setCurrentPosition(int position) {
        switch (position) {
            case 0:
                // Home
                setHomeSelected(true);
                setMessageSelected(false);
                setDiscoverSelected(false);
                setProfileSelected(false);
                break;
            case 1:
                // Discover
                setHomeSelected(false);
                setDiscoverSelected(true);
                setMessageSelected(false);
                setProfileSelected(false);
                break;
            case 2:
                // Message
                setHomeSelected(false);
                setDiscoverSelected(false);
                setMessageSelected(true);
                setProfileSelected(false);
                break;
            case 3:
                // Profile
                setHomeSelected(false);
                setMessageSelected(false);
                setDiscoverSelected(false);
                setProfileSelected(true);
                break;
        }
    }

    /**
     * Sets both views together so the icon and label stay in step.
     */
    private void setHomeSelected(boolean selected) {
        homeIcon.setSelected(selected);
        homeText.setSelected(selected);
    }

    private void setMessageSelected(boolean selected) {
        messageIcon.setSelected(selected);
        messageText.setSelected(selected);
    }

    private void setDiscoverSelected(boolean selected) {
        discoverIcon.setSelected(selected);
        discoverText.setSelected(selected);
    }

    private void setProfileSelected(boolean selected) {
        profileIcon.setSelected(selected);
        profileText.setSelected(selected);
    }

}
