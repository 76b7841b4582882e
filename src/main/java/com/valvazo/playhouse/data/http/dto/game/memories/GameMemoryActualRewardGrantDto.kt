/*
 * One granted reward: item type and amount, plus optional icon and card pack details.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto
import com.valvazo.playhouse.data.http.dto.game.reward.GameCardPackRewardViewDto

/**
 * Amount defaults to 0 when absent.
 */
@Keep
data class GameMemoryActualRewardGrantDto(
    val itemType: String = "",
    val amount: Long = 0L,
    val icon: GameAssetRefDto? = null,
    val cardPack: GameCardPackRewardViewDto? = null,
)
