package com.galrabex.androidktx.widget

import android.content.Context
import android.util.AttributeSet

/** An edit text with a shape background (layouts give its look). */
open class ShapeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatEditText(context, attrs)
