/*
 * Describes one payment method available for a country, read by Gson from either camelCase or
 * snake_case keys. Its two computed properties parse the thirdPartyConfig JSON string again on
 * every read. One extracts add_ratio as a number and the other extracts return_url as a string.
 */
package com.valvazo.playhouse.model.entity.pay.third

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.json.JSONObject

/**
 * 国家支持支付方式
 */
@Keep
data class ThirdPayWayInfo(
        @SerializedName("id") var id: String?,
        @SerializedName(value = "methodCode", alternate = ["method_code"]) var methodCode: String?,
        @SerializedName(value = "methodName", alternate = ["method_name"]) var methodName: String?,
        @SerializedName(value = "methodNameEn", alternate = ["method_name_en"]) var methodNameEn: String?,
        @SerializedName(value = "paymentType", alternate = ["payment_type"]) var paymentType: String?,
        @SerializedName(value = "currencyCodes", alternate = ["currency_codes"]) var currencyCodes: String?,
        @SerializedName(value = "countries") var countries: String?,
        @SerializedName(value = "logoUrl", alternate = ["logo_url"]) var logoUrl: String?,
        @SerializedName(value = "isActive", alternate = ["is_active"]) var isActive: String?,
        @SerializedName(value = "sortOrder", alternate = ["sort_order"]) var sortOrder: Int?,
        @SerializedName(value = "thirdPartyConfig", alternate = ["third_party_config"]) var thirdPartyConfig: String?
) : Serializable {
    /**
     * 获取 thirdPartyConfig 中的 add_ratio 比例
     */
    val ratio: Double
        get() {
            val config = thirdPartyConfig
            if (config != null && !"".equals(config)) {
                // A non-empty config that is not valid JSON makes this constructor throw, so the
                // getter throws instead of returning 0.0.
                val json = JSONObject(config)
                val ratio = json.optString("add_ratio")
                return (ratio ?: "0.0").toDoubleOrNull() ?: 0.0
            }
            return 0.0
        }

    /**
     * 获取return_url
     */
    val returnUrl: String
        get() {
            val config = thirdPartyConfig
            // As in ratio, an empty or null config yields an empty string without parsing.
            if (config != null && !"".equals(config)) {
                val json = JSONObject(config)
                // A missing return_url key also comes back as an empty string.
                return json.optString("return_url") ?: ""
            }
            return ""
        }
}
