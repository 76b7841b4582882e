/*
 * Returns a context configured with LocaleManager's current locale, or the receiver itself when
 * none is set.
 */
package com.valvazo.common.util

import android.content.Context
import android.content.res.Configuration

fun Context.wrapWithLocale(): Context {
    val locale = LocaleManager.currentLocale
    if (locale != null) {
        // Works on a copy, so the receiver's configuration is unchanged.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        return createConfigurationContext(config)
    }
    return this
}
