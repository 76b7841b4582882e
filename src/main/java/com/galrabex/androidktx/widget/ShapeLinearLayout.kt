package com.galrabex.androidktx.widget

import android.content.Context
import android.util.AttributeSet

/** A linear layout with a shape background (layouts give its look). */
open class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.LinearLayout(context, attrs)
