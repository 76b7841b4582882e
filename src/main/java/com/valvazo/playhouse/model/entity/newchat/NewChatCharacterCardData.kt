/*
 * Wraps one nullable character card in a Serializable holder.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatCharacterCardData(
    val card: NewChatCharacterCard?
) : Serializable
