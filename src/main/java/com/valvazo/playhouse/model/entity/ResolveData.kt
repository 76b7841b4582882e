/*
 * Serializable resolve result; every field has a default, so it can be built with no arguments.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keeps the class and its field names through code shrinking.
 */
@Keep
data class ResolveData(
    val matched: Boolean = false,
    val openContent: Boolean? = true,
    val clearLp: Boolean = false,
    val dramaId: String?=null,
    val paypoint: Int = 0,
    val channel: String? = null,
    val source: String? = null,
    val boundChanged: Boolean = false,
    val epochId: String?=null,
    val requestId: String?=null,
    val languageCode: String? = "en", // 默认值为 "en"
    val campaign:String? = null,
):Serializable
