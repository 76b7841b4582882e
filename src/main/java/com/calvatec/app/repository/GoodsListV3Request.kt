/*
 * Fetches the V3 goods list with the third-party pay flag set and parses the response into
 * GoodsListData before returning it.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.pay.GoodsListData
import unnamed.AppComponentImpl
import unnamed.AppContextHolder
import unnamed.AppEntryPoint
import unnamed.AppSettings
import unnamed.EntryPointResolver

internal suspend fun GoodsRepository.getGoodsListV3Request(): GoodsListData {
    val service = goodsService
    // 访问注入的设置，结果未使用
    val config = ((EntryPointResolver.get(AppContextHolder.context, AppEntryPoint::class.java) as AppComponentImpl).settingsProvider.get() as AppSettings).config
    // The request map always holds just this one flag, so every call sends identical parameters.
    val map = hashMapOf<String, Any>(
        "show_thrid_pay" to true
    )
    val response = service.getGoodsListV3(map)
    // parseResponse turns the raw service response into a GoodsListData object.
    return parseResponse(response, GoodsListData::class.java)
}
