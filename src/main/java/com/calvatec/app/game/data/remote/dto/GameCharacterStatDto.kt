/*
 * Holds one character stat: its keys, type, names, and current and maximum values, all defaulted
 * so missing fields still build.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep

@Keep
data class GameCharacterStatDto(
    val statKey: String = "",
    val statType: String = "",
    val ownerKey: String = "",
    val displayNameI18nKey: String = "",
    val currentValue: Long = 0,
    val maxValue: Long = 0,
    val displayName: String = "",
)
