/*
 * Retry handler for inline server operations that refuses while a load is running. It reruns the
 * pending operation only when its kind matches the displayed state. It then either marks the state
 * as loading again or clears it, depending on whether the operation allows further retries.
 */
package com.calvatec.app.game

import unnamed.InlineServerOperationLoadingState

private class RetryServerInlineOperationReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        val loadingState = receiver.inlineServerLoadingState
        val currentState = loadingState.value
        val kind = currentState.operation
        val generation = currentState.generation

        // A tap during a running retry only logs and returns, so the action is not started again
        // from here.
        if (currentState.isLoading) {
            GameViewModel.logEvent(
                "inline_operation_retry",
                "available" to false,
                "operation" to kind,
                "generation" to receiver.generation,
                "reason" to "retry_already_in_progress",
                "fallback" to "none",
            )
            return
        }

        // A null generation or a different operation kind leaves nothing pending to run.
        val pendingOperation = receiver.inlineOperation?.takeIf {
            generation != null && it.operation == kind
        }
        GameViewModel.logEvent(
            "inline_operation_retry",
            "available" to (pendingOperation != null),
            "operation" to kind,
            "generation" to receiver.generation,
            "fallback" to "none",
        )
        // With no matching operation, the view model's retry state is reset instead.
        if (pendingOperation == null) {
            receiver.resetInlineRetryState()
            return
        }

        // A retryable operation keeps its kind, generation and canRetry flag, now with isLoading
        // true. Otherwise the stored operation is dropped and a default state is published before
        // the action runs.
        if (pendingOperation.canRetry) {
            loadingState.value = InlineServerOperationLoadingState(
                operation = kind,
                generation = generation,
                isLoading = true,
                canRetry = currentState.canRetry,
            )
        } else {
            receiver.inlineOperation = null
            loadingState.value = InlineServerOperationLoadingState()
        }
        receiver.activeOperationName = pendingOperation.operation
        // The active operation name is set only while the action runs and is cleared in finally,
        // even on failure.
        try {
            pendingOperation.action()
        } finally {
            receiver.activeOperationName = null
        }
    }
}
