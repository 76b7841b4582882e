/*
 * Keeps at most one loaded reward ad per position, starts loads on request and hands a fresh,
 * matching ad to show. A preload waits for the geo tier to resolve, then checks consent and the ad
 * unit. It then either reuses a matching cached ad, joins a load already running for that
 * position, or starts a new load whose callbacks fill the cache and notify every waiting listener.
 * The two maps, cache and inFlight, are the shared state, and every access to them goes through
 * lock. show takes the ad out of the cache, so each loaded ad is shown at most once, and it
 * reports NoReadyAd when nothing usable is cached.
 */
package com.calvatec.app.ad

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.valvazo.common.util.LogUtils
import ads.reward.RewardAd

object RewardAdPreloadManager {

    /**
     * Every read and write of cache and inFlight in this object happens inside synchronized(lock),
     * so the reuse, join and start decisions in preloadResolved see a consistent pair of maps.
     */
    private val lock = Any()

    /**
     * Pairs a loaded ad with the unit it was loaded for and the wall-clock time the load finished.
     */
    private data class CachedRewardAd(
        val ad: RewardAd,
        val adUnit: RewardAdUnitResult,
        val loadedAt: Long
    ) {
        // Age is measured with the wall clock: an ad loaded 3_599_999 ms ago still passes, one
        // loaded 3_600_000 ms ago fails, and an invalid ad fails at any age.
        fun isFresh(): Boolean {
            // Cached ads are considered stale after one hour.
            return ad.isValid() &&
                    System.currentTimeMillis() - loadedAt < 3_600_000L
        }

        // A fresh ad still counts only when its tier and unit id equal the ones the caller expects
        // now, so a tier change after loading makes a fresh entry unusable.
        fun matches(expectedUnit: RewardAdUnitResult): Boolean {
            return isFresh() &&
                    adUnit.geoTier == expectedUnit.geoTier &&
                    adUnit.adUnitId == expectedUnit.adUnitId
        }
    }

    /**
     * Entries leave this map when shown, when found stale or mismatched by getState, show or
     * preloadResolved, or through clearCache.
     */
    private val cache = LinkedHashMap<RewardAdPosition, CachedRewardAd>()
    /**
     * A key here means a load for that position is running; its list holds the listeners to notify
     * when it ends and may be empty.
     */
    private val inFlight = LinkedHashMap<RewardAdPosition, MutableList<PreloadListener>>()

    fun preload(
        activity: Activity,
        position: RewardAdPosition,
        geoTier: RewardAdGeoTier? = null,
        listener: PreloadListener? = null
    ) {
        // Until the tier is known, the call re-enters itself from the resolver callback with the
        // resolved tier as an explicit override, and the listener hears nothing before then.
        if (!AdUnitResolver.isGeoTierResolved()) {
            AdUnitResolver.requestGeoTier { resolved ->
                preload(activity, position, resolved, listener)
            }
            return
        }

        preloadResolved(activity, position, listener, geoTier)
    }

    /**
     * Besides reporting, this prunes: a cached entry that fails matches is released and removed,
     * so a later show finds nothing for that position.
     */
    fun getState(position: RewardAdPosition): RewardAdPreloadState {
        synchronized(lock) {
            val expectedUnit = AdUnitResolver.resolveAdUnit(position)
            val cached = cache[position]
            if (cached?.matches(expectedUnit) == true) {
                LogUtils.appDebugInfo(
                    "RewardAdPreloadManager",
                    "IAA-RewardAd state ready position:${position.value} adUnit:${cached.adUnit.adUnitId} ageMs:${System.currentTimeMillis() - cached.loadedAt} adHash:${System.identityHashCode(cached.ad)}"
                )
                return RewardAdPreloadState.Ready
            }
            if (cached != null) {
                LogUtils.appDebugInfo(
                    "RewardAdPreloadManager",
                    "IAA-RewardAd state expired position:${position.value} adUnit:${cached.adUnit.adUnitId} ageMs:${System.currentTimeMillis() - cached.loadedAt} adHash:${System.identityHashCode(cached.ad)}"
                )
                // The ad is released through clearRewardedAd before its entry is dropped.
                cache.remove(position)?.ad?.clearRewardedAd()
            }
            // Ready takes priority over Loading; Idle is returned only when there is no usable ad
            // and no running load.
            if (position in inFlight) {
                LogUtils.appDebugInfo(
                    "RewardAdPreloadManager",
                    "IAA-RewardAd state loading position:${position.value}"
                )
                return RewardAdPreloadState.Loading
            }
        }
        LogUtils.appDebugInfo(
            "RewardAdPreloadManager",
            "IAA-RewardAd state idle position:${position.value}"
        )
        return RewardAdPreloadState.Idle
    }

    /**
     * Shows a preloaded ad immediately when [getState] returns [RewardAdPreloadState.Ready].
     */
    fun show(
        activity: Activity,
        request: RewardAdShowRequest,
        listener: RewardedAdCallback
    ): RewardAdShowResult {
        // The entry is removed whether or not it matches, so a ready ad is consumed by this call
        // and a mismatched one is released instead of being put back.
        val expectedUnit = AdUnitResolver.resolveAdUnit(request.position)
        val cached = synchronized(lock) {
            val removed = cache.remove(request.position)
            if (removed != null && removed.matches(expectedUnit)) {
                removed
            } else {
                removed?.ad?.clearRewardedAd()
                null
            }
        } ?: run {
            LogUtils.appDebugInfo(
                "RewardAdPreloadManager",
                "IAA-RewardAd show cache miss position:${request.position.value}"
            )
            // This return leaves show itself, not just the run block, so nothing below runs on a
            // cache miss.
            return RewardAdShowResult.NoReadyAd
        }

        val rewardAd = cached.ad

        LogUtils.appDebugInfo(
            "RewardAdPreloadManager",
            "IAA-RewardAd show cached position:${request.position.value} geoTier:${cached.adUnit.geoTier.value} adUnit:${cached.adUnit.adUnitId} ageMs:${System.currentTimeMillis() - cached.loadedAt} adHash:${System.identityHashCode(rewardAd)} platform:${rewardAd.resolvedPlatform}"
        )

        // Caller extras go in first. ad_position is added only when absent, while ad_unit_id,
        // geo_tier and is_preload always overwrite the caller's values. For example, caller keys
        // ad_position "x" and geo_tier "y" keep "x" but take the cached tier. A blank orderId such
        // as "  " is left out.
        val extras = mutableMapOf<String, Any>().apply {
            putAll(request.extras)
            if (!request.extras.containsKey("ad_position")) {
                put("ad_position", request.position.value)
            }
            put("ad_unit_id", cached.adUnit.adUnitId)
            put("geo_tier", cached.adUnit.geoTier.value)
            put("is_preload", true)
            request.orderId?.takeIf { it.isNotBlank() }?.let { put("orderId", it) }
        }

        rewardAd.setCustomData2(request.customData).setContentCallback(
            object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    // Secure mode starts when full-screen content appears and is turned off again
                    // on show failure or on dismissal.
                    SecureWindowManager.INSTANCE.enableSecure(activity)
                    LogUtils.appDebugInfo(
                        "RewardAdPreloadManager",
                        "IAA-RewardAd show cached onShow position:${request.position.value} adUnit:${cached.adUnit.adUnitId} adHash:${System.identityHashCode(rewardAd)} platform:${rewardAd.resolvedPlatform}"
                    )
                    RewardAdAnalytics.trackEvent(
                        "iaa_ad_show",
                        request.position,
                        adUnitId = cached.adUnit.adUnitId,
                        tier = cached.adUnit.geoTier,
                        "status" to "show"
                    )
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    SecureWindowManager.INSTANCE.disableSecure(activity)
                    LogUtils.appDebugInfo(
                        "RewardAdPreloadManager",
                        "IAA-RewardAd show cached failed position:${request.position.value} adUnit:${cached.adUnit.adUnitId} adHash:${System.identityHashCode(rewardAd)} errorCode:${adError.code} errorMsg:${adError.message}"
                    )
                    RewardAdAnalytics.trackEvent(
                        "iaa_ad_show",
                        request.position,
                        adUnitId = cached.adUnit.adUnitId,
                        tier = cached.adUnit.geoTier,
                        "status" to "failed",
                        "error_code" to adError.code,
                        "error_message" to adError.message
                    )
                    // A show failure reaches the listener only through this callback, because show
                    // has already returned Shown by then.
                    listener.onAdFailedToShow(rewardAd, adError)
                }

                override fun onAdClicked() {
                    listener.onAdClicked(rewardAd)
                }

                override fun onAdImpression() {
                    // The listener's onAdShown is driven by the impression event, not by
                    // onAdShowedFullScreenContent.
                    listener.onAdShown(rewardAd)
                }
            }
        )

        rewardAd.extras = extras
        // Each paid event goes to the revenue reporter first and then to the optional per-request
        // callback.
        rewardAd.onPaidEvent = { sAd, adValue ->
            AdRevenueReporter.reportAdRevenue(sAd, adValue)
            request.onPaidEvent?.invoke(sAd, adValue)
        }
        // Dismissal logs and tracks completion with its success flag before the listener is told.
        rewardAd.onDismissed = { success, metadata ->
            SecureWindowManager.INSTANCE.disableSecure(activity)
            LogUtils.appDebugInfo(
                "RewardAdPreloadManager",
                "IAA-RewardAd show cached dismiss position:${request.position.value} adUnit:${cached.adUnit.adUnitId} adHash:${System.identityHashCode(rewardAd)} success:$success"
            )
            RewardAdAnalytics.trackEvent(
                "iaa_ad_complete",
                request.position,
                adUnitId = cached.adUnit.adUnitId,
                tier = cached.adUnit.geoTier,
                "success" to success
            )
            listener.onAdDismissed(rewardAd, success, metadata)
        }
        // The reward item from the ad is forwarded unchanged to the listener's onUserEarnedReward.
        rewardAd.show(activity) { rewardItem ->
            listener.onUserEarnedReward(rewardAd, rewardItem)
        }

        return RewardAdShowResult.Shown
    }
    // ── Preload internals ────────────────────────────────────────────────

    private fun preloadResolved(
        activity: Activity,
        position: RewardAdPosition,
        listener: PreloadListener?,
        geoTier: RewardAdGeoTier?
    ) {
        // An explicit geoTier overrides the mapper's current tier. getState and show resolve
        // without it, so a cached ad loaded for another tier fails matches there.
        val adUnit = AdUnitResolver.resolveAdUnit(position, geoTier ?: AdUnitResolver.parseGeoTier())
        // Consent and the unit id are checked before either map is touched, so a blocked request
        // neither joins nor starts a load, and only its own listener hears the failure.
        val consentState = AdConsentManager.getConsentState()

        LogUtils.appDebugInfo(
            "RewardAdPreloadManager",
            "IAA-RewardAd preload request position:${position.value} geoTier:${adUnit.geoTier.value} adUnit:${adUnit.adUnitId} gate:${consentState.canRequestAds}"
        )

        if (!consentState.canRequestAds) {
            LogUtils.appDebugInfo(
                "RewardAdPreloadManager",
                "IAA-RewardAd preload blocked position:${position.value} adUnit:${adUnit.adUnitId} consent:${consentState.consentStatus}"
            )
            listener?.onPreloadFailed(PreloadFailure.ConsentBlocked, null)
            RewardAdAnalytics.trackEvent(
                "iaa_ad_preload",
                position,
                adUnitId = adUnit.adUnitId,
                tier = adUnit.geoTier,
                "status" to "blocked_by_consent"
            )
            return
        }

        if (adUnit.adUnitId.isBlank()) {
            LogUtils.appDebugInfo(
                "RewardAdPreloadManager",
                "IAA-RewardAd preload missing ad unit position:${position.value} geoTier:${adUnit.geoTier.value}"
            )
            listener?.onPreloadFailed(PreloadFailure.MissingAdUnit, null)
            RewardAdAnalytics.trackEvent(
                "iaa_ad_preload",
                position,
                adUnitId = null,
                tier = adUnit.geoTier,
                "status" to "missing_ad_unit"
            )
            return
        }

        synchronized(lock) {
            // This uses the same reuse-or-expire rule as getState, but compared with the unit
            // resolved from the override tier. On reuse the listener is called while the lock is
            // still held.
            cache[position]?.let { cached ->
                if (cached.matches(adUnit)) {
                    LogUtils.appDebugInfo(
                        "RewardAdPreloadManager",
                        "IAA-RewardAd preload reuse ready cache position:${position.value} adUnit:${cached.adUnit.adUnitId} ageMs:${System.currentTimeMillis() - cached.loadedAt} adHash:${System.identityHashCode(cached.ad)}"
                    )
                    listener?.onPreloadReady(cached.ad)
                    return
                }

                LogUtils.appDebugInfo(
                    "RewardAdPreloadManager",
                    "IAA-RewardAd preload remove expired cache position:${position.value} adUnit:${cached.adUnit.adUnitId} ageMs:${System.currentTimeMillis() - cached.loadedAt} adHash:${System.identityHashCode(cached.ad)}"
                )
                cache.remove(position)?.ad?.clearRewardedAd()
            }
            // A concurrent preload for the same position shares the running request. It gets
            // whatever result the first caller's unit produces, and no second load starts.
            inFlight[position]?.let { listeners ->
                LogUtils.appDebugInfo(
                    "RewardAdPreloadManager",
                    "IAA-RewardAd preload join inflight position:${position.value} adUnit:${adUnit.adUnitId} callbackCount:${listeners.size + if (listener != null) 1 else 0}"
                )
                if (listener != null) listeners.add(listener)
                return
            }
            // The in-flight marker is set before the lock is released, so a call arriving while
            // the load below starts will join rather than start a duplicate.
            inFlight[position] = mutableListOf<PreloadListener>().apply {
                if (listener != null) add(listener)
            }
        }

        RewardAdAnalytics.trackEvent(
            "iaa_ad_preload",
            position,
            adUnitId = adUnit.adUnitId,
            tier = adUnit.geoTier,
            "status" to "start"
        )

        // The load callbacks carry the position and unit captured here, so the result is cached
        // under this position with this unit.
        RewardAd.Builder(
            activity,
            adUnit.adUnitId,
            ""
        )
            .withExtras(
                mapOf(
                    "ad_position" to position.value,
                    "geo_tier" to adUnit.geoTier.value,
                    "is_preload" to true
                )
            )
            .withOnLoadSuccess { onPreloadSuccess(position, adUnit, it) }
            .withOnLoadFailure { ad, error -> onPreloadFailure(position, adUnit, ad, error) }
            .build2()
    }

    private fun onPreloadSuccess(
        position: RewardAdPosition,
        adUnit: RewardAdUnitResult,
        rewardAd: RewardAd
    ) {
        LogUtils.appDebugInfo(
            "RewardAdPreloadManager",
            "IAA-RewardAd preload success position:${position.value} geoTier:${adUnit.geoTier.value} adUnit:${adUnit.adUnitId} adHash:${System.identityHashCode(rewardAd)} platform:${rewardAd.resolvedPlatform}"
        )

        // The cache is written before the listeners are drained, so a listener that calls getState
        // or show sees the ad as Ready.
        synchronized(lock) {
            // The ad is cached even when clearCache removed the in-flight marker meanwhile; in
            // that case drainCallbacks simply finds no listeners.
            cache[position] = CachedRewardAd(
                ad = rewardAd,
                adUnit = adUnit,
                loadedAt = System.currentTimeMillis()
            )
        }

        RewardAdAnalytics.trackEvent(
            "iaa_ad_preload",
            position,
            adUnitId = adUnit.adUnitId,
            tier = adUnit.geoTier,
            "status" to "success"
        )

        drainCallbacks(position) { it.onPreloadReady(rewardAd) }
    }

    private fun onPreloadFailure(
        position: RewardAdPosition,
        adUnit: RewardAdUnitResult,
        rewardAd: RewardAd,
        error: LoadAdError
    ) {
        LogUtils.appDebugInfo(
            "RewardAdPreloadManager",
            "IAA-RewardAd preload fail position:${position.value} geoTier:${adUnit.geoTier.value} adUnit:${adUnit.adUnitId} errorCode:${error.code} errorMsg:${error.message}"
        )

        RewardAdAnalytics.trackEvent(
            "iaa_ad_preload",
            position,
            adUnitId = adUnit.adUnitId,
            tier = adUnit.geoTier,
            "status" to "failed",
            "error_code" to error.code,
            "error_message" to error.message
        )

        // Nothing is cached on failure. Removing the in-flight marker through drainCallbacks lets
        // the next preload start a fresh load.
        drainCallbacks(position) { it.onPreloadFailed(PreloadFailure.LoadFailed, error) }
    }

    /**
     * A null position clears every position; otherwise only the one given. Running loads are not
     * stopped, but their waiting listeners are dropped and never notified.
     */
    fun clearCache(position: RewardAdPosition? = null) {
        synchronized(lock) {
            if (position == null) {
                cache.values.forEach { it.ad.clearRewardedAd() }
                cache.clear()
                inFlight.clear()
            } else {
                cache.remove(position)?.ad?.clearRewardedAd()
                inFlight.remove(position)
            }
        }
    }

    /**
     * This entry point is exposed as a static method for Java callers. A null customData becomes
     * an empty string before the request is built.
     */
    @JvmStatic
    fun showRewardAd(
        activity: Activity,
        position: RewardAdPosition,
        customData: String?,
        orderId: String?,
        extras: Map<String, Any>,
        eventHandler: RewardedAdCallback
    ): RewardAdShowResult = show(
        activity = activity,
        request = RewardAdShowRequest(position, customData.orEmpty(), orderId, extras),
        listener = eventHandler
    )

    private fun drainCallbacks(
        position: RewardAdPosition,
        action: (PreloadListener) -> Unit
    ) {
        // Listeners are taken out under the lock and called after it is released, so a listener
        // that calls preload for this position starts a new load instead of joining the finished
        // one.
        val listeners = synchronized(lock) { inFlight.remove(position).orEmpty() }
        listeners.forEach(action)
    }
}
