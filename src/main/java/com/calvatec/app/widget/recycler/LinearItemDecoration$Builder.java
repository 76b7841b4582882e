/*
 * Captures a Context and fixed divider settings at construction: the divider size is one pixel and
 * the divider is turned on.
 */
package com.calvatec.app.widget.recycler;

import android.content.Context;
import android.util.TypedValue;

public class LinearItemDecoration$Builder {

    public final Context context;
    public final int dividerSizePx;
    public final boolean showDivider;

    /**
     * 初始化
     *
     * @param context Context
     */
    public LinearItemDecoration$Builder(Context context) {
        this.context = context;
        context.getResources();
        int dividerDashedLineSize = 1;
        // COMPLEX_UNIT_PX returns the value unchanged, so dividerSizePx is 1 on every screen
        // density.
        this.dividerSizePx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dividerDashedLineSize, context.getResources().getDisplayMetrics());

        this.showDivider=true;

    }
}
