/*
 * Maps HomeTabsState to HomeUiState, choosing one UIStatus and passing tabs and refreshing through
 * unchanged.
 */
package com.calvatec.app.home.viewmodel

import com.obrovan.library.titlebar.compose.container.UIStatus

private fun HomeTabsState.toUiState(refreshing: Boolean): HomeUiState {
    // Branch order matters: any tabs mean SUCCESS even while loading; with no tabs, an error and
    // no loading gives ERROR, never-loaded gives LOADING, otherwise EMPTY.
    val status = when {
        tabs.isNotEmpty() -> UIStatus.SUCCESS
        loading -> UIStatus.LOADING
        error != null -> UIStatus.ERROR
        !loaded -> UIStatus.LOADING
        else -> UIStatus.EMPTY
    }
    return HomeUiState(
        tabs = tabs,
        status = status,
        refreshing = refreshing,
    )
}
