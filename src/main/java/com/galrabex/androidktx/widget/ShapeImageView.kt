package com.galrabex.androidktx.widget

import android.content.Context
import android.util.AttributeSet

/** An image view with a shape background (layouts give its look). */
open class ShapeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatImageView(context, attrs)
