/*
 * Holds one node of a compiled game graph as read from JSON: its kind, display and text keys,
 * video and background assets, dialogue lines, input limits, timing, choices and the key of the
 * next node. Strings default to empty and lists and numbers to null, so a node missing those JSON
 * keys still builds.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import unnamed.NodeConfig

@Keep
data class CompiledGameNodeDto(
    @SerializedName("node_key") val nodeKey: String = "",
    @SerializedName("node_type") val nodeType: String = "",
    @SerializedName("is_jumpable") val isJumpable: Boolean = false,
    @SerializedName("display_name_i18n_key") val displayNameI18nKey: String = "",
    @SerializedName("display_name") val displayName: String = "",
    @SerializedName("text_i18n_key") val textI18nKey: String = "",
    val text: String = "",
    @SerializedName("video_asset_key") val videoAssetKey: String = "",
    @SerializedName("video_asset_group_key") val videoAssetGroupKey: String = "",
    @SerializedName("background_asset_key") val backgroundAssetKey: String = "",
    @SerializedName("background_asset_group_key") val backgroundAssetGroupKey: String = "",
    @SerializedName("loop_video_asset_group_key") val loopVideoAssetGroupKey: String = "",
    @SerializedName("dialogue_lines") val dialogueLines: List<CompiledGameDialogueLineDto>? = null,
    @SerializedName("input_placeholder_key") val inputPlaceholderKey: String = "",
    @SerializedName("input_placeholder_keys") val inputPlaceholderKeys: List<String>? = null,
    @SerializedName("maximum_length") val maximumLength: Int? = null,
    @SerializedName("end_delay_ms") val endDelayMs: Long? = null,
    @SerializedName("countdown_seconds") val countdownSeconds: Long? = null,
    @SerializedName("timeout_choice_key") val timeoutChoiceKey: String = "",
    @SerializedName("asset_group_keys") val assetGroupKeys: List<String>? = null,
    @SerializedName("next_node_key") val nextNodeKey: String = "",
    val config: NodeConfig? = null,
    val choices: List<CompiledGameChoiceDto>? = null
) {
    // Never null: when config is absent, each read builds a new default NodeConfig instead of
    // caching one.
    val configOrEmpty: NodeConfig
        get() = config ?: NodeConfig()
}
