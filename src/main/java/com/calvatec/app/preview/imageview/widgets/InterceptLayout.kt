package com.calvatec.app.preview.imageview.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Root of the image viewer dialog (fragment_image_viewer_dialog). */
class InterceptLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
