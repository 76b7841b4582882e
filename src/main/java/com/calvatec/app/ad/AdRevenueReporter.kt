/*
 * Reports ad revenue values for rewarded ads to a remote endpoint, at most once per ad response.
 * reportAdRevenue reads the response info, platform, precision and extras from a RewardAd and an
 * AdValue. It asks shouldReport whether this responseId and orderId are new, then builds an event
 * map. The event is sent on the IO scheduler and the outcome is logged on the main thread.
 * Deduplication state is a set and a map guarded by one lock; entries are removed only when an
 * order conflict rejects a report.
 */
package com.calvatec.app.ad

import ads.reward.RewardAd
import com.valvazo.playhouse.data.repository.datasource.RemoteDataSource
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.http.reponse.CommonResult
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID

object AdRevenueReporter {

    private const val TAG = "AdRevenueReporter"
    /**
     * Guards both collections, so the check and the insert in shouldReport happen as one step
     * across threads.
     */
    private val lock = Any()

    // responseIds already reported, and the responseId each orderId is bound to
    private val reportedResponseIds = LinkedHashSet<String>()

    /**
     * Maps each orderId to the first responseId that claimed it.
     */
    private val orderIdToResponseId = LinkedHashMap<String, String>()

    class ReportSuccessListener(
        private val rewardAd: RewardAd
    ) : Consumer<CommonResult> {
        override fun accept(t: CommonResult) {
            LogUtils.appDebugInfo(TAG, "report success adId=${rewardAd.adUnitId}")
        }
    }

    class ReportFailureListener(
        private val rewardAd: RewardAd
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogUtils.appDebugInfo(TAG, "report fail adId=${rewardAd.adUnitId} err=${t.message}")
        }
    }

    /**
     * 将 RewardAd 与 GMA AdValue 一起执行去重 + 字段映射 + 上报。
     */
    fun reportAdRevenue(sRewardAd: RewardAd, adValue: AdValue) {
        // Without the loaded RewardedAd there is no response info, so nothing is reported.
        val rewardedAd = sRewardAd.rewardedAd
        if (rewardedAd == null) {
            LogUtils.appDebugInfo(TAG, "skip report: rewardedAd null, adId=${sRewardAd.adUnitId}")
            return
        }

        val responseInfo: ResponseInfo = rewardedAd.responseInfo
        val loadedAdapterResponseInfo = responseInfo.loadedAdapterResponseInfo
        // A null responseId becomes blank, which shouldReport rejects.
        val responseId = responseInfo.responseId ?: ""

        val sourcePlatform = sRewardAd.resolvedPlatform
        val sourceRawClass = responseInfo.mediationAdapterClassName ?: ""
        val ourPlatformKey = mapPlatformToKey(sourcePlatform)
        val precisionKey = precisionTypeToKey(adValue.precisionType)

        val extras = sRewardAd.extras
        // Non-blank values other than "0" count as an orderId; an extra of 0 becomes "0" and then
        // null, so no order dedupe runs and no order_id is sent.
        val orderIdStr = extras?.get("orderId")?.toString()?.takeIf { it.isNotBlank() && it != "0" }
        val adPosition = extras?.get("ad_position")?.toString().orEmpty()
        val dramaId = extras?.get("drama_id")?.toString().orEmpty()
        // Only Number values are read; a String such as "3" yields 0.
        val episodeIndex = (extras?.get("episode_index") as? Number)?.toInt() ?: 0

        // Deduplication runs before the event is built, and it marks the response as reported
        // before the request is sent.
        if (!shouldReport(orderIdStr, responseId, sRewardAd.adUnitId)) return

        val event = mutableMapOf<String, Any>(
            "event_id" to UUID.randomUUID().toString(),
            "event_time_millis" to System.currentTimeMillis(),
            "revenue_micros" to adValue.valueMicros,
            "currency_code" to (adValue.currencyCode ?: ""),
            "precision" to precisionKey,
            // 与 ad_source_platform 取值一致
            "ad_platform" to ourPlatformKey,
            "ad_platform_raw" to sourceRawClass,
            "ad_source_platform" to ourPlatformKey,
            "ad_source_platform_raw" to sourceRawClass,
            "ad_source_name" to (loadedAdapterResponseInfo?.adSourceName ?: ""),
            "ad_source_id" to (loadedAdapterResponseInfo?.adSourceId ?: ""),
            "ad_source_instance_name" to (loadedAdapterResponseInfo?.adSourceInstanceName ?: ""),
            "adapter_class_name" to (loadedAdapterResponseInfo?.adapterClassName ?: sourceRawClass),
            "ad_unit_id" to sRewardAd.adUnitId,
            "response_id" to responseId,
            "ad_position" to adPosition,
            "drama_id" to dramaId,
            "episode_index" to episodeIndex,
        )
        // order_id is included only when a usable orderId was found.
        if (orderIdStr != null) event["order_id"] = orderIdStr

        // A failed request is only logged; the responseId stays recorded, so a later call with the
        // same response will not resend it.
        RemoteDataSource.getInstance().reportAdRevenue(event)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportSuccessListener(sRewardAd), ReportFailureListener(sRewardAd))
    }

    /**
     * 原子地执行：
     * - 按 responseId 去重（同次 show 只上报一次）
     * - 按 orderId 跨 RewardAd 对象去重（同订单只绑定一个 responseId）
     * 只有通过双重去重的才允许上报。
     */
    private fun shouldReport(orderIdStr: String?, responseId: String, adId: String): Boolean {
        // Blank ids are rejected before locking, and nothing is recorded for them.
        if (responseId.isBlank()) {
            LogUtils.appDebugInfo(TAG, "skip report: responseId blank, adId=$adId")
            return false
        }
        synchronized(lock) {
            if (!reportedResponseIds.add(responseId)) {
                LogUtils.appDebugInfo(TAG, "skip report: duplicate responseId, adId=$adId")
                return false
            }
            if (orderIdStr != null) {
                // 跨 RewardAd 按 orderId 去重：已绑定到别的 responseId 时本次不再上报
                val bound = orderIdToResponseId[orderIdStr]
                // If order A is bound to r1, a call with r2 and A is rejected here; a repeat call
                // with r1 and A was already rejected above as a duplicate responseId.
                if (bound != null && bound != responseId) {
                    // Undoes the add above, so the set holds only responses that actually passed.
                    reportedResponseIds.remove(responseId)
                    LogUtils.appDebugInfo(TAG, "skip report: orderId already bound to another responseId, adId=$adId")
                    return false
                }
                // Binds the order on its first pass; rebinding to the same responseId changes
                // nothing.
                orderIdToResponseId[orderIdStr] = responseId
            }
            return true
        }
    }

    /**
     * Matching is exact and case-sensitive, so "admob" maps to ADVERTISEMENT_PLATFORM_UNKNOWN.
     */
    private fun mapPlatformToKey(platform: String): String = when (platform) {
        "Admob" -> "ADVERTISEMENT_PLATFORM_ADMOB"
        "Unity" -> "ADVERTISEMENT_PLATFORM_UNITY"
        "Pangle" -> "ADVERTISEMENT_PLATFORM_PANGLE"
        "Mintegral" -> "ADVERTISEMENT_PLATFORM_MINTEGRAL"
        "Liftoff" -> "ADVERTISEMENT_PLATFORM_LIFTOFF"
        "Other" -> "ADVERTISEMENT_PLATFORM_OTHER"
        else -> "ADVERTISEMENT_PLATFORM_UNKNOWN"
    }

    /**
     * Codes 0 to 3 map to named precisions; any other value maps to UNSPECIFIED.
     */
    private fun precisionTypeToKey(type: Int): String = when (type) {
        0 -> "AD_REVENUE_PRECISION_TYPE_UNKNOWN"
        1 -> "AD_REVENUE_PRECISION_TYPE_ESTIMATED"
        2 -> "AD_REVENUE_PRECISION_TYPE_PUBLISHER_PROVIDED"
        3 -> "AD_REVENUE_PRECISION_TYPE_PRECISE"
        else -> "AD_REVENUE_PRECISION_TYPE_UNSPECIFIED"
    }
}
