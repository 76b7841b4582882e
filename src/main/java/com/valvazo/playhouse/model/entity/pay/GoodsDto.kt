/*
 * Describes a purchasable goods entry as Gson maps it from JSON, with nested records for what a
 * purchase delivers and for a linked subscription offer. Each annotated property reads either its
 * camelCase key or the snake_case alternate, and writes the camelCase key. Because every
 * constructor parameter has a default, Kotlin adds a no-argument constructor, so keys missing from
 * the payload keep the defaults shown, such as empty strings, zero amounts and empty lists.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoodsDto(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    @SerializedName(alternate = ["cover_image_url"], value = "coverImageUrl")
    val coverImageUrl: String = "",
    @SerializedName(alternate = ["goods_type"], value = "goodsType")
    val goodsType: String = "GOODS_TYPE_UNSPECIFIED",
    @SerializedName(alternate = ["goods_status"], value = "goodsStatus")
    val goodsStatus: String = "GOODS_STATUS_UNSPECIFIED",
    @SerializedName(alternate = ["deliver_info"], value = "deliverInfo")
    val deliverInfo: DeliverInfo? = null,
    @SerializedName(alternate = ["iap_product_id"], value = "iapProductId")
    val iapProductId: String = "",
    val price: Long = 0,
    @SerializedName(alternate = ["gift_bonus"], value = "giftBonus")
    val giftBonus: Long = 0,
    @SerializedName(alternate = ["pay_ways"], value = "payWays")
    val payWays: List<String> = listOf(),
    @SerializedName(alternate = ["pay_platforms"], value = "payPlatforms")
    val payPlatforms: List<String> = listOf(),
    @SerializedName(alternate = ["google_pay_plan_id"], value = "googlePayPlanId")
    val googlePayPlanId: String = "",
    @SerializedName(alternate = ["new_user_exclusive_info"], value = "newUserExclusiveInfo")
    val newUserExclusiveInfo: NewUserExclusiveInfo? = null,
    @SerializedName(alternate = ["gift_bonus_ratio"], value = "giftBonusRatio")
    val giftBonusRatio: String = "",
    // 首次购买价格
    @SerializedName(alternate = ["first_time_purchase_price"], value = "firstTimePurchasePrice")
    val firstTimePurchasePrice: Long = 0,
    @SerializedName(
        alternate = ["lanlatia_subscription_goods"],
        value = "lanlatiaSubscriptionGoods"
    )
    val tppSubscriptionGoods: TPPSubscriptionGoods? = null,
    @SerializedName(alternate = ["card_info"], value = "cardInfo")
    val cardInfo: VipCardInfo? = null,
    @SerializedName(alternate = ["is_new_user_exclusive"], value = "isNewUserExclusive")
    val isNewUserExclusive: Boolean = false,
    @SerializedName(alternate = ["privilege_info"], value = "privilegeInfo")
    val privilegeInfo: List<PrivilegeBean> = listOf(),
    @SerializedName(alternate = ["admin_name"], value = "adminName")
    val adminName: String = "",
    @SerializedName(alternate = ["subscription_benefit_type_id"], value = "subscriptionBenefitTypeId")
    val subscriptionBenefitTypeId: String = "",
    @SerializedName(alternate = ["default_channel"], value = "defaultChannel")
    val defaultChannel: String = "",
    @SerializedName(alternate = ["third_party_offers"], value = "thirdPartyOffers")
    val thirdPartyOffers: List<TPPSubscriptionOffer> = listOf(),
) {
    // Holds the amounts a purchase grants. Each amount is a Long and stays 0 when its key is
    // absent, so a coin-only item reads, for example, as coin 100 with vipDays 0.
    @Keep
    data class DeliverInfo(
        val coin: Long = 0,
        @SerializedName(alternate = ["vip_days"], value = "vipDays")
        val vipDays: Long = 0,
        @SerializedName(alternate = ["gift_bonus_amount"], value = "giftBonusAmount")
        val giftBonusAmount: Long = 0,
        @SerializedName(
            alternate = ["every_day_gift_bonus_amount"],
            value = "everyDayGiftBonusAmount"
        )
        val everyDayGiftBonusAmount: Long = 0,
        val diamond: Long = 0,
    )

    // Nests a full GoodsDto under the same lanlatiaSubscriptionGoods key that the outer class
    // uses, so the structure can repeat to any depth the payload has. discountRatio is nullable,
    // so an absent key gives null rather than 0.0.
    @Keep
    data class TPPSubscriptionGoods(
        @SerializedName(alternate = ["lanlatia_subscription_goods"], value = "lanlatiaSubscriptionGoods")
        val goods: GoodsDto? = null,
        @SerializedName(alternate = ["discount_ratio"], value = "discountRatio")
        val discountRatio: Double? = null,
        @SerializedName(alternate = ["is_reduce_discount"], value = "isReduceDiscount")
        val isReduceDiscount: Boolean = false,
        @SerializedName(alternate = ["discount_text"], value = "discountText")
        val discountText: String = ""
    )
}
