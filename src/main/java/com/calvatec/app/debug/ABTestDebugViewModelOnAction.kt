/*
 * Runs one debug action against the repository and always clears the loading flag afterwards, so
 * the action handler accepts actions again.
 */
package com.calvatec.app.debug

import com.calvatec.app.repository.datasource.ABTestDataSource
import java.util.concurrent.CancellationException
import unnamed.ABTestDebugAction
import unnamed.ABTestDebugResult
import unnamed.ABTestUpdate

suspend fun ABTestDebugViewModel.performAction(action: ABTestDebugAction) {
    try {
        val success = when (action) {
            is ABTestDebugAction.Toggle -> repository.update(
                action.key,
                action.enabled
            )

            ABTestDebugAction.Reset -> (repository.dataSource as ABTestDataSource).update(ABTestUpdate(2))
        }
        // Complete is emitted only when the update returns false; a successful update emits
        // nothing.
        if (!success) results.emit(ABTestDebugResult.Complete)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as a failed action.
        throw e
    } catch (_: Exception) {
        results.emit(ABTestDebugResult.Complete)
    } finally {
        loading.value = false
    }
}
