/*
 * Serializable bot post holding content, stats, attachments, relations and a creation timestamp.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiPostData(
    val id: String?,
    val botMini: Bot?,
    val content: String?,
    val stat: PostStat?,
    val attachments: List<PostAttachment>?,
    val relations: List<PostRelation>?,
    val createdAtUnixstamp: Long? = 0,
) : Serializable {
    /**
     * Scans attachments from the end, so the last video attachment's accessUrl wins; null when
     * attachments is null or none is a video.
     */
    val videoUrl: String?
        get() {
            attachments?.let {
                return it.findLast { attachment -> attachment.type == "POST_ATTACHMENT_TYPE_VIDEO" }?.accessUrl
            }
            return null
        }

    val isVideo: Boolean
        get() = false
}
