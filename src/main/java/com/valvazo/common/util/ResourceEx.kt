/*
 * Extension that switches a Resources object to the given locale.
 */
package com.valvazo.common.util

import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

fun Resources.applyLocale(locale: Locale) {
    // Works on a copy, so the change takes effect only through updateConfiguration.
    val config = Configuration(getConfiguration())
    config.setLocale(locale)
    @Suppress("DEPRECATION")
    updateConfiguration(config, displayMetrics)
}
