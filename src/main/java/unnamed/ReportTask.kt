/*
 * Background start-up report: how long the start took from the moment it was stamped.
 */
package unnamed

import android.os.SystemClock
import org.json.JSONObject

class ReportTask(val startTime: Long, val useCase: StartupUseCase, val id: Int) : Runnable {
    override fun run() {
        useCase.reportedAt = System.currentTimeMillis()
        val json = JSONObject()
        json.put("since_start_ms", useCase.reportedAt - startTime)
        json.put("uptime_ms", SystemClock.elapsedRealtime())
        AnalyticsTracker.logEvent("startup_report", json)
    }
}
