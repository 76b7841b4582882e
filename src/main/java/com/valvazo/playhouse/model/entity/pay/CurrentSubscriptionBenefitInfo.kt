package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 当前生效的订阅权益信息
 */
@Keep
data class CurrentSubscriptionBenefitInfo(
    // 商品ID
    val goodsId: String?,
    // 订阅权益类型ID
    val subscriptionBenefitTypeId: String?,
    // 标题
    val title: String?,
    // 周期结束时间（Unix秒）
    val cycleEndUnixSecond: Long = 0L,
    // 周期开始时间（Unix秒）
    val cycleStartUnixSecond: Long = 0L,
    // 周期天数
    val totalCycleDays: Int = 0,
    //订阅价格（分）
    val purchasePriceCents: Int = 0,
    //货币代码
    val currency: String? = null,
    //货币文案
    val priceText: String? = null,
    //剩余可解锁剧集数量
    val remainingUnlockDramaCount: Int = 0,
    // 总可解锁剧集数
    val totalUnlockDramaCount: Int = 0,
    // 订阅权益类型编码
    val subscriptionBenefitTypeCode: String? = null,
    // 购买类型
    val purchaseType: String? = null,
    // 订阅状态
    val status: String? = null,
    // 权益信息详情
    val benefitInfo: SubscriptionBenefitInfo? = null
) : Serializable
