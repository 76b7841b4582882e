/*
 * Uses up a one-shot pending index: the holder is cleared before use, so each stored index is
 * applied at most once.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyListState

private suspend fun ScrollToPending(
    pendingScrollIndex: PendingIndexHolder?,
    state: LazyListState,
) {
    val holder = pendingScrollIndex ?: return
    val target = holder.index
    holder.index = null
    if (target == null) return
    state.f(target)
}
