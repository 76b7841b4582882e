/*
 * Scrolls a lazy list, without animation, straight to the check-in day whose dayNumber matches the
 * target.
 */
package com.calvatec.app.game.task

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.scrollToCheckInDay(
    state: CheckInUiState,
    targetDayNumber: Int?,
) {
    val index = targetDayNumber?.let { number ->
        state.days.indexOfFirst { it.dayNumber == number }
    } ?: -1
    // A null target or an unmatched day gives -1, which leaves the list where it is.
    if (index >= 0) {
        scrollToItem(index)
    }
}
