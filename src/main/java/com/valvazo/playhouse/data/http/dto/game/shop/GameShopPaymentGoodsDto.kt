package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

/**
 * 游戏商店支付商品数据传输对象
 */
@Keep
data class GameShopPaymentGoodsDto(
    // 商品 ID，唯一标识
    val id: String = "",

    // 商品名称
    val name: String = "",

    // 商品描述
    val description: String = "",

    val coverImageUrl: String = "", // 封面图片地址

    val goodsType: String = "",
    val goodsStatus: String = "", // 商品状态

    val deliverInfo: GameShopPaymentDeliverInfoDto? = null,

    val iapProductId: String = "",

    val price: Long = 0L,

    val giftBonus: Long = 0L,

    val giftBonusRatio: String = "", // 赠送比例

    val payWays: List<String> = emptyList(), // 支付方式列表

    val payPlatforms: List<String> = emptyList(), // 支付平台列表

    val googlePayPlanId: String = "", // Google Pay 计划 ID

    val newUserExclusiveInfo: GameShopNewUserExclusiveInfoDto? = null, // 新用户专属信息

    val firstTimePurchasePrice: Long = 0L, // 首次购买价格

    val lanlatiaSubscriptionGoods: GameShopLanlatiaSubscriptionGoodsDto? = null, // Lanlatia 订阅商品信息

    val cardInfo: GameShopPaymentCardInfoDto? = null, // 卡片信息

    val isNewUserExclusive: Boolean = false, // 是否新用户专属

    val privilegeInfo: List<GameShopPaymentPrivilegeInfoDto> = emptyList(), // 特权信息列表

    val adminName: String = "", // 管理员名称

    val subscriptionBenefitTypeId: String = "", // 订阅权益类型 ID

    val defaultChannel: String = "", // 默认渠道
)
