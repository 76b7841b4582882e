/*
 * Animates a pager to the page matching a list type.
 */
package com.calvatec.app.list.view

import androidx.compose.foundation.pager.PagerState
import com.calvatec.app.list.model.UserDramaListType

/**
 * Scrolls the pager to the page of the requested list type.
 *
 * @param listType list type whose ordinal is the destination page.
 */
internal suspend fun PagerState.scrollToUserDramaListType(
    listType: UserDramaListType,
) {
    // The page index is the enum ordinal, so the second declared type goes to page 1.
    animateScrollToPage(listType.ordinal)
}
