/*
 * Previews one reward: a type string, an optional icon, and optional diamond, card pack or card
 * ticket details.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCheckInRewardPreviewDto(
    val rewardType: String = "",
    val icon: GameAssetRefDto? = null,
    val diamond: GameDiamondRewardPreviewDto? = null,
    val cardPack: GameCardPackPoolPreviewDto? = null,
    val cardTicket: GameCardTicketRewardPreviewDto? = null,
)
