/*
 * Holds the final state of a cancellable continuation: its result, optional cancellation
 * callbacks, and the cause once it is cancelled. callHandlers gives the cause to each callback
 * that is present, the cancel handler first.
 */
package continuation

import app.callback.ComposableContent
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuationImpl

data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ComposableContent? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * Cancelled exactly when a cause has been recorded.
     */
    val isCancelled: Boolean get() = cancelCause != null

    fun callHandlers(continuation: CancellableContinuationImpl<*>, cause: Throwable?) {
        cancelHandler?.let { continuation.callCancelHandler(it, cause) }
        // The cancellation callback also receives the result.
        onCancellation?.let { continuation.callOnCancellation(it, cause, result) }
    }
}
