package com.calvatec.app.game.aichat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.valvazo.playhouse.model.entity.newchat.NewChatSession
import java.io.Serializable

/**
 * 1-1 AI 聊天可添加角色。
 */
@Keep
data class GameAiChatBot(
    @SerializedName(value = "gameCharacterId", alternate = ["game_character_id"])
    val gameCharacterId: String? = null,
    @SerializedName(value = "characterCard", alternate = ["character_card"])
    val characterCard: NewChatCharacterCard? = null,
    @SerializedName(value = "gameRelationship", alternate = ["game_relationship"])
    val gameRelationship: GameAiChatBotRelationship? = null,
    @SerializedName(value = "latestSession", alternate = ["latest_session"])
    val latestSession: NewChatSession? = null,
    @SerializedName(value = "sortOrder", alternate = ["sort_order"])
    val sortOrder: Int? = 0,
) : Serializable
