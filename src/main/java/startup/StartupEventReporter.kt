package startup

import android.content.Context
import analytics.EventTracker2
import org.json.JSONObject

/** Reports a step of the app's start-up as an analytics event, with the process's uptime at that step. */
object StartupEventReporter {
    fun report(context: Context, event: String) {
        val data = JSONObject()
        data.put("package", context.packageName)
        data.put("uptime_ms", android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime())
        EventTracker2.analytics().sendEvent(event, data)
    }
}
