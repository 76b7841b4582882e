/*
 * Describes an ending node's result: the ending type, whether the next chapter unlocks, the node
 * to return to and the character messages.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameEndingSettlementDto(
    val nodeKey: String = "",
    val endingType: String = "",
    val unlockNextChapter: Boolean = false,
    val returnNodeKey: String = "",
    val characterMessages: List<GameEndingCharacterMessageDto> = emptyList(),
)
