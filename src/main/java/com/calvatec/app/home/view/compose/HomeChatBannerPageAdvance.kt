/*
 * Animates the pager one page past currentPage; the caller supplies the page index.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.foundation.pager.PagerState

internal suspend fun advanceHomeChatBannerPage(
    pagerState: PagerState,
    currentPage: Int,
) {
    pagerState.animateScrollToPage(currentPage + 1)
}
