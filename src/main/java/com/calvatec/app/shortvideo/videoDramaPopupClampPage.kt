/*
 * Reads the pager's current page through d.p() and moves the pager back to the last index of pages
 * when the current page is past it.
 */
package com.calvatec.app.shortvideo

import androidx.compose.foundation.pager.d

internal suspend fun videoDramaPopupClampPage(
    pagerState: d,
    pages: List<*>,
) {
    val currentPage = pagerState.d.p()

    // With 5 pages and current page 7, the check is 7 > 4, so s(4) runs.
    if (currentPage > pages.size - 1) {
        pagerState.s(pages.size - 1)
    }
}
