/*
 * Replaces the stock SeekBar drawing with a flat rounded bar, a progress fill and a circular
 * thumb, all anchored to the bottom edge of the view. There are two parallel sets of colours,
 * heights and radii: one for the idle state and one for while the user drags. init fills both sets
 * from the custom_video_seekbar attributes, and onDraw picks the set that matches the dragging
 * flag. onTouchEvent only flips that flag and invalidates, and leaves progress tracking to the
 * base SeekBar. onDraw does not call super, so the inherited track and thumb drawables never
 * appear.
 */
package com.valvazo.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatSeekBar
import com.valvazo.common.R
import kotlin.math.abs

class CustomVideoSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    var defaultBackgroundColor: Int = 0x4BFFFFFF
    /**
     * Progress and thumb colours are held as Long so that ARGB literals with the top bit set, such
     * as 0x80FFFFFF, fit without conversion; onDraw narrows them with toInt().
     */
    var defaultProgressColor: Long = 0x80FFFFFF
    var defaultBarHeight = resources.displayMetrics.density * 4f

    var defaultThumbRadius = resources.displayMetrics.density * 3f
    var defaultThumbColor: Long = 0xFFFFFF00

    var draggingBackgroundColor: Int = 0x4BFFFFFF
    var draggingProgressColor: Long = 0x80FFFFFF
    var draggingBarHeight = resources.displayMetrics.density * 10f

    var draggingThumbRadius = resources.displayMetrics.density * 5f
    var draggingThumbColor: Long = 0xFFFFFFFF

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
    }
    private val progressPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Set only after a horizontal move past touchSlop and cleared on up or cancel; onDraw reads it
     * to choose between the idle and dragging styles.
     */
    var dragging = false
    var touchDownX = 0f
    var touchSlop = 0

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.custom_video_seekbar, 0, 0)
            .run {
                try {
                    defaultBackgroundColor = this.getColor(
                        R.styleable.custom_video_seekbar_defaultBackgroundColor, 0x4BFFFFFF
                    )
                    defaultProgressColor = this.getColor(
                        R.styleable.custom_video_seekbar_defaultProgressColor, 0x80FFFFFF.toInt()
                    ).toLong()
                    // Missing attributes fall back to 1dp here and to 1.5dp for
                    // defaultThumbRadius, which replaces the 4dp and 3dp initializers above.
                    defaultBarHeight = this.getDimension(
                        R.styleable.custom_video_seekbar_defaultBarHeight,
                        resources.displayMetrics.density * 1f
                    )

                    draggingBackgroundColor = this.getColor(
                        R.styleable.custom_video_seekbar_draggingBackgroundColor, 0x4BFFFFFF
                    )
                    draggingProgressColor = this.getColor(
                        R.styleable.custom_video_seekbar_draggingProgressColor, 0x80FFFFFF.toInt()
                    ).toLong()
                    draggingBarHeight = this.getDimension(
                        R.styleable.custom_video_seekbar_draggingBarHeight,
                        resources.displayMetrics.density * 10f
                    )

                    defaultThumbRadius = this.getDimension(
                        R.styleable.custom_video_seekbar_defaultThumbRadius,
                        resources.displayMetrics.density * 1.5f
                    )
                    draggingThumbRadius = this.getDimension(
                        R.styleable.custom_video_seekbar_draggingThumbRadius,
                        resources.displayMetrics.density * 5f
                    )
                    defaultThumbColor = this.getColor(
                        R.styleable.custom_video_seekbar_defaultThumbColor, 0xFFFFFF00.toInt()
                    ).toLong()
                    draggingThumbColor = this.getColor(
                        R.styleable.custom_video_seekbar_draggingThumbColor, 0xFFFFFFFF.toInt()
                    ).toLong()
                } finally {
                    recycle()
                }
            }

        // This is the minimum horizontal travel in pixels before a move counts as a drag, so small
        // jitter after a touch keeps the idle style.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        val bgColor = if (dragging) draggingBackgroundColor else defaultBackgroundColor
        val progressColor = if (dragging) draggingProgressColor else defaultProgressColor
        val barHeight = if (dragging) draggingBarHeight else defaultBarHeight
        val thumbRadius = if (dragging) draggingThumbRadius else defaultThumbRadius
        val thumbColor = if (dragging) draggingThumbColor else defaultThumbColor

        backgroundPaint.color = bgColor
        progressPaint.color = progressColor.toInt()
        thumbPaint.color = thumbColor.toInt()

        // The bar sits on the bottom edge. With a height of 30px and a barHeight of 10px, the rect
        // spans y 20 to 30 and its corners use a 5px radius.
        val top = height - barHeight
        val rect = RectF(0f, top, width, height)
        val radius = barHeight / 2
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)

        // progress is converted to Float before dividing so the ratio is not truncated. Progress
        // 25 of max 100 on a 400px view gives a fill 100px wide, which is also the thumb's x.
        val progressWidth = progress.toFloat() / max * width
        val progressRect = RectF(0f, top, progressWidth, height)
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint)

        // The thumb is centred on the bar's vertical midline at the end of the fill.
        canvas.drawCircle(progressWidth, height - radius, thumbRadius, thumbPaint)
    }

    /**
     * Tracks drag state for drawing only and always returns the base SeekBar result, which still
     * moves the progress and reports changes.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Only the horizontal distance from the down point counts. With a slop of 8px,
                // moving from x 100 to 109 starts dragging, and the flag then stays set until up
                // or cancel.
                if (abs(event.x - touchDownX) > touchSlop) {
                    dragging = true
                }
                invalidate()
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                dragging = false
                invalidate()
            }

            // Down records the start x but does not set dragging, so a plain tap keeps the idle
            // style.
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                invalidate()
            }

            else -> {}

        }
        return super.onTouchEvent(event)
    }
}
