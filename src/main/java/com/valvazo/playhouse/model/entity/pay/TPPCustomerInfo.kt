/*
 * Customer details for a payment request, with each field mapped to a snake_case JSON key through
 * Gson.
 */
package com.valvazo.playhouse.model.entity.pay

import com.google.gson.annotations.SerializedName

/**
 * Code that builds this must pass only countryCode, and the other fields default to empty strings.
 */
data class TPPCustomerInfo(
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("customer_id")
    val customerId: String = "",
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("last_name")
    val lastName: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("email")
    val email: String = ""
)
