/*
 * Builds a ProductQueryResult for one goods bean from optional store pricing and a third-party
 * pay-way source. Subscriptions are priced from the Lanlatia subscription goods when they exist.
 * The function also decides whether the third-party info is offered at all.
 */
package com.calvatec.app.content.guide.payrecommend

import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.GoogleProductPricing
import unnamed.GoodsPrice
import unnamed.OneTimeProduct
import unnamed.ProductQueryResult
import unnamed.SubscriptionProduct
import unnamed.ThirdPayWayInfoSource
import unnamed.isNativePayOnly
import unnamed.withPricing

internal fun combineProductPricing(
    pricing: GoogleProductPricing?,
    source: ThirdPayWayInfoSource,
    subscription: Boolean,
    bean: GoodItemBean,
): ProductQueryResult {
    val thirdParty = source.infoFor(subscription)
    val goods =
        if (subscription) {
            // If the bean has no Lanlatia subscription goods, the bean itself is used as the
            // priced goods.
            bean.lanlatiaGoods?.lanlatiaSubscriptionGoods ?: bean
        } else {
            bean
        }
    val price =
        if (pricing != null && pricing.displayPrice != null) {
            GoodsPrice(bean, goods).withPricing(pricing)
        } else {
            GoodsPrice(bean, goods)
        }
    val product =
        if (subscription) {
            SubscriptionProduct(bean, price)
        } else {
            OneTimeProduct(bean, price)
        }
    // Subscriptions only offer third-party payment when an Lanlatia way is available.
    val showable =
        if (thirdParty == null) {
            null
        } else if (product is OneTimeProduct) {
            thirdParty
        } else {
            val product1 = product
            val hasLanlatia =
                product1.goods.lanlatiaGoods?.lanlatiaSubscriptionGoods != null
            // For a subscription, third-party info is offered if Lanlatia subscription goods
            // exist, or if the product is not native-pay-only and one of its pay-way strings
            // contains "PAY_WAY_LANLATIA".
            if (hasLanlatia ||
                (!product1.isNativePayOnly() && product1.goods.payWays.any { it.contains("PAY_WAY_LANLATIA") })
            ) {
                thirdParty
            } else {
                null
            }
        }
    // The source's label is passed on even when showable is null.
    return ProductQueryResult(product, showable, source.label)
}
