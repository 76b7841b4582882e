// Stand-in for SmartRefreshLayout 1.x's DensityUtil (not served): dp to pixels on the current
// display.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public final class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
