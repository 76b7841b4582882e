/*
 * Holds tracking constants for drama playback and sends the drama live start and end events. Each
 * event is logged under the Tracking tag, then passed with its JSON payload to EventTracker2 under
 * a fixed event name.
 */
package com.calvatec.app.util

import android.util.Log
import org.json.JSONObject
import analytics.EventTracker2

object PlayEventUtil {
    const val DRAMA_ATTRIBUTE_OFFICIAL = "Official"
    const val DRAMA_ATTRIBUTE_TRAILER = "Trailer"
    const val IS_FREE_FREE = "1"
    const val IS_FREE_CHARGED = "0"

    fun sendDramaLiveEndEvent(json: JSONObject) {
        Log.d("Tracking", "sendDramaLiveEndEvent: $json")
        EventTracker2.instance().track("drama_live_end", json)
    }

    fun sendDramaLiveStartEvent(json: JSONObject) {
        Log.d("Tracking", "sendDramaLiveStartEvent: $json")
        EventTracker2.instance().track("drama_live_start", json)
    }

    const val LOAD_SUCCESS = "success"
    const val LOAD_FAIL = "fail"
    const val LOAD_VIDEO_LOADING = "video_loading"
}
