/*
 * Sets shouldFocus as scrolling stops and clears it as scrolling starts, using the list's first
 * visible item.
 */
package com.calvatec.app.game.demo

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
private fun BlackScreenScrollEffect(
    index: Int,
    listState: LazyListState,
    isScrolling: MutableState<Boolean>,
    shouldFocus: MutableState<Boolean>
) {
    LaunchedEffect(isScrolling.value) {
        if (isScrolling.value) {
            shouldFocus.value = false
        } else if (index > 0 && listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index == index - 1) {
            shouldFocus.value = true
        }
    }
}
