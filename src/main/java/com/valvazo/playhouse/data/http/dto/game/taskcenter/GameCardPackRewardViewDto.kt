/*
 * Display fields for one card pack, used by both the granted-reward and candidate DTOs.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * The id defaults to "0", while the other strings default to empty.
 */
@Keep
data class GameCardPackRewardViewDto(
    val cardPackId: String = "0",
    val cardPackKey: String = "",
    val displayName: String = "",
    val characterDisplayName: String = "",
    val cover: GameAssetRefDto? = null,
    val starLevel: Long = 0L,
    val isNew: Boolean = false,
)
