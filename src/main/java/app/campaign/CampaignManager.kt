package app.campaign

import analytics.EventTracker2
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.appsflyer.deeplink.DeepLink
import com.calvatec.app.pickle.CampCheckPollJob
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LocaleManager
import com.valvazo.playhouse.model.entity.UserCampData
import storage.PreferenceStore
import java.util.concurrent.atomic.AtomicBoolean
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ThreadPoolManger
import com.galrabex.androidktx.util.SentryManager
import org.json.JSONObject

object CampaignManager {

    private const val KEY_CAMPAIGN = "camp_campaign"
    private const val KEY_CAMPAIGN_GET_TYPE = "camp_campaign_get_type"
    private const val KEY_CAMP_CONTENT = "camp_content"
    private const val KEY_CAMP_LANGUAGE = "camp_language"
    private const val KEY_REFERRER_PARAMS = "camp_google_referrer_params"
    private const val KEY_LANGUAGE_RESTART = "camp_language_restart"

    val instance: CampaignManager get() = this

    var referrerClient: InstallReferrerClient? = null

    /** Runs the new attribution requests off the main thread, one at a time. */
    val tryAttributeHandler: Handler by lazy {
        Handler(HandlerThread("camp-try-attribute").apply { start() }.looper)
    }

    /** What the campaign flow found, for the debug page. */
    val campDebugInfo = JSONObject()

    /** Set by the first session that starts the campaign flow. */
    val sessionStarted = AtomicBoolean(false)

    var appStartTime: Long = 0L

    /** True for the start that follows a language change, which restarts the app. */
    var languageRestart = false
        private set

    private val campDetected = AtomicBoolean(false)
    private val referrerConnecting = AtomicBoolean(false)
    private var pollJob: CampCheckPollJob? = null

    /** The campaign the backend activated for this user. */
    var campContent: String
        @JvmName("campContentText") get() = PreferenceStore.getString(KEY_CAMP_CONTENT, "") ?: ""
        set(value) = PreferenceStore.putString(KEY_CAMP_CONTENT, value)

    fun getCampContent(): String = campContent

    fun getCampaignName(): String = campContent.ifEmpty { getCampaign() ?: "" }

    /** The campaign a popup reports: the one read on this device, else the activated one. */
    fun getPopCampaignName(): String = getCampaign()?.ifEmpty { null } ?: campContent

    fun getCampaign(): String? = PreferenceStore.getString(KEY_CAMPAIGN, "")

    fun setCampaign(campaign: String?) = PreferenceStore.putString(KEY_CAMPAIGN, campaign ?: "")

    fun setCampaignGetType(type: String) = PreferenceStore.putString(KEY_CAMPAIGN_GET_TYPE, type)

    fun getCampDetected(): AtomicBoolean = campDetected

    fun getReferrerConnecting(): AtomicBoolean = referrerConnecting

    /** Reads the install referrer once per process; findPP also starts polling for the campaign. */
    fun init(findPP: Boolean) {
        startGoogleInstallReferrer()
        if (findPP) postPollJob()
    }

    fun startGoogleInstallReferrer() {
        if (!referrerConnecting.compareAndSet(false, true)) return
        try {
            referrerClient = InstallReferrerClient.newBuilder(AppUtils.getAppContext()).build()
            referrerClient?.startConnection(GoogleReferrerListener())
        } catch (e: Exception) {
            referrerConnecting.set(false)
            LogUtils.appDebugInfo("CampManager", "startGoogleInstallReferrer... error:${e.message}")
        }
    }

    fun stopReferrerConnection() {
        try {
            referrerClient?.endConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        referrerClient = null
        referrerConnecting.set(false)
    }

    /** The install referrer has been read; campaign is null or empty when it named none. */
    fun notifyReferrerReady(campaign: String?) {
        campDebugInfo.put("referrer_ready", true)
        LogUtils.appDebugInfo("CampManager", "referrer ready... campaign:$campaign")
    }

    /** "null" (a missing query parameter's text) becomes empty; other values are trimmed. */
    fun trimWith(value: String?): String = if (value == null || value == "null") "" else value.trim()

    fun saveGoogleReferrerInfoOf(campaign: String?, clientIp: String?, userAgent: String?, osName: String?) {
        val json = JSONObject()
        json.put("campaign", campaign ?: "")
        json.put("client_ip_address", clientIp ?: "")
        json.put("client_user_agent", userAgent ?: "")
        json.put("os_name", osName ?: "")
        PreferenceStore.putString(KEY_REFERRER_PARAMS, json.toString())
    }

    /** The referrer values saved at install, for the web-to-app part of bootstrap. */
    fun getStoredReferrerParams(): Map<String, String> {
        val text = PreferenceStore.getString(KEY_REFERRER_PARAMS, "")
        if (text.isNullOrEmpty()) return emptyMap()
        val json = JSONObject(text)
        return json.keys().asSequence().associateWith { json.optString(it) }
    }

    fun checkNewTryApiEnabled(): Boolean = PreferenceStore.getBoolean("camp_new_try_api", true)

    fun getClipboardContent(): String? {
        val clipboard = AppUtils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = clipboard?.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).text?.toString()
    }

    /** Sends the install referrer (or clipboard content) to the attribution service. */
    fun trackReferrer(referrer: String?, clipboard: String?, source: String) {
        LogUtils.appDebugInfo("CampManager", "trackReferrer... source:$source referrer:$referrer")
        if (!clipboard.isNullOrEmpty()) {
            AttributionV2Manager.resolve("ATTRIBUTE_TYPE_CLIPBOARD", uniqueId = clipboard)
        } else {
            val campaign = referrer?.let { Uri.parse("?$it").getQueryParameter("campaign") }
            AttributionV2Manager.resolve("ATTRIBUTE_TYPE_IP_UA", campaign = campaign)
        }
    }

    fun buildCampInfoJson(campaign: String?): JSONObject {
        val json = JSONObject()
        json.put("campaign", campaign ?: "")
        json.put("campaign_get_type", PreferenceStore.getString(KEY_CAMPAIGN_GET_TYPE, ""))
        json.put("app_start_time", appStartTime)
        return json
    }

    /** Activates the campaign for this user on the backend. */
    fun requestCampService(params: Map<String, Any?>) {
        CampActivateTask().apply { this.params.putAll(params) }.fetch()
    }

    /** Asks the backend which campaign this user belongs to; findPP asks it to look harder. */
    fun requestCamp(findPP: Boolean) {
        requestCampService(
            mapOf(
                "campaign" to getCampaign(),
                "campaign_get_type" to PreferenceStore.getString(KEY_CAMPAIGN_GET_TYPE, ""),
                "find_pp" to findPP
            )
        )
    }

    /** Stores the campaign the backend activated; polling stops once one is known. */
    fun handleCampApiData(data: UserCampData?) {
        val campaign = data?.campaign
        LogUtils.appDebugInfo("CampManager", "handleCampApiData... campaign:$campaign channel:${data?.channel}")
        if (campaign.isNullOrEmpty()) return
        campContent = campaign
        PreferenceStore.putString(KEY_CAMP_LANGUAGE, LocaleManager.getCurrentLanguage())
        campDetected.set(true)
        campDebugInfo.put("activated_campaign", campaign)
        pollJob?.stopPolling()
    }

    fun startCampFlow() {
        startGoogleInstallReferrer()
        requestCamp(false)
    }

    /** Polls the backend for the campaign (3 minutes at most) until one is activated. */
    fun postPollJob() {
        if (campDetected.get()) return
        val job = pollJob ?: CampCheckPollJob().also { pollJob = it }
        job.startPolling()
    }

    /** On coming to the foreground, a campaign link copied to the clipboard is attributed. */
    fun onForegroundClipboardCheck(isHotStart: Boolean) {
        if (!checkNewTryApiEnabled()) return
        val clipboard = getClipboardContent()
        if (clipboard.isNullOrEmpty()) return
        if (isHotStart) AttributionV2Manager.beginNewClipboardSession()
        tryAttributeHandler.post { trackReferrer(null, clipboard, "clipboard") }
    }

    fun resolveConversionData(data: Map<*, *>?) {
        val campaign = data?.get("campaign")?.toString()
        resolveCampaign(campaign, "CAMPAIGN_GET_TYPE_APPSFLYER")
    }

    fun resolveDeepLinkAf(deepLink: DeepLink) {
        resolveCampaign(deepLink.getStringValue("campaign"), "CAMPAIGN_GET_TYPE_APPSFLYER_DEEPLINK")
    }

    private fun resolveCampaign(campaign: String?, type: String) {
        val value = trimWith(campaign)
        if (value.isEmpty() || !getCampaign().isNullOrEmpty()) return
        setCampaign(value)
        setCampaignGetType(type)
        campDebugInfo.put(type, value)
        requestCampService(mapOf("campaign" to value, "campaign_get_type" to type))
    }

    /** True when the campaign was activated under another language than the current one. */
    fun isCmpLanguageDifferent(): Boolean {
        val language = PreferenceStore.getString(KEY_CAMP_LANGUAGE, "")
        return !language.isNullOrEmpty() && language != LocaleManager.getCurrentLanguage()
    }

    fun markLanguageRestart() = PreferenceStore.putBoolean(KEY_LANGUAGE_RESTART, true)

    /** Takes the flag a language change left, for this start only. */
    fun restoreLanguageRestartFlag() {
        languageRestart = PreferenceStore.getBoolean(KEY_LANGUAGE_RESTART, false)
        if (languageRestart) PreferenceStore.putBoolean(KEY_LANGUAGE_RESTART, false)
    }

    fun reportAddToWishlist(dramaId: String?, title: String?, description: String?) =
        report("af_add_to_wishlist", "drama_id" to dramaId, "title" to title, "description" to description)

    fun reportSearch(term: String?) = report("af_search", "search_string" to term)

    fun reportOrder(price: Int, goodsId: String?) = report("af_order", "price" to price, "goods_id" to goodsId)

    fun reportCheckout(price: Int, goodsId: String?, dramaId: String?) =
        report("af_initiated_checkout", "price" to price, "goods_id" to goodsId, "drama_id" to dramaId)

    fun reportPurchase(price: Int, goodsId: String?, dramaId: String?) =
        report("af_purchase", "price" to price, "goods_id" to goodsId, "drama_id" to dramaId)

    fun reportSubscription(price: Int, goodsId: String?, dramaId: String?) =
        report("af_subscribe", "price" to price, "goods_id" to goodsId, "drama_id" to dramaId)

    fun reportSubscribe(price: Int, goodsId: String?, from: String?) =
        report("af_subscribe", "price" to price, "goods_id" to goodsId, "from" to from)

    fun reportCoinPurchase(price: Int, goodsId: String?, from: String?) =
        report("af_coin_purchase", "price" to price, "goods_id" to goodsId, "from" to from)

    fun reportPayTrigger(price: Int, goodsId: String?, from: String?) =
        report("af_pay_trigger", "price" to price, "goods_id" to goodsId, "from" to from)

    fun onPayTrigger(price: Int, goodsId: String) = reportPayTrigger(price, goodsId, null)

    fun onPaySuccess(price: Int, goodsId: String) = reportPurchase(price, goodsId, null)

    /** Commerce events carry the campaign, so they count toward it. */
    private fun report(event: String, vararg params: Pair<String, Any?>) {
        val json = JSONObject()
        params.forEach { json.put(it.first, it.second ?: "") }
        json.put("campaign_name", getCampaignName())
        EventTracker2.getInstance().sendJsonEvent(event, json)
    }

    // Reads the campaign from the Play install referrer and reports the result.
    class GoogleReferrerListener : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            ThreadPoolManger.getInstance().execute {
                var googleCampaign: String? = null
                var clientIpAddress: String? = null
                var clientUserAgent: String? = null
                var osName: String? = null

                try {
                    LogUtils.appDebugInfo("CampManager", "startGoogleInstallReferrer... responseCode:${responseCode}")

                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        val response: ReferrerDetails? = referrerClient?.getInstallReferrer()
                        val referrerUrl = response?.getInstallReferrer()
                        if (!TextUtils.isEmpty(referrerUrl)) {
                            // The referrer arrives as a bare query string, so a leading "?" is
                            // added to let Uri parse its parameters.
                            val uri = Uri.parse("?${referrerUrl}")
                            if (!TextUtils.isEmpty(referrerUrl)) {
                                // toString() on a missing parameter yields the text "null" rather
                                // than a null value, so each field is passed through trimWith as
                                // that text.
                                googleCampaign =
                                    trimWith(uri.getQueryParameter("campaign").toString())
                                clientIpAddress = trimWith(
                                    uri.getQueryParameter("client_ip_address").toString()
                                )
                                clientUserAgent = trimWith(
                                    uri.getQueryParameter("client_user_agent").toString()
                                )
                                osName =
                                    trimWith(uri.getQueryParameter("os_name").toString())

                                // Referrer details are saved only when a campaign was found; the
                                // IP, user agent and OS name are stored alongside it.
                                if (!TextUtils.isEmpty(googleCampaign)) {
                                    saveGoogleReferrerInfoOf(googleCampaign, clientIpAddress, clientUserAgent, osName)
                                }
                            }
                        }

                        LogUtils.appDebugInfo("CampManager", "startGoogleInstallReferrer... referrerUrl:${referrerUrl}")

                        try {
                            if (checkNewTryApiEnabled()) {
                                val referrer = referrerUrl
                                // The referrer is copied to a local val before posting, so the
                                // posted block reads the value taken at this point.
                                tryAttributeHandler.post {
                                    trackReferrer(
                                        referrer,
                                        getClipboardContent(),
                                        "google"
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A failed or unavailable referrer service still reports to the new
                        // attribution path, with a null referrer and the clipboard content.
                        try {
                            if (checkNewTryApiEnabled()) {
                                tryAttributeHandler.post {
                                    trackReferrer(
                                        null,
                                        getClipboardContent(),
                                        "google"
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Listeners are notified even when no campaign was read, passing null or empty
                    // in that case.
                    notifyReferrerReady(googleCampaign)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The failure event is sent even when the block above threw, since it sits outside
                // that try.
                if (TextUtils.isEmpty(googleCampaign)) {
                    EventTracker2.getInstance().sendEvent("adplacement_register_flow_readgooglecamp_failed")
                }

                // Both branches together reduce to an empty Google campaign, so any stored
                // campaign is left untouched and the connection is closed without reporting again.
                if (TextUtils.isEmpty(googleCampaign) && !TextUtils.isEmpty(
                        getCampaign()
                    ) ||
                    TextUtils.isEmpty(googleCampaign) && TextUtils.isEmpty(getCampaign())
                ) {
                    stopReferrerConnection()
                    return@execute
                }

                // A non-empty Google campaign overwrites any campaign stored earlier from another
                // source.
                setCampaign(googleCampaign)
                setCampaignGetType("CAMPAIGN_GET_TYPE_GOOGLE_INSTALL_REFEER")

                requestCampService(
                    mapOf(
                        "campaign" to getCampaign(),
                        "campaign_get_type" to "CAMPAIGN_GET_TYPE_GOOGLE_INSTALL_REFEER"
                    )
                )
                campDebugInfo.put("google_campaign", googleCampaign)

                if (!TextUtils.isEmpty(googleCampaign)) {
                    val googleParams = mapOf(
                        "campaign" to googleCampaign,
                        "client_ip_address" to clientIpAddress,
                        "client_user_agent" to clientUserAgent,
                        "os_name" to osName
                    )

                    LogUtils.appDebugInfo("CampManager", "startGoogleInstallReferrer... googleParams:${googleParams}")

                    val googleCampInfo: JSONObject = buildCampInfoJson(googleCampaign)
                    googleCampInfo.put(
                        "result_json_str",
                        googleParams
                    )
                    EventTracker2.getInstance()
                        .sendJsonEvent("adplacement_register_flow_readgooglecamp_success", googleCampInfo)
                    SentryManager.info(
                        "Cmp_Google_Success",
                        googleCampaign
                    )
                }

                if (!TextUtils.isEmpty(getCampaign())) {
                    // The detected flag is set only once a campaign is stored, so a read that
                    // found nothing leaves it unchanged.
                    getCampDetected().set(true)
                }

                // The connection is closed on both exit paths, after the campaign is stored and
                // reported.
                stopReferrerConnection()
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
            LogUtils.appDebugInfo("CampManager", "startGoogleInstallReferrer... onInstallReferrerServiceDisconnected")
            // Clearing the connecting flag lets a later start try to connect again.
            getReferrerConnecting().set(false)
        }
    }
}
