package com.valvazo.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表：还能向任一方向滚动时请求父容器不拦截触摸事件
 */
class HorRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Hooked in dispatchTouchEvent so the parent request runs before any interception.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 请求父View不拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // The layout manager must scroll horizontally for either direction to count.
                val canScrollLeft = layoutManager?.canScrollHorizontally() == true &&
                    canScrollHorizontally(-1)
                // Scroll offsets decide, so a partly shown first or last item is not yet an edge.
                val canScrollRight = layoutManager?.canScrollHorizontally() == true &&
                    canScrollHorizontally(1)
                val shouldDisallow = canScrollLeft || canScrollRight
                parent.requestDisallowInterceptTouchEvent(shouldDisallow)
            }
            // Release lets the parent intercept again for the next gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 释放拦截锁定，允许父View拦截
                parent.requestDisallowInterceptTouchEvent(false)
            }

        }
        return super.dispatchTouchEvent(ev)
    }
}
