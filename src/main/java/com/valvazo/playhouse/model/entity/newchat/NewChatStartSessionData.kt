/*
 * Pairs a session with the message that opens it; either may be null.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatStartSessionData(
    val session: NewChatSession?,
    val openingMessage: NewChatMessage?
) : Serializable
