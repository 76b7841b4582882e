package com.calvatec.app.widget.pay

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.callback.ThirdPayCallback
import app.pay.callback.ThirdPayWayCallback
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.ViewThirdPayWayVerListItemBinding
import com.calvatec.app.databinding.ViewThirdPayWayVerListLayoutBinding
import com.calvatec.app.util.ThirdPayApi
import pay.LanlatiaManager
import pay.PayResultCallback
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Third-party (Lanlatia) payment for the wallet and the pay guide: loads the pay ways, shows the
 * vertical pay-way sheet in the host's container (Google Play on top, the third-party ways below),
 * creates the order, hands it to Lanlatia and confirms it with the server.
 * ThirdPayCallback: onOrderCreated when an order is created and payment starts, onOrderFailed when it
 * is cancelled, onConfirmOrder(info or null, paid) with the result (null info when nothing was confirmed).
 */
class ThirdPayNewUIManager(private val activity: ComponentActivity) {

    private val logTag = "ThirdPayNewUIManager"

    private val binding = ViewThirdPayWayVerListLayoutBinding.inflate(LayoutInflater.from(activity))
    private val adapter = PayWayAdapter()
    private val wayListLiveData = MutableLiveData<List<ThirdPayWayInfo>>()
    private val orderLiveData = MutableLiveData<ThirdPayOrderInfo?>()
    private val confirmLiveData = MutableLiveData<ThirdPayConfirmOrderInfo?>()

    private var container: FrameLayout? = null
    private var payWays: List<ThirdPayWayInfo> = emptyList()
    private var purchaseWay: ThirdPayWayInfo? = null
    private var selectedWay: ThirdPayWayInfo? = null
    private var currentGoods: GoodItemBean? = null
    private var vipOrder = false

    private var fromScene = ""
    private var dramaId: String? = null
    private var preorderType: String? = null
    private var episodeIndex = ""
    private var goodsType: String? = null
    private var upgradeMode = false
    private var upgradeUi = false
    private var extraParams: Map<String, Any> = emptyMap()
    private var successTitle: String? = null
    private var paidText: String? = null
    private var unpaidText: String? = null

    private var payCallback: ThirdPayCallback? = null
    private var payWayCallback: ThirdPayWayCallback? = null
    private var onPayClick: ((View, Boolean, GoodItemBean?) -> Unit)? = null
    private var onPayWaysLoaded: ((Boolean, List<ThirdPayWayInfo>) -> Unit)? = null

    init {
        binding.rvPayWayList.layoutManager = LinearLayoutManager(activity)
        binding.rvPayWayList.adapter = adapter
        binding.ivClose.setOnClickListener { dismiss() }
        binding.root.visibility = View.GONE
        wayListLiveData.observe(activity) { list ->
            // The synthetic "purchase" entry stands for Google Play, which the sheet shows on top.
            payWays = list.filter { it.methodCode != "purchase" }
            purchaseWay = list.firstOrNull { it.methodCode == "purchase" }
            onPayWaysLoaded?.invoke(payWays.isNotEmpty(), payWays)
        }
        orderLiveData.observe(activity) { order -> onOrder(order) }
        confirmLiveData.observe(activity) { info ->
            payCallback?.onConfirmOrder(info, info?.thirdPartyPaySuccess == true)
        }
    }

    /** Puts the sheet into the host's container and loads the pay ways. */
    fun attach(container: FrameLayout) {
        this.container = container
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        container.addView(binding.root)
        if (LanlatiaManager.isPaySupported()) {
            ThirdPayApi.requestThirdPayWayList(wayListLiveData)
        } else {
            wayListLiveData.postValue(emptyList())
        }
    }

    fun setContainer(container: FrameLayout) = attach(container)

    fun attachTo(container: FrameLayout) = attach(container)

    fun setOrderScene(scene: String) = setFromScene(scene)

    fun setOnNativePayListener(listener: (View, Boolean, GoodItemBean?) -> Unit) = setGooglePayHandler(listener)

    fun setThirdPayCallback(callback: ThirdPayCallback) = setPayCallback(callback)

    fun dismissPayDialog() = dismiss()

    /** Name of the pay way in use, null before one is chosen. */
    fun getPayMethodName(): String? = selectedWay?.methodNameEn

    fun setGooglePayHandler(handler: (View, Boolean, GoodItemBean?) -> Unit) {
        onPayClick = handler
    }

    fun setOnPayClickListener(listener: (View, Boolean, GoodItemBean?) -> Unit) = setGooglePayHandler(listener)

    fun setPayCallback(callback: ThirdPayCallback) {
        payCallback = callback
    }

    fun setPayResultCallback(callback: ThirdPayCallback) = setPayCallback(callback)

    fun setPayWayCallback(callback: ThirdPayWayCallback) {
        payWayCallback = callback
    }

    fun setPayWayListener(callback: ThirdPayWayCallback) = setPayWayCallback(callback)

    fun setOnPayWaysLoaded(listener: (Boolean, List<ThirdPayWayInfo>) -> Unit) {
        onPayWaysLoaded = listener
    }

    fun setFromScene(scene: String) {
        fromScene = scene
    }

    fun setDramaId(id: String?) {
        dramaId = id
    }

    fun setPreorderType(type: String?) {
        preorderType = type
    }

    fun setEpisodeIndex(index: String) {
        episodeIndex = index
    }

    fun setGoodsType(type: String?) {
        goodsType = type
    }

    fun setUpgradeMode(upgrade: Boolean) {
        upgradeMode = upgrade
    }

    /** An upgrade can only be paid through the third-party ways, so the Google Play row is hidden. */
    fun setUpgradeUi(upgrade: Boolean) {
        upgradeUi = upgrade
    }

    fun setExtraParams(params: Map<String, Any>) {
        extraParams = params
    }

    fun setResultTexts(title: String?, paid: String?, unpaid: String?) {
        successTitle = title
        paidText = paid
        unpaidText = unpaid
    }

    fun isVipOrder(): Boolean = vipOrder

    /** Method code of the pay way in use, null before one is chosen. */
    fun currentChannel(): String? = selectedWay?.methodCode

    /**
     * Shows the pay-way sheet for goods; done(false) when there is no third-party way (the caller
     * then pays through Google Play), done(true) once the sheet is up.
     */
    fun showPay(goods: GoodItemBean, isVip: Boolean, done: (Boolean) -> Unit) {
        if (payWays.isEmpty() || container == null) {
            done(false)
            return
        }
        currentGoods = goods
        vipOrder = isVip
        binding.purchaseItem.root.visibility = if (upgradeUi) View.GONE else View.VISIBLE
        binding.tvPurchaseTitle.visibility = binding.purchaseItem.root.visibility
        binding.purchaseItem.tvPayName.text = purchaseWay?.methodNameEn
        binding.purchaseItem.tvPrice.text = formatPrice(goods)
        binding.purchaseItem.tvDiscountTip.visibility = View.GONE
        binding.purchaseItem.ivIcon.setImageResource(R.drawable.ic_pay_purchase)
        binding.purchaseItem.root.setOnClickListener {
            dismiss()
            onPayClick?.invoke(it, isVip, goods)
        }
        val discount = goods.lanlatiaGoods?.discountRatio ?: 0.0
        binding.tvVipDiscount.visibility = if (isVip && discount > 0.0) View.VISIBLE else View.GONE
        binding.tvVipDiscount.text = "-${(discount * 100).roundToInt()}%"
        adapter.notifyDataSetChanged()
        container?.visibility = View.VISIBLE
        binding.root.visibility = View.VISIBLE
        done(true)
    }

    /** Creates the third-party order for item with method and pays it. */
    fun startPay(item: GoodItemBean, method: ThirdPayWayInfo, isVip: Boolean) {
        currentGoods = item
        vipOrder = isVip
        selectedWay = method
        // Goods with a third-party tier are ordered under that tier's id.
        val skuId = item.lanlatiaGoods?.lanlatiaSubscriptionGoods?.id ?: item.id
        val methodCode = method.methodCode ?: ""
        val params = if (upgradeMode) {
            ThirdPayApi.createThirdPayOrderParams(skuId, methodCode, fromScene, subscriptionPurchaseContext = extraParams)
        } else {
            ThirdPayApi.createThirdPayOrderParams(skuId, methodCode, fromScene, dramaId = dramaId ?: "", epIndex = episodeIndex, preorderType = preorderType)
        }
        goodsType?.let { (params["extra_info"] as? MutableMap<String, Any>)?.put("goods_type", it) }
        ThirdPayApi.createThirdPayOrder(params, orderLiveData, null)
        LogUtils.appDebugInfo(logTag, "startPay... params:$params")
    }

    private fun onOrder(order: ThirdPayOrderInfo?) {
        if (order == null || order.isOrderFail()) {
            payCallback?.onConfirmOrder(null, false)
            return
        }
        payCallback?.onOrderCreated(order)
        val code = selectedWay?.methodCode
        val result = NewPayResult()
        val checkoutUrl = order.checkoutUrl
        if (vipOrder && !TextUtils.isEmpty(checkoutUrl)) {
            LanlatiaManager.startVipPay(activity, code, checkoutUrl!!, order, { url ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }, result)
        } else {
            LanlatiaManager.startPay(
                ctx = activity,
                countryCode = selectedWay?.countries ?: "US",
                thirdPayOrderInfo = order,
                methods = if (code == null) emptyList() else listOf(code),
                callback = result
            )
        }
    }

    /** Hides the sheet. */
    fun dismiss() {
        binding.root.visibility = View.GONE
    }

    /** Hides the sheet and takes it out of the container; the manager's observers end with the host. */
    fun release() {
        dismiss()
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        payCallback = null
        payWayCallback = null
        onPayClick = null
        onPayWaysLoaded = null
    }

    private fun formatPrice(goods: GoodItemBean): String {
        if (!TextUtils.isEmpty(goods.syncPrices)) return goods.syncPrices
        return "$" + String.format(Locale.US, "%.2f", goods.price)
    }

    private inner class NewPayResult : PayResultCallback {
        override fun onPaySuccess(paymentId: String, orderInfo: ThirdPayOrderInfo) {
            val params = ThirdPayApi.createConfirmThirdPayOrderParams(
                orderInfo.orderNo ?: "", orderInfo.paymentIntentId ?: "", selectedWay?.methodCode ?: ""
            )
            ThirdPayApi.confirmThirdPayOrder(params, confirmLiveData)
        }

        override fun onPayError(errorMsg: String?, orderInfo: ThirdPayOrderInfo) {
            payCallback?.onConfirmOrder(null, false)
        }

        override fun onPayCancelled(orderInfo: ThirdPayOrderInfo) {
            payCallback?.onOrderFailed(orderInfo)
        }
    }

    private inner class PayWayAdapter : RecyclerView.Adapter<PayWayAdapter.Holder>() {

        inner class Holder(val item: ViewThirdPayWayVerListItemBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ViewThirdPayWayVerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = if (currentGoods == null) 0 else payWays.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val way = payWays[position]
            val goods = currentGoods ?: return
            holder.item.tvPayName.text = way.methodNameEn
            holder.item.tvPrice.text = formatPrice(goods.lanlatiaGoods?.lanlatiaSubscriptionGoods ?: goods)
            // Coin goods show the way's bonus ratio, e.g. 0.15 as "+15%".
            val ratio = way.ratio
            holder.item.tvDiscountTip.visibility = if (ratio > 0.0 && !vipOrder) View.VISIBLE else View.GONE
            holder.item.tvDiscountTip.text = "+${(ratio * 100).roundToInt()}%"
            holder.item.ivIcon.setImageResource(
                when (way.methodCode) {
                    "paypal" -> R.drawable.ic_pay_way_paypal
                    "venmo" -> R.drawable.ic_pay_way_venmo
                    "cash_app_pay" -> R.drawable.ic_pay_way_cash_app_pay
                    else -> R.drawable.ic_pay_way_card
                }
            )
            holder.item.root.setOnClickListener {
                payWayCallback?.onPayWaySelected(way, "sheet")
                dismiss()
                startPay(goods, way, vipOrder)
            }
        }
    }
}
