/*
 * A horizontal row, inflated from its binding, that shows follow state. A true state swaps in the
 * gradient background, red heart and following text; false swaps in the bordered background, white
 * heart and follow text. Setting activated through the View API and calling setFollowStatus
 * directly both end in the same drawable and text swap.
 */
package com.calvatec.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calvatec.app.R;
import com.calvatec.app.databinding.ViewFollowButtonBinding;

public class FollowButton extends LinearLayout {

    /**
     * Created in the four-argument constructor, which every other constructor chains to, so
     * setFollowStatus can always reach the child views through it.
     */
    public final ViewFollowButtonBinding binding;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Passing true attaches the inflated views to this layout as its children, so no separate
        // addView is needed.
        binding = ViewFollowButtonBinding.inflate(LayoutInflater.from(context), this, true);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Keeps the visuals tied to the activated state; calling setFollowStatus alone changes the
        // look without changing isActivated().
        setFollowStatus(activated);
    }

    public void setFollowStatus(boolean activated) {
        if (activated) {
            binding.buttonRoot.setBackgroundResource(R.drawable.bg_corner_20_gradient_green);
            binding.itemFollowImage.setImageResource(R.drawable.ic_watch_red_heart);
            binding.itemFollowText.setText(R.string.following_drama);
        } else {
            binding.buttonRoot.setBackgroundResource(R.drawable.bg_corner_20_border_green);
            binding.itemFollowImage.setImageResource(R.drawable.ic_watch_white_heart);
            binding.itemFollowText.setText(R.string.follow_drama);
        }
    }

}
