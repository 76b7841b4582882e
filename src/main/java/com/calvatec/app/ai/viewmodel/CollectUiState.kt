/*
 * Emits the view model's current state once into the holder scope.
 */
package com.calvatec.app.ai.viewmodel

import unnamed.AiRoleListStateHolderCoroutineScope

internal suspend fun AiRoleListStateHolderCoroutineScope.collectUiState(
    viewModel: AiRoleListViewModel
) {
    emit(viewModel.currentState)
}
