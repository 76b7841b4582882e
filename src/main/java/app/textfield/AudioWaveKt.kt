/*
 * Shows five small white bars in a row as a sound-wave indicator. When animated is true, each
 * bar's height rises and falls endlessly on its own timing. Otherwise the bars stay at fixed base
 * heights.
 */
package app.textfield

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 声波动画组件
 *
 */
@Composable
fun AudioWaveAnimated(
    animated: Boolean,
    modifier: Modifier = Modifier
) {
    // Base heights are in dp and symmetric, so the middle bar is the tallest; the list's size sets
    // how many bars are drawn.
    val barHeights = listOf(6f, 10f, 14f, 10f, 6f)
    // A single remembered infinite transition drives every bar's animation, so it survives
    // recomposition.
    val infinite = rememberInfiniteTransition("wave_anim")

    // 每根条独立幅度
    val animHeights = List(barHeights.size) { index ->
        if (!animated) {
            barHeights[index]
        } else {
            // Each bar swings from its base height up by 8 dp and back. The duration is 400 plus
            // 100 times the index in milliseconds: 400 ms for the first bar and 800 ms for the
            // last, so the bars drift out of step. Reading value makes the composable recompose on
            // each frame.
            infinite.animateFloat(
                initialValue = barHeights[index],
                targetValue = barHeights[index] + 8f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 400 + index * 100,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "bar$index"
            ).value
        }
    }

    // Bars are centred vertically, so they grow up and down equally, and the row's height follows
    // the tallest bar, at most 14 + 8 = 22 dp.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each height is read as dp; bars are 3 dp wide, with 3 dp gaps and slightly rounded
        // corners.
        animHeights.forEach { h ->
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(h.dp)
                    .background(Color.White, RoundedCornerShape(1.dp))
            )
        }
    }
}
