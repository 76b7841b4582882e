/*
 * Restarts paging state first, then emits Unit to request a category refresh.
 */
package com.calvatec.app.home.viewmodel

suspend fun Unit.emitResumedLoad(viewModel: HomeCategoryViewModel) {
    viewModel.pagingState.restart()
    viewModel.categoryUseCase.refreshRequests.emit(Unit)
}
