/*
 * Wraps a single, possibly null Bot as a serializable detail payload.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BotDetailInfo(
    val bot: Bot?
)
    : Serializable
