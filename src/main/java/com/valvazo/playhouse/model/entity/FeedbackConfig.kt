/*
 * Feedback page setup: intro text plus categories, each defaulting to null.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class FeedbackConfig (
    val intro: String? = null,
    val categories: List<FeedbackCategory>? = null,
)
