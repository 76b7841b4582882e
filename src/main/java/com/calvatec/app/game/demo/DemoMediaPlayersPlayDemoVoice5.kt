/*
 * Passes the voice-enabled flag to the player, which pauses or resumes it.
 */
package com.calvatec.app.game.demo

internal suspend fun applyVoiceEnabled(audioPlayer: DemoAudioPlayer, enabled: Boolean) {
    audioPlayer.setEnabled(enabled)
}
