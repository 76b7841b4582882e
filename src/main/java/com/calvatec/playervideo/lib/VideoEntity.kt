package com.calvatec.playervideo.lib

import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import java.io.Serializable

/**
 * One page of the player: an episode (or a community clip) with its series, share and unlock
 * state. The first parameters are positional in the callers (ShortVideoConverter, the community
 * and artist mappers); the player updates the unlock, like and progress fields in place.
 */
data class VideoEntity(
    var videoImage: String?,
    var heartCount: String?,
    var appId: String?,
    var sid: String?,
    var episodeId: String?,
    var isLike: Boolean,
    var addList: Boolean,
    var title: String?,
    var description: String?,
    var videoUrl: String,
    var duration: String?,
    var seriesTitle: String?,
    var seriesDesc: String?,
    var coverUrl: String?,
    var shareTitle: String?,
    var shareUrl: String?,
    var unlocked: Boolean?,
    var unlockPrice: Int?,
    var unlockText: String? = null,
    var showLockView: Boolean = false,
    var percent: Float = 0f,
    var rank: Int = 0,
    var progress: Long = 0L,
    var playedDuration: Long = 0L,
    var startPlayTime: Long = 0L,
    var episodeIndex: Int = 0,
    var isVip: Boolean = false,
    var isPlay: Boolean = false,
    var playCount: Int = 0,
    var videoTitle: String? = null,
    var videoTitleTwo: String? = null,
    var videoTitleThree: String? = null,
    var plotDescription: String? = null,
    var isCache: Boolean = false,
    var authorId: String? = null,
    var authorName: String? = null,
    var tags: List<String>? = null,
    var labels: List<String>? = null,
    var isCommunityType: Boolean = false,
    var useAdUnlock: Boolean = false,
    var isUseCoinUnlock: Boolean = false,
    var coinPrice: Int = 0,
    var subtitleMap: Map<String, String>? = null,
    var encryptedPlayUrl: String? = null,
    var spriteImageUrl: String? = null,
    var titleImageUrl: String? = null,
    var isFree: Boolean? = null,
    var videoWrapInfo: VideoWrapInfo? = null,
    var benefitUnlockStatus: String? = null,
    var benefitCanUnlock: Boolean = false,
    var benefitRemainingUnlockCount: Int = 0,
    var subscriptionBenefitTitle: String? = null,
    var isCoinOnlyUnlock: Boolean = false,
    var isSupportAdEp: Boolean = false,
    var advertisementUnlockInfo: AdvertisementUnlockInfo? = null,
    var navTarget: String? = null,
    var navRoute: String? = null,
    var isAI: Boolean = false,
    var isCommunity: Boolean = false,
    var id: String? = null,
    var communityPresetTags: List<String>? = null,
) : Serializable {
    /** How far the episode has played, in percent, as the player last reported it. */
    var playProgressPct: Int = 0

    /** A community video's hashtags, as the overlay reads them: the [tags] its mapper fills. */
    val communityTags: List<String>? get() = tags
}
