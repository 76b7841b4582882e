/*
 * Describes one episode's lock state, unlock price and position; serializeIndex is -1 unless
 * given.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
data class LockVideoEntity(
    val rank: Int?,
    val sId: String?,
    val epId: String?,
    val unlockPrice: Int?,
    val unlocked: Boolean?,
    val isCurrent: Boolean?,
    val serializeIndex: Int = -1
)
