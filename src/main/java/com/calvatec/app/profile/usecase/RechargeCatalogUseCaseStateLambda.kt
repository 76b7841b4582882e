/*
 * Resolves the pay way for a requested method code and keeps only the products that can be bought
 * with it. It returns the unfiltered state alongside the full method list, the chosen entry and
 * the filtered products.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import unnamed.PayWayResolver
import unnamed.PurchaseState
import unnamed.methodCheck
import unnamed.withPayMethod

internal class RechargeCatalogUseCaseStateLambda : suspend (PurchaseState, String) -> PayWayResolver {
    /** 依次按选中渠道、默认渠道、原生支付、第一个渠道确定支付方式，并只保留该方式可购买的商品。 */

    override suspend fun invoke(state: PurchaseState, methodCode: String): PayWayResolver {
        // With no third-party methods, allWays is empty, so the chosen entry and way are null.
        // Otherwise a fixed entry with code "purchase" and type "native" is appended last.
        val allWays = if (state.methods.isEmpty()) {
            emptyList()
        } else {
            state.methods + listOf(
                ThirdPayWayInfo(
                    "0", "purchase",
                    "\u8d2d\u4e70", "Purchase", "native", "", "", "", "active", 0, null
                )
            )
        }
        // Codes are compared ignoring case, so a requested "ABC" matches a method listed as "abc".
        val realItem = allWays.firstOrNull { it.methodCode.equals(methodCode, ignoreCase = true) }
            ?: allWays.firstOrNull { it.methodCode.equals(state.fallbackCode, ignoreCase = true) }
            ?: allWays.firstOrNull { it.methodCheck() }
            ?: allWays.firstOrNull()
        // way is null when the chosen entry passes methodCheck(). The product filters then run
        // with a null payWay, while method still reports the chosen entry.
        val way = realItem?.takeIf { it.methodCheck().not() }
        val oneTime = state.oneTime.filter { it.withPayMethod(payWay = way) }
        val subscriptions = state.subscriptions.filter { it.withPayMethod(payWay = way) }
        val selected = state.selected?.takeIf { it.withPayMethod(payWay = way) }
        return PayWayResolver(
            state = state,
            methods = allWays,
            method = realItem,
            oneTime = oneTime,
            subscriptions = subscriptions,
            selected = selected
        )
    }
}
