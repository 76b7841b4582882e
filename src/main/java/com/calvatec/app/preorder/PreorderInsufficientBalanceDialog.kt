/*
 * Shows a dialog telling the user they lack coins for a preorder, picks one coin package and takes
 * the purchase through either a third-party pay sheet or Google Play billing. Once the view exists
 * it requests the goods list, and the observer chooses selectedSku, renders it and asks Google
 * Play for a localized price. A Pay click asks the server for a recharge order through
 * WalletViewModel, rechargeLiveData then launches Google Play with the returned order number, and
 * the purchase token is submitted back so that orderLiveData can finish the flow. The isPaying
 * flag is shared by all of these callbacks and blocks a second order while one is in flight.
 */
package com.calvatec.app.preorder

import analytics.EventTracker2
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.billing.PurchaseStateListener
import app.billing.StatusListener
import app.campaign.CampaignManager
import com.bytedance.applog.tracker.Tracker
import com.valvazo.base.base.BaseSimpleDialog
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.PayPricingPhase
import com.valvazo.playhouse.model.entity.pay.UnlockTopUpBinding
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.DialogPreorderInsufficientBalanceBinding
import com.calvatec.app.profile.viewmodel.WalletViewModel
import com.calvatec.app.util.GooglePayUtils
import com.calvatec.app.util.reportRechargeProductClick
import com.calvatec.app.util.reportRechargeProductExposure
import com.calvatec.app.widget.pay.ThirdPayNewUIManager
import com.galrabex.androidktx.core.setTextGradient
import googleservice.GoogleServiceChecker
import loading.LoadingDialogHelper
import org.json.JSONObject
import preorder.PreorderTracker
import app.pay.callback.ThirdPayCallback
import toast.ToastUtil
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 预约余额不足弹窗：展示余额不足提示与推荐的金币档位；
 * 点击 Pay 后走 Google Play 内购（或第三方支付）流程。
 */
class PreorderInsufficientBalanceDialog(
    private val hostActivity: FragmentActivity,
    private val dramaId: String?,
    private val dramaTitle: String?,
    private val deficitCoins: Int,
    /** 购买成功/失败回调。 */
    private val listener: PurchaseStateListener,
    /**
     * 支付来源场景，用于下单与埋点。
     */
    private val payFromScene: String,
    private val preorderType: String?,
    private val showcase: String,
    /** 宿主页面信息，本弹窗的 IPageInfo 委托给它。 */
    private val trackPageInfo: IPageInfo,
) : BaseSimpleDialog<DialogPreorderInsufficientBalanceBinding>(), IPageInfo by trackPageInfo {

    /**
     * 埋点用的页面信息：委托给 trackPageInfo，并按 payFromScene 改写 widgetName。
     */
    private val trackInfo: IPageInfo = object : IPageInfo by trackPageInfo {
        // Maps the known pay scenes to widget names for tracking; any other scene falls back to
        // the drama-detail name.
        override fun getWidgetName(): String = when (payFromScene) {
                "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING" -> "lowprice_reserve"
                "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL" -> "full_unlock"
                "PAY_ORDER_FROM_SCENE_PREORDER_PAGE" -> "preorder_page"
                else -> "preorder_drama_detail"
            }
    }

    /**
     * Created in onCreate, so nothing may read it before that.
     */
    private lateinit var viewModel: WalletViewModel
    private val binding get() = requireBinding()
    /**
     * The package being sold is set only by the goods-list observer, and the pay steps return
     * quietly while it is null.
     */
    private var selectedSku: GoodItemBean? = null
    /**
     * A server-recommended top-up for this drama: when present, its goods override pickDefaultSku,
     * its label replaces the best-value text and its coinDelta replaces deficitCoins in the
     * subtitle.
     */
    private var unlockTopUpBinding: UnlockTopUpBinding? = null
    /**
     * Set when an order is requested and reset by the success, failure or cancel callbacks;
     * startPay and handlePayClicked return early while it is true.
     */
    private var isPaying: Boolean = false
    private var thirdPayManager: ThirdPayNewUIManager? = null
    /**
     * Set by the third-party manager once its pay ways have loaded; until then Pay goes straight
     * to startPay.
     */
    private var hasThirdPayWay: Boolean = false
    /**
     * Makes the preorder coin-exposure event fire once per dialog, however many times bindSku
     * runs.
     */
    private var exposureReported = false
    /**
     * Holds the ids whose recharge exposure was already reported, so a repeated goods-list
     * emission for the same id is not reported twice; a null id counts as one entry.
     */
    private val exposedSkuIds = linkedSetOf<String?>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPreorderInsufficientBalanceBinding {
        return DialogPreorderInsufficientBalanceBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimationEnabled(true)

        // Scoped to this dialog, so the model is cleared when the dialog is destroyed.
        viewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        // Second step of the Google Play path: the server order created in startPay arrives here,
        // and its number and status are copied onto the selected package before billing starts.
        viewModel.rechargeLiveData.observe(this) { payResult ->
            val sku = selectedSku ?: return@observe
            sku.orderNo = payResult.orderNo
            sku.status = payResult.status
            startGooglePay(sku)
        }

        // Final step of the Google Play path, reached after submitRecharge: it reports the
        // purchase, passes the package's gift bonus to the listener and closes the dialog.
        viewModel.orderLiveData.observe(this) { _ ->
            val sku = selectedSku ?: return@observe
            reportPurchase(sku)
            LoadingDialogHelper.getInstance().hide()
            listener.onAcknowledged(sku.giftBonus, false, "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING")
            isPaying = false
            dismissAllowingStateLoss()
        }

        // A server error from either order step ends the attempt and is passed to the listener,
        // and the dialog stays open for another try.
        viewModel.errorLiveData.observe(this) { payResultBean ->
            LoadingDialogHelper.getInstance().hide()
            isPaying = false
            listener.onFailed(payResultBean.code, payResultBean.message)
        }

        // This error stream only clears the loading state and the pay lock; the listener is not
        // told.
        viewModel.errorInfoMutableLiveData.observe(this) {
            LoadingDialogHelper.getInstance().hide()
            isPaying = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built first from deficitCoins, then rebuilt in the observer once a top-up's coinDelta
        // may be known.
        binding.tvSubtitle.text = buildSubtitle()
        binding.tvRecommended.setTextGradient("#FFFF00", "#3BFDCD")
        binding.btnPay.text = getString(R.string.preorder_pay)
        // Pay stays disabled until bindPrice has a price to show for the selected package.
        binding.btnPay.isEnabled = false

        binding.ivClose.setOnClickListener {
            Tracker.onClick(it)
            dismissAllowingStateLoss()
        }
        binding.btnPay.setOnClickListener {
            Tracker.onClick(it)
            handlePayClicked()
        }

        // Must run before any Pay click, since handlePayClicked relies on the manager and on the
        // hasThirdPayWay value that its load callback sets.
        setupThirdPayManager()
        PreorderTracker.trackPreorderConfirmView(dramaId, showcase, preorderType)

        // The request goes out before the observer is attached, but LiveData delivers its latest
        // value to a new active observer, so an early result is not lost.
        viewModel.fetchGoodsListV4(dramaId, "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING")
        viewModel.goodsListData.observe(viewLifecycleOwner) { goodsListData ->
            unlockTopUpBinding = goodsListData?.unlockTopUpBinding
            val packages = goodsListData?.coinsPackages?.toList() ?: emptyList()
            // A server-chosen top-up package wins; otherwise the smallest package that covers the
            // deficit is used.
            selectedSku = unlockTopUpBinding?.goods ?: pickDefaultSku(packages)
            val sku = selectedSku
            // With no packages and no top-up there is nothing to sell, so the dialog shows a
            // network error and closes.
            if (sku == null) {
                ToastUtil.showText(getString(R.string.network_error_tips))
                dismissAllowingStateLoss()
                return@observe
            }
            binding.tvSubtitle.text = buildSubtitle()
            bindSku(sku)
            querySkus(sku)
        }
    }

    /** 选中首个 coins >= deficitCoins 的最小档位；都不够则取最大档位。 */
    private fun pickDefaultSku(packages: List<GoodItemBean>): GoodItemBean? {
        // Example: with packages of 100, 300 and 500 coins and a deficit of 250, the 300 package
        // is chosen; with a deficit of 600 none covers it, and the 500 package is returned.
        if (packages.isEmpty()) return null
        val sorted = packages.sortedBy { it.getCoins() }
        return sorted.firstOrNull { it.getCoins() >= deficitCoins } ?: sorted.last()
    }

    /**
     * Renders the chosen package: it reports its exposure, shows coins and label, then sets the
     * price, which querySkus may later refresh.
     */
    private fun bindSku(sku: GoodItemBean) {
        if (exposedSkuIds.add(sku.id)) {
            trackInfo.reportRechargeProductExposure(sku, way = "googlepay", fallbackDramaId = dramaId)
        }
        binding.tvCoins.text = sku.getCoins().toString()
        // An empty top-up label counts as missing and falls back to the default best-value string.
        binding.tvBestValue.text =
            unlockTopUpBinding?.label?.takeIf { it.isNotEmpty() } ?: getString(R.string.preorder_best_value)
        bindPrice(sku)
        if (!exposureReported) {
            exposureReported = true
            PreorderTracker.trackCoinProductExposure(dramaId, showcase, preorderType)
        }
    }

    /**
     * Tracking clicks are sent on every tap before the isPaying check; then the third-party sheet
     * is shown when pay ways exist, or else the Google Play order starts directly.
     */
    private fun handlePayClicked() {
        val sku = selectedSku ?: return
        PreorderTracker.trackCoinProductClick(dramaId, showcase, preorderType)
        trackInfo.reportRechargeProductClick(sku, way = "googlepay", fallbackDramaId = dramaId)
        if (isPaying) return
        // Google services are required on both routes, because this check comes before the
        // third-party branch.
        if (!GoogleServiceChecker.isAvailable(requireContext())) {
            ToastUtil.showRes(R.string.google_service_is_not_available)
            return
        }
        if (hasThirdPayWay) {
            val manager = thirdPayManager
            if (manager != null) {
                // If the sheet does not open its own page, done(false) falls back to the Google
                // Play order; the sheet's own Pay button also reaches startPay through
                // setOnPayClickListener.
                manager.showPay(
                    goods = sku,
                    isVip = false,
                    done = { isOpenPage ->
                        if (!isOpenPage) {
                            startPay()
                        }
                    },
                )
                return
            }
        }
        // Reached when no third-party pay way was loaded or the manager is null.
        startPay()
    }

    /**
     * Builds the third-party manager inside flThirdPayContent and wires its callbacks to the same
     * isPaying flag and loading dialog that the Google Play path uses.
     */
    private fun setupThirdPayManager() {
        thirdPayManager = ThirdPayNewUIManager(hostActivity).apply {
            attach(binding.flThirdPayContent)
            setFromScene(payFromScene)
            setDramaId(dramaId)
            setPreorderType(preorderType)
            setOnPayClickListener { _, _, _ ->
                startPay()
            }
            setPayCallback(object : ThirdPayCallback {
                // A failed or cancelled third-party order unlocks Pay, shows the cancel message
                // and closes the sheet; the listener is not told.
                override fun onOrderFailed(thirdPayOrderInfo: ThirdPayOrderInfo?) {
                    LoadingDialogHelper.getInstance().hide()
                    isPaying = false
                    ToastUtil.showRes(R.string.payment_cancelled)
                    sendTrackEvent("payunlock_order_pay_cancel")
                    thirdPayManager?.dismiss()
                }

                // Marks a payment as in flight, so startPay will not create a second order while
                // this one is open.
                override fun onOrderCreated(thirdPayOrderInfo: ThirdPayOrderInfo?) {
                    isPaying = true
                    sendTrackEvent("playunlock_pay_trigger")
                }

                override fun onConfirmOrder(
                    thirdPayConfirmOrderInfo: ThirdPayConfirmOrderInfo?,
                    isSuccess: Boolean,
                ) {
                    // A confirmed order finishes the booking through finishLowPriceBooking; a
                    // rejected one only unlocks Pay and shows a failure toast.
                    if (isSuccess) {
                        finishLowPriceBooking()
                    } else {
                        LoadingDialogHelper.getInstance().hide()
                        isPaying = false
                        ToastUtil.showRes(R.string.fail_purchase)
                    }
                }
            })
            // Only the boolean result is kept, and it decides the branch in handlePayClicked.
            setOnPayWaysLoaded { result, _ ->
                hasThirdPayWay = result
            }
        }
    }

    /**
     * First step of the Google Play path: it locks further attempts, shows loading and asks the
     * server for a recharge order, whose result arrives in rechargeLiveData or one of the error
     * streams.
     */
    private fun startPay() {
        val sku = selectedSku ?: return
        if (isPaying) return
        isPaying = true
        LoadingDialogHelper.getInstance().show(hostActivity, getString(R.string.loading_tips))
        sendTrackEvent("playunlock_pay_trigger")
        reportCheckout(sku)
        viewModel.createRechargeOrderForDrama(
            rechargeConfigId = sku.id,
            dramaId = dramaId,
            epIndex = 0,
            fromScene = payFromScene,
            preorderType = preorderType,
        )
    }

    /**
     * Launches the Google Play purchase for the package's product id, tied to the server order
     * number; each failure path clears loading and the lock and informs the listener.
     */
    private fun startGooglePay(sku: GoodItemBean) {
        GooglePayUtils.getInstance().start(
            hostActivity,
            sku.iapProductId,
            sku.orderNo,
            object : StatusListener {
                override fun onFailure(code: Int, message: String?) {
                    LoadingDialogHelper.getInstance().hide()
                    isPaying = false
                    listener.onFailed(code, message)
                    sendTrackEvent("payunlock_order_pay_cancel")
                }

                override fun onSuccess(s: String, data: String?) {
                    try {
                        // Null data becomes an empty string, which makes JSONObject throw; the
                        // catch then resets the loading state and reports a failure to the listener.
                        val jsonObject = JSONObject(data ?: "")
                        // Both keys must be present in the purchase data, or getString throws and
                        // the catch reports a failure with code -1.
                        val purchaseToken = jsonObject.getString("purchaseToken")
                        val purchaseSku = jsonObject.getString("productId")
                        // The token is sent to the server with the billing order id, and
                        // completion shows up in orderLiveData.
                        viewModel.submitRecharge(
                            productId = purchaseSku,
                            purchaseToken = purchaseToken,
                            orderId = s,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LoadingDialogHelper.getInstance().hide()
                        isPaying = false
                        listener.onFailed(-1, e.message)
                    }
                }

                // A warning is handled like a failure: the attempt ends and the listener receives
                // the warning id as its code.
                override fun onWarning(id: Int, message: String?) {
                    LoadingDialogHelper.getInstance().hide()
                    isPaying = false
                    listener.onFailed(id, message)
                    sendTrackEvent("payunlock_order_pay_cancel")
                }
            },
        )
    }

    /**
     * The shared finish for a confirmed third-party payment mirrors the orderLiveData observer and
     * also closes the third-party sheet.
     */
    private fun finishLowPriceBooking() {
        val sku = selectedSku ?: return
        reportPurchase(sku)
        LoadingDialogHelper.getInstance().hide()
        listener.onAcknowledged(sku.giftBonus, false, "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING")
        isPaying = false
        thirdPayManager?.dismiss()
        dismissAllowingStateLoss()
    }

    /** 拉取该档位在 Google Play 的本地化价格，成功后刷新价格显示。 */
    private fun querySkus(sku: GoodItemBean) {
        // Without a Google Play product id, or once the view is gone, the server price already
        // shown stays on screen.
        val productId = sku.iapProductId ?: return
        val currentBinding = getBinding() ?: return
        // A weak reference keeps the billing callback from holding the view binding after the
        // dialog closes.
        val weakDialog = WeakReference(currentBinding)
        // isVipBean decides the query type, whether an offer phase may be used and whether the
        // micro price is stored.
        val skuDetail = sku.isVipBean()
        GooglePayUtils.getInstance().querySkuDetails(
            skuDetail,
            listOf(productId)
        ) { _, _, pricingMap ->
            val priceItem = (pricingMap?.get(productId) as? PayPricingPhase)
                ?.let { pricingPhases ->
                    when {
                        // The offer phase is used only for a VIP-type query on a package that
                        // allows offers and when Google Play reports one; otherwise the base phase
                        // is used.
                        skuDetail && !sku.isNotOffer() && pricingPhases.isOffer -> pricingPhases.offer
                        else -> pricingPhases.origin
                    }
                }
            val price = priceItem?.formattedPrice
            if (priceItem == null || price.isNullOrEmpty()) return@querySkuDetails
            sku.syncPrices = price
            if (skuDetail) {
                // Converts micros to currency units, so 4990000 micros become 4.99.
                sku.googlePayPrice = priceItem.priceAmountMicros / 1000000f
            }
            // Posted back through the weak binding; bindPrice then drops the update if the
            // selected package has changed in the meantime.
            postWithBinding(weakDialog.get()) {
                bindPrice(sku)
            }
        }
    }

    /**
     * Reports a completed purchase to both trackers, and a throw from the first reporter is caught
     * so campaign reporting still runs.
     */
    private fun reportPurchase(sku: GoodItemBean) {
        try {
            // sku.price is in hundredths of the currency unit, as formatPrice also assumes, while
            // the campaign report below gets the raw value.
            val realMoney = (sku.price / 100).toFloat()
            EventTracker2.getPurchaseReporter().reportPurchase(realMoney)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CampaignManager.instance.reportPurchase(
            sku.price.toInt(),
            sku.id,
            dramaId,
        )
    }

    /**
     * Builds the shared pay parameters for the selected package and adds the preorder fields;
     * pay_type is added only for the cancel event, and any error is swallowed.
     */
    private fun sendTrackEvent(event: String) {
        try {
            val parameter = EventTracker2.eventTracker().buildPayParams(
                dramaId,
                0,
                selectedSku?.id.orEmpty(),
                "coin",
                showcase,
                "google_play",
            )
            parameter.put("third_party_or_native", "native")
            parameter.put("support_low_price_booking", true)
            parameter.put("preorder_type", PreorderTracker.getPreorderTypeValue(preorderType))
            if ("payunlock_order_pay_cancel" == event) {
                parameter.put("pay_type", "google_play")
            }
            EventTracker2.eventTracker().track(event, parameter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The checkout counterpart of reportPurchase, sent just before the server order is created.
     */
    private fun reportCheckout(sku: GoodItemBean) {
        try {
            EventTracker2.getPurchaseReporter().reportCheckout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CampaignManager.instance.reportCheckout(
            sku.price.toInt(),
            sku.id,
            dramaId,
        )
    }

    /**
     * subtitle：icon 与数字 / 文字之间留 5 dp 间隙。
     */
    private fun buildSubtitle(): CharSequence {
        val sb = SpannableStringBuilder()
        sb.append(getString(R.string.preorder_insufficient_need_prefix).trim())
        // If the icon cannot be loaded, the amount follows the prefix with no gap, and only the
        // gap before the suffix remains.
        val coinIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_preorder_coin)
        if (coinIcon != null) {
            // The icon is sized to the text size so it sits in line with the words.
            val sizePx = binding.tvSubtitle.textSize.toInt()
            coinIcon.setBounds(0, 0, sizePx, sizePx)
            sb.appendIconSpace(5)
            val start = sb.length
            // A single space carries the image span, so the icon takes the place of that one
            // character.
            sb.append(" ")
            sb.setSpan(ImageSpan(coinIcon, DynamicDrawableSpan.ALIGN_BASELINE), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.appendIconSpace(5)
        }
        val coinsStart = sb.length
        sb.append(displayCoins.toString())
        sb.setSpan(ForegroundColorSpan(0xFFFFD600.toInt()), coinsStart, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(StyleSpan(android.graphics.Typeface.BOLD), coinsStart, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.appendIconSpace(5)
        sb.append(getString(R.string.preorder_insufficient_need_suffix).trim())
        return sb
    }

    /**
     * Inserts a transparent image span of the given width in dp as fixed spacing, so the gap does
     * not depend on the font's space glyph; for example, 5 dp at density 2.0 gives 10 px.
     */
    private fun SpannableStringBuilder.appendIconSpace(dp: Int) {
        val px = (dp * resources.displayMetrics.density).toInt()
        val gapDrawable = ColorDrawable(0).apply { setBounds(0, 0, px, 1) }
        val s = length
        append(" ")
        setSpan(ImageSpan(gapDrawable, DynamicDrawableSpan.ALIGN_BASELINE), s, s + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The subtitle amount is the top-up's coinDelta when the server supplied one, or else the
     * deficit passed in.
     */
    private val displayCoins: Int
        get() = unlockTopUpBinding?.coinDelta ?: deficitCoins

    /**
     * Prefers the localized Google Play price stored by querySkus; otherwise it formats the server
     * price, held in hundredths, as dollars, so 499 becomes $4.99.
     */
    private fun formatPrice(sku: GoodItemBean): String {
        val sync = sku.syncPrices
        if (!TextUtils.isEmpty(sync)) return sync!!
        val value = sku.price / 100.0
        return "$" + String.format(Locale.US, "%.2f", value)
    }

    private fun bindPrice(sku: GoodItemBean) {
        val b = getBinding() ?: return
        // The identity check stops a late price result for an earlier package from overwriting the
        // current one.
        if (selectedSku !== sku) return
        val price = formatPrice(sku)
        b.tvPrice.text = price
        b.btnPay.text = getString(R.string.preorder_pay_format, price)
        // Pay becomes clickable only here, so it is never enabled without a price on screen.
        b.btnPay.isEnabled = true
    }

    /**
     * Releases billing and the third-party manager with the view, while the observers registered
     * in onCreate stay until the dialog itself is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        thirdPayManager?.release()
        GooglePayUtils.getInstance().release()
        GooglePayUtils.getInstance().removeListener()
    }

}
