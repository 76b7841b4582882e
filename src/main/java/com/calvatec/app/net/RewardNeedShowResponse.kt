/*
 * Maps page keys to boolean flags, plus a playerSec integer that is zero by default.
 */
package com.calvatec.app.net

import androidx.annotation.Keep

@Keep
data class RewardNeedShowResponse(
    val pages: Map<String, Boolean> = emptyMap(),
    val playerSec: Int = 0,
)
