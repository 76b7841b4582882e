/*
 * Adapts short-video API data for the player. It fills each episode's unlock label from the series
 * counts, and it maps ShortVideoEntity items one-to-one into VideoEntity objects in the same
 * order.
 */
package app.share

import com.valvazo.common.util.ActivityManager
import com.valvazo.playhouse.model.entity.SubscriptionBenefitUnlockInfo
import com.calvatec.app.R
import com.calvatec.app.shortvideo.ShortVideoEntity
import com.calvatec.app.shortvideo.VideoDetailEntity
import com.calvatec.playervideo.lib.VideoEntity

object ShortVideoConverter {

    /**
     * Every episode gets the same "(unlocked/limit)" suffix; with no current activity or a missing
     * count the label is left as it is.
     */
    fun applyUnlockText(detail: VideoDetailEntity?) {
        detail?.series?.allEpisodeList?.forEach {
            val template = ActivityManager.getInstance().currentActivity?.resources?.getString(R.string.watched_today)
            val watched = detail.series?.todayUnlockCount
            val limit = detail.series?.dailyWatchAdToUnlockCount
            if (template != null && watched != null && limit != null) {
                // For example, with a template "T", 2 unlocked and a limit of 5, each label
                // becomes "T(2/5)".
                it.unlockText = "$template($watched/$limit)"
            }
        }
    }

    fun toVideoEntities(list: List<ShortVideoEntity>?): List<VideoEntity> {
        // A null list yields an empty result.
        return list.orEmpty().map {
            val subscriptionBenefitUnlockInfo: SubscriptionBenefitUnlockInfo? =
                it.unlockPayConfig?.subscriptionBenefitUnlockInfo
            // Missing values fall back as follows: liked and addList become false, videoUrl
            // becomes "", a null duration becomes "0.0", benefitCanUnlock becomes false and the
            // remaining count becomes 0. advertisementUnlockInfo comes from the first pay config
            // entry whose pay way is the ad type, and it is null when there is no such entry.
            VideoEntity(
                it.coverFrameUrl,
                it.likedCount.toString(),
                it.appId.toString(),
                it.sid,
                it.epId,
                it.liked ?: false,
                it.addList ?: false,
                it.title,
                it.description,
                it.videoUrl ?: "",
                (it.duration ?: 0.0f).toString(),
                it.seriesTitle,
                it.seriesDesc,
                it.seriesCoverUrl,
                it.shareTitle,
                it.shareUrl,
                // 已解锁或片段类型内容视为已解锁
                it.unlocked == true || it.videoWrapInfo?.title == "FOR_YOU_CONTENT_TYPE_CLIP",
                it.unlockPrice,
                episodeIndex = it.episodeIndex,
                useAdUnlock = it.canUseAdUnlock(),
                isUseCoinUnlock = it.canUseIconUnlock(),
                coinPrice = it.coinUnlockPrice,
                subtitleMap = it.subtitleMap,
                encryptedPlayUrl = it.encryptedPlayUrl,
                spriteImageUrl = it.spriteImageUrl,
                titleImageUrl = it.titleImageUrl,
                isFree = it.isFree,
                videoWrapInfo = it.videoWrapInfo,
                benefitUnlockStatus = subscriptionBenefitUnlockInfo?.status,
                benefitCanUnlock =
                    subscriptionBenefitUnlockInfo?.isCanUnlockWithSubscriptionBenefit ?: false,
                benefitRemainingUnlockCount = subscriptionBenefitUnlockInfo?.remainingUnlockCount ?: 0,
                subscriptionBenefitTitle = subscriptionBenefitUnlockInfo?.subscriptionBenefitTitle,
                isCoinOnlyUnlock = it.isCoinOnlyUnlock(),
                // The ad pay way's counts, which the player's ad unlock reads from the entity.
                advertisementUnlockInfo = it.unlockPayConfig?.unlockInfos?.firstOrNull { info -> info?.unlockPayWay == "UNLOCK_PAY_WAY_AD" }?.advertisementUnlockInfo,
            )
        }
    }
}
