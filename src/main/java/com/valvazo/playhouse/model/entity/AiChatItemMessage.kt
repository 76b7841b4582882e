/*
 * Holds one chat message with its text, attachments and mutable display flags. It derives voice
 * data from the attachment list: the first attachment typed as audio supplies both the duration
 * and the play URL.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatItemMessage(var id: String?,
                             var textContent: String?,
                             var type: String?,
                             var attachments: List<AiChatItemAttachment>?,
                             var status: String?,
                             var isTyping: Boolean = false,
                             var canEdit:Boolean = false,
                             var canRecall:Boolean = false,
                             var isTextFinish:Boolean = false,
                             var needAutoShowOptions:Boolean = false,
                             var userNextInputTypes: List<String>? = null,
                             var inStageMode:Boolean = true,
                             var endStageMode:Boolean = false,
                             var userInputPlaceholder: String? = null,
                             var isFromInspiration: Boolean = false,
                             val createdAtUnixstamp:Long? = null,
                             var isShowVoiceLoading:Boolean = false,
                             var isVoicePlaying:Boolean = false
): Serializable {

    // Audio of the first attachment of the audio type, if any
    val voiceAudio: AiChatAudio?
        get() = attachments?.firstOrNull { it.type == "MESSAGE_ATTACHMENT_TYPE_AUDIO"}?.audio

    /**
     * Falls back to 0 when there is no audio attachment or its duration is null, so callers always
     * get a plain Long.
     */
    val voiceAudioSeconds:Long
        get() = voiceAudio?.durationSeconds ?: 0L

    val voiceAudioUrl: String?
        get() = voiceAudio?.playUrl

    val isShowVoice:Boolean get() {
        // Both checks must pass: a URL with durationSeconds 0 or below, or a duration with a null
        // URL, returns false.
        return voiceAudioUrl != null && voiceAudioSeconds > 0
    }
}
