package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 包裝 relationship 的容器。
 */
@Keep
data class NewChatRelationshipData(
    val relationship: NewChatRelationship?
) : Serializable
