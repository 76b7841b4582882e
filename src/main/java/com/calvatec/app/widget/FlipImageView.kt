/*
 * ImageView that sets a density-scaled camera distance for 3D flips and can cancel a pending flip.
 * cancelFlip stops the animator, removes the queued flip runnable and clears any view animation.
 * It nulls both references so the next flip starts from a clean state.
 */
package com.calvatec.app.widget

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import unnamed.HintRunnable

class FlipImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private var animationCounter = 0
    private var frames = mutableListOf<Bitmap>()
    private var flipState = DEFAULT_FLIP_FLAG
    var flipRunnable: HintRunnable? = null
    /** The image shown when not flipping. */
    var defaultRes = 0
    /** The images a flip steps through, and the one shown now. */
    var images: List<Int> = emptyList()
    var flipEnabled = false
    var index = 0
    private var frontVisible = true
    private var flipAnimator: AnimatorSet? = null

    init {
        val scale = resources.displayMetrics.density
        // setCameraDistance takes pixels, so 8000 is scaled by density (24000 at density 3.0) to
        // keep the perspective the same across screens.
        setCameraDistance(CAMERA_DISTANCE * scale)
    }

    fun cancelFlip() {
        flipAnimator?.cancel()
        flipAnimator = null

        // removeCallbacks only reaches a runnable posted through this view's own queue.
        flipRunnable?.let { removeCallbacks(it) }
        flipRunnable = null

        clearAnimation()
        animate().cancel()
        rotationY = 0f
        if (defaultRes != 0) setImageResource(defaultRes)
    }

    companion object {
        private const val DEFAULT_FLIP_FLAG = 0
        private const val CAMERA_DISTANCE = 8000f
    }
}
