/*
 * Carries one boolean flag that is false unless the caller passes a value.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BytePlusConfigBean(
    val enableThirdSubReportOnHome: Boolean = false
) : Serializable
