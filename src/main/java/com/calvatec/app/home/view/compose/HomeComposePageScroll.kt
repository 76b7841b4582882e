/*
 * Passes the pager state and target page straight to d.g, suspending until it returns.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.foundation.pager.PagerState as d

internal suspend fun homeComposePageScroll(
    pagerState: d,
    page: Int,
) {
    pagerState.scrollToPage(page)
}
