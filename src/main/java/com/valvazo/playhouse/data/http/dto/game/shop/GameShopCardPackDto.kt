/*
 * Describes a card pack tied to a character by id and name, with a star level and an optional
 * cover asset.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameShopCardPackDto(
    val id: String = "0",
    val cardPackKey: String = "",
    val characterId: String = "0",
    val characterName: String = "",
    val displayName: String = "",
    val starLevel: Long = 0L,
    val cover: GameAssetRefDto? = null
)
