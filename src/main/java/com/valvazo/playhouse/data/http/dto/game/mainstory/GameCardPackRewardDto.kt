/*
 * Holds one card pack reward: ids, key, star level, an optional cover asset, status and display
 * text.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Every field has a default, so Kotlin also gives this class a no-argument constructor.
 */
@Keep
data class GameCardPackRewardDto(
    val id: String = "0",
    val cardPackId: String = "0",
    val cardPackKey: String = "",
    val displayNameI18nKey: String = "",
    val starLevel: Long = 0,
    val cover: GameAssetRefDto? = null,
    val status: String = "",
    val displayName: String = "",
)
