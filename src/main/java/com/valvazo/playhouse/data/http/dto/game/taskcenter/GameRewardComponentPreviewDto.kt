/*
 * Each component carries an itemType string alongside three nullable previews: diamond, card pack
 * and card ticket.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class GameRewardComponentPreviewDto(
    val itemType: String = "",
    val diamond: GameDiamondRewardPreviewDto? = null,
    val cardPack: GameCardPackPoolPreviewDto? = null,
    val cardTicket: GameCardTicketRewardPreviewDto? = null,
)
