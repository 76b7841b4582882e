/*
 * Stores a display count and last display time, both zero by default.
 */
package com.calvatec.app.util

import androidx.annotation.Keep

@Keep
data class PopupRecord(
    var displayCount: Int = 0,
    var lastDisplayTime: Long = 0L,
)
