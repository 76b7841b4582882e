/*
 * Painter that fills its whole area with one solid color, then draws the source painter tinted
 * with a second color, scaled to half the area's height and centered. It reports the source's
 * intrinsic size as its own.
 */
package com.calvatec.app.ai.chat

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate

class RoleDefaultAvatarPainter(
    private val sourcePainter: Painter,
) : Painter() {
    override val intrinsicSize: Size = sourcePainter.intrinsicSize

    override fun DrawScope.onDraw() {
        drawRect(Color(4280427042))
        val targetHeight = size.height * 0.5f
        // The source's aspect ratio is kept; e.g. a 100x200 area with a 24x48 source gives a
        // 50x100 icon.
        val phScale = Size(
            width = targetHeight * sourcePainter.intrinsicSize.width / sourcePainter.intrinsicSize.height,
            height = targetHeight,
        )
        // Centers the icon; in that example left is (100-50)/2 = 25 and top is (200-100)/2 = 50.
        val left = (size.width - phScale.width) / 2f
        val top = (size.height - phScale.height) / 2f
        translate(left, top) {
            with(sourcePainter) {
                draw(
                    size = phScale,
                    colorFilter = ColorFilter.tint(Color(4284900966), BlendMode.SrcIn),
                )
            }
        }
    }
}
