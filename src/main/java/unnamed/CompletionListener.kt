/*
 * The demo voice player's completion callback for one play (gen): the clip is no longer wanted.
 */
package unnamed

import android.media.MediaPlayer
import com.calvatec.app.game.demo.DemoAudioPlayer

class CompletionListener(
    private val gen: Long,
    private val audioPlayer: DemoAudioPlayer,
    private val onCompletion: () -> Unit,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        if (gen != audioPlayer.generation) return
        audioPlayer.playing = false
        audioPlayer.pendingResume = false
        onCompletion()
    }
}
