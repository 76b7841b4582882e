/*
 * Reports full-screen rewarded ad events for the new chat screen through AiNewChatActivity's
 * tracking helpers. Each event is tagged with the activity's current ad platform and with whatever
 * ad adRef holds at that moment, which may still be null. Clicks track "ad_creative_click" and
 * impressions track "ad_show". A show failure tracks a failed "ad_fill" with the error code and
 * also logs an info message to Sentry; a successful show only defers to the superclass.
 */
package com.calvatec.app.ai.chat

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.galrabex.androidktx.util.SentryManager

import kotlin.jvm.internal.Ref

import ads.reward.RewardAd

class AiNewChatAdCallback(
    private val adRef: Ref.ObjectRef<RewardAd?>,
    private val activity: AiNewChatActivity
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        super.onAdClicked()
        AiNewChatActivity.trackAdEvent(activity, "ad_creative_click", platform = AiNewChatActivity.getAdPlatform(activity), ad = adRef.element)
    }

    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
        super.onAdFailedToShowFullScreenContent(p0)
        val errorCode = p0.code
        AiNewChatActivity.trackAdFailure(activity, "ad_fill", "failed", errorCode, AiNewChatActivity.getAdPlatform(activity), adRef.element)
        SentryManager.info("AD", "new chat Ad show error: " + p0.message + " code: " + p0.code)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AiNewChatActivity.trackAdEvent(activity, "ad_show", platform = AiNewChatActivity.getAdPlatform(activity), ad = adRef.element)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
    }
}
