/*
 * Serializable holder for a single nullable closeness level value.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiClosenessLevelUpSystemTips(
    val level: Int?
) : Serializable
