/*
 * Holds a choice's paid-unlock settings as parsed from JSON; absent keys leave it disabled, priced
 * at zero and locked.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CompiledGameChoicePaidUnlockDto(
    val enabled: Boolean = false,
    @field:SerializedName("diamond_price") val diamondPrice: Int = 0,
    val unlocked: Boolean = false,
)
