/*
 * Wraps community playback events into one batch under the play_events key.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommunityPlaybackRequest(
    @SerializedName("play_events") val events: List<CommunityPlaybackEvent>,
)
