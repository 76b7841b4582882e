/*
 * Subclasses GridLayoutManager so that an IndexOutOfBoundsException thrown while laying out
 * children is caught instead of crashing the app; the constructors only forward to the superclass.
 */
package com.galrabex.androidktx.util

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView GridLayoutManager IndexOutOfBounds 避免
 */
class SafeGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int) : super(context, spanCount)
    /**
     * A call with only context and spanCount resolves to the constructor above, because Kotlin
     * prefers the overload that needs no default arguments.
     */
    constructor(
        context: Context,
        spanCount: Int,
        orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false
    ) : super(
        context,
        spanCount,
        orientation,
        reverseLayout
    ) {
    }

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
}
