/*
 * Produces a blurred background image for a category. The target state is cleared first, then the
 * image at the URL is loaded at a small size, turned into a bitmap, blurred and stored in the
 * target. A blank URL, the skip flag or a load with no drawable leaves the state null.
 */
package com.calvatec.app.home.view.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

import coil.request.ImageRequest

import com.valvazo.common.util.BitmapBlur

import kotlinx.coroutines.suspendCancellableCoroutine

import unnamed.ContinuationCallback
import unnamed.CoroutineErrors
import unnamed.FixedSizeResolver
import unnamed.ImageLoaders
import unnamed.MutableStateScope
import unnamed.PixelDimension
import unnamed.PixelSize

internal class HomeCategoryBackgroundBitmapLoader(
    private val appContext: Context,
    private val imageUrl: String?,
    private val skipLoad: Boolean,
) {
    suspend fun run(target: MutableStateScope) {
        target.setValue(null)
        if (imageUrl.isNullOrBlank() || skipLoad) return
        val imageLoader = ImageLoaders.forContext(appContext)
        val request = ImageRequest.Builder(appContext).run {
            data(imageUrl)
            // Decode at a fixed 80x80 pixels.
            size(FixedSizeResolver(PixelSize(PixelDimension(80), PixelDimension(80))))
            // Hardware bitmaps are disallowed, so the decoded pixels stay readable for the
            // scaling, canvas and blur steps.
            allowHardware(false)
            build()
        }
        val result = imageLoader.execute(request)
        val drawable = result.drawable ?: return
        val glideContext = appContext.applicationContext
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val sourceBitmap = when (drawable) {
            is BitmapDrawable -> {
                val bitmap = drawable.bitmap
                if (bitmap == null) {
                    CoroutineErrors.fail("bitmap is null")
                    return
                }
                // Reuses the bitmap when it already matches the intrinsic size; otherwise it
                // scales the bitmap to that size with filtering.
                if (width == bitmap.width && height == bitmap.height) {
                    bitmap
                } else {
                    Bitmap.createScaledBitmap(bitmap, width, height, true)
                }
            }

            else -> {
                // Other drawables are drawn into a new ARGB_8888 bitmap at intrinsic size. Their
                // bounds are saved and restored, so the drawable's own layout is left unchanged.
                val left = drawable.bounds.left
                val top = drawable.bounds.top
                val right = drawable.bounds.right
                val bottom = drawable.bounds.bottom
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(Canvas(bitmap))
                    drawable.setBounds(left, top, right, bottom)
                }
            }
        }
        // Suspends until the blur callback resumes the continuation; the value it resumes with
        // becomes the stored bitmap.
        val blurredBitmap = suspendCancellableCoroutine { continuation ->
            BitmapBlur.blur(glideContext, sourceBitmap, imageUrl, ContinuationCallback(continuation, 1))
        }
        target.setValue(blurredBitmap)
    }
}
