package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Settlement result attached to a chat message.
 */
@Keep
data class NewChatMessageSettlement(
    @SerializedName(value = "assistantMessageId", alternate = ["assistant_message_id"])
    val assistantMessageId: String? = null,
    @SerializedName(value = "statEffectId", alternate = ["stat_effect_id"])
    val statEffectId: String? = null,
    val status: String? = null,
    @SerializedName(value = "actualDelta", alternate = ["actual_delta"])
    val actualDelta: Int? = 0,
    @SerializedName(value = "statConfigId", alternate = ["stat_config_id"])
    val statConfigId: String? = null,
    @SerializedName(value = "statKey", alternate = ["stat_key"])
    val statKey: String? = null,
) : Serializable
