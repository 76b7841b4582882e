package app.community

import com.valvazo.playhouse.model.entity.CommunityVideoItem
import com.calvatec.app.community.model.CommunityFeedItem
import com.calvatec.playervideo.lib.VideoEntity

/** VideoEntity 映射器：社区视频数据 → 播放器 VideoEntity。 */
object VideoEntityMapper {

    /**
     * Items without a playable URL are dropped, but index keeps its position in the input list, so
     * the indexes can have gaps.
     */
    fun fromFeedItems(items: List<CommunityFeedItem>): List<VideoEntity> =
        items.mapIndexedNotNull { index, item -> fromFeedItem(item, index) }

    fun fromFeedItem(item: CommunityFeedItem, index: Int): VideoEntity? {
        // An empty primary URL counts as missing, so the fallback is tried. If both are null or
        // empty, the result is null.
        val videoUrl = item.videoUrl?.ifEmpty { null }
            ?: item.fallbackVideoUrl?.ifEmpty { null }
            ?: return null
        // Unlike the URL, an empty coverUrl is kept as is and does not fall back.
        val coverUrl = item.coverUrl ?: item.fallbackCoverUrl
        // isLiked adds one to likeCount, e.g. 12 with isLiked true shows "13".
        return VideoEntity(
            collection_url = coverUrl,
            upvotes_count = (item.likeCount + if (item.isLiked) 1 else 0).toString(),
            package_name = item.id,
            image = item.id,
            file_poster = item.id,
            isIs_like = item.isLiked,
            locked = false,
            description = item.title,
            name = item.description,
            filepath = videoUrl,
            share_url = "",
            title = item.title,
            plays = null,
            promotional_image = coverUrl,
            enhanced_shortcuts = item.title,
            id = null,
            isexposure_on = true,
            audit_status = 0,
            platform_separated_product_id = "",
            isIs_extensiframe = false,
            intervalss = 0f,
            video_interval = 0,
            viewPosition = 0L,
            videoTypeValue = 0L,
            serverPlayerVideoKey = 0L,
            index = index,
            isIs_vip = false,
            isPlay = false,
            isIntercepted = 0,
            videoTitle = null,
            videoTitleTwo = null,
            videoTitleThree = null,
            plot_description = null,
            isIsCache = true,
            video_actor_id = null,
            actor_name = item.authorName,
            actor_tag = item.tags?.ifEmpty { null },
            tag = item.labels?.ifEmpty { null },
        )
    }

    /** 从 CommunityVideoItem 转换为 VideoEntity。 */
    fun fromVideoItem(item: CommunityVideoItem, index: Int): VideoEntity? {
        // A null or empty URL returns null. This mapper has no fallback URL.
        val videoUrl = item.videoUrl ?: return null
        if (videoUrl.isEmpty()) return null
        val coverUrl = item.coverUrl
        return VideoEntity(
            collection_url = coverUrl,
            upvotes_count = (item.fakeLikeCount ?: 0).toString(),
            package_name = item.id ?: "",
            image = item.id ?: "",
            file_poster = item.id ?: "",
            isIs_like = false,
            locked = false,
            description = item.title,
            name = item.description,
            filepath = videoUrl,
            share_url = "",
            title = item.title,
            plays = null,
            promotional_image = coverUrl,
            enhanced_shortcuts = item.title,
            id = null,
            isexposure_on = true,
            audit_status = 0,
            platform_separated_product_id = "",
            isIs_extensiframe = false,
            intervalss = 0f,
            video_interval = 0,
            viewPosition = 0L,
            videoTypeValue = 0L,
            serverPlayerVideoKey = 0L,
            index = index,
            isIs_vip = false,
            isPlay = false,
            isIntercepted = 0,
            videoTitle = null,
            videoTitleTwo = null,
            videoTitleThree = null,
            plot_description = null,
            isIsCache = true,
            video_actor_id = null,
            actor_name = item.authorName,
            actor_tag = item.tags?.ifEmpty { null },
            tag = null,
            is_obscene = true,
        )
    }
}
