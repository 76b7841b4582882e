/*
 * Suspends while the target page index is passed, unchanged, to the pager state's g call.
 */
package com.calvatec.app.shortvideo

import androidx.compose.foundation.pager.d

internal suspend fun videoDramaGroupTabsPageScroll(
    pagerState: d,
    page: Int,
) {
    pagerState.g(page)
}
