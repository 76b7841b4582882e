// Stand-in for compose-shimmer (com.valentinilk.shimmer, not served): a shimmer is an endlessly
// repeating progress; Modifier.shimmer lets a bright band sweep across the content with it.
package com.valentinilk.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

sealed class ShimmerBounds {
    object Custom : ShimmerBounds()
    object View : ShimmerBounds()
    object Window : ShimmerBounds()
}

class Shimmer internal constructor(internal val progress: State<Float>, val bounds: ShimmerBounds)

@Composable
fun rememberShimmer(shimmerBounds: ShimmerBounds): Shimmer {
    val progress = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000, delayMillis = 500, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerProgress"
    )
    return remember(progress, shimmerBounds) { Shimmer(progress, shimmerBounds) }
}

fun Modifier.shimmer(customShimmer: Shimmer): Modifier = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        val band = size.width / 2f
        val x = -band + (size.width + 2 * band) * customShimmer.progress.value
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color.Black.copy(alpha = 0.25f), Color.Black, Color.Black.copy(alpha = 0.25f)),
                start = Offset(x - band, 0f),
                end = Offset(x + band, size.height)
            ),
            blendMode = BlendMode.DstIn
        )
    }
