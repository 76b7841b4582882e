package com.calvatec.app.ai.compose

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * All measurements are in pixels, used as given; density is ignored, so the shape does not scale
 * with screen density.
 */
class ExactRightBottomSShape(
    val cornerRadius: Float = 20f,
    val bigCornerRadius: Float = 35f,
    val horizontalGap: Float = 80f,
    val vGap: Float = 70f
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val w = size.width
        val h = size.height

        val path = Path().apply {
            // Start top-left
            moveTo(0f, cornerRadius)
            // Passing false for forceMoveTo joins each arc to the current point with a straight
            // segment instead of starting a new contour.
            arcTo(Rect(0f, 0f, cornerRadius * 2, cornerRadius * 2), 180f, 90f, false)

            // Line to top-right
            lineTo(w - cornerRadius, 0f)
            arcTo(Rect(w - cornerRadius * 2, 0f, w, cornerRadius * 2), 270f, 90f, false)

            // Line down right
            lineTo(w, h - vGap - cornerRadius)
            arcTo(Rect(w - cornerRadius * 2, h - vGap - cornerRadius * 2, w, h - vGap), 0f, 90f, false)

            // Line left along the raised edge, then the first half of the S curve
            lineTo(w - cornerRadius - horizontalGap, h - vGap)
            // This arc's top is at h - 2 * bigCornerRadius, which lines up with the raised edge at
            // h - vGap only when vGap equals 2 * bigCornerRadius (defaults: 70 = 2 * 35).
            arcTo(Rect(w - cornerRadius - horizontalGap - bigCornerRadius * 2, h - bigCornerRadius * 2, w - cornerRadius - horizontalGap, h), 270f, -90f, false)

            // Second half of the S curve down to the bottom edge
            arcTo(Rect(w - cornerRadius - horizontalGap - bigCornerRadius * 4, h - bigCornerRadius * 2, w - cornerRadius - horizontalGap - bigCornerRadius * 2, h), 0f, 90f, false)

            // Line along the bottom and round the bottom-left corner
            lineTo(cornerRadius, h)
            arcTo(Rect(0f, h - cornerRadius * 2, cornerRadius * 2, h), 90f, 90f, false)

            // Close loop
            close()
        }

        // Generic is used because the outline is not a plain rounded rectangle.
        return Outline.Generic(path)
    }
}
