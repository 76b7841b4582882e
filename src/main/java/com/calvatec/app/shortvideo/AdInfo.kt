package com.calvatec.app.shortvideo

import androidx.annotation.Keep

/** One ad an episode unlock offers (ShortVideoListVM.getAdInfo). */
@Keep
data class AdInfo(
    val adUnitId: String? = null,
    val orderId: String? = null,
)
