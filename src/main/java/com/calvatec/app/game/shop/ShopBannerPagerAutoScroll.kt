/*
 * Advances a banner pager one page every 2 seconds, but only when it is not paused and has more
 * than one banner, and it skips a tick if a scroll is already running.
 */
package com.calvatec.app.game.shop

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

/**
 * 横幅轮播：每隔 2 秒翻到下一页，暂停或只有一页时不翻页。
 */
internal suspend fun shopBannerPagerAutoScroll(
    banners: List<*>,
    pagerState: PagerState,
    isPaused: MutableState<Boolean>
) {
    if (isPaused.value) return
    if (banners.size <= 1) return


    delay(2000)


    while (true) {
        val current = pagerState.currentPage
        val currentCount = banners.size
        val isScrollingPaused = isPaused.value

        // Pages only increase, so the Int.MAX_VALUE - 1 bound keeps current + 1 from overflowing.
        if (currentCount > 1 && !isScrollingPaused && current < Int.MAX_VALUE - 1) {
            if (!pagerState.isScrollInProgress) {
                pagerState.animateScrollToPage(current + 1)
            }
        }


        if (banners.size <= 1) break


        delay(2000)
    }
}
