/*
 * Draws two dashed horizontal lines a fixed 3dp apart around the vertical center, running between
 * the left and right padding. Optional dashed vertical ends can close the shape on either side.
 * Setting hasLeftLine or hasRightLine invalidates the view, so the ends appear or disappear on the
 * next draw.
 */
package com.valvazo.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class DashedRectangleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var hasLeftLine: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var hasRightLine: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val dashPaint = Paint().apply {
        color = Color.parseColor("#E6FFFFFF") // 虚线颜色
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(0.5f) // 虚线宽度
        isAntiAlias = true
    }

    /**
     * Runs after dashPaint exists, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        // Dashes and gaps are both 1dp long.
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(dpToPx(1f), dpToPx(1f)), 0f)
    }

    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val left = paddingLeft.toFloat()
        // The horizontal extent honors padding, but the vertical position ignores it and uses the
        // full height.
        val right = width.toFloat() - paddingRight

        val centerY = height / 2f
        // 上下横线间距为 3dp
        val halfStroke = dpToPx(3f) / 2

        // halfStroke is half the 3dp gap, so the lines sit 1.5dp above and below center; e.g.
        // height 20 px at density 2 puts them at y 7 and 13.
        val topY = centerY - halfStroke
        val bottomY = centerY + halfStroke

// 上横线
        canvas.drawLine(left, topY, right, topY, dashPaint)

// 下横线
        canvas.drawLine(left, bottomY, right, bottomY, dashPaint)

// 左竖线
        if (hasLeftLine) {
            // Each vertical end uses the same x as the line ends, joining the two lines.
            canvas.drawLine(left, topY, left, bottomY, dashPaint)
        }

// 右竖线
        if (hasRightLine) {
            canvas.drawLine(right, topY, right, bottomY, dashPaint)
        }
    }
}
