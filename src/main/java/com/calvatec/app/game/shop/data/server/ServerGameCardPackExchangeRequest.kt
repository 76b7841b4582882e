package com.calvatec.app.game.shop.data.server

import androidx.annotation.Keep

/**
 * 卡包兑换请求。
 */
@Keep
data class ServerGameCardPackExchangeRequest(
    /** 兑换目标卡包 id。 */
    val cardPackId: String,
    val currency: ServerGameCardPackExchangeCurrency,
    /** 期望的卡包配置版本。 */
    val expectedConfigVersion: Int,
    /** 客户端请求 id。 */
    val clientRequestId: String,
    /** 请求来源场景。 */
    val fromScene: ServerGameCardPackExchangeScene
)
