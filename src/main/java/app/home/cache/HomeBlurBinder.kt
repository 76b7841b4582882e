/*
 * Turns BlurData posted to a shared LiveData into a blurred bitmap handed to callback. attach
 * registers the binder's LiveData in BlurRegistry and observes it for the activity's lifecycle.
 * Each posted value starts a small Glide load whose target blurs the bitmap asynchronously and
 * then passes the data and the blurred bitmap to callback. detach stops observing and drops the
 * registry entry.
 */
package app.home.cache

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.BlurUtil
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.viewmodel.data.BlurData

class HomeBlurBinder {

    // 内存缓存：key -> LiveData<BlurData>
    object BlurRegistry {
        private const val blurKey = "homeBlueBg"
        private val cache = mutableMapOf<String, MutableLiveData<BlurData>>()

        fun put(key: String, liveData: MutableLiveData<BlurData>) {
            cache[key] = liveData
        }

        fun remove(key: String) {
            cache.remove(key)
        }

        fun get(key: String): MutableLiveData<BlurData>? = cache[key]

        fun getKey(): String = blurKey
    }

    private val blurLiveData = MutableLiveData<BlurData>()
    /**
     * Read only when a blur finishes, so it can be set after attach; while it is null, finished
     * results are dropped.
     */
    var callback: ((BlurData, Bitmap) -> Unit)? = null

    fun attach(owner: HomeActivity) {
        // 注册
        BlurRegistry.put(BlurRegistry.getKey(), blurLiveData)

        blurLiveData.observe(owner) { data ->
            loadBlur(owner, this, data)
        }
    }

    fun detach(owner: HomeActivity) {
        // 移除监听
        blurLiveData.removeObservers(owner)
        // 清理缓存
        BlurRegistry.remove(BlurRegistry.getKey())
    }

    private class BlurTarget(
        private val data: BlurData,
        private val binder: HomeBlurBinder
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

            // The callback receives the original BlurData, so the receiver can match each bitmap
            // to its request.
            BlurUtil.blurBitmapAsync(AppUtils.getAppContext(), bitmap, 25f,data.imageUrl?:""){ blurBitmap->
                invokeCallback(binder, data, blurBitmap)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

        companion object {
            private fun invokeCallback(
                binder: HomeBlurBinder,
                data: BlurData,
                bitmap: Bitmap
            ) {
                binder.callback?.invoke(data, bitmap)
            }
        }
    }

    companion object {
        const val MAX_SIZE = 8

        private fun loadBlur(
            activity: HomeActivity,
            binder: HomeBlurBinder,
            data: BlurData?
        ) {
            // Null values are ignored. The request is tied to the activity through Glide.with and
            // is sized to 80 pixels with center crop, so the blur works on a small bitmap.
            data?.let {
                Glide.with(activity)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(data.imageUrl)
                    .apply(RequestOptions().centerCrop().override(80))
                    .into(BlurTarget(data, binder))
            }
        }
    }
}
