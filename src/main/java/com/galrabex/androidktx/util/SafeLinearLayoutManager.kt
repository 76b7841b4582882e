/*
 * Subclasses LinearLayoutManager and catches IndexOutOfBoundsException from onLayoutChildren, so a
 * failed layout pass ends quietly instead of crashing the app.
 */
package com.galrabex.androidktx.util

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView LinearLayoutManager IndexOutOfBounds 避免
 *
 * onLayoutChildren 加 try-catch 减少app crash
 */
class SafeLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    /**
     * A call with only context resolves to the one-argument constructor above, because Kotlin
     * prefers the overload that needs no default arguments.
     */
    constructor(
        context: Context,
        orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false
    ) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // The caught exception is neither logged nor rethrown.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {

        }
    }
}
