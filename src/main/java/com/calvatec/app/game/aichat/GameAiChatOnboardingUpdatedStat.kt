/*
 * Holds one stat reported as updated during game AI chat onboarding. Gson reads it from JSON using
 * camelCase names, and every field except icon also accepts a snake_case alternate.
 */
package com.calvatec.app.game.aichat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson fills in only
 * the keys present. Missing strings stay empty, the values stay 0, the id list stays empty and
 * icon stays null.
 */
@Keep
data class GameAiChatOnboardingUpdatedStat(
    @SerializedName(value = "statKey", alternate = ["stat_key"])
    val statKey: String = "",
    @SerializedName(value = "statType", alternate = ["stat_type"])
    val statType: String = "",
    @SerializedName(value = "ownerKey", alternate = ["owner_key"])
    val ownerKey: String = "",
    @SerializedName(value = "displayNameI18nKey", alternate = ["display_name_i18n_key"])
    val displayNameI18nKey: String = "",
    @SerializedName(value = "currentValue", alternate = ["current_value"])
    val currentValue: Int = 0,
    @SerializedName(value = "maxValue", alternate = ["max_value"])
    val maxValue: Int = 0,
    @SerializedName(value = "displayName", alternate = ["display_name"])
    val displayName: String = "",
    @SerializedName(value = "statConfigId", alternate = ["stat_config_id"])
    val statConfigId: String = "",
    @SerializedName(value = "relatedCharacterIds", alternate = ["related_character_ids"])
    val relatedCharacterIds: List<String> = emptyList(),
    val icon: GameAssetRefDto? = null,
)
