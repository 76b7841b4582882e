/*
 * A LinearLayoutManager that builds a PagerSnapHelper and an OrientationHelper when it is
 * constructed. It asks for 200 pixels of extra layout space, so items just outside the viewport
 * are laid out before they scroll in.
 */
package com.calvatec.playervideo.lib;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class AUIVideoListLayoutManager extends LinearLayoutManager {

    public final PagerSnapHelper snapHelper;
    public final OrientationHelper orientationHelper;

    public AUIVideoListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        snapHelper = new PagerSnapHelper();
        // Always vertical, whatever orientation was passed to the constructor.
        orientationHelper = OrientationHelper.createOrientationHelper(this, OrientationHelper.VERTICAL);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return 200;
    }
}
