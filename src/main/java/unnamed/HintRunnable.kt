/*
 * Posted step of the home chat icon: 13 turns the FlipImageView half a turn and posts itself again,
 * so the icon keeps flipping until FlipImageView.cancelFlip removes it.
 */
package unnamed

import com.calvatec.app.widget.FlipImageView

class HintRunnable(val view: FlipImageView, val id: Int) : Runnable {
    override fun run() {
        if (id == 13) {
            view.animate().rotationYBy(180f).setDuration(500L).withEndAction { view.postDelayed(this, 2500L) }
        }
    }
}
