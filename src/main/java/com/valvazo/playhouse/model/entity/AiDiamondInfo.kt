/*
 * Holds diamond SKUs and a coin-to-diamond ratio that defaults to zero.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiDiamondInfo(
    val everyCoinToDiamondRatio: Int? = 0,
    val skus: List<DiamondItem>?,
) : Serializable
