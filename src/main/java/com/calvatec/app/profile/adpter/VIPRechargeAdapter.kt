/*
 * Binds one VIP subscription offer per row, showing its name, description, price, per-day price
 * and tag, plus a struck original price and discount percentage when a first-time price applies.
 * Prices arrive as whole numbers in hundredths and are divided by 100 for display, unless the item
 * carries a syncPrices string, which is shown as given. The row's position in the adapter data
 * picks one of two color sets, and the item's day count picks the background.
 */
package com.calvatec.app.profile.adpter

import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvazo.base.util.StringUtil
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.calvatec.app.R

import java.util.Locale

/**
 * Each item is inflated from item_recharge_vip_config, which holds the views bound below.
 */
class VIPRechargeAdapter constructor(): BaseQuickAdapter<GoodItemBean?, BaseViewHolder>(R.layout.item_recharge_vip_config) {
    override fun convert(holder: BaseViewHolder, item: GoodItemBean?) {
        // indexOf matches by equality and returns the first match, so any item equal to the first
        // element is also styled as the first row.
        val index = data.indexOf(item)
        val tvVipType = holder.getView<TextView>(R.id.tv_vip_type)
        val tvTypeContent = holder.getView<TextView>(R.id.tv_type_content)
        val tvFirstMoney = holder.getView<TextView>(R.id.tv_first_money)
        val tvEveyDay = holder.getView<TextView>(R.id.tvEveyDay)
        val tvTag = holder.getView<TextView>(R.id.tv_tag)
        val tvCrossOriginalPrice = holder.getView<TextView>(R.id.tvCrossOriginalPrice)
        val tvDiscountPercentage = holder.getView<TextView>(R.id.tvDiscountPercentage)

        val firstTimePrice = item?.firstTimePurchasePrice ?: 0.0
        val firstTimePriceInt = firstTimePrice.toInt()
        val originalPriceInt = item?.price?.toInt() ?: 0
        // For price 999 and first-time price 499 this gives (999 - 499) / 999 * 100 ≈ 50.05, which
        // is shown as "-50%" once toInt truncates it.
        val discountPercentage = (originalPriceInt - firstTimePriceInt).toFloat() / originalPriceInt * 100

        var price = firstTimePrice
        // An item counts as discounted only when its first-time price is at least 1 and strictly
        // below the original price, so a missing (0.0) first-time price never counts.
        val isDiscounted = firstTimePriceInt in 1..<originalPriceInt
        if (isDiscounted) {

            val originPriceFormatted = item?.originItem?.formattedPrice ?: ""
            if (!TextUtils.isEmpty(originPriceFormatted)) {
                tvCrossOriginalPrice.text = originPriceFormatted
            } else {
                // For an original price of 999 this shows "$9.99".
                val price = originalPriceInt / 100.0f
                val formatted = String.format(Locale.US, "$%.2f", price)
                tvCrossOriginalPrice.text = formatted
            }
            tvDiscountPercentage.text = String.format(Locale.US, "-%d%%", discountPercentage.toInt())
        } else {
            // Without a discount the original price, truncated to whole hundredths, becomes the
            // displayed price.
            price = originalPriceInt.toDouble()
        }

        tvCrossOriginalPrice.visibility = if (isDiscounted) VISIBLE else GONE
        tvDiscountPercentage.visibility = if (isDiscounted) VISIBLE else GONE
        tvVipType.text = item?.name
        tvTypeContent.text = item?.description
        // A non-null syncPrices replaces the computed "$x.xx" text word for word.
        val syncPrices =
            item?.syncPrices ?: ("$" + String.format(Locale.US, "%.2f", price.toFloat() / 100.0f))
        tvFirstMoney.text = syncPrices
        val string = tvVipType.resources.getString(R.string.one_day_price)

        // The per-day base is in whole currency units either way: the number parsed out of
        // syncPrices, or the price divided by 100.
        val parseNumber = if (item?.syncPrices != null) {
            StringUtil.parseNumber(item.syncPrices).toFloat()
        } else {
            (price.toFloat()) / 100.0f
        }
        // A zero base hides the per-day line, though its text is still set below.
        tvEveyDay.visibility = if (parseNumber != 0.0f) VISIBLE else GONE
        var day = 1f

        // The goods type fixes the per-day divisor: 365 for yearly, 31 for monthly, 7 for weekly
        // and 1 for any other or null type.
        when(item?.goodsType) {
             "GOODS_TYPE_VIP_CONTINUOUS_YEARLY" -> {
                // Only the yearly item shows the tag here, and every other type hides it.
                holder.setGone(R.id.tv_tag, false)
                day = 365f
            }
            "GOODS_TYPE_VIP_CONTINUOUS_MONTHLY" -> {
                holder.setGone(R.id.tv_tag, true)
                day = 31f
            }  "GOODS_TYPE_VIP_CONTINUOUS_WEEKLY" -> {
                holder.setGone(R.id.tv_tag, true)
                day = 7f
            } else -> {
                holder.setGone(R.id.tv_tag, true)
                day = 1f
            }
        }
        // A discounted item shows the new-user tag whatever its goods type; otherwise only the
        // text and background change, and visibility stays as set above.
        if (isDiscounted) {
            tvTag.setText(R.string.new_user_only_tag)
            tvTag.visibility = VISIBLE
            tvTag.setBackgroundResource(R.drawable.ic_vip_new_user_tag)
        }  else {
            tvTag.setBackgroundResource(R.drawable.ic_vip_tag)
            tvTag.setText(R.string.super_value)
        }

        // The resource string is the format pattern and takes one float, for example a base of
        // 99.99 on a yearly item gives about 0.274.
        tvEveyDay.text = String.format(Locale.US, string, parseNumber /day)
        val flag = index == 0
        val textColorId: Int
        val textContentCorId: Int
        val priceColorId: Int
        val perDayColorId: Int
        // Only the row at position 0 gets the white-based colors; every other row gets the gold
        // ones.
        if (flag) {
            textColorId = R.color.white
            textContentCorId = R.color.color_99FFFFFF
            priceColorId = R.color.color_CCFFFFFF
            perDayColorId = R.color.color_80FFFFFF
        } else {
            textColorId = R.color.color_FCD299
            textContentCorId = R.color.color_9A7B4D
            priceColorId = R.color.color_FCD299
            perDayColorId = R.color.color_FCD299
        }
        tvVipType.setTextColor(tvVipType.resources.getColor(textColorId))
        tvTypeContent.setTextColor(tvVipType.resources.getColor(textContentCorId))
        tvFirstMoney.setTextColor(tvVipType.resources.getColor(priceColorId))
        tvEveyDay.setTextColor(tvVipType.resources.getColor(perDayColorId))
        // The background follows getVidDays, not goodsType: 365 days or more gets the yearly
        // background, and anything less, or a null item, gets the weekly one.
        if (if ((item?.getVidDays() ?: 0) >= 365) {
            true
        } else {
            false
        }) {
            holder.setBackgroundResource(R.id.itmm_root, R.drawable.recharge_vip_year_bg)
        } else {
            holder.setBackgroundResource(R.id.itmm_root, R.drawable.recharge_vip_week_bg)
        }
    }
}
