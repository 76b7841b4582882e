/*
 * Loops over load cycles, reading loadState through snapshots. For each Loading phase it waits for
 * the state that follows and counts successful finishes.
 */
package com.calvatec.app.list.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first
import unnamed.LoadState
import unnamed.RetryCounter
import unnamed.UserDramaListViewModel

/**
 * Waits for each load to start and then finish; when it finishes as not loading,
 * bumps the counter and clears the given state.
 */
internal suspend fun UserDramaListViewModel.observeUserDramaList(
    methodImplementationMessageShown: RetryCounter,
    showLoadingDialog: MutableState<Any?>,
) {
    // Only cancellation of the calling coroutine ends this loop.
    while (true) {
        snapshotFlow { loadState }
            .first { it is LoadState.Loading }
        // Keeps whichever non-Loading state ends the load. For example, Loading then NotLoading
        // moves the counter from 2 to 3, while any other non-Loading state changes nothing.
        val completed = snapshotFlow { loadState }
            .first { it !is LoadState.Loading }
        if (completed is LoadState.NotLoading) {
            methodImplementationMessageShown.intValue = methodImplementationMessageShown.intValue + 1
            showLoadingDialog.value = null
        }
    }
}
