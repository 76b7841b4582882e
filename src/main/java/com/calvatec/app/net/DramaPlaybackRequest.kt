/*
 * Batches drama playback events into one list under play_events.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DramaPlaybackRequest(
    @SerializedName("play_events") val events: List<DramaPlaybackEvent>,
)
