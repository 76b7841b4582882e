/*
 * Status entry for one subscription record, with both strings optional and not Serializable.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class FeedbackActionItem(
    val subscriptionRecordId: String? = null,
    val status: String? = null,
)
