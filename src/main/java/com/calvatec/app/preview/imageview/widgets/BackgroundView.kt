package com.calvatec.app.preview.imageview.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The dimmed backdrop behind the image viewer's pages. */
class BackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
