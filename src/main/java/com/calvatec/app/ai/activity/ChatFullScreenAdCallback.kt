/*
 * Reports the chat reward ad's full-screen lifecycle to the activity's ad event log, reading the
 * ad from a shared Ref at each event, so it sees whatever was last stored there. Clicks log
 * ad_creative_click, impressions log ad_show, and a failed show logs ad_fill with value failed and
 * the error code, plus a Sentry info message. The shown callback only defers to the base class.
 */
package com.calvatec.app.ai.activity

import ads.reward.RewardAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.galrabex.androidktx.util.SentryManager
import kotlin.jvm.internal.Ref

/**
 * adRef is read when each event fires, not at construction, so events before an ad is stored carry
 * a null ad.
 */
class ChatFullScreenAdCallback(
    private val adRef: Ref.ObjectRef<RewardAd?>,
    private val activity: AiChatActivity
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        AiChatActivity.logAdEvent(
            activity = activity,
            eventNameString = "ad_creative_click",
            adUnit = AiChatActivity.getAdUnitId(activity),
            ad = adRef.element
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AiChatActivity.logAdEvent(
            activity = activity,
            eventNameString = "ad_fill",
            value = "failed",
            errorCode = adError.code,
            adUnit = AiChatActivity.getAdUnitId(activity),
            ad = adRef.element
        )
        // Sentry receives the error message and code under the AD tag alongside the analytics
        // event.
        SentryManager.info("AD", "chat Ad show error: ${adError.message} code: ${adError.code}")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AiChatActivity.logAdEvent(
            activity = activity,
            eventNameString = "ad_show",
            adUnit = AiChatActivity.getAdUnitId(activity),
            ad = adRef.element
        )
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
    }
}
