/*
 * Retries the settlements left frozen for one chapter, using the repository, the given pending
 * store, the view model's settlement runtime and the canRecover check. Success is logged only when
 * at least one episode id comes back. Any failure other than cancellation is logged as still
 * pending rather than thrown.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.runtime.PendingSettlementStore
import com.calvatec.app.game.data.runtime.recoverFrozenSettlements
import java.util.concurrent.CancellationException

private suspend fun GameViewModel.retryFrozenChapterSettlements(
    chapterId: String,
    settlementStore: PendingSettlementStore,
) {
    try {
        val recoveredEpisodeIds = recoverFrozenSettlements(
            chapterId = chapterId,
            repository = gameRepository(),
            store = settlementStore,
            runtime = settlementRuntime,
            canRecover = { GameViewModel.canRecover(this, chapterId) },
        )
        if (recoveredEpisodeIds.isNotEmpty()) {
            GameViewModel.logEvent(
                event = "pending_settlement_recovery",
                "status" to "SUCCESS",
                "count" to recoveredEpisodeIds.size,
            )
        }
    } catch (cause: CancellationException) {
        // Rethrown so the broader Throwable catch below does not swallow cancellation.
        throw cause
    } catch (cause: Throwable) {
        GameViewModel.logEvent(
            event = "pending_settlement_recovery",
            "status" to "PENDING",
            "errorType" to cause::class.simpleName,
        )
    }
}
