/*
 * Decides on each intercepted touch whether the RecyclerView's parent may take the gesture. A down
 * records the start point and blocks the parent, a move blocks it only while the drag is clearly
 * horizontal, and an up releases it.
 */
package com.calvatec.app.home.view.viewcard

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * 在水平滑动的时候拦截纵向滑动
 */
class HomeBannerMoveEventListener : RecyclerView.SimpleOnItemTouchListener() {
    /**
     * Must be assigned before the first ACTION_DOWN, since reading an unset lateinit throws.
     */
    lateinit var downX: Ref . FloatRef
    lateinit var downY: Ref . FloatRef
    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX.element = e.x
                downY.element = e.y
                // 点击时通知父控件不拦截事件
                rv.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                // 通知父控件结束事件的拦截
                rv.parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: dx 30 and dy 10 gives 30 > 20, so the parent is blocked. Dy 20 lets the
                // parent intercept.
                val deltaX = e.x - downX.element
                val deltaY = e.y - downY.element
                // 横向滑动距离大于纵向滑动距离的两倍时禁止父控件拦截，否则允许父控件拦截
                if (abs(deltaX) > abs(deltaY) * 2) {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The listener itself never claims the event stream. It only toggles parent interception.
        return false
    }
}
