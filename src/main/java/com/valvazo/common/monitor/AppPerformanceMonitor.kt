/*
 * Watches for main-thread stalls and long frames while at least one LifecycleOwner activity is
 * started, logging the main thread's stack trace. install attaches a lifecycle observer to each
 * created activity, and a shared started count turns on a background watchdog thread and a
 * Choreographer frame callback at start and turns both off when the count reaches zero. The
 * watchdog posts a flag-setting task to the main looper every 5 seconds and logs if it hasn't run;
 * the frame callback reposts itself and compares consecutive frame timestamps.
 */
package com.valvazo.common.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object AppPerformanceMonitor {
    fun install(application: Application) {
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {
                    // Only activities that are LifecycleOwners are counted; other activities never
                    // start the monitors.
                    if (activity is LifecycleOwner) {
                        activity.lifecycle.addObserver(
                            object : DefaultLifecycleObserver {
                                override fun onStart(owner: LifecycleOwner) {
                                    // startedCount is only changed from lifecycle callbacks, which
                                    // arrive on the main thread.
                                    startedCount++
                                    startWatchdog()
                                    startFrameMonitoring()
                                }

                                override fun onStop(owner: LifecycleOwner) {
                                    // Pre-decrement: with two activities started, the first stop
                                    // leaves 1 and returns; the second leaves 0 and stops both
                                    // monitors.
                                    if (--startedCount > 0) return
                                    stopWatchdog()
                                    stopFrameMonitoring()
                                }
                            },
                        )
                    }
                }

                override fun onActivityStarted(activity: Activity) = Unit

                override fun onActivityResumed(activity: Activity) = Unit

                override fun onActivityPaused(activity: Activity) = Unit

                override fun onActivityStopped(activity: Activity) = Unit

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) = Unit

                override fun onActivityDestroyed(activity: Activity) {
                    // Stops the monitors when an activity is destroyed while no observed activity
                    // is started.
                    if (startedCount > 0) return
                    stopWatchdog()
                    stopFrameMonitoring()
                }
            },
        )
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Volatile because the watchdog thread clears and reads this flag while a main-thread task
     * sets it.
     */
    @Volatile
    private var mainResponded = true
    private var startedCount = 0
    private var watchdogThread: Thread? = null
    private var jankCallback: JankFrameCallback? = null

    private fun startWatchdog() {
        // Keeps repeated starts from spawning a second watchdog while one is running.
        if (watchdogThread?.isAlive == true) return
        watchdogThread =
            Thread {
                try {
                    while (!Thread.interrupted()) {
                        // Clear the flag, then post a task to set it; if the main looper hasn't
                        // run that task after the 5000 ms sleep, the thread is treated as stalled
                        // and its stack is logged.
                        mainResponded = false
                        mainHandler.post { mainResponded = true }
                        Thread.sleep(5000)
                        if (!mainResponded) {
                            Log.e("ANR-Watchdog", "Main thread unresponsive! StackTrace:\n${dumpStackTrace()}")
                        }
                    }
                } catch (e: Exception) {
                    // Interrupted while sleeping: the watchdog ends quietly.
                }
            }.apply { start() }
    }

    private fun stopWatchdog() {
        // Interrupting wakes the sleep with InterruptedException, which the catch absorbs, so the
        // loop ends.
        watchdogThread?.interrupt()
        watchdogThread = null
    }

    private fun startFrameMonitoring() {
        if (jankCallback != null) return
        // Choreographer.getInstance() returns the calling thread's instance; here that is the main
        // thread's, since this runs from lifecycle callbacks.
        jankCallback = JankFrameCallback().also { Choreographer.getInstance().postFrameCallback(it) }
    }

    private fun stopFrameMonitoring() {
        // Removing the pending callback breaks the self-reposting chain in doFrame.
        jankCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
        jankCallback = null
    }

    /**
     * Reads the main thread's stack from whichever thread calls it, one "at
     * Class.method(File:line)" entry per frame.
     */
    private fun dumpStackTrace(): String =
        Looper.getMainLooper().thread.stackTrace
            .joinToString("\n") { "at ${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber})" }

    private class JankFrameCallback : Choreographer.FrameCallback {
        /**
         * Zero means no earlier frame, so the first frame only records its time.
         */
        private var lastFrameTimeNanos: Long = 0
        override fun doFrame(frameTimeNanos: Long) {
            if (lastFrameTimeNanos > 0) {
                // Nanoseconds to milliseconds: frames at 1_000_000_000 and 1_450_000_000 ns give
                // 450 ms, above 400, so a warning is logged.
                val frameDuration = (frameTimeNanos - lastFrameTimeNanos) / 1_000_000
                if (frameDuration > 400) {
                    Log.w(
                        "Jank-Detect",
                        "Jank detected: $frameDuration ms\n${AppPerformanceMonitor.dumpStackTrace()}",
                    )
                }
            }
            lastFrameTimeNanos = frameTimeNanos
            // Reposting receives every next frame until stopFrameMonitoring removes the callback.
            Choreographer.getInstance().postFrameCallback(this)
        }
    }
}
