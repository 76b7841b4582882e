/*
 * Sets the visible state to false when the screen is not visible; a true input leaves the state
 * unchanged.
 */
package com.calvatec.app.game

import androidx.compose.runtime.MutableState

internal suspend fun GameLobbyScreenVisibility(
    isVisible: Boolean,
    visibleState: MutableState<Boolean>,
) {
    if (!isVisible) {
        visibleState.value = false
    }
}
