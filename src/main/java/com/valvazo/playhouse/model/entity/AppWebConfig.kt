/*
 * Serializable setting with one nullable flag, isEnableBridge, which defaults to false.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AppWebConfig(
    val isEnableBridge: Boolean? = false
) : Serializable
