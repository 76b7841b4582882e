package com.calvatec.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The round seek bars of view_count_seek. */
class CircleSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
