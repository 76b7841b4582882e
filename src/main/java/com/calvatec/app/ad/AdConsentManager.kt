/*
 * Runs the User Messaging Platform consent flow from an Activity and exposes the resulting consent
 * state to ad-loading code. requestConsentInfo moves to the main thread and fetches consent
 * information. In debug or QA builds with a preference switch set, the request can force EEA
 * geography. On success it tries to load and show the consent form, retrying while the activity
 * cannot show it. The singleton keeps the ConsentInformation, the last FormError and the last
 * reported status, so getConsentState, canRequestAds and the other queries return defaults until
 * requestConsentInfo has run. Each finished step sends a privacy-status analytics event, and
 * resetConsent clears the local state.
 */
package com.calvatec.app.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import storage.PreferenceStore
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import org.json.JSONObject
import analytics.EventTracker2
import java.security.MessageDigest

object AdConsentManager {

    private const val TAG = "Valvazo-AD-UMP"

    /**
     * Stays null until requestConsentInfo runs, and every query treats null as no consent
     * information: ads cannot be requested, the status is unknown and privacy options are not
     * required.
     */
    private var consentInformation: ConsentInformation? = null
    /**
     * Holds the latest error from the info update, the consent form or the privacy form; a
     * successful update, a null form result or resetConsent clears it.
     */
    private var consentError: FormError? = null
    /**
     * The last status name sent to analytics, used so an unchanged status is not sent twice;
     * resetConsent clears it so the next report always goes out.
     */
    private var lastReportedStatus: String? = null
    /**
     * Main-looper handler used to re-post requestConsentInfo from other threads and to schedule
     * form retries.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Caps form retries: 40 retries at RETRY_DELAY_MS of 250 ms give up after about 10 seconds of
     * waiting.
     */
    private const val MAX_ATTEMPTS = 40
    private const val RETRY_DELAY_MS = 250L

    /**
     * Builds a snapshot from the stored info and error; with no info yet it yields canRequestAds
     * false, UNKNOWN status and privacyOptionsRequired false, plus whatever error is stored.
     */
    fun getConsentState(): UmpAdRequestGate {
        val info = consentInformation

        val canRequestAds = info?.canRequestAds() ?: false
        val status = when (info?.consentStatus) {
            ConsentInformation.ConsentStatus.REQUIRED -> UmpConsentStatus.REQUIRED
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> UmpConsentStatus.NOT_REQUIRED
            ConsentInformation.ConsentStatus.OBTAINED -> UmpConsentStatus.OBTAINED
            else -> UmpConsentStatus.UNKNOWN
        }
        return UmpAdRequestGate(
            canRequestAds = canRequestAds,
            consentStatus = status,
            privacyOptionsRequired = info?.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED,
            errorCode = consentError?.errorCode,
            errorMessage = consentError?.message,
        )
    }

    private fun statusName(status: UmpConsentStatus): String = when (status) {
        UmpConsentStatus.REQUIRED -> "required"
        UmpConsentStatus.NOT_REQUIRED -> "not_required"
        UmpConsentStatus.OBTAINED -> "obtained"
        UmpConsentStatus.UNKNOWN -> "unknown"
    }

    /**
     * Sends ad_privacy_status only when the status name differs from the last one sent; for
     * example, required then obtained sends two events, while obtained twice sends one.
     */
    private fun reportPrivacyStatus() {
        val state = getConsentState()
        val umpStatus = statusName(state.consentStatus)
        if (lastReportedStatus == umpStatus) return

        try {
            val paramMap = JSONObject().apply {
                put("ump_status", umpStatus)
                put("idfa_status", "not_applicable")
            }
            EventTracker2.getInstance().trackEvent("ad_privacy_status", paramMap)
            // Recorded only after trackEvent returns, so if tracking throws, the same status is
            // tried again on the next report.
            lastReportedStatus = umpStatus
            LogUtils.appDebugInfo(TAG, "ad_privacy_status_client -> $paramMap")
        } catch (e: Exception) {
            LogUtils.appDebugInfo(TAG, "ad_privacy_status_client error:${e.message}")
        }
    }
    /**
     * onFinished receives the update error on failure; otherwise it receives the form result, or
     * the stored error if the form is never shown.
     */
    fun requestConsentInfo(
        context: Activity,
        onFinished: (FormError?) -> Unit,
    ) {
        // Off the main thread, the call re-posts itself to the main looper and returns, so the
        // rest of the method only runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { requestConsentInfo(context, onFinished) }
            return
        }

        // Each call replaces the stored ConsentInformation with the one for this activity.
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        val params = buildRequestParameters(context)
        LogUtils.appDebugInfo(TAG, "requestConsentInfoUpdate start activityReady:${isActivityReady(context)}")

        consentInformation?.requestConsentInfoUpdate(
            context,
            params,
            { onConsentInfoUpdated(context, onFinished) },
            { error -> onConsentInfoUpdateFailed(onFinished, error) },
        )
    }

    /**
     * Returns default parameters unless the build is debug or QA and the valvazo_ad_device_test
     * preference is true.
     */
    private fun buildRequestParameters(context: Activity): ConsentRequestParameters {
        // Debug/QA builds with the test switch enabled force the EEA geography for test devices.
        val debugApp = AppUtils.isDebug() || AppUtils.isQa()
        if (!debugApp) {
            return ConsentRequestParameters.Builder().build()
        }
        val enable = PreferenceStore.getBoolean("valvazo_ad_device_test", false)
        if (!enable) {
            return ConsentRequestParameters.Builder().build()
        }

        // Registers a fixed hashed test device id and forces EEA geography for the debug request.
        val builder = ConsentDebugSettings.Builder(context)
            .addTestDeviceHashedId("C926FAD48E4A66CC1375BB309192E2EC")
            .setDebugGeography(
                ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
            )

        // Also registers this device's own hashed ANDROID_ID when one is available, so it gets the
        // forced geography too.
        getHashedAndroidId(context)?.let { hashedAndroidDeviceId ->
            builder.addTestDeviceHashedId(hashedAndroidDeviceId)
            LogUtils.appDebugInfo(TAG, "force EEA for test device:$hashedAndroidDeviceId")
        }
        return ConsentRequestParameters.Builder()
            .setConsentDebugSettings(builder.build())
            .build()
    }

    /**
     * Produces the MD5 of the ANDROID_ID bytes as 32 uppercase hex characters, or null when the id
     * is missing or blank.
     */
    private fun getHashedAndroidId(context: Activity): String? {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: return null
        if (androidId.isBlank()) return null

        return MessageDigest.getInstance("MD5")
            .digest(androidId.toByteArray())
            .joinToString(separator = "") { byteToHex(it) }
    }

    @SuppressLint("DefaultLocale")
    private fun byteToHex(byte: Byte): CharSequence {
        // Masking with 0xFF keeps negative bytes to two digits: byte -1 becomes 255 and formats as
        // "FF".
        return String.format("%02X", byte.toInt() and 0xFF)
    }

    private fun onConsentInfoUpdated(
        context: Activity,
        onFinished: (FormError?) -> Unit,
    ) {
        // Cleared before reporting so the reported snapshot does not carry an error from an
        // earlier attempt.
        consentError = null
        LogUtils.appDebugInfo(
            TAG,
            "requestConsentInfoUpdate success status:${consentInformation?.consentStatus} " +
                "canRequestAds:${consentInformation?.canRequestAds()}",
        )
        reportPrivacyStatus()
        loadAndShowConsentForm(context, onFinished)
    }

    /**
     * On update failure the error is stored and reported, and onFinished is called without trying
     * to show a form.
     */
    private fun onConsentInfoUpdateFailed(
        onFinished: (FormError?) -> Unit,
        error: FormError,
    ) {
        consentError = error
        LogUtils.appDebugInfo(
            TAG,
            "requestConsentInfoUpdate errorCode:${error.errorCode} errorMsg:${error.message}",
        )
        reportPrivacyStatus()
        onFinished(error)
    }

    private fun loadAndShowConsentForm(
        context: Activity,
        onFinished: (FormError?) -> Unit,
        attempt: Int = 0,
    ) {
        // If the activity is not ready, the method retries every 250 ms. After 40 retries it
        // finishes with the stored error, which is null after a successful update.
        if (!isActivityReady(context)) {
            if (attempt >= MAX_ATTEMPTS) {
                LogUtils.appDebugInfo(
                    TAG,
                    "consent form skipped: no visible activity after $attempt attempts",
                )
                reportPrivacyStatus()
                onFinished(consentError)
                return
            }
            mainHandler.postDelayed(
                { loadAndShowConsentForm(context, onFinished, attempt + 1) },
                RETRY_DELAY_MS,
            )
            return
        }

        LogUtils.appDebugInfo(TAG, "loadAndShowConsentFormIfRequired attempt:$attempt")
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(context) { formError ->
            consentError = formError
            // Error code 3 with attempts left is retried instead of finished. The attempt counter
            // is shared with the not-ready path, so both kinds of retry together stop at 40.
            if (formError?.errorCode == 3 && attempt < MAX_ATTEMPTS) {
                mainHandler.postDelayed(
                    { loadAndShowConsentForm(context, onFinished, attempt + 1) },
                    RETRY_DELAY_MS,
                )
                return@loadAndShowConsentFormIfRequired
            }

            LogUtils.appDebugInfo(
                TAG,
                "consent form finished error:$formError status:${consentInformation?.consentStatus} " +
                    "canRequestAds:${consentInformation?.canRequestAds()}",
            )
            reportPrivacyStatus()
            onFinished(formError)
        }
    }

    /**
     * Returns false until requestConsentInfo has stored consent information.
     */
    fun canRequestAds(): Boolean {
        val canRequest = consentInformation?.canRequestAds() ?: false
        LogUtils.appDebugInfo(TAG, "canRequestAds:$canRequest")
        return canRequest
    }

    /**
     * True only for OBTAINED or NOT_REQUIRED; REQUIRED, UNKNOWN or no information give false.
     */
    fun isConsentObtained(): Boolean {
        LogUtils.appDebugInfo(TAG, "consentStatus: ${consentInformation?.consentStatus}")
        return consentInformation?.consentStatus == ConsentInformation.ConsentStatus.OBTAINED ||
            consentInformation?.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    fun isPrivacyOptionsRequired(): Boolean {
        val required = consentInformation?.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        LogUtils.appDebugInfo(TAG, "isPrivacyRequired:$required")
        return required
    }

    /**
     * The dismissal result passes through onPrivacyFormDismissed, so local state and analytics
     * update before the caller's listener runs.
     */
    fun showPrivacyOptionsForm(
        activity: Activity,
        listener: ConsentForm.OnConsentFormDismissedListener,
    ) {
        LogUtils.appDebugInfo(TAG, "showPrivacyOptionsForm...")
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            onPrivacyFormDismissed(listener, formError)
        }
    }

    private fun onPrivacyFormDismissed(
        listener: ConsentForm.OnConsentFormDismissedListener,
        formError: FormError?,
    ) {
        // A null result clears the stored error, keeping getConsentState in step with the latest
        // form outcome.
        consentError = formError
        reportPrivacyStatus()
        listener.onConsentFormDismissed(formError)
    }

    /**
     * Ready means the activity is not finishing or destroyed, its decor view exists and is shown,
     * and its window has focus.
     */
    private fun isActivityReady(activity: Activity): Boolean {
        val decorView: View? = activity.window?.decorView
        return !activity.isFinishing && !activity.isDestroyed && decorView != null &&
            decorView.isShown && activity.hasWindowFocus()
    }

    /**
     * Resets the stored UMP consent and clears the local error and report deduplication. The
     * ConsentInformation reference is kept, so queries keep reading it afterwards.
     */
    fun resetConsent() {
        LogUtils.appDebugInfo(TAG, "resetUMP...")
        consentInformation?.reset()
        consentError = null
        lastReportedStatus = null
    }
}
