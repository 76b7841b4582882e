/*
 * Starts one voice file, or releases the player when the file is null. The enabled flag and
 * normalized speed are applied before play replaces the player. Each callback is wrapped in
 * StateCallback or StateErrorCallback with its own fixed number.
 */
package com.calvatec.app.game.demo

import java.io.File
import unnamed.CallbackState
import unnamed.StateCallback
import unnamed.StateErrorCallback

internal suspend fun playVoiceFile(
    file: File?,
    audioPlayer: DemoAudioPlayer,
    enabled: Boolean,
    speed: Float,
    onPrepared: CallbackState,
    onStart: CallbackState,
    onCompletion: CallbackState,
    onError: CallbackState,
) {
    if (file == null) {
        audioPlayer.release()
    } else {
        audioPlayer.setEnabled(enabled)
        val normalized = PlaybackSpeed.normalize(speed)
        if (audioPlayer.speed != normalized) {
            audioPlayer.speed = normalized
            // playing still reflects the previous clip here, because play has not yet released
            // that player.
            if (audioPlayer.playing) {
                audioPlayer.player?.let { audioPlayer.applySpeed(it) }
            }
        }
        audioPlayer.play(
            file,
            StateCallback(onPrepared, 16),
            StateCallback(onStart, 17),
            StateCallback(onCompletion, 18),
            StateErrorCallback(onError, 21)
        )
    }
}
