/*
 * Builds analytics payloads for recharge product exposure and click events and sends them through
 * EventTracker2. Each report function starts a new JSONObject and chains the source, drama, goods
 * and scene helpers onto it before tracking it under the show or click event name. Both report
 * functions return before building anything while ENABLE_NEW_RECHARGE_TRACKING is false.
 * resolveRechargeTrackWay turns a payment method code into one of the way strings.
 * putRechargeGoodItemInfo uses that way to decide whether the lanlatia subscription goods are
 * reported in place of the item.
 */
package com.calvatec.app.util

import analytics.EventTracker2
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.calvatec.playervideo.lib.VideoEntity
import org.json.JSONObject
import java.util.Locale

// Recharge product events are only sent when this switch is on.
private const val ENABLE_NEW_RECHARGE_TRACKING = false

private const val EVENT_CHECKOUT_SHOW_CLIENT = "checkout_show_client"

private const val EVENT_CHECKOUT_CLICK_CLIENT = "checkout_click_client"
private const val WAY_PAYPAL = "paypal"

private const val WAY_CASH_APP_PAY = "cash_app_pay"

private const val WAY_GOOGLE_PAY = "googlepay"

private const val WAY_APPLE_PAY = "applepay"

private const val WAY_CARD = "card"

private const val WAY_LANLATIA_APPLE_PAY = "lanlatia_apple_pay"

private const val WAY_LANLATIA_GOOGLE_PAY = "lanlatia_google_pay"

private const val WAY_LANLATIA_APPLE_CARD = "lanlatia_apple_card"

private const val WAY_LANLATIA_GOOGLE_CARD = "lanlatia_google_card"

/**
 * drama_id uses fallbackDramaId only when entity or its sid is null; org.json removes a key that
 * is put with null, so missing name or episode values are left out of the payload rather than sent
 * as null.
 */
fun JSONObject.putRechargeDramaInfo(entity: VideoEntity?, fallbackDramaId: String?): JSONObject {
    return this
            .put("drama_id", entity?.sid ?: fallbackDramaId)
            .put("drama_name", entity?.seriesTitle)
            .put("episode_number", entity?.episodeIndex)
}

/**
 * Third-party ways report the lanlatia subscription goods when present, falling back to the item
 * itself, so the tracked price and SKU match what that channel sells.
 */
private fun getRechargeTrackedItem(item: GoodItemBean?, way: String?): GoodItemBean? {
    // Ways outside the third-party list, such as googlepay, applepay, card or any unlisted string,
    // report the item unchanged.
    if (!isThirdPartyRechargeWay(way)) {
        return item
    }
    return item?.lanlatiaGoods?.lanlatiaSubscriptionGoods ?: item
}

fun JSONObject.putRechargeGoodItemInfo(item: GoodItemBean?, goodsListData: GoodsListData?, way: String?): JSONObject {
    // A null way is tracked as googlepay, and that same resolved value picks the tracked item and
    // fills the way field. Because googlepay is not a third-party way, a null way never swaps in
    // lanlatia goods.
    val resolvedWay = way ?: WAY_GOOGLE_PAY
    val trackedItem = getRechargeTrackedItem(item, resolvedWay)
    // Template and segment fields come from goodsListData, while every price and SKU field comes
    // from trackedItem, which may be the lanlatia goods rather than item.
    return this
            .put("sku_template_name", goodsListData?.skuTemplateName)
            .put("sku_template_id", goodsListData?.skuTemplateId)
            .put("user_segment_id", goodsListData?.userSegmentId)
            .put("type", getRechargeTypeValue(trackedItem))
            .put("vip_type", getVipTypeValue(trackedItem))
            .put("amount", trackedItem?.price)
            .put("coin", trackedItem?.deliverInfo?.coin)
            .put("bonus", trackedItem?.giftBonus)
            .put("diam", trackedItem?.deliverInfo?.diamond)
            .put("pay_sku", trackedItem?.iapProductId)
            .put("way", resolvedWay)
}

/**
 * The order of checks decides overlaps: a type containing both SMALL_MEMBER and VIP yields
 * small_vip. Diamond needs an exact match, while coins only needs the prefix, so
 * "goods_type_coin_pack" becomes coins.
 */
private fun getRechargeTypeValue(item: GoodItemBean?): String? {
    val type = item?.goodsType?.uppercase(Locale.US) ?: return null

    return when {
        type.contains("SMALL_MEMBER") -> "small_vip"
        type.contains("VIP") -> "vip"
        type == "GOODS_TYPE_DIAMOND" -> "diam"
        type.startsWith("GOODS_TYPE_COIN") -> "coins"
        else -> null
    }
}

private fun getVipTypeValue(item: GoodItemBean?): String? {
    val type = item?.goodsType?.uppercase(Locale.US) ?: return null
    // Only continuous types get a period. For example, "GOODS_TYPE_VIP_CONTINUOUS_MONTH" gives
    // month, but "GOODS_TYPE_VIP_MONTH" gives null.
    if (!type.contains("_CONTINUOUS_")) {
        return null
    }

    // The first match wins in the order week, month, quarter, year.
    return when {
        type.contains("WEEK") -> "week"
        type.contains("MONTH") -> "month"
        type.contains("QUARTER") -> "quarter"
        type.contains("YEAR") -> "year"
        else -> null
    }
}

private fun isThirdPartyRechargeWay(way: String?): Boolean {
    // A null way is not in the list and returns false. The list holds the four lanlatia ways plus
    // paypal and cash_app_pay.
    return way in listOf(
            WAY_LANLATIA_APPLE_PAY,
            WAY_LANLATIA_GOOGLE_PAY,
            WAY_LANLATIA_APPLE_CARD,
            WAY_LANLATIA_GOOGLE_CARD,
            WAY_PAYPAL,
            WAY_CASH_APP_PAY
    )
}

fun JSONObject.putRechargeScene(positionDrama: String?): JSONObject {
    return this.put("position_drama", positionDrama)
}

fun JSONObject.fillRechargeSource(pageInfo: IPageInfo): JSONObject {
    // source_page_p1 is null when there is no from-page info; the other source fields are read
    // directly from pageInfo.
    val sourcePageInfo = pageInfo.getFromPageInfo()
    this.put("source_page_p1", sourcePageInfo?.pageName)
            .put("source_page_p2", pageInfo.getFromWidget())
            .put("home_page_tab", pageInfo.getFromHomeTab())
            .put("home_page_module_type", pageInfo.getFromHomeModuleType())
            .put("home_page_module_name", pageInfo.getFromHomeModule())
            .put("push", pageInfo.getPushSource())
            .put("dp_channel", pageInfo.getDpChannel())
            .put("scene", pageInfo.getWidgetName())
            .put("campaign_name", pageInfo.getCampaignName())
    return this
}

@JvmOverloads
fun IPageInfo.reportRechargeProductExposure(
        item: GoodItemBean?,
        goodsListData: GoodsListData? = null,
        way: String? = null,
        entity: VideoEntity? = null,
        fallbackDramaId: String? = null,
        positionDrama: String? = null
) {
    if (!ENABLE_NEW_RECHARGE_TRACKING) {
        return
    }
    // Each call builds a fresh payload from this page info plus the given goods, drama and scene,
    // then tracks it as the show event.
    EventTracker2.getInstance()
            .track(
                    EVENT_CHECKOUT_SHOW_CLIENT,
                    JSONObject().fillRechargeSource(this)
                            .putRechargeDramaInfo(entity, fallbackDramaId)
                            .putRechargeGoodItemInfo(item, goodsListData, way)
                            .putRechargeScene(positionDrama)
            )
}

@JvmOverloads
fun IPageInfo.reportRechargeProductClick(
        item: GoodItemBean?,
        goodsListData: GoodsListData? = null,
        way: String? = null,
        entity: VideoEntity? = null,
        fallbackDramaId: String? = null,
        positionDrama: String? = null
) {
    if (!ENABLE_NEW_RECHARGE_TRACKING) {
        return
    }
    // This builds the same payload as the exposure report, only under the click event name.
    EventTracker2.getInstance()
            .track(
                    EVENT_CHECKOUT_CLICK_CLIENT,
                    JSONObject().fillRechargeSource(this)
                            .putRechargeDramaInfo(entity, fallbackDramaId)
                            .putRechargeGoodItemInfo(item, goodsListData, way)
                            .putRechargeScene(positionDrama)
            )
}

/**
 * Codes are matched after lowercasing with Locale.US, and a null or unknown code falls back to
 * googlepay in both branches. For example, ("CashApp", true) gives cash_app_pay, ("card", false)
 * gives card and ("card", true) gives lanlatia_google_card.
 */
fun resolveRechargeTrackWay(methodCode: String?, isThirdPay: Boolean): String? {
    val code = methodCode?.lowercase(Locale.US)
    if (!isThirdPay) {
        return when (code) {
            "apple_pay", "applepay" -> WAY_APPLE_PAY
            "card" -> WAY_CARD
            else -> WAY_GOOGLE_PAY
        }
    }

    return when (code) {
        "google_pay", "googlepay" -> WAY_LANLATIA_GOOGLE_PAY
        "apple_pay", "applepay" -> WAY_LANLATIA_APPLE_PAY
        "card", "lanlatia_google_card" -> WAY_LANLATIA_GOOGLE_CARD
        "lanlatia_apple_card" -> WAY_LANLATIA_APPLE_CARD
        "paypal" -> WAY_PAYPAL
        "cash_app_pay", "cashapp" -> WAY_CASH_APP_PAY
        else -> WAY_GOOGLE_PAY
    }
}
