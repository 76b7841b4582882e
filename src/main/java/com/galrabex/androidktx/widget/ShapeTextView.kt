package com.galrabex.androidktx.widget

import android.content.Context
import android.util.AttributeSet

/** A text view with a shape background (layouts give its look). */
open class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs)
