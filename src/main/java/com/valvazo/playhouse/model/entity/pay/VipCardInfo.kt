/*
 * Two nullable image URL strings, serializable so the value can be passed between components.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VipCardInfo(
    val selectedBackgroundImageUrl: String?,
    val unselectedBackgroundImageUrl: String?
) : Serializable
