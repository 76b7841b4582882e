package app.campaign

import analytics.EventTracker2
import android.net.Uri
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ThreadPoolManger
import com.galrabex.androidktx.util.SentryManager
import org.json.JSONObject

object CampaignManager {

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
