/*
 * Wraps a single nullable CommunityVideoItem in a Serializable holder.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CommunityVideoGetData(
    val video: CommunityVideoItem?
) : Serializable
