/*
 * Wraps AppsFlyer setup for the app as one shared instance. initAppsFlyer sets debug mode, default
 * properties and the attribution and deep link listeners. It starts the SDK right away only when
 * the app is active and a non-empty user id is stored; otherwise it passes true to setTracking and
 * leaves starting to a startAppsFlyer call. An AtomicBoolean lets startAppsFlyer run initialize
 * once until resetForNewUserInstallFlow clears it. Conversion data and deep links go to
 * CampaignManager, and diagnostic events pass through a preference-gated trackEvent.
 */
package analytics

import android.content.Context
import app.analytics.appsflyer.AttributionCallback
import app.analytics.appsflyer.DeepLinkCallback
import com.appsflyer.deeplink.DeepLink
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.util.AppActiveManager
import app.campaign.CampaignManager
import storage.PreferenceStore
import analytics.EventTracker2
import app.analytics.appsflyer.AppsFlyerManager
import java.util.concurrent.atomic.AtomicBoolean

class AppsFlyerCampaign {

    /**
     * Set by the first successful compareAndSet in startAppsFlyer, and cleared by a reset or by an
     * exception thrown during start.
     */
    private val started = AtomicBoolean(false)

    companion object {
        // Created with the companion; both listener classes call back into this object rather than
        // into whichever instance registered them.
        val instance = AppsFlyerCampaign()
    }


    /**
     * 初始化appsFlyer
     */
    fun initAppsFlyer(ctx: Context) {
        LogUtils.appDebugInfo("AppsFlyerCamp", "initAppsFlyer... start isDebug:${AppUtils.isDebug()}")
        trackEvent(
            "dev_appflyer_init_start",
            "is_debug" to AppUtils.isDebug(),
            "is_active" to AppActiveManager.isActive()
        )
        // Any exception skips the remaining setup steps and is logged and tracked with its
        // message, or with an empty string if it has none.
        try {
            // 启用SDK调试日志（开发环境）
            AppsFlyerManager.setDebugMode(AppUtils.isDebug())
            //初始化AppsFlyer SDK
            AppsFlyerManager.setupWith(ctx, AttributionListener())
            // 设置所有事件共享的默认属性
            AppsFlyerManager.setUserProperties(
                mapOf("app_env" to if (AppUtils.isDebug()) "dev" else "prod")
            )

            AppsFlyerManager.getSessionId(ctx)

            // 设置DeepLink回调
            AppsFlyerManager.setListener(DeepLinkListener())
            // Only an active app with a stored non-empty user id starts here, with reason
            // active_user; an inactive app or a null or empty id never reaches startAppsFlyer from
            // this method.
            if (AppActiveManager.isActive()) {
                val customerUserId = LocalDataSource.getInstance().getUserId()
                if (customerUserId.isNullOrEmpty()) {
                    LogUtils.appDebugInfo("AppsFlyerCamp", "initAppsFlyer... active but empty userId, waitForCustomerUserId")
                    //等待设置用户ID
                    AppsFlyerManager.setTracking(true)
                } else {
                    LogUtils.appDebugInfo("AppsFlyerCamp", "initAppsFlyer... active, setCustomerUserId and start")
                    //无需等待用户ID
                    AppsFlyerManager.setTracking(false)
                    //设置用户ID
                    AppsFlyerManager.setOptOut(customerUserId, true)

                    startAppsFlyer(ctx, "active_user")
                }
            } else {
                LogUtils.appDebugInfo("AppsFlyerCamp", "initAppsFlyer... inactive, waitForCustomerUserId")
                //等待设置用户ID
                AppsFlyerManager.setTracking(true)
            }
            LogUtils.appDebugInfo("AppsFlyerCamp", "initAppsFlyer... initialized")
            trackEvent("dev_appflyer_init_done")
        } catch (e: Exception) {
            LogUtils.appDebugInfo("AppsFlyerCamp", "initAppsFlyer... error:${e.message}")
            trackEvent("dev_appflyer_init_error", "msg" to (e.message ?: ""))
            e.printStackTrace()
        }


    }


    fun resetForNewUserInstallFlow(reason: String) {
        // Clearing the flag lets the next startAppsFlyer call run initialize again.
        started.set(false)
        LogUtils.appDebugInfo("AppsFlyerCamp", "resetForNewUserInstallFlow... reason:$reason")
        trackEvent("dev_appflyer_reset_start_state", "reason" to reason)
    }

    fun startAppsFlyer(ctx: Context, reason: String) {
        try {
            // Only one caller can flip false to true, so concurrent or repeated calls log their
            // reason and return without initializing twice.
            if (!started.compareAndSet(false, true)) {
                LogUtils.appDebugInfo("AppsFlyerCamp", "startAppsFlyer... already started, reason:$reason")
                return
            }
            AppsFlyerManager.setLoggingEnabled(true)
            AppsFlyerManager.initialize(ctx.applicationContext) { success, code, msg ->
                logStartCallback(reason, success, code, msg)
            }
            LogUtils.appDebugInfo("AppsFlyerCamp", "startAppsFlyer... started reason:$reason")
            trackEvent("dev_appflyer_start_after_customer_uid", "reason" to reason)
        } catch (e: Exception) {
            // Undo the flag so that a later call can retry after a thrown error.
            started.set(false)
            LogUtils.appDebugInfo("AppsFlyerCamp", "startAppsFlyer... error:${e.message} reason:$reason")
            trackEvent("dev_appflyer_start_error", "reason" to reason, "msg" to (e.message ?: ""))
        }
    }

    /**
     * Only logs the result; the started flag is not changed here whatever success is.
     */
    private fun logStartCallback(reason: String?, success: Boolean, code: Int?, msg: String?) {
        LogUtils.appDebugInfo(
            "AppsFlyerCamp",
            "startAppsFlyer... callback reason:$reason success:$success code:$code msg:$msg"
        )
    }

    /**
     * 归因回调
     */
    private class AttributionListener : AttributionCallback {
        /**
         * Each override forwards to the matching private handler on the companion's instance.
         */
        override fun onAppOpenAttribution(data: MutableMap<String, String?>?) {
            instance.onAppOpenAttribution(data)
        }

        override fun onAttributionFailure(errorMsg: String?) {
            instance.onAttributionFailure(errorMsg)
        }

        override fun onConversionDataFail(errorMsg: String?) {
            instance.onConversionDataFail(errorMsg)
        }

        override fun onConversionDataSuccess(data: MutableMap<String, Any?>?) {
            instance.onConversionDataSuccess(data)
        }
    }

    private fun onAppOpenAttribution(map: MutableMap<*,*>?) {
        LogUtils.d("AppsFlyerCamp", "onAppOpenAttribution: $map")
    }

    private fun onAttributionFailure(error: String?) {
        LogUtils.d("AppsFlyerCamp", "onAttributionFailure: $error")
    }

    private fun onConversionDataFail(error: String?) {
        LogUtils.d("AppsFlyerCamp", "onConversionDataFail: $error")

    }

    /**
     * The map goes to CampaignManager as received, null included.
     */
    private fun onConversionDataSuccess(map: MutableMap<*,*>?){
        LogUtils.d("AppsFlyerCamp", "onConversionDataSuccess: $map")

        //解析AF归因数据
        CampaignManager.resolveConversionData(map)
    }

    /**
     * DeepLink回调
     */
    private class DeepLinkListener : DeepLinkCallback {
        override fun onSuccess(deepLink: DeepLink) {
            // Both values are read for the log line; campaign is also passed to
            // onDeepLinkCampaign, while CampaignManager receives the whole DeepLink.
            val campaign = deepLink.getStringValue("campaign")
            val afDp = deepLink.getStringValue("af_dp")
            LogUtils.appDebugInfo("AppsFlyerCamp", "deepLink onSuccess... campaign:$campaign af_dp:$afDp")

            //解析AF-Deeplink
            CampaignManager.resolveDeepLinkAf(deepLink)
            instance.onDeepLinkCampaign(campaign)
        }

        override fun onError(error: String) {
            LogUtils.d("AppsFlyerCamp", "deepLink error: $error")
        }
    }

    private fun onDeepLinkCampaign(campaign: String?) {
    }


    /**
     * 统一事件埋点入口，受总开关控制。
     */
    private fun trackEvent(eventName: String, vararg properties: Pair<String, Any?>) {
        // The switch defaults to false, so nothing is sent until the preference is set to true;
        // exceptions from reading it or from tracking are swallowed, so analytics problems never
        // reach the calling setup code.
        try {
            val isOpen = PreferenceStore.getBoolean("key_dev_appflyer_track_switch", false)
            if (!isOpen) return
            EventTracker2.analytics().track(eventName, *properties)
        } catch (e: Exception) {
        }
    }
}
