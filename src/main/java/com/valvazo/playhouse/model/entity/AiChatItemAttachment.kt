/*
 * Holds one attachment of a chat message; the type string tells readers which of the nullable
 * payload fields to use.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatItemAttachment(
    val type: String?,
    val audio: AiChatAudio?,
    val images: AiChatImage?,
    val videos: AiChatVideo?,
    val closenessLevelUpSystemTips: AiClosenessLevelUpSystemTips?,
    val closenessPointIncrease: AiClosenessPointIncreaseAttachment?,
):Serializable
