/*
 * Previews a card-pack reward pool as a grant mode, a preview amount, a pool icon and a list of
 * candidates.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCardPackPoolPreviewDto(
    val grantMode: String = "",
    val previewAmount: Long = 0L,
    val candidates: List<GameCardPackRewardCandidatePreviewDto> = emptyList(),
    val icon: GameAssetRefDto? = null,
)
