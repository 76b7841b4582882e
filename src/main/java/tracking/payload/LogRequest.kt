/*
 * Pairs the shared CommonData with a list of EventData; toJson nests the common object under
 * "commonData" and each event, in list order, in the "data" array.
 */
package tracking.payload

import org.json.JSONArray
import org.json.JSONObject

internal data class LogRequest(
    val commonData: CommonData,
    val data: List<EventData>
) : JsonSerializable {

    companion object {
        fun of(commonData: CommonData, data: ArrayList<EventData>): LogRequest {
            return LogRequest(commonData, data)
        }
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("commonData", commonData.toJson())
        // An empty event list yields an empty array.
        json.put("data", JSONArray(data.map { it.toJson() }))
        return json
    }
}
