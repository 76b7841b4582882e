/*
 * Immutable feedback question record; default values allow construction with no arguments.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class FeedbackQuestion(
    val id: String? = null,
    val title: String? = null,
    val cancelAutoRenewal: Boolean = false
)
