/*
 * Wraps an Android Drawable as a Compose Painter that draws into the current canvas at the size of
 * the draw area. As the drawable's callback, it turns each invalidation into a state change that
 * triggers a redraw. It also posts the drawable's scheduled frame runnables to a main-looper
 * handler. The remember hooks attach the callback and start animation when the painter enters
 * composition. When the painter leaves, they stop the animation, detach the callback and drop all
 * pending posts.
 */
package com.calvatec.app.profile.compose

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter

class ProfileDrawablePainter(
    private val drawable: Drawable,
) : Painter(),
    RememberObserver,
    Drawable.Callback {
    private var invalidateTicks by mutableIntStateOf(0)
    /**
     * Main-looper handler that runs the drawable's scheduled runnables; onAbandoned clears
     * everything posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override val intrinsicSize: Size
        get() {
            return Size(
                width = drawable.intrinsicWidth.toFloat(),
                height = drawable.intrinsicHeight.toFloat(),
            )
        }

    override fun DrawScope.onDraw() {
        // Reading the tick makes this redraw whenever the drawable invalidates itself.
        invalidateTicks
        val canvas = drawContext.canvas
        with(drawable) {
            // The bounds track the current draw size and are truncated to whole pixels, so a 120.7
            // by 80.2 area gives bounds 0, 0, 120, 80.
            setBounds(0, 0, this@onDraw.size.width.toInt(), this@onDraw.size.height.toInt())
            draw(canvas.nativeCanvas)
        }
    }

    override fun onRemembered() {
        drawable.callback = this

        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun onForgotten() {
        // Leaving composition does the same cleanup as an abandoned remember.
        onAbandoned()
    }

    override fun onAbandoned() {
        if (drawable is Animatable) {
            drawable.stop()
        }

        drawable.callback = null
        handler.removeCallbacksAndMessages(null)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        invalidateTicks += 1
    }

    override fun scheduleDrawable(
        drawable: Drawable,
        what: Runnable,
        `when`: Long,
    ) {
        handler.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(
        drawable: Drawable,
        what: Runnable,
    ) {
        handler.removeCallbacks(what)
    }
}
