/*
 * Describes one lobby visit returned by the server, linking story entry, script, candidate and
 * selected characters, resolved timezone, time period and background.
 */
package com.valvazo.playhouse.data.http.dto.game.lobby

import androidx.annotation.Keep

/**
 * Identifiers are strings with non-null defaults rather than nullable fields.
 */
@Keep
data class GameLobbySnapshotDto(
    val lobbyVisitId: String = "",
    val entrySource: String = "",
    val storyEntryId: String = "0",
    val scriptId: String = "0",
    val candidateCharacterIds: List<String> = emptyList(),
    val resolvedTimezone: String = "",
    val timezoneSource: String = "",
    val timePeriod: String = "",
    val selectedCharacterId: String = "0",
    val background: GameLobbyBackgroundDto? = null,
    val resourceSnapshotToken: String = "",
)
