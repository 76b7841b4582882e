/*
 * Wraps the role-category refresh so that only cancellation escapes to the caller.
 */
package com.calvatec.app.ai.viewmodel

import java.util.concurrent.CancellationException
import unnamed.Logger

/**
 * Refreshes the role config; failures are only logged.
 * The request flag is cleared when the refresh ends.
 */
internal suspend fun AiRoleSecondaryViewModel.requestRoleCategories() {
    try {
        roleCategoryUseCase.refreshRoleConfig()
    } catch (e: CancellationException) {
        // Rethrown first, because the broader Exception catch below would otherwise swallow
        // coroutine cancellation.
        throw e
    } catch (e: Exception) {
        // Just log, no UI error state
        Logger.log("AiRoleSecondaryViewModel", "Role config refresh failed: ${e.message}")
    } finally {
        // Runs on every exit path, cancellation included.
        isRequestingCategories = false
    }
}
