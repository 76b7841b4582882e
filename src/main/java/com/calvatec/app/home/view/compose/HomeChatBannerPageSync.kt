/*
 * Jumps the pager to targetPage without animation, suspending until scrolled.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.foundation.pager.PagerState

internal suspend fun syncHomeChatBannerPage(
    pagerState: PagerState,
    targetPage: Int,
) {
    pagerState.scrollToPage(targetPage)
}
