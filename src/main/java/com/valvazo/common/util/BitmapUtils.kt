/*
 * Makes a copy of a bitmap with only its top two corners rounded, by drawing a rounded mask and
 * compositing the source into it.
 */
package com.valvazo.common.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

object BitmapUtils {
    /**
     * 图片顶部两角圆角化
     */
    fun getTopRoundCornerBitmap(source: Bitmap, radiusPx: Float): Bitmap {
        try {
            // ARGB_8888 keeps an alpha channel, so the cut corners can be transparent.
            val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.isAntiAlias = true
            paint.color = Color.WHITE

            val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())

            val path = Path()
            // The radii come in x,y pairs per corner, clockwise from top-left, and the bottom
            // pairs are zero.
            path.addRoundRect(
                rect,
                floatArrayOf(
                    radiusPx,
                    radiusPx,  // 左上
                    radiusPx,
                    radiusPx,    // 右上
                    0f,
                    0f,     // 右下
                    0f,
                    0f       // 左下
                ),
                Path.Direction.CW
            )

            canvas.drawPath(path, paint)

            // SRC_IN keeps source pixels only where the mask is opaque.
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas.drawBitmap(source, 0f, 0f, paint)

            return output
        } catch (e: Exception) {
            // On any exception the original bitmap is returned unrounded.
            return source
        }
    }
}
