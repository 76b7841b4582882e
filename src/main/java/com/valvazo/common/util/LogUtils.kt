package com.valvazo.common.util

import android.util.Log

/**
 * The app's log: messages print to logcat while printing is on (debug builds, see DaleelApplication).
 * A call with one argument logs it under the debug tag; further arguments are joined with spaces.
 */
object LogUtils {
    private var debug = false
    private var isPrint = true
    private var debugTag = "LogUtils"

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setIsPrint(isPrint: Boolean) {
        this.isPrint = isPrint
    }

    @JvmStatic
    fun setDebugTag(tag: String) {
        debugTag = tag
    }

    @JvmStatic
    fun d(tag: Any?, vararg msg: Any?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun i(tag: Any?, vararg msg: Any?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun w(tag: Any?, vararg msg: Any?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun e(tag: Any?, vararg msg: Any?) = print(Log.ERROR, tag, msg)

    /** Debug output of the app's own flows; printed only in debug builds. */
    @JvmStatic
    fun appDebugInfo(tag: Any?, vararg msg: Any?) {
        if (debug) print(Log.DEBUG, tag, msg)
    }

    @JvmStatic
    fun debugInfo(tag: Any?, vararg msg: Any?) = appDebugInfo(tag, *msg)

    @JvmStatic
    fun logWithPrefix(prefix: String, message: String?, tag: String) = print(Log.DEBUG, tag, arrayOf(prefix + message))

    private fun print(priority: Int, tag: Any?, msg: Array<out Any?>) {
        if (!isPrint) return
        if (msg.isEmpty()) {
            Log.println(priority, debugTag, tag.toString())
        } else {
            Log.println(priority, tag.toString(), msg.joinToString(" "))
        }
    }
}
