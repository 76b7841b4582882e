/*
 * Draws a filled triangular arrow that stretches to fill its canvas. BubbleArrow sizes a Canvas to
 * the given width and height and passes its draw scope to drawArrow. drawArrow picks three points
 * from the direction and fills the closed path with one colour.
 */
package app.textfield

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obrovan.library.titlebar.compose.compose.ArrowDirection

 fun DrawScope.drawArrow(direction: ArrowDirection, color: Color) {
    val path = Path()

    val w = size.width
    val h = size.height

    // Each branch puts the tip at the middle of one edge and the base along the opposite edge; for
    // example, Up on a 16 by 8 pixel canvas gives the points (0,8), (8,0) and (16,8).
    when (direction) {
        ArrowDirection.Up -> {
            path.moveTo(0f, h)
            path.lineTo(w / 2, 0f)
            path.lineTo(w, h)
        }

        ArrowDirection.Down -> {
            path.moveTo(0f, 0f)
            path.lineTo(w / 2, h)
            path.lineTo(w, 0f)
        }

        ArrowDirection.Left -> {
            path.moveTo(w, 0f)
            path.lineTo(0f, h / 2)
            path.lineTo(w, h)
        }

        ArrowDirection.Right -> {
            path.moveTo(0f, 0f)
            path.lineTo(w, h / 2)
            path.lineTo(0f, h)
        }
    }

    // Closing the path adds the base edge from the third point back to the first, so the fill
    // covers the whole triangle.
    path.close()
    drawPath(path, color)
}

@Composable
fun BubbleArrow(
    color: Color,
    width: Dp = 16.dp,   // 默认宽度
    height: Dp = 8.dp,   // 默认高度
    direction: ArrowDirection,
    modifier: Modifier = Modifier
) {
    // The size is applied after the caller's modifier, so width and height set the area the
    // triangle is fitted into.
    Canvas(
        modifier = modifier.size(width, height)
    ) {
        drawArrow(direction, color)
    }
}
