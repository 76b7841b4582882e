/*
 * Holds one purchasable item (coins, VIP subscription or other goods) as parsed from JSON and
 * passed between screens as a Serializable. Constructor properties carry the server data, and the
 * nested DeliverInfo holds what a purchase grants. The helper methods turn those values into coin
 * counts, VIP days and offer or VIP checks. Properties declared in the class body hold client-side
 * state set after parsing, and they are left out of equality.
 */
package com.valvazo.playhouse.model.entity.pay

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads the two properties marked with SerializedName from either the camelCase key or the
 * snake_case alternate. All other properties use their Kotlin names as keys.
 */
data class GoodItemBean(
    var id: String = "",//商品id
    @JvmField var name: String? = null,//商品名称
    @JvmField var description: String? = null,//商品描述
    var coverImageUrl: String? = null,//封面图URL
    @JvmField var goodsType: String = "",//商品分类
    var goodsStatus: String? = null,//商品状态
    var deliverInfo: DeliverInfo? = null,//权益详情
    var iapProductId: String = "",//产品ID, Google Play内部对应商品ID
    @JvmField var price: Double = 0.0,//价格
    var payWays: List<String> = arrayListOf(),//支付方式
    var payPlatforms: List<String> = arrayListOf(),//支付平台
    @JvmField var giftBonus: Int = 0,//美币权益
    var giftBonusRatio: String = "",//充值赠送比例
    @JvmField var newUserExclusiveInfo: NewUserExclusiveInfo? = null,//新用户专享信息
    var isNewUserExclusive: Boolean = false,//是否是新用户独占
    var googlePayPlanId: String? = null,//google订阅价格计划ID
    @JvmField var firstTimePurchasePrice: Double = 0.0,//首次购买价格
    @SerializedName(value = "lanlatiaSubscriptionGoods", alternate = ["lanlatia_subscription_goods"])
    var lanlatiaGoods: LanlatiaGoodInfo? = null,//Airwallex商品信息
    @SerializedName(value = "defaultChannel", alternate = ["default_channel"])
    var defaultChannel: String? = null,//默认渠道
    var privilegeInfo: MutableList<PrivilegeBean> = arrayListOf(),
    var cardInfo: VipCardInfo? = null,
    var subscriptionBenefitTypeId:String?=null,//会员商品权益id
) : Serializable {
    /**
     * This property and the others declared in the body are not constructor parameters, so the
     * generated copy and toString skip them, and the overridden equals and hashCode ignore them
     * too.
     */
    var status: RechargeOrderBean.RechargeStatusEnum? = null
    var orderNo: String? = null
    /**
     * Always 0, whatever the delivered benefits are.
     */
    val bonus: Int
        get() = 0

    @JvmField var thirdGiftBonus: Int = 0
    @JvmField var thirdGiftRatio: Int = 0
    var isSelected = false

    /**
     * Returns 0 when deliverInfo is null, so callers cannot tell a missing block from a zero
     * grant.
     */
    fun getCoins(): Int {
        return deliverInfo?.coin ?: 0
    }

    fun getVidDays(): Int {
        return deliverInfo?.vipDays ?: 0
    }

    /**
     * True when there is no usable first-purchase discount. With price 9.99 and
     * firstTimePurchasePrice 4.99 it returns false. It returns true when the first-time price is
     * 0.0 (unset) or is 9.99 or higher.
     */
    fun isNotOffer(): Boolean {
        return firstTimePurchasePrice == 0.0 || firstTimePurchasePrice >= price
    }

    /**
     * The match is exact and case-sensitive against four continuous VIP type strings, so any other
     * goodsType counts as not VIP.
     */
    fun isVipBean(): Boolean {
       return goodsType == "GOODS_TYPE_VIP_CONTINUOUS_WEEKLY" || goodsType == "GOODS_TYPE_VIP_CONTINUOUS_YEARLY" ||
                goodsType == "GOODS_TYPE_VIP_CONTINUOUS_QUARTERLY" || goodsType == "GOODS_TYPE_VIP_CONTINUOUS_MONTHLY"
    }


    /**
     * Compares the same 22 constructor properties that hashCode mixes. A property added to one
     * method must be added to the other, or the equals/hashCode contract breaks.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoodItemBean) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (coverImageUrl != other.coverImageUrl) return false
        if (goodsType != other.goodsType) return false
        if (goodsStatus != other.goodsStatus) return false
        if (deliverInfo != other.deliverInfo) return false
        if (iapProductId != other.iapProductId) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // what Double.hashCode does for price and firstTimePurchasePrice.
        if (price.compareTo(other.price) != 0) return false
        if (payWays != other.payWays) return false
        if (payPlatforms != other.payPlatforms) return false
        if (giftBonus != other.giftBonus) return false
        if (giftBonusRatio != other.giftBonusRatio) return false
        if (newUserExclusiveInfo != other.newUserExclusiveInfo) return false
        if (isNewUserExclusive != other.isNewUserExclusive) return false
        if (googlePayPlanId != other.googlePayPlanId) return false
        if (firstTimePurchasePrice.compareTo(other.firstTimePurchasePrice) != 0) return false
        if (lanlatiaGoods != other.lanlatiaGoods) return false
        if (defaultChannel != other.defaultChannel) return false
        if (privilegeInfo != other.privilegeInfo) return false
        if (cardInfo != other.cardInfo) return false
        if(subscriptionBenefitTypeId != other.subscriptionBenefitTypeId) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 chain over the properties in equals order. Each null value
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (coverImageUrl?.hashCode() ?: 0)
        result = 31 * result + goodsType.hashCode()
        result = 31 * result + (goodsStatus?.hashCode() ?: 0)
        result = 31 * result + (deliverInfo?.hashCode() ?: 0)
        result = 31 * result + iapProductId.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + payWays.hashCode()
        result = 31 * result + payPlatforms.hashCode()
        result = 31 * result + giftBonus.hashCode()
        result = 31 * result + giftBonusRatio.hashCode()
        // Calling hashCode on a nullable receiver uses Kotlin's Any?.hashCode extension, which
        // returns 0 for null. This makes the unguarded calls here match the elvis form used above.
        result = 31 * result + newUserExclusiveInfo.hashCode()
        result = 31 * result + isNewUserExclusive.hashCode()
        result = 31 * result + googlePayPlanId.hashCode()
        result = 31 * result + firstTimePurchasePrice.hashCode()
        result = 31 * result + lanlatiaGoods.hashCode()
        result = 31 * result + defaultChannel.hashCode()
        result = 31 * result + privilegeInfo.hashCode()
        result = 31 * result + cardInfo.hashCode()
        result = 31 * result + (subscriptionBenefitTypeId?.hashCode() ?: 0)
        return result
    }

    /**
     * Google Play pricing details filled in after parsing: the display price, the offer and
     * original pricing phases, the offer id and syncPrices.
     */
    var hint: String? =  null
    var googlePayPrice = 0F
    @JvmField var offerItem: PricingPhaseItem? = null
    @JvmField var originItem: PricingPhaseItem? = null
    var googleOfferId = ""
    @JvmField var syncPrices = ""

    /**
     * Benefits granted by one purchase. getCoins and getVidDays read coin and vipDays from it.
     */
    data class DeliverInfo(
        var coin: Int = 0,//金币
        var vipDays: Int = 0,//vip持续时间
        var giftBonusAmount: Int = 0,//一次性赠送美币
        var everyDayGifBonusAmount: Int = 0,//每日赠送美币
        var diamond: Int = 0,//钻石
    ) : Serializable {
        /**
         * Every one of the five counts must match. Two deliveries that differ only in diamond are
         * therefore not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeliverInfo) return false

            if (coin != other.coin) return false
            if (vipDays != other.vipDays) return false
            if (giftBonusAmount != other.giftBonusAmount) return false
            if (everyDayGifBonusAmount != other.everyDayGifBonusAmount) return false
            if (diamond != other.diamond) return false

            return true
        }

        override fun hashCode(): Int {
            var result = coin.hashCode()
            result = 31 * result + vipDays.hashCode()
            result = 31 * result + giftBonusAmount.hashCode()
            result = 31 * result + everyDayGifBonusAmount.hashCode()
            result = 31 * result + diamond.hashCode()
            return result
        }
    }
}
