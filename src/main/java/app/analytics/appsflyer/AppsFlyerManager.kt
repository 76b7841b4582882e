/*
 * Wraps the AppsFlyer SDK singleton behind the MetricsApi interface. setupWith initializes the SDK
 * with a conversion listener, and initialize starts it with a request listener; the SDK expects
 * init before start. Deep-link results are routed to a caller callback. Attribution, deep-link and
 * start outcomes are logged and sent as debug events when a stored developer switch is on; in
 * debug builds they also go to Sentry. The device UID is looked up through memory, the preference
 * store and then the SDK, and cached. The last customer user id is kept in memory so that repeat
 * calls with the same id can be skipped.
 */
package app.analytics.appsflyer

import android.content.Context
import storage.PreferenceStore
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkResult
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.galrabex.androidktx.util.SentryManager
import tracking.MetricsApi
import analytics.EventTracker2

object AppsFlyerManager : MetricsApi {
    /**
     * UID served by getSessionId. It holds only non-empty values and stays null until one is
     * found.
     */
    private var cachedAppsFlyerUid: String? = null
    /**
     * Last customer user id passed to the SDK in this process. It is not persisted, so the first
     * call after a restart always sets it again.
     */
    private var customerUserId: String? = null

    /**
     * The conversion listener is registered at init. The callback may be null, in which case only
     * logging and debug events happen.
     */
    override fun setupWith(context: Context, callback: AttributionCallback?) {
        AppsFlyerLib.getInstance().init(
            "YOUR_APPSFLYER_DEV_KEY",
            ConversionListener(callback),
            context
        )
    }

    /**
     * Sends userId to the SDK as the customer user id. Empty ids are skipped. An id equal to the
     * last one sent is skipped unless force is true: calling setOptOut("42", false) twice sets the
     * id once, and the second call only logs skip_same. Any exception ends the call without being
     * reported.
     */
    override fun setOptOut(userId: String, force: Boolean) {
        try {
            if (userId.isEmpty()) {
                trackEvent("dev_appflyer_set_customer_uid", "action" to "skip_empty")
                return
            }
            if (userId == customerUserId && !force) {
                trackEvent("dev_appflyer_set_customer_uid", "action" to "skip_same")
                return
            }
            // Stored before the SDK call, so if setCustomerUserId throws, the id still counts as
            // sent for the next same-id check.
            customerUserId = userId
            AppsFlyerLib.getInstance().setCustomerUserId(userId)
            trackEvent("dev_appflyer_set_customer_uid", "action" to "set")
        } catch (_: Exception) {

        }
    }
    /**
     * Toggles the SDK's TCF data collection; failures are only logged.
     */
    override fun setLoggingEnabled(enabled: Boolean) {
        try {
            AppsFlyerLib.getInstance().enableTCFDataCollection(enabled)
            LogUtils.d("AppsFlyerManager", "enableTCFDataCollection: $enabled")
        } catch (e: Exception) {
            LogUtils.d("AppsFlyerManager", "enableTCFDataCollection error: ${e.message}")
        }
    }

    override fun setUserProperties(map: Map<*, *>) {
        // Keys are converted to strings, so a null key becomes "null". Keys that convert to the
        // same text collide, and the last entry wins: Int 1 and "1" both map to "1".
        AppsFlyerLib.getInstance().setAdditionalData(map.entries.associate { it.key.toString() to it.value })
    }

    /**
     * Synchronized on the object, so concurrent callers do not both query the SDK and write the
     * store. Lookup order is memory, then the preference store, then the SDK. Only a non-empty SDK
     * value is cached and persisted. If all three are empty, the result is null and the event
     * reports is_empty true.
     */
    @Synchronized
    override fun getSessionId(context: Context): String? {
        // 1. 检查内存缓存
        if (!cachedAppsFlyerUid.isNullOrEmpty()) {
            trackEvent("dev_appflyer_uid", "source" to "memory", "is_empty" to false)
            return cachedAppsFlyerUid
        }

        // 2. 检查 MMKV 缓存
        val mmkvUid = PreferenceStore.getString("key_appsflyer_uid", "")
        if (!mmkvUid.isNullOrEmpty()) {
            cachedAppsFlyerUid = mmkvUid
            trackEvent("dev_appflyer_uid", "source" to "mmkv", "is_empty" to false)
            return cachedAppsFlyerUid
        }

        // 3. 从 AppsFlyer SDK 获取
        val appFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
        if (appFlyerId != null && appFlyerId.isNotEmpty()) {
            cachedAppsFlyerUid = appFlyerId
            PreferenceStore.putString("key_appsflyer_uid", appFlyerId)
        }
        LogUtils.debugInfo("AppsFlyerManager", "appFlyerId:$appFlyerId")
        trackEvent("dev_appflyer_uid", "source" to "sdk", "is_empty" to appFlyerId.isNullOrEmpty())
        return cachedAppsFlyerUid
    }

    override fun setListener(deepLinkListener: DeepLinkCallback) {
        // Each call subscribes again; every result goes through handleDeepLink to the given
        // callback.
        AppsFlyerLib.getInstance().subscribeForDeepLink { result -> handleDeepLink(deepLinkListener, result) }
    }
    /**
     * The callback receives (true, 0, null) on success or (false, code, message) on error, through
     * RequestListener.
     */
    override fun initialize(context: Context, callback: ((Boolean, Int, String?) -> Unit)?) {
        AppsFlyerLib.getInstance()
            .start(context, "YOUR_APPSFLYER_DEV_KEY", RequestListener(callback))
    }
    override fun setDebugMode(toLog: Boolean) {
        AppsFlyerLib.getInstance().setDebugLog(toLog)
    }

    override fun setTracking(booleanVal: Boolean) {
        // Passes the flag to waitForCustomerUserId, which, when true, makes the SDK wait for a
        // customer user id before reporting.
        AppsFlyerLib.getInstance().waitForCustomerUserId(booleanVal)
    }
    // 空实现
    override fun setSampleRate(samplePercentage: Float) {}
    override fun setThreshold(timeout: Float) {}
    override fun flush() {}
    override fun trackCheckout(propertyName: String?, propertyValue: String?) {}
    override fun logScreen(method: String) {}
    /**
     * This three-string overload is public and does nothing. The pair-based calls in this object
     * resolve to the private vararg trackEvent below.
     */
    override fun trackEvent(contentType: String, contentId: String, content: String) {}

    // 处理深度链接
    private fun handleDeepLink(deepLinkListener: DeepLinkCallback, deepLinkResult: DeepLinkResult) {
        val msg = "onDeepLinking: $deepLinkResult"
        LogUtils.d("AppsFlyerManager", msg)
        reportToSentry(msg)

        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                val deepLink = deepLinkResult.deepLink
                // Missing deep-link fields are sent as empty strings.
                trackEvent("dev_appflyer_deeplink_found",
                    "campaign" to (deepLink?.getStringValue("campaign") ?: ""),
                    "af_media_source" to (deepLink?.getStringValue("media_source") ?: ""),
                    "af_dp" to (deepLink?.getStringValue("af_dp") ?: ""),
                    "click_id" to (deepLink?.getStringValue("click_id") ?: ""))
                // A FOUND result with a null deep link sends the event but calls neither onSuccess
                // nor onError.
                deepLink?.let { deepLinkListener.onSuccess(it) }
            }
            DeepLinkResult.Status.NOT_FOUND -> {
                trackEvent("dev_appflyer_deeplink_not_found")
                deepLinkListener.onError("DeepLink not found")
            }
            DeepLinkResult.Status.ERROR -> {
                trackEvent("dev_appflyer_deeplink_error", "status" to deepLinkResult.status.toString())
                // onError receives the status name, not an error detail.
                deepLinkListener.onError(deepLinkResult.status.toString())
            }
        }
    }

    // AppsFlyer 归因回调
    private class ConversionListener(private val callback: AttributionCallback?) : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: Map<String?, Any?>?) {
            val msg = "onConversionDataSuccess: $conversionData"
            LogUtils.d("AppsFlyerManager", msg)
            // The spread appends the eight fixed attribution fields after data_size, each one
            // empty when missing.
            trackEvent("dev_appflyer_conversion_success",
                "data_size" to (conversionData?.size ?: 0),
                *buildAttributionParams(conversionData))
            callback?.onConversionDataSuccess(conversionData)
            reportToSentry(msg)
        }

        override fun onConversionDataFail(errorMessage: String?) {
            val msg = "onConversionDataFail: $errorMessage"
            LogUtils.d("AppsFlyerManager", msg)
            trackEvent("dev_appflyer_conversion_fail", "error" to (errorMessage ?: ""))
            callback?.onConversionDataFail(errorMessage)
            reportToSentry(msg)
        }

        override fun onAppOpenAttribution(attributionData: Map<String?, Any?>?) {
            val msg = "onAppOpenAttribution: $attributionData"
            LogUtils.d("AppsFlyerManager", msg)
            trackEvent("dev_appflyer_open_attribution",
                "data_size" to (attributionData?.size ?: 0),
                *buildAttributionParams(attributionData))
            // Unlike onConversionDataSuccess, values are converted to strings before reaching the
            // callback; null values stay null.
            callback?.onAppOpenAttribution(attributionData?.mapValues { it.value?.toString() })
            reportToSentry(msg)
        }

        override fun onAttributionFailure(errorMessage: String?) {
            val msg = "onAttributionFailure: $errorMessage"
            LogUtils.d("AppsFlyerManager", msg)
            trackEvent("dev_appflyer_attribution_fail", "error" to (errorMessage ?: ""))
            callback?.onAttributionFailure(errorMessage)
            reportToSentry(msg)
        }
    }

    // 请求监听器
    private class RequestListener(private val callback: ((Boolean, Int, String?) -> Unit)?) : AppsFlyerRequestListener {
        override fun onSuccess() {
            trackEvent("dev_appflyer_start_success")
            callback?.invoke(true, 0, null)
        }

        override fun onError(code: Int, message: String) {
            trackEvent("dev_appflyer_start_fail", "code" to code, "msg" to message)
            callback?.invoke(false, code, message)
        }
    }

    // 构建归因参数
    private fun buildAttributionParams(data: Map<String?, Any?>?): Array<kotlin.Pair<String, Any?>> {
        // Left-hand names are the event keys, and the names passed to getParam are the keys read
        // from the SDK map. A null map yields eight empty strings.
        return arrayOf(
            "af_media_source" to getParam(data, "media_source"),
            "campaign" to getParam(data, "campaign"),
            "campaign_id" to getParam(data, "campaign_id"),
            "af_channel" to getParam(data, "af_channel"),
            "af_ad_id" to getParam(data, "af_ad_id"),
            "af_status" to getParam(data, "af_status"),
            "is_first_launch" to getParam(data, "is_first_launch"),
            "af_dp" to getParam(data, "af_dp")
        )
    }

    // 获取参数值
    private fun getParam(data: Map<String?, Any?>?, key: String): String {
        // A null value, an empty value or the literal text "null" gives "". Anything else is
        // trimmed, so " fb " becomes "fb" and a blank "  " becomes "".
        val value = data?.get(key)?.toString()
        return if (value.isNullOrEmpty() || value == "null") "" else value.trim()
    }

    // 上报到 Sentry
    private fun reportToSentry(message: String?) {
        try {
            // Only debug builds report, and a null message is sent as the text "null".
            if (AppUtils.isDebug())
                SentryManager.info("AppFlyer", message.toString())
        } catch (_: Exception) {
        }
    }

    // 开关打开时上报调试事件
    private fun trackEvent(eventName: String, vararg params: kotlin.Pair<String, Any?>) {
        try {
            // The switch defaults to false, so nothing is tracked unless true was stored. Errors
            // from the store or the tracker are ignored.
            val trackSwitch = PreferenceStore.getBoolean("key_dev_appflyer_track_switch", false)
            if (trackSwitch) {
                EventTracker2.getInstance().track(eventName,* params)
            }
        } catch (_: Exception) {
        }
    }
}
