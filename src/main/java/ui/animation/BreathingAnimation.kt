package ui.animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Creates a breathing (pulse) animation modifier. Scales and fades content in a loop.
 *
 * @param scaleRange The scale values to animate between (minScale to maxScale)
 * @param alphaRange The alpha values to animate between (minAlpha to maxAlpha)
 * @param duration Duration of one animation cycle in milliseconds
 */
fun Modifier.breathing(
    scaleRange: ClosedFloatingPointRange<Float> = 0.95f..1.05f,
    alphaRange: ClosedFloatingPointRange<Float> = 0.7f..1.0f,
    duration: Int = 1200
): Modifier = composed {
    // One shared transition keeps scale and alpha in step, since both also use the same duration.
    val infiniteTransition = rememberInfiniteTransition(label = "breathing")
    
    // Reverse mode runs min to max then back, so a full pulse takes twice the duration, 2400 ms by
    // default.
    val scale by infiniteTransition.animateFloat(
        initialValue = scaleRange.start,
        targetValue = scaleRange.endInclusive,
        animationSpec = infiniteRepeatable(
            animation = tween(duration, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )
    
    // With defaults, alpha is 0.7 while scale is 0.95, and 1.0 at 1.05, so the content is most
    // faded when smallest.
    val alpha by infiniteTransition.animateFloat(
        initialValue = alphaRange.start,
        targetValue = alphaRange.endInclusive,
        animationSpec = infiniteRepeatable(
            animation = tween(duration, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha"
    )
    
    // Applying values in the graphics layer changes only drawing, leaving layout size and hit area
    // unchanged as scale varies.
    graphicsLayer {
        scaleX = scale
        scaleY = scale
        this.alpha = alpha
    }
}
