/*
 * Loads the background-music file for a key, then prepares a looping MediaPlayer for it that
 * starts at zero volume. Its listeners receive the BgmPlayer wrapper. Loading suspends, so the
 * result is dropped if the controller was stopped or the generation or key changed meanwhile.
 * Every failure goes to fail with this generation.
 */
package com.calvatec.app.game.demo

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import com.calvatec.app.game.config.model.ResourceConfig
import unnamed.BgmCompletionListener
import unnamed.BgmErrorListener
import unnamed.BgmPlayer
import unnamed.BgmPreparedListener

internal suspend fun BgmController.setTarget(
    config: ResourceConfig,
    generation: Long,
    key: String,
) {
    val result = assets.audio(config)
    // A result that has been superseded returns here without clearing pendingLoad.
    if (stopped || generation != this.generation || key != currentKey) return
    pendingLoad = null
    val file = result.getOrElse { error ->
        fail(generation, error.message ?: "Unable to prepare BGM ${config.localPath}")
        return
    }
    if (stopped || generation != this.generation || key != currentKey) return
    val player = try {
        MediaPlayer()
    } catch (error: Throwable) {
        fail(generation, error.message ?: "Unable to create the local BGM player")
        return
    }
    val bgmPlayer = BgmPlayer(key, generation, player)
    // activePlayer is set before configuration so the catch below can test identity.
    activePlayer = bgmPlayer
    try {
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        player.setDataSource(context, Uri.fromFile(file))
        player.isLooping = true
        bgmPlayer.setVolume(0f)
        player.setOnPreparedListener(BgmPreparedListener(this, bgmPlayer))
        player.setOnErrorListener(BgmErrorListener(this, bgmPlayer))
        player.setOnCompletionListener(BgmCompletionListener(this, bgmPlayer))
        player.prepareAsync()
    } catch (error: Throwable) {
        // activePlayer is cleared only if it still holds this player, so a replacement set
        // meanwhile is kept.
        if (activePlayer === bgmPlayer) activePlayer = null
        bgmPlayer.release()
        fail(generation, error.message ?: "Local BGM playback failed")
    }
}
