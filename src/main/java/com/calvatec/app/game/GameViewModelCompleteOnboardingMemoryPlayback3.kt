/*
 * Completes onboarding memory playback for a card pack and logs ordinary failures instead of
 * propagating them. Afterwards the memory player is closed if it is still showing that pack on the
 * memories screen.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException

internal suspend fun GameViewModel.completeOnboardingMemoryPlayback(cardPackId: String) {
    try {
        completeMemoryPlayback(cardPackId, null)
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (throwable: Throwable) {
        logEvent(
            "memory_onboarding_completion_deferred",
            "cardPackId" to cardPackId,
            "errorType" to throwable::class.simpleName,
            "errorMessage" to describeError(throwable),
            "fallback" to "close_memory_player",
        )
    }
    if (currentDestination.value == GameDestination.MEMORIES &&
        memoryListState.value.playbackCardPackId == cardPackId
    ) {
        closeMemoryPlayer()
    }
}
