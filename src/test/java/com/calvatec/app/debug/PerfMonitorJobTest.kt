package com.calvatec.app.debug

import android.os.Looper
import com.calvatec.app.DaleelApplication
import com.calvatec.app.home.view.activity.LauncherActivity
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import storage.PreferenceStore
import java.time.Duration

/** A debug build started with the performance preference on measures its frames and reports slow ones with memory figures. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfMonitorJobTest.MonitoredApp::class)
class PerfMonitorJobTest {
    /** The app started against the backend stand-in with the switch of the debug page (valvazo_app_perf_monitor) on. */
    class MonitoredApp : DaleelApplication() {
        override fun onCreate() {
            val url = BackendServer.start()
            PreferenceStore.putString("valvazo_env_url", url)
            PreferenceStore.putString("valvazo_env_ai_url", url)
            PreferenceStore.putBoolean("valvazo_app_perf_monitor", true)
            super.onCreate()
        }
    }

    @Test
    fun slowFramesAreReportedWithMemory() {
        // vsync comes from the looper clock (paused), not on demand: the monitor's frame callback posts itself every frame
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(120))
        // the app's deferred start-up (an idle handler) registers the monitor; the screens started after it are measured.
        // The device has been up a while: the monitor's 30 s report cooldown counts on the uptime clock, which starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // frames within the first 2 s of monitoring are cold start; the clock runs past them frame by frame
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120)) }
        val report = StandInSession.await {
            ShadowLog.getLogsForTag("AppPerformanceMonitor").map { it.msg }.firstOrNull { it.startsWith("Frame jank detected") }
        }
        val frameMs = Regex("frameMs=(\\d+) skippedFrames=(\\d+)").find(report)!!.groupValues
        assertTrue(report, frameMs[1].toLong() >= 120 && frameMs[2].toLong() == frameMs[1].toLong() / 16 - 1)
        assertTrue(report, report.contains("activity=LauncherActivity") && Regex("heapUsed=[1-9]\\d*KB").containsMatchIn(report))
    }
}
