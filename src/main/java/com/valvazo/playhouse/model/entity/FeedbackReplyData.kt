/*
 * Holds one reply in a feedback thread: its ids, role, avatar, text, timestamps, payload and
 * attached Uri. It also carries a message type, NORMAL unless given, and an action text and URL
 * that stay null unless set.
 */
package com.valvazo.playhouse.model.entity

import android.net.Uri
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeedbackReplyData(
    val id: String?,
    val feedbackId: String?,

    val replyRole: String?,

    val userAvatarUrl: String?,

    val reply: String?,

    val createdAtUnixTimestamp: Long?,
    val updatedAtUnixTimestamp: Long?,

    val payload: FeedbackPayLoad?,

    val uri: Uri?,

   /**
    * 反馈消息类型
    */
    val msgType: FeedbackMsgType = FeedbackMsgType.NORMAL,

    /* ---------- 反馈消息的特定字段 ---------- */

    /** 操作文案 */
    val actionText: String? = null,

    /** 操作跳转url */
    val actionUrl: String? = null,
) : Serializable
