/*
 * Supplies placeholder drawables through DrawableCache.
 */
package com.calvatec.app.util

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui.DrawableCache
import com.calvatec.app.R

/**
 * 全局占位资源集中管理。
 */
object AppPlaceholders {
    @JvmStatic
    fun bannerDefault(context: Context): Drawable? =
        DrawableCache.loadDrawable(context, R.drawable.ic_banner_default)
}
