/*
 * Glide transformation that center-crops to the target size, then blurs the result with a given
 * scale and radius. Equality, hash code and the disk cache key are all built from the ID, scale
 * and radius. Because of this, Glide treats transformations with the same parameters as the same
 * one and caches each parameter pair separately.
 */
package com.galrabex.androidktx.util

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * 需要忽略模糊半径导致的同一类型转化过度问题
 */
class GlideBlurTransformation(
    var scale: Float = 0.5f,
    var blurRadius: Float = 20f,
) :
    CenterCrop() {
    val ID: String = "com.galrabex.androidktx.util.GlideBlurTransformation"

    override fun hashCode(): Int {
        // Equal scale and radius give equal hashes, matching the disk cache key below.
        return "$ID-$scale-$blurRadius".hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideBlurTransformation && other.scale == scale && other.blurRadius == blurRadius
    }

    public override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The crop to outWidth by outHeight happens before the blur, so the blur works on the
        // cropped bitmap.
        return ImageUtils.fastBlur(
            super.transform(pool, toTransform, outWidth, outHeight),
            scale,
            blurRadius
        )
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // With the defaults, the key text ends in "-0.5-20.0".
        messageDigest.update("$ID-$scale-$blurRadius".toByteArray(Key.CHARSET))
    }
}
