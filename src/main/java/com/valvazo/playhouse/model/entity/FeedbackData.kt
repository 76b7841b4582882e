/*
 * Pairs a nullable list of feedback items with a nullable ListResponse, and is Serializable and
 * kept by @Keep.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeedbackData(
    val feedbacks: List<FeedbackItemData>?,
    val listResponse: ListResponse?
) : Serializable
