/*
 * Holds one character stat with its keys, owner, current and maximum values, related character ids
 * and optional icon.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Nothing here keeps currentValue within maxValue; both default to zero.
 */
@Keep
data class GameCharacterStatDto(
    val statKey: String = "",
    val statType: String = "",
    val ownerKey: String = "",
    val displayNameI18nKey: String = "",
    val currentValue: Int = 0,
    val maxValue: Int = 0,
    val displayName: String = "",
    val statConfigId: String = "0",
    val relatedCharacterIds: List<String> = emptyList(),
    val icon: GameAssetRefDto? = null,
)
