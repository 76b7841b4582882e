/*
 * Shows rules text in a bottom sheet with a title, a body and a close icon. The caller sets title,
 * content, hideCancel and cancelListener before the popup is created, and onCreate copies them
 * onto the views once. Later changes to these fields are not shown. Tapping the close icon runs
 * the listener first and then dismisses the popup.
 */
package com.calvatec.app.rewards.xpopup;

import com.lxj.xpopup.interfaces.OnCancelListener;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.calvatec.app.R;

public class RewardsRulesPopup extends BottomPopupView implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public ImageView cancelView;

    public CharSequence title;
    public CharSequence content;


    public OnCancelListener cancelListener;


    public boolean hideCancel = false;

    @Override
    public int getImplLayoutId() {
        return  R.layout.xpopup_rewards_rules;
    }

    public RewardsRulesPopup(@NonNull Context context) {
        super(context);
        // Inflates the layout from getImplLayoutId into the popup, so the findViewById lookups in
        // onCreate can find its views.
        addInnerContent();

    }




    /**
     * Only stores the text; it is shown only if this is called before onCreate runs.
     */
    public void setContent(CharSequence content) {
        this.content = content;
    }




    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);

        // Lets clickable spans inside the content text respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        cancelView.setOnClickListener(this);


        // A null or empty title or content leaves the text defined in the layout in place.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);




        // Hides the close icon; the popup can then only be closed by other means the base popup
        // offers.
        if (hideCancel) {
            XPopupUtils.setVisible(cancelView,false);
        }



    }




    @Override
    public int getMaxHeight() {
        // Half of the screen height; for 2000 that gives 1000.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.5);
    }




    @Override
    public void onClick(View v) {
        // Reports the click to the analytics tracker before handling it.
        Tracker.onClick(v);
        // The close icon is the only view registered with this listener; the listener runs before
        // dismiss, while the popup is still showing.
        if (v == cancelView) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();

        }
    }
}
