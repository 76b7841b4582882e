/*
 * Reports when a RecyclerView item's visible fraction newly reaches a threshold. Scroll events,
 * global layout passes and direct checkNow calls each walk the layout manager's children. For
 * every adapter position, a pass computes the visible area ratio and compares it with the last
 * stored ratio, calling the callback on an upward crossing. The layout listener is registered on
 * the view tree observer only while the RecyclerView is attached. detach removes all listeners,
 * and reset forgets the stored ratios so items can report again.
 */
package com.galrabex.androidktx.recyclerview

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class ItemVisibilityTracker(
    private val recyclerView: RecyclerView,
    private val thresholds: List<Float> = listOf(0.5f),
    private val onVisibleChanged: (position: Int, visibility: Float) -> Unit
) {
    /**
     * Holds the last ratio per adapter position. checkNow prunes positions that are no longer on
     * screen, so an item that scrolls back in counts as newly seen.
     */
    private val lastReportedRatios = SparseArray<Float>()
    private val onScreenPositions = HashSet<Int>()
    /**
     * Kept so the listener is removed from the same observer it was added to.
     */
    private var attachedViewTreeObserver: ViewTreeObserver? = null

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkNow()
            }
        }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkNow() }
    private val attachStateListener =
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                attachedViewTreeObserver = v.viewTreeObserver
                attachedViewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                removeLayoutListener()
            }
        }

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnAttachStateChangeListener(attachStateListener)
        // An already attached view gets no attach callback, so the layout listener is registered
        // here instead.
        if (recyclerView.isAttachedToWindow) {
            attachStateListener.onViewAttachedToWindow(recyclerView)
        }
    }

    private fun checkChild(child: View, position: Int) {
        val childWidth = child.width
        val childHeight = child.height

        // A child with no size yet loses its stored ratio, so it reports afresh once it is laid
        // out.
        if (childWidth <= 0 || childHeight <= 0) {
            lastReportedRatios.remove(position)
            return
        }

        val visibleRect = Rect()
        if (!child.getLocalVisibleRect(visibleRect)) {
            lastReportedRatios.remove(position)
            return
        }

        val visibleWidth = visibleRect.width()
        val visibleHeight = visibleRect.height()
        // Area fraction, for example a 100x200 child with 100x100 visible gives 1.0 * 0.5 = 0.5.
        val currentRatio = (visibleWidth / childWidth.toFloat()) * (visibleHeight / childHeight.toFloat())

        val previousRatio = lastReportedRatios.get(position)
        lastReportedRatios.put(position, currentRatio)

        // At most one report per check, for the first threshold in list order that is now met and
        // was not met before. For example, with thresholds [0.5, 1.0], a previous ratio of 0.6 and
        // a current ratio of 1.0, only 1.0 counts as crossed. Dropping below a threshold never
        // reports.
        for (threshold in thresholds) {
            if (currentRatio >= threshold) {
                val crossedThreshold = previousRatio == null || previousRatio < threshold
                if (crossedThreshold) {
                    onVisibleChanged.invoke(position, currentRatio)
                    break
                }
            }
        }
    }

    private fun removeLayoutListener() {
        // ViewTreeObserver throws IllegalStateException when the observer is no longer alive.
        try {
            attachedViewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        } catch (e: IllegalStateException) {
            // The observer is no longer alive; nothing to remove.
        }
        attachedViewTreeObserver = null
    }

    fun checkNow() {
        // isShown is false when the view or an ancestor is not visible, so hidden items are not
        // reported.
        if (!recyclerView.isShown) return
        val layoutManager = recyclerView.layoutManager ?: return

        onScreenPositions.clear()
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            onScreenPositions.add(position)
            checkChild(child, position)
        }

        // Iterates backwards because each removal shifts the indices of later entries.
        for (i in lastReportedRatios.size() - 1 downTo 0) {
            val key = lastReportedRatios.keyAt(i)
            if (!onScreenPositions.contains(key)) {
                lastReportedRatios.remove(key)
            }
        }
    }

    fun detach() {
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.removeOnAttachStateChangeListener(attachStateListener)
        removeLayoutListener()
    }

    /**
     * Clearing the ratios makes every item that is still on screen report again at the next check.
     */
    fun reset() {
        lastReportedRatios.clear()
    }
}
