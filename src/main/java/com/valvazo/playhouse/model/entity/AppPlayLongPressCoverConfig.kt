/*
 * Serializable setting with one nullable flag, disEnable, which defaults to false.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AppPlayLongPressCoverConfig(
    val disEnable: Boolean? = false
) : Serializable
