package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 每个计费周期的信息
 * 一个订阅商品可以有多个PricingPhaseItem集合，如：合约期+续订周期，都属于PricingPhaseItem集合
 */
@Keep
data class PricingPhaseItem(
    val productId: String,                  // 订阅商品ID
    val formattedPrice: String = "",        // 订阅商品价格，如：US$4.77
    val priceAmountMicros: Long = 0,        // 订阅商品价格，单位是 10^-6，如：4770000
    val recurrenceMode: Int = 1,            // 循环模式
    val currencyCode: String,               // 货币代码，如：USD
    val billingPeriod: String?,             // 计费周期，如：P1M：1个月、P1Y：1年、P1W:1周、P3D:3天、PT6H:6小时 ...
    val isVipSub: Boolean = false           // 是否为VIP订阅商品
) : Serializable
