/*
 * Emits only the sort field of the view model's current state, once.
 */
package com.calvatec.app.ai.viewmodel

import unnamed.AiRoleListStateHolderCoroutineScope

internal suspend fun AiRoleListStateHolderCoroutineScope.collectUiSort(
    viewModel: AiRoleListViewModel
) {
    emit(viewModel.currentState.sort)
}
