/*
 * Touch listener for a TextView that maps each touch to a character offset and finds the
 * ClickableSpans there. It claims a down event only when a span is under the finger. On the next
 * non-down event, it fires a long click if the long-press timeout has passed, and otherwise, on
 * up, clicks the first span or the view itself. mLastActionDownTime carries the down time between
 * events.
 */
package com.galrabex.androidktx.util

import android.text.Layout
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

class FixClickSpanTouchListener() : View.OnTouchListener {
    /**
     * -1 means no down is pending, or a long click has already consumed the gesture.
     */
    private var mLastActionDownTime = -1L

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action: Int = event.action
        if (v is TextView) {
            val spanned: Spanned?
            val clickableSpans: Array<ClickableSpan>?
            val text: CharSequence = v.text
            if(text is Spanned){
                spanned = text
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Converts view coordinates into layout coordinates by removing the padding and
                // adding the scroll offset.
                x -= v.totalPaddingLeft
                y -= v.totalPaddingTop
                x += v.scrollX
                y += v.scrollY
                val layout: Layout = v.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                clickableSpans = spanned.getSpans(
                    off, off,
                    ClickableSpan::class.java
                )
            } else{
                spanned = null
                clickableSpans = null
            }

            if (action == MotionEvent.ACTION_DOWN) {
                mLastActionDownTime = System.currentTimeMillis()
                // Returning true consumes the down, so the view's own onTouchEvent does not see
                // it. Returning false lets the view handle it normally.
                return if (clickableSpans != null && clickableSpans.isNotEmpty()) {
                    true
                } else {
                    false
                }
            } else {
                val currentTime = System.currentTimeMillis()

                // 长按操作手动触发长按事件
                if (mLastActionDownTime != -1L && currentTime - mLastActionDownTime >= ViewConfiguration.getLongPressTimeout()) {
                    mLastActionDownTime = -1L
                    return v.performLongClick()
                }

                when (action) {
                    MotionEvent.ACTION_UP -> {
                        // The long click already handled this gesture.
                        if (mLastActionDownTime == -1L) {
                            return false
                        }
                        if (clickableSpans != null && clickableSpans.isNotEmpty()) {
                            // When spans overlap, only the first span found is clicked.
                            clickableSpans[0].onClick(v)

                        } else {
                            v.performClick()
                        }
                        return false
                    }
                }
                return false
            }
        }
        return false
    }
}
