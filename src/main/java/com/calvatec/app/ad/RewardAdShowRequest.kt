package com.calvatec.app.ad

import com.google.android.gms.ads.AdValue
import ads.reward.RewardAd

/** Parameters required to show a cached reward ad session. */
data class RewardAdShowRequest(
    val position: RewardAdPosition,
    val customData: String,
    val orderId: String? = null,
    val extras: Map<String, Any> = emptyMap(),
    val onPaidEvent: ((RewardAd, AdValue) -> Unit)? = null
)
