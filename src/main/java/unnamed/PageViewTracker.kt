/*
 * Reports a page's view events: the last character reported (so a page reports each character
 * once) and whether the page view was reported since the last reset.
 */
package unnamed

import org.json.JSONObject

class PageViewTracker {
    var lastCharacterId: String? = null
    var hasReported: Boolean = false
    val reporter: (String, Map<String, Any?>) -> Unit = { name, params -> report(name, params) }

    fun report(name: String, params: Map<String, Any?>) {
        AnalyticsTracker.logEvent(name, JSONObject(params))
    }
}
