/*
 * Schedules Home-page startup work as a lifecycle observer. onCreate queues tasks with
 * IdleTaskDispatcher by stage and runs device, tracking and bot-list setup in a coroutine, and
 * onResume adds an idle handler for network diagnostics. The third-party pay check waits for two
 * signals: the billing-country callback sets isUsCountryChecked, and the host calls
 * setAppConfigReady. Whichever comes second calls checkSupportThirdSub, which clears both flags,
 * posts the goods list request and reports support through EventTracker2.setThirdPaySupported. A
 * fully-drawn fallback runs the same check when the profile has no third-sub set.
 */
package com.calvatec.app.home.idle

import ads.RewardAds
import analytics.EventTracker2
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.campaign.CampaignManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.AppConstant
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.DeviceUtils
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.calvatec.app.ad.AdConsentManager
import com.calvatec.app.ad.AdUnitResolver as RewardAdUnitMapper
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.viewmodel.HomeViewModel
import com.calvatec.app.util.GooglePayUtils
import com.calvatec.app.util.NetworkToolUtil
import com.calvatec.app.util.RequestWrapApi
import com.galrabex.androidktx.util.CoroutineUtils
import com.galrabex.androidktx.util.SentryManager
import app.ui.FeatureFlags
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import pay.LanlatiaManager

/**
 * Home 页空闲期任务调度：按 IDLE / AFTER_FIRST_FRAME / AFTER_FULLY_DRAWN 阶段派发预热与初始化任务。
 */
class IdleTaskObserver(
    private val viewModel: HomeViewModel?,
    private val context: Context
) : DefaultLifecycleObserver {

    private val logTag = "IdleTaskObserver"
    /**
     * Shared by every checkSupportThirdSub call; its requests are launched in GlobalScope, so they
     * outlive the owner's lifecycle.
     */
    private val requestApi = RequestWrapApi()

    override fun onCreate(owner: LifecycleOwner) {
        // ----- IDLE -----
        IdleTaskDispatcher.post(IdleTaskDispatcher.Stage.IDLE, "home_idle_data_prefetch") { onHomeIdle() }

        // ----- AFTER_FIRST_FRAME -----
        // UMP SDK 初始化（广告 GDPR 同意）
        IdleTaskDispatcher.post(IdleTaskDispatcher.Stage.AFTER_FIRST_FRAME, "ump_init") { showConsentForm() }

        IdleTaskDispatcher.post(IdleTaskDispatcher.Stage.AFTER_FIRST_FRAME, "reward_ad_geo_tier") {
            RewardAdUnitMapper.requestGeoTier()
        }

        IdleTaskDispatcher.post(IdleTaskDispatcher.Stage.AFTER_FIRST_FRAME, "billing_country") {
            requestBillingCountry()
        }

        // Lanlatia 美国地区标记
        IdleTaskDispatcher.post(IdleTaskDispatcher.Stage.AFTER_FIRST_FRAME, "lanlatia_us_country") {
            checkLanlatiaUsCountry()
        }

        // The safe cast gives null when context is not a HomeActivity, so the push-click report is
        // skipped instead of crashing.
        IdleTaskDispatcher.post(IdleTaskDispatcher.Stage.AFTER_FIRST_FRAME, "check_notification_send_event") {
            (context as? HomeActivity)?.reportPushClick(false)
        }

        // byteplus 语言切换打点
        IdleTaskDispatcher.postFlush(IdleTaskDispatcher.Stage.AFTER_FIRST_FRAME, "byteplus_lang_flush") {
            EventTracker2.getInstance().trackEvent("language_switch")
        }

        // ----- AFTER_FULLY_DRAWN -----
        // _3rdsub 静默 fallback
        IdleTaskDispatcher.post(IdleTaskDispatcher.Stage.AFTER_FULLY_DRAWN, "third_sub_fallback") { fallbackThirdSub() }

        // Lanlatia setup waits 2000 ms after the page is fully drawn to keep it away from the
        // startup work.
        IdleTaskDispatcher.postDelayed(IdleTaskDispatcher.Stage.AFTER_FULLY_DRAWN, "third_lanlatia_init", 2000L) { initLanlatia() }

        // Bound to the owner's lifecycleScope; the device level is stored in
        // DeviceUtils.curDeviceLevel before its display name becomes the Sentry tag.
        CoroutineUtils.launchAsync(owner.lifecycleScope,
            background = {
                val curLevel = DeviceUtils.getDeviceLevel()
                DeviceUtils.curDeviceLevel = curLevel
                SentryManager.setSentryDeviceLevelTag(curLevel.displayName)
                // 异步执行 Sentry 设置和设备 ID 设置
                EventTracker2.getInstance().init()
                SentryManager.setSentryDeviceId()

                // 异步加载 BotList 数据
                GlobalCacheUtil.getInstance().loadBotListDataFromMMKV { botListJson ->
                    parseBotList(Gson(), botListJson)
                }
                viewModel?.claimDailyBonus()

                EventTracker2.getInstance().logEvent(
                    "app_install_state",
                    JSONObject().apply { put("state", DeviceUtils.getInstallState()) }
                )
                LogUtils.appDebugInfo(logTag, "onCreate....  launchAsync")
            }
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel?.loadUnreadSummary()
        // The handler returns false, so MessageQueue drops it after one run; each onResume adds a
        // fresh one, and any Exception inside is swallowed.
        Looper.myQueue().addIdleHandler {
            try {
                if (FeatureFlags.isEnabled) {
                    val checkPicUrl = GlobalCacheUtil.getInstance().checkPicUrl ?: ""
                    if (!GlobalCacheUtil.getInstance().hasPicUrlChecked && !TextUtils.isEmpty(checkPicUrl)) {
                        val sslUserIds = FeatureFlags.sslUserIds
                        val userId = LocalDataSource.getInstance().userId
                        val picLoadErrorForSSLCount = GlobalCacheUtil.getInstance().picLoadErrorForSSLCount
                        val contains = sslUserIds?.contains(userId) ?: false
                        // Diagnostics run for users in sslUserIds, or for anyone else once more
                        // than 10 SSL image-load errors are counted: an unlisted user at 11
                        // qualifies, at 10 does not. A null sslUserIds counts as not listed.
                        if (contains || !contains && picLoadErrorForSSLCount > 10) {
                            // Marking the URL checked and zeroing the counter before launching
                            // keeps later idle passes from starting another run.
                            GlobalCacheUtil.getInstance().hasPicUrlChecked = true
                            GlobalCacheUtil.getInstance().picLoadErrorForSSLCount = 0
                            val msg = StringBuilder()
                            // Nothing runs when viewModel is null; Sentry gets whatever the
                            // callback has appended to msg by the time runDiagnostics returns.
                            viewModel?.viewModelScope?.launch(Dispatchers.IO) {
                                try {
                                    NetworkToolUtil.runDiagnostics(checkPicUrl, AppUtils.getAppContext()) {
                                        msg.append(it)
                                    }
                                    SentryManager.info("NetworkTool", msg.toString())
                                    LogUtils.appDebugInfo(logTag, "network diagnostics result: $msg")
                                } catch (ignore: Exception) {}
                            }
                        }
                    }
                }
            } catch (ignore: Exception) {}
            false
        }
    }

    private fun initLanlatia() {
        val context: Context? = AppUtils.getAppContext()
        if (context != null) {
            // The app context is cast to Application, which the Lanlatia SDK init takes.
            LanlatiaManager.initSdk(context as Application)
        }
    }

    /**
     * Readiness flags for the pay check, set by onBillingCountryLoaded and setAppConfigReady.
     * checkSupportThirdSub clears both, so the check needs a fresh pair of signals to run again.
     */
    private var isUsCountryChecked = false
    private var isAppConfigReady = false

    /**
     * Passing false only records the value; passing true runs the check when the billing country
     * already arrived. Billing first, then config true: the check runs here. Config first:
     * onBillingCountryLoaded runs it.
     */
    fun setAppConfigReady(isGetAppConfig: Boolean) {
        try {
            isAppConfigReady = isGetAppConfig
            LogUtils.appDebugInfo(logTag, "setIsGetAppConfig isUsCountryChecked: $isUsCountryChecked")
            if (isUsCountryChecked && isGetAppConfig) {
                checkSupportThirdSub()
            }
        } catch (ignore: Exception) {}
    }

    private fun checkLanlatiaUsCountry() {
        LanlatiaManager.setSimUsCountry(DeviceUtils.isUSCountry(context))
    }

    /**
     * The flag update hops to the main thread, while checkHomePopup is called directly in the
     * billing callback, outside that hop.
     */
    private fun requestBillingCountry() {
        GooglePayUtils.getInstance().requestBillingCountry {
            MainThreadExecutor.runOnMainThread { onBillingCountryLoaded() }
            (context as? HomeActivity)?.checkHomePopup()
        }
    }

    /**
     * Runs after full draw whatever the two flags hold, but only while the profile has no
     * third-sub set.
     */
    private fun fallbackThirdSub() {
        try {
            if (!GlobalCacheUtil.getInstance().isSetProfileThirdSub) {
                checkSupportThirdSub()
            }
        } catch (ignore: Exception) {}
    }

    /**
     * When pay is unsupported, false is reported with no request. Otherwise show_thrid_pay carries
     * isEnabled() to the goods list request, and its success and error callbacks set the tracker
     * value.
     */
    fun checkSupportThirdSub() {
        val manager = LanlatiaManager
        val isSupport = manager.isPaySupported()
        isUsCountryChecked = false
        isAppConfigReady = false
        LogUtils.appDebugInfo(logTag, "checkSupportThirdSub isSupport:$isSupport")
        if (!isSupport) {
            EventTracker2.getInstance().setThirdPaySupported(false)
            return
        }
        val paramsMap = HashMap<String, Any>()
        paramsMap["show_thrid_pay"] = manager.isEnabled()

        requestApi.postCommon(
            GlobalScope,
            "v1/pay/goods/list_v3",
            GoodsListData::class.java,
            false,
            "okhttp",
            paramsMap, { onGoodsListLoaded(it) }, { onGoodsListError(it) })
    }

    private fun onGoodsListLoaded(data: GoodsListData?) {
        // Third-party pay counts as supported when at least one VIP subscription has
        // lanlatiaGoods. A null response or list gives false.
        val support = data?.vipSubscriptions?.any { it.lanlatiaGoods != null }
        val isSupported = support ?: false
        EventTracker2.getInstance().setThirdPaySupported(isSupported)
        LogUtils.appDebugInfo(
            logTag,
            "checkSupportThirdSub: ${data?.vipSubscriptions?.firstOrNull { it.lanlatiaGoods != null }?.lanlatiaGoods}"
        )
    }

    private fun onGoodsListError(error: String?) {
        EventTracker2.getInstance().setThirdPaySupported(false)
        LogUtils.appDebugInfo(logTag, "checkSupportThirdSub error")
    }

    /**
     * Needs context to be an Activity, or the cast throws. The form error is ignored: the consent
     * state read afterwards turns non-personalized ads on without consent, and ads are initialised
     * only when canRequestAds is true.
     */
    private fun showConsentForm() {
        AdConsentManager.requestConsentInfo(context as Activity) { formError ->
            val consentObtained = AdConsentManager.isConsentObtained()
            val canRequestAds = AdConsentManager.canRequestAds()
            RewardAds.updateConsent(context as Activity, consentObtained)
            RewardAds.setNonPersonalized(!consentObtained)
            RewardAds.syncConsent(context as Activity, consentObtained)
            RewardAds.setCanRequest(consentObtained)
            if (canRequestAds) {
                RewardAds.initAds(context, null)
            }
        }
    }

    /**
     * Runs on the main thread via requestBillingCountry and records the billing signal, running
     * the check only if app config is already in.
     */
    private fun onBillingCountryLoaded() {
        isUsCountryChecked = true
        LogUtils.appDebugInfo(logTag, "requestBillingCountry isGetAppConfig: $isAppConfigReady")
        if (isAppConfigReady) {
            checkSupportThirdSub()
        }
    }

    private fun onHomeIdle() {
        viewModel?.loadUserProfile()
        CampaignManager.postPollJob()
        LogUtils.appDebugInfo(logTag, "onCreate IDLE done")
    }

    /**
     * Maps bot keys to message lists, dropping default-ID and typing messages from each list.
     * Values are cast to List<Any> for setBotListMap. On malformed JSON the exception is swallowed
     * and the cache is not written.
     */
    private fun parseBotList(gson: Gson, botListJson: String) {
        try {
            val typeToken = object : TypeToken<Map<String, List<AiChatItemMessage>>>() {}
            val data = gson.fromJson<Map<String, List<AiChatItemMessage>>>(botListJson, typeToken.type)
            val finalBotListMap = data.mapValues { entry ->
                entry.value
                    .filter { it.id != AppConstant.AIChat.DEFAULT_MESSAGE_ID }
                    .filter { !it.isTyping }
                    .map { botItem ->
                        if (botItem.isTyping) botItem.copy(isTyping = false) else botItem
                    }
            }.mapValues { it.value as List<Any> }.toMutableMap()
            GlobalCacheUtil.getInstance().setBotListMap(finalBotListMap)
        } catch (_: Exception) {
        }
    }
}
