/*
 * Holds one stat reward from a main-story summary: stat key, granted amount and optional icon.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCharacterStatRewardSummaryItemDto(
    val statKey: String = "",
    val grantAmount: Int = 0,
    val icon: GameAssetRefDto? = null,
)
