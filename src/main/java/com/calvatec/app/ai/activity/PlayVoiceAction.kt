/*
 * Plays a message's voice audio through ExoAudioPlayer, keyed by the message id. The player's
 * callbacks are mirrored into the view model's voice-playing state for that message.
 */
package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import com.valtano.lib.exoplayer.ExoAudioPlayer

class PlayVoiceAction(private val message: AiChatItemMessage, private val activity: AiChatActivity, private val viewModel: AiChatViewModel) : () -> Unit {


    override fun invoke() {
        val url = message.voiceAudioUrl
        // A message without a voice URL does nothing.
        url?.run {
            // A missing id becomes an empty key.
            val msgId = message.id ?: ""
            ExoAudioPlayer.play(
                msgId,
                activity,
                url,
                {
                    // The two callbacks that pass true mark the message as playing. The other
                    // three all clear that state.
                    viewModel.setVoicePlaying(true, message)
                },
                {
                    viewModel.setVoicePlaying(false, message)
                },
                {
                    viewModel.setVoicePlaying(true, message)
                },
                {
                    viewModel.setVoicePlaying(false, message)
                },
                {
                    viewModel.setVoicePlaying(false, message)

                }
            )

        }
    }
}
