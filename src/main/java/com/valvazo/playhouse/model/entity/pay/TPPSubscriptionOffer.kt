package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 订阅方案的优惠字段
 */
@Keep
data class TPPSubscriptionOffer(
  val type: String = "",
  @SerializedName(value = "priceCents", alternate = ["price_cents"]) val priceCents: Long = 0,
  val off: String = ""
) : Serializable
