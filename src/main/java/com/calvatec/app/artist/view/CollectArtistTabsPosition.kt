/*
 * Feeds each snapshot change of the motion progress into the tab-position transition until the
 * calling coroutine is cancelled.
 */
package com.calvatec.app.artist.view

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import unnamed.ArtistDetailMotionState

internal suspend fun collectArtistTabsPosition(
    state: ArtistDetailMotionState,
    animatable: SeekableTransitionState<ArtistTabsPosition>
) {
    snapshotFlow { state.progress }
        .collectLatest { progress ->
            animateArtistTabsPosition(progress, animatable)
        }
}
