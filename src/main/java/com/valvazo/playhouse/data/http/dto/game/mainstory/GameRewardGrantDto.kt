/*
 * Describes one reward grant: the item type and key, the configured, previously claimed and
 * granted amounts, a status string, and an optional icon and card pack.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto
import com.valvazo.playhouse.data.http.dto.game.reward.GameCardPackRewardViewDto

/**
 * The amounts default to zero and the icon and card pack to null, so a grant without either of
 * them can still be built.
 */
@Keep
data class GameRewardGrantDto(
    val rewardItemType: String = "",
    val rewardItemKey: String = "",
    val configuredAmount: Int = 0,
    val previousClaimedAmount: Int = 0,
    val grantAmount: Int = 0,
    val status: String = "",
    val icon: GameAssetRefDto? = null,
    val cardPack: GameCardPackRewardViewDto? = null
)
