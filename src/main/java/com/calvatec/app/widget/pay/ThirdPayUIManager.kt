/*
 * Shows the available third-party payment methods as a horizontal list, turns a chosen method into
 * a server order, and hands that order to LanlatiaManager for payment. The constructor inflates
 * the view, wires the RecyclerView and starts observing three LiveData holders that ThirdPayApi
 * fills. attachToContainer stores the host container and, only when Lanlatia payment is supported,
 * requests the method list. After a tap sets selectedWayInfo, the caller runs createOrder or
 * createAiChatOrder, and the order observer starts payment with a PayCallback. On success that
 * callback calls confirmOrder, whose result reaches payOrderListener through confirmLiveData.
 */
package com.calvatec.app.widget.pay

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.callback.ThirdPayCallback
import app.pay.callback.ThirdPayWayCallback
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.ViewThirdPayWayListItemBinding
import com.calvatec.app.databinding.ViewThirdPayWayListLayoutBinding
import com.calvatec.app.util.ThirdPayApi
import pay.LanlatiaManager
import kotlin.math.roundToInt

/**
 * Builds and drives the horizontal list of third-party payment methods, creates orders and hands
 * them to Lanlatia for payment. The context must be both a LifecycleOwner and a
 * ComponentActivity, or the casts in observeLiveData and startPay throw.
 */
class ThirdPayUIManager(val context: Context, val aiMode: Boolean) {

    private val logTag = "ThirdPayUIManager"

    /**
     * Inflated with no parent, so the root stays detached until attachRootToContainer adds it to
     * the container.
     */
    private val binding = ViewThirdPayWayListLayoutBinding.inflate(LayoutInflater.from(context))
    private val payWayList: RecyclerView = binding.rvPayWayList
    private val adapter = ThirdPayWayAdapter()
    /**
     * ThirdPayApi posts results into these three holders; the observers set up in observeLiveData
     * react to each one.
     */
    private val wayListLiveData = MutableLiveData<List<ThirdPayWayInfo>>()
    private val orderLiveData = MutableLiveData<ThirdPayOrderInfo?>()
    private val confirmLiveData = MutableLiveData<ThirdPayConfirmOrderInfo?>()
    // Color resource for the item background; -1 leaves the layout's own background
    private var selectedIndex: Int = -1

    var container: FrameLayout? = null
    /**
     * Set only by an item tap and read when building order and confirm params, so an order created
     * before any tap sends an empty method code.
     */
    private var selectedWayInfo:ThirdPayWayInfo? = null

    private var itemClickListener: ThirdPayWayCallback? = null
    /**
     * Internal so PayCallback can report error and cancel results straight to the listener.
     */
    internal var payOrderListener :ThirdPayCallback? = null

    init {
        setupRecyclerView()
        observeLiveData()
        updateRootBackground()
    }

    private fun updateRootBackground() {
        if (aiMode) {
            binding.frRoot.setBackgroundColor(context.getColor(R.color.transparent))
        }
    }

    /**
     * The root is detached from any earlier parent first, because addView throws if a view already
     * has a parent.
     */
    private fun attachRootToContainer(visible: Boolean) {
        container?.visibility = if (visible) View.VISIBLE else View.GONE
        binding.root.parent?.let { oldParent ->
            (oldParent as? ViewGroup)?.removeView(binding.root)
        }
        container?.removeAllViews()
        container?.let {
            if (it.indexOfChild(binding.root) == -1) {
                it.addView(binding.root)
            }
        }
    }

    /**
     * Called by PayCallback after a successful payment; missing order number, intent id or method
     * code are sent as empty strings.
     */
    internal fun confirmOrder(orderInfo: ThirdPayOrderInfo) {
        val params = ThirdPayApi.createConfirmThirdPayOrderParams(
            orderInfo.orderNo?:"",
            orderInfo.paymentIntentId?:"",
            selectedWayInfo?.methodCode ?:""
        )
        ThirdPayApi.confirmThirdPayOrder(params, confirmLiveData)
        LogUtils.appDebugInfo(logTag,"configOrder... params:$params")
    }

    /**
     * Same flow as createOrder, but the params are built for an AI chat character rather than a
     * bot.
     */
    fun createAiChatOrder(skuId: String, aiChatCharacterId: String, fromScene: String) {
        val params = ThirdPayApi.createAiChatThirdPayOrderParams(
            skuId,
            selectedWayInfo?.methodCode?:"",
            fromScene,
            aiChatCharacterId
        )
        ThirdPayApi.createThirdPayOrder(params, orderLiveData, null)
        LogUtils.appDebugInfo(logTag,"createAiChatOrder... params:$params")
    }

    fun createOrder(skuId: String, botId: String, fromScene: String) {
        val params = ThirdPayApi.createThirdPayOrderParams(
            skuId,
            selectedWayInfo?.methodCode?:"",
            fromScene,
            botId
        )
        ThirdPayApi.createThirdPayOrder(params, orderLiveData, null)
        LogUtils.appDebugInfo(logTag,"createOrder... params:$params")
    }

    /**
     * Returns false for null and for the "purchase" method code; every other code counts as
     * payable.
     */
    fun isPayable(info: ThirdPayWayInfo?): Boolean {
        info ?: return false
        return info.methodCode != "purchase"
    }

    fun requestData() {
        ThirdPayApi.requestThirdPayWayList(wayListLiveData)
        LogUtils.appDebugInfo(logTag,"requestData...")
    }

    fun setItemClickListener(listener: ThirdPayWayCallback) {
        itemClickListener = listener
    }

    fun setPayOrderListener(listener: ThirdPayCallback) {
        payOrderListener = listener
    }

    /**
     * The container must be stored before the request, because the way-list observer attaches the
     * root to it.
     */
    fun attachToContainer(container: FrameLayout) {
        this.container = container
        if (LanlatiaManager.isPaySupported()) {
            requestData()
        }
    }

    private fun observeLiveData() {
        // An empty list hides the container with GONE; a non-empty one shows it and rebinds the
        // adapter.
        wayListLiveData.observe(context as LifecycleOwner) { dataList ->
            attachRootToContainer(dataList.isNotEmpty())
            adapter.setData(dataList)
        }
        orderLiveData.observe(context) { orderInfo ->
            if (orderInfo == null || orderInfo.isOrderFail()) {
                payOrderListener?.onOrderFailed(orderInfo)
                return@observe
            }
            payOrderListener?.onOrderCreated(orderInfo)
            orderInfo?.let {
                // Country falls back to "US" when no method is selected or it has no countries; a
                // null method code passes an empty method list, otherwise the list holds just the
                // selected code.
                LanlatiaManager.startPay(
                    ctx = context as ComponentActivity,
                    countryCode = selectedWayInfo?.countries ?: "US",
                    thirdPayOrderInfo = it,
                    methods = if (selectedWayInfo?.methodCode == null) emptyList() else listOf(selectedWayInfo?.methodCode ?: "card"),
                    callback = PayCallback(this@ThirdPayUIManager)
                )
            }
        }

        // A null confirm result is reported as failure, any non-null one as success.
        confirmLiveData.observe(context) { confirmOrderInfo ->
            payOrderListener?.onConfirmOrder(confirmOrderInfo, confirmOrderInfo != null)
        }
    }

    private fun setupRecyclerView() {
        payWayList.apply {
            adapter = this@ThirdPayUIManager.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // With no item animator, rebinding every item after a tap redraws without change
            // animations.
            itemAnimator = null
        }
    }

    inner class ThirdPayWayAdapter : RecyclerView.Adapter<ThirdPayWayViewHolder>() {

        private var wayList: List<ThirdPayWayInfo> = emptyList()
        /**
         * Starts at 0, so the first item is drawn as selected before any tap, though
         * selectedWayInfo stays null until one.
         */
        private var selectedPosition = 0

        fun setData(dramas: List<ThirdPayWayInfo>?) {
            this.wayList = dramas ?: emptyList()
            // The new list may differ in length from the old one, so the whole list is redrawn.
            notifyDataSetChanged()
        }

        fun getData() = wayList
        fun getSelectedPosition() = selectedPosition
        fun setSelectedPosition(index: Int) {
            selectedPosition = index
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThirdPayWayViewHolder  {
            val binding = ViewThirdPayWayListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ThirdPayWayViewHolder(binding)
        }

        override fun getItemCount(): Int = wayList.size

        override fun onBindViewHolder(holder: ThirdPayWayViewHolder, position: Int) {
            holder.bindItem(wayList[position], position)
        }
    }

    inner class ThirdPayWayViewHolder(val binding: ViewThirdPayWayListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bindItem(item: ThirdPayWayInfo, position: Int) {
            binding.apply {

                if (selectedIndex != -1) {
                    flRoot.setBackgroundColor(context.getColor(selectedIndex))
                }
                // In aiMode this runs after the colour above, so the transparent background always
                // wins.
                if (aiMode){
                    flRoot.setBackgroundColor(context.getColor(R.color.transparent))
                }
                // Held in the adapter rather than the holder, so each rebind reads the current
                // selection.
                if (adapter.getSelectedPosition() == position) {
                    llItemView.setBackgroundResource(
                        if (aiMode) R.drawable.view_ai_third_pay_way_item_bg else R.drawable.view_third_pay_way_item_bg
                    )
                } else {
                    llItemView.setBackgroundResource(
                        if (aiMode) R.drawable.view_ai_third_pay_way_item_noselect_bg else R.drawable.view_third_pay_way_item_noselect_bg
                    )
                }
                ivIcon.setImageResource(getIconRes(item.methodCode ?: ""))

                tvName.text = item.methodNameEn

                val ratio = item.ratio
                // The tag shows a bonus ratio as a whole percentage, rounded: 0.15 gives "+15%",
                // 0.29 gives "+29%". A zero ratio or aiMode hides it.
                if (ratio == 0.0 || aiMode) {
                    llTag.visibility = View.GONE
                } else {
                    llTag.visibility = View.VISIBLE
                    tvRatio.text ="+${(item.ratio * 100).roundToInt()}%"
                }

                // The listener keeps the position from bind time; the adapter rebinds on data
                // change, so it stays current.
                root.setOnClickListener {
                    Tracker.onClick(it)
                    adapter.setSelectedPosition(position)
                    // The whole range is rebound so both the old and new selection redraw their
                    // backgrounds.
                    adapter.notifyItemRangeChanged(0, adapter.getData().size)
                    selectedWayInfo = item
                    itemClickListener?.onPayWaySelected(item,"")
                    LogUtils.appDebugInfo(logTag,"onItemClick: ${"info"}:$item")
                }

                // Holders are recycled, so marginStart is reset to 0 for every item except the
                // first one outside aiMode, which gets 15dp.
                val layoutParams = flRoot.layoutParams as RecyclerView.LayoutParams
                if (position == 0 && !aiMode) {
                    layoutParams.marginStart = ScreenUtil.dpTopPx(15f).toInt()
                } else {
                    layoutParams.marginStart = 0
                }
            }
        }

        /**
         * Unknown or empty method codes fall back to the card icon.
         */
        private fun getIconRes(payMethodCode: String): Int {
            return when (payMethodCode) {
                "card" -> R.drawable.ic_pay_way_card
                "paypal" -> R.drawable.ic_pay_way_paypal
                "venmo" -> R.drawable.ic_pay_way_venmo
                "cash_app_pay" -> R.drawable.ic_pay_way_cash_app_pay
                "purchase" -> R.drawable.ic_pay_purchase
                else -> R.drawable.ic_pay_way_card
            }
        }
    }
}
