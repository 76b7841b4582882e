/*
 * Wraps a nullable list of dialogue modes in a serializable data holder.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatDialogueModeListData(
    val modes: List<NewChatDialogueMode>?,
) : Serializable
