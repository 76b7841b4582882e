/*
 * Updates an overlay flag from a (ready, visible) pair, hiding it at once and showing it only
 * after one frame has passed.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

internal suspend fun collectOverlayVisibility(
    latest: Pair<Boolean, Boolean>,
    animateEnabled: Boolean,
    overlayVisible: MutableState<Boolean>,
) {
    val (ready, visible) = latest
    // When ready, not visible and animation is enabled, neither branch runs and the flag keeps its
    // value.
    if (!ready || (!visible && !animateEnabled)) {
        overlayVisible.value = false
    } else if (visible && !overlayVisible.value) {
        // Wait for the next frame before showing the overlay
        withFrameNanos { }
        overlayVisible.value = true
    }
}
