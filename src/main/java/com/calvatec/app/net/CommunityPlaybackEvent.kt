/*
 * One playback event for a community video, with Gson field names matching the snake_case JSON
 * keys.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The source field has no SerializedName, so its JSON key stays source.
 */
@Keep
data class CommunityPlaybackEvent(
    @SerializedName("video_id") val videoId: String,
    @SerializedName("event_type") val eventType: Int,
    @SerializedName("duration_second") val durationSeconds: Int,
    val source: Int,
)
