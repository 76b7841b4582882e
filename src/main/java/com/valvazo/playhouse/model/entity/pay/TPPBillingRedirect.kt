/*
 * Holds the back and success redirect URLs, read through Gson from snake_case JSON keys.
 */
package com.valvazo.playhouse.model.entity.pay

import com.google.gson.annotations.SerializedName

data class TPPBillingRedirect(
    @SerializedName("back_url")
    val backUrl: String,
    @SerializedName("success_url")
    val successUrl: String
)
