/*
 * Keeps re-sending card-finish events that are still waiting for confirmation for one script,
 * polling every 30 seconds while recovery is allowed. Each round loads pending events on the
 * analytics executor and drops the one the runtime is currently on. It hands the rest to
 * CardFinishRecovery, with the repository as reporter and AnalyticsHub as confirmer, then logs
 * confirmed versus pending counts.
 */
package com.calvatec.app.game

import com.calvatec.app.game.analytics.CardFinishRecovery
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AnalyticsHub
import unnamed.ContinuationRunnable
import unnamed.RecoveryCallback
import unnamed.StoryEvent

private suspend fun GameViewModel.recoverPendingCardFinishes(scriptId: String) {
    while (isRecoveryAllowed(scriptId)) {
        // Events load only when analytics is enabled and the script id is neither blank nor "0";
        // otherwise the list is empty.
        val pendingCards = if (
            AnalyticsHub.enabled.get() &&
            scriptId.isNotBlank() &&
            scriptId != "0"
        ) {
            suspendCancellableCoroutine<List<StoryEvent>> { continuation ->
                AnalyticsHub.executor.execute(ContinuationRunnable(continuation, scriptId, 8))
            }
        } else {
            emptyList()
        }.filter { event -> event.id != memoryState?.runtime?.currentId() }
        // An empty list, including one where the only event matched the current runtime id, ends
        // the loop before any report.
        if (pendingCards.isEmpty()) {
            break
        }
        // 补发待确认的卡片完成事件，返回后端已确认的数量。
        val confirmedCount = CardFinishRecovery.run(
            scriptId,
            pendingCards,
            RecoveryCallback(scriptId, this, 7),
            { checkpoint -> repository().reportCardFinish(checkpoint) },
            AnalyticsHub::confirmCardFinish,
        )
        GameViewModel.logEvent(
            "memory_finish_recovery",
            "confirmedCount" to confirmedCount,
            "pendingCount" to pendingCards.size,
        )
        delay(30_000L)
    }
}
