package com.calvatec.app.widget.gradienttextview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image with a light band that sweeps across it while the effect runs (startEffect / stopEffect). */
class HighlightImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = -1f
    private var animator: ValueAnimator? = null

    fun startEffect() {
        stopEffect()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopEffect() {
        animator?.cancel()
        animator = null
        progress = -1f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress < 0f || width == 0) return
        val band = width / 3f
        val x = -band + (width + band) * progress
        highlightPaint.shader = LinearGradient(x, 0f, x + band, 0f,
            intArrayOf(0x00FFFFFF, 0x80FFFFFF.toInt(), 0x00FFFFFF), null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), highlightPaint)
    }

    override fun onDetachedFromWindow() {
        stopEffect()
        super.onDetachedFromWindow()
    }
}
