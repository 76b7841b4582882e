/*
 * Immutable holder of goods, scene, drama, price and display-text values. Every field is nullable,
 * so readers must handle absent values.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UnlockTopUpBinding(
    val goodsId: String?,
    val goods: GoodItemBean?,
    val fromScene: String?,
    val dramaId: String?,
    val unlockScene: String?,
    val unlockPrice: Int?,
    val coinDelta: Int?,
    val originalPrice: Int?,
    val discountPercent: Int?,
    val title: String?,
    val description: String?,
    val label: String?
) : Serializable
