/*
 * Describes one choice of a compiled game node as Gson reads it from JSON, mapping snake_case keys
 * onto the fields. Interaction details such as hot area, swipe and hold limits, reward groups,
 * asset groups and a paid unlock are optional and stay null when absent.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.CompiledGameConfig

/**
 * Every parameter has a default, so a no-arg constructor exists and keys missing from the JSON
 * keep these defaults; text and config use their property names as keys.
 */
@Keep
data class CompiledGameChoiceDto(
    @field:SerializedName("choice_key") val choiceKey: String = "",
    @field:SerializedName("choice_type") val choiceType: String = "",
    @field:SerializedName("text_i18n_key") val textI18nKey: String = "",
    val text: String = "",
    @field:SerializedName("next_node_key") val nextNodeKey: String = "",
    @field:SerializedName("hot_area") val hotArea: CompiledGameRelativeRectDto? = null,
    @field:SerializedName("swipe_direction") val swipeDirection: String = "",
    @field:SerializedName("swipe_target") val swipeTarget: String? = null,
    @field:SerializedName("minimum_swipe_distance") val minimumSwipeDistance: Float? = null,
    @field:SerializedName("minimum_hold_duration_ms") val minimumHoldDurationMs: Long? = null,
    @field:SerializedName("reward_groups") val rewardGroups: List<CompiledGameRewardGroupDto>? = null,
    @field:SerializedName("asset_group_keys") val assetGroupKeys: List<String>? = null,
    @field:SerializedName("paid_unlock") val paidUnlock: CompiledGameChoicePaidUnlockDto? = null,
    val config: CompiledGameConfig? = null,
) {
    /**
     * Gives callers a non-null config; when config is null, each read builds a new default
     * CompiledGameConfig.
     */
    val configOrEmpty: CompiledGameConfig
        get() = config ?: CompiledGameConfig()
}
