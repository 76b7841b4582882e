package com.valvazo.common.util

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread, now or after a delay. */
object MainThreadExecutor {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Runs [runnable] at once when called on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (isMainThread()) runnable.run() else handler.post(runnable)
    }

    @JvmStatic
    fun runOnMainThreadDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeRunnable(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
