/*
 * Single-method callback for a recharge product exposure, with a nullable product, drama ID and
 * position.
 */
package com.calvatec.app.util

import com.valvazo.playhouse.model.entity.pay.GoodItemBean

fun interface IRechargeProductExposureListener {
    fun onRechargeProductExposure(item: GoodItemBean?, dramaId: String?, positionDrama: String?)
}
