/*
 * Manages whether the parent may intercept a drag on this list, judging by movement since the down
 * point. On down it asks the parent not to intercept. On a move past touch slop, a horizontal drag
 * keeps that request unless self-handling is off and the list is at the edge in the drag
 * direction. A vertical drag releases the parent. RecyclerView still makes its own intercept
 * decision.
 */
package com.valvazo.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * 支持边缘滑动检测的RecyclerView
 */
class EdgeAwareRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * While true, horizontal drags never release the parent; setting it false lets the parent take
     * drags that push past an edge.
     */
    private var isSelfDisposeTouchEvent = true
    
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The start point is set only on down, so each move measures total distance from
                // there, not the step since the previous move.
                lastTouchX = e.x
                lastTouchY = e.y
                // 默认请求父容器不拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = e.x - lastTouchX
                val deltaY = e.y - lastTouchY
                
                // 判断是否为水平滑动
                if (abs(deltaX) > touchSlop && abs(deltaX) > abs(deltaY)) {
                    // Direction -1 checks room toward the start; e.g. a finger moving right
                    // (deltaX > 0) on the first item, with canScrollLeft false, counts as the left
                    // edge.
                    val canScrollLeft = canScrollHorizontally(-1)
                    val canScrollRight = canScrollHorizontally(1)
                    
                    // 检查是否到达边缘
                    val atLeftEdge = deltaX > 0 && !canScrollLeft
                    val atRightEdge = deltaX < 0 && !canScrollRight
                    
                    if (isSelfDisposeTouchEvent) {
                        // 自行处理时始终请求父容器不拦截
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // With self-handling off, the parent may intercept only at an edge; e.g.
                        // deltaX = -40 with no room to scroll right makes atRightEdge true and
                        // releases the parent.
                        parent.requestDisallowInterceptTouchEvent(!(atLeftEdge || atRightEdge))
                    }

                } else if (abs(deltaY) > touchSlop && abs(deltaY) > abs(deltaX)) {
                    // 垂直滑动，让父容器处理
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Nothing is reset on up or cancel here; the next down sets a new start point.
        return super.onInterceptTouchEvent(e)
    }

    fun setIsSelfDisposeTouchEvent(isSelfDispose: Boolean) {
        isSelfDisposeTouchEvent = isSelfDispose
    }
}
