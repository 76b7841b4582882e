/*
 * Loads one AdMob rewarded ad, shows it, and tracks its timing, revenue and mediation network.
 * build2 or loadAd starts the load. When the load succeeds, loadInit stores the ad and attaches a
 * paid-event listener and a RewardAdCallback. Those listeners share state with this instance
 * through internal fields: rewardEarned, displayed, impressionReported and impressionTime. The
 * content callback's onAdImpression runs only once, through tryReportImpression, and only after
 * the ad has been displayed and either a paid event has arrived or the forced fallback fires.
 */
package ads.reward

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.valvazo.common.util.LogUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class RewardAd(
    val activity: Activity,
    val adUnitId: String,
    private var customData: String,
    internal var contentCallback: FullScreenContentCallback?,
    val onLoadSuccess: ((RewardAd) -> Unit)?,
    val onLoadFailure: ((RewardAd, LoadAdError) -> Unit)?,
    var onDismissed: ((rewarded: Boolean, Map<String, Any>?) -> Unit)?,
    var extras: Map<String, Any>?,
    var onPaidEvent: ((plcType: RewardAd, adValue: AdValue) -> Unit)?
) {
    /**
     * Set only by the load callback, and set back to null when a load fails or the ad is dismissed
     * or fails to show, so a non-null value means a shown-ready ad.
     */
    var rewardedAd: RewardedAd? = null
        internal set
    /**
     * Stays at 0 until the first successful load, so isValid and impressionDuration measure from
     * the latest load.
     */
    private var loadedTime = 0L
    /**
     * Platform resolved at load time; it outlives rewardedAd, so resolvedPlatform still reports it
     * after the ad is cleared.
     */
    private var platform: String = "Other"
    internal var adRequest: AdRequest? = null
    internal var rewardEarned = false

    private var loadStartTime = 0L
    internal var impressionTime = 0L
    /**
     * Bound to the main looper, so the delayed forced impression report runs on the main thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    private val validityMillis: Long = 3600_000L // 1小时

    class Builder(
        private val activity: Activity,
        private val adUnitId: String,
        private val customData: String,
    ) {
        private var contentCallback: FullScreenContentCallback? = null
        private var onLoadSuccess: ((RewardAd) -> Unit)? = null
        private var onLoadFailure: ((RewardAd, LoadAdError) -> Unit)? = null
        private var onDismissed: ((rewarded: Boolean, Map<String, Any>?) -> Unit)? = null
        private var extras: Map<String, Any>? = null
        private var onPaidEvent: ((plcType: RewardAd, adValue: AdValue) -> Unit)? = null

        fun withContentCallback(listener: FullScreenContentCallback) = apply { contentCallback = listener }
        fun withOnLoadSuccess(callback: ((RewardAd) -> Unit)?) = apply { onLoadSuccess = callback }
        fun withOnLoadFailure(callback: ((RewardAd, LoadAdError) -> Unit)?) = apply { onLoadFailure = callback }
        fun withOnDismissed(callback: ((rewarded: Boolean, Map<String, Any>?) -> Unit)?) = apply { onDismissed = callback }
        fun withExtras(extras: Map<String, Any>?) = apply { this.extras = extras }
        fun withOnPaidEvent(callback: ((plcType: RewardAd, adValue: AdValue) -> Unit)?) = apply { onPaidEvent = callback }

        /**
         * Loading starts here, so the returned object may not have an ad yet; onLoadSuccess or
         * onLoadFailure signals the outcome.
         */
        fun build2(): RewardAd {
            val rewardAd = RewardAd(
                activity,
                adUnitId,
                customData,
                contentCallback,
                onLoadSuccess,
                onLoadFailure,
                onDismissed,
                extras,
                onPaidEvent,
            )
            rewardAd.loadAd()
            return rewardAd
        }
    }

    /**
     * Loading that started at 1000 and ended at 1800 gives 800; a reload that has not finished
     * leaves loadedTime older than loadStartTime, which gives 0.
     */
    val loadDuration: Long
        get() = if (loadStartTime > 0 && loadedTime >= loadStartTime) {
            loadedTime - loadStartTime
        } else 0

    /**
     * Time from the end of the load to the SDK's impression, or 0 if there was no load or no
     * impression after it.
     */
    val impressionDuration: Long
        get() = if (loadedTime > 0 && impressionTime >= loadedTime) {
            impressionTime - loadedTime
        } else 0

    fun show(context: Activity, callback: ((rewardItem: RewardItem) -> Unit)?) {
        LogUtils.appDebugInfo(
            TAG,
            "IAA-RewardAd start show adId:$adUnitId adHash:${System.identityHashCode(this)} valid:${isValid()} extras:$extras"
        )
        val reference = WeakReference(context)
        // With no loaded ad nothing is shown and callback is never invoked.
        rewardedAd?.let { ad ->
            val activity = reference.get() ?: return@let

            ad.show(activity) { rewardItem ->
                LogUtils.appDebugInfo(
                    TAG,
                    "IAA-RewardAd show reward adId:$adUnitId adHash:${System.identityHashCode(this)} amount:${rewardItem.amount} type:${rewardItem.type}"
                )
                // Set before callback runs; RewardAdCallback passes it to onDismissed when the ad
                // is dismissed.
                rewardEarned = true

                callback?.invoke(rewardItem)
            }
        }
    }

    var scaledRevenue = 0.0
        private set
    var baseRevenue = 0.0
        private set
    var revenue = 0.0
        private set
    private var paidEventReceived = false
    internal var displayed = false
    internal var impressionReported = false

    companion object {
        private const val TAG = "Valvazo-AD-RewardAd"
        private const val REVENUE_SCALE = 1_000.0
        /**
         * Shared by every instance in the process and keyed by ad unit, so the first scaled
         * revenue seen for a unit becomes the base for all later ads of that unit.
         */
        private val valueByAdId = ConcurrentHashMap<String, Double>()
    }
    private fun recordPaidEvent(value: AdValue) {
        // For example, 2500 valueMicros gives revenue 0.0025 and scaledRevenue 2.5.
        revenue = value.valueMicros / 1e6
        scaledRevenue = REVENUE_SCALE * revenue

        // The first revenue seen for this ad unit is kept as the base value
        val previousScaled = valueByAdId.putIfAbsent(adUnitId, scaledRevenue)
        // putIfAbsent returns null only for the first writer, which then uses its own value; every
        // later ad gets the stored first value.
        baseRevenue = if (previousScaled == null) {
            scaledRevenue
        } else {
            previousScaled
        }

        paidEventReceived = true
        tryReportImpression()
    }
    /**
     * Synchronized because the paid-event listener and the delayed handler task can both call
     * this; impressionReported makes the report happen once.
     */
    @Synchronized
    internal fun tryReportImpression(force: Boolean = false) {
        if (!displayed || impressionReported || (!paidEventReceived && !force)) return
        impressionReported = true
        contentCallback?.onAdImpression()
    }

    /**
     * Prefers the adapter of the current ad and falls back to the platform stored at load, which
     * is "Other" before any load succeeds.
     */
    val resolvedPlatform: String
        get() = rewardedAd?.responseInfo?.mediationAdapterClassName
            ?.let { toPlatformName(it) } ?: platform

    // 缓存判断
    fun isValid(): Boolean {
        // With the one-hour window, an ad loaded 59 minutes ago is valid and one loaded 61 minutes
        // ago is not.
        return rewardedAd != null && System.currentTimeMillis() - loadedTime < validityMillis
    }

    fun clearRewardedAd() {
        rewardedAd = null
    }

    /**
     * Null or empty input maps to "Admob". Checks run in order and the first match wins, so a name
     * containing both "unity" and "admob" gives "Unity".
     */
    fun toPlatformName(className: String?): String {
        val raw = className?.ifEmpty { "Admob" } ?: "Admob"
        val lower = raw.lowercase()

        return when {
            lower.contains("unity") -> "Unity"
            lower.contains("mintegral") || lower.contains("mbridge") -> "Mintegral"
            lower.contains("pangle") -> "Pangle"
            lower.contains("vungle") || lower.contains("liftoff") -> "Liftoff"
            lower.contains("admob") -> "Admob"
            else -> "Other"
        }
    }

    /**
     * Null becomes an empty string. Options are applied only when an ad is loaded and the data is
     * not blank; otherwise the data is stored and applied by onAdLoaded.
     */
    fun setCustomData2(data: String?): RewardAd {
        customData = data ?: ""
        val ads = this.rewardedAd
        ads?.let {
            if (this.customData.isNotBlank()) {
                val options = ServerSideVerificationOptions.Builder().setCustomData(this.customData).build()
                ads.setServerSideVerificationOptions(options)
                LogUtils.appDebugInfo(TAG, "set ssv data:${this.customData}")
            }
        }
        return this
    }

    fun setContentCallback(indCallback: FullScreenContentCallback?): RewardAd {
        this.contentCallback = indCallback
        return this
    }

    /**
     * A new request is built on each call, which also restores adRequest after RewardAdCallback
     * clears it on dismissal.
     */
    fun loadAd(): RewardAd {
        adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putInt("rdp", 1) })
            .build()

        LogUtils.appDebugInfo(
            TAG,
            "IAA-RewardAd create start adId:$adUnitId adHash:${System.identityHashCode(this)} customDataBlank:${customData.isBlank()} extras:$extras"
        )
        if (AdsManager.isInitialized()) {
            loadInit()
        } else {
            LogUtils.appDebugInfo(TAG, "IAA-RewardAd The SDK is not initialized when loading the advertisement. Reinitializing... adId = $adUnitId")
            // After initialization, onInitialized calls loadAd again, which rechecks isInitialized
            // before loading.
            AdsManager.initialize(activity) { status -> onInitialized(status) }
        }

        return this
    }

    private fun onInitialized(status: InitializationStatus) {
        loadAd()
    }

    private fun loadInit() {
        LogUtils.appDebugInfo(TAG, "IAA-RewardAd loading adId:$adUnitId adHash:${System.identityHashCode(this)}")

        loadStartTime = System.currentTimeMillis()
        val context = WeakReference(activity).get() ?: activity
        // The non-null assertion depends on loadAd setting adRequest just before it calls this
        // method.
        RewardedAd.load(context, adUnitId, adRequest!!, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                LogUtils.appDebugInfo(
                    TAG,
                    "IAA-RewardAd load success adId:$adUnitId adHash:${System.identityHashCode(this@RewardAd)} responseId:${ad.responseInfo.responseId}"
                )
                // Stored before setCustomData2 so that the verification options reach the new ad.
                rewardedAd = ad
                setCustomData2(customData)

                LogUtils.appDebugInfo(TAG, "ad adapter class name: ${ad.responseInfo.mediationAdapterClassName}")
                platform = toPlatformName(ad.responseInfo.mediationAdapterClassName)

                // Set before onLoadSuccess so that isValid returns true inside that callback.
                loadedTime = System.currentTimeMillis()
                LogUtils.appDebugInfo(
                    TAG,
                    "IAA-RewardAd load resolved adId:$adUnitId adHash:${System.identityHashCode(this@RewardAd)} platform:$platform adapter:${ad.responseInfo.mediationAdapterClassName} extras:$extras"
                )

                onLoadSuccess?.invoke(this@RewardAd)

                // The paid-event listener and the content callback are attached after
                // onLoadSuccess has already run.
                rewardedAd?.setOnPaidEventListener { adValue ->
                    recordPaidEvent(adValue)
                    LogUtils.appDebugInfo(TAG, "onPaidEvent: adId = $adUnitId, valueMicros = ${adValue.valueMicros}, currencyCode = ${adValue.currencyCode}, precision = ${adValue.precisionType}")
                    onPaidEvent?.invoke(this@RewardAd, adValue)
                }

                rewardedAd?.fullScreenContentCallback = RewardAdCallback(this@RewardAd)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                onLoadFailure?.invoke(this@RewardAd, error)
                LogUtils.appDebugInfo(TAG, "IAA-RewardAd onAdFailedToLoad adId:$adUnitId adHash:${System.identityHashCode(this@RewardAd)} code:${error.code} msg:${error.message}")
                // onLoadFailure runs before this reset, so it still sees any earlier rewardedAd.
                rewardedAd = null
            }
        })
    }
}
