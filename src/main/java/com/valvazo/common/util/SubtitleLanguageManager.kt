/*
 * Holds the chosen subtitle language and whether subtitles are on, both in memory and in
 * preferences. The init block loads each value once, defaulting to "en" and on. Each setter
 * updates its field and then writes the matching preference.
 */
package com.valvazo.common.util

import storage.PreferenceStore

object SubtitleLanguageManager {
    private var defaultSubtitleLanguage: String = "en"
    private var curSubtitleStatus: Boolean = true
    /**
     * Maps codes to display names; getLanguageName returns the code itself when it is not listed,
     * e.g. "fr" gives "fr".
     */
    private val languageTypeMap = mapOf(
        "en" to "English",
        "es" to "Español",
        "ar" to "العربية",
        "zh" to "中文",
        "ja" to "日本語",
        "ko" to "한국어",
        "ms" to "Bahasa Melayu",
        "th" to "ภาษาไทย"
    )
    init{
        // The keys are const and inlined at compile time, so they can be used here even though
        // they are declared below.
        defaultSubtitleLanguage = PreferenceStore.getString(KEY_DEFAULT_SUBTITLE_LANGUAGE, "en") ?: "en"
        curSubtitleStatus = PreferenceStore.getBoolean(KEY_SUBTITLE_STATUS,true)
    }
    val EN_TYPE: String = "en"
    val CLOSE_TYPE: String = "close"
    fun getLanguageName(language: String): String {
        return languageTypeMap[language] ?: language
    }

    fun setCurrentSubtitleLanguage(language: String) {
        defaultSubtitleLanguage = language
        PreferenceStore.putString(KEY_DEFAULT_SUBTITLE_LANGUAGE,language)
    }

    fun getCurrentSubtitleLanguage(): String{
        return defaultSubtitleLanguage
    }

    fun setSubtitleStatus(isOpen:Boolean){
        curSubtitleStatus = isOpen
        PreferenceStore.putBoolean(KEY_SUBTITLE_STATUS,isOpen)
    }

    fun isOpenedSubtitle():Boolean{
        // Re-reads the preference on every call, so a value written elsewhere under this key is
        // picked up; the field is refreshed only here and in setSubtitleStatus.
        curSubtitleStatus = PreferenceStore.getBoolean(KEY_SUBTITLE_STATUS,true)
        return curSubtitleStatus
    }

    private const val KEY_DEFAULT_SUBTITLE_LANGUAGE = "current_subtitle_language"
    private const val KEY_SUBTITLE_STATUS = "current_subtitle_status"
}
