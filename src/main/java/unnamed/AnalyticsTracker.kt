/*
 * The home screen's event log: each event goes to the app's tracker with its JSON parameters.
 * The analytics host is not part of this build, so the events are written to the log.
 */
package unnamed

import android.util.Log
import org.json.JSONObject

object AnalyticsTracker {
    fun logEvent(name: String, params: JSONObject?) {
        Log.i("AnalyticsTracker", "$name ${params ?: ""}")
    }

    fun logPairs(name: String, vararg pairs: Pair<String, Any?>) {
        val json = JSONObject()
        pairs.forEach { json.put(it.first, it.second) }
        logEvent(name, json)
    }

    fun track(event: PopupEvent) = logEvent(event.name, null)

    fun reportAppStart() = logEvent("app_start", null)
}
