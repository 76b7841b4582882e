/*
 * Loads the memory catalog from the server in the background and applies it only while requestId
 * is still the one to refresh. On success it logs timing, launches refreshMemoryCardsCallback in
 * viewModelScope as memoryJob to collect the cards, and opens the memories destination for the
 * catalog key captured before the fetch. On failure the error message goes onto the memory cards
 * state. Failures in card collection are only logged.
 */
package com.calvatec.app.game

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal suspend fun GameViewModel.refreshServerMemoryCatalog(
    requestId: Long,
    loadedCardCount: Int,
) {
    val operationStartedAtNanos = System.nanoTime()
    val requestCatalog = currentSessionKey()
    try {
        val catalog = fetchMemoryCatalog()
        // A newer request has superseded this one.
        if (!shouldRefreshCatalog(requestId)) return

        applyMemoryCatalog(catalog, showLoading = false)
        // Elapsed time is nanoseconds divided by 1,000,000, so 2,500,000 ns logs as 2 ms.
        val elapsedMs = (System.nanoTime() - operationStartedAtNanos) / 1_000_000L
        GameViewModel.logEvent(
            "server_operation",
            "operation" to "MEMORY_LIST",
            "status" to "SUCCESS",
            "loadedCardCount" to catalog.cards.size,
            "elapsedMs" to elapsedMs,
            "presentation" to "BACKGROUND",
        )
        memoryJob = viewModelScope.launch { refreshMemoryCardsCallback(catalog, requestId) }
        showDestination(requestCatalog, GameDestination.MEMORIES)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Throwable) {
        // A failure from a superseded request leaves the state untouched.
        if (!shouldRefreshCatalog(requestId)) return
        memoryCardsState.value = memoryCardsState.value.copy(
            errorMessage = GameViewModel.errorMessageOf(error),
        )
        val elapsedMs = (System.nanoTime() - operationStartedAtNanos) / 1_000_000L
        // The failure log reports the caller's loadedCardCount because no new catalog arrived.
        GameViewModel.logEvent(
            "server_operation",
            "operation" to "MEMORY_LIST",
            "status" to "FAILURE",
            "loadedCardCount" to loadedCardCount,
            "elapsedMs" to elapsedMs,
            "errorMessage" to GameViewModel.errorMessageOf(error),
            "presentation" to "BACKGROUND",
        )
    }
}

internal suspend fun GameViewModel.refreshMemoryCardsCallback(catalog: MemoryCatalog, requestId: Long) {
    try {
        collectMemoryCards(catalog, MemoryCardCallback(requestId, this))
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Throwable) {
        GameViewModel.logEvent(
            "memory_onboarding_reconcile",
            "status" to "FAILURE",
            "errorMessage" to GameViewModel.errorMessageOf(error),
            "fallback" to "keep_collection_visible",
        )
    }
}
