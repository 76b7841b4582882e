/*
 * Holds one nullable bind flag that stays null when the constructor is called without it.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CheckThirdBindOtherInfo(
    val bind: Boolean? = null
) : Serializable
