/*
 * Groups rewards under a key; rewards stays null when the JSON omits it.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CompiledGameRewardGroupDto(
    @SerializedName("group_key") val groupKey: String = "",
    val rewards: List<CompiledGameRewardDto>? = null
)
