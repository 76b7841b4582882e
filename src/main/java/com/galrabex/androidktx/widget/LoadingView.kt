package com.galrabex.androidktx.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner of ktx_common_loading. */
open class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
