/*
 * Holds the nullable list of supported languages, each given as a string.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LanguageConfigBean(
    val supportList:List<String>?
):Serializable
