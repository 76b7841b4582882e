/*
 * Runs a wallet and top-up screen where the user picks coin packages or VIP subscriptions and pays
 * either through Google Play billing or through a non-Google pay method chosen in a selector.
 * Goods and payment methods arrive as LiveData from WalletViewModel. onGoodsListLoaded fills the
 * two card controllers, then queries Google Play prices through SkuDetailsCallback, which writes
 * prices back into the same GoodItemBean objects and re-submits them. A card tap goes through
 * dispatchItemClick or handleItemPurchase to either ThirdPayNewUIManager.startPay or
 * createRechargeOrder; an order coming back with RECHARGING status starts the Google purchase or
 * subscription, whose receipt is sent with submitRecharge. The coinItem and vipItem fields carry
 * the current selection across these asynchronous steps, while payStarted, unlockPayPending and
 * goodType steer exit handling and cancel tracking.
 */
package com.calvatec.app.profile.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.billing.BillingResultCallback
import app.billing.PurchaseStateListener
import app.billing.ResultListener
import app.billing.StatusListener
import app.campaign.CampaignManager
import app.vip.card.CoinCardController
import app.vip.card.ItemClickListener
import app.vip.card.VipCardController
import app.vip.card.VipSelectionListener
import app.ui.ClickUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.billingclient.api.BillingResult
import com.valvazo.base.widget.ToolbarView
import com.valvazo.common.util.ABTestUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.http.reponse.CommonResult
import com.valvazo.playhouse.model.entity.ErrorNetWorkInfo
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.valvazo.playhouse.model.entity.pay.PayPricingPhase
import com.valvazo.playhouse.model.entity.pay.RechargeOrderBean
import com.valvazo.playhouse.model.entity.pay.third.PaymentMethodListV4
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.calvatec.app.R
import com.calvatec.app.content.guide.GuideSettings
import com.calvatec.app.content.guide.PayRecommendPopupUseCase
import com.calvatec.app.databinding.ActivityWalletBinding
import com.calvatec.app.di.PageSceneType
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.profile.viewmodel.WalletViewModel
import com.calvatec.app.util.ErrorUtils
import com.calvatec.app.util.GooglePayUtils
import com.calvatec.app.util.IRechargeProductClickListener
import com.calvatec.app.util.IRechargeProductExposureListener
import com.calvatec.app.util.PopupConditions
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.PopupPosition
import com.calvatec.app.util.ShowEventUtil
import com.calvatec.app.util.XpopupUtil
import com.calvatec.app.util.reportRechargeProductClick
import com.calvatec.app.util.reportRechargeProductExposure
import com.calvatec.app.util.resolveRechargeTrackWay
import com.calvatec.app.widget.pay.PaymentMethodSelectorView
import com.calvatec.app.widget.pay.ThirdPayNewUIManager
import com.galrabex.androidktx.core.adjustForSystemBottomBars
import com.galrabex.androidktx.core.setTextGradient
import googleservice.GoogleServiceChecker
import loading.LoadingDialogHelper
import org.json.JSONException
import org.json.JSONObject
import app.pay.callback.ThirdPayCallback
import app.pay.callback.ThirdPayWayCallback
import app.state.PageSceneState
import app.data.UserSession
import toast.ToastUtil
import analytics.EventTracker2
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Reachable through the router path /user/wallet; fromScene and dramaId can come from the
 * launching intent's extras, both in onCreate and through the autowired injector.
 */
@Route(path = "/user/wallet")
class ShopActivity : Hilt_ShopActivity<WalletViewModel, ActivityWalletBinding>(), PurchaseStateListener, IPageInfo {
    /**
     * Result texts are copied from the goods list in onGoodsListLoaded and passed to
     * setResultTexts before each non-Google payment; orderNotFoundText also supplies the failure
     * toast in onConfirmOrder.
     */
    private var paidSuccessText: String? = null
    private var unpaidText: String? = null
    private var orderNotFoundText: String? = null
    /**
     * Latest payment method list; onGoodsListLoaded replays it so the selector can fall back to
     * the goods list's defaultChannel when this list has none.
     */
    var paymentMethods: PaymentMethodListV4? = null
    /**
     * Makes fetchPaymentMethods run once; startPayment resets it after a Google payment so the
     * next goods reload fetches methods again.
     */
    private var paymentRequested = false
    /**
     * A/B flag read once in initView; when true the bottom tip view is removed and
     * updateBottomText returns early.
     */
    private var skuUiNew = false

    @JvmField
    var fromScene: String? = null

    /**
     * Starts as an empty string, but onCreate overwrites it with getStringExtra, which yields null
     * when the extra is absent.
     */
    @JvmField
    var dramaId: String? = ""
    var vipAdapter: VipCardController? = null
    private var coinAdapter: CoinCardController? = null
    var goodsListData: GoodsListData? = null

    @Inject
    lateinit var payRecommendPopupUseCase: PayRecommendPopupUseCase

    @Inject
    lateinit var pageScene: PageSceneState
    /**
     * Current selection shared by all pay paths: onOrderCreated, getPayPrice, startPayment,
     * syncOrderInfo and cancel tracking read these, and a non-null vipItem sends the Google flow
     * to subscription in onRechargeStatusChanged.
     */
    var coinItem: GoodItemBean? = null
    var vipItem: GoodItemBean? = null
    private var goodType: String? = null
    /**
     * Armed by a trigger event in trackPayEvent and cleared when a cancel is tracked, so each
     * trigger produces at most one cancel event.
     */
    private var unlockPayPending = false
    /**
     * Set once startPayment runs; afterwards the toolbar back finishes at once and the exit popup
     * no longer falls through to the guide.
     */
    private var payStarted = false
    /**
     * Listener for the current Google purchase; replaced on each startGooglePayment and cleared in
     * onDestroy.
     */
    private var googlePayCallback: GooglePayCallback? = null
    /**
     * Recorded by the pay way callback; onOrderFailed only checks it for null before tracking a
     * cancel.
     */
    private var selectedPayMethod: ThirdPayWayInfo? = null
    private var thirdPayUiManager: ThirdPayNewUIManager? = null
    /**
     * Default channel from the goods list, used when the payment method list has no default of its
     * own.
     */
    private var defaultChannel: String? = null
    var paySuccessTitle: String? = null

    /**
     * The viewModels() delegate creates the model; the override exposes it to the base class.
     */
    private val viewModelInternal: WalletViewModel by viewModels()
    override val viewModel: WalletViewModel
        get() = viewModelInternal

    override fun getLayoutId(): Int = R.layout.activity_wallet

    override fun getPageName(): String = PageDictionary.PROFILE.value

    override fun getWidgetName(): String = "profile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the shop scene before the extras are read.
        pageScene.setScene(PageSceneType.SHOP)
        val intent = intent
        if (intent != null) {
            fromScene = intent.getStringExtra("fromScene")
            dramaId = intent.getStringExtra("dramaId")
        }
    }

    override fun initData() {
        // The loading dialog is dismissed by onGoodsListLoaded when data arrives, or by the
        // delayed call below after 5000 ms whichever comes first.
        LoadingDialogHelper.getInstance().show(this, this.getString(R.string.loading_tips))
        viewModel.fetchGoodsListV4(dramaId, null)
        binding.toolbar.postDelayed({ dismissLoading() }, 5000)
    }

    override fun initView() {
        // Handle back button using OnBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // System back goes through the exit popup check, unlike the toolbar back button, which
            // goes straight to the guide or finish.
            override fun handleOnBackPressed() {
                showExitPopupOrFinish()
            }
        })
        // init third pay ui manager
        thirdPayUiManager = ThirdPayNewUIManager(this).also {
            it.attach(binding.flThirdPayContent)
        }
        // The A/B group decides both the selector and the card controllers' style, so it must be
        // read before they are built.
        skuUiNew = ABTestUtil.isSkuUiNewGroup()
        binding.paymentMethodSelector.setSkuUiNewEnabled(skuUiNew)
        if (skuUiNew) {
            removeFromParent(binding.tvBottomWebSubTip)
            binding.tvCoinsLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sku_ui_new_coin, 0, 0, 0)
        }

        vipAdapter = VipCardController(this, "top_up", skuUiNew)
        coinAdapter = CoinCardController(this, "top_up", skuUiNew)
        // Both controllers share these listeners; scene and tabs are ignored, and tracking uses
        // the pay method selected at the moment of the event.
        val exposureListener = IRechargeProductExposureListener { product, scene, tabs ->
            reportProductExposure(product, scene, tabs)
        }
        val clickListener = IRechargeProductClickListener { product, scene, tabs ->
            reportProductClick(product, scene, tabs)
        }
        coinAdapter?.let {
            it.setTag("profile")
            it.setExposureListener(exposureListener)
            it.setClickListener(clickListener)
        }
        vipAdapter?.let {
            it.setTag("profile")
            it.setExposureListener(exposureListener)
            it.setClickListener(clickListener)
        }
        // coins
        binding.flCoinContent.removeAllViews()
        // Clearing the container first keeps exactly one list in it; the !! relies on the
        // controller created just above.
        binding.flCoinContent.addView(coinAdapter!!.getCoinRecyclerView())

        // vip
        binding.flVipContent.removeAllViews()
        binding.flVipContent.addView(vipAdapter!!.getVipRecyclerView())

        // Shows the cached user's balance at once; onUserInfoLoaded refreshes it when the profile
        // fetch returns.
        updateUserBalance(UserSession.getInstance().currentUser)
        adjustBottomInsets()
    }

    /**
     * The track way depends on the selector: no method or a Google Play method gives a false
     * non-Google flag, any other method gives true along with its code.
     */
    private fun reportProductExposure(product: GoodItemBean?, scene: String?, tabs: String?) {
        val selectedMethod = binding.paymentMethodSelector.selectedMethod
        val trackWay = resolveRechargeTrackWay(
            selectedMethod?.methodCode,
            selectedMethod != null && !binding.paymentMethodSelector.isGooglePlayMethod(selectedMethod),
        )
        reportRechargeProductExposure(
            product,
            goodsListData,
            trackWay,
        )
    }

    private fun reportProductClick(product: GoodItemBean?, scene: String?, tabs: String?) {
        val selectedMethod = binding.paymentMethodSelector.selectedMethod
        val trackWay = resolveRechargeTrackWay(
            selectedMethod?.methodCode,
            selectedMethod != null && !binding.paymentMethodSelector.isGooglePlayMethod(selectedMethod),
        )
        reportRechargeProductClick(
            product,
            goodsListData,
            trackWay,
        )
    }

    /**
     * Pads the root view so the bottom system bars do not cover the content.
     */
    private fun adjustBottomInsets() {
        val rootView = binding.rootView
        rootView.adjustForSystemBottomBars()
    }

    /**
     * Relies on initView having created the pay UI manager and both controllers, since each is
     * dereferenced with !!.
     */
    override fun initListener() {
        // The pay UI's Google fallback routes to the VIP purchase when the wallet flag is true,
        // otherwise to the coin purchase; the item is assumed non-null.
        thirdPayUiManager!!.setGooglePayHandler { v, wallet, itemBean -> if (wallet) purchaseVipItem(v, itemBean!!) else purchaseCoinItem(v, itemBean!!) }
        vipAdapter!!.setSelectionListener(object : VipSelectionListener {
            // Both selection fields take the tapped item; on a VIP page the selected pay method
            // decides the route, elsewhere Google VIP purchase is tried directly, and the coin
            // list is refreshed afterwards.
            override fun onItemSelected(view: View, position: Int, item: GoodItemBean, vipPage: Boolean) {
                vipItem = item
                coinItem = item
                if (vipPage) {
                    dispatchItemClick(view, item, true)
                } else {
                    purchaseVipItem(view, item)
                }
                coinAdapter?.refreshAdapter()
            }
        })
        coinAdapter!!.setSelectionListener(object : ItemClickListener {
            // As with VIP cards, both fields take the item first; whichever purchase path runs
            // then sets vipItem again, and the VIP list is refreshed afterwards.
            override fun onItemClick(view: View, position: Int, item: GoodItemBean, vipPage: Boolean) {
                coinItem = item
                vipItem = item
                if (vipPage) {
                    dispatchItemClick(view, item, false)
                } else {
                    purchaseCoinItem(view, item)
                }
                vipAdapter?.refreshAdapter()
            }
        })

        binding.toolbar.setToolbarViewClickListener(object : ToolbarView.ToolbarViewClickListener {
            override fun onBackClicked() {
                // Once a payment has started, back leaves directly; before that the top-up guide
                // may be offered.
                if (payStarted) {
                    finish()
                } else {
                    showTopUpGuideOrFinish()
                }
            }

            override fun onOptionClicked() {
                // The toolbar option button opens the transaction history page.
                startActivity(Intent(this@ShopActivity, TransactionPageActivity::class.java))
            }
        })

        thirdPayUiManager!!.setPayWayCallback(object : ThirdPayWayCallback {
            override fun onPayWaySelected(payWay: ThirdPayWayInfo, from: String) {
                this@ShopActivity.selectedPayMethod = payWay
            }
        })
        thirdPayUiManager!!.setPayCallback(object : ThirdPayCallback {
            // A true flag means the order was confirmed paid, so the shared success handling in
            // startPayment runs; otherwise the server's not-found text is shown, or the generic
            // failure text when that is empty.
            override fun onConfirmOrder(p0: ThirdPayConfirmOrderInfo?, p1: Boolean) {
                if (p1) {
                    startPayment(true)
                    ToastUtil.showRes(R.string.successfulpurchase)
                } else {
                    val toast = if (!orderNotFoundText.isNullOrEmpty()) {
                        orderNotFoundText
                    } else {
                        getString(R.string.fail_purchase)
                    }
                    ToastUtil.show(toast)
                }
            }

            // Every failed order shows the cancel toast and closes the pay UI, but the cancel is
            // tracked only when a pay way was picked; the tracked item is always coinItem.
            override fun onOrderFailed(p0: ThirdPayOrderInfo) {
                ToastUtil.showRes(R.string.payment_cancelled)
                if (selectedPayMethod != null) {
                    val itemBean: GoodItemBean? = coinItem
                    val isVipOrder = thirdPayUiManager!!.isVipOrder()
                    trackPayEvent(
                        "payunlock_order_pay_cancel",
                        itemBean,
                        if (isVipOrder) "vip" else "coin",
                        true,
                    )
                }
                thirdPayUiManager?.dismiss()
            }

            // The order kind comes from the pay UI; a VIP order uses the subscription price when
            // above 0, else item.price, for example a subscription of 0.0 and price 999.0 gives
            // 999. A missing item reports 0 and an empty id, and the price is truncated by toInt.
            override fun onOrderCreated(p0: ThirdPayOrderInfo) {
                EventTracker2.payTracker().markPayStart(null, null)
                val isVipOrder = thirdPayUiManager!!.isVipOrder()
                trackPayEvent(
                    "playunlock_pay_trigger",
                    if (isVipOrder) vipItem else coinItem,
                    if (isVipOrder) "vip" else "coin",
                    true,
                )
                val payPrice: Double
                val goodId: String?
                if (isVipOrder) {
                    val item = vipItem
                    if (item != null) {
                        val subscriptionPrice = item.lanlatiaGoods?.lanlatiaSubscriptionGoods?.price ?: 0.0
                        payPrice = if (subscriptionPrice > 0.0) subscriptionPrice else item.price
                        goodId = item.id
                    } else {
                        payPrice = 0.0
                        goodId = ""
                    }
                } else {
                    val item = coinItem
                    if (item != null) {
                        payPrice = item.price
                        goodId = item.id
                    } else {
                        payPrice = 0.0
                        goodId = ""
                    }
                }
                CampaignManager.reportCheckout(
                    payPrice.toInt(),
                    goodId,
                    dramaId,
                )
            }

        })
    }

    override fun initObservable() {
        // Every server result reaches the screen through these observers, bound to this activity's
        // lifecycle.
        viewModel.userData.observe(this) { this.onUserInfoLoaded(it) }
        viewModel.rechargeLiveData.observe(this) { this.onRechargeStatusChanged(it) }
        viewModel.orderLiveData.observe(this) { this.onRechargeRequested(it) }
        viewModel.errorLiveData.observe(this) { v -> this.onResultError(v) }
        viewModel.goodsListData.observe(this) { v -> this.onGoodsListLoaded(v) }
        viewModel.paymentMethodsData.observe(this) { v -> this.onPaymentMethodsLoaded(v) }
    }

    private fun onUserInfoLoaded(it: UserBean?) {
        updateUserBalance(it)
    }

    private fun onRechargeStatusChanged(it: GoodItemBean) {
        val mData = it
        // Only the RECHARGING status acts; syncOrderInfo copies the order number into the current
        // selection and returns coinItem, falling back to the server bean when coinItem is null.
        if (RechargeOrderBean.RechargeStatusEnum.RECHARGING == mData.status) {
            val item = syncOrderInfo(mData) ?: mData
            // A null vipItem means a coin purchase using that item's product and offer ids;
            // otherwise the subscription flow reads everything from vipItem.
            if (vipItem == null) {
                startGooglePayment(item.orderNo, item.iapProductId, item.googleOfferId)
            } else {
                startGoogleSubscribe()
            }
        }
    }

    /**
     * Any emission of the order LiveData is handled as a completed Google payment.
     */
    private fun onRechargeRequested(it: GoodItemBean) {
        startPayment(false)
    }

    private fun onResultError(it: CommonResult) {
        onFailed(it.code, it.message)
    }

    private fun onPaymentMethodsLoaded(it: PaymentMethodListV4?) {
        onPaymentMethodsUpdated(it)
    }

    private fun onGoodsListLoaded(v: GoodsListData?) {
        // A null list is ignored and leaves the loading dialog to the delayed dismiss from
        // initData.
        if (v == null) {
            return
        }
        dismissLoading()
        val coins = v.coinsPackages
        goodsListData = v
        defaultChannel = v.defaultChannel
        paySuccessTitle = v.paySuccessTitle
        paidSuccessText = v.paidSuccessText
        unpaidText = v.unpaidText
        orderNotFoundText = v.orderNotFoundFeedbackText

        // Replays the stored methods, possibly null, so the goods list's defaultChannel can now
        // seed the selector; this also triggers the one-time method fetch.
        onPaymentMethodsUpdated(paymentMethods)
        coinAdapter?.setCoinData(coins)

        //vip list
        val vipItems: List<GoodItemBean>? = v.vipSubscriptions
        vipAdapter?.setVipData(vipItems)

        // Restyles both lists for the current pay method now that they hold new data.
        updateSelectedMethod(binding.paymentMethodSelector.selectedMethod)

        // Only VIP items with a non-empty googleOfferId go into the offer map, keyed by product
        // id; the VIP query runs at once with the true flag.
        if (vipItems.orEmpty().isNotEmpty()) {
            val vipIds: List<String> = vipItems.orEmpty().map { it.iapProductId }
            val vipOfferIds = HashMap<String, String>()
            vipItems?.forEach { item: GoodItemBean ->
                if (!TextUtils.isEmpty(item.googleOfferId)) {
                    vipOfferIds[item.iapProductId] = item.googleOfferId
                }
            }
            GooglePayUtils.getInstance().querySkuDetails(true, vipIds, vipOfferIds, SkuDetailsCallback(this, null, vipItems))
        }

        //coin list
        val coinIds: MutableList<String> = ArrayList()
        if (coins.orEmpty().isNotEmpty()) {
            coinIds.addAll(coins.orEmpty().map { it.iapProductId })
        }
        // Coin offers are collected the same way as VIP offers; items without an offer id are left
        // out of the map.
        val coinOfferIds: MutableMap<String?, String> = HashMap()
        coins?.forEach { item: GoodItemBean ->
            if (!TextUtils.isEmpty(item.googleOfferId)) {
                coinOfferIds[item.iapProductId] = item.googleOfferId
            }
        }
        // The coin price query starts 500 ms after the VIP query; its callback is built beforehand
        // and holds the same coin list the controller shows.
        if (coinIds.isNotEmpty()) {
            val coinCallback = SkuDetailsCallback(this, coins, null)
            binding.flCoinContent.postDelayed({
                GooglePayUtils.getInstance().querySkuDetails(false, coinIds, coinOfferIds, coinCallback)
            }, 500)
        }

        //更新底部文案
        updateBottomText(v.bottomText)
    }

    private fun removeFromParent(view: View?) {
        // A null view or one already detached is left alone.
        view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun onResume() {
        super.onResume()
        // Wallet popups are checked on every resume with the default, first-launch and
        // active-trigger conditions.
        PopupManager.showPopupView(
            this, PopupPosition.Wallet, listOf(
                PopupConditions.Default, PopupConditions.FirstLaunch, PopupConditions.ActiveTrigger
            )
        )
        ShowEventUtil.sendSkuListPopupShowEvent("top_up", null)
    }

    /**
     * A null list clears the selector; otherwise the initial selection is the list's own
     * defaultChannel, or the goods list's one when that is empty.
     */
    private fun onPaymentMethodsUpdated(paymentMethods: PaymentMethodListV4?) {
        this.paymentMethods = paymentMethods
        ensurePaymentMethodsLoaded()
        if (paymentMethods == null) {
            binding.paymentMethodSelector.setMethods(null, null)
            return
        }
        val initialSelectedCode =
            if (!TextUtils.isEmpty(paymentMethods.defaultChannel)) paymentMethods.defaultChannel else defaultChannel
        binding.paymentMethodSelector.setMethods(paymentMethods.paymentMethods, initialSelectedCode)
        // The selection listener is set again on each update, and the current selection restyles
        // the cards right away.
        binding.paymentMethodSelector.setOnMethodSelectedListener(object : PaymentMethodSelectorView.OnMethodSelectedListener {
            override fun onMethodSelected(method: ThirdPayWayInfo) {
                updateSelectedMethod(method)
            }
        })
        updateSelectedMethod(binding.paymentMethodSelector.selectedMethod)
    }

    /**
     * The first call starts the fetch; its result returns through onPaymentMethodsUpdated, which
     * calls here again, and the flag stops a second request.
     */
    private fun ensurePaymentMethodsLoaded() {
        if (paymentRequested) {
            return
        }
        paymentRequested = true
        viewModel.fetchPaymentMethods()
    }

    private fun updateSelectedMethod(method: ThirdPayWayInfo?) {
        // A method counts as non-Google only when one is selected and it is not the Google Play
        // method.
        val isThirdPay = method != null && !binding.paymentMethodSelector.isGooglePlayMethod(method)
        vipAdapter?.refreshStyle(isThirdPay)
        coinAdapter?.let { adapter ->
            adapter.refreshStyle(isThirdPay)
            // The coin cards get the method's ratio as a float only for a non-Google method;
            // Google Play or no selection sets 0f.
            val ratio = if (isThirdPay) {
                method!!.ratio.toFloat()
            } else {
                0f
            }
            adapter.setVisibleRatio(ratio)
        }
    }

    /**
     * 处理 item 点击的统一入口
     * - isVipCard == false：金币模式（coinAdapter 中的卡片）
     * - isVipCard == true：VIP 模式（vipAdapter 中的卡片）
     */
    private fun dispatchItemClick(
        view: View,
        item: GoodItemBean,
        isVipCard: Boolean,
    ) {
        // Stays with the Google-side route when no method is selected, the Google Play method is
        // selected, or a VIP card has no payable non-Google option.
        val selectMethod = binding.paymentMethodSelector.selectedMethod
        val shouldHandleInApp = selectMethod == null ||
                binding.paymentMethodSelector.isGooglePlayMethod(selectMethod) ||
                (isVipCard && !isPayable(item, true))
        if (!shouldHandleInApp && selectMethod != null) {
            var payMethod: ThirdPayWayInfo = selectMethod
            // A VIP card whose method cannot subscribe switches to the selector's subscription
            // method, or falls back to the Google VIP purchase when there is none; a coin card may
            // switch to the coin alternative.
            if (isVipCard && binding.paymentMethodSelector.isSubscriptionUnsupported(selectMethod)) {
                payMethod = binding.paymentMethodSelector.subscriptionMethod() ?: run {
                    purchaseVipItem(view, item)
                    return
                }
            } else if (!isVipCard && binding.paymentMethodSelector.hasCoinAlternative(selectMethod)) {
                payMethod = binding.paymentMethodSelector.coinAlternative() ?: selectMethod
            }
            // On this path coinItem is always the tapped item and vipItem is set only for VIP
            // cards, which is what onOrderCreated reads to price the order.
            coinItem = item
            vipItem = if (isVipCard) item else null
            thirdPayUiManager!!.run {
                setFromScene("PAY_ORDER_FROM_SCENE_TOP_UP")
                setResultTexts(this@ShopActivity.paySuccessTitle, this@ShopActivity.paidSuccessText, this@ShopActivity.unpaidText)
                startPay(item, payMethod, isVipCard)
            }
        } else if (!handleItemPurchase(view, item, isVipCard)) {
            if (isVipCard) {
                purchaseVipItem(view, item)
            } else {
                purchaseCoinItem(view, item)
            }
        }
    }

    /**
     * The return value is true when the item was handled here, including the failure toast, so the
     * caller must not start Google billing. It is false when the item offers Google Play or has no
     * Lanlatia option.
     */
    private fun handleItemPurchase(
        view: View,
        item: GoodItemBean,
        isVipCard: Boolean,
    ): Boolean {
        // Hands the item back to Google billing when it offers Google Play or has no non-Google
        // option.
        if (hasGooglePayWay(item) || !isPayable(item, isVipCard)) {
            return false
        }
        // Here a VIP purchase clears coinItem, unlike dispatchItemClick, which keeps it set.
        coinItem = if (isVipCard) null else item
        vipItem = if (isVipCard) item else null
        // A non-Google selected method wins, otherwise the selector's default non-Google method; a
        // VIP item whose method cannot subscribe then uses the subscription method.
        val payMethod = binding.paymentMethodSelector.selectedMethod
            ?.takeUnless { binding.paymentMethodSelector.isGooglePlayMethod(it) }
            ?: binding.paymentMethodSelector.defaultThirdPartyMethod()
        val lanlatiaMethod = if (isVipCard && payMethod != null && binding.paymentMethodSelector.isSubscriptionUnsupported(payMethod)) {
            binding.paymentMethodSelector.subscriptionMethod()
        } else {
            payMethod
        }
        if (lanlatiaMethod != null) {
            thirdPayUiManager!!.run {
                setFromScene("PAY_ORDER_FROM_SCENE_TOP_UP")
                setResultTexts(this@ShopActivity.paySuccessTitle, this@ShopActivity.paidSuccessText, this@ShopActivity.unpaidText)
                startPay(item, lanlatiaMethod, isVipCard)
            }
        } else {
            // No usable method: the load failure toast is shown and true is still returned, so
            // Google billing does not start.
            ToastUtil.showRes(R.string.load_fail)
        }
        return true
    }

    fun purchaseCoinItem(
        view: View,
        coinItem: GoodItemBean,
    ) {
        // A double tap is dropped before any state changes.
        if (ClickUtils.isDoubleClick(view)) {
            return
        }
        if (handleItemPurchase(view, coinItem, false)) {
            return
        }
        // Set before the Google check so the order created below and the later RECHARGING handling
        // see a coin purchase with vipItem null.
        this.coinItem = coinItem
        vipItem = null
        if (!GoogleServiceChecker.isAvailable(this)) {
            ToastUtil.showRes(R.string.google_service_is_not_available)
            dismissLoading()
            return
        }
        showLoading()
        // The order created here comes back through rechargeLiveData, where the RECHARGING status
        // starts Google billing.
        viewModel.createRechargeOrder(coinItem.id, resolveFromScene("PAY_ORDER_FROM_SCENE_TOP_UP"))
        EventTracker2.payTracker().markPayStart(null, null)
        trackPayEvent("playunlock_pay_trigger", this.coinItem, "coin", false)
        CampaignManager.reportCheckout(
            this.coinItem!!.price.toInt(),
            this.coinItem!!.id,
            dramaId,
        )
    }

    private fun purchaseVipItem(
        view: View,
        vipItem: GoodItemBean,
    ) {
        // Same steps as the coin purchase, but the Google availability check runs before the
        // selection fields are set.
        if (ClickUtils.isDoubleClick(view)) {
            return
        }
        if (handleItemPurchase(view, vipItem, true)) {
            return
        }

        if (!GoogleServiceChecker.isAvailable(this)) {
            ToastUtil.showRes(R.string.google_service_is_not_available)
            dismissLoading()
            return
        }
        // Setting vipItem makes onRechargeStatusChanged take the subscription path; coinItem is
        // also set because startPayment and getPayPrice read it.
        this.coinItem = vipItem
        this.vipItem = vipItem
        showLoading()
        viewModel.createRechargeOrder(vipItem.id, resolveFromScene("PAY_ORDER_FROM_SCENE_VIP_PRIVILEGE"))
        EventTracker2.payTracker().markPayStart(null, null)
        trackPayEvent("playunlock_pay_trigger", this.coinItem, "coin", false)
        CampaignManager.reportCheckout(
            this.coinItem!!.price.toInt(),
            this.coinItem!!.id,
            dramaId,
        )
    }

    /**
     * A null item is never payable; a VIP item also counts when it has subscription goods, a coin
     * item only with the LANLATIA pay way.
     */
    private fun isPayable(item: GoodItemBean?, isVipCard: Boolean): Boolean {
        return if (item == null) {
            false
        } else if (isVipCard) {
            item.lanlatiaGoods?.lanlatiaSubscriptionGoods != null ||
                    hasLanlatiaPayWay(item)
        } else {
            hasLanlatiaPayWay(item)
        }
    }

    private fun hasLanlatiaPayWay(item: GoodItemBean?): Boolean {
        val payWays = item?.payWays ?: return false
        // Pay way strings are compared ignoring case.
        return payWays.any { "PAY_WAY_LANLATIA".equals(it, ignoreCase = true) }
    }

    private fun hasGooglePayWay(item: GoodItemBean?): Boolean {
        if (item == null) {
            return false
        }
        val payWays = item.payWays
        // With no pay way list, having a product id decides: null payWays and iapProductId "x"
        // gives true, while payWays containing only PAY_WAY_LANLATIA gives false even with an id.
        if (payWays.isNullOrEmpty()) {
            return !TextUtils.isEmpty(item.iapProductId)
        }
        return payWays.any { "PAY_WAY_GOOGLE".equals(it, ignoreCase = true) }
    }

    /**
     * Success handling shared by both flows; onAcknowledged dismisses loading and shows the rating
     * popup.
     */
    fun startPayment(isThirdPay: Boolean) {
        onAcknowledged(0, false, "")
        val payPrice = getPayPrice(isThirdPay)
        try {
            // Price is divided by 100 and parsed as a float, for example 999.0 gives "9.99" and
            // 9.99f; any failure is swallowed.
            EventTracker2.payTracker().setPayAmount(("" + payPrice / 100).toFloat())
        } catch (e: Exception) {
        }

        viewModel.fetchUserProfile()
        // Only after a Google payment are the goods reloaded and the payment method fetch
        // re-armed.
        if (!isThirdPay) {
            paymentRequested = false
            viewModel.fetchGoodsListV4(dramaId, null)
        }
        payStarted = true

        // The success is reported as a subscription or a purchase depending on whether coinItem is
        // a VIP bean, with the price truncated to an integer.
        coinItem?.let {
            if (it.isVipBean()) {
                CampaignManager.reportSubscription(payPrice.toInt(), it.id, dramaId)
            } else {
                CampaignManager.reportPurchase(payPrice.toInt(), it.id, dramaId)
            }
        }
        thirdPayUiManager?.dismiss()
    }

    private fun showExitPopupOrFinish() {
        // When the cancel-recharge popup shows and a payment has started, the screen stays open
        // behind it; without a payment the guide or finish still follows.
        if (PopupManager.showPopupView(this, PopupPosition.Wallet, listOf(PopupConditions.CancelRecharge))) {
            if (payStarted) {
                return
            }
            showTopUpGuideOrFinish()
            return
        }
        if (payStarted) {
            finish()
        } else {
            showTopUpGuideOrFinish()
        }
    }

    /**
     * Balances use the device locale with grouping, for example 12345 shows as "12,345" in US
     * English; the bonus text gets a trailing space, and missing nested data is only logged.
     */
    private fun updateUserBalance(user: UserBean?) {
        if (user == null) return

        try {
            val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
            numberFormat.isGroupingUsed = true
            binding.tvCoins.text = numberFormat.format(user.user.wallet.coinBalance)
            binding.userBalance.text = String.format("%s ", numberFormat.format(user.user.wallet.totalEnableBouns))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCommentPopup() {
        try {
            // Asks for an app store rating under the payover_pop scene; failures are only logged.
            XpopupUtil.getInstance(this).showAppStoreCommentPopup("payover_pop", true, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads coinItem only; for non-Google pay a subscription price above 0 returns early, for
     * example price 499.0 with subscription 399.0 gives 399.0, or 499.0 for Google, and no
     * coinItem gives 0.0.
     */
    fun getPayPrice(isThirdPay: Boolean): Double {
        var payPrice = 0.0
        try {
            coinItem?.let { item ->
                payPrice = item.price
                if (isThirdPay) {
                    val geWallexGoods = item.lanlatiaGoods
                    if (geWallexGoods != null && geWallexGoods.lanlatiaSubscriptionGoods != null) {
                        val subscription = geWallexGoods.lanlatiaSubscriptionGoods!!
                        if (subscription.price > 0.0) {
                            return subscription.price
                        }
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        return payPrice
    }

    override fun onPurchased(vipCoin: String) {
        // A completed purchase only triggers the rating popup here.
        showCommentPopup()
    }

    /**
     * Also the target of errorLiveData, so server errors show their message as a toast.
     */
    override fun onFailed(code: Int, message: String?) {
        dismissLoading()
        ToastUtil.show(message)
    }

    override fun onAcknowledged(balance: Int, isUnlockAll: Boolean, unLockType: String) {
        dismissLoading()
        showCommentPopup()
    }

    /**
     * A 400 status with the already-subscribed reason gets its own toast; any other error shows
     * the parsed message only when it is non-empty.
     */
    override fun onError(errorInfo: Throwable) {
        dismissLoading()
        errorInfo?.let {
            val errorNetInfo: ErrorNetWorkInfo = ErrorUtils.parse(it)
            if (errorNetInfo.status != null) {
                val status = errorNetInfo.status
                if (status != null && status == 400) {
                    if ("ERROR_REASON_ALREADY_SUBSCRIBED" == errorNetInfo.reason) {
                        ToastUtil.showRes(R.string.vip_already)
                        return
                    }
                }
            }
            if (!TextUtils.isEmpty(errorNetInfo.message)) {
                ToastUtil.show(errorNetInfo.message)
            }
        }
    }

    override fun onStop() {
        // Both card controllers are torn down on every stop, even though they are built only in
        // initView.
        super.onStop()
        vipAdapter!!.destroy()
        coinAdapter!!.destroy()
    }

    override fun onDestroy() {
        // Billing resources and listeners are released before the base class destroys the
        // activity.
        GooglePayUtils.getInstance().release()
        GooglePayUtils.getInstance().removeListener()
        googlePayCallback = null
        super.onDestroy()
    }

    /**
     * Loading stays up until the callback reports; a new callback bound to this order id replaces
     * any earlier one.
     */
    fun startGooglePayment(orderId: String?, goodsId: String?, offerId: String?) {
        showLoading()
        Log.d(TAG, "startGooglePayment... orderId = $orderId, goodsId = $goodsId")
        if (!GoogleServiceChecker.isAvailable(this)) {
            Log.e(TAG, "startGooglePayment... isGooglePlayAvailable false")
            ToastUtil.showRes(R.string.google_service_is_not_available)
            dismissLoading()
            return
        }
        if (this.googlePayCallback != null) {
            this.googlePayCallback = null
        }
        googlePayCallback = GooglePayCallback(this, orderId)
        GooglePayUtils.getInstance().start(this, goodsId, offerId, orderId, googlePayCallback)
    }
    /**
     * Every purchase parameter comes from vipItem, whose orderNo syncOrderInfo filled in when the
     * order reached RECHARGING.
     */
    fun startGoogleSubscribe() {
        showLoading()

        if (!GoogleServiceChecker.isAvailable(this)) {
            Log.e(TAG, "startGooglePayment... isGooglePlayAvailable false")
            ToastUtil.showRes(R.string.google_service_is_not_available)
            dismissLoading()
            return
        }
        if (vipItem == null) {
            ToastUtil.showRes(R.string.load_fail)
            dismissLoading()
            return
        }
        GooglePayUtils.getInstance().startSubscribe(this,
            vipItem!!.iapProductId,
            vipItem!!.googlePayPlanId,
            vipItem!!.googleOfferId,
            vipItem!!.orderNo,
            vipItem!!.isNotOffer(),
            object : ResultListener {
                // A billing error dismisses loading and tracks one cancel if a trigger is pending,
                // using the stored goodType.
                override fun onError(errorCode: Int, errorMsg: String) {
                    dismissLoading()
                    errorMsg.let { ToastUtil.show(it) }
                    if (unlockPayPending) {
                        unlockPayPending = false
                        trackPayEvent(
                            "payunlock_order_pay_cancel",
                            vipItem,
                            goodType,
                            false,
                        )
                    }
                }

                // The receipt is parsed as JSON for purchaseToken and productId and posted with
                // the VIP order number; parse failures are only logged, and loading is not
                // dismissed here.
                override fun onComplete(skuId: String?, skuReceipt: String) {
                    try {
                        val json = JSONObject(skuReceipt)
                        val purchaseToken = json.getString("purchaseToken")
                        val skuIdReceive = json.getString("productId")
                        viewModel.submitRecharge(skuIdReceive, purchaseToken, vipItem!!.orderNo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    fun trackPayEvent(
        status: String,
        itemBean: GoodItemBean?,
        goodType: String?,
        isThirdPay: Boolean,
    ) {
        // A trigger remembers goodType for later cancel events and arms unlockPayPending.
        if ("playunlock_pay_trigger" == status) {
            this.goodType = goodType
            unlockPayPending = true
        }
        val selectedChannel = thirdPayUiManager!!.currentChannel()
        // Reported as google_play unless the flow is non-Google and the pay UI has a non-empty
        // channel.
        val payType = if (TextUtils.isEmpty(selectedChannel) || !isThirdPay) {
            "google_play"
        } else {
            selectedChannel
        }
        // A null item sends no event, though a trigger still arms the pending flag above.
        itemBean?.let {
            val map =
                EventTracker2.eventTracker().buildPayParams("0", 0, it.id, goodType, "top_up", payType)
            try {
                map.put("third_party_or_native", if (isThirdPay) "third_party" else "native")
                // A cancel also overwrites pay_type with the fixed value for its flow type.
                if ("payunlock_order_pay_cancel" == status) {
                    map.put("pay_type", if (isThirdPay) "lanlatia_iap" else "google_play")
                    map.put("support_unlock_all", false)
                    map.put("support_low_price_booking", false)
                } else if ("playunlock_pay_trigger" == status) {
                    map.put("support_unlock_all", false)
                    map.put("support_low_price_booking", false)
                }
            } catch (ignore: Exception) {
            }
            EventTracker2.eventTracker().track(status, map)
        }
    }

    /**
     * 显示掉出层
     */
    private fun showTopUpGuideOrFinish() {
        // Waits for the first popup emission; the screen finishes unless it is a PayRecommend
        // request and the guide dialog is actually shown.
        lifecycleScope.launch {
            val payRecommend = payRecommendPopupUseCase.popupFlow.first() as? PopupRequest.PayRecommend
            if (payRecommend == null || !GuideSettings.showDialog(
                    this@ShopActivity,
                    type = "RECHARGE_GUIDE_ITEM_TYPE_TOPUP",
                    config = payRecommend,
                )
            ) {
                finish()
            }
        }
    }


    /**
     * 更新webSub底部描述文案
     */
    fun updateBottomText(bottomContent: String?) {
        // In the new SKU UI the tip view was removed in initView, so nothing is updated.
        if (skuUiNew) {
            return
        }
        val visibility = if (TextUtils.isEmpty(bottomContent)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.tvBottomWebSubTip.visibility = visibility
        binding.tvBottomWebSubTip.text = bottomContent
        // The tip text always gets the same two-colour gradient.
        binding.tvBottomWebSubTip.setTextGradient("#FFFF00", "#00FFFF");
    }

    /**
     * Copies the server's order number and status into both selections, which may be the same
     * object, and returns coinItem, which can be null.
     */
    private fun syncOrderInfo(bean: GoodItemBean?): GoodItemBean? {
        coinItem?.apply {
            bean?.let {
                orderNo = it.orderNo
                status = it.status
            }
        }
        vipItem?.apply {
            bean?.let {
                orderNo = it.orderNo
                status = it.status
            }
        }
        return coinItem
    }

    /**
     * Holds the activity weakly so a pending billing result does not keep it alive; the context
     * must be a ShopActivity or the cast throws.
     */
    class GooglePayCallback(context: Context, private val orderId: String?) : StatusListener {
        private val activityRef = WeakReference<ShopActivity>(context as ShopActivity)

        /**
         * The receipt's purchaseToken and productId are sent with the order id billing passes in;
         * JSON errors are only logged.
         */
        override fun onSuccess(orderId: String?, skuReceipt: String) {
            try {
                activityRef.get()?.let { activity ->
                    Log.d(TAG, "onGooglePayResultSucceed")
                    val json = JSONObject(skuReceipt)
                    val purchaseToken = json.getString("purchaseToken")
                    val skuId = json.getString("productId")
                    activity.viewModel.submitRecharge(skuId, purchaseToken, orderId)
                }
            } catch (e: JSONException) {
                LogUtils.e(TAG, e.message)
            }
        }

        /**
         * A failure dismisses loading, shows the message and tracks one cancel for coinItem when a
         * trigger is pending.
         */
        override fun onFailure(errorCode: Int, errorMsg: String) {
            activityRef.get()?.let { activity ->
                activity.dismissLoading()
                ToastUtil.show(errorMsg)
                if (activity.unlockPayPending) {
                    activity.unlockPayPending = false
                    activity.trackPayEvent(
                        "payunlock_order_pay_cancel",
                        activity.coinItem,
                        activity.goodType,
                        false,
                    )
                }
            }
        }

        /**
         * A warning shows the cancel-payment wallet popup as well as the toast, then tracks a
         * pending cancel like a failure.
         */
        override fun onWarning(warningCode: Int, warningMsg: String?) {
            activityRef.get()?.let { activity ->
                activity.dismissLoading()
                ToastUtil.show(warningMsg)
                PopupManager.showPopupView(activity, PopupPosition.Wallet, listOf(PopupConditions.CancelPayment))
                if (activity.unlockPayPending) {
                    activity.unlockPayPending = false
                    activity.trackPayEvent(
                        "payunlock_order_pay_cancel",
                        activity.coinItem,
                        activity.goodType,
                        false,
                    )
                }
            }
        }
    }

    /**
     * One instance per query: the coin query passes only coins and the VIP query only VIP items,
     * so the other list is null.
     */
    class SkuDetailsCallback(
        context: Context?,
        private val coinItems: List<GoodItemBean>?,
        private val vipItems: List<GoodItemBean>?
    ) : BillingResultCallback {
        private val activityRef: WeakReference<ShopActivity> = WeakReference(context as ShopActivity?)

        override fun onResult(responseCode: BillingResult?, skuMap: Map<*, *>?, priceMapRaw: Map<*, *>?) {
            // The price map is cast without checks to product id keys and pricing phases.
            val priceMap = priceMapRaw as Map<String?, PayPricingPhase?>?
            try {
                // coin -> set orgin
                coinItems?.forEach { bean: GoodItemBean ->
                    if (priceMap != null && priceMap.containsKey(bean.iapProductId)) {
                        // Coins always take the original price phase and ignore offers.
                        val pricePhase = priceMap[bean.iapProductId]
                        pricePhase?.let {
                            if (it.origin != null) {
                                bean.syncPrices = it.origin?.formattedPrice.orEmpty()
                                bean.originItem = it.origin
                            }
                        }
                    }
                }

                // vip -> set offer first
                vipItems?.forEach { bean: GoodItemBean ->
                    if (priceMap != null && priceMap.containsKey(bean.iapProductId)) {
                        // VIP items use the original price when the item has no offer or the phase
                        // is not an offer; micros are divided by 1,000,000, for example 4,990,000
                        // gives 4.99f.
                        val notOffer = bean.isNotOffer()
                        val pricePhase = priceMap[bean.iapProductId]
                        pricePhase?.let {
                            if (notOffer || !it.isOffer) {
                                // not offer or not isOffer -> set orgin price
                                if (it.origin != null) {
                                    bean.syncPrices = it.origin?.formattedPrice.orEmpty()
                                    bean.googlePayPrice = it.origin!!.priceAmountMicros / 1_000_000f
                                    bean.originItem = it.origin
                                }
                                return@forEach
                            }
                            // Otherwise the offer phase's price is used and stored as the item's
                            // offer.
                            if (it.offer != null) {
                                /* if is offer -> set offer price */
                                bean.syncPrices = it.offer?.formattedPrice.orEmpty()
                                bean.googlePayPrice = it.offer!!.priceAmountMicros / 1_000_000f
                                bean.offerItem = it.offer
                            }
                        }
                    }
                }
                // The mutated beans are handed back on the UI thread, and only while the activity
                // is still reachable.
                activityRef.get()?.let { activity ->
                    activity.binding.flCoinContent.post {
                        updateAdapters(activity)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showDebug(e.message)
            }
        }

        private companion object {
            /**
             * Re-submits the same lists to whichever controllers exist; errors are logged and
             * ignored.
             */
            private fun SkuDetailsCallback.updateAdapters(activity: ShopActivity) {
                try {
                    coinItems?.let {
                        activity.coinAdapter?.setCoinData(it)
                    }
                    vipItems?.let {
                        activity.vipAdapter?.setVipData(it)
                    }
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
            }
        }
    }

    /**
     * A non-empty fromScene from the intent wins over the scene passed in.
     */
    fun resolveFromScene(defaultScene: String): String {
        return if (!this@ShopActivity.fromScene.isNullOrEmpty()) this@ShopActivity.fromScene!! else defaultScene
    }

    companion object ShopLauncher {
        val TAG: String = ShopActivity::class.java.simpleName

        /**
         * Starts the screen with an empty extras bundle, so fromScene and dramaId come back as
         * null.
         */
        fun start2(context: Context) {
            val it = Intent(context, ShopActivity::class.java)
            it.putExtras(Bundle())
            context.startActivity(it)
        }
    }

}
