/*
 * Refreshes the role config for the list header, shows ERROR only when no successful state is on
 * screen, and always clears the refreshing flag.
 */
package com.calvatec.app.ai.viewmodel

import com.obrovan.library.titlebar.compose.container.UIStatus
import java.util.concurrent.CancellationException
import unnamed.Logger2

internal suspend fun AiRoleListViewModel.requestRoleHomeHeader() {
    try {
        roleCategoryUseCase.refreshRoleConfig()
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not logged as a failure.
        throw e
    } catch (e: Exception) {
        // Only show the error state when nothing has loaded successfully yet
        val visible = stateHolder.state.value
        val isVisibleSuccess = visible.status == UIStatus.SUCCESS
        if (!isVisibleSuccess) {
            statusFlow.value = UIStatus.ERROR
        }
        Logger2.error("AiRoleListViewModel", "Role config refresh failed: ${e.message}")
    } finally {
        isRefreshing = false
    }
}
