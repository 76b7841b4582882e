/*
 * Holds the session-wide fields sent with tracking events and turns them into one JSON object,
 * merging extraInfo over the fixed fields and dropping null entries.
 */
package tracking.payload

import com.lanlatia.airtracker.Environment
import org.json.JSONObject

internal data class CommonData(
    private val appName: String,
    private val sessionId: String,
    private val deviceId: String?,
    private val appVersion: String?,
    private val platform: String,
    private val osVersion: String,
    private val env: Environment,
    private val extraInfo: Map<String, Any?>
) : JsonSerializable {
    override fun toJson(): JSONObject {
        // The environment name is sent lowercased, so a value whose toString is PROD becomes
        // "prod".
        val to = "env" to env.toString().lowercase()
        val map = mutableMapOf<String, Any?>(
            "appName" to appName,
            "sessionId" to sessionId,
            "deviceId" to deviceId,
            "appVersion" to appVersion,
            "platform" to platform,
            "osVersion" to osVersion,
            to
        )
        // extraInfo is merged last, so a key such as "platform" replaces the built-in value, and
        // its null values are dropped as well.
        map.putAll(extraInfo)
        // Null values are left out of the payload.
        return JSONObject(map.filterValues { it != null })
    }
}
