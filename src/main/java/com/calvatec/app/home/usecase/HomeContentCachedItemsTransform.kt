/*
 * Sets each Success item's cached flag from whether its drama id, or its trailer's id when that is
 * null, is in cachedIds. Non-Success states pass through unchanged.
 */
package com.calvatec.app.home.usecase

internal fun HomeContentState.applyCachedState(cachedIds: Set<String>): HomeContentState {
    if (this !is HomeContentState.Success) return this
    val updatedItems = items.map { item ->
        val key = item.dramas.dramaId ?: item.dramas.dramaTrailer?.dramaId
        val isCached = key != null && key in cachedIds
        if (item.isCached != isCached) {
            item.copy(isCached = isCached)
        } else {
            item
        }
    }
    // Returning the same instance when nothing changed avoids a needless new state.
    return if (updatedItems == items) this else copy(items = updatedItems)
}
