package com.valvazo.common.util

import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import eightbitlab.com.blurview.BlurAlgorithm
import eightbitlab.com.blurview.RenderScriptBlur

/**
 * Blurred backgrounds: the blur algorithm of the BlurViews, and cover images blurred off the main
 * thread, kept by key (the image URL) in a memory cache that trimMemory empties.
 */
object BlurUtil {
    private val cache = LruCache<String, Bitmap>(16)

    private val blurAlgorithm: BlurAlgorithm by lazy { RenderScriptBlur(AppUtils.getAppContext()) }

    val algorithm: BlurAlgorithm
        @JvmName("algorithm") get() = blurAlgorithm

    @JvmStatic
    fun getAlgorithm(): BlurAlgorithm = blurAlgorithm

    /** Blurs a quarter-size copy of [bitmap] by [radius] and hands it to [callback] on the main thread. */
    fun blurBitmapAsync(context: Context, bitmap: Bitmap, radius: Float, key: String, callback: (Bitmap) -> Unit) {
        cache.get(key)?.let { cached ->
            MainThreadExecutor.runOnMainThread { callback(cached) }
            return
        }
        ThreadPoolManger.getInstance().execute(Runnable {
            val width = (bitmap.width / 4).coerceAtLeast(1)
            val height = (bitmap.height / 4).coerceAtLeast(1)
            val small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true)
            val poolBlur = RenderScriptBlur(context)
            val blurred = try { poolBlur.blur(small, radius) } finally { poolBlur.destroy() }
            if (key.isNotEmpty()) cache.put(key, blurred)
            MainThreadExecutor.runOnMainThread { callback(blurred) }
        })
    }

    fun trimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) cache.evictAll()
    }
}
