/*
 * Builds the V4 goods list parameters from the caller's options and parses the service response
 * into GoodsListData. Required flags are always sent, while optional ones are added only when the
 * caller supplies them.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.pay.GoodsListData
import unnamed.AppComponentImpl
import unnamed.AppContextHolder
import unnamed.AppEntryPoint
import unnamed.AppSettings
import unnamed.EntryPointResolver

/**
 * 获取V4商品列表。
 *
 * @param showBottomText 是否展示底部文案
 */
internal suspend fun GoodsRepository.getGoodsListV4Request(
    showBottomText: Boolean,
    schemaVersion: Int,
    showPrivilege: Boolean? = null,
    dramaId: String? = null,
    unlockScene: String? = null,
): GoodsListData {
    // 访问注入的设置，结果未使用
    val config = ((EntryPointResolver.get(AppContextHolder.context, AppEntryPoint::class.java) as AppComponentImpl).settingsProvider.get() as AppSettings).config
    // The schema version and both boolean flags are always present, whatever the optional
    // arguments are.
    val params = hashMapOf<String, Any>(
        // 始终标记可用第三方支付
        "show_thrid_pay" to true,
        "show_bottom_text" to showBottomText,
    ).apply {
        // 透传第三方支付介绍的 schema 版本
        put("third_party_intro_schema_version", schemaVersion)
        // Only null skips this key, so passing false still sends show_privilege = false.
        showPrivilege?.let { put("show_privilege", it) }
        // Both null and an empty string skip the key: for example, dramaId "" sends no drama_id at
        // all.
        if (!dramaId.isNullOrEmpty()) put("drama_id", dramaId)
        // unlock_scene follows the same rule, sent only when it is non-null and non-empty.
        if (!unlockScene.isNullOrEmpty()) put("unlock_scene", unlockScene)
    }
    // The finished map goes to the service as the full query, with no further changes.
    val response = goodsService.getGoodsListV4(params)
    return parseResponse(response, GoodsListData::class.java)
}
