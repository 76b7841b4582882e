package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Both amounts are nullable, so a purchase flow must treat a null cost or reward as absent, not
 * zero.
 */
@Keep
data class DiamondItem(
    val id: String?,
    val name: String?,
    val imageUrl: String?,
    val costCoinAmount: Int?,  //need coin amount
    val getDiamondAmount: Int? // get diamond amount
) : Serializable
