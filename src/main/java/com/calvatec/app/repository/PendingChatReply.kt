/*
 * Holds a pending chat reply's fields, and @Keep stops code shrinking from removing or renaming
 * the class.
 */
package com.calvatec.app.repository

import androidx.annotation.Keep

@Keep
data class PendingChatReply(
    val requestId: String,
    val sessionId: String?,
    val content: String,
    val modeId: String?,
    val retryCount: Int = 0,
    val serverUserMessageNodeId: Int? = null,
)
