/*
 * Holds the request body for creating an Android app payment order, which Gson serializes under
 * the snake_case keys shown.
 */
package com.valvazo.playhouse.model.entity.pay

import com.google.gson.annotations.SerializedName

/**
 * 创建 ANDROID 订单请求体
 */
data class TPPPayOrderCreateRequest(
  @SerializedName("goods_id") val goodsId: String,
  @SerializedName("from_scene") val fromScene: String,
  @SerializedName("extra_info") val extraInfo: Map<String, Any>,
  @SerializedName("customer_info") val customerInfo: TPPCustomerInfo,
  @SerializedName("billing_redirect") val billingRedirect: TPPBillingRedirect? = null,
  @SerializedName("offer_type") val offerType: String? = null,
  @SerializedName("expected_price_cents") val expectedPriceCents: Long? = null,
) {
  /**
   * Declared in the class body, so callers cannot set it and data-class copy and equals ignore it,
   * yet Gson still serializes it.
   */
  @SerializedName("pay_platform")
  val payPlatform: String = "PAY_PLATFORM_ANDROID_APP"
}
