/*
 * Forwards the SDK's full-screen events for one RewardAd to its contentCallback. It also keeps the
 * screen on while the ad is showing. When the ad is dismissed, it reports whether a reward was
 * earned and clears the ad so that loadAd must run again. Impression reporting is deferred so it
 * can wait for a paid event.
 */
package ads.reward

import android.view.WindowManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.valvazo.common.util.LogUtils

class RewardAdCallback internal constructor(private val rewardAd :RewardAd) : FullScreenContentCallback() {

    override fun onAdClicked() {
        rewardAd.contentCallback?.onAdClicked()
        LogUtils.appDebugInfo("Valvazo-AD-RewardAd", "onAdClicked adId = ${rewardAd.adUnitId}")
    }

    override fun onAdDismissedFullScreenContent() {
        // The flag is cleared on both dismissal and show failure, so it never stays set after the
        // ad leaves the screen.
        rewardAd.activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        rewardAd.contentCallback?.onAdDismissedFullScreenContent()
        rewardAd.onDismissed?.invoke(rewardAd.rewardEarned, rewardAd.extras)
        LogUtils.appDebugInfo("Valvazo-AD-RewardAd", "onAdDismissedFullScreenContent adId = ${rewardAd.adUnitId}")
        // Clearing both fields makes isValid false; loadAd must rebuild the request before the
        // next load.
        rewardAd.adRequest = null
        rewardAd.rewardedAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        rewardAd.activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        rewardAd.contentCallback?.onAdFailedToShowFullScreenContent(adError)
        LogUtils.appDebugInfo("Valvazo-AD-RewardAd", "onAdFailedToShowFullScreenContent adId = ${rewardAd.adUnitId} adError:$adError")
        // Only the ad is cleared here; adRequest is kept.
        rewardAd.rewardedAd = null
    }

    override fun onAdImpression() {
        rewardAd.impressionTime = System.currentTimeMillis()
        rewardAd.displayed = true

        // Reports at once if a paid event has already arrived; otherwise the paid event reports
        // when it comes.
        rewardAd.tryReportImpression()
        if (!rewardAd.impressionReported) {
            // 1 秒内 paid event 没来，就补报
            rewardAd.mainHandler.postDelayed({
                rewardAd.tryReportImpression(force = true)
            }, 1000)
        }

        LogUtils.appDebugInfo("Valvazo-AD-RewardAd", "onAdImpression adId = ${rewardAd.adUnitId} ")
    }

    override fun onAdShowedFullScreenContent() {
        rewardAd.activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        rewardAd.contentCallback?.onAdShowedFullScreenContent()
        LogUtils.appDebugInfo("Valvazo-AD-RewardAd", "onAdShowedFullScreenContent adId = ${rewardAd.adUnitId} ")
    }
}
