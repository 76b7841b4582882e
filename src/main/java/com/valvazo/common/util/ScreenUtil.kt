package com.valvazo.common.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Screen measures: dp/px conversion, status and navigation bar heights, text widths. */
object ScreenUtil {
    /** dp to px with the app's display density. */
    @JvmStatic
    fun dpTopPx(dp: Float): Float = dpTopPx(AppUtils.getAppContext(), dp)

    @JvmStatic
    fun dpTopPx(dp: Int): Float = dpTopPx(dp.toFloat())

    @JvmStatic
    fun dpTopPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun pxToDp(resources: Resources, px: Int): Float = px / resources.displayMetrics.density

    @JvmStatic
    fun getStatusBarHeight(): Int = dimension(AppUtils.getAppContext().resources, "status_bar_height")

    val statusBarHeight: Int
        @JvmName("statusBarHeightValue") get() = getStatusBarHeight()

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int =
        dimension((context ?: AppUtils.getAppContext()).resources, "navigation_bar_height")

    /** Whether the window of [context] shows a navigation bar at the bottom. */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        val decor = (context as? Activity)?.window?.decorView ?: return false
        val insets = ViewCompat.getRootWindowInsets(decor) ?: return false
        return insets.isVisible(WindowInsetsCompat.Type.navigationBars()) &&
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0
    }

    @JvmStatic
    fun getNavigationBarHeightIfVisible(context: Context): Int =
        if (hasNavigationBar(context)) getNavigationBarHeight(context) else 0

    /** Width in px of [text] drawn at [textSizeSp] in a TextView, plus its horizontal padding. */
    @JvmStatic
    fun calculateTextWidthWithTextView(context: Context, text: String, textSizeSp: Int, paddingLeft: Int, paddingRight: Int): Int {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        return textView.paint.measureText(text).toInt() + paddingLeft + paddingRight
    }

    private fun dimension(resources: Resources, name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
