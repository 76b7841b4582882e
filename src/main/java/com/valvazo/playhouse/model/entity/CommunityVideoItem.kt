/*
 * Describes one community video by its media URLs, text, tags, counts and listing time. Every
 * field is nullable, so readers must handle missing values.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CommunityVideoItem(
    val id: String?,
    val videoUrl: String?,
    val coverUrl: String?,
    val title: String?,
    val description: String?,
    val authorName: String?,
    val tags: List<String>?,
    val fakeLikeCount: Int?,
    val fakeCommentCount: Int?,
    val listedAtUnixstamp: Long?
) : Serializable
