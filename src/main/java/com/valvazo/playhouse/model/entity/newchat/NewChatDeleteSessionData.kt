/*
 * Declares a Serializable class with no fields or members.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class NewChatDeleteSessionData : Serializable
