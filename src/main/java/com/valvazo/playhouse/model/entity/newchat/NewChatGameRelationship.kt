/*
 * Carries one relationship stat for a game character: its current value, the change actually
 * applied, and a settlement status string.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads each field from either its camelCase or its snake_case key through the alternate
 * names, and a missing key leaves the field null.
 */
@Keep
data class NewChatGameRelationship(
    @SerializedName(value = "gameCharacterId", alternate = ["game_character_id"])
    val gameCharacterId: String? = null,

    @SerializedName(value = "statConfigId", alternate = ["stat_config_id"])
    val statConfigId: String? = null,

    @SerializedName(value = "statKey", alternate = ["stat_key"])
    val statKey: String? = null,

    @SerializedName(value = "currentValue", alternate = ["current_value"])
    val currentValue: Int? = null,

    @SerializedName(value = "actualDelta", alternate = ["actual_delta"])
    val actualDelta: Int? = null,

    @SerializedName(value = "relationshipSettlementStatus", alternate = ["relationship_settlement_status"])
    val relationshipSettlementStatus: String? = null
) : Serializable
