package com.valvazo.common.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.calvatec.app.BuildConfig
import storage.PreferenceStore
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * App-wide facts: the application context, build flavour (debug/qa), the debug environment URLs
 * kept in preferences (valvazo_env_url / valvazo_env_ai_url / valvazo_env_key, written by the
 * debug environment switch), and the device values sent in request headers.
 */
object AppUtils {
    private var appContext: Context? = null
    private var appStartTime = 0L
    private var webViewUserAgent: String? = null

    @JvmStatic
    fun setAppContext(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getAppContext(): Context = appContext!!

    @JvmStatic
    fun setAppStartTime() {
        appStartTime = System.currentTimeMillis()
    }

    /** A debuggable build (BuildConfig, or the manifest's android:debuggable). */
    @JvmStatic
    fun isDebug(): Boolean {
        val context = appContext ?: return BuildConfig.DEBUG
        return BuildConfig.DEBUG || (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /** QA builds carry "-qa" in their version name. */
    @JvmStatic
    fun isQa(): Boolean = getVersionName().contains("-qa")

    @JvmStatic
    fun getEnv(): String = PreferenceStore.getString("valvazo_env_url", "http://localhost:8080")!!

    @JvmStatic
    fun getAiEnv(): String = PreferenceStore.getString("valvazo_env_ai_url", getEnv())!!

    @JvmStatic
    fun getKeyEnv(): String = PreferenceStore.getString("valvazo_env_key", "YOUR_DEVELOPMENT_ENV_KEY")!!

    @JvmStatic
    fun getVersionName(): String = getVersionName(getAppContext())

    @JvmStatic
    fun getVersionName(context: Context): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""

    /** A device id kept across launches (ANDROID_ID when there is one, else a random UUID). */
    @JvmStatic
    fun getUniqueDeviceId(): String {
        PreferenceStore.getString("key_unique_device_id", "")?.takeIf { it.isNotEmpty() }?.let { return it }
        val androidId = runCatching {
            Settings.Secure.getString(getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
        val id = if (androidId.isNullOrEmpty() || androidId == "9774d56d682e549c") {
            UUID.randomUUID().toString().replace("-", "")
        } else {
            UUID.nameUUIDFromBytes(androidId.toByteArray()).toString().replace("-", "")
        }
        PreferenceStore.putString("key_unique_device_id", id)
        return id
    }

    @JvmStatic
    fun getAppLanguage(): String = LocaleManager.getCurrentLanguage()

    @JvmStatic
    fun getSystemLocale(): String = Locale.getDefault().toLanguageTag()

    @JvmStatic
    fun getCurrentTimeZoneId(): String = TimeZone.getDefault().id

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getSDKVersionName(): String = Build.VERSION.RELEASE ?: ""

    /** Total internal storage in bytes. */
    @JvmStatic
    fun getStorage(): String =
        runCatching { StatFs(Environment.getDataDirectory().path).totalBytes.toString() }.getOrDefault("0")

    @JvmStatic
    fun getScreenInfo(): String {
        val metrics = getAppContext().resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    @JvmStatic
    fun getNetworkOperatorName(): String = runCatching {
        (getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
    }.getOrNull() ?: ""

    @JvmStatic
    fun isWifiProxy(): Boolean = !System.getProperty("http.proxyHost").isNullOrEmpty()

    @JvmStatic
    fun isVpnUsed(): Boolean = runCatching {
        val manager = getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }.getOrDefault(false)

    /** Keeps printable ASCII only, as HTTP header values must be. */
    @JvmStatic
    fun sanitizeAsciiHeaderToken(value: String?): String =
        value.orEmpty().filter { it in ' '..'~' }.trim()

    @JvmStatic
    fun createWebViewUserAgent() {
        webViewUserAgent = runCatching { WebSettings.getDefaultUserAgent(getAppContext()) }.getOrNull()
    }

    @JvmStatic
    fun getWebViewUserAgent(): String {
        if (webViewUserAgent.isNullOrEmpty()) createWebViewUserAgent()
        return sanitizeAsciiHeaderToken(webViewUserAgent ?: System.getProperty("http.agent"))
    }

    @JvmStatic
    fun copyToClipboardText(label: String?, text: String?) {
        val manager = getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /** Opens the system notification settings of this app. */
    @JvmStatic
    fun jumpSystemSetNotification(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            .putExtra("app_uid", activity.applicationInfo.uid)
        runCatching { activity.startActivity(intent) }.onFailure {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }

    /** Opens the store page of this app, or [url] when one is given. */
    @JvmStatic
    fun launchAppDetail(activity: Activity, url: String?) {
        val uri = if (url.isNullOrEmpty()) Uri.parse("market://details?id=${activity.packageName}") else Uri.parse(url)
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
    }

    /** Starts the app afresh from its launcher activity and closes the current task. */
    @JvmStatic
    fun restartApp(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
