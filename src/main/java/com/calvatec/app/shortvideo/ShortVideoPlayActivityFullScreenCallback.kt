/*
 * Handles full-screen events of a rewarded ad shown for one episode. Clicks, impressions and show
 * failures are each passed to reportAdEventStatic, together with the reward-ad id and the ad held
 * in the shared ref. The ref is read when the event fires, so it reflects whatever ad was stored
 * after this callback was built. A show failure outside the preload path also resets the ad state,
 * tells the fragment, and shows an error toast, but only while the activity is alive.
 */
package com.calvatec.app.shortvideo

import toast.ToastUtil
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.calvatec.app.R
import com.galrabex.androidktx.util.SentryManager
import ads.reward.RewardAd
import kotlin.jvm.internal.Ref

internal class ShortVideoPlayActivityFullScreenCallback(
    private val rewardAdRef: Ref.ObjectRef<RewardAd?>,
    private val activity: ShortVideoPlayActivity,
    private val episodeId: String,
    private val fromPreload: Boolean,
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        // Read at event time, so this may be null if no ad was stored in the ref.
        val reward = rewardAdRef.element
        val adId = getRewardAdId(activity)
        reportAdEventStatic(
            activity = activity,
            eventName = "ad_creative_click",
            adId = adId,
            rewardAd = reward,
            episodeId = episodeId,
        )
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        super.onAdFailedToShowFullScreenContent(error)
        val errorCode = error.code
        val reward = rewardAdRef.element
        val adId = getRewardAdId(activity)
        // A show failure is reported as "ad_fill" with status "failed" and the AdError code.
        reportAdEventStatic(
            activity = activity,
            eventName = "ad_fill",
            adStatus = "failed",
            errorCode = errorCode,
            adId = adId,
            rewardAd = reward,
            episodeId = episodeId,
        )
        // The log is written for every show failure, whether or not the ad came from preload.
        SentryManager.info("AD", "player Ad Show error: ${error.message} code: ${error.code}")
        if (!fromPreload) {
            // 非预加载场景：显示失败时触发广告失败流程，但只在 Activity 仍存活时执行
            if (isActivityAliveStatic(activity)) {
                // The ad state is reset before the fragment handles the failure.
                resetAdState(activity)
                val shortVideoFragment = getShortVideoFragment(activity)
                shortVideoFragment?.handleAdFailure()
                ToastUtil.showToast(com.calvatec.app.R.string.watched_ad_error_tips)
            }
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        val reward = rewardAdRef.element
        val adId = getRewardAdId(activity)
        reportAdEventStatic(
            activity = activity,
            eventName = "ad_show",
            adId = adId,
            rewardAd = reward,
            episodeId = episodeId,
        )
    }

    /**
     * Only calls the superclass; showing the ad reports nothing here, because impressions are
     * reported in onAdImpression.
     */
    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
    }
}
