/*
 * Carries a reward summary's four optional reward groups, each null when missing, plus the key
 * order the adapter records.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter

/**
 * Gson skips the transient displayOrder, so only the adapter sets it.
 */
@JsonAdapter(GameRewardSummaryJsonAdapter::class)
@Keep
data class GameRewardSummaryDto(
    val characterStats: GameCharacterStatRewardSummaryDto? = null,
    val diamonds: GameDiamondRewardSummaryDto? = null,
    val cardPacks: GameCardPackRewardSummaryDto? = null,
    val cardTickets: GameCardTicketRewardSummaryDto? = null,
    @Transient val displayOrder: List<String> = emptyList(),
)
