/*
 * LinearLayout that consumes every touch on itself and reports it to one optional listener. It
 * also prepares a fill paint in the scrim colour and a CLEAR-mode erase paint, drawn on a hardware
 * layer.
 */
package com.calvatec.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt

class CutoutLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var otherClickListener: View.OnClickListener? = null
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The default is black with alpha 0xCC (204 of 255, about 80% opaque); setting a new colour
     * triggers a redraw.
     */
    @ColorInt
    var scrimColor: Int = 0xCC000000.toInt()
        set(value) {
            field = value
            bgPaint.color = value
            invalidate()
        }

    init {
        bgPaint.apply {
            style = Paint.Style.FILL
            color = scrimColor
        }
        // CLEAR turns every pixel this paint covers fully transparent.
        erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        // setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default.
        setWillNotDraw(false) //若不调用此函数，则不调用onDraw。默认ViewGroup是不会去执行onDraw的，实际上每个View都有一个WillNotDraw标志位。
        // The offscreen hardware layer makes CLEAR erase to transparency within this view's buffer
        // rather than in the window behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)

    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reports a tap once, when the finger lifts; returning true claims the whole gesture, so
        // children and parents never see these touches.
        if (event.actionMasked == MotionEvent.ACTION_UP) otherClickListener?.onClick(this)
        return true
    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnOtherClickListener(listener: View.OnClickListener) {
        otherClickListener = listener
    }
}
