/*
 * Wraps one MediaPlayer for local voice clips and keeps whether playback is wanted (playing,
 * pendingResume) apart from whether it is allowed (enabled, paused). play releases the old player,
 * prepares the new one asynchronously, and gives each listener that play's generation so late
 * callbacks can be dropped. startPlayer checks the generation again before starting. setEnabled
 * and resume restart a player only if pauseIfPlaying stopped it mid-clip and set pendingResume.
 */
package com.calvatec.app.game.demo

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.io.File
import unnamed.CompletionListener
import unnamed.ErrorListener
import unnamed.PreparedListener

typealias SpeedListener = Function1<Float, Unit>

/**
 * Plays local voice files with a [MediaPlayer]. Every [release] bumps
 * [generation], so starts and callbacks that belong to an older player are
 * ignored.
 */
class DemoAudioPlayer(val context: Context) {
    var player: MediaPlayer? = null
    var generation = 0L
    var playing = false
    var paused = false
    var pendingResume = false
    var startNotified = false
    var onStart: (() -> Unit)? = null
    var onError: ((String) -> Unit)? = null
    private var enabled = true
    var speed = 1f
    var onSpeedChange: SpeedListener = {}

    fun applySpeed(player: MediaPlayer) {
        // The state is read first because, on a prepared MediaPlayer, setting a non-zero speed
        // also starts playback.
        val wasPlaying = runCatching { player.isPlaying }.getOrDefault(false)
        runCatching {
            player.playbackParams = player.playbackParams.setSpeed(speed).setPitch(1f)
            // Keep the player paused unless it was playing and playback is allowed.
            if (!wasPlaying || !canPlay) player.pause()
            // Listeners hear of the new speed only if the parameters were applied without
            // throwing.
            onSpeedChange(speed)
        }.onFailure { error ->
            this.onError?.invoke(error.message ?: "Unable to change voice playback speed")
        }
    }

    fun release() {
        generation++
        playing = false
        pendingResume = false
        startNotified = false
        onStart = null
        onError = null
        // stop can throw in some player states, so it is guarded and release still runs
        // afterwards.
        player?.let { runCatching { it.stop() } }
        player?.release()
        player = null
    }

    fun setEnabled(value: Boolean) {
        // An unchanged value returns early, so repeated calls never restart a clip.
        if (enabled == value) return
        enabled = value
        // Disabling marks the clip for resume. Enabling restarts it only if it was actually
        // interrupted and the player is not also paused.
        if (!value) pauseIfPlaying() else if (canPlay && playing && pendingResume) {
            player?.let { startPlayer(it, generation) }
        }
    }

    val canPlay: Boolean get() = enabled && !paused

    fun pauseIfPlaying() {
        val current = player ?: return
        // Both the wanted flag and the live state must be true. If isPlaying throws, the clip
        // counts as not playing and pendingResume stays unchanged.
        if (!playing || runCatching { current.isPlaying }.getOrDefault(false) != true) return
        pendingResume = true
        runCatching { current.pause() }
    }

    fun startPlayer(player: MediaPlayer, gen: Long) {
        if (gen != generation) return
        runCatching { player.start() }
            .onSuccess {
                // startNotified makes onStart fire once per play, not again when a paused clip is
                // restarted.
                if (!startNotified && gen == generation) {
                    startNotified = true
                    this.onStart?.invoke()
                }
            }
            .onFailure { error ->
                if (gen != generation) return
                // Clearing this stops later resume or enable calls from retrying a start that
                // failed.
                pendingResume = false
                this.onError?.invoke(error.message ?: "Local voice playback failed")
            }
    }

    fun resume() {
        paused = false
        if (canPlay && playing && pendingResume) {
            player?.let { startPlayer(it, generation) }
        }
    }

    fun play(
        file: File,
        onPrepared: () -> Unit,
        onStart: () -> Unit,
        onCompletion: () -> Unit,
        onError: (String) -> Unit
    ) {
        release()
        // release has already raised generation, so this makes gen two above its earlier value,
        // for example 5 to 6 to 7.
        val gen = generation + 1
        generation = gen
        this.onStart = onStart
        this.onError = onError
        try {
            player = MediaPlayer().apply {
                setDataSource(context, Uri.fromFile(file))
                setOnPreparedListener(PreparedListener(gen, this@DemoAudioPlayer, onPrepared))
                setOnCompletionListener(CompletionListener(gen, this@DemoAudioPlayer, onCompletion))
                setOnErrorListener(ErrorListener(gen, this@DemoAudioPlayer, onError))
                prepareAsync()
            }
        } catch (error: Throwable) {
            // release clears this.onError, so the onError parameter is called directly.
            release()
            onError(error.message ?: "Local voice playback failed")
        }
    }
}
