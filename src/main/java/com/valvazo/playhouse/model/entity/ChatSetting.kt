/*
 * Wraps one nullable immersiveRendering flag, so readers must handle null besides true and false.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ChatSetting(
    val immersiveRendering:Boolean?,
):Serializable
