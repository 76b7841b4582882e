package com.calvatec.app.game.data.runtime

import com.valvazo.playhouse.data.http.api.GameMainStoryApi
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameChapterRouteEventDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ReportGameChapterNodeEventsRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.SettleGameChapterRequestDto

/**
 * The server side of a chapter run: appends the run's node events and settles the run through the
 * main-story API. A call the server does not answer with data fails with GameServerProtocolException.
 */
internal class GameMainStoryCompletionJournal(
    private val api: GameMainStoryApi,
) {
    suspend fun appendRunEvents(serverRunKey: String, events: List<GameServerNodeEvent>) {
        val response = api.reportGameChapterNodeEvents(
            ReportGameChapterNodeEventsRequestDto(serverRunKey, events.map { it.toRouteEventDto() }),
        )
        if (response?.data?.accepted != true) {
            throw GameServerProtocolException("Node events were not accepted: ${response?.message}")
        }
    }

    suspend fun settleRun(
        serverRunKey: String,
        clientRequestId: String,
        events: List<GameServerNodeEvent>,
    ): GameServerNodeResult {
        val response = api.settleGameChapter(
            SettleGameChapterRequestDto(serverRunKey, clientRequestId, events.map { it.toRouteEventDto() }),
        )
        val settled = response?.data
            ?: throw GameServerProtocolException("Chapter settlement failed: ${response?.message}")
        return GameServerNodeResult(
            status = settled.progressStatus,
            node = settled.settlement,
            serverRunKey = null,
            reward = settled.grants.orEmpty(),
        )
    }
}

internal fun GameServerNodeEvent.toRouteEventDto() = GameChapterRouteEventDto(
    clientEventId = clientEventId,
    sequenceNo = sequenceNo,
    eventType = eventType.wireValue,
    nodeKey = nodeKey,
    nodeType = nodeType.wireValue,
    choiceKey = choiceKey,
    choiceType = choiceType.wireValue,
    inputValue = inputValue,
    occurredAtMs = occurredAtMs.toString(),
    skipInput = skipInput,
)
