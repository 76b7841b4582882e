/*
 * Paints a straight diagonal stroke across the text after the normal text drawing. The stroke runs
 * from the left edge near the bottom to the right edge near the top, using an anti-aliased 5-pixel
 * paint in color_FFFF00.
 */
package com.calvatec.app.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.valvazo.common.util.ScreenUtil
import com.calvatec.app.R

class StrikeThroughTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private val startOffset = ScreenUtil.dpTopPx(4f)
    private val endOffset = ScreenUtil.dpTopPx(8f)
    private val paint = Paint().apply {
        color = context.getColor(R.color.color_FFFF00)
        strokeWidth = 5f
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        // The text is drawn first, so the line lands on top of it.
        super.onDraw(canvas)

        // 计算起始点和终点坐标
        val startX = 0f
        val startY = height - startOffset
        val endX = width.toFloat()
        val endY = endOffset

        // 绘制穿过文字的斜线
        canvas.drawLine(startX, startY, endX, endY, paint)
    }
}
