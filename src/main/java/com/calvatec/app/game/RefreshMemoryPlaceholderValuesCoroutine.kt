/*
 * Replaces memoryPlaceholders with the repository's result in a single assignment that happens
 * only after the load succeeds.
 */
package com.calvatec.app.game

import kotlinx.coroutines.CancellationException

/**
 * 刷新记忆占位值；失败时保留原值并记录日志。
 */
private suspend fun GameViewModel.refreshMemoryPlaceholderValues() {
    try {
        memoryPlaceholders.value = repository().loadMemoryPlaceholders()
    } catch (error: CancellationException) {
        // Cancellation propagates instead of being logged as a load failure.
        throw error
    } catch (error: Throwable) {
        // The fallback field records which values stay in use after the failure.
        GameViewModel.logEvent(
            "memory_placeholders_load",
            "status" to "FAILURE",
            "errorMessage" to error.message.orEmpty(),
            "fallback" to "cached_values_and_current_nickname",
        )
    }
}
