package com.calvatec.app.game.aichat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 后端主角色属性关系数据。
 */
@Keep
data class GameAiChatBotRelationship(
    @SerializedName(value = "gameCharacterId", alternate = ["game_character_id"])
    val gameCharacterId: String? = null,
    @SerializedName(value = "statConfigId", alternate = ["stat_config_id"])
    val statConfigId: String? = null,
    @SerializedName(value = "statKey", alternate = ["stat_key"])
    val statKey: String? = null,
    @SerializedName(value = "currentValue", alternate = ["current_value"])
    val currentValue: Int? = 0,
    @SerializedName(value = "actualDelta", alternate = ["actual_delta"])
    val actualDelta: Int? = 0,
    @SerializedName(value = "relationshipSettlementStatus", alternate = ["relationship_settlement_status"])
    val relationshipSettlementStatus: String? = null,
    @SerializedName(value = "affectionStageId", alternate = ["affection_stage_id"])
    val affectionStageId: String? = null,
    @SerializedName(value = "affectionStageName", alternate = ["affection_stage_name"])
    val affectionStageName: String? = null,
) : Serializable
