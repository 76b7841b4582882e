/*
 * Binds coin packages to coloured cards whose buy button shows a subscription-specific price
 * label. When loopEnabled is set, the adapter reports 100 items and maps each position back onto
 * the data with modulo dataSize. Layout tweaks depend on sourceType. The card shows the first-time
 * price when it is cheaper than the regular one, with the crossed-out original price and a
 * discount percentage.
 */
package com.calvatec.app.coins

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.E_2
import com.bytedance.applog.tracker.Tracker
import com.valvazo.base.base.adapter.BaseRecyclerAdapter
import com.valvazo.common.util.LocaleManager
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.calvatec.app.R
import java.util.Locale

class ItemCoinsColorsAdapter : BaseRecyclerAdapter<GoodItemBean, ItemCoinsColorsAdapter.ItemCoinsColorsViewHolder>() {

    var sourceType: String? = null
    /**
     * These are background resource ids cycled by position. An empty list makes the modulo in
     * onBindItem throw ArithmeticException.
     */
    var backgroundColors = listOf<Int>()

    /**
     * With loopEnabled, dataSize must be above zero and no larger than dataList, since every
     * position is taken modulo it.
     */
    var dataSize = 0
    var loopEnabled = false

    /**
     * Looping reports a fixed 100 rows. With 3 packages, rows 0..99 show packages 0,1,2,0,1,2 and
     * so on.
     */
    override fun getItemCount(): Int = if (loopEnabled) 100 else super.getItemCount()

    override fun onBindItem(holder: ItemCoinsColorsViewHolder, item: GoodItemBean, position: Int) {

        // The index comes from the mapped data position. With 4 colours, data position 6 uses
        // colour 2.
        val bgIndex = position % backgroundColors.size

        //条目根布局的高度
        holder.rootLayout.layoutParams?.apply {
            height = if ("COINS_SUB_ADAPTER_WALLET_TYPE" == sourceType) {
                // In wallet mode the card height is half of E_2.d() minus 30dp, truncated to an
                // int.
                val height = (E_2.d() - ScreenUtil.dpTopPx(30f)) / 2f
                height.toInt()
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        //显示在右边的按钮的宽是否适当减小
        holder.rightRoot.layoutParams?.apply {
            if (this is ConstraintLayout.LayoutParams) {
                // The whole Locale is compared, so only a locale equal to Locale.ENGLISH keeps the
                // default width. Any other value, including one with a country set, gets 0.6.
                if ("COINS_SUB_ADAPTER_RECHARGE_TYPE" == sourceType && LocaleManager.getCurrentLocale() != Locale.ENGLISH) {
                    matchConstraintPercentWidth  = 0.6f
                }
            }
        }


        holder.rootLayout.setBackgroundResource(backgroundColors[bgIndex])
        holder.titleView.text = item.name
        holder.descView.text = item.description

        val firstTimePrice = item.firstTimePurchasePrice
        // The first-time price applies only when it is positive and below the regular price. With
        // a price of 999 and a first-time price of 499, 499 is shown.
        val isFirstTime = firstTimePrice > 0 && firstTimePrice < item.price
        val displayPrice = if (isFirstTime) firstTimePrice else item.price


        // When syncPrices is present it fills the placeholder as is. Otherwise the displayed price
        // is divided by 100, so 499 becomes 4.99.
        val dyPrice = item.syncPrices

        //购买按钮
        val textString = if (dyPrice != null) {
            // For goods that are not one of the three subscription types, getConfirmText returns
            // an empty string, so the button is blank.
            holder.buyButton.context.let { getConfirmText(item, it, true) }.format(dyPrice)
        } else {
            holder.buyButton.context.let { getConfirmText(item, it, false) }
                .format("${displayPrice / 100f}".toFloat())
        }
        holder.buyButton.text = textString


        //原始价格
        holder.originalPriceView.visibility = if (isFirstTime) View.VISIBLE else View.GONE
        // The store-formatted original price is preferred. Otherwise the price is divided by 100
        // and given a dollar sign, so 999 becomes $9.99.
        val formatPrice = item.originItem?.formattedPrice

        if (!TextUtils.isEmpty(formatPrice)) {
            holder.originalPriceView.text = formatPrice
        } else {
            holder.originalPriceView.text = "$${"${item.price / 100f}".toFloat()}"
        }

        //折扣比例
        holder.discountView.visibility = if (isFirstTime) View.VISIBLE else View.GONE
        // If the calculation throws, the text is not set, so a recycled view keeps its previous
        // percentage.
        try {
            holder.discountView.text = "-${((item.price - displayPrice) / item.price * 100).toInt()}%"
        } catch (ignore: Exception) {
        }
    }

    override fun onBindItemWithPayloads(holder: ItemCoinsColorsViewHolder, item: GoodItemBean, position: Int, playloads: MutableList<Any>) {
        // Payloads are ignored and the row is fully rebound.
        onBindItem(holder, item, position)
    }

    /**
     * 根据订阅周期获取购买按钮文案
     */
    fun getConfirmText(bean: GoodItemBean?, activity: Context, isDyPrice: Boolean): String {

        // Only the weekly, monthly and yearly continuous coin types yield text. isDyPrice selects
        // the string variant that is filled with the sync price.
        when (bean?.goodsType) {
            //周订阅
            "GOODS_TYPE_COIN_CONTINUOUS_WEEKLY" -> {
                return activity.resources.getString(
                    when (isDyPrice) {
                        true -> R.string.confirm_the_string_agreement_and_pay_week
                        else -> R.string.confirm_the_agreement_and_pay_week
                    },
                )
            }
            //月订阅
            "GOODS_TYPE_COIN_CONTINUOUS_MONTHLY" -> {
                return activity.resources.getString(
                    when (isDyPrice) {
                        true -> R.string.confirm_the_string_agreement_and_pay_month
                        else -> R.string.confirm_the_agreement_and_pay_month
                    },
                )
            }
            //年订阅
            "GOODS_TYPE_COIN_CONTINUOUS_YEARLY" -> {
                return activity.resources.getString(
                    when (isDyPrice) {
                        true -> R.string.confirm_the_string_agreement_and_pay_year
                        else -> R.string.confirm_the_agreement_and_pay_year
                    },
                )
            }
        }
        // A null bean or any other goods type ends here.
        return ""
    }

    override fun onBindViewHolder(holder: ItemCoinsColorsViewHolder, position: Int) {

        // A looped position maps back to a data index, so position 7 with 3 packages gives index
        // 1.
        val pos = if (loopEnabled) position % dataSize else position
        onBindItem(holder, dataList[pos], pos)
        holder.itemView.setOnClickListener { v ->
            Tracker.onClick(v)
            // The listener captures the mapped index, so a click reports the real package and its
            // index.
            onItemClickListener?.invoke(dataList[pos], pos)
        }
    }

    override fun onBindViewHolder(holder: ItemCoinsColorsViewHolder, position: Int, payloads: MutableList<Any>) {
        val pos = if (loopEnabled) position % dataSize else position
        if (payloads.isEmpty()) {
            // This path passes the raw position, which the other overload maps again.
            onBindViewHolder(holder, position)
        } else {
            onBindItemWithPayloads(holder, dataList[pos], pos, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemCoinsColorsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coins_color_list, parent, false)
        return ItemCoinsColorsViewHolder(view)
    }

    /**
     * Each view is looked up once per holder and then reused on every bind.
     */
    inner class ItemCoinsColorsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootView)
        val rightRoot = view.findViewById<View>(R.id.llRightRoot)
        val titleView = view.findViewById<TextView>(R.id.tvCoinsTitle)
        val descView = view.findViewById<TextView>(R.id.tvCoinsDesc)
        val buyButton = view.findViewById<TextView>(R.id.tvCoinsBtn)
        val originalPriceView = view.findViewById<TextView>(R.id.tvCrossOriginalPrice)
        val discountView = view.findViewById<TextView>(R.id.tvDiscountPercentage)
    }
}
