/*
 * Holds an audio clip's nullable length in seconds and its playback URL.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatAudio(val durationSeconds: Long?, val playUrl: String?) : Serializable {

}
