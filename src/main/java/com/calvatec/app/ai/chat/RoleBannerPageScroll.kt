/*
 * Loops until its coroutine is cancelled. After each bannerScrollIntervalMillis delay, it calls
 * the pager's g with the next page, unless a scroll is in progress.
 */
package com.calvatec.app.ai.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.BannerPagerState

internal suspend fun CoroutineScope.RoleBannerPageScroll(pagerState: BannerPagerState, startPage: Int, pageCount: Int) {
    while (isActive) {
        delay(bannerScrollIntervalMillis)
        if (!pagerState.scrollState.isScrollInProgress) {
            // On the last page, jump back to the matching page before moving on
            if (pagerState.position.currentPage == pagerState.pageCount - 1) {
                // For example, with startPage 300, pageCount 3 and currentPage 599, 599 % 3 is 2,
                // so s gets 302.
                pagerState.s(startPage + pagerState.position.currentPage % pageCount)
            }
            // currentPage is read again here, after any call to s.
            pagerState.g(pagerState.position.currentPage + 1)
        }
    }
}
