/*
 * The demo voice player's prepared callback for one play (gen): a late callback of an older play is
 * dropped; otherwise the clip is wanted, and it starts when playback is allowed (or waits to resume).
 */
package unnamed

import android.media.MediaPlayer
import com.calvatec.app.game.demo.DemoAudioPlayer

class PreparedListener(
    private val gen: Long,
    private val audioPlayer: DemoAudioPlayer,
    private val onPrepared: () -> Unit,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        if (gen != audioPlayer.generation) return
        audioPlayer.playing = true
        onPrepared()
        audioPlayer.applySpeed(player)
        if (audioPlayer.canPlay) audioPlayer.startPlayer(player, gen) else audioPlayer.pendingResume = true
    }
}
