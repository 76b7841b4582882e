package com.calvatec.app.community.model

/** One card of the community feed: a remote fan video, or one the user published on this device. */
data class CommunityFeedItem(
    val id: String,
    val coverUrl: String?,
    val fallbackCoverUrl: String?,
    val videoUrl: String?,
    val fallbackVideoUrl: String?,
    val title: String?,
    val description: String?,
    val tags: List<String>?,
    val authorName: String? = null,
    val likeCount: Long = 0L,
    val likeCountText: String? = null,
    val source: Source = Source.REMOTE,
    val rangeDesc: String? = null,
    val isLiked: Boolean = false,
    val listedAtUnixMilli: Long? = null,
    val isHidden: Boolean = false,
) {
    enum class Source { LOCAL, REMOTE }

    val videoId: String get() = id

    val isLocal: Boolean get() = source == Source.LOCAL
}
