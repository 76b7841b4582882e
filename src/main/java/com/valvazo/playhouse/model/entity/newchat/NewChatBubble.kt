/*
 * Holds one chat message bubble that Gson parses and that Android code can pass on as a
 * Serializable value.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Index, speaker and avatar fields read either camelCase or snake_case JSON keys through the
 * alternate names.
 */
@Keep
data class NewChatBubble(
    @SerializedName(value = "bubbleIndex", alternate = ["bubble_index"])
    val bubbleIndex: Int?,

    val type: String,

    val content: String,

    @SerializedName(value = "speakerName", alternate = ["speaker_name"])
    val speakerName: String? = null,

    @SerializedName(value = "avatarUrl", alternate = ["avatar_url"])
    val avatarUrl: String? = null,
) : Serializable
