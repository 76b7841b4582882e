// Stand-in for SmartRefreshLayout 1.x's util DensityUtil (not served), under the package the app's
// ClassicsHeader imports: dp to pixels on the current display.
package util;

import android.content.res.Resources;

public final class DensityUtil {
    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
