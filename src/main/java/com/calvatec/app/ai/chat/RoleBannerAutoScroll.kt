/*
 * Calls the pager state's s with the given page, but only when pageCount is positive.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.pager.PagerState

private suspend fun RoleBannerAutoScroll(pageCount: Int, pagerState: PagerState, page: Int) {
    if (pageCount > 0) {
        pagerState.s(page)
    }
}
