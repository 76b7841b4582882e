/*
 * Maps a progress value onto a seekable transition between the PAGE and TOOLBAR tab positions.
 */
package com.calvatec.app.artist.view

import androidx.compose.animation.core.SeekableTransitionState

internal suspend fun animateArtistTabsPosition(
    state: Float,
    animatable: SeekableTransitionState<ArtistTabsPosition>
) {
    when {
        state <= 0f -> animatable.snapTo(ArtistTabsPosition.PAGE)
        state >= 1f -> animatable.snapTo(ArtistTabsPosition.TOOLBAR)
        // The seek fraction counts from the current state: progress 0.3 seeks 0.3 toward TOOLBAR
        // from PAGE, or 0.7 toward PAGE from TOOLBAR.
        animatable.currentState == ArtistTabsPosition.PAGE ->
            animatable.seekTo(state, ArtistTabsPosition.TOOLBAR)

        else -> animatable.seekTo(1f - state, ArtistTabsPosition.PAGE)
    }
}
