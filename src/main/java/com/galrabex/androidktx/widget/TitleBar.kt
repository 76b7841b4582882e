package com.galrabex.androidktx.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The title bar of ktx_activity_titlebar. */
open class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
