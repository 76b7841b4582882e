/*
 * Converts two community video models into the player's VideoEntity and returns null when no
 * playable URL exists. Both converters copy the title, description, cover, author and tags, and
 * fill the player-specific fields with fixed values: unlocked, no price, zero progress, and a
 * community-type flag. fromFeedItems applies fromFeedItem over a whole list and drops the nulls.
 */
package app.community

import com.valvazo.playhouse.model.entity.CommunityVideoItem
import com.calvatec.app.community.model.CommunityFeedItem
import com.calvatec.playervideo.lib.VideoEntity

/** VideoEntity 映射器：社区视频数据 → 播放器 VideoEntity。 */
object VideoEntityMapper {

    /**
     * Null results are dropped, but indexes keep their original positions, so episodeIndex can
     * have gaps. For [A without a URL, B], B gets index 1.
     */
    fun fromFeedItems(items: List<CommunityFeedItem>): List<VideoEntity> =
        items.mapIndexedNotNull { index, item -> fromFeedItem(item, index) }

    fun fromFeedItem(item: CommunityFeedItem, index: Int): VideoEntity? {
        // Uses videoUrl, then fallbackVideoUrl, treating empty strings as absent. If both are null
        // or empty, the item is skipped.
        val videoUrl = item.videoUrl?.ifEmpty { null }
            ?: item.fallbackVideoUrl?.ifEmpty { null }
            ?: return null
        // Only a null coverUrl falls back; an empty one is kept as it is.
        val coverUrl = item.coverUrl ?: item.fallbackCoverUrl
        // heartCount adds the viewer's own like to likeCount, so 5 with isLiked gives "6". The
        // item id fills every id field, and empty tags become null.
        return VideoEntity(
            videoImage = coverUrl,
            heartCount = (item.likeCount + if (item.isLiked) 1 else 0).toString(),
            id = item.id,
            appId = item.id,
            sid = item.id,
            episodeId = item.id,
            isLike = item.isLiked,
            addList = false,
            title = item.title,
            description = item.description,
            videoUrl = videoUrl,
            duration = "",
            seriesTitle = item.title,
            seriesDesc = null,
            coverUrl = coverUrl,
            shareTitle = item.title,
            shareUrl = null,
            unlocked = true,
            unlockPrice = 0,
            unlockText = "",
            showLockView = false,
            percent = 0f,
            rank = 0,
            progress = 0L,
            playedDuration = 0L,
            startPlayTime = 0L,
            episodeIndex = index,
            isVip = false,
            isPlay = false,
            playCount = 0,
            videoTitle = null,
            videoTitleTwo = null,
            videoTitleThree = null,
            plotDescription = null,
            isCache = true,
            authorId = null,
            authorName = item.authorName,
            tags = item.tags?.ifEmpty { null },
            labels = null, // a feed item carries no labels
            isCommunityType = true,
        )
    }

    /** 从 CommunityVideoItem 转换为 VideoEntity。 */
    fun fromVideoItem(item: CommunityVideoItem, index: Int): VideoEntity? {
        // Unlike fromFeedItem there is no fallback URL, so a null or empty videoUrl yields null.
        val videoUrl = item.videoUrl ?: return null
        if (videoUrl.isEmpty()) return null
        val coverUrl = item.coverUrl
        // heartCount uses fakeLikeCount or 0, and isLike is always false. A null id becomes an
        // empty string for appId, sid and episodeId.
        return VideoEntity(
            videoImage = coverUrl,
            heartCount = (item.fakeLikeCount ?: 0).toString(),
            appId = item.id ?: "",
            sid = item.id ?: "",
            episodeId = item.id ?: "",
            isLike = false,
            addList = false,
            title = item.title,
            description = item.description,
            videoUrl = videoUrl,
            duration = "",
            seriesTitle = item.title,
            seriesDesc = null,
            coverUrl = coverUrl,
            shareTitle = item.title,
            shareUrl = null,
            unlocked = true,
            unlockPrice = 0,
            unlockText = "",
            showLockView = false,
            percent = 0f,
            rank = 0,
            progress = 0L,
            playedDuration = 0L,
            startPlayTime = 0L,
            episodeIndex = index,
            isVip = false,
            isPlay = false,
            playCount = 0,
            videoTitle = null,
            videoTitleTwo = null,
            videoTitleThree = null,
            plotDescription = null,
            isCache = true,
            authorId = null,
            authorName = item.authorName,
            tags = item.tags?.ifEmpty { null },
            labels = null,
            isCommunityType = true,
        )
    }
}
