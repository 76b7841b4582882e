/*
 * Subclasses StaggeredGridLayoutManager and wraps both onLayoutChildren and onScrollStateChanged,
 * so an IndexOutOfBoundsException from either is caught and dropped instead of crashing the app.
 */
package com.galrabex.androidktx.util

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * RecyclerView StaggeredGridLayoutManager IndexOutOfBounds 避免
 *
 * onLayoutChildren / onScrollStateChanged 加 try-catch
 */
class SafeStaggeredGridLayoutManager : StaggeredGridLayoutManager {

    /**
     * Takes no Context and matches the superclass constructor for building the manager in code.
     */
    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {

        }
    }

    override fun onScrollStateChanged(state: Int) {
        // The exception is swallowed without logging, so callers get no sign that the scroll-state
        // update stopped partway.
        try {
            super.onScrollStateChanged(state)
        } catch (e: IndexOutOfBoundsException) {

        }
    }
}
