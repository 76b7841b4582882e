/*
 * Reports the campaign a handled link was attributed to, with the drama it opened.
 */
package unnamed

import com.valvazo.playhouse.model.entity.UserCampData
import org.json.JSONObject

object CampDataReporter {
    fun report(campData: UserCampData?, dramaId: String?) {
        val json = JSONObject()
        json.put("campaign", campData?.campaign ?: "")
        json.put("channel", campData?.channel ?: "")
        json.put("dp_channel", campData?.dpChannel ?: "")
        json.put("drama_id", dramaId ?: "")
        AnalyticsTracker.logEvent("attribution_camp_data", json)
    }
}
