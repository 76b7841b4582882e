/*
 * Horizontal row of tappable star ImageViews used as a rating bar. The star count, step size, star
 * size, spacing and starting rating come from the CustomRatingBar styled attributes. buildStars
 * creates one child per star, and updateStarImages fills each star whose whole index the rating
 * reaches. Setting rating clamps it to 0..numStars and redraws; tapping a star sets rating and
 * notifies the listener.
 */
package com.calvatec.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.bytedance.applog.tracker.Tracker
import com.calvatec.app.R

class CustomRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var numStars = 5
    private var ratingValue = 0f
    var rating: Float
        get() = ratingValue
        set(value) {
            // With five stars, a value of 7 becomes 5 and -1 becomes 0.
            ratingValue = value.coerceIn(0f, numStars.toFloat())
            updateStarImages()
        }
    private var stepSize = 1f
    private var starSize = 40f
    private var starSpacing = 8f

    private var filledStarRes = R.drawable.ic_rating_star // 选中图标
    private var emptyStarRes = R.drawable.ic_rating_star_empty   // 未选中图标

    private var ratingChangeListener: ((Float) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.CustomRatingBar, 0, 0)
            numStars = a.getInt(R.styleable.CustomRatingBar_trb_numStars, numStars)
            stepSize = a.getFloat(R.styleable.CustomRatingBar_trb_stepSize, stepSize)
            starSize = a.getDimension(R.styleable.CustomRatingBar_trb_starSize, 40f.dpToPx())
            // When attributes are present the starting rating defaults to 5; without attributes it
            // stays 0.
            ratingValue = a.getInt(R.styleable.CustomRatingBar_trb_numRating, 5).toFloat()
            starSpacing = a.getDimension(R.styleable.CustomRatingBar_trb_starSpacing, 8f.dpToPx())
            a.recycle()
        }
        buildStars()
    }

    private fun buildStars() {
        removeAllViews()
        for (i in 0 until numStars) {
            val star = ImageView(context).apply {
                layoutParams = LayoutParams(starSize.toInt(), starSize.toInt()).apply {
                    // Spacing goes only between stars, never after the last one.
                    if (i != numStars - 1) rightMargin = starSpacing.toInt()
                }
                setScaleType(ImageView.ScaleType.FIT_XY)
                setImageResource(emptyStarRes)
                setOnClickListener {
                    Tracker.onClick(it)
                    // The rating is the tapped index times stepSize. With stepSize 0.5 the third
                    // star gives 1.5, which fills only the first star because a fill needs rating
                    // >= i + 1. The listener receives r before it is clamped.
                    val r = (i + 1) * stepSize
                    rating = r
                    ratingChangeListener?.invoke(r)
                }
            }
            addView(star)
        }
        updateStarImages()
    }

    private fun updateStarImages() {
        for (i in 0 until numStars) {
            // Every child from 0 until numStars must be one of the stars buildStars added.
            val star = getChildAt(i) as ImageView
            if (rating >= i + 1) {
                star.setImageResource(filledStarRes)
            } else {
                star.setImageResource(emptyStarRes)
            }
        }
    }

    fun setOnRatingChangeListener(listener: (Float) -> Unit) {
        ratingChangeListener = listener
    }

    private fun Float.dpToPx(): Float =
        this * context.resources.displayMetrics.density
}
