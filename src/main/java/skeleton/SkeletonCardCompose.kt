/*
 * Draws a shimmering placeholder card around the caller's content. SkeletonCard applies the
 * shimmer, a cached draw step and a gradient background to a Box, then places the content at its
 * top start. The drawWithCache block calls drawCardWithCache, which converts the Dp sizes to
 * pixels once per cache build and returns an onDrawWithContent lambda. That lambda runs
 * drawCardContent on each draw, painting the content first and the strokes over it.
 */
package skeleton

import com.valentinilk.shimmer.Shimmer as b_2
import com.valentinilk.shimmer.rememberShimmer

import app.callback.ComposableContent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valentinilk.shimmer.ShimmerBounds as a_2
import com.valentinilk.shimmer.shimmer

/**
 * Draw content for card component (border + optional outer outline).
 */
private fun ContentDrawScope.drawCardContent(
    borderWidth: Float,
    cornerRadius: Float,
    borderBrush: Brush,
    hasShadow: Boolean
) {
    // The content is drawn first so the border and outline strokes paint over the background and
    // children rather than under them.
    drawContent()

    // Border
    val strokeWidth = borderWidth
    // The stroke is centred on the rectangle's edge, so half of it falls outside the bounds: for
    // example, a 1 dp border at density 2 is 2 px wide, with 1 px inside.
    drawRoundRect(
        brush = borderBrush,
        topLeft = androidx.compose.ui.geometry.Offset.Zero,
        size = size,
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(cornerRadius),
        style = Stroke(width = strokeWidth)
    )

    // Optional wider, translucent outline
    if (hasShadow) {
        // This outline is 1 dp wider than the border and drawn over it. With a 2 px border at
        // density 2, it is 4 px wide and extends 1 px past the border on each side.
        drawRoundRect(
            color = Color.aa().copy(alpha = 0.15f),
            topLeft = androidx.compose.ui.geometry.Offset.Zero,
            size = size,
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(cornerRadius),
            style = Stroke(width = strokeWidth + 1.dp.toPx())
        )
    }
}

// ============================================================================
// SHIMMER CARD COMPONENT
// ============================================================================

/**
 * Skeleton card with a shimmer effect, a gradient border and a gradient surface.
 */
@Composable
fun SkeletonCard(
    modifier: Modifier = Modifier,
    shimmer: b_2 = rememberShimmer(a_2.View),
    cornerRadius: Dp = 4.dp,
    borderWidth: Dp = 1.dp,
    borderColors: List<Color> = listOf(
        Color(0xFF999999),
        Color(0x1A999999),
        Color(0x1A999999),
        Color(0xFF999999)
    ),
    surfaceColors: List<Color> = listOf(
        Color.Black.copy(alpha = 0.5f),
        Color.Black.copy(alpha = 0.5f)
    ),
    hasShadow: Boolean = false,
    content: ComposableContent
) {
    val shape = RoundedCornerShape(cornerRadius)
    // The brush is rebuilt on every recomposition, and the default colors run solid at both ends
    // and faint (alpha 0x1A) in the middle.
    val borderBrush = Brush.horizontalGradient(borderColors)

    Box(
        modifier = modifier
            .shimmer(shimmer)
            .drawWithCache {
                // Because drawWithCache sits before background in the chain, its drawContent call
                // draws the background, so the border lands on top of it.
                drawCardWithCache(
                    borderWidth = borderWidth,
                    cornerRadius = cornerRadius,
                    borderBrush = borderBrush,
                    hasShadow = hasShadow
                )
            }
            .background(
                brush = Brush.horizontalGradient(surfaceColors),
                shape = shape
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

/**
 * Converts the sizes to pixels once and draws the card around its content.
 */
private fun CacheDrawScope.drawCardWithCache(
    borderWidth: Dp,
    cornerRadius: Dp,
    borderBrush: Brush,
    hasShadow: Boolean
): DrawResult {
    val borderWidthPx = borderWidth.toPx()
    val cornerRadiusPx = cornerRadius.toPx()

    return onDrawWithContent {
        drawCardContent(borderWidthPx, cornerRadiusPx, borderBrush, hasShadow)
    }
}
