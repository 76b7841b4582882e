/*
 * Carries the payment store's product lists (coin packages, VIP subscriptions, diamond packages),
 * VIP privileges, result-screen texts and SKU template and segment identifiers as one Gson-parsed
 * object. Each field reads either a camelCase or a snake_case JSON key; abThirdSku is the reverse,
 * with the snake_case name as primary. Every field is nullable, so an absent key leaves null and
 * readers must handle it.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because the first six parameters have no defaults, Gson builds this class without running its
 * constructor, so the = null defaults apply only when Kotlin code creates it; Serializable lets it
 * travel in an Intent or Bundle.
 */
@Keep
data class GoodsListData(
    @SerializedName(value = "coinsPackages", alternate = ["coins_packages"])
    val coinsPackages: List<GoodItemBean>?,
    @SerializedName(value = "vipSubscriptions", alternate = ["vip_subscriptions"])
    val vipSubscriptions: List<GoodItemBean>?,
    @SerializedName(value = "diamondsPackages", alternate = ["diamonds_packages"])
    val diamondsPackages: List<GoodItemBean>?,
    @SerializedName(value = "bottomText", alternate = ["bottom_text"])
    val bottomText: String?,
    @SerializedName(value = "bottomTextMultiLanguage", alternate = ["bottom_text_multi_language"])
    val bottomTextMultiLanguage: String?,
    @SerializedName(value = "vipPrivilege", alternate = ["vip_privilege"])
    val vipPrivilege: List<PrivilegeBean>?,
    @SerializedName(value = "unlockTopUpBinding", alternate = ["unlock_top_up_binding"])
    val unlockTopUpBinding: UnlockTopUpBinding? = null,
    @SerializedName(value = "defaultChannel", alternate = ["default_channel"])
    val defaultChannel: String? = null,
    @SerializedName(
        value = "paySuccessTitle",
        alternate = ["pay_success_title"]
    ) val paySuccessTitle: String? = null,
    @SerializedName(value = "paidSuccessText", alternate = ["paid_success_text"])
    val paidSuccessText: String? = null,
    @SerializedName(value = "unpaidText", alternate = ["unpaid_text"])
    val unpaidText: String? = null,
    @SerializedName(
        value = "orderNotFoundFeedbackText",
        alternate = ["order_not_found_feedback_text"]
    ) val orderNotFoundFeedbackText: String? = null,
    @SerializedName(value = "skuTemplateName", alternate = ["sku_template_name"])
    val skuTemplateName: String? = null,
    @SerializedName(value = "skuTemplateId", alternate = ["sku_template_id"])
    val skuTemplateId: String? = null,
    @SerializedName(value = "userSegmentId", alternate = ["user_segment_id"])
    val userSegmentId: String? = null,
    @SerializedName(value = "ab_third_sku", alternate = ["abThirdSku"])
    val abThirdSku: String? = null,
) : Serializable
