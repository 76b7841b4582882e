/*
 * Requests attribution results from the v2/attribution/resolve endpoint and deduplicates and
 * sequences them across several source types. resolve() builds a key for every type except IP_UA.
 * If auth isn't ready, it defers the call until onAuthReady(). Otherwise it filters out stale,
 * already-reported and in-flight keys before doResolve() posts the request. doResolve() retries a
 * 401 once after 1s, finishes with null 200ms after an error, and hands a success to
 * finishSuccessfulRequest(), which stores the first accepted match. The begin…Session methods bump
 * generation counters so that earlier requests of those types are dropped.
 */
package app.campaign

import android.os.Handler
import android.os.Looper
import storage.PreferenceStore
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.http.api.AppScope
import com.valvazo.playhouse.model.entity.ResolveData
import com.calvatec.app.util.RequestWrapApi
import org.json.JSONObject
import analytics.EventTracker2
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 归因请求管理器
 *
 * 职责：调用 v2/attribution/resolve 接口，获取归因结果
 *
 * 请求逻辑：
 *   1. 401：1s 后重新请求一次归因接口
 *   2. 其他错误：200ms 后结束请求，回调 null
 *   3. 成功：采集结果并停止请求
 *   广播：通过回调接口通知外部
 */
object AttributionV2Manager {

    private val requestApi = RequestWrapApi()
    private val mainHandler = Handler(Looper.getMainLooper())

    // 归因结果
    @Volatile
    private var resolvedData: ResolveData? = null
    /**
     * resolvedData and resolveType are written together, only inside lock in
     * finishSuccessfulRequest, and read without lock by the getters. resolveType holds the raw
     * ATTRIBUTE_TYPE_* string that getResolveTypeLabel maps.
     */
    @Volatile
    private var resolveType: String? = null

    // auth 就绪前缓存的归因请求
    @Volatile
    private var authReady = false
    /**
     * Closures queued by resolve() while authReady is false; onAuthReady() drains them once, in
     * insertion order.
     */
    private val pendingResolves = mutableListOf<() -> Unit>()
    /**
     * Set by the first matched result from a keyed (non-IP_UA) source; after that, no result
     * replaces resolvedData. IP_UA results never set it.
     */
    private val globalResultClaimed = AtomicBoolean(false)

    // 来源generation
    private var globalGeneration: Long = 0
    /**
     * Session counters for clipboard and deeplink/universal-link sources. A key captures the value
     * at resolve time and becomes stale once the counter moves on.
     */
    private var clipboardGeneration: Long = 0
    private var externalGeneration: Long = 0

    /**
     * Identity of one source-specific request. Null arguments are stored as "", so null and empty
     * compare equal under the data-class equality used by isDuplicateSource.
     */
    private data class AttributionRequestKey(
        val attributeType: String,
        val sourceGeneration: Long,
        val uniqueId: String,
        val campaign: String,
        val clickId: String,
        val campaignId: String,
        val adId: String,
        val adName: String,
        val browserId: String
    )

    /**
     * Last key per type that reached finishSuccessfulRequest within its generation, matched or
     * not; a later equal key of that type is skipped. Session begins remove the affected types.
     */
    private val lastSourceByType = mutableMapOf<String, AttributionRequestKey>()
    /**
     * Keys deferred before auth, used to refuse a second identical deferral.
     */
    private val pendingSources = mutableSetOf<AttributionRequestKey>()
    /**
     * Keys with a request currently running; the mark is removed on every completion path,
     * including stale drops.
     */
    private val inFlightSources = mutableSetOf<AttributionRequestKey>()
    /**
     * Guards the key sets, the map, the generations, pendingResolves and writes to authReady.
     */
    private val lock = Any()

    /**
     * 发起归因请求
     */
    fun resolve(
        attributeType: String,
        uniqueId: String? = null,
        campaign: String? = null,
        clickId: String? = null,
        campaignId: String? = null,
        adId: String? = null,
        adName: String? = null,
        browserId: String? = null,
        requestId: String = UUID.randomUUID().toString(),
        afRawData: String? = null,
        onResult: (ResolveData?) -> Unit = {}
    ) {
        LogUtils.appDebugInfo("AttributionV2Manager", "resolve... type:$attributeType requestId:$requestId uniqueId:$uniqueId campaign:$campaign clickId:$clickId campaignId:$campaignId adId:$adId adName:$adName browserId:$browserId afRawDataLength:${afRawData?.length ?: 0}")

        val requestGeneration: Long
        // IP_UA gets no key, so it skips all dedup checks and isSourceSessionValid always passes
        // for it.
        val sourceKey = synchronized(lock) {
            if (attributeType != "ATTRIBUTE_TYPE_IP_UA") {
                // Other types, such as CLIENT_MONITOR, use generation 0 and are never invalidated
                // by a session change.
                val sourceGeneration = when (attributeType) {
                    "ATTRIBUTE_TYPE_DEEPLINK",
                    "ATTRIBUTE_TYPE_UNIVERSAL_LINK" -> externalGeneration
                    "ATTRIBUTE_TYPE_CLIPBOARD" -> clipboardGeneration
                    else -> 0L
                }
                AttributionRequestKey(
                    attributeType,
                    sourceGeneration,
                    uniqueId ?: "",
                    campaign ?: "",
                    clickId ?: "",
                    campaignId ?: "",
                    adId ?: "",
                    adName ?: "",
                    browserId ?: ""
                )
            } else {
                null
            }
        }

        synchronized(lock) {
            if (!authReady) {
                if (sourceKey != null) {
                    // A duplicate deferred source returns here without being queued, so its
                    // onResult is never called.
                    if (pendingSources.any { isDuplicateSource(it, sourceKey) }) {
                        LogUtils.appDebugInfo("AttributionV2Manager", "resolve... duplicate pending source, skip type:$attributeType requestId:$requestId")
                        return
                    }
                    pendingSources.add(sourceKey)
                }
                // Captured so the flushed closure can drop itself if globalGeneration differs at
                // flush time.
                val pendingGeneration = globalGeneration
                LogUtils.appDebugInfo("AttributionV2Manager", "resolve... auth not ready, defer type:$attributeType requestId:$requestId")
                // The queued closure removes its key from pendingSources and then re-enters
                // resolve(). By then authReady is true, so the deferral branch is skipped.
                pendingResolves.add {
                    val stillPending = synchronized(lock) {
                        if (sourceKey != null) {
                            pendingSources.remove(sourceKey)
                        }
                        // Example: a clipboard key queued at clipboardGeneration 2 is dropped if
                        // beginNewClipboardSession() moved the counter to 3 before auth became
                        // ready, and onResult is not called.
                        pendingGeneration == globalGeneration && isSourceSessionValid(sourceKey)
                    }
                    if (!stillPending) {
                        LogUtils.appDebugInfo("AttributionV2Manager", "resolve... stale pending request, drop type:$attributeType requestId:$requestId")
                        return@add
                    }
                    resolve(
                        attributeType, uniqueId, campaign, clickId, campaignId,
                        adId, adName, browserId, requestId, afRawData, onResult
                    )
                }
                return
            }
        }

        synchronized(lock) {
            // Every later completion compares against this captured value before applying a
            // result.
            requestGeneration = globalGeneration
            if (!isSourceSessionValid(sourceKey)) {
                LogUtils.appDebugInfo("AttributionV2Manager", "resolve... stale source session, skip type:$attributeType requestId:$requestId")
                return
            }
            // Only successful completions record lastSourceByType, so a source that ended in an
            // error can be requested again.
            if (sourceKey != null && lastSourceByType[attributeType]?.let { lastSource -> isDuplicateSource(lastSource, sourceKey) } == true) {
                LogUtils.appDebugInfo("AttributionV2Manager", "resolve... source already reported, skip type:$attributeType requestId:$requestId")
                return
            }
            if (sourceKey != null && inFlightSources.any { isDuplicateSource(it, sourceKey) }) {
                LogUtils.appDebugInfo("AttributionV2Manager", "resolve... duplicate in-flight source, skip type:$attributeType requestId:$requestId")
                return
            }
            if (sourceKey != null) {
                // The key is marked in flight under the same lock as the checks, so two concurrent
                // identical calls cannot both pass.
                inFlightSources.add(sourceKey)
            }
        }

        // Null arguments are sent as empty strings. afRawData and requestId are sent but are not
        // part of the dedup key.
        val params = mapOf(
            "attribute_type" to attributeType,
            "request_id" to requestId,
            "unique_id" to (uniqueId ?: ""),
            "campaign" to (campaign ?: ""),
            "click_id" to (clickId ?: ""),
            "campaign_id" to (campaignId ?: ""),
            "ad_id" to (adId ?: ""),
            "ad_name" to (adName ?: ""),
            "af_raw_data" to (afRawData ?: ""),
            "browser_id" to (browserId ?: "")
        )

            // Each top-level request gets a fresh claimed flag that its retry shares, so only one
            // completion path (success, error finish or abandoned retry) finishes it.
            doResolve(params, 0, requestGeneration, sourceKey, AtomicBoolean(false), onResult)
    }

    /**
     * 执行归因请求，失败时按规则处理：
     *   401   → 1s 后重新请求一次
     *   其他  → 200ms 后结束请求，回调 null
     *   成功  → 采集结果，广播，停止重试
     */
    private fun doResolve(
        params: Map<String, Any?>,
        attempt: Int,
        generation: Long,
        sourceKey: AttributionRequestKey?,
        claimed: AtomicBoolean,
        onResult: (ResolveData?) -> Unit
    ) {
        // Null-completion for this attempt. The same Runnable instance is posted on error and
        // removed on a 401 retry.
        val finish = Runnable {
            completeRequest(generation, sourceKey, claimed, onResult)
        }
        // HashMap<String, Any> can't hold nulls, so null values become "" in the copy.
        requestApi.postCommon<ResolveData>(
            viewModelScope = AppScope.coroutineIOScope,
            url = "v2/attribution/resolve",
            clazz = ResolveData::class.java,
            isShowLoad = false,
            params = HashMap<String, Any>(params.mapValues { it.value ?: "" }),
            onSuccess = { data ->
                if (!claimed.compareAndSet(false, true)) {
                    // Another completion of this request already claimed it, so a late success is
                    // ignored.
                    return@postCommon
                }
                if (!isCurrentGeneration(generation)) {
                    LogUtils.appDebugInfo("AttributionV2Manager", "resolve onSuccess... stale generation, drop requestId:${params["request_id"]}")
                    // Stale results only clear the in-flight mark; onResult is not invoked.
                    removeInFlightSource(sourceKey)
                    return@postCommon
                }
                if (!isCurrentSource(sourceKey)) {
                    LogUtils.appDebugInfo("AttributionV2Manager", "resolve onSuccess... stale source session, drop requestId:${params["request_id"]}")
                    removeInFlightSource(sourceKey)
                    return@postCommon
                }
                LogUtils.appDebugInfo("AttributionV2Manager", "resolve onSuccess... matched:${data.matched} data:$data")

                if (data.matched) {
                    trackEvent(
                        "dev_appflyer_v2_resolve_success", params,
                        "matched" to true,
                        "open_content" to (data.openContent == true),
                        "drama_id" to (data.dramaId ?: ""),
                        "channel" to (data.channel ?: ""),
                        "campaign" to (data.campaign ?: ""),
                        "paypoint" to (data.paypoint),
                        "attempt" to attempt
                    )
                } else {
                    // Failures share one event name and are told apart by reason: not_match here,
                    // error and http_401 below.
                    trackEvent("dev_appflyer_v2_resolve_fail", params,
                        "reason" to "not_match",
                        "attempt" to attempt)
                }

                finishSuccessfulRequest(if (data.matched) data else null, generation, sourceKey, onResult)
            },
            onError = { msg ->
                LogUtils.appDebugInfo("AttributionV2Manager", "resolve onError")
                trackEvent("dev_appflyer_v2_resolve_fail", params,
                    "reason" to "error",
                    "attempt" to attempt)
                mainHandler.postDelayed(finish, 200)
            },
            onReasonInfo = { type, statusCode, displayData ->
                if (isCurrentGeneration(generation) && isCurrentSource(sourceKey) && statusCode == 401 && attempt < 1) {
                    // attempt < 1 allows a single retry: attempt 0 hitting 401 retries as attempt
                    // 1, and a second 401 schedules nothing here.
                    val nextAttempt = attempt + 1
                    LogUtils.appDebugInfo("AttributionV2Manager", "resolve onReasonInfo... 401, retry after 1000ms, attempt:$nextAttempt")
                    trackEvent("dev_appflyer_v2_resolve_fail", params,
                        "reason" to "http_401",
                        "attempt" to nextAttempt)
                    // Cancels this attempt's null-completion if onError already posted it, so the
                    // pending finish cannot end the request before the retry.
                    mainHandler.removeCallbacks(finish)
                    mainHandler.postDelayed({
                        // Rechecked after the 1s delay, because a session change during it makes
                        // the retry stale. In that case completeRequest ends the request and skips
                        // onResult, since the source is no longer valid.
                        if (isCurrentGeneration(generation) && isCurrentSource(sourceKey)) {
                            doResolve(params, attempt + 1, generation, sourceKey, claimed, onResult)
                        } else {
                            completeRequest(generation, sourceKey, claimed, onResult)
                        }
                    }, 1000L)
                }
            }
        )
    }

    private fun completeRequest(
        generation: Long,
        sourceKey: AttributionRequestKey?,
        claimed: AtomicBoolean,
        onResult: (ResolveData?) -> Unit
    ) {
        // Ensures at most one completion per request across the error, retry and success paths.
        if (!claimed.compareAndSet(false, true)) {
            return
        }
        // The in-flight mark is cleared even when stale, but null is reported only while the
        // generation and source session are still current.
        val shouldNotifyNull = synchronized(lock) {
            if (sourceKey != null) {
                inFlightSources.remove(sourceKey)
            }
            generation == globalGeneration && isSourceSessionValid(sourceKey)
        }
        if (shouldNotifyNull) {
            onResult(null)
        }
    }

    private fun finishSuccessfulRequest(
        data: ResolveData?,
        generation: Long,
        sourceKey: AttributionRequestKey?,
        onResult: (ResolveData?) -> Unit
    ) {
        val shouldApplyResult = synchronized(lock) {
            // synchronized is inline, so the return inside this block exits
            // finishSuccessfulRequest entirely and stale results never reach onResult.
            if (generation != globalGeneration || !isSourceSessionValid(sourceKey)) {
                if (sourceKey != null) {
                    inFlightSources.remove(sourceKey)
                }
                return
            }
            if (sourceKey != null) {
                inFlightSources.remove(sourceKey)
                // Recorded for unmatched results too, so an unmatched source is not re-requested
                // in the same session.
                lastSourceByType[sourceKey.attributeType] = sourceKey
            }
            val shouldApply = when {
                data == null -> false
                // IP_UA applies only while no keyed source has claimed, and it doesn't claim
                // itself. An IP_UA match followed by a clipboard match leaves the clipboard data
                // with resolveType CLIPBOARD.
                sourceKey == null -> {
                    if (globalResultClaimed.get()) {
                        false
                    } else {
                        resolvedData = data
                        resolveType = "ATTRIBUTE_TYPE_IP_UA"
                        true
                    }
                }
                else -> {
                    // Only the first keyed match wins. Later keyed matches still reach onResult
                    // but leave resolvedData unchanged.
                    val claimed = globalResultClaimed.compareAndSet(false, true)
                    if (claimed) {
                        resolvedData = data
                        resolveType = sourceKey.attributeType
                    }
                    claimed
                }
            }
            shouldApply
        }
        if (data != null && shouldApplyResult) {
            LogUtils.appDebugInfo("AttributionV2Manager", "finishSuccessfulRequest... accepted global result data:$data")
            // Exposure is tracked only for the result that became the global one.
            AttributionTracker.trackAppOpenExposure(data)
        } else if (data != null) {
            LogUtils.appDebugInfo("AttributionV2Manager", "finishSuccessfulRequest... source reported after global result data:$data")
        }
        // Called for every non-stale success, with null when the result was unmatched.
        onResult(data)
    }

    /** 获取归因结果 */
    fun getResolvedData(): ResolveData? = resolvedData

    /** 归因来源标签："deeplink"/"ip_ua"/"clipboard"/"client_monitor"，未知时为空 */
    fun getResolveTypeLabel(): String {
        val type = resolveType ?: return ""
        return when (type) {
            "ATTRIBUTE_TYPE_DEEPLINK",
            "ATTRIBUTE_TYPE_UNIVERSAL_LINK" -> "deeplink"
            "ATTRIBUTE_TYPE_IP_UA" -> "ip_ua"
            "ATTRIBUTE_TYPE_CLIPBOARD" -> "clipboard"
            "ATTRIBUTE_TYPE_CLIENT_MONITOR" -> "client_monitor"
            else -> ""
        }
    }

    /**
     * Lock-taking wrappers for callbacks that run outside lock; isSourceSessionValid expects its
     * caller to hold lock already.
     */
    private fun isCurrentGeneration(generation: Long): Boolean = synchronized(lock) {
        generation == globalGeneration
    }

    private fun isCurrentSource(sourceKey: AttributionRequestKey?): Boolean = synchronized(lock) {
        isSourceSessionValid(sourceKey)
    }

    /**
     * Null keys (IP_UA) and generation-0 types always count as valid.
     */
    private fun isSourceSessionValid(sourceKey: AttributionRequestKey?): Boolean {
        if (sourceKey == null) {
            return true
        }
        return when (sourceKey.attributeType) {
            "ATTRIBUTE_TYPE_CLIPBOARD" -> sourceKey.sourceGeneration == clipboardGeneration
            "ATTRIBUTE_TYPE_DEEPLINK",
            "ATTRIBUTE_TYPE_UNIVERSAL_LINK" -> sourceKey.sourceGeneration == externalGeneration
            else -> true
        }
    }

    /**
     * Keys from different types or generations never match.
     */
    private fun isDuplicateSource(left: AttributionRequestKey, right: AttributionRequestKey): Boolean {
        if (left.attributeType != right.attributeType || left.sourceGeneration != right.sourceGeneration) {
            return false
        }
        // Deeplinks in one session match on a shared non-empty uniqueId or clickId even when other
        // fields differ. For example, two links with clickId "c1" but different campaigns are
        // duplicates. Other types need full equality.
        if (left.attributeType == "ATTRIBUTE_TYPE_DEEPLINK") {
            if ((left.uniqueId.isNotEmpty() && left.uniqueId == right.uniqueId) ||
                (left.clickId.isNotEmpty() && left.clickId == right.clickId)) {
                return true
            }
        }
        return left == right
    }

    /** 上报埋点，仅当 SP 中 key_dev_appflyer_track_switch 为 true 时触发 */
    private fun trackEvent(eventName: String, params: Map<String, Any?>?, vararg extra: Pair<String, Any?>) {
        // Any exception from the preference, the JSON or the tracker is swallowed, so tracking
        // does not interrupt the request flow.
        try {
            // Tracking is off when the preference is missing.
            val track = PreferenceStore.getBoolean("key_dev_appflyer_track_switch", false)
            if (!track) {
                return
            }
            val json = JSONObject()
            params?.forEach { json.put(it.key, it.value) }
            // Extras are put after params, so an extra such as campaign overwrites the request's
            // campaign value in the event.
            extra.forEach { json.put(it.first, it.second) }
            EventTracker2.getInstance().trackEvent(eventName, json)
        } catch (_: Exception) {
        }
    }

    /** 标记 auth 就绪，flush 所有缓存的归因请求 */
    fun onAuthReady() {
        // Only the first call flushes; later calls return at once. The queue is copied and cleared
        // under lock, then run outside it.
        val list = synchronized(lock) {
            if (authReady) {
                return
            }
            authReady = true
            val copy = pendingResolves.toList()
            pendingResolves.clear()
            copy
        }
        LogUtils.appDebugInfo("AttributionV2Manager", "onAuthReady... flush ${list.size} pending resolve")
        // Each closure re-checks staleness and calls resolve(), which now goes to the request
        // path.
        list.forEach { it() }
    }

    private fun removeInFlightSource(sourceKey: AttributionRequestKey?) {
        if (sourceKey == null) {
            return
        }
        synchronized(lock) {
            inFlightSources.remove(sourceKey)
        }
    }

    fun beginNewClipboardSession() {
        val generation = synchronized(lock) {
            // Invalidates pending, in-flight and retrying clipboard requests from the previous
            // session, and lets the same clipboard source be reported again.
            clipboardGeneration++
            lastSourceByType.remove("ATTRIBUTE_TYPE_CLIPBOARD")
            clipboardGeneration
        }
        LogUtils.appDebugInfo("AttributionV2Manager", "beginNewClipboardSession... generation:$generation")
    }

    fun beginNewExternalIntentSession() {
        val generations = synchronized(lock) {
            // An external intent also starts a new clipboard session, so earlier deeplink,
            // universal-link and clipboard requests all become stale.
            externalGeneration++
            clipboardGeneration++
            lastSourceByType.remove("ATTRIBUTE_TYPE_DEEPLINK")
            lastSourceByType.remove("ATTRIBUTE_TYPE_UNIVERSAL_LINK")
            lastSourceByType.remove("ATTRIBUTE_TYPE_CLIPBOARD")
            externalGeneration to clipboardGeneration
        }
        LogUtils.appDebugInfo("AttributionV2Manager", "beginNewExternalIntentSession... externalGeneration:${generations.first} clipboardGeneration:${generations.second}")
    }

}
