/*
 * Pairs a tab index with an optional image URL, kept from shrinking.
 */
package com.calvatec.app.home.viewmodel.data

import androidx.annotation.Keep

@Keep
data class BlurData(
    val tabIndex:Int,
    val imageUrl:String?,
)
