/*
 * Handles a loaded chat reward ad: stores it in the shared Ref read by the full-screen callback,
 * records its resolved platform as the activity's ad unit, shows it, closes the loading dialog and
 * logs success events. Being a (RewardAd) -> Unit, an instance can be passed directly where a
 * load-success function is expected. When the user earns the reward, the companion saves the ad on
 * the activity and logs ad_play_complete.
 */
package com.calvatec.app.ai.activity

import ads.reward.RewardAd
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref
import loading.LoadingDialogHelper

class ChatRewardAdLoader(
    private val adRef: Ref.ObjectRef<RewardAd?>,
    private val activity: AiChatActivity
) : (RewardAd) -> Unit {

    override fun invoke(rewardAd: RewardAd) {
        onAdLoaded(rewardAd)
    }

    /**
     * The Ref and the ad unit are set before show and before logging, because the callback and
     * every logAdEvent here read them back through adRef and getAdUnitId.
     */
    fun onAdLoaded(rewardAd: RewardAd) {
        adRef.element = rewardAd
        AiChatActivity.setAdUnitId(activity, rewardAd.resolvedPlatform)
        rewardAd.show(activity) { rewardItem ->
            onUserEarnedReward(activity, rewardAd, rewardItem)
        }
        LoadingDialogHelper.getInstance().dismiss()
        // Fill and request are both logged as succeed only on this success path, fill first.
        AiChatActivity.logAdEvent(
            activity = activity,
            eventNameString = "ad_fill",
            value = "succeed",
            adUnit = AiChatActivity.getAdUnitId(activity),
            ad = rewardAd
        )
        AiChatActivity.logAdEvent(
            activity = activity,
            eventNameString = "ad_request",
            value = "succeed",
            adUnit = AiChatActivity.getAdUnitId(activity),
            ad = rewardAd
        )
    }

    companion object {
        fun onUserEarnedReward(
            activity: AiChatActivity,
            rewardAd: RewardAd,
            rewardItem: RewardItem
        ) {
            // The ad is saved on the activity only once the reward is earned, before the
            // completion event is logged.
            AiChatActivity.setRewardAd(activity, rewardAd)
            AiChatActivity.logAdEvent(
                activity = activity,
                eventNameString = "ad_play_complete",
                adUnit = AiChatActivity.getAdUnitId(activity),
                ad = rewardAd
            )
        }
    }
}
