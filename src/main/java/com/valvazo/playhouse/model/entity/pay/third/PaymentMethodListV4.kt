/*
 * Gson model for a payment-method payload with three display texts, a list of ThirdPayWayInfo
 * entries, a default channel string and an optional abThirdSku string.
 */
package com.valvazo.playhouse.model.entity.pay.third

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class PaymentMethodListV4(
    @SerializedName(value = "topText", alternate = ["top_text"]) val topText: String?,
    @SerializedName(value = "giveUpText", alternate = ["give_up_text"]) val giveUpText: String?,
    @SerializedName(value = "discountText", alternate = ["discount_text"]) val discountText: String?,
    @SerializedName(value = "paymentMethods", alternate = ["payment_methods"]) val paymentMethods: List<ThirdPayWayInfo>?,
    @SerializedName(value = "defaultChannel", alternate = ["default_channel"]) val defaultChannel: String?,
    @SerializedName(value = "ab_third_sku", alternate = ["abThirdSku"]) val abThirdSku: String? = null
) : Serializable
