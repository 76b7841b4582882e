/*
 * Fetches the V4 payment method list with the third-party pay flag set and parses the response
 * into PaymentMethodListV4 before returning it.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.pay.third.PaymentMethodListV4
import unnamed.AppComponentImpl
import unnamed.AppContextHolder
import unnamed.AppEntryPoint
import unnamed.AppSettings
import unnamed.EntryPointResolver

internal suspend fun GoodsRepository.getPaymentMethodsV4Request(): PaymentMethodListV4 {
    val service = goodsService
    // 访问注入的设置，结果未使用
    val config = ((EntryPointResolver.get(AppContextHolder.context, AppEntryPoint::class.java) as AppComponentImpl).settingsProvider.get() as AppSettings).config
    // The map always contains only this flag, so the request is the same on every call.
    val map = hashMapOf<String, Any>(
        "show_thrid_pay" to true
    )
    val response = service.getPaymentMethodsV4(map)
    // The raw response is parsed into PaymentMethodListV4 by the same parseResponse helper the
    // goods list requests use.
    return parseResponse(response, PaymentMethodListV4::class.java)
}
