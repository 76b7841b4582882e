/*
 * Serializable list of video entries; the list itself may be null.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatVideo(val videos: List<AiChatVideoSub>?): Serializable
