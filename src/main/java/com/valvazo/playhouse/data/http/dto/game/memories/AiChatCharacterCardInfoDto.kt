/*
 * Identifies a character card by id, name and avatar; a missing id reads as "0".
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class AiChatCharacterCardInfoDto(
    val id: String = "0",
    val name: String = "",
    val avatar: String = "",
)
