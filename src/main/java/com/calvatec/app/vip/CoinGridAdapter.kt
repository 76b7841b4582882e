/*
 * Shows coin-pack products in a grid with their coins, bonus, price and bonus percentage, and
 * tracks one selected row plus a third-party-payment flag that both reach the listeners and
 * analytics. convert handles all per-row work: it draws the row, wires the click that selects it
 * and notifies the card's listeners, and sends an exposure event once per item id. onItemExposed
 * is a separate listener-side exposure path with its own id set, so the two can be reset
 * independently. setData keeps the list so that applyThirdPartyRatio can later rewrite each item's
 * third-party bonus fields in place and redraw.
 */
package com.calvatec.app.vip

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.campaign.CampaignManager
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.calvatec.app.R
import com.calvatec.app.util.ClickEventUtil
import org.json.JSONObject
import analytics.EventTracker2
import app.vip.card.CoinCardController
import java.util.Locale

/**
 * 金币网格适配器：支持选中态、第三方标记、曝光与点击上报
 */
class CoinGridAdapter(
    layoutResId: Int,
    private val card: CoinCardController
) : BaseQuickAdapter<GoodItemBean, BaseViewHolder>(layoutResId) {

    /**
     * NO_POSITION means nothing is selected; every row compares its own position against this
     * value while binding.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Ids already sent as coin_product_exposure; reportExposure skips them, so rebinding a row
     * does not send the event again.
     */
    private val reportedExposureIds = mutableSetOf<String>()
    /**
     * Ids already passed to the exposure listener by onItemExposed; both clearNotifiedExposures
     * and resetExposureRecords empty it.
     */
    private val notifiedExposureIds = mutableSetOf<String>()
    /**
     * The list given to setData, kept so applyThirdPartyRatio can update its items; null until
     * setData is called.
     */
    private var goodItems: List<GoodItemBean>? = null
    private var thirdPartyPayment = false

    /** 格式化价格（分 -> 元） */
    private fun formatPrice(price: Double?): String {
        if (price == null) return ""
        // Treats the value as cents, so 499.0 becomes 4.99, with the decimal separator following
        // the device locale rather than Locale.US as in convert.
        return String.format(Locale.getDefault(), "%.2f", (price / 100).toFloat())
    }

    /** 清除选中态 */
    fun clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION
        // The whole list is redrawn because any row may still show the old selection styling.
        notifyDataSetChanged()
    }

    /** 重置上报记录 */
    fun resetExposureRecords() {
        reportedExposureIds.clear()
        notifiedExposureIds.clear()
    }

    override fun convert(holder: BaseViewHolder, item: GoodItemBean) {
        val bg = holder.getView<View>(R.id.rootView)
        // The position is looked up once per bind and captured by the click listener below.
        val position = getItemPosition(item)
        bg.setOnClickListener {
            Tracker.onClick(it)
            selectedPosition = position
            // Redraws all rows so the previously selected one loses its highlight before the
            // listeners run.
            notifyDataSetChanged()
            // Listeners receive whatever thirdPartyPayment flag setThirdPartyPayment last set.
            card.getSelectionListener()?.onItemClick(bg, position, item, thirdPartyPayment)
            reportClick(item)
            card.getClickListener()?.onRechargeProductClick(item, card.getPageIndex(), card.getScene())
        }
        // thirdGiftBonus comes from applyThirdPartyRatio; for example, giftBonus 100 plus
        // thirdGiftBonus 20 shows +120, and a total of 0 hides the label.
        val bonus = item.giftBonus + item.thirdGiftBonus
        holder.setText(R.id.coins_text, String.format(Locale.US,"%d", item.getCoins()))
        holder.getView<TextView>(R.id.bonus_text).visibility = if (bonus > 0) View.VISIBLE else View.GONE
        holder.setText(R.id.bonus_text, if (bonus > 0) String.format(Locale.US,"+%d", bonus) else "")
        // A non-empty syncPrices string is shown as is; otherwise price is read as cents, so 499
        // becomes $4.99.
        val priceText = item.syncPrices.takeIf { !TextUtils.isEmpty(it) }
            ?: "\$${String.format(Locale.US,"%.2f", (item.price.toFloat() / 100f))}"

        holder.setText(R.id.price_text, priceText)

        val selected = selectedPosition == position
        // The new style keeps one background and marks the selection with a foreground border; the
        // old style swaps the background drawable.
        if (card.isNewStyle()) {
            val skuContent = holder.getView<View>(R.id.skuCardContent)
            skuContent.setBackgroundResource(R.drawable.wallet_product_not_select_bg)
            skuContent.setForeground(
                if (selected) card.getContext().getDrawable(R.drawable.bg_sku_ui_vip_selected_border) else null
            )
        } else {
            if (selected) bg.setBackgroundResource(R.drawable.wallet_product_select_bg)
            else bg.setBackgroundResource(R.drawable.wallet_product_not_select_bg)
        }

        val thirdRatio = item.thirdGiftRatio
        val baseCoins = item.getCoins()
        val bonusCoins = item.giftBonus
        // The percentage is truncated toward zero: a bonus of 150 on 1000 coins gives 15, and with
        // thirdGiftRatio 10 the hint reads +25%.
        val baseRatio = if (baseCoins > 0 && bonusCoins > 0) {
            (bonusCoins.toFloat() / baseCoins * 100).toInt()
        } else 0
        if (baseCoins > 0 && bonusCoins > 0 || thirdRatio > 0) {
            // This branch can still hide the hint: a bonus of 5 on 1000 coins truncates baseRatio
            // to 0, so with no third-party ratio the hint stays hidden.
            holder.setVisible(R.id.hint_text, baseRatio > 0 || thirdRatio > 0)
            holder.setText(R.id.hint_text, "+" + (baseRatio + thirdRatio) + "%")
        } else {
            holder.setVisible(R.id.hint_text, false)
        }

        val image = holder.getView<ImageView>(R.id.img_coins)

        Glide.with(image).load(item.coverImageUrl).into(image)
        // Called on every bind; reportExposure itself drops ids that were already sent.
        reportExposure(bg, item)
    }

    fun onItemExposed(position: Int) {
        // getOrNull makes out-of-range positions do nothing.
        data.getOrNull(position)?.let { bean ->
            if (!notifiedExposureIds.contains(bean.id)) {
                notifiedExposureIds.add(bean.id)
                card.getExposureListener()?.onRechargeProductExposure(bean, card.getPageIndex(), card.getScene())
            }
        }
    }

    fun clearNotifiedExposures() {
        notifiedExposureIds.clear()
    }

    /** 点击上报 */
    private fun reportClick(item: GoodItemBean) {
        // Sent on every click with no deduplication; the fields match the exposure payload, and
        // the support flags come from comparing the card's product id with fixed scene names.
        val jo = JSONObject()
        jo.put("goods_id", item.id)
        jo.put("third_party_payment", if (thirdPartyPayment) 1 else 0)
        jo.put("drama_id", card.getPageIndex())
        jo.put("campaign_name", CampaignManager.getCampContent())
        jo.put("showcase", card.getScene())
        jo.put("goods_price", formatPrice(item.price.toDouble()))
        jo.put("support_unlock_all", card.getProductId() == "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL")
        jo.put("support_low_price_booking", card.getProductId() == "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING")
        jo.put("binding_unlock_type", "no_binding")
        ClickEventUtil.sendClickEvent("coin_product_click", jo)
    }

    /** 曝光上报 */
    private fun reportExposure(view: View, item: GoodItemBean) {
        // The id is recorded only after tracking, so each id is sent once until
        // resetExposureRecords clears the set.
        if (reportedExposureIds.contains(item.id)) return
        val tracker = EventTracker2.getTracker()

        val jo = JSONObject()
        jo.put("goods_id", item.id)
        jo.put("third_party_payment", if (thirdPartyPayment) 1 else 0)
        jo.put("drama_id", card.getPageIndex())
        jo.put("campaign_name", CampaignManager.getCampContent())
        jo.put("showcase", card.getScene())
        jo.put("goods_price", formatPrice(item.price.toDouble()))
        jo.put("support_unlock_all", card.getProductId() == "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL")
        jo.put("support_low_price_booking", card.getProductId() == "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING")
        jo.put("binding_unlock_type", "no_binding")
        tracker.track("coin_product_exposure", jo)
        reportedExposureIds.add(item.id)
    }


    /** 设置数据 */
    fun setData(data: List<GoodItemBean>?) {
        goodItems = data
        // goodItems keeps the reference that was passed in, for later use by applyThirdPartyRatio.
        setList(data)
    }

    fun setThirdPartyPayment(isUse: Boolean) {
        this.thirdPartyPayment = isUse
        // Rebinding applies the new flag to later clicks and to exposure events for ids not yet
        // reported.
        notifyDataSetChanged()
    }

    fun applyThirdPartyRatio(giftRatio: Float) {
        // Does nothing, not even a redraw, if setData was never called or was given null.
        val items = goodItems ?: return
        items.forEach {
            if (giftRatio > 0) {
                // Values are truncated: ratio 0.1 on 1000 coins gives thirdGiftBonus 100 and
                // thirdGiftRatio 10, while a ratio of zero or less resets both to 0.
                it.thirdGiftBonus = (it.getCoins() * giftRatio).toInt()
                it.thirdGiftRatio = (100 * giftRatio).toInt()
            } else {
                it.thirdGiftBonus = 0
                it.thirdGiftRatio = 0
            }
        }
        notifyDataSetChanged()
    }
}
