/*
 * Draws a card whose content is painted first and then outlined by a rounded rectangle stroked
 * with a gradient brush. AiChatInspirationCard builds the brush and passes drawBorderCache to
 * drawWithCache. That function turns the dp sizes into pixels when the cache is built and returns
 * a draw block that calls drawBorder on each frame. The background modifier comes after
 * drawWithCache in the chain, so the background and the content are both drawn inside the border's
 * drawContent call, beneath the stroke.
 */
package app.aibot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.callback.ComposableContent

fun CacheDrawScope.drawBorderCache(
    strokeWidth: Dp, // 边框宽度
    cornerRadius: Dp, // 圆角半径
    brush: Brush, // 边框的渐变样式
): DrawResult {
    // These conversions run outside onDrawWithContent, so they happen only when the cache is
    // rebuilt, not on every draw pass.
    val strokeWidthPx = strokeWidth.toPx()
    val cornerRadiusPx = cornerRadius.toPx()
    return onDrawWithContent {
        drawBorder(strokeWidthPx, cornerRadiusPx, brush, this)
    }
}

fun drawBorder(
    strokeWidthPx: Float,
    cornerRadiusPx: Float,
    brush: Brush,
    scope: ContentDrawScope
) {

    // 1. 先绘制原内容
    scope.drawContent()
    // 2. 获取组件的宽高
    val width = scope.size.width
    val height = scope.size.height

    // The stroke is centred on the rectangle's edge, so half of strokeWidthPx lies outside the
    // component's bounds. For example, 1.dp at density 3 gives a 3px stroke, with 1.5px of it
    // beyond the edge.
    scope.drawRoundRect(
        brush = brush,
        style = Stroke(strokeWidthPx),
        topLeft = Offset.Zero,
        size = Size(width, height),
        cornerRadius = CornerRadius(cornerRadiusPx)
    )
}

@Composable
fun AiChatInspirationCard(
    modifier: Modifier = Modifier,
    radius: Dp = 4.dp,
    lineWidth: Dp = 1.dp,
    gradientColors: List<Color> = listOf(
        Color(0xFF999999),
        Color(0x1A999999),
        Color(0x1A999999),
        Color(0xFF999999),
    ),
    bgColor: Color = Color.White.copy(alpha = 0.5f),
    content: ComposableContent,
) {
    // With the default start and end, horizontalGradient spreads the colors across the full width
    // of the draw area: the first color sits at the left edge and the last at the right.
    val brush = Brush.horizontalGradient(gradientColors)
    Box(
        modifier = modifier
            .drawWithCache {
                drawBorderCache(
                    lineWidth,
                    radius,
                    brush
                )
            }
            .background(bgColor, RoundedCornerShape(radius)),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
