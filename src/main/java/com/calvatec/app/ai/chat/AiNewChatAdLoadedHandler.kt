/*
 * Handles a loaded rewarded ad. invoke forwards to onAdLoaded, which stores the ad in adRef,
 * records its resolved platform on the activity, shows the ad, dismisses the loading dialog and
 * tracks successful "ad_fill" and "ad_request" events. When the user earns the reward, the show
 * callback stores the ad on the activity and tracks "ad_play_complete".
 */
package com.calvatec.app.ai.chat

import com.google.android.gms.ads.rewarded.RewardItem

import kotlin.jvm.internal.Ref

import ads.reward.RewardAd

import loading.LoadingDialogHelper

class AiNewChatAdLoadedHandler(
    private val adRef: Ref.ObjectRef<RewardAd?>,
    private val activity: AiNewChatActivity
) : Function1<RewardAd, Unit> {
    override fun invoke(ad: RewardAd) {
        onAdLoaded(ad)
    }

    fun onAdLoaded(ad: RewardAd) {
        // The ad is stored before show so that any reader of this same reference, such as an
        // AiNewChatAdCallback built on it, sees this ad.
        adRef.element = ad
        // The platform is set before tracking, so every event below reads the resolved platform.
        AiNewChatActivity.setAdPlatform(activity, ad.resolvedPlatform)
        ad.show(activity) { reward -> onRewardEarned(activity, ad, reward) }
        LoadingDialogHelper.getInstance().dismiss()
        AiNewChatActivity.trackAdEvent(activity, "ad_fill", "succeed", platform = AiNewChatActivity.getAdPlatform(activity), ad = ad)
        AiNewChatActivity.trackAdEvent(activity, "ad_request", "succeed", platform = AiNewChatActivity.getAdPlatform(activity), ad = ad)
    }

    private fun onRewardEarned(activity: AiNewChatActivity, ad: RewardAd, reward: RewardItem) {
        AiNewChatActivity.setRewardAd(activity, ad)
        AiNewChatActivity.trackAdEvent(activity, "ad_play_complete", platform = AiNewChatActivity.getAdPlatform(activity), ad = ad)
    }
}
