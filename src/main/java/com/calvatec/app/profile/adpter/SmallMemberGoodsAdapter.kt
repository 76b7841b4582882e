/*
 * Binds each SmallMemberGoodsItem into one row of item_small_member_goods: name, subtitle, current
 * and struck-through prices, a per-day or per-episode price, four benefit or privilege rows and a
 * background. The two mode flags are shared state read on every bind, so set them before rows
 * bind; rows already bound keep their content until convert runs again. convert picks one of four
 * pricing paths, works out an effective price in cents, and then reuses that price for the
 * per-unit label. Price text comes either from store labels, rescaled or parsed by scalePriceText
 * and parsePrice, or from formatPrice, which always prints a dollar sign.
 */
package com.calvatec.app.profile.adpter

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import background.SmallMemberGoodsBackgroundResolver
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvazo.playhouse.model.entity.pay.LanlatiaCouponInfo
import com.valvazo.playhouse.model.entity.pay.PrivilegeBean
import com.valvazo.playhouse.model.entity.pay.SmallMemberGoodsItem
import com.calvatec.app.R
import java.util.Locale
import kotlin.math.roundToInt

class SmallMemberGoodsAdapter : BaseQuickAdapter<SmallMemberGoodsItem, BaseViewHolder>(
    R.layout.item_small_member_goods
) {

    /** Subscription mode: per-day price and privilege rows instead of small-member benefits. */
    var memberMode: Boolean = false
    /** In subscription mode, price from the third-party goods with the Lanlatia coupon applied. */
    var couponMode: Boolean = false

    /**
     * Compared with benefit.dramaUnlockMode; when they match, the free-episodes row shows the "all
     * episodes" text instead of a count.
     */
    private val unlockModeAll = "SUBSCRIPTION_BENEFIT_DRAMA_UNLOCK_MODE_ALL"

    /**
     * Scales the first number in a price label and keeps its currency text. For example,
     * "US$10.00" with a multiplier of 0.8 becomes "US$8.00". It always prints at least two
     * decimals, so "$12" becomes "$9.60". Grouping separators are stripped, so the result has no grouping. It
     * returns null when there is no number.
     */
    private fun scalePriceText(formatted: String?, multiplier: Double): String? {
        if (formatted.isNullOrEmpty()) return null
        val re = Regex("[0-9][0-9.,]*")
        val m = re.find(formatted) ?: return null
        val commaDecimal = isDecimalComma(m.value)
        // Turns the match into a dot-decimal number with no grouping: "1.299,00" becomes "1299.00"
        // and "1,299.00" becomes "1299.00".
        val numClean = if (commaDecimal) m.value.replace(".", "").replace(',', '.') else m.value.replace(",", "")
        val value = numClean.toDoubleOrNull() ?: return null
        // This is the number of digits after the last decimal separator, with a minimum of 2, so
        // the scaled price keeps the precision of the source.
        val decimals = (if (commaDecimal) m.value.substringAfterLast(',', "") else m.value.substringAfterLast('.', "")).length.coerceAtLeast(2)
        // Locale.US forces a dot decimal, which is swapped back to a comma when the source used
        // one; for example, 1299.00 × 0.8 gives "1039,20".
        val scaled = String.format(Locale.US, "%.${decimals}f", value * multiplier)
            .let { if (commaDecimal) it.replace('.', ',') else it }
        // Only the matched number is replaced, so currency text on either side stays, as in
        // "1.299,00 €" becoming "1039,20 €".
        return formatted.substring(0, m.range.first) + scaled + formatted.substring(m.range.last + 1)
    }

    override fun convert(holder: BaseViewHolder, item: SmallMemberGoodsItem) {
        val goods = item.goods
        val benefit = item.benefitInfo
        val offer = item.offerInfo
        holder.getView<TextView>(R.id.tvName).text = goods?.name ?: ""

        // Description (subtitle) — in subscription mode prefer the item's description; fallback to goods.description.
        val tvDesc = holder.getView<TextView>(R.id.tvDesc)
        val descText = when {
            memberMode -> item.description?.takeIf { it.isNotEmpty() } ?: goods?.description.orEmpty()
            else -> goods?.description.orEmpty()
        }
        tvDesc.text = descText
        tvDesc.visibility = if (descText.isEmpty()) View.GONE else View.VISIBLE

        // Prices are in cents; a third-party price below the base price counts as a discount.
        val backendBase: Int = goods?.price?.toInt() ?: 0
        val backendDiscount: Int = item.thirdPartyGoods?.price?.toInt() ?: 0
        // A discount counts only if the third-party price is positive and strictly below the base:
        // base 1000 with 800 gives a multiplier of 0.8, while 0, 1000 or 1200 gives 1.0.
        val available = backendBase > 0 && backendDiscount in 1 until backendBase
        val discountMultiplier = if (available) backendDiscount.toDouble() / backendBase.toDouble() else 1.0

        val tvPrice = holder.getView<TextView>(R.id.tvPrice)
        val tvOriginalPrice = holder.getView<TextView>(R.id.tvOriginalPrice)

        val effectivePrice: Int
        if (memberMode) {
            if (couponMode) {
                // Falls back to the base price when there is no third-party price, so the coupon
                // applies to whichever is current.
                val discountFen = if (backendDiscount > 0) backendDiscount else backendBase
                effectivePrice = applyCoupon(discountFen, offer?.lanlatiaCouponInfo)
                tvPrice.text = formatPrice(effectivePrice)
                // The struck-through price appears only if the coupon really lowered a positive
                // price; a zero result or no change hides it.
                if (effectivePrice in 1 until discountFen) {
                    tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    tvOriginalPrice.text = formatPrice(discountFen)
                    tvOriginalPrice.visibility = View.VISIBLE
                } else {
                    tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    tvOriginalPrice.visibility = View.GONE
                }
            } else {
                val syncLabel = goods?.syncPrices?.takeIf { it.isNotEmpty() }
                val originLabel = goods?.originItem?.formattedPrice?.takeIf { it.isNotEmpty() }
                // The effective price comes from the synced label when it can be parsed, so the
                // per-day figure matches the text shown.
                effectivePrice = parsePrice(syncLabel) ?: backendBase
                tvPrice.text = syncLabel ?: originLabel ?: formatPrice(backendBase)
                // Both labels must exist and differ before the origin label is struck through; one
                // label alone shows no comparison.
                if (syncLabel != null && originLabel != null && syncLabel != originLabel) {
                    tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    tvOriginalPrice.text = originLabel
                    tvOriginalPrice.visibility = View.VISIBLE
                } else {
                    tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    tvOriginalPrice.visibility = View.GONE
                }
            }
        } else if (available) {
            val originItem = goods?.originItem
            val baseMicros = if (originItem != null && originItem.priceAmountMicros > 0L) {
                originItem.priceAmountMicros
            } else {
                // Long arithmetic turns cents into the same micro-unit scale, 10,000 per cent,
                // without Int overflow.
                backendBase * 10_000L
            }
            val formatted = originItem?.formattedPrice
                ?.takeIf { it.isNotEmpty() }
                ?: formatPrice(backendBase)
            // Micros are scaled and then divided back to cents, and toInt truncates: 10,000,000 ×
            // 0.8 / 10,000 gives 800.
            effectivePrice = (baseMicros * discountMultiplier / 10_000L).toInt()

            // If the label has no number, the computed cents are printed with formatPrice.
            val discountedFormatted = scalePriceText(formatted, discountMultiplier)
                ?: formatPrice(effectivePrice)
            tvPrice.text = discountedFormatted

            tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginalPrice.text = formatted
            tvOriginalPrice.visibility = View.VISIBLE
        } else {
            // First-purchase price, else the offer's discount price, else the base price.
            val afterTier = goods?.firstTimePurchasePrice ?: 0.0
            // A first-purchase price applies only when it is positive and strictly below
            // goods.price, and it wins over any offer.
            val usingFirst = afterTier > 0.0 && afterTier < (goods?.price ?: 0.0)
            val offerDiscountCents = offer?.discountPriceCents
                ?.takeIf { it > 0 } ?: 0
            val usingOffer = !usingFirst && offerDiscountCents > 0
            effectivePrice = when {
                usingFirst -> afterTier.toInt()
                usingOffer -> offerDiscountCents
                else -> backendBase
            }
            val listOriginal = when {
                usingFirst -> (goods?.price ?: 0.0).toInt()
                // offer is non-null here, because usingOffer needs a positive discountPriceCents,
                // and only a non-null offer yields one.
                usingOffer -> offer!!.originalPriceCents
                else -> 0
            }
            val effectiveLabel = goods?.syncPrices?.takeIf { it.isNotEmpty() }
                ?: formatPrice(effectivePrice)
            tvPrice.text = effectiveLabel
            // When neither first-purchase nor offer applies, listOriginal is 0, so this test fails
            // and the struck-through view is hidden.
            if (listOriginal > effectivePrice && effectivePrice > 0) {
                val origLabel = goods?.originItem?.formattedPrice?.takeIf { it.isNotEmpty() }
                    ?: formatPrice(listOriginal)
                tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginalPrice.text = origLabel
                tvOriginalPrice.visibility = View.VISIBLE
            } else {
                tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                tvOriginalPrice.visibility = View.GONE
            }
        }

        // Per-day price in subscription mode, per-episode price otherwise.
        val tvPerEpisode = holder.getView<TextView>(R.id.tvPerEpisode)
        if (memberMode) {
            // A goods type with no known period gives 0 days, which hides the per-day label.
            val days = item.goods?.goodsType?.let(::periodDays) ?: 0
            if (days > 0 && effectivePrice > 0) {
                // For example, 2999 cents on a monthly plan gives 29.99 / 30, which is about
                // 0.9997 and prints as "$1.00".
                val dollars = (effectivePrice / 100.0) / days.toDouble()
                val label = String.format(Locale.US, "$%.2f", dollars)
                tvPerEpisode.text = tvPerEpisode.context.getString(R.string.subscription_per_day_price, label)
                tvPerEpisode.visibility = View.VISIBLE
            } else {
                tvPerEpisode.visibility = View.GONE
            }
        } else {
            val episodeCount = benefit?.dramaUnlockCount ?: 0
            if (episodeCount > 0 && effectivePrice > 0) {
                // For example, 500 cents over 20 episodes prints as "$0.25".
                val perDollars = (effectivePrice / 100.0) / episodeCount
                val label = String.format(Locale.US, "$%.2f", perDollars)
                tvPerEpisode.text = tvPerEpisode.context.getString(R.string.small_member_per_episode, label)
                tvPerEpisode.visibility = View.VISIBLE
            } else {
                tvPerEpisode.visibility = View.GONE
            }
        }

        // Hide tag.
        holder.getView<TextView>(R.id.tvTag).visibility = View.GONE

        // Privileges block — dynamic rows (icon + desc text).
        if (memberMode && goods != null && goods.isVipBean()) {
            val privileges = goods.privilegeInfo ?: emptyList()
            bindPrivileges(holder, privileges)
        } else {
            val episodesFree = holder.getView<TextView>(R.id.tvEpisodesFree)
            // The string is on the left, so a null benefit or unlock mode simply fails the match.
            val freeText = if (unlockModeAll == benefit?.dramaUnlockMode) {
                context.getString(R.string.small_member_episodes_free_all)
            } else {
                context.getString(R.string.small_member_episodes_free, benefit?.dramaUnlockCount ?: 0)
            }
            setBenefitText(episodesFree, freeText, R.drawable.ic_small_member_benefit_free)

            val diamondAmount = benefit?.giftDiamondAmount ?: 0
            setBenefitText(
                holder.getView<TextView>(R.id.tvDiamonds),
                if (diamondAmount > 0) context.getString(R.string.small_member_diamonds, diamondAmount) else null,
                R.drawable.ic_small_member_benefit_diamonds
            )
            val extraOff = discountOff(benefit?.extraBalanceUnlockDiscountPercent ?: 0)
            setBenefitText(
                holder.getView<TextView>(R.id.tvSideStories),
                if (extraOff > 0) context.getString(R.string.small_member_off_side_stories, extraOff) else null,
                R.drawable.ic_small_member_benefit_discounts
            )
            val memberOff = discountOff(benefit?.regularBalanceUnlockDiscountPercent ?: 0)
            setBenefitText(
                holder.getView<TextView>(R.id.tvMainSeries),
                if (memberOff > 0) context.getString(R.string.small_member_off_main_series, memberOff) else null,
                R.drawable.ic_small_member_benefit_early
            )
        }

        val itemRoot = holder.getView<View>(R.id.itemRoot)
        // The background depends on the goods type and the item's selected flag, so changing
        // selection requires rebinding the row.
        itemRoot.setBackgroundResource(SmallMemberGoodsBackgroundResolver.resolve(item.goods?.goodsType, item.selected))
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private fun periodDays(goodsType: String): Int = when {
        // Checks run in order using contains, so HALF_YEARLY must come before YEARLY, or a
        // half-year plan would be read as 365 days.
        goodsType.contains("WEEKLY") -> 7
        goodsType.contains("MONTHLY") -> 30
        goodsType.contains("QUARTERLY") -> 90
        goodsType.contains("HALF_YEARLY") -> 180
        goodsType.contains("YEARLY") -> 365
        else -> 0
    }

    /**
     * Turns a percentage that is paid into a percentage off: 80 gives 20. Zero, 100 or values out
     * of range give 0, which hides the row.
     */
    private fun discountOff(bp: Int): Int = if (bp in 1..99) 100 - bp else 0

    /**
     * A null or empty text hides the row, so an absent benefit takes up no space.
     */
    private fun setBenefitText(tv: TextView, text: String?, iconResId: Int) {
        if (text.isNullOrEmpty()) {
            tv.visibility = View.GONE
        } else {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
            tv.text = text
            tv.visibility = View.VISIBLE
        }
    }

    private fun applyCoupon(baseCents: Int, couponInfo: LanlatiaCouponInfo?): Int {
        // Without coupon info, the price passes through unchanged.
        if (couponInfo == null) return baseCents
        return couponInfo.discountedCents(baseCents)
    }

    private fun bindPrivileges(holder: BaseViewHolder, privileges: List<PrivilegeBean>) {
        // View i shows privilege i, so only the first four privileges appear; missing ones or ones
        // with an empty description hide their view.
        benefitViewIds.forEachIndexed { i, tvId ->
            val tv = holder.getView<TextView>(tvId)
            val bean = privileges.getOrNull(i)
            val text = bean?.desc
            if (bean == null || text.isNullOrEmpty()) {
                tv.visibility = View.GONE
            } else {
                tv.text = text
                tv.visibility = View.VISIBLE
                loadIcon(tv, bean.icon)
            }
        }
    }

    private fun loadIcon(tv: TextView, url: String?) {
        val density = tv.resources.displayMetrics.density
        // The icon is 20dp in pixels, so a density of 2.0 gives 40px.
        val sizePx = (20 * density).toInt()
        // Clears the previous bind's icon first, so an old icon does not stay on screen while the
        // new one loads.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        // The url is kept as a keyed tag so a recycled view ignores stale loads.
        tv.setTag(R.id.tvEpisodesFree, url)
        Glide.with(tv)
            .load(url)
            .into(object : CustomTarget<Drawable>(sizePx, sizePx) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (tv.getTag(R.id.tvEpisodesFree) != url) return
                    resource.setBounds(0, 0, sizePx, sizePx)
                    tv.setCompoundDrawablesRelative(resource, null, null, null)
                }

                // Glide clears the target when the request is released; the placeholder it passes,
                // which may be null, replaces the icon.
                override fun onLoadCleared(placeholder: Drawable?) {
                    tv.setCompoundDrawablesRelative(placeholder, null, null, null)
                }
            })
    }

    /**
     * The amount is rounded to cents. For example, "$1,299.00" gives 129900.
     */
    private fun parsePrice(formatted: String?): Int? {
        if (formatted.isNullOrEmpty()) return null
        val re = Regex("[0-9][0-9.,]*")
        val num = re.find(formatted)?.value ?: return null
        // Uses the same separator rules as scalePriceText, so "12,5" gives 1250 and "1,299" gives
        // 129900.
        val clean = if (isDecimalComma(num)) num.replace(".", "").replace(',', '.') else num.replace(",", "")
        return clean.toDoubleOrNull()?.let { (it * 100).roundToInt() }
    }

    private fun isDecimalComma(num: String): Boolean {
        val comma = num.lastIndexOf(',')
        // A comma is the decimal mark only if it comes after the last dot, and either a dot also
        // appears or the comma is not followed by exactly three digits: "1.299,00" and "12,5" are
        // true, while "1,299" and "1,299.00" are false.
        return comma > num.lastIndexOf('.') && (num.contains('.') || num.length - comma - 1 != 3)
    }

    private fun formatPrice(cents: Int): String {
        // Always uses a dollar sign and a dot decimal, whatever the device locale: 1299 gives
        // "$12.99".
        return String.format(Locale.US, "$%.2f", cents / 100f)
    }

    companion object {
        private val benefitViewIds = intArrayOf(
            R.id.tvEpisodesFree,
            R.id.tvDiamonds,
            R.id.tvSideStories,
            R.id.tvMainSeries
        )
    }
}
