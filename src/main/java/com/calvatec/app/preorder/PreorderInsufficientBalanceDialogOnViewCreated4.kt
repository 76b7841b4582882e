/*
 * Fills the insufficient-balance dialog once goods data arrives: it picks a coin package, shows
 * its price, coins and label, and sends one-time analytics. It then asks the billing manager for
 * store product details, passing an IapPriceCallback that holds the dialog and a weak reference to
 * the binding. The dialog keeps the shared state (selected goods, reported goods ids, exposure
 * flag), so repeated calls don't report twice.
 */
package com.calvatec.app.preorder

import android.text.TextUtils
import com.hjq.toast.Toaster
import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.calvatec.app.R
import com.calvatec.app.databinding.DialogPreorderInsufficientBalanceBinding
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.IapPriceCallback
import unnamed.billingManager
import java.lang.ref.WeakReference

suspend fun GameMainStoryCompletionJournal.onGoodsLoaded(
    goodsListData: GoodsListData?,
    dialog: GameMainStoryCompletionJournal
) {
    dialog.unlockTopUpBinding = goodsListData?.unlockTopUpBinding
    // Null goods data yields an empty list, so both takeIf checks give null. For example, with
    // packages of 100, 300 and 500 coins, requiredCoins 250 picks 300 and requiredCoins 800 picks
    // 500.
    val coinsPackages = goodsListData?.coinsPackages?.toList().orEmpty()
    // 没有指定充值商品时，排序后取第一个金币数足够补足差额的商品，都不够则取最后一个
    dialog.selectedGoods = dialog.unlockTopUpBinding?.goods
        ?: coinsPackages.takeIf { it.isNotEmpty() }
            ?.sortedWith(compareBy { it.coins })
            ?.firstOrNull { it.coins >= dialog.requiredCoins }
            ?: coinsPackages.takeIf { it.isNotEmpty() }
            ?.sortedWith(compareBy { it.coins })
            ?.lastOrNull()
    val good = dialog.selectedGoods
    // With no binding goods and no packages there is nothing to show or buy, so the dialog closes
    // after the toast.
    if (good == null) {
        Toaster.show(dialog.getString(R.string.common_network_error_refresh_message))
        dialog.dismissAllowingStateLoss()
        return
    }
    dialog.requireBinding().tvPrice.text = dialog.priceText()
    // add returns true only the first time an id is seen, so the goods-show event fires once per
    // goods id per dialog.
    if (dialog.reportedGoodsIds.add(good.id)) {
        dialog.payReporter.trackGoodsShow(
            goods = good,
            payChannel = "googlepay",
            dramaId = dialog.dramaId,
            source = dialog.source
        )
    }
    dialog.requireBinding().tvCoins.text = "${good.coins}"
    val label = dialog.unlockTopUpBinding?.label
    // A null or empty label falls back to the default best-value text.
    dialog.requireBinding().tvLabel.text = if (TextUtils.isEmpty(label)) {
        dialog.getString(R.string.preorder_best_value)
    } else {
        label
    }
    dialog.bindGoods(good)
    // The flag limits the exposure event to once per dialog instance. Preorder types other than
    // the two listed are sent as an empty string.
    if (!dialog.productExposureReported) {
        dialog.productExposureReported = true
        val showcaseValue = when (dialog.preorderType) {
            "PREORDER_TYPE_COMING_SOON" -> "coming_soon"
            "PREORDER_TYPE_ONGOING" -> "ongoing"
            else -> ""
        }
        AnalyticsTracker.track(
            "coin_product_exposure", JSONObject()
                .put("drama_id", dialog.dramaId ?: "0")
                .put("showcase", dialog.showcase)
                .put("preorder_type", showcaseValue)
        )
    }
    // Without a product id or the expected binding type, the dialog keeps the price set above and
    // no store query is made. The weak reference stops the callback from keeping the binding
    // alive.
    val iapProductId = good.iapProductId ?: return
    val currentBinding = dialog.binding as? DialogPreorderInsufficientBalanceBinding ?: return
    val weakBinding = WeakReference(currentBinding)
    val isVip = good.isVipBean
    billingManager().queryProductDetails(
        isVip,
        listOf(iapProductId),
        IapPriceCallback(iapProductId, isVip, good, dialog, weakBinding)
    )
}
