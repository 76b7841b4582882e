/*
 * Passes the pager state and target page straight to PagerState.scrollToPage, suspending until it returns.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.foundation.pager.PagerState

internal suspend fun homeComposePageScroll(
    pagerState: PagerState,
    page: Int,
) {
    pagerState.scrollToPage(page)
}
