/*
 * Holds one feedback entry: its text, contact details, reason types, status, newest reply, and
 * creation and update times as Long values. Every field is nullable.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeedbackItemData(
    val id: String?,
    val userId: String?,
    val suggestion: String?,
    val contactInfo: String?,
    val fromScene: String?,
    val reasonType: List<String>?,
    val status: String?,
    val latestReply: FeedbackReplyData?,
    val createdAtUnixTimestamp: Long?,
    val updatedAtUnixTimestamp: Long?,
    val extraInfo: String?
) : Serializable
