/*
 * Shows a horizontal row of round dots, where one dot uses the selected color and the rest use the
 * unselected color. setDotCount rebuilds every dot view and then selects index 0. setSelectedIndex
 * repaints every dot from the current color fields. Size, spacing and colors are read only when
 * dots are built or repainted, so set them before those calls.
 */
package com.valvazo.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

class CircleIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Kept in the same order as the child views, so an index into this list matches a dot's
     * position on screen.
     */
    private val dots = mutableListOf<View>()
    var dotSize = dpToPx(5)
    var dotSpacing = dpToPx(10)
    var selectedColor = Color.WHITE
    var unselectedColor = 0x4DFFFFFF // 白色透明度 30%

    init {
        orientation = HORIZONTAL
        gravity = android.view.Gravity.CENTER
    }

    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    // 创建圆形 Drawable
    fun createCircleDrawable(color: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    // 设置小圆点数量
    fun setDotCount(count: Int) {
        // A count of 0 or 1 (or a negative count) hides the view and returns before clearing, so
        // dots from an earlier call stay in the list.
        if (count <= 1) {
            visibility = View.GONE  // 只有一个或没有小圆点时隐藏
            return
        } else {
            visibility = View.VISIBLE
        }

        removeAllViews()
        dots.clear()

        repeat(count) { index ->
            val dot = View(context).apply {
                layoutParams = LayoutParams(dotSize, dotSize).apply {
                    // Only the gaps between dots get spacing; e.g. 3 dots of 5dp with 10dp spacing
                    // take 3*5 + 2*10 = 35dp.
                    leftMargin = if (index == 0) 0 else dotSpacing
                }
                background = createCircleDrawable(unselectedColor)
            }
            dots.add(dot)
            addView(dot)
        }
        setSelectedIndex(0) // 默认选中第一个
    }

    // 选中某个小点
    fun setSelectedIndex(index: Int) {
        // An index outside 0..size-1 matches no dot, so every dot turns unselected; each call
        // makes a fresh drawable for every dot.
        dots.forEachIndexed { i, dot ->
            dot.background = createCircleDrawable(if (i == index) selectedColor else unselectedColor)
        }
    }
}
