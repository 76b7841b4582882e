/*
 * Carries one reward whose snake_case JSON keys map onto its fields through Gson annotations.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON leave the empty-string or zero defaults.
 */
@Keep
data class CompiledGameRewardDto(
    @SerializedName("reward_type") val rewardType: String = "",
    @SerializedName("character_key") val characterKey: String = "",
    @SerializedName("stat_key") val statKey: String = "",
    @SerializedName("card_pack_key") val cardPackKey: String = "",
    @SerializedName("delta_value") val deltaValue: Int = 0
)
