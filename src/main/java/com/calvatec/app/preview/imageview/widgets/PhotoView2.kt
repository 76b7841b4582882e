package com.calvatec.app.preview.imageview.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** One photo page of the image viewer (item_imageviewer_photo). */
class PhotoView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
