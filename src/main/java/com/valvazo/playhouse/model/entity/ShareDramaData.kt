/*
 * Serializable wrapper for one nullable share link, kept through shrinking.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ShareDramaData(
    val link: String?
):Serializable
