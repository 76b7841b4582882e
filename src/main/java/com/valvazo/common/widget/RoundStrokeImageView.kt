/*
 * Draws an image inside a rounded-corner clip and strokes a border whose width, colour and radius
 * can be set. When the drawable is a BitmapDrawable, updateShader keeps a BitmapShader of its
 * bitmap. onDraw paints that shader stretched over the whole clipped area, lets the normal
 * ImageView drawing go on top, then strokes the border. Every setImage override refreshes the
 * shader and invalidates, while the border setters only update a field or the paint and redraw.
 */
package com.valvazo.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.valvazo.common.R
import com.valvazo.common.util.ScreenUtil

class RoundStrokeImageView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {

    private var borderWidth: Float = ScreenUtil.dpTopPx(1f)
    private var borderColor: Int = 0xFFFFFFFF.toInt()
    private var borderRadius: Float = 0f

    private val borderPaint = Paint().apply {
        color = borderColor
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val imagePaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Reused on every draw: first as the curved clip outline, then reset and refilled as the
     * border rectangle.
     */
    private val clipPath = Path()
    private var bitmapShader: BitmapShader? = null
    private var shaderBitmap: Bitmap? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundStrokeImageView).apply {
            borderRadius = getDimension(R.styleable.RoundStrokeImageView_borderRadius, 0f)
            // A missing attribute keeps the 1dp initializer.
            borderWidth = getDimension(R.styleable.RoundStrokeImageView_borderWidth, borderWidth)
            borderColor = getColor(R.styleable.RoundStrokeImageView_borderColor, 0xFFFFFFFF.toInt())
            recycle()
        }
        borderPaint.color = borderColor
        // Picks up a drawable that was already assigned while the base constructor ran.
        updateShader()
    }

    fun updateShader() {
        val drawable = drawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // The shader is rebuilt only when the bitmap instance changes; other drawable types
            // clear it.
            if (shaderBitmap == null || shaderBitmap != bitmap) {
                shaderBitmap = bitmap
                bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
        } else {
            shaderBitmap = null
            bitmapShader = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val r = borderRadius

        // --- 绘制圆角裁剪区域 ---
        clipPath.reset()
        clipPath.moveTo(r, 0f)
        clipPath.lineTo(0f, 0f)
        clipPath.lineTo(w - r, 0f)
        // Each corner is a quadratic curve with its control point at the view's corner, so r is
        // how far along each edge the curve begins.
        clipPath.quadTo(w, 0f, w, r)
        clipPath.lineTo(w, h - r)
        clipPath.quadTo(w, h, w - r, h)
        clipPath.lineTo(r, h)
        clipPath.quadTo(0f, h, 0f, h - r)
        clipPath.lineTo(0f, r)
        clipPath.quadTo(0f, 0f, r, 0f)
        clipPath.close()
        // The clip stays active for the rest of onDraw, so the shader layer, super.onDraw and the
        // border are all confined to the rounded shape.
        canvas.clipPath(clipPath)

        // --- 绘制图片背景 ---
        if (shaderBitmap != null && bitmapShader != null) {
            // The shader's bitmap is scaled to the view, so the CLAMP mode never stretches edge
            // pixels over an area it does not cover; super.onDraw then draws the drawable on top.
            bitmapShader!!.setLocalMatrix(Matrix().apply { setScale(w / shaderBitmap!!.width, h / shaderBitmap!!.height) })
            imagePaint.shader = bitmapShader
            canvas.drawPath(clipPath, imagePaint)
        }
        super.onDraw(canvas)

        // --- 绘制描边 ---
        borderPaint.strokeWidth = borderWidth
        clipPath.reset()
        clipPath.addRoundRect(
            0f, 0f, w, h,
            r, r, Path.Direction.CW
        )
        // The stroke is centred on the view edge and the clip is still active, so only the inner
        // half of borderWidth is visible.
        canvas.drawPath(clipPath, borderPaint)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateShader()
        invalidate()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        updateShader()
        invalidate()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateShader()
        invalidate()
    }

    // --- 动态设置参数 ---
    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setBorderRadius(radiusPx: Float) {
        borderRadius = radiusPx
        invalidate()
    }

    fun setBorderWidth(widthPx: Float) {
        borderWidth = widthPx
        // onDraw also reassigns strokeWidth from borderWidth, so the field holds the value that
        // lasts.
        borderPaint.strokeWidth = widthPx
        invalidate()
    }
}
