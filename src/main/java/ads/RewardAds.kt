package ads

import android.app.Activity
import android.content.Context
import ads.reward.AdsManager

/**
 * The reward-ad settings the consent flow hands over: whether consent was given, whether ads are
 * non-personalized, whether ads may be requested, and the start of the ads SDK.
 */
object RewardAds {
    @Volatile
    var consentObtained = false
        private set
    @Volatile
    var nonPersonalized = true
        private set
    @Volatile
    var canRequest = false
        private set

    fun updateConsent(activity: Activity, consentObtained: Boolean) {
        this.consentObtained = consentObtained
    }

    fun setNonPersonalized(nonPersonalized: Boolean) {
        this.nonPersonalized = nonPersonalized
    }

    fun syncConsent(activity: Activity, consentObtained: Boolean) {
        updateConsent(activity, consentObtained)
        setNonPersonalized(!consentObtained)
    }

    fun setCanRequest(canRequest: Boolean) {
        this.canRequest = canRequest
    }

    fun initAds(context: Context, onComplete: (() -> Unit)?) {
        if (AdsManager.isInitialized()) {
            onComplete?.invoke()
            return
        }
        AdsManager.initialize(context) { onComplete?.invoke() }
    }
}
