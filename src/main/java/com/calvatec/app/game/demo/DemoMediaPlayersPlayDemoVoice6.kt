/*
 * Normalizes the requested speed and stores it. It is applied to the live MediaPlayer only while a
 * voice is playing, and an unchanged speed does nothing.
 */
package com.calvatec.app.game.demo

internal suspend fun applyVoiceSpeed(audioPlayer: DemoAudioPlayer, speed: Float) {
    val normalized = PlaybackSpeed.normalize(speed)
    if (audioPlayer.speed != normalized) {
        audioPlayer.speed = normalized
        if (audioPlayer.playing) {
            audioPlayer.player?.let { audioPlayer.applySpeed(it) }
        }
    }
}
