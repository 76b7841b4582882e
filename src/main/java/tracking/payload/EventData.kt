/*
 * Serializes one tracking event into JSON: lowercased severity, name, creation date as text from
 * formatDate, plus extraInfo fields.
 */
package tracking.payload

import airtracker.model.Severity
import dateutil.formatDate
import org.json.JSONObject
import java.util.Date

internal data class EventData(
    private val severity: Severity,
    private val eventName: String,
    private val dateCreated: Date,
    private val extraInfo: Map<String, Any?>
) : JsonSerializable {

    override fun toJson(): JSONObject {
        val map = mutableMapOf<String, Any?>(
            "severity" to severity.toString().lowercase(),
            "eventName" to eventName,
            "dateCreated" to formatDate(dateCreated)
        )
        // Merged after the fixed keys, so extraInfo can override them; unlike CommonData, no null
        // filter runs here.
        map.putAll(extraInfo)
        return JSONObject(map)
    }
}
