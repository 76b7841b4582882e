/*
 * Captures a downscaled snapshot of the root view, publishes it with a captured flag, then
 * publishes a blurred copy. When a TextureView is found, only its frame is drawn at its offset
 * from the root; otherwise the view tree itself is drawn. findTextureView returns whatever
 * TextureViewCollector left in the reference holder.
 */
package com.calvatec.app.game.demo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.TextureView
import android.view.View
import androidx.compose.runtime.MutableState
import com.valvazo.common.util.BitmapBlur
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import unnamed.DelayToken
import unnamed.Dispatcher
import unnamed.MathUtil

internal suspend fun CoroutineScope.updateStoryBlur(
    view: View,
    context: Context,
    sourceState: MutableState<Bitmap?>,
    hasCaptureState: MutableState<Boolean>,
    blurredState: MutableState<Bitmap?>,
) {
    Dispatcher.forContext(kotlin.coroutines.coroutineContext).execute(DelayToken(28.toByte()))

    val source = captureRootBitmap(view.rootView)
    // The snapshot and flag are set before the null check, so observers learn a capture was
    // attempted even when it produced no bitmap.
    sourceState.value = source
    hasCaptureState.value = true

    if (source == null) return

    val maxBlurPx = context.resources.displayMetrics.density * 7.5f * source.width
    val blurSourceWidth = view.rootView.width.coerceAtLeast(1)
    // Example: a 1080 px root at density 3 gives a 480 px source, so 3 × 7.5 × 480 = 10800,
    // divided by 1080 and by 2 gives radius 5, which the clamp keeps within 1 to 25.
    val scaledRadius = maxBlurPx / blurSourceWidth / 2f
    val blurRadius = MathUtil.clamp(scaledRadius, 1f, 25f)
    try {
        BitmapBlur.blur(context, source, blurRadius).also { blurredState.value = it }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (_: Exception) {
        // Keep the unblurred frame when blurring fails.
    }
}

@Suppress("TooGenericExceptionCaught")
private fun captureRootBitmap(rootView: View): Bitmap? {
    // A view not yet laid out yields no snapshot.
    if (rootView.width <= 0 || rootView.height <= 0) {
        return null
    }

    return runCatching {
        val maxSide = 480f
        // Scale never exceeds 1, so roots narrower than 480 px keep full size, and both sides stay
        // at least 1 px.
        val scale = (maxSide / rootView.width).coerceAtMost(1f)
        val width = (rootView.width * scale).toInt().coerceAtLeast(1)
        val height = (rootView.height * scale).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(scale, scale)

        val rootLocation = IntArray(2)
        rootView.getLocationInWindow(rootLocation)
        val videoView = findTextureView(rootView)
        val videoBitmap = videoView?.let {
            val bitmapWidth = (it.width * scale).toInt().coerceAtLeast(1)
            val bitmapHeight = (it.height * scale).toInt().coerceAtLeast(1)
            it.getBitmap(bitmapWidth, bitmapHeight)
        }
        if (videoView != null && videoBitmap != null) {
            val videoLocation = IntArray(2)
            videoView.getLocationInWindow(videoLocation)
            val left = (videoLocation[0] - rootLocation[0]).toFloat()
            val top = (videoLocation[1] - rootLocation[1]).toFloat()
            canvas.drawBitmap(
                videoBitmap,
                null,
                RectF(left, top, left + videoView.width, top + videoView.height),
                Paint(Paint.FILTER_BITMAP_FLAG),
            )
            // The frame bitmap is recycled right after drawing, since only the snapshot keeps its
            // pixels.
            videoBitmap.recycle()
        } else {
            runCatching { rootView.draw(canvas) }
        }
        bitmap
    }.getOrNull()
}

private fun findTextureView(root: View): TextureView? {
    val target = Ref.ObjectRef<TextureView?>()
    TextureViewCollector.collect(target, root)
    return target.element
}
