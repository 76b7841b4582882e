/*
 * Posted step of the home chat icon: 13 flips the FlipImageView once around its vertical axis as
 * a hint and posts itself again, until cancelFlip removes it.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.calvatec.app.widget.FlipImageView

class HintRunnable(val view: FlipImageView, val id: Int) : Runnable {
    override fun run() {
        if (id != 13 || view.flipRunnable !== this) return
        val flip = AnimatorSet()
        flip.play(ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, 360f).setDuration(FLIP_DURATION))
        view.flipAnimator = flip
        flip.start()
        view.postDelayed(this, FLIP_INTERVAL)
    }

    companion object {
        private const val FLIP_DURATION = 600L
        private const val FLIP_INTERVAL = 3000L
    }
}
