/*
 * The demo voice player's error callback for one play (gen): the clip stops and the error is told;
 * the error is always taken as handled.
 */
package unnamed

import android.media.MediaPlayer
import com.calvatec.app.game.demo.DemoAudioPlayer

class ErrorListener(
    private val gen: Long,
    private val audioPlayer: DemoAudioPlayer,
    private val onError: (String) -> Unit,
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        if (gen != audioPlayer.generation) return true
        audioPlayer.playing = false
        audioPlayer.pendingResume = false
        onError("Local voice playback failed ($what, $extra)")
        return true
    }
}
