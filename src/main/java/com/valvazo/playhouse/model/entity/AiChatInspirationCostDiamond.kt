/*
 * Wraps the nullable pay configuration for inspiration regeneration.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatInspirationCostDiamond(
    val payConfig: AiChatInspirationCostDiamondPayConfig?
) : Serializable
