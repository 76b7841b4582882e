/*
 * The game loading screen's easings: the progress bar slows as it nears its mark, and the last
 * stretch to full speeds up and then settles.
 */
package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

object LoadingEasings {
    val progress: Easing = LinearOutSlowInEasing
    val completion: Easing = FastOutSlowInEasing
}
