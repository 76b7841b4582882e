/*
 * Draws a blurred shadow around all four sides of a composable. fourSidedShadow registers a
 * drawBehind block that calls drawFourSidedShadow. That function paints a rounded rectangle, grown
 * by the spread, with a transparent fill and a shadow layer in the requested colour, so only the
 * blur shows.
 */
package app.textfield

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.fourSidedShadow(
    color: Color,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 10.dp,
    spread: Dp = 0.dp
) = drawBehind {
    drawFourSidedShadow(color, blurRadius, spread, cornerRadius)
}


/**
 * draw an rect shadow on 4 sides, grown outward by the spread
 **/
fun DrawScope.drawFourSidedShadow(color: Color, blurRadius: Dp, spread: Dp, cornerRadius: Dp) {
    val frameworkPaint = Paint().apply {
        // backup color as blur will draw with this color
        val colorInt = color.toArgb()
        // The fill is the same colour with zero alpha, so the rectangle itself is invisible and
        // only its shadow appears.
        val transparentColor = color.copy(alpha = 0f).toArgb()
        asFrameworkPaint().color = transparentColor
        // Zero offsets centre the blur on the shape, which gives an even shadow on every side.
        asFrameworkPaint().setShadowLayer(blurRadius.toPx(), 0f, 0f, colorInt)
    }
    // draw rectangle with shadow
    val spreadPx = spread.toPx()
    // The rectangle grows outward by the spread on each side; for example, a 4 dp spread at
    // density 2 extends it 8 px past every edge.
    drawContext.canvas.drawRoundRect(
        left = -spreadPx,
        top = -spreadPx,
        right = size.width + spreadPx,
        bottom = size.height + spreadPx,
        radiusX = cornerRadius.toPx(),
        radiusY = cornerRadius.toPx(),
        paint = frameworkPaint
    )
}
