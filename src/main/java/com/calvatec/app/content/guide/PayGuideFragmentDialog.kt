/*
 * Shows a full-screen purchase dialog driven by a recharge-guide config passed in as JSON, and it
 * works in one of two modes. For a single coin or subscription goods, it shows a discounted price,
 * a struck-through original price and a countdown that is saved between openings. A tap on buy
 * goes either to a third-party pay sheet or to a server-created order that WalletViewModel emits
 * and Google Play billing completes. For small-member or upgrade configs, it lists subscription
 * goods, shows how much of the current plan has been used, and pays through the third-party sheet
 * or a Google subscription. currentGoods is the shared state that the order, price, tracking and
 * countdown-key paths all read and rewrite.
 */
package com.calvatec.app.content.guide

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.EventTracker2 as TrackManager
import app.billing.StatusListener as PurchaseListener
import app.billing.ResultListener
import app.billing.BillingResultCallback as SkuDetailsListener
import pay.PayGuideCallback
import app.campaign.CampaignManager
import app.ui.ClickUtils
import googleservice.GoogleServiceChecker
import loading.LoadingDialogHelper
import span.CustomTypefaceSpan
import span.GradientColorSpan
import storage.PreferenceStore as SpUtils
import app.pay.callback.ThirdPayCallback
import app.pay.callback.ThirdPayWayCallback
import toast.ToastUtil
import com.galrabex.androidktx.core.expandClickArea

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.R as BaseR
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.Value2
import com.valvazo.playhouse.model.entity.RegenerateGuideConfigItem
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.pay.LanlatiaGoodInfo
import com.valvazo.playhouse.model.entity.pay.CurrentSubscriptionBenefitInfo
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.PayPricingPhase
import com.valvazo.playhouse.model.entity.pay.PrivilegeBean
import com.valvazo.playhouse.model.entity.pay.RechargeOrderBean
import com.valvazo.playhouse.model.entity.pay.SmallMemberGoodsItem
import com.valvazo.playhouse.model.entity.pay.SubscriptionBenefitInfo
import com.valvazo.playhouse.model.entity.pay.SubscriptionUpgradeGoods
import com.valvazo.playhouse.model.entity.pay.SubscriptionUpgradeListData
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.calvatec.app.R
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.config.RechargeGuideConfigUseCase
import com.calvatec.app.databinding.ActivityPayGuideDialogBinding
import com.calvatec.app.profile.activity.ShopActivity
import com.calvatec.app.profile.adpter.SmallMemberGoodsAdapter
import com.calvatec.app.profile.viewmodel.WalletViewModel
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ErrorUtils
import com.calvatec.app.util.GooglePayUtils
import com.calvatec.app.util.PopupConditions
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.PopupPosition
import com.calvatec.app.util.reportRechargeProductClick
import com.calvatec.app.util.reportRechargeProductExposure
import com.calvatec.app.util.resolveRechargeTrackWay
import com.calvatec.app.widget.pay.ThirdPayNewUIManager
import com.galrabex.androidktx.core.getDiscountedPrice
import com.galrabex.androidktx.core.setTextGradient
import com.galrabex.androidktx.core.toDateString

import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.regex.Pattern

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.ceil

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Dialog fragment whose mode is fixed by GuideSettings.isSmallMemberOrUpgrade on the parsed
 * config. That mode decides whether onViewCreated builds the single-goods price card or the
 * subscription list, so only one of the two observer sets and pay managers is ever wired up for an
 * instance.
 */
@AndroidEntryPoint
class PayGuideFragmentDialog : Hilt_PayGuideFragmentDialog() {
    /**
     * Records each first showing of a config through recordGuideShown, keyed by the config's
     * indexId.
     */
    @Inject
    lateinit var rechargeGuideConfigUseCase: RechargeGuideConfigUseCase

    /**
     * Created in observeRecharge or initSmallMemberView, depending on the mode. Any path that runs
     * before onViewCreated must not touch it.
     */
    private lateinit var viewModel: WalletViewModel
    /**
     * Inflated once in onCreateView and kept on later calls; no code here sets it back to null.
     */
    private var _binding: ActivityPayGuideDialogBinding? = null
    /**
     * Non-null accessor. It throws if it is read before onCreateView has inflated the layout.
     */
    private val binding: ActivityPayGuideDialogBinding
        get() = _binding!!
    /**
     * One of the TYPE_* constants. It picks the order scene, the tracking source names, immersive
     * styling, the retention popup, and whether dismissing finishes the activity.
     */
    private var showType: String = ""
    /**
     * The default "0" is treated as "no drama": campaign reports then send an empty source
     * instead.
     */
    private var dramaId: String = "0"
    /**
     * The goods being bought. It starts as the first config goods, and is then overwritten by the
     * chosen small-member item and by mergeOrderInfo when an order arrives. It is also part of
     * storageKey.
     */
    private var currentGoods: GoodItemBean? = null
    /**
     * Parsed from ARG_PAY_DATA in onCreate. If parsing fails, the dialog dismisses itself before
     * any view is built.
     */
    private var guideConfig: RegenerateGuideConfigItem? = null
    private var episodeIndex: Int = 0
    private var pageInfo: IPageInfo? = null
    private var callback: PayGuideCallback? = null
    /**
     * Ticks the visible countdown. It is cancelled before a restart and in onDestroyView, so at
     * most one loop writes the saved seconds.
     */
    private var countdownJob: Job? = null
    /**
     * Set by the host through setIndex. When GuideSettings.isCountdownIndexEnabled and the value
     * is 1 or more, it is added as a suffix to the countdown storage key, so each index counts
     * down on its own.
     */
    private var selectedIndex: Int = 0
    /**
     * When false, dismissing never finishes the host activity, even inside ShopActivity or for
     * top-up pops.
     */
    private var finishOnDismiss: Boolean = true
    /**
     * False until the wallet manager reports its pay ways in initThirdPay. Until then, taps on the
     * price card go straight to a Google order.
     */
    private var thirdPayEnabled: Boolean = false
    /**
     * Pay sheet for subscription-list mode, created in initSmallMemberPay.
     */
    private var thirdPayManager: ThirdPayNewUIManager? = null
    /**
     * Pay sheet for single-goods mode, created in initThirdPay. Both managers are released in
     * onDismiss.
     */
    private var thirdPayWalletManager: ThirdPayNewUIManager? = null
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * The goods type sent with the last payguide_pop_exposure event. Cancel and failure events
     * reuse it, so it is empty if they fire before the exposure event.
     */
    private var exposureGoodType: String = ""
    /**
     * Goods handed to the third-party sheet. The sheet's pay-click callback reads it back to start
     * the native order or upgrade.
     */
    private var pendingGoods: GoodItemBean? = null
    /**
     * The Google subscription token found by queryOwnedTokenAndPay. It is passed as the old token
     * only in upgrade mode.
     */
    private var ownedSubscriptionToken: String? = null
    /**
     * The pay way of the user's current subscription, taken from the profile. PAY_WAY_LANLATIA
     * switches the list into coupon pricing and limits upgrades to the third-party sheet.
     */
    private var payWay: String? = null

    /**
     * true：通过 Lanlatia 三方支付创建了订单，用于取消支付埋点的 pay_type
     */
    private var lanlatiaSelected: Boolean? = null
    /**
     * The pay way last picked in the wallet sheet. It is reset to null whenever a native Google
     * order is created, so trackPayWay then reports a non-third-party way.
     */
    private var selectedPayWay: ThirdPayWayInfo? = null
    /**
     * Set by the success handlers. From then on, late error LiveData emissions are ignored, and
     * onDismiss may reload the app config.
     */
    private var purchaseCompleted = false
    /**
     * The goods id of the current subscription, sent as current_goods_id when upgrading.
     */
    private var currentGoodsId: String? = null
    private var upgradeListData: SubscriptionUpgradeListData? = null
    /**
     * Filtered upgrade options, kept in the same order as the adapter list, so the selected
     * adapter position indexes into it.
     */
    private var upgradeGoods: List<SubscriptionUpgradeGoods> = emptyList()
    private var smallMemberGoods: List<SmallMemberGoodsItem> = emptyList()

    /**
     * Finds a countdown already written into a config template: m:ss or h:mm:ss clock text, or a
     * number followed by a seconds word, matched without regard to case.
     */
    private val countdownPattern =
        Regex("\\d{1,3}:\\d{2}(?::\\d{2})?|\\d+\\s*(?:秒|seconds?)", RegexOption.IGNORE_CASE)

    /**
     * An optional currency prefix (a currency symbol, US$, or one to three capitals followed by
     * $), then a number. The number is comma-grouped with dot decimals, dot-grouped with comma
     * decimals, or plain digits with up to two decimals. For example, it matches "US$1,299.00" and
     * "€1.234,50".
     */
    private val pricePattern =
        Regex("((?:\\p{Sc}|US\\$|[A-Z]{1,3}\\$)\\s?)?(?:\\d{1,3}(?:,\\d{3})+(?:\\.\\d{1,2})?|\\d{1,3}(?:\\.\\d{3})+(?:,\\d{1,2})?|\\d+(?:[.,]\\d{1,2})?)")

    /**
     * Loaded on first use and applied as the bold span on the price digits. A null font is passed
     * to CustomTypefaceSpan unchanged.
     */
    private val boldTypeface: Typeface? by lazy {
        ResourcesCompat.getFont(
            AppUtils.getAppContext(), R.font.syh_bold
        )
    }

    /**
     * Holds the subscription rows. Exactly one row is expected to have selected = true, and
     * selectedItem falls back to the first row when none does.
     */
    private val goodsAdapter: SmallMemberGoodsAdapter by lazy { SmallMemberGoodsAdapter() }

    companion object {
        private const val ARG_DRAMA_ID = "dramaId"
        private const val ARG_EPISODE_INDEX = "epIndex"
        private const val ARG_SHOW_TYPE = "showType"
        private const val ARG_PAY_DATA = "payData"

        /**
         * Values of showType that come from the server config.
         */
        private const val TYPE_UNLOCK_CONTENT = "RECHARGE_GUIDE_ITEM_TYPE_UNLOCK_CONTENT"
        private const val TYPE_HOMEPAGE = "RECHARGE_GUIDE_ITEM_TYPE_HOMEPAGE"
        private const val TYPE_TOPUP = "RECHARGE_GUIDE_ITEM_TYPE_TOPUP"
        private const val PAY_WAY_LANLATIA = "PAY_WAY_LANLATIA"

        /**
         * Puts the config JSON, show type, drama id and episode into arguments so the system can
         * restore them. pageInfo, callbacks and flags are plain fields, so after the system
         * recreates the fragment they are back to their defaults.
         */
        fun newInstance(
            data: String?,
            showType: String?,
            dramaId: String?,
            epIndex: Int,
            pageInfo: IPageInfo?
        ): PayGuideFragmentDialog {
            val fragment = PayGuideFragmentDialog()
            val bundle = Bundle().apply {
                putString(ARG_PAY_DATA, data)
                putString(ARG_SHOW_TYPE, showType)
                putString(ARG_DRAMA_ID, dramaId)
                putInt(ARG_EPISODE_INDEX, epIndex)
            }
            fragment.arguments = bundle
            // Wraps the caller's page info in a new object that delegates every IPageInfo member
            // to it, so the dialog holds a separate instance.
            fragment.pageInfo = pageInfo?.let { base -> object : IPageInfo by base {} }
            return fragment
        }
    }

    /**
     * Restores the arguments and parses the config. With no goods and no subscription-list mode, a
     * null config, or a JSON error, it dismisses at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showType = it.getString(ARG_SHOW_TYPE).orEmpty()
            dramaId = it.getString(ARG_DRAMA_ID, "0").orEmpty()
            episodeIndex = it.getInt(ARG_EPISODE_INDEX, 0)
            try {
                val data = it.getString(ARG_PAY_DATA)
                // Gson returns null for a null or empty string, which leads to the else branch
                // below.
                val item = Gson().fromJson(data, RegenerateGuideConfigItem::class.java)
                if (item != null) {
                    guideConfig = item
                    // Only the first goods of the config is ever shown in single-goods mode.
                    currentGoods =
                        if ((item.goodsInfo?.size ?: 0) > 0) item.goodsInfo?.get(0) else null
                    // Subscription-list configs may carry no goods, because their rows come from
                    // other config lists.
                    if (currentGoods == null && !GuideSettings.isSmallMemberOrUpgrade(item)) {
                        callback?.onDismiss()
                        dismiss()
                    }
                } else {
                    callback?.onDismiss()
                    dismiss()
                }

            } catch (e: Exception) {
                callback?.onDismiss()
                dismiss()
            }
        }
    }

    /**
     * Builds a non-cancel-on-outside dialog that fills the screen and draws under translucent
     * system bars.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.Theme_Light_NoTitle_ViewerDialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.apply {
            setupWindow(this)
            this.statusBarColor = Color.TRANSPARENT
            addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
        return dialog
    }

    /**
     * Inflates the binding only when none exists yet, so a second call returns the same root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (_binding == null) {
            _binding = ActivityPayGuideDialogBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    /**
     * Records the showing only when there is no saved state, so a configuration change does not
     * count the same pop twice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val config = guideConfig
        if (savedInstanceState == null && config != null) {
            rechargeGuideConfigUseCase.recordGuideShown(config.indexId)
        }
        // Subscription-list mode builds its own view model and observers and skips the rest of
        // this method.
        if (GuideSettings.isSmallMemberOrUpgrade(guideConfig)) {
            initSmallMemberView()
            return
        }
        // Must run first, because it creates the view model that later order and billing callbacks
        // use.
        observeRecharge()
        updatePriceText()
        // Starts an async billing lookup. Its callback replaces the displayed prices after the
        // initial render made by updatePriceText.
        querySkuPrice()
        initView()
        // Sets up thirdPayWalletManager after the click listeners exist. The price card's click
        // handler reads it only at tap time.
        initThirdPay()
    }

    override fun onStart() {
        super.onStart()
        // Only homepage and unlock-content pops restyle the system bars.
        if (isImmersivePop()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false, 1.0f).transparentStatusBar()
                .navigationBarColor(BaseR.color.black, 0.9f).init()

        }
    }

    /**
     * Stops the ticking loop before the view goes away. The loop's last saved seconds remain in
     * preferences.
     */
    override fun onDestroyView() {
        countdownJob?.cancel()
        countdownJob = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base call runs first, then the host activity may be finished. Both pay managers and
        // the shared GooglePayUtils listener are released, and the current time is saved, so the
        // countdown keeps running while the dialog is closed.
        super.onDismiss(dialog)
        // 从 ShopActivity 启动或充值弹窗时，关闭 Dialog 后需要 Finish Activity
        if (finishOnDismiss && (requireActivity() is ShopActivity || showType == TYPE_TOPUP)) {
            requireActivity().finish()
        }
        // Both managers are released because either may exist, depending on the mode.
        thirdPayWalletManager?.release()
        thirdPayManager?.release()
        // 支付完成且为订阅/新用户专享商品时重新拉取 config
        if (purchaseCompleted && (isNewUserExclusive() || isVip())) {
            // Reloads the app config only after a completed purchase of new-user or subscription
            // goods.
            ConfigManager.loadAppConfigForActivity(requireActivity(), false)
        }
        onDismissCallback?.invoke()
        GooglePayUtils.getInstance().release()
        GooglePayUtils.getInstance().removeListener()
        // Pairs with remainingSeconds: the time between this save and the next opening is taken
        // off the saved seconds.
        saveCountdownTime()
    }

    /**
     * Removes the decor padding and forces match-parent size, so the layout covers the whole
     * window.
     */
    private fun setupWindow(win: Window) {
        win.setWindowAnimations(R.style.Animation_Keep)
        win.decorView.setPadding(0, 0, 0, 0)
        val attributes = win.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        win.attributes = attributes
        win.setGravity(Gravity.CENTER)
    }

    /**
     * Wires the single-goods card: close button, buy tap, texts, strike-through original price,
     * countdown, image and price margin.
     */
    private fun initView() {
        val layout = binding.btnClose.parent as RelativeLayout
        // Enlarges the close button's touch target by a 10f amount converted through
        // ScreenUtil.dpTopPx.
        binding.btnClose.expandClickArea(ScreenUtil.dpTopPx(10f).toInt())
        binding.btnClose.setOnClickListener {
            dismiss()
            callback?.onCancel()
        }
        // The buy tap ignores double clicks and needs Google services even on the third-party
        // path. The click event is tracked even when currentGoods is null.
        binding.ivPayGuide.setOnClickListener {
            if (ClickUtils.isDoubleClick(binding.ivPayGuide)) return@setOnClickListener
            if (!GoogleServiceChecker.isAvailable(requireActivity())) {
                ToastUtil.showRes(R.string.google_service_is_not_available)
                return@setOnClickListener
            }
            val goods = currentGoods
            if (goods != null) {
                if (thirdPayEnabled) {
                    // 订阅商品没有三方档位时直接走谷歌支付
                    if (isVip() && currentGoods?.lanlatiaGoods == null) {
                        // Subscription goods with no third-party tier skip the sheet entirely.
                        createGoogleOrder(goods)
                    } else {
                        // Pushes scene, drama and episode into the sheet before it opens. The
                        // callback falls back to a Google order when the sheet reports it was not
                        // used.
                        thirdPayWalletManager?.setFromScene(payScene())
                        thirdPayWalletManager?.setDramaId(dramaId)
                        thirdPayWalletManager?.setEpisodeIndex(episodeIndex.toString())
                        thirdPayWalletManager?.showPay(goods, isVip()) { used ->
                            if (!used) createGoogleOrder(goods)
                        }
                    }
                } else {
                    createGoogleOrder(goods)
                }
            }
            // Click tracking follows the goods kind, not the pay route that was taken.
            if (isVip()) {
                trackSubscriptionClick()
            } else {
                trackCoinClick()
            }
        }
        // Config button text wins. Otherwise the label depends on whether the goods is a
        // subscription.
        val buttonInfo = guideConfig?.buttonInfo
        if (buttonInfo != null) {
            binding.tvSubscribeNow.text = buttonInfo
        } else {
            binding.tvSubscribeNow.text =
                if (isVip()) getString(R.string.pay_guide_subscribe_now) else getString(R.string.pay_guide_get_coins)
        }
        val discountRatioInfo = guideConfig?.discountRatioInfo ?: ""
        binding.tvDiscount.text = discountRatioInfo
        // INVISIBLE rather than GONE keeps the layout position of the following views when a text
        // is empty.
        binding.tvDiscount.visibility = if (discountRatioInfo.isEmpty()) View.INVISIBLE else View.VISIBLE
        // Adds the strike-through flag to the existing paint flags without clearing the others.
        binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        updateOriginalPrice()
        val coinsText = guideConfig?.coinsText ?: ""
        binding.tvCoins.text = coinsText
        binding.tvCoins.visibility = if (coinsText.isEmpty()) View.INVISIBLE else View.VISIBLE
        // A config countdown of 0 or less, or one that has already run out today, hides the
        // countdown row.
        val seconds = remainingSeconds(guideConfig?.countdownSeconds ?: 0)
        if (seconds > 0) {
            startCountdown(seconds)
        } else {
            binding.llCountTimeLayout.visibility = View.INVISIBLE
        }
        // Loads the config image into the buy view. A failure falls back to the local gift card
        // drawable.
        Glide.with(binding.ivPayGuide)
            .load(guideConfig?.imageUrl)
            .error(R.drawable.ic_pay_guide_card_gift)
            .into(binding.ivPayGuide)
        // Adds the extra top margin only when neither an original price nor coin text is shown
        // above the price.
        updatePriceMargin(
            guideConfig?.originalPriceInfo.isNullOrEmpty() && guideConfig?.coinsText.isNullOrEmpty()
        )
    }

    /**
     * Sets up the subscription-list pay sheet. Its pay-click listener finishes what
     * onSubscriptionContinue started, using pendingGoods.
     */
    private fun initSmallMemberPay() {
        val manager = ThirdPayNewUIManager(requireActivity())
        manager.setContainer(binding.flThirdPayContent)
        manager.setFromScene(payScene())
        manager.setGoodsType("lite_pass")
        // In upgrade mode, a subscriber whose current pay way is PAY_WAY_LANLATIA cannot continue
        // natively from the sheet.
        manager.setOnPayClickListener { _, _, _ ->
            if (isUpgrade() && payWay == PAY_WAY_LANLATIA) {
                ToastUtil.showRes(R.string.small_member_upgrade_use_third_pay)
                return@setOnPayClickListener
            }
            // Upgrades first fetch the owned Google token; new subscriptions create the order
            // directly.
            pendingGoods?.let { bean ->
                if (isUpgrade()) {
                    queryOwnedTokenAndPay(bean)
                } else {
                    createSmallMemberOrder(bean)
                }
            }
        }
        // Maps sheet results onto the same success and failure handlers that the native
        // subscription path uses.
        manager.setPayResultCallback(object : ThirdPayCallback {
            override fun onOrderCreated(info: ThirdPayOrderInfo) {
                // Marks the flow as third-party, so a later cancel event reports that pay_type.
                lanlatiaSelected = true
                trackPayEvent(
                    "playunlock_pay_trigger",
                    selectedGoods(),
                    smallMemberGoodsType(),
                    true
                )
            }

            // A confirmed third-party order succeeds without waiting for orderLiveData.
            override fun onConfirmOrder(info: ThirdPayConfirmOrderInfo?, success: Boolean) {
                if (success) {
                    onSmallMemberSuccess()
                } else {
                    ToastUtil.showRes(R.string.fail_purchase)
                    onSmallMemberPayFailed()
                }
            }

            override fun onOrderFailed(info: ThirdPayOrderInfo?) {
                ToastUtil.showRes(R.string.payment_cancelled)
                onSmallMemberPayFailed()
            }
        })
        thirdPayManager = manager
    }

    /**
     * Builds subscription-list mode. It creates the view model here, because observeRecharge never
     * runs in this mode, then hides every single-goods view and shows the list container.
     */
    private fun initSmallMemberView() {
        viewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        observeSmallMember()
        binding.ivPayGuide.visibility = View.GONE
        binding.tvDiscount.visibility = View.GONE
        binding.tvPrice.visibility = View.GONE
        binding.tvOriginalPrice.visibility = View.GONE
        binding.tvCoins.visibility = View.GONE
        binding.flPayGuideBtLayout.visibility = View.GONE
        binding.llCountTimeLayout.visibility = View.GONE
        binding.btnClose.visibility = View.GONE
        binding.llSubscriptionContainer.visibility = View.VISIBLE
        binding.rvSubscription.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSubscription.adapter = goodsAdapter
        // Row taps only change the selection; buying happens through the continue buttons.
        goodsAdapter.setOnItemClickListener { _, _, position ->
            selectPosition(position)
        }
        binding.btnSubscriptionClose.setOnClickListener {
            dismiss()
            callback?.onCancel()
        }
        binding.flSubscriptionContinue.setOnClickListener {
            if (ClickUtils.isDoubleClick(binding.flSubscriptionContinue)) return@setOnClickListener
            onSubscriptionContinue()
        }
        binding.flFloatingContinue.setOnClickListener {
            if (ClickUtils.isDoubleClick(binding.flFloatingContinue)) return@setOnClickListener
            onSubscriptionContinue()
        }
        // The list starts without its own nested scrolling. showUpgradeGoods enables it again once
        // the list has been sized.
        binding.rvSubscription.isNestedScrollingEnabled = false
        // Every scroll of the outer view reapplies the floating button's visibility rule.
        binding.svSubscription.setOnScrollChangeListener { _, _, _, _, _ ->
            updateFloatingBottom()
        }
        // The pay sheet must exist before the goods load, because showSmallMemberGoods and later
        // taps use thirdPayManager.
        initSmallMemberPay()
        loadSubscriptionGoods()
    }

    /**
     * Observers for single-goods mode. An order in RECHARGING status starts Google billing, a
     * completed order triggers the success handler for the goods kind, and errors end the flow.
     */
    private fun observeRecharge() {
        viewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        // A created order arrives here with RECHARGING status. Any other status is ignored.
        viewModel.rechargeLiveData.observe(viewLifecycleOwner) { goodsBean ->
            if (RechargeOrderBean.RechargeStatusEnum.RECHARGING == goodsBean.status) {
                // 订单充值中的状态
                currentGoods = mergeOrderInfo(goodsBean)
                // Uses the merged currentGoods, so the Google plan and offer ids from the config
                // goods go with the server's order number.
                currentGoods?.let {
                    try {
                        startGooglePay(it.orderNo, it.iapProductId, it.googlePayPlanId, it.googleOfferId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // 充值成功的结果
        viewModel.orderLiveData.observe(viewLifecycleOwner) { _ ->
            if (currentGoods == null) {
                // A completion with no goods is dropped, because the success handlers need its
                // price and id.
                return@observe
            }
            if (isVip()) {
                onSubscribeSuccess(false)
            } else {
                onCoinPaySuccess()
            }
        }
        // Hard errors show the message, track a cancel and close the dialog.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { info ->
            ToastUtil.showText(info.message)
            onPayFailed()
            dismissAllowingStateLoss()
        }
        // Errors after a purchase has completed are ignored. An empty message shows no toast, but
        // it still counts as a failure.
        viewModel.errorInfoMutableLiveData.observe(viewLifecycleOwner) { e ->
            if (purchaseCompleted) return@observe
            e?.message?.takeIf { it.isNotEmpty() }?.let { ToastUtil.showText(it) }
            onPayFailed()
        }
    }

    /**
     * Observers for subscription-list mode. They start Google subscriptions for created orders,
     * fill the current-plan header from the user profile, and finish the flow on success or error.
     */
    private fun observeSmallMember() {
        viewModel.rechargeLiveData.observe(viewLifecycleOwner) { goodsBean ->
            if (RechargeOrderBean.RechargeStatusEnum.RECHARGING == goodsBean.status) {
                // Keeps currentGoods pointing at the merged goods, so failure tracking and success
                // reporting use the selected subscription.
                val orderBean = mergeOrderInfo(goodsBean)
                currentGoods = orderBean
                // When there is no current goods, mergeOrderInfo returns goodsBean itself, so this
                // fallback yields the same bean.
                val bean = orderBean ?: goodsBean
                try {
                    startSmallMemberSubscribe(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onSmallMemberPayFailed()
                }
            }
        }
        // Fills the upgrade header from the first current subscription. A null profile or no
        // subscription is shown as expired, with no usage bars.
        viewModel.userData.observe(viewLifecycleOwner) { bean ->
            val subscription = bean?.currentSubscriptions?.firstOrNull()
            // A change of pay way redraws the list, because couponMode changes how row prices are
            // shown.
            payWay = subscription?.payWay
            // Users who subscribed through Lanlatia must upgrade through the same channel, so the
            // list shows third-party prices.
            goodsAdapter.couponMode = payWay == PAY_WAY_LANLATIA
            if (goodsAdapter.couponMode) {
                goodsAdapter.notifyDataSetChanged()
                updateContinueText()
            }
            // Base small-member plans are measured in episodes and a fixed goods-type length;
            // other plans are measured by their begin-to-end timestamps.
            val isBaseSmallMemberSubscription =
                subscription?.subscriptionType == "SUBSCRIPTION_TYPE_SMALL_MEMBER"
            if (!isBaseSmallMemberSubscription) {
                binding.tvUpgradeCurrentName.text = subscription?.goods?.name ?: ""
            }
            // Price is in cents. For example, 999 is shown as "$9.99", and 0 leaves the existing
            // text alone.
            val currentPrice = subscription?.goods?.price ?: 0.0
            if (currentPrice > 0) {
                binding.tvUpgradePrice.text = String.format(
                    Locale.US, "$%.2f", currentPrice / 100.0
                )
            }

            val subscriptionDays = if (isBaseSmallMemberSubscription) {
                goodsTypeDays(subscription?.goodsType)
            } else {
                // Takes the whole-day ceiling of the subscription span. A span of 30 days plus one
                // second gives 31, and an end not after the begin gives 0.
                subscription?.takeIf { it.endAtUnixTimestamp > it.beginAtUnixTimestamp }
                    ?.let { ceil((it.endAtUnixTimestamp - it.beginAtUnixTimestamp) / 86400.0).toInt() }
                    ?: 0
            }
            val totalDramaCount = subscription?.subscriptionBenefitInfo?.dramaUnlockCount ?: 0
            // Base plans show price per episode, other plans show price per day. If the needed
            // divisor is 0, the text is left unchanged.
            if (currentPrice > 0) {
                if (isBaseSmallMemberSubscription && totalDramaCount > 0) {
                    // Example: 999 cents across 20 episodes gives 0.4995, which is shown as
                    // "$0.50".
                    val perEpisodePrice = currentPrice / 100.0 / totalDramaCount
                    binding.tvUpgradePerDay.text = getString(
                        R.string.small_member_per_episode,
                        String.format(Locale.US, "$%.2f", perEpisodePrice)
                    )
                } else if (!isBaseSmallMemberSubscription && subscriptionDays > 0) {
                    val dailyPrice = currentPrice / 100.0 / subscriptionDays
                    binding.tvUpgradePerDay.text = getString(
                        R.string.subscription_per_day_price,
                        String.format(Locale.US, "$%.2f", dailyPrice)
                    )
                }
            }
            // Unix seconds, so it can be compared with the subscription timestamps.
            val nowTime = System.currentTimeMillis() / 1000
            val isExpired = if (subscription != null) {
                subscription.endAtUnixTimestamp <= nowTime
            } else {
                true
            }
            binding.tvUpgradeStatus.text =
                getString(if (isExpired) R.string.subscription_status_expired else R.string.subscription_status_active)
            binding.llUpgradeTopStrip.setBackgroundResource(
                if (isExpired) R.drawable.bg_upgrade_top_strip_expired else R.drawable.bg_upgrade_top_strip
            )
            // The usage bar fills with days used, not days left. With 30 total days and 12
            // remaining, max is 30 and progress is 18.
            if (subscription != null && !isExpired) {
                // A partial day counts as a whole remaining day.
                val remainingDays = if (subscription.endAtUnixTimestamp > nowTime) {
                    ceil((subscription.endAtUnixTimestamp - nowTime) / 86400.0).toInt()
                } else {
                    0
                }
                // A minimum of 1 keeps the bar's max positive when the plan length is unknown.
                val safeTotalDays = maxOf(subscriptionDays, 1)
                val usedDays = (subscriptionDays - remainingDays).coerceAtLeast(0)
                val remainingText = getString(
                    R.string.subscription_remaining_days_only,
                    remainingDays
                )
                // Colors only the leading digits, so it relies on the string resource starting
                // with the day count.
                binding.tvUpgradeRemaining.text =
                    highlightPrefix(remainingText, remainingDays.toString().length)
                binding.pbUpgradeRemainingDays.max = safeTotalDays
                binding.pbUpgradeRemainingDays.progress = usedDays.coerceIn(0, safeTotalDays)
            }
            val smallMemberBenefit = subscription?.subscriptionBenefitInfo
            // The episode bar appears only for base small-member plans with benefit info;
            // otherwise both episode views are hidden.
            if (subscription != null && smallMemberBenefit != null && isBaseSmallMemberSubscription) {
                val totalDrama = smallMemberBenefit.dramaUnlockCount
                // Clamps both values, so a server count outside 0..total cannot push the text or
                // bar out of range.
                val usedDrama = (totalDrama - smallMemberBenefit.remainingDramaUnlockCount).coerceAtLeast(0)
                val remainingDrama = smallMemberBenefit.remainingDramaUnlockCount.coerceIn(0, totalDrama)
                val safeTotalDrama = maxOf(totalDrama, 1)
                val dramaText = getString(
                    R.string.subscription_remaining_dramas,
                    remainingDrama,
                    totalDrama
                )
                binding.tvUpgradeRemainingDramas.visibility = View.VISIBLE
                binding.tvUpgradeRemainingDramas.text =
                    highlightPrefix(dramaText, remainingDrama.toString().length)
                binding.pbUpgradeRemainingDramas.visibility = View.VISIBLE
                binding.pbUpgradeRemainingDramas.max = safeTotalDrama
                binding.pbUpgradeRemainingDramas.progress =
                    usedDrama.coerceIn(0, safeTotalDrama)
            } else {
                binding.tvUpgradeRemainingDramas.visibility = View.GONE
                binding.pbUpgradeRemainingDramas.visibility = View.GONE
            }
            if (!isBaseSmallMemberSubscription) {
                // Uses the current goods' privileges, or else the first upgrade target that has
                // any. If neither exists, the list is empty and all four benefit cells are hidden.
                val benefits =
                    subscription?.goods?.privilegeInfo?.takeIf { it.isNotEmpty() }
                        ?: upgradeGoods.firstNotNullOfOrNull { go -> go.targetGoods?.privilegeInfo?.takeIf { it.isNotEmpty() } }.orEmpty()
                bindPrivileges(benefits)
            }
        }
        // A completed order in this mode always counts as a subscription success.
        viewModel.orderLiveData.observe(viewLifecycleOwner) { _ ->
            onSmallMemberSuccess()
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { info ->
            ToastUtil.showText(info.message)
            onSmallMemberPayFailed()
            dismissAllowingStateLoss()
        }
        // The same rule as single-goods mode, except that a 400 with
        // ERROR_REASON_ALREADY_SUBSCRIBED shows the already-subscribed message instead of the raw
        // text.
        viewModel.errorInfoMutableLiveData.observe(viewLifecycleOwner) { e ->
            if (purchaseCompleted) return@observe
            // ErrorUtils.parse turns the throwable into a status and reason. A null error skips it
            // and falls through to the generic message path.
            val errorInfo = e?.let { ErrorUtils.parse(it) }
            val code = errorInfo?.status
            if (errorInfo != null && code == 400 && errorInfo.reason == "ERROR_REASON_ALREADY_SUBSCRIBED") {
                ToastUtil.showRes(R.string.vip_already)
            } else {
                e?.message?.takeIf { it.isNotEmpty() }?.let { tip -> ToastUtil.showText(tip) }
            }
            onSmallMemberPayFailed()
        }
    }

    /**
     * Marks the purchase complete and closes the loading spinner. It then tells the callback
     * whether a continuous small-member plan was bought and closes without state checks.
     */
    private fun onSmallMemberSuccess() {
        purchaseCompleted = true
        val subscriptionType = selectedGoods()?.goodsType
        val isSmallMember = subscriptionType?.startsWith("GOODS_TYPE_SMALL_MEMBER_CONTINUOUS") == true
        // Only continuous small-member goods types are saved locally; upgrade targets are not.
        subscriptionType?.takeIf { it.startsWith("GOODS_TYPE_SMALL_MEMBER_CONTINUOUS") }?.let {
            LocalDataSource.getInstance().setSmallMemberGoodsType(it)
        }
        LoadingDialogHelper.getInstance().dismiss()
        ToastUtil.showRes(R.string.vip_subscribed)
        // 支付成功 重新拉取一下config
        if (!isUpgrade()) {
            activity?.let { ConfigManager.loadAppConfigForActivity(it, false) }
        }
        callback?.onPaySuccess(isSmallMember, false)
        dismissAllowingStateLoss()
    }

    /**
     * Every subscription-list failure or cancel tracks a cancel with the list's goods type and
     * tells the callback the flow is over. The dialog stays open.
     */
    private fun onSmallMemberPayFailed() {
        LoadingDialogHelper.getInstance().dismiss()
        trackPayEvent("payunlock_order_pay_cancel", currentGoods, smallMemberGoodsType())
        callback?.onFinish()
    }

    /**
     * Showcase name for click and exposure payloads. Any type other than unlock or homepage is
     * reported as top-up.
     */
    private fun showcase(): String {
        return when (showType) {
            TYPE_UNLOCK_CONTENT -> "player_pop"
            TYPE_HOMEPAGE -> "homepage_pop"
            else -> "top_up_pop"
        }
    }

    /**
     * Differs from showcase only for unknown types, which give an empty source.
     */
    private fun popSourceName(): String {
        return when (showType) {
            TYPE_TOPUP -> "top_up_pop"
            TYPE_UNLOCK_CONTENT -> "player_pop"
            TYPE_HOMEPAGE -> "homepage_pop"
            else -> ""
        }
    }

    /**
     * 当前 App 内支付弹层的 PayOrderFromScene
     */
    private fun payScene(): String {
        // Any type other than unlock or homepage uses the top-up scene.
        return when (showType) {
            TYPE_UNLOCK_CONTENT -> "PAY_ORDER_FROM_SCENE_PLAYER_POP"
            TYPE_HOMEPAGE -> "PAY_ORDER_FROM_SCENE_HOMEPAGE_POP"
            else -> "PAY_ORDER_FROM_SCENE_TOPUP_POP"
        }
    }

    /**
     * Asks billing for the display price of the current goods. An offer id, when present, is sent
     * as that product's offer token.
     */
    private fun querySkuPrice() {
        val goods = currentGoods
        // The offer map is null unless the goods has a non-empty googleOfferId.
        val offerTokenMap = if (goods != null && !goods.googleOfferId.isNullOrEmpty()) {
            mapOf(goods.iapProductId to goods.googleOfferId)
        } else null
        GooglePayUtils.getInstance()
            .querySkuDetails(isVip(), listOf(currentGoods?.iapProductId), offerTokenMap, PriceQueryCallback(WeakReference(this)))
    }

    /**
     * Billing callback holding the dialog weakly. A result that arrives after the dialog is gone
     * finds a null reference and changes nothing.
     */
    private class PriceQueryCallback(dialogRef: WeakReference<PayGuideFragmentDialog>) : SkuDetailsListener {
        private val dialogRef = dialogRef

        override fun onResult(
            result: com.android.billingclient.api.BillingResult?,
            finishedProducts: Map<*, *>?,
            unFinishedProducts: Map<*, *>?
        ) {
            // finishedProducts is treated as a map from product id to Value2. Only the v1 entry
            // for the current product is stored.
            @Suppress("UNCHECKED_CAST") val priceMap = finishedProducts as Map<String, Value2<String, String>>?
            // 使用 Google Play 返回的价格更新弹窗价格和原价
            if (priceMap != null) {
                val dialog = dialogRef.get()
                // Results for other products are ignored.
                if (priceMap.containsKey(dialog?.currentGoods?.iapProductId)) {
                    dialog?.currentGoods?.let { goods ->
                        goods.syncPrices = priceMap[dialog.currentGoods?.iapProductId]?.v1 ?: ""
                    }
                    // Re-renders on the price view's message queue, after the new syncPrices value
                    // is in place, so updatePriceText and updateOriginalPrice read the Google
                    // price.
                    dialog?.let { d ->
                        d.binding.tvPrice.post {
                            //数据刷新且组件显示后重新调用文案设置
                            try {
                                d.updatePriceText()
                                d.updateOriginalPrice()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the standard pay params, then adds fields per event. Events with no goods are not
     * sent at all.
     */
    private fun trackPayEvent(
        event: String,
        itemBean: GoodItemBean?,
        goodType: String,
        isThirdPay: Boolean = false
    ) {
        // Remembers the exposure goods type for later cancel events, even when the event itself is
        // skipped for lack of goods.
        if ("payguide_pop_exposure" == event) {
            exposureGoodType = goodType
        }
        if (itemBean != null) {
            val json = TrackManager.eventTracker()
                .buildPayParams(dramaId, episodeIndex, itemBean.id, goodType, popSourceName(), "google_play")
            when (event) {
                "payunlock_order_pay_cancel" -> {
                    // Reports the third-party pay type only after a third-party order was created
                    // in this flow.
                    json.put("pay_type", if (lanlatiaSelected == true) "lanlatia_iap" else "google_play")
                    json.put("support_unlock_all", false)
                    json.put("support_low_price_booking", false)
                }

                "playunlock_pay_trigger" -> {
                    json.put("third_party_or_native", if (isThirdPay) "third_party" else "native")
                    json.put("support_unlock_all", false)
                    json.put("support_low_price_booking", false)
                }

                else -> json.put("third_party_payment", thirdPartyPaymentFlag())
            }
            // The channel key put in by buildPayParams is removed before sending, for every event.
            json.remove("pay_channel")
            TrackManager.eventTracker().track(event, json)
        }
    }

    /**
     * 谷歌sku的支付
     */
    private fun startGooglePay(orderNo: String?, googleGoodId: String?, googlePayPlanId: String?, googleOfferId: String?) {
        // Runs when an order arrives in RECHARGING status. Subscriptions go through
        // startSubscribe, with the owned token only when upgrading; other goods go through a
        // one-time purchase.
        if (!GoogleServiceChecker.isAvailable(requireActivity())) {
            ToastUtil.showRes(R.string.google_service_is_not_available)
            return
        }
        if (isVip()) {
            // A non-upgrade subscription passes no old token.
            val oldSubToken = if (isUpgrade()) ownedSubscriptionToken else null
            GooglePayUtils.getInstance().startSubscribe(
                requireActivity(),
                googleGoodId,
                googlePayPlanId,
                googleOfferId,
                orderNo,
                false,
                oldSubToken,
                object : ResultListener {
                    override fun onError(code: Int, message: String) {
                        ToastUtil.showText(message)
                        onPayFailed()
                    }

                    // Sends the purchase token and product id back with the order number, so the
                    // server can confirm it. orderLiveData then reports success.
                    override fun onComplete(result: String?, purchaseJson: String) {
                        val json = JSONObject(purchaseJson)
                        val purchaseToken = json.getString("purchaseToken")
                        val productId = json.getString("productId")
                        viewModel.submitRecharge(productId, purchaseToken, orderNo)
                    }
                }
            )
            return
        }
        // The order number also goes into the purchase, so the callback can submit it.
        GooglePayUtils.getInstance()
            .start(requireActivity(), googleGoodId, googleOfferId, orderNo, PurchaseCallback(orderNo, WeakReference(this)))
    }

    /**
     * One-time purchase result handler. It holds the dialog weakly and forwards failure, success
     * and warning to it.
     */
    private class PurchaseCallback(orderNo: String?, dialogRef: WeakReference<PayGuideFragmentDialog>) : PurchaseListener {
        private val orderNo = orderNo
        private val dialogRef = dialogRef

        /**
         * Shows the billing message even when the dialog is gone.
         */
        override fun onFailure(code: Int, message: String) {
            ToastUtil.showText(message)
            val dialog = dialogRef.get()
            dialog?.onPayFailed()
        }

        /**
         * Success only submits the purchase. A malformed purchase JSON is dropped silently, with
         * no failure tracking.
         */
        override fun onSuccess(result: String?, purchaseJson: String) {
            try {
                val json = JSONObject(purchaseJson)
                val purchaseToken = json.getString("purchaseToken")
                val productId = json.getString("productId")
                val dialog = dialogRef.get()
                dialog?.viewModel?.submitRecharge(productId, purchaseToken, orderNo)
            } catch (e: Exception) {
                // 解析购买结果失败时忽略
            }
        }

        /**
         * Warnings are handled as user cancellation, with the retention popup allowed.
         */
        override fun onWarning(code: Int, message: String) {
            val dialog = dialogRef.get()
            dialog?.onPayCancel(true)
        }
    }

    /**
     * Shared cancel path. It hides loading, tracks the cancel, and on the player pop may show the
     * cancel-payment retention popup.
     */
    private fun onPayCancel(showRetentionPopup: Boolean) {
        LoadingDialogHelper.getInstance().dismiss()
        // 取消支付埋点
        trackPayEvent("payunlock_order_pay_cancel", currentGoods, exposureGoodType)
        callback?.onCancel()
        // The popup needs the unlock-content type, the caller allowing it, and an attached
        // activity.
        if (showRetentionPopup && TYPE_UNLOCK_CONTENT == showType && activity != null) {
            PopupManager.showPopupView(
                requireActivity(),
                PopupPosition.Player,
                listOf(PopupConditions.CancelPayment)
            )
        }
    }

    /**
     * The time the dialog was last dismissed. The default of now makes the elapsed time zero when
     * nothing is stored.
     */
    private fun savedCountdownMillis(): Long {
        return SpUtils.getLong(
            storageKey() + "_millis", System.currentTimeMillis()
        )
    }

    /**
     * Billing callback for the subscription list. It reads formatted prices from finishedProducts
     * and pricing phases from unFinishedProducts, then applies them on the UI thread.
     */
    private class SubscriptionPriceQueryCallback(dialogRef: WeakReference<PayGuideFragmentDialog>) : SkuDetailsListener {
        private val dialogRef = dialogRef

        override fun onResult(
            result: com.android.billingclient.api.BillingResult?,
            finishedProducts: Map<*, *>?,
            unFinishedProducts: Map<*, *>?
        ) {
            @Suppress("UNCHECKED_CAST") val priceMap = finishedProducts as Map<String, Value2<String, String>>?
            @Suppress("UNCHECKED_CAST") val phaseMap = unFinishedProducts as Map<String, PayPricingPhase>?
            val dialog = dialogRef.get() ?: return
            // Without a price map nothing is applied, even when phases are present.
            if (priceMap == null) return
            dialog.binding.rvSubscription.post {
                try {
                    dialog.applySkuPrices(priceMap, phaseMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Creates the server order for a small-member goods, or the upgrade order. The created order
     * comes back through rechargeLiveData, which starts the Google subscription.
     */
    private fun createSmallMemberOrder(goods: GoodItemBean) {
        // Clears third-party state, so tracking after this point reports a native payment.
        selectedPayWay = null
        lanlatiaSelected = false
        if (!GoogleServiceChecker.isAvailable(requireActivity())) {
            ToastUtil.showRes(R.string.google_service_is_not_available)
            return
        }
        LoadingDialogHelper.getInstance().show(requireActivity(), getString(R.string.loading_tips))
        this.currentGoods = goods
        // up_vip in upgrade mode, lite_pass otherwise.
        val goodType = smallMemberGoodsType()
        trackPayEvent("playunlock_pay_trigger", goods, goodType, false)
        if (isUpgrade()) {
            // The upgrade option is taken from the same index as the selected row, which relies on
            // upgradeGoods and the adapter list being in the same order.
            val selectedPosition = goodsAdapter.data.indexOfFirst { it.selected }.takeIf { it >= 0 } ?: 0
            val upgradeOption = upgradeGoods.getOrNull(selectedPosition) ?: return
            viewModel.upgradeSubscription(
                goods.id,
                currentGoodsId,
                upgradeOption.targetBenefitInfo?.subscriptionBenefitTypeId,
                upgradeOption.upgradeOfferConfigId,
                ownedSubscriptionToken,
                payScene()
            )
            return
        }
        // New small-member subscriptions use the plain recharge order with the pop's scene.
        viewModel.createRechargeOrder(goods.id, payScene())
    }

    /**
     * Creates the server order for single-goods mode. Its RECHARGING result then drives
     * startGooglePay through the recharge observer.
     */
    private fun createGoogleOrder(goods: GoodItemBean) {
        selectedPayWay = null
        lanlatiaSelected = false
        LoadingDialogHelper.getInstance().show(requireActivity(), getString(R.string.loading_tips))
        // Unlock-content pops attach the drama and episode to the order; other pops send only the
        // scene.
        if (TYPE_UNLOCK_CONTENT == showType) {
            viewModel.createRechargeOrderForDrama(goods.id, dramaId, episodeIndex, "PAY_ORDER_FROM_SCENE_PLAYER_POP")
        } else {
            viewModel.createRechargeOrder(
                goods.id,
                if (TYPE_HOMEPAGE == showType) "PAY_ORDER_FROM_SCENE_HOMEPAGE_POP" else "PAY_ORDER_FROM_SCENE_TOPUP_POP"
            )
        }
        // The goods type is vip, then exclusive_for_new_users, then coin, matching the types used
        // in initThirdPay.
        trackPayEvent(
            "playunlock_pay_trigger",
            goods,
            if (isVip()) "vip" else if (isNewUserExclusive()) "exclusive_for_new_users" else "coin",
            false
        )
        TrackManager.reportCheckout()
        // Drama id "0" is reported as no source.
        val from = if (dramaId == "0") "" else dramaId
        CampaignManager.reportPayTrigger(goods.price.toInt(), goods.id, from)
    }

    private fun startSmallMemberSubscribe(goods: GoodItemBean) {
        if (!GoogleServiceChecker.isAvailable(requireActivity())) {
            ToastUtil.showRes(R.string.google_service_is_not_available)
            onSmallMemberPayFailed()
            return
        }
        val purchaseRequestId = goods.orderNo
        val oldSubToken = if (isUpgrade()) ownedSubscriptionToken else null
        GooglePayUtils.getInstance().startSubscribe(
            requireActivity(),
            goods.iapProductId,
            goods.googlePayPlanId,
            goods.googleOfferId,
            purchaseRequestId,
            false,
            oldSubToken,
            object : ResultListener {
                override fun onError(code: Int, message: String) {
                    ToastUtil.showText(message)
                    onSmallMemberPayFailed()
                }

                // Submits with the purchase request id and the old token, so upgrades can be
                // linked to the replaced subscription. A parse error counts as a failure.
                override fun onComplete(result: String?, purchaseJson: String) {
                    try {
                        val json = JSONObject(purchaseJson)
                        viewModel.submitRecharge(
                            json.getString("productId"),
                            json.getString("purchaseToken"),
                            purchaseRequestId,
                            oldSubToken
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onSmallMemberPayFailed()
                    }
                }
            }
        )
    }

    /**
     * Saved under the bare storage key; the _millis and _day suffixes hold the other countdown
     * values.
     */
    private fun saveRemainingSeconds(seconds: Int) {
        SpUtils.putInt(storageKey(), seconds)
    }

    /**
     * Click event for the selected subscription row. third_party_payment is 1 only when that goods
     * already has a third-party tier attached.
     */
    private fun trackSmallMemberClick() {
        val good = selectedItem()?.goods
        val payload = JSONObject().apply {
            put("goods_id", good?.id)
            put("third_party_payment", if (good?.lanlatiaGoods == null) 0 else 1)
            put("drama_id", dramaId)
            put("campaign_name", CampaignManager.getCampaignName())
            put("showcase", showcase())
            put("goods_price", formatCents(good?.price))
        }
        ClickEventUtil.sendClickEvent("subscription_product_click", payload)
        pageInfo?.reportRechargeProductClick(good, null, trackPayWay(), null, dramaId)
    }

    /**
     * Click event for the single coin goods, using the same flag rule as the exposure events.
     */
    private fun trackCoinClick() {
        val good = currentGoods
        val payload = JSONObject()
        payload.put("goods_id", good?.id)
        payload.put("third_party_payment", thirdPartyPaymentFlag())
        payload.put("drama_id", dramaId)
        payload.put("campaign_name", CampaignManager.getCampaignName())
        payload.put("showcase", showcase())
        payload.put("goods_price", formatCents(good?.price))
        ClickEventUtil.sendClickEvent("coin_product_click", payload)
        pageInfo?.reportRechargeProductClick(currentGoods, null, trackPayWay(), null, dramaId)
    }

    /**
     * 是否走三方支付（埋点 third_party_payment）
     */
    private fun thirdPartyPaymentFlag(): Int {
        // Returns 1 for non-subscription goods once third-party pay is enabled, and for
        // subscription goods that have a third-party tier. Every other case returns 0, for example
        // a subscription without a tier, or coins before the pay ways have loaded.
        if (isVip() || !thirdPayEnabled) {
            if (currentGoods?.lanlatiaGoods == null || !isVip()) return 0
        }
        return 1
    }

    /**
     * Must be set after newInstance, because the callback is not kept in arguments.
     */
    fun setCallback(event: PayGuideCallback?) {
        this.callback = event
    }

    /**
     * Runs at the end of each onDismiss, after the pay managers are released.
     */
    fun setOnDismissListener(callback: (() -> Unit)?) {
        this.onDismissCallback = callback
    }

    fun setFinishOnDismiss(finish: Boolean) {
        finishOnDismiss = finish
    }

    fun setIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * 订阅成功，isThirdPay 为 true 时按三方价格上报
     */
    private fun onSubscribeSuccess(isThirdPay: Boolean) {
        // fee is in cents. For example, 1999 is reported as 1999 to the campaign and as 19.99 as
        // the purchase amount.
        currentGoods?.let { goods ->
            var fee = goods.price
            // A third-party purchase reports the third-party price when that price is above 0;
            // otherwise it reports the Google price.
            if (isThirdPay) {
                val lanlatiaPrice =
                    goods.lanlatiaGoods?.lanlatiaSubscriptionGoods?.price ?: 0.0
                if (lanlatiaPrice > 0.0) fee = lanlatiaPrice
            }
            val from = if (dramaId == "0") "" else dramaId
            CampaignManager.reportSubscribe(fee.toInt(), goods.id, from)
            TrackManager.reportPurchase((fee / 100).toFloat())
            ToastUtil.showRes(R.string.vip_subscribed)
            purchaseCompleted = true
            LoadingDialogHelper.getInstance().dismiss()
            callback?.onPaySuccess(false, false)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Same reporting as a subscription, but always with the Google price and the coin-purchase
     * campaign event.
     */
    private fun onCoinPaySuccess() {
        currentGoods?.let { goods ->
            val from = if (dramaId == "0") "" else dramaId
            CampaignManager.reportCoinPurchase(goods.price.toInt(), goods.id, from)
            ToastUtil.showRes(R.string.successfulpurchase)
            TrackManager.reportPurchase((goods.price / 100).toFloat())
            purchaseCompleted = true
            LoadingDialogHelper.getInstance().dismiss()
            callback?.onPaySuccess(false, false)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Shared failure path for single-goods mode. The dialog stays open, so the user can retry.
     */
    private fun onPayFailed() {
        LoadingDialogHelper.getInstance().dismiss()
        //取消支付埋点
        trackPayEvent("payunlock_order_pay_cancel", currentGoods, exposureGoodType)
        callback?.onFinish()
    }

    /**
     * Scales the first number in a formatted price and keeps the text around it, e.g. "$9.99" ×
     * 0.5 → "$5.00". A "." or "," before one or two trailing digits is the decimal mark and is
     * kept; null when no number is found.
     */
    private fun applyRatio(formatted: String?, ratio: Double): String? {
        // Example: "1.234,50 €" × 0.8 gives token "1.234,50", decimal mark ',' and amount 1234.5.
        // The scaled value 987.6 is written as "987,60", so the result is "987,60 €" and the
        // grouping mark is dropped.
        if (formatted.isNullOrEmpty()) return null
        val matcher = Pattern.compile("[0-9][0-9.,]*").matcher(formatted)
        if (!matcher.find()) return null
        val token = matcher.group()
        // A mark counts as decimal only when one or two digits follow it at the end of the token.
        // "1.234" therefore has no decimal mark.
        val sep = Regex("[.,](?=\\d{1,2}$)").find(token)?.value?.firstOrNull()
        val amount = parsePrice(token) ?: return null
        val decimals = if (sep != null) token.substringAfterLast(sep).length else 0
        // Keeps as many decimals as the original number had, and none when it had no decimal mark.
        var replacement = String.format(Locale.US, "%." + decimals + "f", amount * ratio)
        if (sep == ',') replacement = replacement.replace('.', ',')
        return formatted.substring(0, matcher.start()) + replacement + formatted.substring(matcher.end())
    }

    /**
     * Puts the clock text into the config template, then colors the first place where it appears
     * with a gradient.
     */
    private fun buildCountdownText(countdownText: String): CharSequence {
        val template = guideConfig?.countdownInfo.orEmpty()
        // Priority order: the default string resource for an empty template, the {countdown}
        // placeholder, a clock or seconds value already in the template, and otherwise the clock
        // appended after a space. For example, "Ends in 10:00" becomes "Ends in 04:59".
        val text = when {
            template.isEmpty() -> getString(R.string.pay_guide_offer_expires, countdownText)
            template.contains("{countdown}") -> template.replace("{countdown}", countdownText)
            countdownPattern.containsMatchIn(template) -> countdownPattern.replaceFirst(template, countdownText)
            else -> "$template $countdownText"
        }

        // If the text cannot be found, plain text is returned without a span.
        val highlightStart = text.indexOf(countdownText)
        if (highlightStart < 0) return text

        val highlightEnd = highlightStart + countdownText.length
        return SpannableString(text).apply {
            setSpan(
                GradientColorSpan(Color.parseColor("#FFFF00"), Color.parseColor("#3BFDCD")),
                highlightStart,
                highlightEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Click event for single subscription goods; the payload matches the coin click.
     */
    private fun trackSubscriptionClick() {
        val good = currentGoods
        val payload = JSONObject().apply {
            put("goods_id", good?.id)
            put("third_party_payment", thirdPartyPaymentFlag())
            put("drama_id", dramaId)
            put("campaign_name", CampaignManager.getCampaignName())
            put("showcase", showcase())
            put("goods_price", formatCents(good?.price))
        }
        ClickEventUtil.sendClickEvent("subscription_product_click", payload)
        pageInfo?.reportRechargeProductClick(currentGoods, null, trackPayWay(), null, dramaId)
    }

    /**
     * Exposure event for coin goods. It is sent once the wallet sheet has loaded its pay ways.
     */
    private fun trackCoinExposure() {
        val event = TrackManager.eventTracker()
        val good = currentGoods
        event.track(
            "coin_product_exposure",
            JSONObject().apply {
                put("goods_id", good?.id)
                put("third_party_payment", thirdPartyPaymentFlag())
                put("drama_id", dramaId)
                put("campaign_name", CampaignManager.getCampaignName())
                put("showcase", showcase())
                put("goods_price", formatCents(good?.price))
            }
        )
        pageInfo?.reportRechargeProductExposure(currentGoods, null, trackPayWay(), null, dramaId)
    }

    /**
     * Exposure event for single subscription goods, with the same trigger as the coin exposure.
     */
    private fun trackSubscriptionExposure() {
        val event = TrackManager.eventTracker()
        val good = currentGoods
        event.track(
            "subscription_product_exposure",
            JSONObject().apply {
                put("goods_id", good?.id)
                put("third_party_payment", thirdPartyPaymentFlag())
                put("drama_id", dramaId)
                put("campaign_name", CampaignManager.getCampaignName())
                put("showcase", showcase())
                put("goods_price", formatCents(good?.price))
            }
        )
        pageInfo?.reportRechargeProductExposure(currentGoods, null, trackPayWay(), null, dramaId)
    }

    /**
     * Sends one pop exposure for the selected row, then one product exposure for every row in the
     * list.
     */
    private fun trackSmallMemberExposure() {
        val item = selectedItem()
        val event = TrackManager.eventTracker()
        event.track(
            "payguide_pop_exposure",
            JSONObject().apply {
                put("goods_id", item?.goods?.id ?: "")
                put("goods_type", smallMemberGoodsType())
                put("showcase", showcase())
                put("campaign_name", CampaignManager.getPopCampaignName())
            }
        )
        // Each row uses its own third-party flag; thirdPartyPaymentFlag is not used here.
        goodsAdapter.data.forEach { goodsItem ->
            val goods = goodsItem.goods
            val ev = TrackManager.eventTracker()
            ev.track(
                "subscription_product_exposure",
                JSONObject().apply {
                    put("goods_id", goods?.id)
                    put("third_party_payment", if (goods?.lanlatiaGoods == null) 0 else 1)
                    put("drama_id", dramaId)
                    put("campaign_name", CampaignManager.getCampaignName())
                    put("showcase", showcase())
                    put("goods_price", formatCents(goods?.price))
                }
            )
            pageInfo?.reportRechargeProductExposure(goods, null, trackPayWay(), null, dramaId)
        }
    }

    /**
     * Takes the first number followed by %. Only 1 to 99 is accepted, so "Save 30%" gives 30 while
     * "0%", "100%" or no percent gives null.
     */
    private fun parseDiscountPercent(ratioText: String?): Int? {
        if (ratioText.isNullOrEmpty()) return null
        val v = Regex("(\\d+)\\s*%").find(ratioText)?.groupValues?.get(1)?.toIntOrNull() ?: return null
        return if (v in 1..99) v else null
    }

    /**
     * Finds the first price-like number and reads it as a Double, whatever its locale style.
     * "US$1,299.00" gives 1299.0, "1.234,50" gives 1234.5 and "1.234" gives 1234.0.
     */
    private fun parsePrice(text: String?): Double? {
        if (text.isNullOrEmpty()) return null
        val token = Regex("\\d{1,3}(?:,\\d{3})+(?:\\.\\d{1,2})?|\\d{1,3}(?:\\.\\d{3})+(?:,\\d{1,2})?|\\d+(?:[.,]\\d{1,2})?")
            .find(text)?.value ?: return null
        val sep = Regex("[.,](?=\\d{1,2}$)").find(token)?.value?.firstOrNull()
        // Everything before the decimal mark loses its grouping marks, and the mark itself becomes
        // '.'.
        val normalized = if (sep != null) {
            val idx = token.lastIndexOf(sep)
            token.substring(0, idx).replace(".", "").replace(",", "") + "." + token.substring(idx + 1)
        } else {
            token.replace(".", "").replace(",", "")
        }
        return normalized.toDoubleOrNull()
    }

    /**
     * Prefers the displayed price text. It falls back to the goods price in cents divided by 100,
     * and gives null only when there is no goods.
     */
    private fun currentPriceValue(): Double? {
        val priceStr = displayPrice()
        if (priceStr.isNotEmpty()) {
            return parsePrice(priceStr)
        }
        return currentGoods?.let { it.price / 100.0 }
    }

    /**
     * Day stamp compared by remainingSeconds to reset the countdown on a new day.
     */
    private fun today(): String {
        return System.currentTimeMillis().toDateString("yyyy:MM:dd").toString()
    }

    private fun saveToday() {
        SpUtils.putString(
            storageKey() + "_day",
            System.currentTimeMillis().toDateString("yyyy:MM:dd").toString()
        )
    }

    /**
     * The billing price when one has been synced, otherwise the cents price as "$x.xx". Null only
     * without goods.
     */
    private fun googlePriceText(): String? {
        val syncPrice = currentGoods?.syncPrices
        if (!syncPrice.isNullOrEmpty()) {
            return syncPrice
        }
        return currentGoods?.let {
            "$" + String.format(Locale.US, "%.2f", it.price / 100.0)
        }
    }

    /**
     * 查询已持有的订阅 token 后再创建升级订单
     */
    private fun queryOwnedTokenAndPay(goods: GoodItemBean) {
        // Needs Google services, then looks up the user's existing subscription token. Only a
        // non-empty token leads on to the upgrade order; a missing token shows a purchase failure.
        if (!GoogleServiceChecker.isAvailable(requireActivity())) {
            ToastUtil.showRes(R.string.google_service_is_not_available)
            return
        }
        LoadingDialogHelper.getInstance().show(requireActivity(), getString(R.string.loading_tips))
        GooglePayUtils.getInstance().queryOwnedSubscriptionToken(null) { token ->
            LoadingDialogHelper.getInstance().dismiss()
            // The lookup is async, so a dialog that has been detached in the meantime stops here.
            if (!isAdded) return@queryOwnedSubscriptionToken
            if (!token.isNullOrEmpty()) {
                ownedSubscriptionToken = token
                createSmallMemberOrder(goods)
                return@queryOwnedSubscriptionToken
            }
            ToastUtil.showRes(R.string.fail_purchase)
        }
    }

    /**
     * Both continue buttons show the same label: the upgrade or continue wording, with the
     * selected row's price when there is one.
     */
    private fun updateContinueText() {
        val continuePriceText = selectedItem()?.let { selectedItem ->
            selectedItem.goods?.let { continuePrice(selectedItem) }
        }
        val continueText = when {
            continuePriceText != null && isUpgrade() ->
                getString(R.string.subscription_upgrade_now_price, continuePriceText)
            continuePriceText != null ->
                getString(R.string.small_member_continue_price, continuePriceText)
            isUpgrade() -> getString(R.string.subscription_upgrade_now)
            else -> getString(R.string.small_member_continue)
        }
        binding.tvSubscriptionContinue.text = continueText
        binding.tvFloatingContinue.text = continueText
    }

    /**
     * Price for the continue label. Upgrades show the amount the chosen pay way will charge; new
     * subscriptions show the Google price scaled down to the cheaper third-party tier.
     */
    private fun continuePrice(item: SmallMemberGoodsItem): String {
        val originPriceCents = item.goods?.price?.toInt() ?: 0
        val upgradePriceCents = item.thirdPartyGoods?.price?.toInt() ?: 0

        if (isUpgrade()) {
            // 升级订阅且原支付方式为 LANLATIA 时，优先使用三方档位价格
            if (payWay == PAY_WAY_LANLATIA) {
                // Uses the third-party cents when positive, otherwise the Google cents; a coupon
                // may then lower it. For example, 1999 with no coupon gives "$19.99".
                var totalCents = upgradePriceCents.takeIf { it > 0 } ?: originPriceCents
                // 若三方接口返回含优惠（lanlatiaCouponInfo），显示优惠后总额
                item.offerInfo?.lanlatiaCouponInfo?.let { totalCents = it.discountedCents(totalCents) }
                return String.format(Locale.US, "$%.2f", totalCents / 100f)
            }
            // Native upgrades prefer the synced Google price, then the phase's formatted price,
            // then the cents.
            return item.goods?.syncPrices?.takeIf { it.isNotEmpty() }
                ?: item.goods?.originItem?.formattedPrice?.takeIf { it.isNotEmpty() }
                ?: String.format(Locale.US, "$%.2f", originPriceCents / 100f)
        } else {
            // 新开通订阅：有更低的三方档位时按比例显示折后价
            val hasDiscount = originPriceCents > 0 && upgradePriceCents in 1 until originPriceCents
            // The ratio of third-party to Google price, used only when the third-party price is
            // positive and lower.
            val discountPercent =
                if (hasDiscount) {
                    upgradePriceCents.toDouble() / originPriceCents
                } else {
                    1.0
                }
            val phase = item.goods?.originItem
            // The order is the other way round from upgrades: the phase's formatted price comes
            // before syncPrices.
            val formatted = phase?.formattedPrice?.takeIf { it.isNotEmpty() }
                ?: item.goods?.syncPrices?.takeIf { it.isNotEmpty() }
                ?: String.format(Locale.US, "$%.2f", originPriceCents / 100f)
            if (!hasDiscount) return formatted
            // Micros are cents times 10000. For example, 999 cents with no phase gives 9_990_000.
            val priceMicros = phase?.priceAmountMicros?.takeIf { it > 0L }
                ?: (originPriceCents * 10000L)
            // Example: 9_990_000 micros × (799 / 999) / 10000 gives 799 cents, shown as "$7.99"
            // when the formatted text has no number to scale.
            val discountedCents = (priceMicros * discountPercent / 10000L).toInt()
            return applyRatio(formatted, discountPercent)
                ?: String.format(Locale.US, "$%.2f", discountedCents / 100f)
        }
    }

    /**
     * Colors the first numberLength characters. The length is clamped to the text, so a longer
     * number cannot overrun it.
     */
    private fun highlightPrefix(text: String, numberLength: Int): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFF00")),
                0,
                numberLength.coerceIn(0, text.length),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Turns a pay-percent into an off-percent. 80 gives 20, and values outside 1..99 give 0, which
     * hides the benefit.
     */
    private fun offPercent(discountPercent: Int): Int {
        return if (discountPercent in 1..99) 100 - discountPercent else 0
    }

    /**
     * Everything before the first digit: "$4.99" gives "$" and "US$ 4.99" gives "US$ ". Text with
     * no digit gives null.
     */
    private fun currencyPrefix(text: String): String? {
        val digitIndex = text.indexOfFirst { it.isDigit() }
        return if (digitIndex >= 0) text.substring(0, digitIndex) else null
    }

    private fun updateOriginalPrice() {
        val originalPriceText = originalPriceText()
        val hasOriginalPrice = originalPriceText.isNotEmpty()
        binding.tvOriginalPrice.text = originalPriceText
        // INVISIBLE keeps the price layout steady when no original price applies.
        binding.tvOriginalPrice.visibility = if (hasOriginalPrice) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Example: 3725 seconds with hours gives "01:02:05", and 125 without hours gives "02:05".
     */
    private fun formatTime(totalSeconds: Int, showHours: Boolean): String {
        val secs = totalSeconds % 60
        return if (showHours) {
            val hours = totalSeconds / 3600
            val mins = (totalSeconds % 3600) / 60
            String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs)
        } else {
            // Without hours, minutes are not wrapped at 60.
            val mins = totalSeconds / 60
            String.format(Locale.US, "%02d:%02d", mins, secs)
        }
    }

    /**
     * Clears the saved seconds and dismissal time for the current key. The day stamp is kept.
     */
    private fun clearCountdown() {
        SpUtils.remove(storageKey() + "_millis")
        SpUtils.remove(storageKey())
    }

    /**
     * Shows the small-member list. The first row with goods is selected, the labels are filled,
     * billing prices are requested and exposure is tracked. An empty list dismisses the dialog.
     */
    private fun showSmallMemberGoods() {
        binding.tvSubscriptionTitle.text = getString(R.string.small_member_title)
        binding.tvSubscriptionTitle.isVisible = true
        binding.tvUpgradeSectionTitle.isVisible = false
        binding.tvSubscriptionSubtitle.isVisible = true
        binding.llUpgradeHeader.isVisible = false
        binding.flSubscriptionContinue.setBackgroundResource(R.drawable.bg_small_member_continue_btn)
        // memberMode false gives the plain small-member row style; upgrades set it to true.
        goodsAdapter.memberMode = false
        // Removes the height cap used in upgrade mode.
        binding.svSubscription.setMaxHeight(Int.MAX_VALUE)
        binding.flFloatingBottom.isVisible = false
        // Rows without goods are dropped, because every later step needs the goods.
        val smallMemberItems = smallMemberGoods.filter { it.goods != null }
        if (smallMemberItems.isEmpty()) {
            callback?.onDismiss()
            dismiss()
            return
        }
        updateBenefitIcons(smallMemberItems)
        smallMemberItems.forEachIndexed { index, item ->
            item.selected = index == 0
        }
        goodsAdapter.setList(smallMemberItems)
        updateContinueText()
        // Billing prices come back later through SubscriptionPriceQueryCallback, which redraws the
        // rows and the continue label.
        querySubscriptionPrices(smallMemberItems.mapNotNull { it.goods })
        trackSmallMemberExposure()
    }

    /**
     * Shows the upgrade list. It fetches the profile, fills the current-plan header, turns each
     * upgrade option into a row with third-party pricing, and sizes the list under a floating
     * continue bar. An empty list dismisses the dialog.
     */
    private fun showUpgradeGoods() {
        // The profile result reaches the userData observer, which can overwrite header values that
        // bindCurrentSubscription set below.
        viewModel.fetchUserProfile()
        binding.tvSubscriptionTitle.visibility = View.GONE
        binding.tvUpgradeSectionTitle.visibility = View.VISIBLE
        binding.tvUpgradeSectionTitle.text = getString(R.string.subscription_upgrade_title)
        binding.tvSubscriptionSubtitle.visibility = View.GONE
        binding.llBenefitIcons.visibility = View.GONE
        binding.flSubscriptionContinue.setBackgroundResource(R.drawable.bg_small_member_continue_btn)
        goodsAdapter.memberMode = true
        val data = upgradeListData
        bindCurrentSubscription(data?.currentSubscription)
        // Options without target goods are dropped before the index-aligned upgradeGoods list is
        // stored.
        val list = data?.upgradeGoodsList?.filter { it.targetGoods != null } ?: emptyList()
        if (list.isEmpty()) {
            callback?.onDismiss()
            dismiss()
            return
        }
        upgradeGoods = list
        currentGoodsId = data?.currentSubscription?.goodsId
        val items = list.mapIndexed { index, goods ->
            val targetGoods = goods.targetGoods
            // Offer-specific Google plan and offer ids replace the target goods' own ids, so the
            // subscription buys the upgrade offer.
            goods.offerInfo?.let { offerInfo ->
                offerInfo.googleBasePlanId?.takeIf { it.isNotEmpty() }?.let { targetGoods?.googlePayPlanId = it }
                offerInfo.googleOfferId?.takeIf { it.isNotEmpty() }?.let { targetGoods?.googleOfferId = it }
            }
            val thirdPartyTargetGoods = goods.thirdPartyTargetGoods
            // The third-party tier takes the Google name, and its discount is the share saved. For
            // example, 1999 against a third-party 1499 gives 0.25.
            if (targetGoods != null && thirdPartyTargetGoods != null) {
                thirdPartyTargetGoods.name = targetGoods.name
                val price = targetGoods.price
                val discount = if (price > 0.0) 1 - thirdPartyTargetGoods.price / price else 0.0
                targetGoods.lanlatiaGoods = LanlatiaGoodInfo(thirdPartyTargetGoods, discount, null)
            }
            // A target with an empty name uses the option's title.
            val name = targetGoods?.name?.takeIf { it.isNotEmpty() } ?: goods.title
            SmallMemberGoodsItem(
                targetGoods,
                thirdPartyTargetGoods,
                goods.targetBenefitInfo,
                goods.offerInfo,
                name,
                goods.description
            ).apply { selected = index == 0 }
        }
        goodsAdapter.setList(items)
        updateContinueText()
        querySubscriptionPrices(list.mapNotNull { it.targetGoods })
        trackSmallMemberExposure()
        // In upgrade mode the inline button and terms are replaced by the floating bottom bar.
        binding.flSubscriptionContinue.visibility = View.GONE
        binding.tvSubscriptionTerms.visibility = View.GONE
        binding.flFloatingBottom.visibility = View.VISIBLE
        // The scroll view is capped at the screen height minus the top gap from floatingMaxHeight.
        binding.svSubscription.setMaxHeight(floatingMaxHeight())
        // Runs on each layout pass until the list height settles, then removes itself.
        binding.rvSubscription.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // 列表高度限制为前两项，并为悬浮按钮留出底部空间
            override fun onGlobalLayout() {
                val rvSubscription = binding.rvSubscription
                val bottomHeight = binding.flFloatingBottom.height
                // It waits until at least one row and the floating bar have been measured.
                if (rvSubscription.childCount >= 1 && bottomHeight > 0) {
                    val first = rvSubscription.getChildAt(0) ?: return
                    rvSubscription.isNestedScrollingEnabled = true
                    // Bottom padding equal to the bar's height lets the last row scroll clear of
                    // the bar.
                    if (rvSubscription.paddingBottom != bottomHeight) {
                        rvSubscription.setPadding(
                            rvSubscription.paddingLeft, rvSubscription.paddingTop,
                            rvSubscription.paddingRight, bottomHeight
                        )
                    }
                    val second = rvSubscription.getChildAt(1)
                    // The height covers two rows and the gap between them, or one row, plus the
                    // bar. Rows beyond that scroll inside the list.
                    val targetHeight = if (second != null) {
                        val gap = (second.top - first.bottom).coerceAtLeast(0)
                        first.height + gap + second.height + bottomHeight
                    } else {
                        first.height + bottomHeight
                    }
                    val layoutParams = rvSubscription.layoutParams
                    // A changed height triggers another layout. The listener stays attached until
                    // a pass finds the height already correct.
                    if (layoutParams.height != targetHeight) {
                        layoutParams.height = targetHeight
                        rvSubscription.layoutParams = layoutParams
                        return
                    }
                    rvSubscription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Continue handler for both list modes. It tracks the click, then picks the third-party sheet,
     * the owned-token upgrade, or a direct small-member order.
     */
    private fun onSubscriptionContinue() {
        val item = selectedItem() ?: return
        val goods = item.goods ?: return
        trackSmallMemberClick()
        // The sheet's goods type is updated on every tap, because the mode is only known from the
        // config.
        thirdPayManager?.setGoodsType(smallMemberGoodsType())
        // For upgrades, PAY_WAY_LANLATIA subscribers must use the sheet. Other subscribers go
        // through the owned Google token.
        if (isUpgrade()) {
            // Lanlatia subscribers can only upgrade through the third-party sheet; missing
            // third-party goods block the upgrade.
            if (payWay == PAY_WAY_LANLATIA) {
                val thirdPartyGoods = item.thirdPartyGoods
                if (thirdPartyGoods == null) {
                    ToastUtil.showRes(R.string.small_member_upgrade_use_third_pay)
                    return
                }
                pendingGoods = goods
                val price = goods.price
                // Example: Google 1999 cents and third-party 1499 cents give a discount of 0.25. A
                // price of 0 gives no discount.
                val discount = if (price > 0.0) 1 - thirdPartyGoods.price / price else 0.0
                // The upgrade tier also carries the row's coupon info, so the sheet can show the
                // coupon price.
                goods.lanlatiaGoods = LanlatiaGoodInfo(
                    thirdPartyGoods, discount, null, item.offerInfo?.lanlatiaCouponInfo
                )
                thirdPayManager?.setFromScene(payScene())
                thirdPayManager?.setUpgradeMode(true)
                thirdPayManager?.setUpgradeUi(true)
                // Adds the upgrade order fields that the sheet sends when it creates its order.
                thirdPayManager?.setExtraParams(buildUpgradeParams())
                val manager = thirdPayManager
                if (manager != null) {
                    // An unused sheet in upgrade mode never falls back to a Google order.
                    manager.showPay(goods, true) { used ->
                        if (!used) ToastUtil.showRes(R.string.small_member_upgrade_use_third_pay)
                    }
                    return
                }
                ToastUtil.showRes(R.string.small_member_upgrade_use_third_pay)
                return
            }
            queryOwnedTokenAndPay(goods)
            return
        }
        // A new subscription with a third-party tier opens the sheet and falls back to a Google
        // order if the sheet reports it was not used. Rows without a tier order natively at once.
        val thirdPartyGoods = item.thirdPartyGoods
        if (thirdPartyGoods != null) {
            pendingGoods = goods
            val price = goods.price
            val discount = if (price > 0.0) 1 - thirdPartyGoods.price / price else 0.0
            goods.lanlatiaGoods = LanlatiaGoodInfo(thirdPartyGoods, discount, null)
            thirdPayManager?.setFromScene(payScene())
            thirdPayManager?.setUpgradeMode(false)
            thirdPayManager?.setUpgradeUi(false)
            val manager = thirdPayManager
            if (manager != null) {
                manager.showPay(goods, true) { used -> if (!used) createSmallMemberOrder(goods) }
                return
            }
            createSmallMemberOrder(goods)
            return
        }
        createSmallMemberOrder(goods)
    }

    /**
     * Shows the benefit icon row. Free episodes and discounts depend on the listed benefits, while
     * diamonds and early access are always shown.
     */
    private fun updateBenefitIcons(items: List<SmallMemberGoodsItem>) {
        val benefitInfos = items.mapNotNull { it.benefitInfo }
        // Counts as free episodes when any unlock mode ends in ALL or any unlock count is
        // positive.
        val hasFreeEpisodes = benefitInfos.any {
            it.dramaUnlockMode?.endsWith("ALL") == true || it.dramaUnlockCount > 0
        }
        val hasDiscounts = benefitInfos.any {
            it.regularBalanceUnlockDiscountPercent in 1..99 || it.extraBalanceUnlockDiscountPercent in 1..99
        }
        binding.llBenefitIcons.isVisible = true
        binding.tvBenefitFree.isVisible = hasFreeEpisodes
        binding.tvBenefitDiamonds.isVisible = true
        binding.tvBenefitDiscounts.isVisible = hasDiscounts
        binding.tvBenefitEarly.isVisible = true
    }

    /**
     * False when there is no current goods.
     */
    private fun isVip(): Boolean = currentGoods?.isVipBean() ?: false

    /**
     * Uses the stored cycle length, otherwise the ceiling of the day span from the summary's
     * timestamps or those of its benefitInfo. If start or end is missing, or end is not after
     * start, the result is 0.
     */
    private fun cycleDays(v: CurrentSubscriptionBenefitInfo): Int {
        return when {
            v.totalCycleDays > 0 -> v.totalCycleDays
            else -> {
                // Each bound falls back to benefitInfo on its own, so start and end may come from
                // different sources.
                val start = v.cycleStartUnixSecond.takeIf { it > 0L } ?: (v.benefitInfo?.cycleStartUnixSecond ?: 0L)
                val end = v.cycleEndUnixSecond.takeIf { it > 0L } ?: (v.benefitInfo?.cycleEndUnixSecond ?: 0L)
                if (start > 0L && end > start) ceil((end - start) / 86400.0).toInt() else 0
            }
        }
    }

    /**
     * Maps the benefit type code to a localized plan name by keyword. Missing codes and unknown
     * keywords fall back to the title, or to empty text.
     */
    private fun planName(v: CurrentSubscriptionBenefitInfo): String {
        // The code is taken from the summary first and its benefitInfo second, and is upper-cased
        // so the keyword checks ignore case.
        val code = v.subscriptionBenefitTypeCode?.uppercase(Locale.US) ?:
            v.benefitInfo?.subscriptionBenefitTypeCode?.uppercase(Locale.US) ?: return v.title ?: ""
        return getString(
            when {
                code.contains("WEEK") -> R.string.small_member_plan_weekly
                code.contains("MONTH") -> R.string.small_member_plan_monthly
                code.contains("QUARTER") -> R.string.small_member_plan_quarterly
                // HALF is checked before YEAR, so a half-year code does not match the yearly name.
                code.contains("HALF") -> R.string.small_member_plan_halfyear
                code.contains("YEAR") -> R.string.small_member_plan_yearly
                code.startsWith("SMALL") -> R.string.small_member_plan_lite
                else -> return v.title ?: ""
            }
        )
    }

    /**
     * Fills up to four benefit cells in order. Episodes always come first; diamonds and side-story
     * or main-series discounts are added only when positive. Unused cells are hidden.
     */
    private fun bindUpgradeBenefits(benefitInfo: SubscriptionBenefitInfo?) {
        val cells = listOf(
            binding.tvUpgradeBenefitEpisodes,
            binding.tvUpgradeBenefitDiamonds,
            binding.tvUpgradeBenefitSide,
            binding.tvUpgradeBenefitMain
        )

        // Entries are placed by position, not by cell name. Without diamonds, for example, the
        // side-story entry lands in the diamonds cell.
        val entries = buildList {
            add(
                R.drawable.ic_small_member_benefit_free to getString(
                    R.string.small_member_episodes_free, benefitInfo?.dramaUnlockCount ?: 0
                )
            )
            (benefitInfo?.giftDiamondAmount ?: 0).takeIf { it > 0 }?.let { diamonds ->
                add(R.drawable.ic_small_member_benefit_diamonds to getString(R.string.small_member_diamonds, diamonds))
            }
            offPercent(benefitInfo?.extraBalanceUnlockDiscountPercent ?: 0).takeIf { it > 0 }?.let { off ->
                add(R.drawable.ic_small_member_benefit_discounts to getString(R.string.small_member_off_side_stories, off))
            }
            offPercent(benefitInfo?.regularBalanceUnlockDiscountPercent ?: 0).takeIf { it > 0 }?.let { off ->
                add(R.drawable.ic_small_member_benefit_early to getString(R.string.small_member_off_main_series, off))
            }
        }

        // Extra cells are hidden and never left showing stale text.
        cells.forEachIndexed { index, cell ->
            val entry = entries.getOrNull(index)
            if (entry == null) {
                cell.isVisible = false
            } else {
                cell.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.first, 0, 0, 0)
                cell.text = entry.second
                cell.isVisible = true
            }
        }
    }

    /**
     * Puts server privileges into the four benefit cells by position. A missing or empty
     * description hides the cell, and each shown cell loads its icon from the privilege's URL.
     */
    private fun bindPrivileges(privileges: List<PrivilegeBean>) {
        listOf(
            binding.tvUpgradeBenefitEpisodes,
            binding.tvUpgradeBenefitDiamonds,
            binding.tvUpgradeBenefitSide,
            binding.tvUpgradeBenefitMain
        ).forEachIndexed { index, view ->
            val desc = privileges.getOrNull(index)?.desc
            if (!desc.isNullOrEmpty()) {
                view.text = desc
                view.visibility = View.VISIBLE
                loadBenefitIcon(view, privileges[index].icon)
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 加载小会员/升级订阅商品
     */
    private fun loadSubscriptionGoods() {
        // Upgrade mode wraps the config's current subscription and upgrade goods. Otherwise the
        // config's small-member goods are listed.
        if (isUpgrade()) {
            upgradeListData = SubscriptionUpgradeListData(
                guideConfig?.currentSubscription,
                guideConfig?.subscriptionUpgradeGoods
            )
            showUpgradeGoods()
            return
        }
        smallMemberGoods = guideConfig?.smallMemberSubscriptionGoods ?: emptyList()
        showSmallMemberGoods()
    }

    /**
     * Requests billing prices for the listed goods, sending offer tokens for those that have an
     * offer id.
     */
    private fun querySubscriptionPrices(goods: List<GoodItemBean>) {
        // Blank and repeated product ids are removed, and nothing is queried when none are left.
        val skuIds = goods.mapNotNull { it.iapProductId }.filter { it.isNotEmpty() }.distinct()
        if (skuIds.isEmpty()) return
        // Maps product id to offer id only when both are non-empty. An empty map is sent as null.
        val offerTokenMap = goods.mapNotNull { it.iapProductId?.takeIf { id -> id.isNotEmpty() }?.let { id -> it.googleOfferId?.takeIf { t -> t.isNotEmpty() }?.let { t -> id to t } } }.toMap()
            .takeIf { it.isNotEmpty() }
        GooglePayUtils.getInstance().querySkuDetails(
            true, skuIds, offerTokenMap, SubscriptionPriceQueryCallback(WeakReference(this))
        )
    }

    /**
     * Fills the upgrade header from the config's current subscription. Without one, the header is
     * hidden.
     */
    private fun bindCurrentSubscription(current: CurrentSubscriptionBenefitInfo?) {
        if (current == null) {
            binding.llUpgradeHeader.isVisible = false
            return
        }
        binding.llUpgradeHeader.isVisible = true
        binding.tvUpgradeCurrentName.text = planName(current)
        val nowTime = System.currentTimeMillis() / 1000
        // "expired" is always expired and "active" is always active. Any other status is expired
        // once the cycle end is not in the future.
        val isExpired = current.status == "expired" || (current.status != "active" && current.cycleEndUnixSecond <= nowTime)
        binding.tvUpgradeStatus.text =
            getString(if (isExpired) R.string.subscription_status_expired else R.string.subscription_status_active)
        // Prefers the server's price text, then purchase cents formatted as dollars, then empty
        // text.
        val displayPrice = when {
            !current.priceText.isNullOrEmpty() -> current.priceText
            current.purchasePriceCents > 0 -> String.format(Locale.US, "$%.2f", current.purchasePriceCents / 100f)
            else -> ""
        }
        binding.tvUpgradePrice.text = displayPrice
        val totalDays = cycleDays(current)
        // The plan counts as small-member when its type code, from the summary or its benefitInfo,
        // starts with SMALL.
        val isSmallMemberCurrent =
            (current.subscriptionBenefitTypeCode
                ?: current.benefitInfo?.subscriptionBenefitTypeCode)
                ?.startsWith("SMALL") == true
        // A limited unlock mode supplies the episode count when the summary has none.
        val totalUnlockDramaCount = when {
            current.totalUnlockDramaCount > 0 -> current.totalUnlockDramaCount
            current.benefitInfo?.dramaUnlockMode?.endsWith("LIMITED") == true ->
                current.benefitInfo?.dramaUnlockCount ?: 0
            else -> 0
        }
        // Small-member plans with a price and an episode count show price per episode. Others with
        // a price and a cycle show price per day. Otherwise the text reads "--" per day.
        binding.tvUpgradePerDay.text = when {
            isSmallMemberCurrent && current.purchasePriceCents > 0 && totalUnlockDramaCount > 0 -> {
                val perEpisodePrice = current.purchasePriceCents / 100f / totalUnlockDramaCount
                getString(
                    R.string.small_member_per_episode,
                    String.format(Locale.US, "$%.2f", perEpisodePrice)
                )
            }

            // Example: 2999 cents over 30 days gives 0.9997, shown as "$1.00".
            current.purchasePriceCents > 0 && totalDays > 0 -> {
                val dailyPrice = current.purchasePriceCents / 100f / totalDays
                getString(
                    R.string.subscription_per_day_price,
                    String.format(Locale.US, "$%.2f", dailyPrice)
                )
            }

            else -> getString(R.string.subscription_per_day_price, "--")
        }
        // Usage bars appear only for active plans. Expired plans hide the whole remaining block.
        if (!isExpired) {
            binding.llUpgradeRemaining.isVisible = true
            val remainingDays = if (current.cycleEndUnixSecond > nowTime) {
                ceil((current.cycleEndUnixSecond - nowTime) / 86400.0).toInt()
            } else {
                0
            }
            val safeTotalDays = maxOf(totalDays, 1)
            binding.tvUpgradeRemaining.isVisible = true
            binding.tvUpgradeRemaining.text =
                getString(R.string.subscription_remaining_days_only, remainingDays)
            binding.pbUpgradeRemainingDays.isVisible = true
            binding.pbUpgradeRemainingDays.max = safeTotalDays
            // Progress shows days used: a total of 7 with 3 remaining gives 4, clamped to the bar.
            binding.pbUpgradeRemainingDays.progress =
                (totalDays - remainingDays).coerceIn(0, safeTotalDays)
            // Episode usage is shown only for small-member plans, with both counts taken from the
            // same source.
            if (isSmallMemberCurrent) {
                val totalDrama = when {
                    current.totalUnlockDramaCount > 0 -> current.totalUnlockDramaCount
                    current.benefitInfo != null -> if (
                        current.benefitInfo?.dramaUnlockMode?.endsWith("LIMITED") == true
                    ) current.benefitInfo?.dramaUnlockCount ?: 0 else 0

                    else -> 0
                }
                // Remaining episodes come from the summary when it has a total, otherwise from
                // benefitInfo.
                val remainingDrama = when {
                    current.totalUnlockDramaCount > 0 -> current.remainingUnlockDramaCount
                    current.benefitInfo != null -> current.benefitInfo?.remainingDramaUnlockCount ?: 0
                    else -> 0
                }
                val usedDrama = (totalDrama - remainingDrama).coerceAtLeast(0)
                val safeTotalDrama = maxOf(totalDrama, 1)
                binding.tvUpgradeRemainingDramas.isVisible = true
                binding.tvUpgradeRemainingDramas.text = getString(
                    R.string.subscription_remaining_dramas,
                    remainingDrama,
                    totalDrama
                )
                binding.pbUpgradeRemainingDramas.isVisible = true
                binding.pbUpgradeRemainingDramas.max = safeTotalDrama
                binding.pbUpgradeRemainingDramas.progress =
                    usedDrama.coerceIn(0, safeTotalDrama)
            } else {
                binding.tvUpgradeRemainingDramas.isVisible = false
                binding.pbUpgradeRemainingDramas.isVisible = false
            }
        } else {
            binding.llUpgradeRemaining.isVisible = false
        }
        bindUpgradeBenefits(current.benefitInfo)
    }

    /**
     * Upgrade mode as decided by GuideSettings for the parsed config.
     */
    private fun isUpgrade(): Boolean = GuideSettings.isSubscriptionUpgrade(guideConfig)

    /**
     * 加载权益图标，用 tag 防止复用时图标错位
     */
    private fun loadBenefitIcon(tv: TextView, url: String?) {
        // Icons are drawn 20dp square, using the display density.
        val targetSize = (tv.resources.displayMetrics.density * 20).toInt()
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        // The URL is stored as a tag, so a load that finishes after the view has been given
        // another URL is discarded.
        tv.setTag(R.id.tvEpisodesFree, url)
        Glide.with(tv)
            .load(url)
            .into(object : CustomTarget<Drawable>(targetSize, targetSize) {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    // Only the load for the URL currently tagged sets the icon.
                    if (tv.getTag(R.id.tvEpisodesFree) == url) {
                        resource.setBounds(0, 0, targetSize, targetSize)
                        tv.setCompoundDrawablesRelative(resource, null, null, null)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Called on dismiss, so the time spent closed is taken off the countdown at the next opening.
     */
    private fun saveCountdownTime() {
        SpUtils.putLong(storageKey() + "_millis", System.currentTimeMillis())
    }

    /**
     * 展示价格：
     * - 优先使用 syncPrices；
     * - 为空时按 price（美分）格式化为 $XX.XX；
     * - 订阅商品优先使用三方/折扣价格。
     */
    private fun displayPrice(): String {
        // The fallback formats price cents as "$x.xx". For example, 499 becomes "$4.99".
        var syncPrice = currentGoods?.syncPrices.orEmpty()
        if (TextUtils.isEmpty(syncPrice)) {
            currentGoods?.let { goods ->
                val usd = (goods.price / 100f).toString()
                syncPrice = "$" + String.format(Locale.US, "%.2f", usd.toFloat())
            }
        }
        // Subscriptions show the third-party-adjusted price when they have a third-party tier, and
        // the config's discount price otherwise. The plain synced price is used when that result
        // is empty.
        if (isVip()) {
            val ap = if (currentGoods?.lanlatiaGoods != null) lanlatiaPriceText() else discountPriceText()
            if (ap.isNotEmpty()) return ap
        }
        return syncPrice
    }

    /**
     * 用户选择的商品
     */
    private fun selectedGoods(): GoodItemBean? {
        // The goods of the selected row, or of the first row when none is selected.
        val option = selectedItem()
        return option?.goods
    }

    /**
     * 订阅商品按三方价格折算后的展示价
     */
    private fun lanlatiaPriceText(): String {
        // Starts from the synced Google price, or the cents price, and passes it to
        // getDiscountedPrice with the share saved by the third-party tier.
        val syncPrice = currentGoods?.let { goods ->
            goods.syncPrices?.takeIf { it.isNotEmpty() }
                ?: String.format(Locale.US, "$%.2f", goods.price / 100f)
        } ?: ""
        if (isVip()) {
            // With no tier price, 1.0 is used, so the discount is almost the whole price.
            val lanlatiaPrice = currentGoods?.lanlatiaGoods?.lanlatiaSubscriptionGoods?.price ?: 1.0
            val discount = 1 - lanlatiaPrice / (currentGoods?.price ?: 1.0)
            return getDiscountedPrice(syncPrice, syncPrice, discount)
        }
        return syncPrice
    }

    /**
     * An empty config discount price hides the discount. Otherwise the Google price is shown, and
     * the config text only when there are no goods.
     */
    private fun discountPriceText(): String {
        val discountPrice = guideConfig?.discountPriceInfo.orEmpty()
        if (discountPrice.isEmpty()) return discountPrice
        return googlePriceText() ?: discountPrice
    }

    /**
     * Converts cents to a two-decimal amount: 999.0 gives "9.99" and null gives empty text.
     */
    private fun formatCents(price: Double?): String {
        if (price == null) return ""
        return String.format(Locale.US, "%.2f", (price / 100).toFloat())
    }

    /**
     * Ignores positions outside the list, then marks exactly one row as selected and refreshes the
     * label.
     */
    private fun selectPosition(position: Int) {
        val goodsData = goodsAdapter.data
        if (position !in goodsData.indices) return
        goodsData.forEachIndexed { index, item ->
            item.selected = index == position
        }
        goodsAdapter.notifyDataSetChanged()
        updateContinueText()
    }

    /**
     * 支付方式 methodCode 不是 purchase/native 时视为三方支付
     */
    private fun trackPayWay(): String? {
        // No selected pay way, or the purchase and native codes (in any case), count as native.
        val methodCode = selectedPayWay?.methodCode
        val isThirdParty = methodCode != null &&
                !(methodCode.equals("purchase", true) || methodCode.equals("native", true))
        return resolveRechargeTrackWay(methodCode, isThirdParty)
    }

    /**
     * Falls back to the first row so callers always get a row when the list is not empty.
     */
    private fun selectedItem(): SmallMemberGoodsItem? {
        val item = goodsAdapter.data.firstOrNull { it.selected }
        return item ?: goodsAdapter.data.firstOrNull()
    }

    /**
     * The default is today's stamp, so a key that has never been saved is treated as the same day.
     */
    private fun savedDay(): String {
        return SpUtils.getString(
            storageKey() + "_day",
            System.currentTimeMillis().toDateString("yyyy:MM:dd").toString()
        ) ?: today()
    }

    /**
     * Goods type used in tracking and in the sheet for list mode.
     */
    private fun smallMemberGoodsType(): String = if (isUpgrade()) "up_vip" else "lite_pass"

    /**
     * Copies the server order number and status onto the existing goods, so it keeps its config
     * plan and offer ids. Without current goods, the order bean itself is used.
     */
    private fun mergeOrderInfo(bean: GoodItemBean): GoodItemBean {
        val goods = currentGoods ?: return bean
        goods.orderNo = bean.orderNo
        goods.status = bean.status
        return goods
    }

    /**
     * Height cap for the upgrade scroll view: the screen height minus the 150 offset converted by
     * ScreenUtil.dpTopPx.
     */
    private fun floatingMaxHeight(): Int {
        val screenHeight = resources.displayMetrics.heightPixels
        val topPadding = ScreenUtil.dpTopPx(150f).toInt()
        return screenHeight - topPadding
    }

    /**
     * Fixed plan lengths for base small-member goods types. Any other type gives 0, which skips
     * the per-day price.
     */
    private fun goodsTypeDays(goodsType: String?): Int {
        return when (goodsType) {
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_WEEKLY" -> 7
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_MONTHLY" -> 30
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_QUARTERLY" -> 90
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_HALF_YEAR" -> 180
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_YEARLY" -> 365
            else -> 0
        }
    }

    /**
     * 计算倒计时剩余秒数，跨天后重新开始
     */
    private fun remainingSeconds(showTime: Int): Int {
        // On a new day, the stamp is saved, the stored countdown is cleared, and the full
        // configured time is returned.
        if (savedDay() != today()) {
            saveToday()
            clearCountdown()
            return showTime
        }
        // The day stamp is rewritten on every call, even on the same day.
        saveToday()
        val time = if (showTime > 0) {
            // A showTime of 0 or less turns the countdown off, whatever has been saved.
            SpUtils.getInt(storageKey(), showTime)
        } else 0
        // Seconds since the last dismissal. If the dialog is closed at 300 remaining and reopened
        // 20 seconds later, 280 remain.
        val spending = (System.currentTimeMillis() - savedCountdownMillis()) / 1000L
        // Negative or zero elapsed time, for example after a clock change, leaves the saved
        // seconds unchanged.
        val remaining = if (spending > 0L) (time - spending).toInt() else time
        return if (remaining > 0) remaining else 0
    }

    /**
     * The key joins type, goods id and configured seconds, for example
     * "RECHARGE_GUIDE_ITEM_TYPE_TOPUP_g1_600". Changing any of these starts a new countdown.
     */
    private fun storageKey(): String {
        val showType = this.showType
        val goodsId = currentGoods?.id ?: ""
        val countdown = guideConfig?.countdownSeconds ?: 0
        val base = "${showType}_${goodsId}_$countdown"
        // Adds the index as a suffix, for example "_2", only when the feature flag is on and the
        // index is 1 or more.
        return if (GuideSettings.isCountdownIndexEnabled() && selectedIndex >= 1) {
            "${base}_${selectedIndex}"
        } else {
            base
        }
    }

    /**
     * Works out an original price from the live price and writes it into the config's
     * original-price text. Without a usable live price or ratio, the config text is returned as
     * is.
     */
    private fun originalPriceText(): String {
        var originPrice = guideConfig?.originalPriceInfo.orEmpty()
        if (originPrice.isEmpty()) return originPrice
        val total = currentPriceValue() ?: return originPrice
        val original = parsePrice(guideConfig?.originalPriceInfo)
        val discount = parsePrice(guideConfig?.discountPriceInfo)
        // With both config prices, it scales the live price by their ratio: $4.50 with "$20.00"
        // and "$10.00" gives 9.00.
        val calculatedPrice = if (original != null && discount != null && discount > 0.0) {
            total * (original / discount)
        } else {
            // Otherwise it uses the discount percent: a live $5.60 with "30%" gives 5.60 / 0.7 =
            // 8.00.
            val discountPercent = parseDiscountPercent(guideConfig?.discountRatioInfo) ?: return originPrice
            total / (1 - discountPercent / 100.0)
        }
        // A result that is not finite or not positive leaves the config text unchanged.
        if (abs(calculatedPrice) <= Double.MAX_VALUE && calculatedPrice > 0.0) {
            val pricingData = pricePattern.find(originPrice)
            if (pricingData != null) {
                // Keeps the decimal mark of the config's number, so a comma-style text gets
                // "8,00".
                val decimal = Regex("[.,](?=\\d{1,2}$)").find(pricingData.value)?.value?.firstOrNull() ?: '.'
                val formatted = googlePriceText()
                if (formatted != null) {
                    // The currency prefix is taken from the Google price, so the original price
                    // matches the currency of the displayed price.
                    val symbol = currencyPrefix(formatted)
                    if (symbol != null) {
                        var price = String.format(Locale.US, "%.2f", calculatedPrice)
                        if (decimal == ',') price = price.replace('.', ',')
                        // Replaces the whole matched price, including its own currency prefix,
                        // with the new symbol and amount.
                        originPrice = originPrice.replaceRange(pricingData.range, symbol + price).toString()
                    }
                }
            }
        }
        return originPrice
    }

    /**
     * These pops restyle the system bars in onStart.
     */
    private fun isImmersivePop(): Boolean {
        return showType == TYPE_HOMEPAGE || showType == TYPE_UNLOCK_CONTENT
    }

    /**
     * True whenever the goods carries new-user-exclusive info.
     */
    private fun isNewUserExclusive(): Boolean = currentGoods?.newUserExclusiveInfo != null

    /**
     * The floating bar is shown only in upgrade mode, even after scrolling.
     */
    private fun updateFloatingBottom() {
        binding.flFloatingBottom.isVisible = isUpgrade()
    }

    /**
     * 升级订阅下单的附加参数
     */
    private fun buildUpgradeParams(): Map<String, String> {
        // Fields for the third-party upgrade order. The target benefit and offer come from the
        // upgrade option at the selected row's index, and absent values are left out.
        val selectedPosition = goodsAdapter.data.indexOfFirst { it.selected }.takeIf { it >= 0 } ?: 0
        val upgradeOption = upgradeGoods.getOrNull(selectedPosition)
        return buildMap {
            put("purchase_type", "SUBSCRIPTION_PURCHASE_TYPE_UPGRADE")
            currentGoodsId?.let { put("current_goods_id", it) }
            upgradeOption?.targetBenefitInfo?.subscriptionBenefitTypeId?.let {
                put("target_subscription_benefit_type_id", it)
            }
            upgradeOption?.upgradeOfferConfigId?.let {
                put("upgrade_offer_config_id", it)
            }
        }
    }

    /**
     * 谷歌展示文案
     */
    private fun updatePriceText() {
        // Builds the price line: the display price replaces the first price in the config's
        // discount text, and the numeric part is made large and bold with a gradient. An empty
        // display price clears the view.
        val priceText = displayPrice()
        if (priceText.isEmpty()) {
            binding.tvPrice.text = ""
            return
        }

        val guideText = guideConfig?.discountPriceInfo.orEmpty()
        // With no config text, or no price in it, the display price is shown alone.
        val priceMatch = guideText
            .takeIf { it.isNotEmpty() }
            ?.let { pricePattern.find(it) }
        val prefix =
            priceMatch
                ?.let {
                    guideText.replaceRange(
                        it.range,
                        priceText
                    ).toString()
                }
                ?: priceText
        // The display price is inserted whole at this offset, so offsets inside it shift by the
        // same amount.
        val prefixStart = priceMatch?.range?.first ?: 0

        val spannable = SpannableString(prefix)
        // Example: "Only $9.99 today" with price "$4.99" gives "Only $4.99 today". The match 0..4
        // in "$4.99" is moved to 5..10 and styled there.
        pricePattern.find(priceText)?.let { match ->
            spannable.setSpan(
                AbsoluteSizeSpan(com.blankj.utilcode.util.ConvertUtils.sp2px(34f)),
                prefixStart + match.range.first,
                prefixStart + match.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                CustomTypefaceSpan(boldTypeface),
                prefixStart + match.range.first,
                prefixStart + match.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvPrice.text = spannable
        binding.tvPrice.setTextGradient("#FFFF00", "#3BFDCD")
    }

    /**
     * Sets the price's top margin to 5dp, plus 20dp when requested, and skips a re-layout when the
     * margin is unchanged.
     */
    private fun updatePriceMargin(isSetTopMargin: Boolean) {
        val params = binding.tvPrice.layoutParams as? RelativeLayout.LayoutParams ?: return
        val topMargin = resources.getDimensionPixelOffset(R.dimen.dp_5) +
                if (isSetTopMargin) resources.getDimensionPixelOffset(R.dimen.dp_20) else 0
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin
            binding.tvPrice.layoutParams = params
        }
    }

    /**
     * Stores synced prices and pricing phases on every row goods found in the billing maps, then
     * redraws the rows and label once if anything changed.
     */
    private fun applySkuPrices(
        skuPriceMap: Map<String, Value2<String, String>>,
        phaseMap: Map<String, PayPricingPhase>?
    ) {
        var changed = false
        for (item in goodsAdapter.data) {
            val goods = item.goods ?: continue
            val iapProductId = goods.iapProductId ?: continue
            // The price map's v1 entry for the product is stored as syncPrices when it is not
            // empty.
            val price = skuPriceMap[iapProductId]?.v1
            if (!price.isNullOrEmpty()) {
                item.goods?.syncPrices = price
                changed = true
            }
            // The phase's origin is stored as originItem, which continuePrice reads for formatted
            // price and micros.
            val origin = phaseMap?.get(iapProductId)?.origin
            if (origin != null) {
                item.goods?.originItem = origin
                changed = true
            }
        }
        if (changed) {
            goodsAdapter.notifyDataSetChanged()
            updateContinueText()
        }
    }

    /**
     * Shows the countdown row and ticks once per second on the view's lifecycle, saving the
     * remaining seconds at each tick. When time runs out, 0 is saved and the row is hidden.
     */
    private fun startCountdown(totalSeconds: Int) {
        binding.llCountTimeLayout.visibility = View.VISIBLE
        // The format is fixed at the start. A countdown from 3600 or more keeps hours even below
        // an hour, as in "00:59:59".
        val showHours = totalSeconds >= 3600
        // Cancels any earlier loop, so only one writes the saved seconds.
        countdownJob?.cancel()
        countdownJob =
            viewLifecycleOwner.lifecycleScope.launch {
                var remainingSeconds = totalSeconds
                while (remainingSeconds > 0) {
                    binding.tvCountdown.text = buildCountdownText(formatTime(remainingSeconds, showHours))
                    // Saving every tick lets a later opening resume from the last shown value.
                    saveRemainingSeconds(remainingSeconds)
                    delay(1000L)
                    remainingSeconds--
                }
                saveRemainingSeconds(0)
                binding.llCountTimeLayout.visibility = View.INVISIBLE
            }
    }

    /**
     * Creates the single-goods pay sheet. It maps results onto the shared success, failure and
     * cancel handlers, records the picked pay way, and sends exposure tracking once pay ways have
     * loaded.
     */
    private fun initThirdPay() {
        val manager = ThirdPayNewUIManager(requireActivity())
        manager.setContainer(binding.flThirdPayContent)
        manager.setPayResultCallback(object : ThirdPayCallback {
            override fun onConfirmOrder(info: ThirdPayConfirmOrderInfo?, success: Boolean) {
                if (success) {
                    // A confirmed third-party order needs current goods. Subscriptions then report
                    // at the third-party price.
                    if (currentGoods == null) return
                    if (isVip()) {
                        onSubscribeSuccess(true)
                        return
                    }
                    onCoinPaySuccess()
                    return
                }
                ToastUtil.showRes(R.string.fail_purchase)
                onPayFailed()
            }

            override fun onOrderFailed(info: ThirdPayOrderInfo?) {
                ToastUtil.showRes(R.string.payment_cancelled)
                onPayCancel(false)
            }

            override fun onOrderCreated(info: ThirdPayOrderInfo) {
                lanlatiaSelected = true
                trackPayEvent(
                    "playunlock_pay_trigger",
                    currentGoods,
                    if (isVip()) "vip" else if (isNewUserExclusive()) "exclusive_for_new_users" else "coin",
                    true
                )
            }
        })
        // A native pay choice in the sheet creates the same Google order as the direct path.
        manager.setOnPayClickListener { _, _, goods ->
            if (goods != null) {
                createGoogleOrder(goods)
            }
        }
        manager.setPayWayListener(object : ThirdPayWayCallback {
            override fun onPayWaySelected(item: ThirdPayWayInfo, from: String) {
                selectedPayWay = item
            }
        })
        // Sets thirdPayEnabled before tracking, so the exposure events carry the resolved
        // third-party flag.
        manager.setOnPayWaysLoaded { enabled, _ ->
            thirdPayEnabled = enabled
            trackPayEvent(
                "payguide_pop_exposure",
                currentGoods,
                if (isVip()) "vip" else if (isNewUserExclusive()) "exclusive_for_new_users" else "coin"
            )
            if (isVip()) {
                trackSubscriptionExposure()
            } else {
                trackCoinExposure()
            }
        }
        thirdPayWalletManager = manager
    }
}
