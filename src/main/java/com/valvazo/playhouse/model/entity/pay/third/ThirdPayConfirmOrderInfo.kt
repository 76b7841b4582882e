/*
 * Holds a third-party order confirmation: a wallet snapshot, a raw response string and a success
 * flag.
 */
package com.valvazo.playhouse.model.entity.pay.third

import com.google.gson.annotations.SerializedName
import com.valvazo.playhouse.model.entity.Wallet
import java.io.Serializable

/**
 * thirdPartyPaySuccess stays null when neither key is present, so null differs from false.
 */
data class ThirdPayConfirmOrderInfo(
    val walletInfo: Wallet?,
    val thridRespInfo: String?,
    @SerializedName(value = "thirdPartyPaySuccess", alternate = ["third_party_pay_success"])
    val thirdPartyPaySuccess: Boolean? = null
) : Serializable
