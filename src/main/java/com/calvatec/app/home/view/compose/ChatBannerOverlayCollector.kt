/*
 * Feeds the source value paired with the banner's auto-dismiss check into the overlay update
 * whenever either snapshot state changes.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import unnamed.ChatBannerState
import unnamed.PlaybackStateSource

internal suspend fun runOverlayCollector(
    source: PlaybackStateSource,
    bannerState: ChatBannerState,
    animateEnabled: Boolean,
    overlayVisible: MutableState<Boolean>,
) {
    // collectLatest cancels a pending frame wait when a newer pair arrives.
    snapshotFlow { source.value to bannerState.canAutoDismiss() }.collectLatest { latest ->
        collectOverlayVisibility(latest, animateEnabled, overlayVisible)
    }
}
