/*
 * Scales the view's content about its centre so video of a known aspect ratio keeps its
 * proportions and is cropped rather than stretched.
 */
package com.calvatec.app.artist.view

import android.content.Context
import android.graphics.Matrix
import android.view.TextureView
import kotlin.math.max

private class ArtistVideoTextureView(
    context: Context
) : TextureView(context) {

    /**
     * Video width over height; while it is 0 the transform is left unchanged, and assigning it
     * alone does not recompute the transform.
     */
    var aspectRatio: Float = 0f

    fun updateTransform() {
        if (!isUsableTransformInput()) {
            return
        }

        val viewAspectRatio = width.toFloat() / height.toFloat()
        // Example: 16:9 video (1.78) in a square view gives scaleX 1.78 and scaleY 0.56, which is
        // clamped to 1, so the width overflows and is cropped evenly on both sides.
        val scaleX = aspectRatio / viewAspectRatio
        val scaleY = 1f / scaleX
        val matrix = Matrix().apply {
            setScale(
                max(1f, scaleX),
                max(1f, scaleY),
                width / 2f,
                height / 2f
            )
        }
        setTransform(matrix)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTransform()
    }

    private fun isUsableTransformInput(): Boolean =
        width > 0 &&
            height > 0 &&
            aspectRatio.isFinite() &&
            aspectRatio > 0f
}
