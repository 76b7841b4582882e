/*
 * Serializable config with one flag, enableLanlatia, whose Kotlin constructor default is true.
 */
package com.valvazo.playhouse.model.entity.pay.third

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AppPayConfigBean(
    val enableLanlatia: Boolean = true
) : Serializable
