package com.galrabex.androidktx.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A relative layout whose background is a rounded shape with a fill and a border. */
open class ShapeRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /** Sets the fill, the border (width 0 hides it; yellow marks the current item) and the corner radius, in px. */
    fun setup(solid: Int = Color.TRANSPARENT, stroke: Int = Color.YELLOW, strokeWidth: Int = 0, corner: Float = 0f) {
        background = GradientDrawable().apply {
            setColor(solid)
            setStroke(strokeWidth, stroke)
            cornerRadius = corner
        }
    }
}
