package com.calvatec.app.game.shop.data.server

import androidx.annotation.Keep
import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.memory.data.server.ServerGameMemoryContentType

/**
 * 单款可兑换卡包。
 */
@Keep
data class ServerGameCardPackExchangeOffer(
    /** 卡包 id。 */
    val cardPackId: String,
    /** 卡包显示名。 */
    val displayName: String,
    /** 卡包对应的角色名。 */
    val characterName: String,
    /** 星级。 */
    val starLevel: Int,
    /** 卡包封面资源，可为空。 */
    val cover: ResourceConfig?,
    /** 兑换币种。 */
    val currency: ServerGameCardPackExchangeCurrency,
    /** 兑换价格。 */
    val price: Long,
    /** 卡包配置版本。 */
    val configVersion: Int,
    val contentType: ServerGameMemoryContentType? = null,
    val characterIds: List<String>? = null,
    /** 钻石价格，可为空。 */
    val diamondPrice: Long? = null,
    /** 卡券价格，可为空。 */
    val cardTicketPrice: Long? = null
)
