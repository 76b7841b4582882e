/*
 * Sends the SKU list popup show event through EventTracker2 with the showcase value and the drama
 * id, sending "0" when the drama id is null.
 */
package com.calvatec.app.util

import analytics.EventTracker2
import org.json.JSONObject

object ShowEventUtil {

    fun sendSkuListPopupShowEvent(
        showCase: String?,
        dramaId: String?
    ) {
        val eventData = JSONObject()
        eventData.put("showcase", showCase)
        eventData.put("drama_id",dramaId ?: "0")
        EventTracker2.getInstance().track("sku_list_popup_show", eventData)
    }

}
