/*
 * Wraps a ThumbnailHelper for one URL and serves seek-preview bitmaps one second at a time.
 * prepareThumbnails starts preparation. On success the prepared flag is set, the callback gets
 * onThumbnailEnd, and a first request at 1000 ms is issued. On failure the callback gets
 * onThumbnailStart. requestThumbnailAt drops repeats within the same whole second, answers from a
 * 100-entry cache keyed by second when it can, and otherwise asks the helper, whose success
 * listener fills the cache. release detaches the listeners and empties the cache.
 */
package app.player

import cache.BoundedCache
import android.graphics.Bitmap
import com.aliyun.thumbnail.ThumbnailBitmapInfo
import com.aliyun.thumbnail.ThumbnailHelper
import com.valvazo.common.util.LogUtils

class ThumbnailController(val url: String, val callback: ThumbnailListener?) {

    private val logTag = "ALTAG:ThumbnailHelper"
    private val thumbnailHelper = ThumbnailHelper(url)
    /**
     * -1 matches no second, so the first request at position 0 or above is never dropped.
     */
    private var lastSecond: Long = -1
    private var prepared = false
    private val bitmapCache = BoundedCache<Bitmap>(100)

    init {
        thumbnailHelper.setOnPrepareListener(object : ThumbnailHelper.OnPrepareListener {
            override fun onPrepareFail() {
                LogUtils.d(logTag, "onPrepareFail ${"url:"}$url")
                prepared = false
                callback?.onThumbnailStart()
            }

            override fun onPrepareSuccess() {
                LogUtils.d(logTag, "onPrepareSuccess ${"url:"}$url")
                prepared = true
                callback?.onThumbnailEnd()
                // Asks for second 1 as soon as preparation ends; if lastSecond is already 1, this
                // call does nothing.
                requestThumbnailAt(1000L)
            }
        })

        thumbnailHelper.setOnThumbnailGetListener(object : ThumbnailHelper.OnThumbnailGetListener {
            override fun onThumbnailGetFail(time: Long, s: String?) {
                LogUtils.d(logTag, "onThumbnailGetFail")
                callback?.onThumbnailGetFail(time, s)
            }

            override fun onThumbnailGetSuccess(time: Long, bitmapInfo: ThumbnailBitmapInfo?) {
                bitmapInfo?.let {
                    // Only results with a two-element range are cached.
                    if (it.getPositionRange() != null && it.getPositionRange().size == 2) {
                        LogUtils.d(
                            logTag,
                            "onThumbnailGetSuccess startTime:" + it.getPositionRange()?.get(0) + " endtime:" + it.getPositionRange()?.get(1)
                        )
                        val bitmap = it.getThumbnailBitmap()
                        // Stored under the range start in whole seconds: a start of 12500 gives
                        // key 12, which can differ from the requested second.
                        val cacheTime = (it.getPositionRange()?.get(0) ?: 0) / 1000
                        bitmapCache.put(cacheTime, bitmap)
                    }
                }
                // The callback gets the result even when it was not cached, with null when
                // bitmapInfo is null.
                callback?.onThumbnailReady(time, bitmapInfo?.getThumbnailBitmap())
            }
        })
    }

    fun prepareThumbnails() {
        LogUtils.d(logTag, "thumbnailPrepare")
        thumbnailHelper.prepare()
    }

    fun requestThumbnailAt(position: Long) {
        val timeSecond = position / 1000
        // Positions 3000 and 3999 both give second 3, so the second call is dropped. lastSecond is
        // updated before the prepared check, so a request made before preparation blocks a retry
        // of that second.
        if (timeSecond != lastSecond) {
            lastSecond = timeSecond
            LogUtils.d(logTag, "requestBimapAtPosition timeSecond:$timeSecond isPrepare:$prepared")
            if (prepared) {
                if (bitmapCache.get(timeSecond) != null) {
                    LogUtils.d(logTag, "requestBimapAtPosition use cache img")
                    // The callback receives the full position in milliseconds, not the second.
                    callback?.onThumbnailReady(position, bitmapCache.get(timeSecond))
                } else {
                    try {
                        thumbnailHelper.requestBitmapAtPosition(position)
                    } catch (e: Exception) {
                        // The error is only logged, and lastSecond stays set, so this second is
                        // not asked for again until the position moves to another second.
                        LogUtils.d(logTag, "requestBitmapAtPosition error: ${e.message}")
                    }
                }
            }
        }
    }

    fun release() {
        thumbnailHelper.setOnPrepareListener(null)
        thumbnailHelper.setOnThumbnailGetListener(null)
        bitmapCache.clear()
        prepared = false
    }
}
