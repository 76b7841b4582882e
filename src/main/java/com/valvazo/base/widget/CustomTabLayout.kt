/*
 * Draws its own fixed-width bar under the selected tab, after TabLayout has drawn itself. onDraw
 * finds the selected tab's view in the first child strip and centers the bar on it. The setters
 * take dp values, convert them to pixels and invalidate so the bar is redrawn.
 */
package com.valvazo.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup

import androidx.annotation.ColorInt

import com.google.android.material.tabs.TabLayout

class CustomTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE  // 指示条颜色
        style = Paint.Style.FILL
    }

    /**
     * Width, height and bottom margin are stored in pixels, while the setters take dp.
     */
    private var indicatorWidth = dpToPx(31)  // 指示条宽度
    private var indicatorHeight = dpToPx(2)
    private var indicatorMarginBottom = dpToPx(5)  // 指示条距离底部的 margin

    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returns without drawing when the strip, the selected tab or its view is missing, e.g.
        // when no tab is selected and selectedTabPosition is -1.
        val tabStrip = getChildAt(0) ?: return
        getTabAt(selectedTabPosition) ?: return
        val selectedView = (tabStrip as ViewGroup).getChildAt(selectedTabPosition) ?: return

        // 计算 label 的中心位置
        val labelCenterX = (selectedView.left + selectedView.right) / 2f
        // The bar is centered on the whole tab view and keeps its width whatever the tab's width;
        // e.g. a tab from 100 to 300 px with a 31 px bar spans 184.5 to 215.5.
        val labelStart = labelCenterX - indicatorWidth / 2f
        val labelEnd = labelCenterX + indicatorWidth / 2f

        // 绘制指示条，放在距离底部一定的 margin 边距
        val indicatorTop = height - indicatorMarginBottom - indicatorHeight
        // The bar's bottom sits the margin above the view's bottom and its top sits the bar height
        // above that; e.g. height 48, margin 5 and bar height 2 give rows 41 to 43.
        val indicatorBottom = height - indicatorMarginBottom
        canvas.drawRect(labelStart, indicatorTop.toFloat(), labelEnd, indicatorBottom.toFloat(), indicatorPaint)
    }

    // 动态修改指示条颜色
    fun setIndicatorColor(@ColorInt color: Int) {
        indicatorPaint.color = color
        invalidate()  // 触发重绘
    }

    // 动态设置指示条与底部的 margin
    fun setIndicatorMarginBottom(marginBottom: Int) {
        // The argument is in dp, unlike the pixel value it stores.
        indicatorMarginBottom = dpToPx(marginBottom)
        invalidate()  // 触发重绘
    }

    // 动态设置指示条宽度
    fun setIndicatorWidth(width: Int) {
        indicatorWidth = dpToPx(width)
        invalidate()  // 触发重绘
    }
}
