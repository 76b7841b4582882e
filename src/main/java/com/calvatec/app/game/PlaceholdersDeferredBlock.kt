/*
 * Fetches placeholder values through the game repository and turns any failure except coroutine
 * cancellation into a failed Result, so the Deferred completes normally and the caller decides
 * when to rethrow.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException

internal class PlaceholdersDeferredBlock(
    private val viewModel: GameViewModel,
) {
    suspend fun run(): Result<Map<String, String>> {
        return try {
            Result.success(viewModel.gameRepository().fetchPlaceholders())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
