/*
 * Picks a rewarded ad unit id from the placement and the user's geo tier, asking the server for
 * the tier once. requestGeoTier sends a single POST and queues callers' callbacks under lock.
 * Success or error is posted to the main thread, where resolveGeoTier stores the tier, marks it
 * resolved, drops preloaded ads if the tier changed and runs the queued callbacks. Until then
 * currentGeoTier is ALL.
 */
package com.calvatec.app.ad

import com.google.gson.annotations.SerializedName
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.MainThreadExecutor
import com.calvatec.app.util.RequestWrapApi

object AdUnitResolver {

    private const val TAG = "RewardAdUnitMapper"

    /**
     * The server's field may arrive as geo_tier or geoTier; onGeoTierSuccess prefers the
     * snake-case one when both are set.
     */
    data class GeoTierResponse(
        @SerializedName("geo_tier") val geoTierSnake: String? = null,
        @SerializedName("geoTier") val geoTierCamel: String? = null
    )

    data class Key(
        val position: RewardAdPosition,
        val geoTier: RewardAdGeoTier
    )

    private val requestApi = RequestWrapApi()
    private val lock = Any()
    /**
     * Callbacks from callers that arrived before the tier was known; guarded by lock and emptied
     * on each resolveGeoTier call.
     */
    private val pendingCallbacks = ArrayList<(RewardAdGeoTier) -> Unit>()

    @Volatile
    private var currentGeoTier: RewardAdGeoTier = RewardAdGeoTier.ALL

    @Volatile
    private var geoTierResolved = false

    /**
     * Set once the POST is sent, so concurrent requestGeoTier calls only queue their callback
     * instead of sending another.
     */
    @Volatile
    private var requestInFlight = false

    // Ad units used in debug and QA builds, chosen by geo tier only.
    private val adUnitsByTier: Map<RewardAdGeoTier, String> = mapOf(
        RewardAdGeoTier.US to "YOUR_REWARD_AD_UNIT_ID_US",
        RewardAdGeoTier.T1 to "YOUR_REWARD_AD_UNIT_ID_T1",
        RewardAdGeoTier.ALL to "YOUR_REWARD_AD_UNIT_ID_ALL"
    )

    /**
     * Release builds look up by placement and tier; a pair missing here yields an empty id.
     */
    private val adUnitsByPositionTier: Map<Key, String> = mapOf(
        Key(RewardAdPosition.UnlockEpisode, RewardAdGeoTier.US) to "YOUR_REWARD_EPISODE_AD_UNIT_ID_US",
        Key(RewardAdPosition.UnlockEpisode, RewardAdGeoTier.T1) to "YOUR_REWARD_EPISODE_AD_UNIT_ID_T1",
        Key(RewardAdPosition.UnlockEpisode, RewardAdGeoTier.ALL) to "YOUR_REWARD_EPISODE_AD_UNIT_ID_ALL",
        Key(RewardAdPosition.TaskCenter, RewardAdGeoTier.US) to "YOUR_REWARD_TASK_CENTER_AD_UNIT_ID_US",
        Key(RewardAdPosition.TaskCenter, RewardAdGeoTier.T1) to "YOUR_REWARD_TASK_CENTER_AD_UNIT_ID_T1",
        Key(RewardAdPosition.TaskCenter, RewardAdGeoTier.ALL) to "YOUR_REWARD_TASK_CENTER_AD_UNIT_ID_ALL",
        Key(RewardAdPosition.AiChatDiamonds, RewardAdGeoTier.US) to "YOUR_REWARD_AI_CHAT_DIAMONDS_AD_UNIT_ID_US",
        Key(RewardAdPosition.AiChatDiamonds, RewardAdGeoTier.T1) to "YOUR_REWARD_AI_CHAT_DIAMONDS_AD_UNIT_ID_T1",
        Key(RewardAdPosition.AiChatDiamonds, RewardAdGeoTier.ALL) to "YOUR_REWARD_AI_CHAT_DIAMONDS_AD_UNIT_ID_ALL"
    )

    fun resolveGeoTier(source: String, tier: RewardAdGeoTier) {
        val previousTier = currentGeoTier
        // Copying and clearing under the lock means each queued callback runs once, and they run
        // after the lock is released.
        val pendingSnapshot = synchronized(lock) {
            currentGeoTier = tier
            geoTierResolved = true
            pendingCallbacks.toList().also { pendingCallbacks.clear() }
        }
        LogUtils.appDebugInfo(
            TAG,
            "IAA-RewardAd geo tier request $source resolved:${tier.value} previous:${previousTier.value}"
        )
        // Preloaded ads were loaded for the old tier's unit, so the cache is dropped only when the
        // tier actually changes, e.g. ALL to US.
        if (previousTier != tier) {
            RewardAdPreloadManager.clearCache()
        }
        pendingSnapshot.forEach { callback -> callback.invoke(tier) }
    }

    fun runWithCurrentTier(block: (RewardAdGeoTier) -> Unit) = block.invoke(currentGeoTier)

    fun onGeoTierSuccess(response: GeoTierResponse) {
        val value = response.geoTierSnake ?: response.geoTierCamel
        resolveOnMainThread(RewardAdGeoTier.fromValueOrDefault(value), "success:$value")
    }

    fun onGeoTierError(error: String) {
        // An error still marks the tier resolved as ALL, so later requestGeoTier calls send
        // nothing.
        resolveOnMainThread(RewardAdGeoTier.ALL, "failed:$error")
    }

    fun resolveOnMainThread(tier: RewardAdGeoTier, source: String) {
        MainThreadExecutor.runOnMainThread {
            resolveGeoTier(source, tier)
        }
    }

    fun requestGeoTier(onReady: ((RewardAdGeoTier) -> Unit)? = null) {
        val shouldRequest = synchronized(lock) {
            if (geoTierResolved) return@synchronized false
            if (onReady != null) {
                pendingCallbacks.add(onReady)
            }
            // A caller arriving while the request is pending only adds its callback.
            if (requestInFlight) return@synchronized false
            requestInFlight = true
            true
        }

        // Already resolved: nothing was queued above, so onReady is posted to the main thread with
        // the current tier.
        if (geoTierResolved) {
            if (onReady != null) {
                MainThreadExecutor.runOnMainThread {
                    runWithCurrentTier(onReady)
                }
            }
            return
        }
        if (!shouldRequest) return

        LogUtils.appDebugInfo(TAG, "IAA-RewardAd geo tier request start")

        requestApi.postCommon(
            url = "v1/config/geo_tier",
            clazz = GeoTierResponse::class.java,
            isShowLoad = false,
            params = LinkedHashMap<String, Any>(),
            onSuccess = { response ->
                onGeoTierSuccess(response)
            },
            onError = { error ->
                onGeoTierError(error)
            }
        )
    }

    fun isGeoTierResolved(): Boolean = geoTierResolved

    fun resolveAdUnit(
        position: RewardAdPosition,
        geoTier: RewardAdGeoTier = parseGeoTier()
    ): RewardAdUnitResult {
        // Debug and QA builds ignore the placement and pick by tier alone.
        val adUnitId = if (AppUtils.isDebug() || AppUtils.isQa()) {
            adUnitsByTier[geoTier].orEmpty()
        } else {
            adUnitsByPositionTier[Key(position, geoTier)].orEmpty()
        }
        // A blank id is logged and still returned in the result.
        if (adUnitId.isBlank()) {
            LogUtils.appDebugInfo(
                TAG,
                "IAA-RewardAd missing ad unit position:${position.value} geoTier:${geoTier.value}"
            )
        }
        return RewardAdUnitResult(
            adUnitId = adUnitId,
            position = position,
            geoTier = geoTier
        )
    }

    fun parseGeoTier(geoTierValue: String? = null): RewardAdGeoTier {
        // A non-blank value is parsed with fromValue; null or blank falls back to the stored tier,
        // which is ALL before any resolution.
        return if (!geoTierValue.isNullOrBlank()) {
            RewardAdGeoTier.fromValue(geoTierValue)
        } else {
            currentGeoTier
        }
    }
}
