/*
 * Carries one line of a compiled game dialogue as Gson reads it from JSON, with each
 * SerializedName mapping a snake_case key to its property.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming or dropping the fields that Gson fills by reflection. Every
 * parameter has a default, so Kotlin emits a no-arg constructor and absent keys become "" or null.
 * Speaker and text match their JSON keys by name.
 */
@Keep
data class CompiledGameDialogueLineDto(
    @SerializedName("line_key")
    val lineKey: String = "",
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("speaker_type")
    val speakerType: String? = null,
    @SerializedName("speaker_name")
    val speakerName: String? = null,
    @SerializedName("speaker_name_i18n_key")
    val speakerNameI18nKey: String? = null,
    @SerializedName("speaker_name_placeholder_key")
    val speakerNamePlaceholderKey: String? = null,
    @SerializedName("speaker_i18n_key")
    val speakerI18nKey: String = "",
    val speaker: String = "",
    @SerializedName("text_i18n_key")
    val textI18nKey: String = "",
    val text: String = "",
    @SerializedName("voice_asset_key")
    val voiceAssetKey: String = "",
    @SerializedName("voice_asset_group_key")
    val voiceAssetGroupKey: String? = null,
    @SerializedName("subtitle_asset_key")
    val subtitleAssetKey: String = "",
    @SerializedName("choice_keys")
    val choiceKeys: List<String>? = null,
)
