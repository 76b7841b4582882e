/*
 * Fieldless serializable request; an instance carries nothing beyond its type.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class NewChatRoleConfigRequest : Serializable
