/*
 * Watches the main thread while at least one activity is started, and reports long stalls, frame
 * jank and slow messages through LogUtils and Sentry. Activity start and stop counts switch
 * monitoring on and off. Turning it on starts a background handler thread and a watchdog thread,
 * then installs a Looper message printer and a Choreographer frame callback on the main thread.
 * The printer times each dispatched message and schedules stack samples on the handler thread,
 * while the watchdog checks that a posted task runs within five seconds. Each report kind has its
 * own 30-second cooldown and ends with the current activity and memory figures.
 */
package app.zennelio

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Printer
import android.view.Choreographer
import com.valvazo.common.util.LogUtils
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks long main-thread work, frame jank, and ANR-like stalls during foreground usage.
 */
object AppPerformanceMonitor {
    private const val TAG = "AppPerformanceMonitor"
    private const val ANR_THRESHOLD_MS = 5_000L
    private const val JANK_FRAME_MS = 96L  // ~6 dropped frames at 60fps
    /**
     * Slow messages share the jank threshold, so a message of 96 ms or more counts as slow.
     */
    private const val SLOW_MESSAGE_MS = JANK_FRAME_MS
    /**
     * With 50 ms spacing and at most 3 samples, stacks are taken about 50, 100 and 150 ms into a
     * long message.
     */
    private const val SAMPLED_STACK_INTERVAL_MS = 50L
    private const val SAMPLED_STACK_MAX_COUNT = 3
    private const val REPORT_COOLDOWN_MS = 30_000L
    private const val JANK_DEDUP_WINDOW_MS = 2_000L
    /**
     * Measured from each start of monitoring, so the suppression applies again every time the app
     * returns to the foreground.
     */
    private const val COLD_START_JANK_SUPPRESS_MS = 2_000L

    private val mainHandler = Handler(Looper.getMainLooper())
    private val registered = AtomicBoolean(false)
    private val monitoring = AtomicBoolean(false)
    /**
     * The watchdog clears this before each wait, and a task it posts to the main looper sets it
     * back; still false after the wait means that task never ran.
     */
    private val mainResponsive = AtomicBoolean(true)
    /**
     * Counts activities between onStart and onStop; only the changes from 0 to 1 and back to 0
     * start and stop monitoring.
     */
    private val startedActivityCount = AtomicInteger(0)
    private val messageInProgress = AtomicBoolean(false)
    /**
     * Sequence number of the latest main-looper message; stall checks compare against it to drop
     * samples for a message that has already ended.
     */
    private val messageCounter = AtomicInteger(0)
    private val lock = Any()
    /**
     * Holds stacks for the message in progress; they are added on the monitor thread and cleared
     * or copied on the main thread, so every access goes through lock.
     */
    private val sampledStacks = mutableListOf<String>()

    @Volatile
    private var anrThread: Thread? = null

    @Volatile
    private var monitorThread: HandlerThread? = null

    @Volatile
    private var monitorHandler: Handler? = null

    @Volatile
    private var frameCallback: Choreographer.FrameCallback? = null

    @Volatile
    private var messageLoggingEnabled = false

    @Volatile
    private var messageStartMs = 0L

    @Volatile
    private var currentMessage: String = ""

    @Volatile
    private var currentActivity: String = ""

    @Volatile
    private var lastAnrReportMs = 0L

    @Volatile
    private var lastJankReportMs = 0L

    @Volatile
    private var lastSlowMessageReportMs = 0L

    @Volatile
    private var lastSlowMessage: String = ""

    /**
     * Uptime when the last slow message finished; jank within JANK_DEDUP_WINDOW_MS of it is
     * treated as the same stall.
     */
    @Volatile
    private var lastSlowMessageMs = 0L

    /**
     * Zero while monitoring is off.
     */
    @Volatile
    private var coldStartMs = 0L

    fun register(application: Application) {
        // Only the first call registers the callbacks; later calls return at once.
        if (!registered.compareAndSet(false, true)) return

        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) = Unit

                override fun onActivityStarted(activity: Activity) {
                    currentActivity = activity.javaClass.simpleName
                    // Only the change from zero started activities starts monitoring, so moving
                    // between activities does not restart it.
                    if (startedActivityCount.incrementAndGet() == 1) startMonitoring()
                }

                override fun onActivityResumed(activity: Activity) {
                    currentActivity = activity.javaClass.simpleName
                }

                override fun onActivityPaused(activity: Activity) {
                    // Clears the name only if it still belongs to the paused activity, so a name
                    // already set by another activity is kept.
                    if (currentActivity == activity.javaClass.simpleName) {
                        currentActivity = ""
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    // Clamping to zero keeps an extra stop from pushing the count negative, which
                    // would stop the next start from reaching 1.
                    if (startedActivityCount.decrementAndGet() <= 0) {
                        startedActivityCount.set(0)
                        stopMonitoring()
                    }
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) = Unit

                override fun onActivityDestroyed(activity: Activity) {
                    if (startedActivityCount.get() == 0) stopMonitoring()
                }
            },
        )
    }

    private fun startMonitoring() {
        // compareAndSet makes repeated starts no-ops until a stop happens.
        if (!monitoring.compareAndSet(false, true)) return

        coldStartMs = SystemClock.uptimeMillis()
        startMonitorThread()
        startAnrThread()
        // The monitor thread is started first, so monitorHandler already exists when the first
        // logged message schedules a stall check.
        runOnMainThread {
            enableMessageLogging()
            registerFrameCallback()
        }
    }

    private fun stopMonitoring() {
        if (!monitoring.compareAndSet(true, false)) return

        coldStartMs = 0L
        // Off the main thread the main-thread hooks are removed later through a post, while the
        // watchdog and the handler thread are torn down right away.
        runOnMainThread {
            unregisterFrameCallback()
            disableMessageLogging()
        }
        stopAnrThread()
        releaseMonitorThread()
    }

    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    private fun startMonitorThread() {
        // An alive thread with a handler is reused.
        if (monitorThread?.isAlive == true && monitorHandler != null) return

        monitorThread = HandlerThread("acme-perf-monitor").apply {
            start()
            // HandlerThread.looper waits until the thread has prepared its looper, so the handler
            // is ready when this returns.
            monitorHandler = Handler(looper)
        }
    }

    private fun releaseMonitorThread() {
        // Dropping pending posts discards queued jank and slow-message reports and any pending
        // stall checks.
        monitorHandler?.removeCallbacksAndMessages(null)
        monitorHandler = null
        monitorThread?.quitSafely()
        monitorThread = null
        clearSampledStacks()
    }

    private fun enableMessageLogging() {
        if (messageLoggingEnabled) return

        // The main looper then passes the printer one line before and one line after each message
        // it dispatches.
        Looper.getMainLooper().setMessageLogging(createMessageLogger())
        messageLoggingEnabled = true
    }

    private fun disableMessageLogging() {
        if (!messageLoggingEnabled) return

        Looper.getMainLooper().setMessageLogging(null)
        messageLoggingEnabled = false
        // Reset so a message that began before logging was removed does not keep stall checks
        // sampling.
        messageInProgress.set(false)
        currentMessage = ""
        clearSampledStacks()
    }

    private fun registerFrameCallback() {
        if (frameCallback != null) return

        val callback = object : Choreographer.FrameCallback {
            // Zero until the first frame, so the first frame after registration only sets the
            // baseline.
            private var lastFrameTimeNs = 0L

            override fun doFrame(frameTimeNanos: Long) {
                if (!monitoring.get()) return

                if (lastFrameTimeNs > 0L) {
                    // Gap between consecutive frame timestamps in ms; frames 100_000_000 ns apart
                    // give 100 ms, which is at least 96 and counts as jank.
                    val frameMs = (frameTimeNanos - lastFrameTimeNs) / 1_000_000
                    if (frameMs >= JANK_FRAME_MS) {
                        // Reporting is handed to the monitor thread so building the report stays
                        // off the main thread.
                        forwardFrameJank(frameMs)
                    }
                }
                lastFrameTimeNs = frameTimeNanos
                // A frame callback fires only once, so it re-posts itself each frame; once
                // monitoring is false it returns above and the chain ends.
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        frameCallback = callback
        Choreographer.getInstance().postFrameCallback(callback)
    }

    private fun unregisterFrameCallback() {
        frameCallback?.let { callback ->
            Choreographer.getInstance().removeFrameCallback(callback)
            frameCallback = null
        }
    }

    private fun startAnrThread() {
        if (anrThread?.isAlive == true) return

        anrThread = Thread {
            while (!Thread.currentThread().isInterrupted) {
                val watchedAtMs = SystemClock.uptimeMillis()
                // The flag is cleared before the post, so only a task that runs during this round
                // can set it back.
                mainResponsive.set(false)
                mainHandler.post { mainResponsive.set(true) }

                try {
                    Thread.sleep(ANR_THRESHOLD_MS)
                } catch (_: InterruptedException) {
                    // Sleep clears the interrupt flag when it throws, so the flag is restored
                    // before leaving the loop, which ends the thread after stopAnrThread.
                    Thread.currentThread().interrupt()
                    break
                }

                if (!mainResponsive.get()) {
                    // Measured from the start of this round, so blockedMs is at least 5000.
                    reportAnr(blockedMs = SystemClock.uptimeMillis() - watchedAtMs)
                }
            }
        }.apply {
            name = "acme-anr-watchdog"
            // A daemon thread does not keep the process's JVM alive.
            isDaemon = true
        }.also { it.start() }
    }

    private fun stopAnrThread() {
        anrThread?.interrupt()
        anrThread = null
    }

    private fun createMessageLogger(): Printer = Printer { message ->
        handleMessageLog(message)
    }

    private fun handleMessageLog(message: String) {
        when {
            // The looper prints lines starting with >>>>> before dispatching a message and lines
            // starting with <<<<< after it; any other line is ignored.
            message.startsWith(">>>>>") -> onMessageStarted(message)
            message.startsWith("<<<<<") -> onMessageFinished()
        }
    }

    private fun onMessageStarted(message: String) {
        val seq = messageCounter.incrementAndGet()
        messageStartMs = SystemClock.uptimeMillis()
        // Newlines are flattened and the text is capped at 500 characters so the report stays on
        // one line.
        currentMessage = message.replace('\n', ' ').take(500)
        messageInProgress.set(true)
        // Samples from the previous message are dropped, so a report only carries stacks of its
        // own message.
        clearSampledStacks()
        scheduleStallCheck(seq, 1)
    }

    private fun onMessageFinished() {
        val durationMs = SystemClock.uptimeMillis() - messageStartMs
        val message = currentMessage
        // Copied before the state is reset, since the next message start clears the shared list.
        val sampledStacksSnapshot = snapshotSampledStacks()
        messageInProgress.set(false)
        currentMessage = ""

        if (durationMs >= SLOW_MESSAGE_MS) {
            lastSlowMessageMs = SystemClock.uptimeMillis()
            // Assumes 16 ms per frame and subtracts one frame; a 120 ms message gives 120 / 16 =
            // 7, minus 1 = 6.
            val skippedFrames = ((durationMs / 16L) - 1L).coerceAtLeast(0L)
            lastSlowMessage = "messageMs=$durationMs skippedFrames=$skippedFrames message=$message"
            queueSlowMessage(durationMs, skippedFrames, message, sampledStacksSnapshot)
        }
    }

    private fun scheduleStallCheck(messageSeq: Int, samplingRound: Int) {
        monitorHandler?.postDelayed(
            {
                // Runs on the monitor thread, and stops once monitoring ends or the message has
                // finished.
                if (!monitoring.get() || !messageInProgress.get()) return@postDelayed

                // A newer message has started since this check was scheduled, so a sample now
                // would belong to the wrong message.
                if (messageCounter.get() != messageSeq) return@postDelayed

                addSampledStack(captureMainStack())
                // Rounds run from 1 to SAMPLED_STACK_MAX_COUNT, each one posted 50 ms after the
                // one before.
                if (samplingRound < SAMPLED_STACK_MAX_COUNT) {
                    scheduleStallCheck(messageSeq, samplingRound + 1)
                }

                // Log is written when the message finishes (see onMessageFinished)
            },
            SAMPLED_STACK_INTERVAL_MS,
        )
    }

    private fun reportAnr(blockedMs: Long) {
        val now = SystemClock.uptimeMillis()
        if (now - lastAnrReportMs < REPORT_COOLDOWN_MS) return  // cooldown: skip if recently reported
        lastAnrReportMs = now

        // The stack is read from the main thread at report time, not taken from the stored
        // samples.
        val report = buildReport(
            title = "ANR suspected",
            detail = "blockedMs=$blockedMs",
        ) + "\n" + captureMainStack()
        LogUtils.e(TAG, report)
        sendReport(SentryLevel.ERROR, report)
    }

    private fun forwardFrameJank(frameMs: Long) {
        monitorHandler?.post { reportFrameJank(frameMs) }
    }

    private fun reportFrameJank(frameMs: Long) {
        val now = SystemClock.uptimeMillis()
        val skippedFrames = ((frameMs / 16L) - 1L).coerceAtLeast(0L)
        // Jank during the first 2 s after monitoring starts is only logged, never sent.
        if (coldStartMs > 0 && now - coldStartMs < COLD_START_JANK_SUPPRESS_MS) {
            LogUtils.w(TAG, "Frame jank suppressed (cold start) frameMs=$frameMs skippedFrames=$skippedFrames")
            return
        }
        if (now - lastJankReportMs < REPORT_COOLDOWN_MS) return  // cooldown: skip if recently reported
        lastJankReportMs = now

        // Gaps of 400 ms or more are sent as warnings, and shorter ones as info.
        val level = if (frameMs >= 400L) SentryLevel.WARNING else SentryLevel.INFO
        // A slow message that finished within the last 2 s probably caused this gap, so the jank
        // is only logged; the jank cooldown has already been used at this point.
        if (now - lastSlowMessageMs <= JANK_DEDUP_WINDOW_MS) {
            LogUtils.w(
                TAG,
                buildReport(
                    title = "Frame jank suppressed (dedup slow message)",
                    detail = "frameMs=$frameMs skippedFrames=$skippedFrames recentSlowMessage=$lastSlowMessage",
                ),
            )
            return
        }
        // Uses whatever stacks are stored now, which may belong to the message currently running
        // or be empty.
        val report = buildReport(
            title = "Frame jank detected",
            detail = "frameMs=$frameMs skippedFrames=$skippedFrames",
        ) + "\n" + formatSampledStacks(snapshotSampledStacks())
        LogUtils.w(TAG, report)
        sendReport(level, report)
    }

    private fun queueSlowMessage(
        durationMs: Long,
        skippedFrames: Long,
        message: String,
        sampledStacksSnapshot: List<String>,
    ) {
        // Nothing is queued when the monitor thread has already been released.
        monitorHandler?.post {
            reportSlowMessage(durationMs, skippedFrames, message, sampledStacksSnapshot)
        }
    }

    private fun reportSlowMessage(
        durationMs: Long,
        skippedFrames: Long,
        message: String,
        sampledStacksSnapshot: List<String>,
    ) {
        val now = SystemClock.uptimeMillis()
        if (now - lastSlowMessageReportMs < REPORT_COOLDOWN_MS) return  // cooldown: skip if recently reported
        lastSlowMessageReportMs = now

        // Same split as for jank: 400 ms or more is a warning, and anything shorter is info.
        val level = if (durationMs >= 400L) SentryLevel.WARNING else SentryLevel.INFO
        val report = buildReport(
            title = "Slow main message",
            detail = "messageMs=$durationMs skippedFrames=$skippedFrames message=$message",
        ) + "\n" + formatSampledStacks(sampledStacksSnapshot)
        LogUtils.w(TAG, report)
        sendReport(level, report)
    }

    /**
     * Every report ends with the same tail: activity name, started-activity count and memory
     * figures.
     */
    private fun buildReport(title: String, detail: String): String {
        return buildString {
            append(title)
            append(' ')
            append(detail)
            append(" activity=")
            append(currentActivity)
            append(" foregroundActivities=")
            append(startedActivityCount.get())
            append(' ')
            append(memoryInfo())
        }
    }

    private fun captureMainStack(): String {
        // The main thread's stack is read from whichever thread calls this, so the watchdog and
        // stall checks see what the main thread is doing at that moment.
        val mainThread = Looper.getMainLooper().thread
        return mainThread.stackTrace.joinToString(separator = "\n") { element ->
            formatStackElement(element)
        }
    }

    private fun formatStackElement(element: StackTraceElement): String {
        return "at ${element.className}.${element.methodName}" +
            "(${element.fileName}:${element.lineNumber})"
    }

    private fun memoryInfo(): String {
        return try {
            val memoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memoryInfo)
            val runtime = Runtime.getRuntime()
            // Used heap is the runtime's total memory minus its free memory, converted to KB.
            val javaHeapUsedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024L
            val javaHeapMaxKb = runtime.maxMemory() / 1024L
            "pss=${memoryInfo.totalPss}KB " +
                "native=${memoryInfo.nativePss}KB " +
                "dalvik=${memoryInfo.dalvikPss}KB " +
                "other=${memoryInfo.otherPss}KB " +
                "heapUsed=${javaHeapUsedKb}KB " +
                "heapMax=${javaHeapMaxKb}KB"
        } catch (_: Throwable) {
            "memory=unavailable"
        }
    }

    private fun sendReport(level: SentryLevel, message: String) {
        // runCatching keeps a failing capture from throwing on the monitor or watchdog thread.
        runCatching { Sentry.captureMessage(message, level) }
    }

    private fun addSampledStack(stack: String) {
        synchronized(lock) {
            sampledStacks.add(stack)
        }
    }

    private fun clearSampledStacks() {
        synchronized(lock) {
            sampledStacks.clear()
        }
    }

    /**
     * Copied under the lock, so callers can format the stacks without holding it.
     */
    private fun snapshotSampledStacks(): List<String> = synchronized(lock) {
        sampledStacks.toList()
    }

    private fun formatSampledStacks(stacks: List<String>): String {
        // Otherwise each stack gets a numbered header; two samples give sampledStack#1 and
        // sampledStack#2.
        if (stacks.isEmpty()) return "sampledStack=unavailable"
        return stacks.mapIndexed { index, stack ->
            "sampledStack#${index + 1}\n$stack"
        }.joinToString(separator = "\n")
    }
}
