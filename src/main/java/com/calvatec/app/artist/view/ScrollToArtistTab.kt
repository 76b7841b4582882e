/*
 * Animates the pager to the page whose index is the tab's enum ordinal.
 */
package com.calvatec.app.artist.view

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToArtistTab(
    pagerState: PagerState,
    tab: ArtistDetailTab
) {
    pagerState.animateScrollToPage(tab.ordinal)
}
