/*
 * One episode playback event, with Gson mapping each field to a snake_case JSON key except source.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Durations and positions are whole seconds, ignoreRecord is sent as need_ignore_save_record, and
 * contentType is a free string.
 */
@Keep
data class DramaPlaybackEvent(
    @SerializedName("event_type") val eventType: Int,
    @SerializedName("drama_id") val dramaId: String,
    @SerializedName("episode_id") val episodeId: String,
    @SerializedName("episode_index") val episodeIndex: Int,
    val source: Int,
    @SerializedName("duration_second") val durationSeconds: Int,
    @SerializedName("position_second") val positionSeconds: Int,
    @SerializedName("need_ignore_save_record") val ignoreRecord: Boolean,
    @SerializedName("content_type") val contentType: String,
)
