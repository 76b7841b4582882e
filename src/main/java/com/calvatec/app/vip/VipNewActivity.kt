/*
 * Shows the VIP subscription page and runs its purchase flows. It loads the goods list through
 * VipViewModel, fills the privilege grid, the subscription cards and the payment-method selector,
 * and starts either a Google Play subscription or a third-party payment when a card is chosen. The
 * native path runs startPurchase, createRechargeOrder, the goods-order LiveData,
 * GooglePayUtils.startSubscribe, submitRechargeResult and then the pay-result LiveData. The
 * third-party path runs through ThirdPayNewUIManager and its ThirdPayCallback. selectedGoods is
 * the state both paths read and write, and payTriggered links a trigger event to a later native
 * cancel event.
 */
package com.calvatec.app.vip

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.billing.ResultListener
import app.campaign.CampaignManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.base.BaseKTMVActivity
import com.valvazo.base.login.view.activity.AgreementActivity
import com.valvazo.common.util.ABTestUtil
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.PayPricingPhase
import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.valvazo.playhouse.model.entity.pay.third.PaymentMethodListV4
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivityNewVipBinding
import com.calvatec.app.util.ErrorUtils
import com.calvatec.app.util.GooglePayUtils
import com.calvatec.app.util.ShowEventUtil
import com.calvatec.app.util.XpopupUtil
import com.calvatec.app.util.reportRechargeProductClick
import com.calvatec.app.util.reportRechargeProductExposure
import com.calvatec.app.util.resolveRechargeTrackWay
import com.calvatec.app.vip.adpter.VipPrivilegesAdapter
import com.calvatec.app.vip.viewmodel.VipViewModel
import com.calvatec.app.widget.pay.PaymentMethodSelectorView
import com.calvatec.app.widget.pay.ThirdPayNewUIManager
import com.galrabex.androidktx.core.adjustForSystemBottomBars
import com.galrabex.androidktx.util.SafeStaggeredGridLayoutManager
import app.ui.AppRouter
import app.ui.ClickUtils
import app.ui.UrlBuilder
import googleservice.GoogleServiceChecker
import org.json.JSONObject
import app.pay.callback.ThirdPayCallback
import toast.ToastUtil
import analytics.EventTracker2
import app.vip.card.VipCardController
import app.vip.card.VipSelectionListener

/**
 * Reached through the "/user/vip" route. The generic base class supplies binding for
 * ActivityNewVipBinding, and this class reports its page info through IPageInfo.
 */
@StabilityInferred(parameters = 0)
@Route(path = "/user/vip")
class VipNewActivity : BaseKTMVActivity<VipViewModel, ActivityNewVipBinding>(), IPageInfo {

    /**
     * Sends one pay analytics event for itemBean, and does nothing when it is null. A
     * "playunlock_pay_trigger" event also sets payTriggered, which the native onError checks
     * before sending a cancel event. The pay method is "google_play" unless this is a third-party
     * pay and the UI manager reports a non-empty method name. For example, isThirdPay false with a
     * name of "card" still gives "google_play".
     */
    private fun trackPayEvent(
        event: String,
        itemBean: GoodItemBean?,
        isThirdPay: Boolean,
    ) {
        if ("playunlock_pay_trigger" == event) {
            payTriggered = true
        }
        itemBean?.apply {
            val payMethodName = payUiManager?.getPayMethodName() ?: ""
            val argPayMethod = if (payMethodName.isEmpty() || isThirdPay == false) {
                "google_play"
            } else {
                payMethodName
            }
            val eventMap =
                EventTracker2.getInstance().buildPayEventParams("0", 0, id, "vip", "vip_privilege", argPayMethod)
            eventMap.put("third_party_or_native", if (isThirdPay) "third_party" else "native")
            // Cancel events add pay_type, which depends only on isThirdPay. Both cancel and
            // trigger events mark the unlock-all and low-price-booking flags false.
            if ("payunlock_order_pay_cancel" == event) {
                eventMap.put("pay_type", if (isThirdPay) "lanlatia_iap" else "google_play")
                eventMap.put("support_unlock_all", false)
                eventMap.put("support_low_price_booking", false)
            }
            if ("playunlock_pay_trigger" == event) {
                eventMap.put("support_unlock_all", false)
                eventMap.put("support_low_price_booking", false)
            }
            EventTracker2.getInstance().trackEvent(
                event,
                eventMap
            )
        }

    }

    override fun getLayoutId() = R.layout.activity_new_vip

    override fun getPageName() = PageDictionary.PROFILE.value

    override fun getWidgetName() = "membership"

    override fun isOnCreateSetImmersionBar(): Boolean {
        return true
    }

    /**
     * Order matters: skuUiNewGroup must be read before initVipListView passes it to
     * VipCardController. The card controller and pay UI manager created here are the objects
     * initListener later attaches listeners to; if they do not exist yet, its safe calls attach
     * nothing.
     */
    override fun initView() {
        skuUiNewGroup = ABTestUtil.isSkuUiNewGroup()
        binding.paymentMethodSelector.setSkuUiNewEnabled(skuUiNewGroup)
        initPrivilegesList()
        initVipListView()
        initAgreementView()
        initThirdPayUi()
        adjustBottomInsets()
    }

    override fun initObservable() {
        // Second step of the native purchase: startPurchase calls createRechargeOrder, and the
        // created order arrives here. A null order only closes loading, and without Google
        // services the flow stops with a toast.
        viewModel.getGoodsOrderLiveData()
            .observe(this) { data ->
                dismissLoading()

                if (data == null) {
                    return@observe
                }
                if (!GoogleServiceChecker.isAvailable(this@VipNewActivity)) {
                    ToastUtil.showRes(R.string.google_service_is_not_available)
                    dismissLoading()
                    return@observe
                }

                // Copies orderNo and status from the server order into the card the user picked.
                // If nothing is selected this is null, and startSubscribe gets null ids with
                // isNotOffer treated as true.
                selectedGoods = mergeOrderInfo(data)

                GooglePayUtils.getInstance().startSubscribe(
                    this@VipNewActivity,
                    selectedGoods?.iapProductId,
                    selectedGoods?.googlePayPlanId,
                    selectedGoods?.googleOfferId,
                    selectedGoods?.orderNo,
                    selectedGoods?.isNotOffer() ?: true,
                    object : ResultListener {
                        override fun onComplete(
                            transactionId: String?,
                            purchaseResultJson: String,
                        ) {
                            // The purchase JSON must hold purchaseToken and productId. If either
                            // is missing, getString throws, the exception is only printed, and
                            // nothing is submitted. A successful submit leads to the pay-result
                            // observer below.
                            try {
                                val obj1 = JSONObject(purchaseResultJson)
                                val purchaseToken = obj1.getString("purchaseToken")
                                val productId = obj1.getString("productId")
                                viewModel.submitRechargeResult(productId, purchaseToken, selectedGoods?.orderNo ?: "")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onError(
                            code: Int,
                            message: String,
                        ) {
                            dismissLoading()
                            ToastUtil.showText(message)
                            // The cancel event is sent at most once per trigger, and only if
                            // startPurchase sent a trigger event first.
                            if (payTriggered) {
                                payTriggered = false
                                trackPayEvent("payunlock_order_pay_cancel", selectedGoods, false)
                            }
                        }
                    },
                )
            }

        viewModel.getPayResultLiveData()
            .observe(this@VipNewActivity) {
                Log.v("LoadingDialog", "dismiss....")
                // Runs after submitRechargeResult. The native path reports with isThirdPay false,
                // so only the item price is used for revenue.
                onPayFinished(false)
                payUiManager?.dismissPayDialog()
            }

        viewModel.getGoodsListLiveData()
            .observe(this) {
                dismissLoading()
                // Stores the server texts and default channel that bindPaymentMethods and the pay
                // result handling read later.
                goodsListData = it
                defaultChannel = it.defaultChannel
                paySuccessTitle = it.paySuccessTitle
                paidSuccessText = it.paidSuccessText
                unpaidText = it.unpaidText
                orderNotFoundText = it.orderNotFoundFeedbackText
                // Passes the cached paymentMethods, which is null before the first payment-method
                // response. This starts the one-time payment-method request and clears the
                // selector until that response arrives.
                bindPaymentMethods(paymentMethods)

                // Looks up store prices for every subscription, but only items with a non-empty
                // googleOfferId go into the offer map. For example, items A (offer "o1") and B (no
                // offer) give the id list [A, B] and the map {A: "o1"}.
                it.vipSubscriptions?.takeIf { list -> list.isNotEmpty() }?.let { subscriptionList ->
                    val googleSubscriptions =
                        subscriptionList.filter { item ->
                            !item.googleOfferId.isNullOrEmpty()
                        }
                    val productIds =
                        googleSubscriptions
                            .associate { item -> item.iapProductId to item.googleOfferId }
                    GooglePayUtils.getInstance().querySkuDetails(
                        true,
                        subscriptionList.map { item -> item.iapProductId },
                        productIds,
                    ) { _, _, realPriceDetail ->
                        subscriptionList.forEach { item ->
                            (realPriceDetail as Map<String?, PayPricingPhase?>?)?.takeIf { item.iapProductId in it }?.let { originDetail ->
                                item.apply {
                                    // Non-offer items show the origin price. Offer items show the
                                    // offer price, fall back to the origin price when the offer
                                    // price is missing or empty, and use "" when both are missing.
                                    // Items absent from realPriceDetail keep their earlier prices.
                                    val formattedPrice = if (item.isNotOffer()) {
                                        originDetail[item.iapProductId]?.origin?.formattedPrice
                                            ?: "" // Use origin price for non-offer products
                                    } else {
                                        originDetail[item.iapProductId]?.offer?.formattedPrice
                                            ?.takeIf { !it.isNullOrEmpty() }
                                            ?: originDetail[item.iapProductId]?.origin.let { origin ->
                                                if (origin != null) origin.formattedPrice else ""
                                            }
                                    }
                                    syncPrices = formattedPrice
                                    offerItem = originDetail[item.iapProductId]?.offer // Set the offer item
                                    originItem = originDetail[item.iapProductId]?.origin // Set the original item
                                }
                            }
                        }
                        // post defers this update to a later frame, so bindVipSubscriptions below
                        // always shows the same list first. Prices appear when the posted update
                        // runs.
                        binding.flVipContent.post {
                            vipListView?.setVipData(subscriptionList)
                        }
                    }
                }
                bindVipSubscriptions()
                // setVipPrivileges fills the grid only while it is empty, so later reloads, such
                // as the one after a purchase, keep the first privilege list.
                setVipPrivileges(it.vipPrivilege)
                setSubAgreement(it.bottomTextMultiLanguage)
            }

        // Payment-method responses replace the selector contents. requestPaymentMethods does
        // nothing on these calls because methodsRequested is already set.
        viewModel.getPaymentMethodLiveData()
            .observe(this) { paymentMethods ->
                bindPaymentMethods(paymentMethods)
            }

    }

    /**
     * onPayFinished also calls this to reload the goods after a purchase. The goods-list observer
     * closes the loading shown here.
     */
    override fun initData() {
        viewModel.loadGoodsList()
        showLoading()
    }

    override fun initListener() {
        // Scrolling the content asks the card controller to recheck which cards are visible.
        binding.nsContent.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            vipListView?.checkVisibility()
        })
        vipListView?.setSelectionListener(
            object : VipSelectionListener {
                override fun onItemSelected(
                    view: View,
                    position: Int,
                    bean: GoodItemBean,
                    fromButton: Boolean,
                ) {
                    // selectedGoods is updated before the double-click check, so an ignored fast
                    // second tap still changes the selection. A tap on the card's button goes
                    // through onPurchaseClicked, which can switch to a subscription-capable
                    // method. Other taps go to startPurchase.
                    selectedGoods = bean
                    if (ClickUtils.isDoubleClick(view)) {
                        return
                    }
                    if (fromButton) {
                        onPurchaseClicked(bean)
                    } else {
                        startPurchase(bean)
                    }
                }
            },
        )

        // When the pay UI reports a successful native choice, startPurchase still tries the
        // third-party path first. It uses Google Play only if tryStartThirdPay declines the item.
        payUiManager?.setOnNativePayListener({ _, success, item ->
            if (success && item != null) {
                startPurchase(item)
            }
        })

        payUiManager?.setThirdPayCallback(object : ThirdPayCallback {
            override fun onOrderCreated(thirdPayOrderInfo: ThirdPayOrderInfo?) {
                // A created third-party order counts as both checkout and trigger. The native path
                // sends its trigger from startPurchase instead.
                EventTracker2.getPurchaseReporter().reportCheckout()
                trackPayEvent("playunlock_pay_trigger", selectedGoods, true)
                // Prefers the Lanlatia subscription price when it is above zero, otherwise uses
                // the item price. For example, a null or 0 Lanlatia price with an item price of
                // 999 gives 999, and an Lanlatia price of 1299 gives 1299. A missing item price
                // gives 0.0.
                val amount = selectedGoods?.price?.toDouble() ?: 0.0
                val resolvedAmount = selectedGoods?.lanlatiaGoods?.lanlatiaSubscriptionGoods?.price?.toDouble().takeIf { (it ?: 0.0) > 0 } ?: amount
                CampaignManager.onPayTrigger(resolvedAmount.toInt(), selectedGoods?.id ?: "")
            }

            // Unlike the native onError, this sends its cancel event without checking
            // payTriggered.
            override fun onOrderFailed(thirdPayOrderInfo: ThirdPayOrderInfo?) {
                ToastUtil.showRes(R.string.payment_cancelled)
                trackPayEvent("payunlock_order_pay_cancel", selectedGoods, true)
            }

            override fun onConfirmOrder(
                thirdPayConfirmOrderInfo: ThirdPayConfirmOrderInfo?,
                success: Boolean,
            ) {
                if (success) {
                    // The third-party success path reports with isThirdPay true, so the Lanlatia
                    // price is used for revenue.
                    onPayFinished(true)
                } else {
                    // Failure shows the server's order-not-found text, or the generic failure
                    // string when that text is null or empty. The pay dialog closes in both cases.
                    val message = orderNotFoundText?.takeIf { it.isNotEmpty() } ?: getString(R.string.fail_purchase)
                    ToastUtil.showText(message)
                }
                payUiManager?.dismissPayDialog()
            }
        })

        binding.tvFaq.setOnClickListener {
            Tracker.onClick(it)
            // Subscription prices are copied into the global cache each time, before the FAQ route
            // opens.
            cacheVipSkuPrices()
            AppRouter.navigate("/user/faq")
        }
        binding.toolbar.setToolbarBackClickListener {
            finish()
        }
    }

    /**
     * Only status 400 gets feedback. An already-subscribed reason shows its own message, and any
     * other reason shows the raw message only in debug builds. All other errors just close
     * loading.
     */
    override fun onError(errorInfo: Throwable) {
        dismissLoading()
        errorInfo?.let {
            ErrorUtils.parse(it).let { errorInfo ->
                if (errorInfo.status == 400) {
                    if ("ERROR_REASON_ALREADY_SUBSCRIBED" == errorInfo.reason) {
                        ToastUtil.showRes(R.string.vip_already)
                    } else if (AppUtils.isDebug()) {
                        ToastUtil.showText(errorInfo.message)
                    }
                }
            }
        }
    }

    override fun setImmersionBar() {
        // Light status-bar icons on a transparent bar, with a black navigation bar at 0.9 opacity.
        ImmersionBar.with(this@VipNewActivity).reset()
            .statusBarDarkFont(false, 1f)
            .transparentStatusBar()
            .navigationBarColor(com.valvazo.base.R.color.black, 0.9f)
            .init()
    }

    override fun onDestroy() {
        // Releases the shared GooglePayUtils instance and removes its listener, after the base
        // teardown has run.
        super.onDestroy()
        GooglePayUtils.getInstance().release()
        GooglePayUtils.getInstance().removeListener()
    }

    /**
     * The base class reads viewModel. It resolves to the activity-scoped VipViewModel, which
     * viewModels creates lazily on first access.
     */
    override val viewModel get() = vipViewModel
    private val vipViewModel: VipViewModel by viewModels { defaultViewModelProviderFactory }

    override fun onStop() {
        super.onStop()
        // The card controller is destroyed on every stop, not only when the activity is destroyed.
        vipListView?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // The SKU list show event is sent on each resume, so coming back from the FAQ or agreement
        // pages sends it again.
        ShowEventUtil.sendSkuListPopupShowEvent("vip_privilege", null)
    }

    private var privilegesAdapter: VipPrivilegesAdapter? = null
    /**
     * Two-column vertical staggered grid. Add animations have zero duration, so privilege tiles
     * appear at once when the list is set.
     */
    private fun initPrivilegesList() {
        val layoutManager = SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        privilegesAdapter =
            VipPrivilegesAdapter(
                this@VipNewActivity,
                R.layout.item_vip_privileges,
            )
        binding.rvTagList.apply {
            itemAnimator?.addDuration = 0L
            this.layoutManager = layoutManager
            adapter = privilegesAdapter
            setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Last goods-list response. bindVipSubscriptions reads it, and the recharge reports use it as
     * context.
     */
    private var goodsListData: GoodsListData? = null
    /**
     * The card the current purchase is about. Card taps, tryStartThirdPay and startPurchase set
     * it; the order, result and tracking callbacks read it.
     */
    private var selectedGoods: GoodItemBean? = null
    /**
     * Set by a trigger event, and cleared by the native onError once it has sent the matching
     * cancel event.
     */
    private var payTriggered: Boolean = false
    private var vipListView: VipCardController? = null
    private var payUiManager: ThirdPayNewUIManager? = null
    /**
     * Replaces whatever is in flVipContent with the controller's RecyclerView. Its exposure and
     * click callbacks are routed to the recharge reports.
     */
    private fun initVipListView() {
        vipListView = VipCardController(this, "vip_privilege", skuUiNewGroup)
        binding.flVipContent.removeAllViews()
        vipListView?.let { binding.flVipContent.addView(it.getVipRecyclerView()) }
        vipListView?.setExposureListener { item, category, page ->
            reportRechargeExposure(item, category, page)
        }
        vipListView?.setClickListener { item, category, page ->
            reportRechargeClick(item, category, page)
        }
    }

    private fun reportRechargeExposure(
        item: GoodItemBean?,
        category: String?,
        page: String?,
    ) {
        // The track way combines the selected method code with whether that method is third-party.
        // No selection counts as not third-party.
        val selectedMethod = binding.paymentMethodSelector.selectedMethod
        val trackWay = resolveRechargeTrackWay(
            selectedMethod?.methodCode,
            selectedMethod != null &&
                !binding.paymentMethodSelector.isGooglePlayMethod(selectedMethod),
        )
        reportRechargeProductExposure(item, goodsListData, trackWay)
    }

    private fun reportRechargeClick(
        item: GoodItemBean?,
        category: String?,
        page: String?,
    ) {
        // Same track-way rule as reportRechargeExposure, but sends a product click instead of an
        // exposure.
        val selectedMethod = binding.paymentMethodSelector.selectedMethod
        val trackWay = resolveRechargeTrackWay(
            selectedMethod?.methodCode,
            selectedMethod != null &&
                !binding.paymentMethodSelector.isGooglePlayMethod(selectedMethod),
        )
        reportRechargeProductClick(item, goodsListData, trackWay)
    }

    private fun requestPaymentMethods() {
        // Runs at most once per activity. Every later bindPaymentMethods call passes through here
        // without a new request.
        if (methodsRequested) return
        methodsRequested = true
        viewModel.loadPaymentMethods()
    }

    private fun showCommentPopup() {
        // Any exception while showing the review popup is swallowed, so it cannot interrupt
        // onPayFinished.
        try {
            val context = this
            val instance = XpopupUtil.getInstance(context)
            instance.showAppStoreCommentPopup("payover_pop", true, null)
        } catch (e: Exception) {
        }
    }

    /**
     * Latest payment-method response. It stays null until getPaymentMethodLiveData delivers one.
     */
    private var paymentMethods: PaymentMethodListV4? = null
    private var methodsRequested: Boolean = false
    /**
     * Texts from the goods list. defaultChannel is the fallback preferred channel; the next three
     * go to the pay UI before each third-party start, and orderNotFoundText is shown on a failed
     * confirmation.
     */
    private var defaultChannel: String? = null
    private var paySuccessTitle: String? = null
    private var paidSuccessText: String? = null
    private var unpaidText: String? = null
    private var orderNotFoundText: String? = null

    /**
     * A/B flag read in initView and passed to both the selector and the card controller.
     */
    private var skuUiNewGroup: Boolean = false

    /**
     * A null list clears the selector and stops there. Otherwise the list's own defaultChannel is
     * preferred when it is not blank, and the goods list's channel is used when it is. For
     * example, a blank list default with a goods default of "card" passes "card" as preferred. The
     * selection listener is set again on each call, and the selector's current choice is then
     * applied to the card style.
     */
    private fun bindPaymentMethods(methods: PaymentMethodListV4?) {
        paymentMethods = methods
        requestPaymentMethods()
        if (methods == null) {
            binding.paymentMethodSelector.setMethods(null, null)
            return
        }
        val preferred =
            methods.defaultChannel
                ?.takeIf { it.isNotBlank() }
                ?: defaultChannel
        binding.paymentMethodSelector.setMethods(methods.paymentMethods, preferred)
        binding.paymentMethodSelector.setOnMethodSelectedListener(object : PaymentMethodSelectorView.OnMethodSelectedListener {
            override fun onMethodSelected(method: ThirdPayWayInfo) {
                updateThirdPayState(method)
            }
        })
        updateThirdPayState(binding.paymentMethodSelector.selectedMethod)
    }

    private fun updateThirdPayState(method: ThirdPayWayInfo?) {
        // Cards switch style when a non-Google method is selected. A null method counts as Google
        // Play.
        val enabled = method != null && !binding.paymentMethodSelector.isGooglePlayMethod(method)
        vipListView?.refreshStyle(enabled)
    }

    private fun mergeOrderInfo(remote: GoodItemBean): GoodItemBean? {
        // Changes the selected bean in place instead of using the server copy, so the ids and
        // offer data picked on the card stay with the order.
        selectedGoods?.apply {
            orderNo = remote.orderNo
            status = remote.status
        }
        return selectedGoods
    }

    private fun onPayFinished(isThirdPay: Boolean) {
        selectedGoods?.let {
            try {
                val amount = it.price
                // Third-party payments use the Lanlatia price when it is above zero, and native
                // payments always use the item price. Prices are divided by 100 for the purchase
                // report, for example 999 becomes 9.99. Any conversion failure skips both reports,
                // but the comment popup still shows.
                val resolvedAmount = if (isThirdPay) {
                    it.lanlatiaGoods?.lanlatiaSubscriptionGoods?.price?.toDouble()?.takeIf { value -> value > 0.0 } ?: amount.toDouble()
                } else {
                    amount.toDouble()
                }
                EventTracker2.getPurchaseReporter().reportPurchase(resolvedAmount.toFloat() / 100f)
                CampaignManager.onPaySuccess((resolvedAmount).toInt(), it.id)
            } catch (ignore: Exception) {
            }
            showCommentPopup()
        }
        // Runs for both success paths: it closes loading, shows the subscribed message and reloads
        // the goods list, which shows loading again.
        dismissLoading()
        ToastUtil.showRes(R.string.vip_subscribed)
        initData()
    }

    /**
     * Collects one price per weekly, monthly and yearly continuous type and skips items without
     * syncPrices. A later item of the same type overwrites an earlier one. putAll adds to the
     * global map without removing types missing from this page.
     */
    private fun cacheVipSkuPrices() {
        val priceMap = HashMap<String, String>()
        vipListView?.getVipData()?.forEach { item ->
            if (TextUtils.isEmpty(item.syncPrices)) {
                return@forEach
            }
            val type = item.goodsType
            if (listOf(
                    "GOODS_TYPE_VIP_CONTINUOUS_WEEKLY",
                    "GOODS_TYPE_VIP_CONTINUOUS_MONTHLY",
                    "GOODS_TYPE_VIP_CONTINUOUS_YEARLY",
                ).contains(type)
            ) {
                priceMap[type] = item.syncPrices
            }
        }
        GlobalCacheUtil.getInstance().vipSkuPriceMap.putAll(priceMap)
    }

    private fun initAgreementView() {
        val agreementString = resources.getString(R.string.vip_subscribe_agreement)
        val agreement = resources.getString(R.string.vip_user_agreement)
        // Each link range comes from indexOf, so each link string must appear word for word inside
        // vip_subscribe_agreement in every language. All three spans share the same grey
        // underlined look.
        val indexService = agreementString.indexOf(agreement)
        val agreementLengthService = resources.getString(R.string.vip_user_agreement).length
        val userAgreement = resources.getString(R.string.vip_privacy_policy)
        val indexUser = agreementString.indexOf(userAgreement)
        val userAgreementLength = resources.getString(R.string.vip_privacy_policy).length
        val policyAgreement = resources.getString(R.string.vip_service_agreement)
        val indexPolicy = agreementString.indexOf(policyAgreement)
        val policyAgreementLength = resources.getString(R.string.vip_service_agreement).length

        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append(agreementString)

        spanBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    serviceAgreementClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = getColor(R.color.color_text_666666)
                    ds.isUnderlineText = true
                }
            },
            indexService,
            indexService + agreementLengthService,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
        )

        spanBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    privacyPolicyClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = getColor(R.color.color_text_666666)
                    ds.isUnderlineText = true
                }
            },
            indexUser,
            indexUser + userAgreementLength,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
        )

        spanBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    userAgreementClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = getColor(R.color.color_text_666666)
                    ds.isUnderlineText = true
                }
            },
            indexPolicy,
            indexPolicy + policyAgreementLength,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        binding.tvAgreement.text = spanBuilder
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan objects; without it
        // the links would not respond.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initThirdPayUi() {
        // The pay UI is attached to flThirdPayContent and tags its orders with the VIP privilege
        // scene.
        payUiManager = ThirdPayNewUIManager(this)
        payUiManager?.attachTo(binding.flThirdPayContent)
        payUiManager?.setOrderScene("PAY_ORDER_FROM_SCENE_VIP_PRIVILEGE")
    }

    private fun serviceAgreementClick() {
        openVipServiceAgreement()
    }

    private fun privacyPolicyClick() {
        openPrivacyPolicy()
    }

    private fun userAgreementClick() {
        openUserAgreement()
    }

    private fun adjustBottomInsets() {
        binding.clRoot.adjustForSystemBottomBars()
    }

    /**
     * An item supports third-party pay if it has an Lanlatia subscription good or lists the
     * Lanlatia pay way.
     */
    private fun supportsThirdPay(item: GoodItemBean?): Boolean {
        return item?.lanlatiaGoods?.lanlatiaSubscriptionGoods != null || supportsLanlatia(item)
    }

    /**
     * An item with no payWays counts as Google Play when it has an iapProductId. Otherwise it
     * needs PAY_WAY_GOOGLE in any letter case. For example, payWays ["PAY_WAY_GOOGLE",
     * "PAY_WAY_LANLATIA"] counts as Google Play, so tryStartThirdPay declines the item even though
     * it also lists the other way.
     */
    private fun usesGooglePay(item: GoodItemBean?): Boolean {
        val methods = item?.payWays
        return if (methods.isNullOrEmpty()) {
            !item?.iapProductId.isNullOrEmpty()
        } else {
            methods.any { it.equals("PAY_WAY_GOOGLE", ignoreCase = true) }
        }
    }

    private fun supportsLanlatia(item: GoodItemBean?): Boolean {
        // A null item or null payWays gives false.
        val methods = item?.payWays ?: return false
        return methods.any { it.equals("PAY_WAY_LANLATIA", ignoreCase = true) }
    }

    /**
     * Returns true whenever this method takes over the purchase, even when no channel is found and
     * only a load-failure toast appears. Callers then do not fall back to Google Play. Items that
     * use Google Play or lack third-party support return false. The channel is the selected method
     * if it is not Google Play; otherwise it is the selector's default third-party method.
     */
    private fun tryStartThirdPay(item: GoodItemBean?): Boolean {
        if (usesGooglePay(item) || !supportsThirdPay(item)) {
            return false
        }
        if (item == null) {
            return false
        }
        selectedGoods = item
        val channel = binding.paymentMethodSelector.selectedMethod
            ?.takeIf { !binding.paymentMethodSelector.isGooglePlayMethod(it) }
            ?: binding.paymentMethodSelector.defaultThirdPartyMethod()
        if (channel != null) {
            // Result texts are set before every start so the pay UI shows the latest server
            // wording.
            payUiManager?.setResultTexts(paySuccessTitle, paidSuccessText, unpaidText)
            payUiManager?.startPay(item, channel, true)
        } else {
            ToastUtil.showRes(R.string.load_fail)
        }
        return true
    }

    // Pays through the selected third-party method when the item supports it, otherwise goes the regular purchase way.
    private fun onPurchaseClicked(item: GoodItemBean?) {
        var selectedMethod = binding.paymentMethodSelector.selectedMethod
        // This branch skips the usesGooglePay check in tryStartThirdPay. A non-Google selection
        // therefore pays through the selector even for items that also list Google Play. If the
        // selected method cannot handle subscriptions, the selector's subscription method replaces
        // it; when there is none, the usual fallbacks run.
        if (selectedMethod != null && !binding.paymentMethodSelector.isGooglePlayMethod(selectedMethod) && supportsThirdPay(item)) {
            if (binding.paymentMethodSelector.isSubscriptionUnsupported(selectedMethod)) {
                selectedMethod = binding.paymentMethodSelector.subscriptionMethod()
                if (selectedMethod == null) {
                    if (tryStartThirdPay(item)) {
                        return
                    }
                    startPurchase(item)
                    return
                }
            }
            selectedGoods = item
            payUiManager?.setResultTexts(paySuccessTitle, paidSuccessText, unpaidText)
            // item is non-null here because supportsThirdPay returned true for it.
            payUiManager?.startPay(item!!, selectedMethod, true)
        } else if (!tryStartThirdPay(item)) {
            startPurchase(item)
        }
    }

    /**
     * tryStartThirdPay gets the first chance. Otherwise a recharge order is created, and the
     * native flow continues in the goods-order observer. The campaign trigger uses the item price
     * as an integer, or 0 when it is missing.
     */
    private fun startPurchase(item: GoodItemBean?) {
        if (tryStartThirdPay(item)) {
            return
        }
        selectedGoods = item
        showLoading()
        selectedGoods?.let {
            viewModel.createRechargeOrder(it.id)
            trackPayEvent("playunlock_pay_trigger", selectedGoods, false)
            CampaignManager.onPayTrigger((selectedGoods?.price?.toInt()).let { it ?: 0 }, selectedGoods?.id ?: "")
        }
    }

    private fun openVipServiceAgreement() {
        // Each agreement link opens AgreementActivity on a page built from the same base address
        // plus its own path.
        AgreementActivity.start(this, UrlBuilder.buildUrl("https://vipdrama.example", "vip-service-agreement"), "")
    }

    private fun openPrivacyPolicy() {
        AgreementActivity.start(this, UrlBuilder.buildUrl("https://vipdrama.example", "privacy"), "")
    }

    private fun openUserAgreement() {
        AgreementActivity.start(this, UrlBuilder.buildUrl("https://vipdrama.example", "user-agreement"), "")
    }

    /**
     * The adapter is cast to accept any item type. The list is applied only when the adapter's
     * data is empty, and null data leaves the adapter unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setVipPrivileges(data: List<*>?) {
        data?.let { (privilegesAdapter as BaseQuickAdapter<Any?, *>?)?.takeIf { it.data != null && it.data.isEmpty() }?.setList(data) }
    }

    private fun setSubAgreement(text: String?) {
        // A null or empty server text falls back to the built-in English auto-renewal terms.
        if (text == null) {
            binding.tvSubAgreement.text = "1. Auto-renewal: Renew automatically and cancel anytime.\n2. Payment: Upon purchase confirmation, the amount will be deducted from your Google Play account.\n3. Renewal: 24 hours before the service expires, Google will automatically deduct the renewal fee from your Google Play account and extend the service period accordingly.\n4. Cancellation: If you wish to cancel auto-renewal, please do so at least 24 hours before the next scheduled payment by going to Google Play Store > Profile > Payments & subscriptions > Subscriptions, select the subscription you want to cancel, tap Cancel subscription, and confirm the cancellation. If your subscription was purchased outside the app, please go to Profile > Feedback and submit a cancellation request. We will assist you in processing the cancellation as soon as possible."
        } else {
            if (text.isEmpty()) {
                binding.tvSubAgreement.text = "1. Auto-renewal: Renew automatically and cancel anytime.\n2. Payment: Upon purchase confirmation, the amount will be deducted from your Google Play account.\n3. Renewal: 24 hours before the service expires, Google will automatically deduct the renewal fee from your Google Play account and extend the service period accordingly.\n4. Cancellation: If you wish to cancel auto-renewal, please do so at least 24 hours before the next scheduled payment by going to Google Play Store > Profile > Payments & subscriptions > Subscriptions, select the subscription you want to cancel, tap Cancel subscription, and confirm the cancellation. If your subscription was purchased outside the app, please go to Profile > Feedback and submit a cancellation request. We will assist you in processing the cancellation as soon as possible."
            } else {
                binding.tvSubAgreement.text = text
            }
        }
    }

    private fun bindVipSubscriptions() {
        // Shows the stored subscriptions at once, or an empty list when no goods list has arrived
        // yet.
        val vipSubscriptions: List<GoodItemBean> = goodsListData?.vipSubscriptions ?: emptyList()
        vipListView?.setVipData(vipSubscriptions)
    }
}
