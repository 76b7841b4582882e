package com.galrabex.androidktx.widget

import android.content.Context
import android.util.AttributeSet

/** A linear layout placed under the status bar (layouts give its look). */
open class ImmersionLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.LinearLayout(context, attrs)
