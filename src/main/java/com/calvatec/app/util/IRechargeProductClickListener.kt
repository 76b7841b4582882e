/*
 * Single-method callback for a recharge product click, with a nullable product, drama ID and
 * position.
 */
package com.calvatec.app.util

import com.valvazo.playhouse.model.entity.pay.GoodItemBean

fun interface IRechargeProductClickListener {
    fun onRechargeProductClick(item: GoodItemBean?, dramaId: String?, positionDrama: String?)
}
