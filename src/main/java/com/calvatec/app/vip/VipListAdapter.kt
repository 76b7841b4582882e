/*
 * Turns each GoodItemBean into a subscription card in a BaseQuickAdapter list, binding its title,
 * subtitle, privilege icons, price with discount badge, card background and click handler. It also
 * reports an analytics exposure for each card. The VipCardController in config supplies the style
 * flag, the listeners, the page index, the scene and the product id that every bind and report
 * reads. selectedPosition is shared by convert and the click handler: a click stores the tapped
 * position and rebinds the whole list, so each card compares itself against it again. Two dedupe
 * sets limit repeats: reportedExposureIds guards the analytics exposure event, and exposedIds
 * guards the listener exposure fired by reportExposureAt. Only setData fills items, so
 * isLanlatiaEnabled sees an empty list when data is loaded through setList directly.
 */
package com.calvatec.app.vip

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.campaign.CampaignManager
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.PrivilegeBean
import com.calvatec.app.R
import com.calvatec.app.databinding.ItemVipSubViewPrivilegeFlowBinding
import com.calvatec.app.util.ClickEventUtil
import com.galrabex.androidktx.core.getDiscountedPrice
import com.galrabex.androidktx.core.setTextGradient
import org.json.JSONObject
import pay.LanlatiaManager
import com.bumptech.glide.request.target.CustomTarget
import analytics.EventTracker2
import com.bumptech.glide.request.transition.Transition
import app.vip.card.VipCardController
import java.util.Locale
import kotlin.math.roundToInt

class VipListAdapter(resId: Int, card: VipCardController) :
    BaseQuickAdapter<GoodItemBean, BaseViewHolder>(resId) {

    /**
     * Controller that every bind consults for isNewStyle, the selection, click and exposure
     * listeners, and the page index, scene and product id put into reports.
     */
    private val config = card

    /**
     * Last list passed to setData; isLanlatiaEnabled is its only reader, and it stays null until
     * setData is first called.
     */
    var items: List<GoodItemBean>? = null
    /**
     * Adapter position of the highlighted card, starting at 0 so the first card is selected;
     * clearSelection sets -1, which a card found in the list never matches.
     */
    var selectedPosition: Int = 0
    /**
     * Read only when a card is clicked, where it gates the Lanlatia flag handed to the selection
     * listener.
     */
    var isEnabled: Boolean = true
    /**
     * Horizontal padding of the old-style price pill, converted once from 5dp to pixels.
     */
    private val dp5Padding = ScreenUtil.dpTopPx(5F).toInt()

    // ========== 事件追踪缓存 ==========
    private val reportedExposureIds = LinkedHashSet<String>()
    /**
     * Kept apart from reportedExposureIds so clearExposedIds can let listener exposures fire again
     * while analytics exposure events stay deduplicated.
     */
    private val exposedIds = LinkedHashSet<String>()

    /**
     * Fallback privilege list for items whose privilegeInfo is null or empty; when this is null as
     * well, such cards show no privilege views.
     */
    var defaultPrivileges: List<PrivilegeBean>? = null

    fun setEnabledState(isUse: Boolean) {
        this.isEnabled = isUse
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun clearExposedIds() {
        exposedIds.clear()
    }

    /**
     * Clears both dedupe sets, so the next binds report analytics exposures again and
     * reportExposureAt notifies the listener again.
     */
    fun resetExposure() {
        reportedExposureIds.clear()
        exposedIds.clear()
    }

    /**
     * Pushes the list-wide Lanlatia state into EventTracker2 after each setData; any exception is
     * swallowed so a tracking failure cannot interrupt loading the list.
     */
    fun syncTrackingState() {
        try {
            EventTracker2.getInstance().setLanlatiaEnabled(isLanlatiaEnabled())
        } catch (e: Exception) {
            // 忽略埋点异常
        }
    }

    override fun convert(holder: BaseViewHolder, item: GoodItemBean) {
        // The position comes from looking the item up in the adapter data rather than from the
        // holder, and it is used both for the selection check and for the click handler.
        val position = getItemPosition(item)
        holder.setText(R.id.tvVipTypeTitle, item.name)
        val tvSubTitle = holder.getView<TextView>(R.id.tvVipSubTitle)
        tvSubTitle.text = item.description
        // Views are recycled, so the new style clears any gradient shader left by an old-style
        // bind before it sets a flat color.
        if (config.isNewStyle()) {
            tvSubTitle.paint.shader = null
            tvSubTitle.setTextColor(Color.parseColor("#8064FF8C"))
        } else {
            tvSubTitle.setTextGradient("#FFFF00", "#00FFFF")
        }
        
        bindPrivileges(holder, item)
        bindPrice(holder, item)
        bindCardBackground(holder, position == selectedPosition, item, position)
        
        // ========== 曝光事件上报 ==========
        val rootView = holder.getView<View>(R.id.rootView)
        // Runs on every bind, but reportSubscriptionExposure sends at most one event per goods id
        // until resetExposure.
        reportSubscriptionExposure(rootView, item)
    }

    fun bindCardBackground(
        holder: BaseViewHolder,
        isSelect: Boolean,
        item: GoodItemBean,
        position: Int
    ) {
        val rootView = holder.getView<ConstraintLayout>(R.id.rootView)
        // The new style draws the background and selection border with image views inside the
        // card, while the old style paints the root layout's own background.
        if (config.isNewStyle()) {
            val ivCardBackground = holder.getView<android.widget.ImageView>(R.id.ivCardBackground)
            val ivSelectedBorder = holder.getView<android.widget.ImageView>(R.id.ivSelectedBorder)
            ivSelectedBorder.visibility = if (isSelect) View.VISIBLE else View.GONE
            holder.getView<TextView>(R.id.tvPrice)
                .setTextColor(context.getColor(if (isSelect) R.color.color_white else R.color.color_CCFFFFFF))
            val imageUrl = item.cardInfo?.let { cardInfo ->
                if (isSelect) cardInfo.selectedBackgroundImageUrl else cardInfo.unselectedBackgroundImageUrl
            }
            val placeholderRes = R.drawable.bg_vip

            // With no usable URL, any pending Glide request on the view is cleared so a late image
            // meant for a previous item cannot replace the placeholder.
            if (!imageUrl.isNullOrBlank()) {
                Glide.with(ivCardBackground)
                    .load(imageUrl)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .dontAnimate()
                    .into(ivCardBackground)
            } else {
                Glide.with(ivCardBackground).clear(ivCardBackground)
                ivCardBackground.setImageResource(placeholderRes)
            }
            bindClick(rootView, item, position)
        } else {
            (rootView.getTag(R.id.rootView) as? CardBackgroundTarget)?.let { Glide.with(context).clear(it) }
            rootView.setTag(R.id.rootView, null)
            val cardInfo = item.cardInfo
            if (cardInfo != null) {
                val selectedUrl = cardInfo.selectedBackgroundImageUrl
                val unselectedUrl = cardInfo.unselectedBackgroundImageUrl
                // A remote background is used only when both the selected and unselected URLs are
                // present; otherwise the local drawable chosen by goods type is used.
                if (!selectedUrl.isNullOrEmpty() && !unselectedUrl.isNullOrEmpty()) {
                    val urlToLoad = if (isSelect) selectedUrl else unselectedUrl
                    // The target keeps the item and the selection flag so it can fall back to the
                    // matching local drawable if the load fails.
                    val target = CardBackgroundTarget(rootView, this, item, isSelect)
                    rootView.setTag(R.id.rootView, target)
                    Glide.with(context)
                        .load(urlToLoad)
                        .into(target)
                } else {
                    rootView.setBackgroundResource(getCardBackgroundRes(item, isSelect))
                }
            } else {
                rootView.setBackgroundResource(getCardBackgroundRes(item, isSelect))
            }
            bindClick(rootView, item, position)
        }
    }

    /**
     * Glide target that sets the loaded drawable as the card's background and falls back to
     * getCardBackgroundRes on failure; clearing leaves the current background in place.
     */
    private class CardBackgroundTarget(
        private val layout: ConstraintLayout,
        private val adapter: VipListAdapter,
        private val bean: GoodItemBean,
        private val isSelect: Boolean
    ) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            layout.background = resource
        }
        
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            layout.setBackgroundResource(adapter.getCardBackgroundRes(bean, isSelect))
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * 绑定点击事件：更新选中项，通知选择与点击监听并上报点击
     */
    fun bindClick(
        itemView: ConstraintLayout,
        item: GoodItemBean,
        position: Int
    ) {
        itemView.setOnClickListener {
            Tracker.onClick(it)
            // The position is the one captured at bind time, and the full notify makes the
            // previously selected card redraw without its highlight.
            selectedPosition = position
            notifyDataSetChanged()
            val payWays = item.payWays
            val isLanlatiaPayMethod = payWays?.any { it.equals("PAY_WAY_LANLATIA", ignoreCase = true) } ?: false
            // The item counts as Lanlatia-capable if it has Lanlatia goods or lists the
            // Lanlatia pay way (case-insensitive); the listener gets true only when the adapter
            // is also enabled.
            val isLanlatiaEnabled = item.lanlatiaGoods != null || isLanlatiaPayMethod
            config.getSelectionListener()?.onItemSelected(itemView, position, item, isEnabled && isLanlatiaEnabled)
                
            reportSubscriptionClick(item)
            // Called after the selection listener and the click report, with the same page index
            // and scene used in the reports.
            config.getClickListener()?.onRechargeProductClick(item, config.getPageIndex(), config.getScene())
        }
    }

    /**
     * 绑定价格信息到UI，包含折扣展示逻辑
     */
    fun bindPrice(holder: BaseViewHolder, item: GoodItemBean) {
        val tvCrossOriginalPrice = holder.getView<TextView>(R.id.tvCrossOriginalPrice)
        if (config.isNewStyle()) {
            // OR-ing the flag leaves it set when it is already present, so rebinding a recycled
            // view does not change it.
            tvCrossOriginalPrice.paintFlags = tvCrossOriginalPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        }
        val tvPrice = holder.getView<TextView>(R.id.tvPrice)
        
        // Prices are divided by 100 and shown with two decimals, so 999 is shown as 9.99.
        val firstTimePurchasePrice: Double = item.firstTimePurchasePrice

        val disText: String = String.format(Locale.US, "%.2f", ("" + firstTimePurchasePrice / 100).toFloat())

        // A first-time price counts as a discount only when it is positive and below the regular
        // price; 0 or anything at or above the price is ignored.
        val hasFirstTimeDiscount = firstTimePurchasePrice > 0 && firstTimePurchasePrice < item.price

        // A non-empty syncPrices string is shown as it is. Otherwise the text is built from the
        // first-time price when it discounts, else from the regular price: with price 999 and a
        // first-time price of 499 it reads "$4.99".
        var disPrice: String? = item.syncPrices
        if (TextUtils.isEmpty(disPrice)) {
            val priceText = String.format(
                Locale.US, "%.2f",
                ("" + (if (hasFirstTimeDiscount) firstTimePurchasePrice else item.price) / 100).toFloat()
            )
            disPrice = "$" + priceText
        }

        // Lanlatia discounts apply only when the payment SDK reports support; otherwise the ratio
        // is forced to 0 so the else branch shows no discount.
        val lanlatiaRatio = if (LanlatiaManager.isPaySupported()) {
            item.lanlatiaGoods?.discountRatio ?: 0.0
        } else {
            0.0
        }

        // Defaults to the regular price, e.g. "$9.99", and is replaced by originItem's
        // formattedPrice when that is non-empty.
        var originalPriceText = String.format(Locale.US, "$%.2f", ("" + item.price / 100).toFloat())
        val originItem = item.originItem
        if (originItem != null) {
            val formattedPrice = originItem.formattedPrice!!
            if (!TextUtils.isEmpty(formattedPrice)) {
                originalPriceText = formattedPrice
            }
        }

        val discountPercentage: Int
        // A first-time discount takes priority over a Lanlatia discount, so both never show at
        // once.
        if (hasFirstTimeDiscount) {
            tvPrice.setBackgroundResource(0)
            tvCrossOriginalPrice.text = originalPriceText
            val priceDiff = item.price - item.firstTimePurchasePrice
            // The percentage is truncated: price 999 with a first-time price of 499 gives 500 /
            // 999 * 100 = 50.05, so the badge shows 50.
            discountPercentage = (priceDiff / item.price * 100).toInt()
            val offerItem = item.offerItem
            if (offerItem != null) {
                val offerPrice = offerItem.formattedPrice!!
                TextUtils.isEmpty(offerPrice)
            }
        } else if (lanlatiaRatio > 0) {
            val subGoods = item.lanlatiaGoods?.lanlatiaSubscriptionGoods
            val subPrice = subGoods?.price ?: 1.0
            // rate is the Lanlatia price over the regular price; 1 - rate is passed as the
            // discount fraction, e.g. 699 / 999 gives about 0.30.
            val rate = subPrice / item.price
            disPrice = disPrice?.getDiscountedPrice(disPrice, 1 - rate)
            // The badge comes from discountRatio, rounded (0.3 gives 30), while the displayed
            // price comes from the subscription goods price, so the two are worked out from
            // separate fields.
            discountPercentage = (100 * lanlatiaRatio).roundToInt()
            tvCrossOriginalPrice.text = originalPriceText
        } else {
            discountPercentage = 0
        }

        // The crossed-out price is hidden whenever the percentage is 0, including a first-time
        // discount under 1%, such as 1000 down to 995.
        tvCrossOriginalPrice.visibility = if (discountPercentage > 0) View.VISIBLE else View.GONE
        if (config.isNewStyle()) {
            tvPrice.setPadding(0, 0, 0, 0)
            tvPrice.setBackgroundResource(0)
        } else {
            tvPrice.setPadding(dp5Padding, 0, dp5Padding, 0)
            tvPrice.setBackgroundResource(R.drawable.bg_corner_18_00ff_ffff00)
        }
        // Set after the branches so the price text includes any Lanlatia change made above.
        tvPrice.text = disPrice
        
        bindDiscountTitle(holder, discountPercentage, item)
    }

    /**
     * The badge is shown for a discount of at least one percent or for a new-user item. In the new
     * style a new-user item with 30 reads new_user_only_tag plus " -30%"; in the old style a plain
     * 30% discount reads " -30%", with its leading space.
     */
    fun bindDiscountTitle(holder: BaseViewHolder, percentage: Int, item: GoodItemBean) {
        val tvDiscountTitle = holder.getView<TextView>(R.id.tvDiscountTitle)
        val isNewUser = item.isNewUserExclusive
        val newUserStr = context.getString(R.string.new_user_only_tag)
        
        tvDiscountTitle.visibility = if (percentage > 0 || isNewUser) View.VISIBLE else View.GONE
        
        if (config.isNewStyle()) {
            val discountStr = if (percentage >= 1) "-${percentage}%" else ""
            tvDiscountTitle.text = if (isNewUser) {
                newUserStr + if (discountStr.isNotEmpty()) " $discountStr" else ""
            } else {
                discountStr
            }
        } else {
            val newUserSuffix = if (isNewUser) newUserStr else ""
            tvDiscountTitle.text = newUserSuffix + (if (percentage >= 1) " -${percentage}%" else "")
        }
    }

    fun bindPrivileges(holder: BaseViewHolder, goodItemBean: GoodItemBean) {
        // Privilege views are added to this container, and the Flow with id flowContent lays them
        // out by the ids it references.
        val rootView = if (config.isNewStyle()) {
            holder.getView<ConstraintLayout>(R.id.privilegeContainer)
        } else {
            holder.getView<ConstraintLayout>(R.id.rootView)
        }
        val flow = holder.getView<Flow>(R.id.flowContent)
        
        // 清理上次绑定时添加的特权视图
        val idsToRemove = flow.referencedIds
        for (id in idsToRemove) {
            rootView.findViewById<View>(id)?.let { viewToRemove ->
                rootView.removeView(viewToRemove)
            }
        }
        
        val privilegeInfo = goodItemBean.privilegeInfo
        val finalPrivileges = if (privilegeInfo.isNullOrEmpty()) {
            defaultPrivileges
        } else {
            privilegeInfo
        }

        if (finalPrivileges != null) {
            // Ids are stored by list index, so the Flow arranges the privileges in list order.
            val privilegeID = IntArray(finalPrivileges.size)
            finalPrivileges.forEachIndexed { index, privilege ->
                val binding = if (!config.isNewStyle()) {
                    ItemVipSubViewPrivilegeFlowBinding.inflate(
                        LayoutInflater.from(context), rootView, false
                    )
                } else null

                val privilegeView = binding?.root ?: LayoutInflater.from(context).inflate(
                    R.layout.item_sku_ui_new_vip_privilege, rootView, false
                )

                val ivIcon = binding?.ivIcon ?: privilegeView.findViewById<ImageView>(R.id.iv_icon)
                val tvText = binding?.tvText ?: privilegeView.findViewById<TextView>(R.id.tv_text)
                // Each view needs its own id so the Flow can reference it and the next bind can
                // find and remove it.
                privilegeView.id = View.generateViewId()
                
                Glide.with(ivIcon)
                    .load(privilege.icon)
                    .into(ivIcon)
                    
                tvText.text = privilege.desc
                rootView.addView(privilegeView)
                privilegeID[index] = privilegeView.id
            }
            // Replaces the Flow's referenced ids with the views added in this bind.
            flow.setReferencedIds(privilegeID)
        }
    }

    fun setData(data: List<GoodItemBean>) {
        this.items = data
        setList(data)
        syncTrackingState()
    }

    /**
     * Goods types other than the three listed, including null, fall through to the yearly
     * drawables.
     */
    fun getCardBackgroundRes(item: GoodItemBean, isSelect: Boolean): Int {
        return when (item.goodsType) {
            "GOODS_TYPE_VIP_CONTINUOUS_WEEKLY" -> {
                if (isSelect) {
                    R.drawable.ic_item_vip_weekly_select_bg
                } else {
                    R.drawable.ic_item_vip_weekly_normal_bg
                }
            }
            "GOODS_TYPE_VIP_CONTINUOUS_QUARTERLY" -> {
                if (isSelect) {
                    R.drawable.ic_item_vip_season_select_bg
                } else {
                    R.drawable.ic_item_vip_season_normal_bg
                }
            }
            "GOODS_TYPE_VIP_CONTINUOUS_MONTHLY" -> {
                if (isSelect) {
                    R.drawable.ic_item_vip_monthly_select_bg
                } else {
                    R.drawable.ic_item_vip_monthly_normal_bg
                }
            }
            else -> { // 其他类型默认使用年度背景
                if (isSelect) {
                    R.drawable.ic_item_vip_year_select_bg
                } else {
                    R.drawable.ic_item_vip_year_normal_bg
                }
            }
        }
    }

    /**
     * Maps goods types to the subscription_type value in both reports, using the same yearly
     * fallback as getCardBackgroundRes.
     */
    fun getSubscriptionType(item: GoodItemBean): String {
        return when (item.goodsType) {
            "GOODS_TYPE_VIP_CONTINUOUS_WEEKLY" -> "weekly"
            "GOODS_TYPE_VIP_CONTINUOUS_QUARTERLY" -> "quarterly"
            "GOODS_TYPE_VIP_CONTINUOUS_MONTHLY" -> "monthly"
            else -> "yearly"
        }
    }

    /**
     * A null price gives an empty string; otherwise 1299.0 becomes "12.99".
     */
    private fun formatPrice(price: Double?): String {
        return if (price == null) "" else String.format(Locale.US, "%.2f", (price / 100).toFloat())
    }

    // ========== 事件追踪核心方法 ==========
    fun isLanlatiaEnabled(): Boolean {
        // Only the first item decides whether Lanlatia tracking is on for the whole list; an
        // empty list gives false.
        val onlyItem = items?.firstOrNull()
        // Needs both Lanlatia goods on the first item and payment support reported by
        // LanlatiaManager.
        return onlyItem?.lanlatiaGoods != null && LanlatiaManager.isPaySupported()
    }

    private fun reportSubscriptionExposure(itemView: View, item: GoodItemBean) {
        // 去重检查
        if (reportedExposureIds.contains(item.id)) {
            return
        }
        val tracker = EventTracker2.getInstance()
        val params = JSONObject().apply {
            put("goods_id", item.id)
            // 1 when the item carries Lanlatia goods, otherwise 0; the two third_goods fields
            // below are added only when subscription goods are present.
            put("third_party_payment", if (item.lanlatiaGoods != null) 1 else 0)
            put("drama_id", config.getPageIndex())
            put("campaign_name", CampaignManager.campContent)
            put("subscription_type", getSubscriptionType(item))
            put("showcase", config.getScene())
            put("goods_price", formatPrice(item.price))

            item.lanlatiaGoods?.let { salesGoods ->
                salesGoods.lanlatiaSubscriptionGoods?.let { subGoods ->
                    put("third_goods_price", formatPrice(subGoods.price))
                    put("third_goods_id", subGoods.id)
                }
            }

            // These flags come from comparing the controller's product id against two fixed scene
            // strings.
            put("support_unlock_all",
                config.getProductId() == "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL")
            put("support_low_price_booking",
                config.getProductId() == "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING")

            put("binding_unlock_type", "no_binding")
        }

        tracker.trackEvent("subscription_product_exposure", params)
        // The id is recorded only after trackEvent returns.
        reportedExposureIds.add(item.id)
    }

    /**
     * Click reports are not deduplicated, so every tap sends an event with the same fields as the
     * exposure report.
     */
    private fun reportSubscriptionClick(item: GoodItemBean) {
        val params = JSONObject().apply {
            put("goods_id", item.id)
            put("third_party_payment", if (item.lanlatiaGoods != null) 1 else 0)
            put("drama_id", config.getPageIndex())
            put("campaign_name", CampaignManager.campContent)
            put("subscription_type", getSubscriptionType(item))
            put("showcase", config.getScene())
            put("goods_price", formatPrice(item.price))
            item.lanlatiaGoods?.let { salesGoods ->
                salesGoods.lanlatiaSubscriptionGoods?.let { subGoods ->
                    put("third_goods_price", formatPrice(subGoods.price))
                    put("third_goods_id", subGoods.id)
                }
            }
            put("support_unlock_all",
                config.getProductId() == "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL")
            put("support_low_price_booking",
                config.getProductId() == "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING")
            put("binding_unlock_type", "no_binding")
        }
        ClickEventUtil.sendClickEvent("subscription_product_click", params)
    }

    fun reportExposureAt(position: Int) {
        // An out-of-range position gives null through getOrNull, so the call does nothing.
        val item = data.getOrNull(position)
        item?.let {
            if (exposedIds.contains(it.id)) {
                return
            }
            // The id is recorded before the listener is called, so each goods id reaches the
            // exposure listener once until clearExposedIds or resetExposure.
            exposedIds.add(it.id)
            config.getExposureListener()?.onRechargeProductExposure(
                it,
                config.getPageIndex(),
                config.getScene()
            )
        }
    }
}
