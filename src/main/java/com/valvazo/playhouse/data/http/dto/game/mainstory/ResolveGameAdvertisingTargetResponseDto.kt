/*
 * Wraps the resolved navigation target, which is nullable and defaults to null.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.GameNavigationTarget

@Keep
data class ResolveGameAdvertisingTargetResponseDto(
    val navigationTarget: GameNavigationTarget? = null
)
