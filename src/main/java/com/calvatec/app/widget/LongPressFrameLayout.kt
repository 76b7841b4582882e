package com.calvatec.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A cover that reports a long press: onLongPressStart once the press has lasted the long-press
 * timeout, onLongPressEnd when that press is released, onLongPressCancel for a tap or a cancelled touch.
 */
class LongPressFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnLongPressListener {
        fun onLongPressStart()
        fun onLongPressEnd()
        fun onLongPressCancel()
    }

    private var listener: OnLongPressListener? = null
    private var longPressing = false
    private val longPressTask = Runnable {
        longPressing = true
        listener?.onLongPressStart()
    }

    fun setListener(listener: OnLongPressListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                longPressing = false
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressTask)
                if (longPressing && event.actionMasked == MotionEvent.ACTION_UP) {
                    listener?.onLongPressEnd()
                } else {
                    listener?.onLongPressCancel()
                }
                longPressing = false
            }
        }
        return true
    }
}
