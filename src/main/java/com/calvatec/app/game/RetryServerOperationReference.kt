/*
 * Retry handler that either restamps a running media load with a fresh generation or reruns the
 * stored server operation, logging whether a retry was available before acting.
 */
package com.calvatec.app.game

private class RetryServerOperationReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        val loadingState = receiver.serverLoadingState
        val currentState = loadingState.value
        val currentOperation = receiver.serverOperation
        // An operation stamped with a different generation than the view model's is treated as
        // stale and is not rerun here.
        val matchingOperation = currentOperation?.takeIf {
            it.generation == receiver.generation
        }

        // This holds only during a non-fallback load whose media target is not NONE, and it takes
        // priority over rerunning the operation.
        val wouldChangeCompletedState = currentState.isLoading &&
            currentState.mediaTarget != ServerLoadingMediaTarget.NONE &&
            !currentState.isFallback
        val hasRetry = matchingOperation != null || wouldChangeCompletedState
        GameViewModel.logEvent(
            "operation_retry",
            "available" to hasRetry,
            "operation" to matchingOperation?.activity,
            "generation" to receiver.generation,
            "mediaTarget" to currentState.mediaTarget.name,
            "fallback" to "none",
        )
        if (wouldChangeCompletedState) {
            // The counter is bumped before the copy, so the republished state carries the
            // incremented generation.
            receiver.generationCounter += 1L
            loadingState.value = currentState.copy(
                generation = receiver.generationCounter,
                isFallback = false,
            )
            return
        }

        val operation = matchingOperation ?: return
        receiver.activeOperationName = operation.activity
        // The finally block clears the active name even if the action throws.
        try {
            operation.action()
        } finally {
            receiver.activeOperationName = null
        }
    }
}
