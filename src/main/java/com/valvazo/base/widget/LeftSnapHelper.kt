/*
 * Snaps a horizontal list so that an item's start lines up with the layout manager's start
 * padding. findSnapView picks the child whose start is nearest that line. findTargetSnapPosition
 * moves one item on a fast fling, or on a drag beyond half the item's width.
 * calculateDistanceToFinalSnap gives the horizontal scroll that aligns the chosen item. All three
 * share one cached horizontal OrientationHelper.
 */
package com.valvazo.base.widget

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LeftSnapHelper : LinearSnapHelper() {
    /**
     * Created on first use for the layout manager passed at that time, then reused even if a
     * different layout manager is passed later.
     */
    private var horizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val leftStart = getHorizontalHelper(layoutManager).getDecoratedStart(targetView)
        // The distance is positive when the target starts right of the padding; e.g. start 120
        // with padding 16 scrolls 104 px. The vertical distance is always 0.
        return intArrayOf(leftStart - layoutManager.paddingStart, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Only LinearLayoutManager is handled; any other manager gets no snap view.
        if (layoutManager !is LinearLayoutManager) return null

        val helper = getHorizontalHelper(layoutManager)
        val childCount = layoutManager.childCount
        var closestChild: View? = null
        var minDistance = Int.Companion.MAX_VALUE

        // Only attached children are compared, and the strict comparison keeps the earlier child
        // on a tie; with no children the result is null.
        for (i in 0..<childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val childStart = helper.getDecoratedStart(child)
            val startOffset = childStart - layoutManager.getPaddingStart()

            if (abs(startOffset) < minDistance) {
                minDistance = abs(startOffset)
                closestChild = child
            }
        }
        return closestChild
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        if (layoutManager !is LinearLayoutManager) return RecyclerView.NO_POSITION

        val helper = getHorizontalHelper(layoutManager)
        // With no attached child there is no target, so NO_POSITION is returned.
        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val currentPos = layoutManager.getPosition(currentView)

        // 快速滑动时直接切换到相邻页
        if (velocityX > 1000) {
            // A fling faster than 1000 in either direction moves exactly one item from the snap
            // view, clamped to 0..itemCount-1.
            return min(currentPos + 1, layoutManager.getItemCount() - 1)
        } else if (velocityX < -1000) {
            return max(currentPos - 1, 0)
        }

        // 普通滑动时，根据当前View距左边缘的偏移决定目标位置
        val currentStart = helper.getDecoratedStart(currentView)
        val startOffset = currentStart - layoutManager.getPaddingStart()
        // 偏移超过一半宽度时切换到相邻页，否则锁定当前页
        if (abs(startOffset) > currentView.getWidth() / 2) {
            // A positive offset means the item sits right of the padding; e.g. a 300 px item 160
            // px right has passed half its width, so the previous item is chosen, while at 100 px
            // the current one stays.
            if (startOffset > 0) { // 向右滑
                return max(currentPos - 1, 0)
            } else { // 向左滑
                return min(currentPos + 1, layoutManager.getItemCount() - 1)
            }
        }
        return currentPos
    }

    fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }
}
