/*
 * Keeps at most one ItemVisibilityTracker per RecyclerView, stored as a view tag. Adding a tracker
 * detaches the one stored before, and the returned tracker can be driven directly.
 */
package com.galrabex.androidktx.recyclerview

import androidx.recyclerview.widget.RecyclerView

const val VisibilityTrackerTag = "item_visibility_tracker"


// The tracker is stored as a view tag under a fixed key.
var RecyclerView.itemVisibilityTracker: ItemVisibilityTracker?
    get() = getTag(-607157321) as? ItemVisibilityTracker
    set(value) {
        setTag(-607157321, value)
    }

fun RecyclerView.removeItemVisibilityTracker() {
    itemVisibilityTracker?.detach()
}

fun RecyclerView.addItemVisibilityTracker(
    thresholds: Float,
    onVisibleChanged: (position: Int, visibility: Float) -> Unit
): ItemVisibilityTracker {
    // Detaches the earlier tracker first, so its listeners stop firing before the new one
    // registers its own.
    removeItemVisibilityTracker()
    val newTracker = ItemVisibilityTracker(
        recyclerView = this,
        thresholds = listOf(thresholds),
        onVisibleChanged = onVisibleChanged
    )
    itemVisibilityTracker = newTracker
    return newTracker
}
