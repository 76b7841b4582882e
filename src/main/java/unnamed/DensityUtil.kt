/*
 * dp to pixels with the app's display density.
 */
package unnamed

import android.content.res.Resources

object DensityUtil {
    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
