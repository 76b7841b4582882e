/*
 * The first refresh only marks the view model as initialized. Each later refresh empties the
 * excluded ids and emits on the cached-texts signal.
 */
package com.calvatec.app.list.viewmodel

// The first run only marks the view model as initialized; later runs clear the excluded ids and signal a reload.
private suspend fun refreshWork(
        viewModel: UserDramaListViewModel
) {
        if (viewModel.initialized) {
            viewModel.excludedState.value = emptySet()
            viewModel.cachedTexts.tryEmit(Unit)
        } else {
            viewModel.initialized = true
        }
    }
