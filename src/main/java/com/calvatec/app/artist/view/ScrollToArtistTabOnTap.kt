/*
 * Animates the pager to the tab's ordinal page and suspends until the scroll finishes.
 */
package com.calvatec.app.artist.view

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToArtistTabOnTap(
    pagerState: PagerState,
    tab: ArtistDetailTab
) {
    pagerState.animateScrollToPage(tab.ordinal)
}
