/*
 * Posted step of the home chat icon: 13 turns the FlipImageView half a turn and posts itself again,
 * so the icon keeps flipping until FlipImageView.cancelFlip removes it.
 */
package unnamed

import com.calvatec.app.widget.FlipImageView

class HintRunnable(val view: FlipImageView, val id: Int) : Runnable {
    override fun run() {
        if (id == 13) {
            view.animate().rotationYBy(180f).setDuration(500L).withEndAction {
                // Each half turn shows the next image, when the view has images to step through.
                if (view.flipEnabled && view.images.isNotEmpty()) {
                    view.index = (view.index + 1) % view.images.size
                    view.setImageResource(view.images[view.index])
                }
                view.postDelayed(this, 2500L)
            }
        }
    }
}
