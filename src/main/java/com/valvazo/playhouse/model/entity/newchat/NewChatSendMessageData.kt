package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.Wallet
import java.io.Serializable

/**
 * 發送新聊天訊息的回應資料。
 */
@Keep
data class NewChatSendMessageData(
    val userMessage: NewChatMessage?,
    val assistantMessage: NewChatMessage?,
    val session: NewChatSession?,
    val updatedWallet: Wallet?
) : Serializable
