/*
 * A ready preload and a failed preload both end in the same playRewardAdWithParams call, using the
 * constructor's values and the unit result's geo tier value. Neither path does anything once the
 * activity is no longer alive. A ready preload first calls showAdForEpisodeStatic and stops if
 * that returns true. A failed preload skips that check and goes straight to the same play call.
 */
package com.calvatec.app.shortvideo

import com.google.android.gms.ads.LoadAdError
import com.calvatec.app.ad.PreloadFailure
import com.calvatec.app.ad.PreloadListener
import com.calvatec.app.ad.RewardAdUnitResult
import ads.reward.RewardAd

/**
 * 激励广告预加载回调：页面仍存活时转交 [playRewardAdWithParams]；
 * 加载成功时若 [showAdForEpisodeStatic] 已处理则不再继续。
 */
internal class ShortVideoPlayActivityPreloadListener(
    private val activity: ShortVideoPlayActivity,
    private val adId: AdId,
    private val episodeId: String,
    private val adTag: String,
    private val source: String,
    private val fromPreload: Boolean,
    private val scene: String,
    private val entrySource: String,
    private val unitResult: RewardAdUnitResult,
) : PreloadListener {

    override fun onPreloadReady(ad: RewardAd) {
        // The liveness check comes first, so showAdForEpisodeStatic is not reached for a dead
        // activity.
        if (!isActivityAliveStatic(activity) || showAdForEpisodeStatic(activity, adId, episodeId)) {
            return
        }
        playRewardAdWithParams(
            activity,
            adTag,
            source,
            fromPreload,
            scene,
            entrySource,
            unitResult.geoTier.value,
            episodeId,
        )
    }

    override fun onPreloadFailed(reason: PreloadFailure, error: LoadAdError?) {
        if (!isActivityAliveStatic(activity)) {
            return
        }
        // The failure reason and error play no part in the decision; any failure while the
        // activity is alive takes the same play path.
        playRewardAdWithParams(
            activity,
            adTag,
            source,
            fromPreload,
            scene,
            entrySource,
            unitResult.geoTier.value,
            episodeId,
        )
    }
}
