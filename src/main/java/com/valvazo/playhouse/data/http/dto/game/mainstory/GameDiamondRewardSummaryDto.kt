/*
 * Holds the diamond amount granted in a main-story reward summary, with an optional icon.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameDiamondRewardSummaryDto(
    val grantAmount: Int = 0,
    val icon: GameAssetRefDto? = null,
)
