package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 角色好感度關係狀態。
 */
@Keep
data class NewChatRelationship(
    val sessionId: String?,
    val characterCardId: String?,
    val characterName: String?,
    val characterAvatarUrl: String?,
    val userAvatarUrl: String?,
    val affectionSystemId: String?,
    val affectionSystemName: String?,
    val affectionValue: Int? = 0,
    val affectionStageId: String?,
    val affectionStageName: String?,
    val affectionStageMin: Int? = 0,
    val affectionStageMax: Int? = 0,
    val nextAffectionStageId: String?,
    val nextAffectionStageName: String?,
    val nextAffectionStageMin: Int? = 0,
    val nextAffectionStageMax: Int? = 0,
    val progressPercent: Int? = 0,
    val copywriting: String?
) : Serializable
