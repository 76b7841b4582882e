/*
 * A smooth scroller whose speed comes from speedFactor, in milliseconds per inch. Once the target
 * is found, it moves the target into view with a decelerating animation along the vertical axis
 * only.
 */
package com.calvatec.playervideo.lib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {

    // Milliseconds needed to scroll one inch.
    public float speedFactor = 25;

    public AdjustLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Example: speedFactor 25 at 480 dpi gives 25 / 480, about 0.052 ms per pixel; a larger
        // speedFactor scrolls more slowly.
        return speedFactor / displayMetrics.densityDpi;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // Horizontal distance is never computed, and the action's dx is 0.
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        int time = calculateTimeForDeceleration(dy);
        // A time of 0 means the target is already in place, so the action is left unchanged.
        if (time > 0) {
            action.update(0, -dy, time, mDecelerateInterpolator);
        }
    }
}
