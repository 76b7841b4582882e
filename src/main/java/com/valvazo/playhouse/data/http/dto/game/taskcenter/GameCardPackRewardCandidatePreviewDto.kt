/*
 * One candidate in a pool preview, pairing an item key and an icon or card-pack view with a
 * weight.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCardPackRewardCandidatePreviewDto(
    val itemKey: String = "",
    val icon: GameAssetRefDto? = null,
    val cardPack: GameCardPackRewardViewDto? = null,
    val weight: Long = 0L,
)
