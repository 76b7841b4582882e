/*
 * Carries one bot's profile, media URLs, chat setup, owning drama and latest conversation, all
 * nullable, so partial data can still build an instance.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Bot(
    var id: String?,
    var name: String?,
    var description: String?,
    var avatarUrl: String?,
    var backgroundImageUrl: String?,
    var themeColorHex: String?,
    var chatSetting: ChatSetting?,
    var belongToDrama: Dramas?,
    var createdAt: Long?,
    var updatedAt: Long?,
    var closeness: Closeness?,
    var tags: List<BotTag>?,
    var photoUrls: List<String>?,
    var beginChatPlayVideoUrl: String?,
    var cardVideoUrl: String?,
    val age: Int? = 0,
    val height: Int? = 0,
    val constellation: String? = null,
    val detailPageDramaInfo: DetailPageDramaInfo?,
    var latestConversation: AiMessageConversation?
) : Serializable
