/*
 * Reads an image's MIME type from its header bytes without decoding pixels, falling back to
 * "image/jpeg" when BitmapFactory cannot identify the data.
 */
package com.valvazo.common.util

import android.graphics.BitmapFactory

object ImageUploadUtil {


     fun getMimeType(bytes: ByteArray): String {
        // 使用 BitmapFactory 元数据解析
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        return options.outMimeType ?: "image/jpeg" // 默认图片格式
    }
}
