/*
 * Pairs three text fields with a mutable list of ThirdPayWayInfo entries; Gson reads each field
 * from a camelCase or snake_case key.
 */
package com.valvazo.playhouse.model.entity.pay.third

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ThirdPayWayList(
    @SerializedName(value = "topText", alternate = ["top_text"]) val topText: String?,
    @SerializedName(value = "giveUpText", alternate = ["give_up_text"]) val giveUpText: String?,
    @SerializedName(value = "discountText", alternate = ["discount_text"]) val discountText: String?,
    @SerializedName(value = "thirdPartyPaymentMethod", alternate = ["third_party_payment_method" ]) var thirdPartyPaymentMethod: MutableList<ThirdPayWayInfo>?,
) : Serializable
