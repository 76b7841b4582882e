/*
 * Steps a banner pager forward one page every two seconds and keeps looping until the calling
 * coroutine is cancelled.
 */
package com.calvatec.app.game.task

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend fun autoScrollBanners(
    banners: List<*>,
    pagerState: PagerState,
    autoScrollState: State<Boolean>,
) {
    // Nothing runs when autoScrollState is true or there is at most one banner.
    if (autoScrollState.value || banners.size <= 1) {
        return
    }
    delay(2_000)
    while (true) {
        val currentPage = pagerState.currentPage
        // The next page is null when the flag turns true or the index nears Int.MAX_VALUE, and
        // that tick is then skipped.
        val nextPage = (currentPage + 1)
            .takeIf { banners.size > 1 && autoScrollState.value.not() && currentPage < Int.MAX_VALUE - 1 }
        // A tick is also skipped while any scroll, such as a user drag, is in progress.
        if (nextPage != null && pagerState.isScrollInProgress.not()) {
            pagerState.animateScrollToPage(nextPage)
        }
        if (banners.size <= 1) {
            return
        }
        delay(2_000)
    }
}
