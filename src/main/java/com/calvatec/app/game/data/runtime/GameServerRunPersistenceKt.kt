/*
 * Submits a pending chapter settlement to the server journal and saves its progress so an
 * interrupted submission can resume. The settlement is merged with any stored copy and saved.
 * Event lists over 1000 are appended in chunks, with the acknowledged count saved after each
 * chunk, before settleRun is called. Owner checks between steps abort with CancellationException.
 */
package com.calvatec.app.game.data.runtime

import java.util.concurrent.CancellationException

internal suspend fun submitPendingGameSettlement(
    store: GameServerRunPersistence?,
    settlement: GamePendingServerSettlement,
    journal: GameMainStoryCompletionJournal,
    onAcknowledged: (Int) -> Unit,
    ensureOwner: () -> Boolean,
    completionSink: GameMainStoryCompletionSink?,
): GameServerNodeResult? {
    fun checkOwner() {
        if (!ensureOwner()) throw CancellationException("Chapter settlement owner changed")
    }

    val existing = store?.load(settlement.ownerUserId, settlement.runKey)
    // A stored settlement for this owner and run must have the same request id, events, chapter
    // and version.
    if (existing != null && (
            existing.clientRequestId != settlement.clientRequestId ||
                existing.events != settlement.events ||
                existing.chapterId != settlement.chapterId ||
                existing.versionId != settlement.versionId
            )
    ) {
        error("A pending chapter settlement cannot be replaced by a different route")
    }
    // The larger acknowledged count wins, so a resumed upload skips chunks that were already
    // appended.
    val pendingSettlement = settlement.copy(
        acknowledgedEventCount = maxOf(settlement.acknowledgedEventCount, existing?.acknowledgedEventCount ?: 0),
        completionContext = existing?.completionContext ?: settlement.completionContext,
    )
    store?.save(pendingSettlement)
    checkOwner()
    var acknowledged = pendingSettlement
    // Runs with more than 1000 events are uploaded in batches of at most 1000 before settling.
    if (pendingSettlement.events.size > 1000) {
        while (acknowledged.acknowledgedEventCount < acknowledged.events.size) {
            checkOwner()
            // With 2500 events and 2000 acknowledged, end is 2500, so events 2000 to 2499 are
            // appended.
            val end = minOf(
                acknowledged.acknowledgedEventCount + 1000,
                acknowledged.events.size,
            )
            journal.appendRunEvents(
                serverRunKey = acknowledged.runKey,
                events = acknowledged.events.subList(acknowledged.acknowledgedEventCount, end),
            )
            checkOwner()
            acknowledged = acknowledged.copy(acknowledgedEventCount = end)
            onAcknowledged(end)
            store?.save(acknowledged)
        }
    }
    checkOwner()
    val response = journal.settleRun(
        serverRunKey = acknowledged.runKey,
        clientRequestId = acknowledged.clientRequestId,
        events = if (acknowledged.events.size > 1000) {
            emptyList()
        } else {
            acknowledged.events
        },
    )
    checkOwner()
    // The returned node key must match the last ENTER_NODE key. A null node key or a null run key
    // passes the check.
    val configGatewayGate = acknowledged.events.lastOrNull { it.eventType == GameServerNodeEventType.ENTER_NODE }?.nodeKey
    val responseGate = response.node
    if ((responseGate?.nodeKey != null && responseGate.nodeKey != configGatewayGate) ||
        (response.serverRunKey?.let { it != acknowledged.runKey } == true)
    ) {
        error("Settlement does not belong to the current run/node")
    }
    // Only a completed status removes the stored settlement. Otherwise it is kept for a retry.
    if (response.status == "GAME_CHAPTER_PROGRESS_STATUS_COMPLETED") {
        acknowledged.completionContext?.let { context ->
            val sink = completionSink
            if (sink == null) {
                error("A persisted completion context requires a durable completion sink")
            }
            sink.recordCompletion(acknowledged.ownerUserId, context, response)
        }
        checkOwner()
        store?.remove(acknowledged.ownerUserId, acknowledged.runKey)
    }
    return response
}
