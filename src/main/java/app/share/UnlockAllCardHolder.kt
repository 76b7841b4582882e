/*
 * Drives one "unlock all" product card. It inflates one of two layouts based on vip, fills it from
 * an UnlockTopUpBinding, and reports click and exposure analytics. bind stores the binding, then
 * fills the texts, prices, label and background, attaches the click handler and reports exposure.
 * The selected flag decides which background is shown: a click sets it and reloads the background,
 * and deselect clears it. backgroundTarget holds the pending Glide load, so each new load cancels
 * the previous one. exposedGoodIds keeps repeated binds from logging the same goods twice until
 * clearExposures is called.
 */
package app.share

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import app.campaign.CampaignManager
import com.bumptech.glide.Glide
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.UnlockTopUpBinding
import com.calvatec.app.R
import com.calvatec.app.util.IRechargeProductClickListener
import com.calvatec.app.util.IRechargeProductExposureListener
import com.galrabex.androidktx.core.setTextGradient
import org.json.JSONObject
import analytics.EventTracker2
import java.util.Locale

class UnlockAllCardHolder(
    private val context: Context,
    private var scene: String,
    private val vip: Boolean
) {

    /**
     * Stays null until bind runs; before that, the methods that read goods through it do nothing.
     */
    private var binding: UnlockTopUpBinding? = null
    /**
     * Set true only by a card click and false only by deselect.
     */
    private var selected: Boolean = false

    // 当前商品
    private var goodsItem: GoodItemBean? = null

    //是否第三方支付拉起
    private var thirdPartyPayment: Boolean = false

    // 保存背景加载目标
    private var backgroundTarget: CustomTarget<Drawable>? = null

    /**
     * Sent as drama_id in both tracker events and passed to both listeners.
     */
    private var dramaId = "0"
    private var exposureListener: IRechargeProductExposureListener? = null
    private var clickListener: IRechargeProductClickListener? = null
    private var cardListener: UnlockCardClickListener? = null

    fun setDramaId(id: String) {
        this.dramaId = id
    }

    fun setClickListener(listener: IRechargeProductClickListener?) {
        clickListener = listener
    }

    fun setExposureListener(listener: IRechargeProductExposureListener?) {
        this.exposureListener = listener
    }

    fun setCardListener(listener: UnlockCardClickListener?) {
        this.cardListener = listener
    }

    fun setScene(scene: String) {
        this.scene = scene
    }

    /**
     * Notifies the exposure listener right away, which bypasses exposedGoodIds and sends no
     * tracker event.
     */
    fun setThirdPartyPayment(third: Boolean) {
        this.thirdPartyPayment = third
        // 如果已有商品，立即通知曝光监听
        binding?.goods?.let { goods ->
            exposureListener?.onRechargeProductExposure(goods, dramaId, scene)
        }
    }

    /**
     * Goods ids that have already produced an exposure event. When both ids are null, those goods
     * share one fallback key, so only the first of them is reported.
     */
    private val exposedGoodIds = mutableSetOf<String>()

    fun clearExposures() {
        exposedGoodIds.clear()
    }

    // 子视图
    private val itemView: View = LayoutInflater.from(context).inflate(
        if (vip) R.layout.item_sku_ui_new_unlock_all_card
        else R.layout.item_unlock_all_card, null, false
    )
    private val cardRoot: ConstraintLayout = itemView.findViewById(R.id.rootView)

    private val tvDiscountTitle: TextView = itemView.findViewById(R.id.tvDiscountTitle)

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubTitle)
    private val tvPriceLabel: TextView =
        itemView.findViewById(R.id.tvPrice)
    private val tvOriginIcons: TextView = itemView.findViewById(R.id.tvOriginIcons)
    private val tvNewIcons: TextView = itemView.findViewById(R.id.tvNewIcons)

    /**
     * Only the vip layout strikes through the original price.
     */
    init {
        if (vip) {
            // 设置删除线标志
            tvOriginIcons.paintFlags = tvOriginIcons.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    fun getItemView(): View = itemView

    /**
     * For vip, the default drawable plus a selection border in the foreground is set first, and
     * the image is then loaded over it. The vip path always uses the unselected image, because its
     * selection is shown by the border.
     */
    fun loadBackground(bean: GoodItemBean) {
        if (vip) {
            // 先清理之前的加载任务
            backgroundTarget?.let { Glide.with(context).clear(it) }
            backgroundTarget = null

            // 回退到默认布局样式
            updateBackground()
            // 选中时显示边框
            cardRoot.foreground = if (selected) ContextCompat.getDrawable(
                context,
                R.drawable.bg_sku_ui_vip_selected_border
            ) else null
        }
        // Without cardInfo the card keeps the plain drawable for the current selection state.
        val card = bean.cardInfo ?: run {
            updateBackground()
            return
        }

        // For example, a non-vip card after a click uses selectedBackgroundImageUrl, while a vip
        // card uses unselectedBackgroundImageUrl in both states.
        val backgroundImageUrl = when {
            vip -> card.unselectedBackgroundImageUrl
            selected -> card.selectedBackgroundImageUrl
            else -> card.unselectedBackgroundImageUrl
        }

        if (backgroundImageUrl.isNullOrBlank()) {
            updateBackground()
            return
        }
        // Cancels any earlier load, so a slow earlier image cannot replace the newer one when it
        // finishes.
        backgroundTarget?.let { Glide.with(context).clear(it) }
        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?,
            ) {
                cardRoot.background = resource
            }

            // Left empty, so the last background drawable stays on the card when Glide clears the
            // load.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            // On failure the card falls back to the local drawable for its current state.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                updateBackground()
            }
        }
        backgroundTarget = target
        Glide.with(context)
            .load(backgroundImageUrl)
            .into(target)
    }

    /**
     * If goods is null the card is hidden and nothing else runs, including the click handler and
     * exposure reporting.
     */
    fun bind(item: UnlockTopUpBinding) {
        binding = item
        val goods = item.goods

        goodsItem = item.goods

        if (goods == null) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        //文案
        bindTexts()

        bindSyncPrice(goods)

        // 绑定价格
        bindPrices(item)

        //活动标签
        bindLabel(item)

        // 加载背景
        loadBackground(goods)

        onBindComplete()

        // 点击处理
        bindClick(item, goods)

        // 曝光埋点
        reportExposure(item)
    }

    /**
     * Chooses the title from unlockScene. The subtitle uses description, or a default string when
     * it is null; if binding is null the subtitle is left unchanged.
     */
    fun bindTexts() {
        tvTitle.setText(
            if (binding?.unlockScene == "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING")
                R.string.unlock_all_discounted_pre_order
            else
                R.string.unlock_all
        )

        binding?.let {
            val desc = it.description
            if (desc != null) {
                tvSubtitle.text = desc
            } else {
                tvSubtitle.setText(R.string.unlock_all_discounted_price)
            }
        }
        // The vip branch clears any shader so the solid colour is what gets drawn.
        if (vip) {
            // 重置 Shader 和 颜色
            tvSubtitle.paint.shader = null
            tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.color_64FF8C))
        } else {
            // 绘制前设置渐变
            OneShotPreDrawListener.add(tvSubtitle) {
                tvSubtitle.setTextGradient("#FFFF00", "#00FFFF")
            }
        }
    }

    /**
     * Divides by 100 and keeps two decimals: 499.0 gives "4.99", and null gives "".
     */
    private fun formatPrice(price: Double?): String {
        if (price == null) return ""
        return String.format(Locale.US, "%.2f", (price / 100).toFloat())
    }

    /**
     * Order on click: the card listener, then click analytics, then selected is set and the
     * background reloaded with the goods held at click time.
     */
    fun bindClick(item: UnlockTopUpBinding, goodItem: GoodItemBean) {
        cardRoot.setOnClickListener {
            cardListener?.onCardClick(cardRoot, item, thirdPartyPayment)
            reportClick(item)
            selected = true
            binding?.goods?.let { loadBackground(it) }
        }
    }

    fun onBindComplete() {}

    /**
     * Logs coin_product_click and then notifies the click listener; does nothing if goods is null.
     * binding_unlock_type maps the two known fromScene values and reports "no_binding" for every
     * other value.
     */
    fun reportClick(binding: UnlockTopUpBinding) {
        binding.goods?.let { goods ->
            EventTracker2.getTracker().trackEvent("coin_product_click", JSONObject().apply {
                put("goods_id", goods.id)
                put("third_party_payment", if (thirdPartyPayment) 1 else 0)
                put("drama_id", dramaId)
                put("campaign_name", CampaignManager.instance.campContent)
                put("showcase", scene)
                put("goods_price", formatPrice(goods.price.toDouble()))
                put("support_unlock_all", binding.fromScene == "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL")
                put("support_low_price_booking", binding.fromScene == "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING")
                put("binding_unlock_type", when (binding.fromScene) {
                    "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL" -> "unlock_all"
                    "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING" -> "low_price_booking"
                    else -> "no_binding"
                })
            })
            clickListener?.onRechargeProductClick(goods, dramaId, scene)
        }
    }

    /**
     * Sends coin_product_exposure and the listener callback only for ids not seen yet. It uses
     * goods.id, falling back to binding.goodsId, so a rebind with the same goods reports nothing.
     */
    fun reportExposure(binding: UnlockTopUpBinding) {
        binding.goods?.let { goods ->
            val goodsId = goods.id ?: binding.goodsId ?: ""
            if (!exposedGoodIds.contains(goodsId)) {
                EventTracker2.getTracker().trackEvent("coin_product_exposure", JSONObject().apply {
                    put("goods_id", goods.id)
                    put("third_party_payment", if (thirdPartyPayment) 1 else 0)
                    put("drama_id", dramaId)
                    put("campaign_name", CampaignManager.instance.campContent)
                    put("showcase", scene)
                    put("goods_price", formatPrice(goods.price.toDouble()))
                    put("support_unlock_all", binding.fromScene == "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL")
                    put("support_low_price_booking", binding.fromScene == "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING")
                    put("binding_unlock_type", when (binding.fromScene) {
                        "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL" -> "unlock_all"
                        "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING" -> "low_price_booking"
                        else -> "no_binding"
                    })
                })
                exposureListener?.onRechargeProductExposure(goods, dramaId, scene)
                exposedGoodIds.add(goodsId)
            }
        }
    }

    /**
     * Shows syncPrices when it is not empty. Otherwise it formats price divided by 100 with a
     * dollar sign, so 999 becomes "$9.99".
     */
    fun bindSyncPrice(goods: GoodItemBean) {
        var price = goods.syncPrices
        if (TextUtils.isEmpty(price)) {
            val value = (goods.price / 100f)
            var formattedValue = String.format(Locale.US, "%.2f", value)
            formattedValue = "$$formattedValue"
            price = formattedValue
        }
        tvPriceLabel.text = price
    }

    /**
     * A null unlockPrice counts as 0 and shows blank text. The original price is shown only when
     * it is higher: 100 against 60 shows both, while 60 against 60 hides the original.
     */
    fun bindPrices(binding: UnlockTopUpBinding) {
        val unlockPrice = binding.unlockPrice ?: 0
        tvNewIcons.text = if (unlockPrice > 0) unlockPrice.toString() else ""
        val originalPrice = binding.originalPrice ?: 0

        if (originalPrice > unlockPrice) {
            tvOriginIcons.visibility = View.VISIBLE
            tvOriginIcons.text = originalPrice.toString()
        } else {
            tvOriginIcons.visibility = View.GONE
        }
    }

    fun bindLabel(binding: UnlockTopUpBinding) {
        // A null or empty label hides the discount title.
        tvDiscountTitle.visibility = if (binding.label.isNullOrEmpty()) {
            View.GONE
        } else {
            tvDiscountTitle.text = binding.label
            View.VISIBLE
        }
    }

    /**
     * vip always uses one drawable, because its selection is shown by the foreground border set in
     * loadBackground.
     */
    fun updateBackground() {
        cardRoot.setBackgroundResource(
            if (vip) R.drawable.bg_unlock
            else if (selected) R.drawable.bg_unlock_all_item_selected
            else R.drawable.bg_unlock_all_item_noselected
        )
    }

    /**
     * Swaps the goods in the stored binding and refreshes only the price and label views. Texts,
     * background, the click handler and exposure are left as they were. If bind has not run,
     * binding stays null and only the price label changes.
     */
    fun updateGoods(goods: GoodItemBean) {
        binding = binding?.copy(goods = goods)
        bindSyncPrice(goods)
        binding?.let {
            bindPrices(it)
            bindLabel(it)
        }
    }

    /**
     * Reloads the background so the card shows its unselected look.
     */
    fun deselect() {
        selected = false
        binding?.goods?.let {
            loadBackground(it)
        }
    }
}
