/*
 * Server reply to settling a chapter; defaults give empty strings, empty lists, false or null when
 * a value is not supplied.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class SettleGameChapterResponseDto(
    val progressStatus: String = "",
    val grants: List<GameRewardGrantDto> = emptyList(),
    val stats: List<GameCharacterStatDto> = emptyList(),
    val nextAction: String = "",
    val firstPrologueCompletion: Boolean = false,
    val rewardSummary: GameRewardSummaryDto? = null,
    val settlement: GameEndingSettlementDto? = null,
    val hasUnlockingSettlement: Boolean? = null,
    val playSessionId: String? = null,
    val playCount: Int? = null,
    val completedCount: Int? = null,
    val cardTicketBalance: String? = null,
)
