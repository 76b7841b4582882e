/*
 * Wraps a nullable list of membership subscription options as one Serializable value.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SmallMemberGoodsListData(
    val goodsList: List<SmallMemberGoodsItem>?,
) : Serializable
