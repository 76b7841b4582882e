package com.galrabex.androidktx.util

import android.content.Context

/** Holds the application context that the Application hands in at start, for code without a context of its own. */
object AppContextUtil {
    private lateinit var appContext: Context

    @JvmStatic
    fun setAppContext(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getAppContext(): Context = appContext
}
