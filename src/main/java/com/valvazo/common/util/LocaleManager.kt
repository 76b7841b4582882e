/*
 * Chooses the app's UI locale and applies it to Android resources. The language code comes from an
 * in-memory cache, then the "new_language" preference, then the system locale. getLocale turns
 * that code into a Locale, using the "language_config_list" preference when it has entries and
 * otherwise a fixed table that falls back to English. initAppLocale and setNewLocale save the
 * code, store the result in currentLocale, and push it into the context's resources and
 * LanguageUtils; the query properties read currentLocale, so they reflect whichever of those two
 * ran last. Indonesian is stored internally as "in".
 */
package com.valvazo.common.util

import storage.PreferenceStore
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.util.DisplayMetrics
import com.blankj.utilcode.util.LanguageUtils
import java.util.Locale

object LocaleManager {

    private const val TAG = "app_language"
    /**
     * Set only by initAppLocale and setNewLocale; it stays null until one of them runs, so
     * isCurrentEnglish and isFrench return false before then.
     */
    var currentLocale: Locale? = null
        private set
    /**
     * Volatile so that a code written by persistLanguage on one thread is seen by getLanguage on
     * another; null or empty means no saved code is cached yet.
     */
    @Volatile
    private var cachedLanguage: String? = null
    /**
     * Used only when the config list is non-empty: a listed code becomes a plain Locale of that
     * code and anything else becomes English, e.g. list [en, fr] with "de" gives Locale.ENGLISH.
     */
    private fun checkConfigLanguage(configList: List<String>, language: String): Locale {
        return if (configList.isEmpty() || !configList.contains(language)) {
            Locale.ENGLISH
        } else {
            Locale(language)
        }
    }

    private fun getConfigLanguageList(): List<String> {
        return PreferenceStore.getStringList("language_config_list") ?: emptyList()
    }

    /**
     * Resolution order is cache, then preference, then system language, and every path maps "id"
     * to "in". A failed preference read counts as empty. The system fallback is not cached, so it
     * is read again on each call until a code is persisted.
     */
    private fun getLanguage(): String {
        cachedLanguage?.let { cached ->
        if (cached.isNotEmpty()) return if (cached == "id") "in" else cached
    }
    val saved = runCatching {
        PreferenceStore.getString("new_language", "")
    }.getOrDefault("")
    return if (!TextUtils.isEmpty(saved)) {
        cachedLanguage = saved
        saved!!.let { if (it == "id") "in" else it }
    } else {
        val sys = getSystemLocale().language
        LogUtils.appDebugInfo(TAG, "system language $sys")
        if (sys == "id") "in" else sys
    }
    }

    private fun getSystemLocale(): Locale {
        return Resources.getSystem().configuration.locales[0]
    }

    /**
     * Persists [lang] (with "id" mapped to "in") and updates the in-memory cache.
     */
    private fun persistLanguage(lang: String) {
        val toStore = if (lang == "id") "in" else lang
        PreferenceStore.putString("new_language", toStore)
        cachedLanguage = toStore
    }

    @SuppressLint("ObsoleteSdkInt")
    fun applyUpdatedConfig(context: Context, updatedLocale: Locale?) {
        val locale = updatedLocale ?: getSystemLocale()
        Locale.setDefault(locale)
        val resources = context.resources
        // A copy is built so the new locale reaches the live configuration only through
        // updateConfiguration below.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(updatedLocale)
        context.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Attach base context for activity language
     */
    fun attachBaseContext(context: Context): Context {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val config: Configuration = context.resources.configuration
        // The returned context carries the locale from getLocale, so an activity inflates its
        // resources in the app language rather than the system one.
        config.setLocale(getLocale())
        return context.createConfigurationContext(config)
    }

    /**
     * Current language code, with "in" reported as "id".
     */
    fun getCurrentLanguage(): String {
        // An empty code falls back to "en", and "in" is reported as "id" for callers that expect
        // the ISO code.
        var language = getLocale().language
        if (TextUtils.isEmpty(language)) {
            language = Locale.ENGLISH.language
        }
        return if ("in" == language) "id" else language
    }

    /**
     * Current language code, with "id" reported as "in".
     */
    fun getInsideCurrentLanguage(): String {
        var language = getLocale().language
        if (TextUtils.isEmpty(language)) {
            language = Locale.ENGLISH.language
        }
        // This is the reverse of getCurrentLanguage: "id" becomes "in", which matches what
        // persistLanguage stores.
        return if ("id" == language) "in" else language
    }

    /**
     * A non-null languageTmp overrides the stored language. If the config list has entries, it
     * alone decides; otherwise the table maps known codes, e.g. "fr" gives Locale.FRANCE (fr_FR)
     * and an unlisted "pt" gives English.
     */
    fun getLocale(languageTmp: String? = null): Locale {
        val language = languageTmp ?: getLanguage()
        val configLanguageList = getConfigLanguageList()
        if (configLanguageList.isNotEmpty()) {
            return checkConfigLanguage(configLanguageList, language)
        }
        // The two tables differ only in "ms": debug builds map it to Malay (Malaysia), and other
        // builds send it to English.
        val locale = if (AppUtils.isDebug()) {
            when (language) {
                "en" -> Locale.ENGLISH
                "es" -> Locale("es")
                "fr" -> Locale.FRANCE
                "ja" -> Locale.JAPAN
                "ko" -> Locale.KOREA
                "ms" -> Locale("ms", "MY")
                "th" -> Locale("th")
                "de" -> Locale.GERMAN
                "in", "id" -> Locale("in")
                else -> Locale.ENGLISH
            }
        } else when (language) {
            "en" -> Locale.ENGLISH
            "es" -> Locale("es")
            "fr" -> Locale.FRANCE
            "ja" -> Locale.JAPAN
            "ko" -> Locale.KOREA
            "th" -> Locale("th")
            "de" -> Locale.GERMAN
            "in", "id" -> Locale("in")
            else -> Locale.ENGLISH
        }
        return locale
    }

    /**
     * Initialize application locale, applying the saved or default language.
     */
    fun initAppLocale(context: Context) {
        currentLocale = getLocale()
        val language = currentLocale?.language ?: Locale.ENGLISH.toString()
        // Saving even a code taken from the system locale fixes the choice, so later launches read
        // the preference instead of the system locale.
        persistLanguage(language)
        applyUpdatedConfig(context, currentLocale)
        currentLocale?.let { LanguageUtils.applyLanguage(it) }
        LogUtils.appDebugInfo(TAG, "initAppLocale locale:$currentLocale")
    }

    /**
     * Check if current app language is English.
     */
    val isCurrentEnglish: Boolean
        get() = currentLocale?.language == Locale.ENGLISH.language

    /**
     * Check if current app language is French.
     */
    val isFrench: Boolean
        get() = currentLocale?.language == Locale.FRENCH.language

    /**
     * Set the new app language.
     */
    fun setNewLocale(context: Context, language: String) {
        // Skips all work when the code equals the current locale's language; a null currentLocale
        // never matches, so the first call always applies.
        if (language == currentLocale?.language) return
        // Saved before getLocale runs, so the cache already holds the new code; the raw argument
        // still goes to getLocale, which accepts both "in" and "id".
        persistLanguage(language)
        currentLocale = getLocale(languageTmp = language)
        applyUpdatedConfig(context, currentLocale)
        currentLocale?.let { LanguageUtils.applyLanguage(it) }
        LogUtils.appDebugInfo(TAG, "setNewLocale language:$language")
    }

}
