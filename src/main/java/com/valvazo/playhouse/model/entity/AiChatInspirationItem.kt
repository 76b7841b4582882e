/*
 * One inspiration entry: an id, text content and a nextNodeId, all nullable.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatInspirationItem(val id: String?, val content: String?, val nextNodeId: String?) :
    Serializable
