/*
 * Feeds a RecyclerView of preorder dramas: position 0 is a header with a cover image and an
 * auto-looping banner built from two texts, and each later position shows one card from cards.
 * updateData replaces the whole data set, clears both exposure-id sets and resets the visibility
 * tracker before a full rebind. updateCtaInfo patches one card and posts the "payload_cta"
 * payload, which the payload overload of onBindViewHolder sends to bindCta alone. The inner
 * DramaViewHolder shares the adapter's exposure sets, click callbacks and pageInfo, so each drama
 * id is reported once per data set.
 */
package com.calvatec.app.preorder

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.preorder.PreorderCtaInfo
import com.valvazo.playhouse.model.entity.preorder.PreorderDramaCard
import com.calvatec.app.R
import com.calvatec.app.util.DramasUtil
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils
import navigation.DramaDetailNavigator
import preorder.PreorderTracker
import app.image.RoundedCornerTransform

/**
 * pageInfo is handed to DramaDetailNavigator.openDetail whenever a card's cover or row is tapped.
 */
class PreOrderListAdapter(private val pageInfo: IPageInfo) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_DRAMA = 1
    }

    private var coverUrl: String? = null
    private var cards: List<PreorderDramaCard> = emptyList()
    private var howItWorks: String? = null
    private var whyPreorder: String? = null
    /**
     * Holds drama ids already sent to trackShortDramaListExposure, so scrolling back and rebinding
     * a card does not report it again.
     */
    private val exposedDramaIds = mutableSetOf<String>()
    /**
     * Holds drama ids whose enabled CTA has already been reported through trackButtonExposure; it
     * works like exposedDramaIds.
     */
    private val exposedCtaIds = mutableSetOf<String>()
    /**
     * Runs after detail navigation when a card's cover or row is tapped, and still runs when the
     * card has no drama id.
     */
    var onItemClick: ((PreorderDramaCard) -> Unit)? = null
    /**
     * Can only fire from an enabled CTA, because bindCta removes the button listener in the
     * disabled state.
     */
    var onCtaClick: ((PreorderDramaCard) -> Unit)? = null
    private var visibilityTracker: ItemVisibilityTracker? = null

    fun updateData(coverUrl: String?, cards: List<PreorderDramaCard>, howItWorks: String?, whyPreorder: String?) {
        this.coverUrl = coverUrl
        this.cards = cards
        this.howItWorks = howItWorks
        this.whyPreorder = whyPreorder
        // Both sets are cleared before notifyDataSetChanged, so every card in the new data can
        // report its exposure once more during the rebind.
        exposedDramaIds.clear()
        exposedCtaIds.clear()
        visibilityTracker?.reset()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, so card positions are shifted by one throughout the
        // adapter.
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_DRAMA
    }

    /**
     * The header is always counted, so an empty cards list still gives one row.
     */
    override fun getItemCount(): Int = cards.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.item_preorder_header, parent, false))
        } else {
            DramaViewHolder(inflater.inflate(R.layout.item_preorder_drama, parent, false))
        }
    }

    /**
     * Drama rows read cards[position - 1]; for example, position 3 binds cards[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(coverUrl, howItWorks, whyPreorder)
            is DramaViewHolder -> holder.bind(cards[position - 1])
        }
    }

    /**
     * A rebind carrying "payload_cta" refreshes only the CTA button and skips the cover, price and
     * exposure work. Any other payload goes to super, which calls the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is DramaViewHolder && payloads.contains("payload_cta")) {
            holder.bindCta(cards[position - 1])
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * The tracker exists only while the adapter is attached; 0.5f is passed as its visibility
     * threshold.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        visibilityTracker = recyclerView.addItemVisibilityTracker(0.5f) { adapterPosition, _ ->
            // Looks up the visible card (offset by header); nothing further is done with it
            cards.getOrNull(adapterPosition - 1)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The reference is set to null after detach, so a later updateData skips reset until the
        // adapter is attached again.
        visibilityTracker?.detach()
        visibilityTracker = null
    }

    /**
     * Does nothing when either argument is null or no card has the given drama id. Otherwise it
     * swaps in a data-class copy of that card carrying the new CTA info.
     */
    fun updateCtaInfo(dramaId: String?, ctaInfo: PreorderCtaInfo?) {
        if (dramaId == null || ctaInfo == null) return
        val index = cards.indexOfFirst { it.drama?.id == dramaId }
        if (index < 0) return
        // Builds a new list with the replaced element instead of changing the list that updateData
        // received.
        cards = cards.toMutableList().also { it[index] = it[index].copy(preorderCtaInfo = ctaInfo) }
        // For example, a match at cards index 2 refreshes adapter position 3.
        notifyItemChanged(index + 1, "payload_cta") // +1 for header
    }

    /**
     * Nested rather than inner, so it gets all of its data through bind parameters and does not
     * touch adapter state.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bgImage: ImageView = itemView.findViewById(R.id.ivBanner)
        private val banner: Banner<Any?, BannerAdapter<Any?, *>> = itemView.findViewById(R.id.bannerHeader)
        private val indicator: RectangleIndicator = itemView.findViewById(R.id.headerIndicator)
        /**
         * The banner is set up only once per holder. Later binds replace its data when the
         * howItWorks or whyPreorder texts change.
         */
        private var bannerLoaded = false
        /**
         * The last howItWorks/whyPreorder pair given to the banner; later binds compare against it
         * to decide whether to rebuild the pages.
         */
        private var bannerTexts: Pair<String?, String?>? = null

        fun bind(coverUrl: String?, howItWorks: String?, whyPreorder: String?) {
            val params = bgImage.layoutParams
            // Height is ScreenUtils.getScreenWidth() divided by 1.76. For example, 1080 / 1.76 gives 613 px.
            params.height = (ScreenUtils.getScreenWidth() / 1.76f).toInt()
            bgImage.layoutParams = params
            // With a null or empty coverUrl no load is started, so the image keeps whatever it
            // showed before.
            if (!TextUtils.isEmpty(coverUrl)) {
                Glide.with(bgImage.context)
                    .load(coverUrl)
                    .placeholder(R.drawable.ic_banner_default)
                    .into(bgImage)
            }
            if (!bannerLoaded) {
                bannerLoaded = true
                bannerTexts = howItWorks to whyPreorder
                val items = PreOrderHeaderBannerAdapter.buildGroups(itemView.context, howItWorks, whyPreorder)
                banner.setAdapter(PreOrderHeaderBannerAdapter(items) as BannerAdapter<Any?, *>)
                    .setIndicator(indicator, false)
                    .isAutoLoop(true)
                banner.setIndicatorNormalColor(0x33FFFFFF)
                    .setIndicatorSelectedColor(0xFFFFFFFF.toInt())
                    .setIndicatorNormalWidth(BannerUtils.dp2px(5f))
                    .setIndicatorSelectedWidth(BannerUtils.dp2px(10f))
                    .setIndicatorHeight(BannerUtils.dp2px(5f))
                    .setIndicatorRadius(BannerUtils.dp2px(3f))
                // findViewTreeLifecycleOwner returns null when no owner is set on the view tree;
                // in that case the banner gets no lifecycle observer.
                val lifecycleOwner = itemView.findViewTreeLifecycleOwner()
                if (lifecycleOwner != null) {
                    banner.addBannerLifecycleObserver(lifecycleOwner)
                }
            } else if (bannerTexts != (howItWorks to whyPreorder)) {
                bannerTexts = howItWorks to whyPreorder
                banner.setDatas(PreOrderHeaderBannerAdapter.buildGroups(itemView.context, howItWorks, whyPreorder))
            }
        }
    }

    /**
     * Inner so it can reach the exposure sets, click callbacks and pageInfo of the enclosing
     * adapter.
     */
    inner class DramaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coverImage: ImageView = itemView.findViewById(R.id.ivCover)
        private val tagContainer: FrameLayout = itemView.findViewById(R.id.flTag)
        private val tagText: TextView = itemView.findViewById(R.id.tvTag)
        private val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        private val dateText: TextView = itemView.findViewById(R.id.tvDate)
        private val freeVipText: TextView = itemView.findViewById(R.id.tvFreeVip)
        private val nonVipPriceLayout: LinearLayout = itemView.findViewById(R.id.llPriceNonVip)
        private val preorderPriceText: TextView = itemView.findViewById(R.id.tvPreorderPrice)
        private val originalPriceText: TextView = itemView.findViewById(R.id.tvOriginalPrice)
        private val discountText: TextView = itemView.findViewById(R.id.tvDiscount)
        private val ctaButton: TextView = itemView.findViewById(R.id.btnCta)

        /**
         * Puts a vertical two-color gradient shader on the text paint, spanning from y = 0 to
         * textSize; CLAMP repeats the end colors beyond that span.
         */
        private fun applyGradientText(textView: TextView) {
            textView.paint.shader = LinearGradient(
                0f, 0f, 0f, textView.textSize,
                intArrayOf(0xFFFFFF00.toInt(), 0xFF00FFFF.toInt()),
                null, Shader.TileMode.CLAMP
            )
            textView.invalidate()
        }

        fun bind(card: PreorderDramaCard) {
            val context = itemView.context
            val displayInfo = card.preorderDisplayInfo

            // Track exposure (only when a valid dramaId exists)
            card.drama?.id?.let { dramaId ->
                if (exposedDramaIds.add(dramaId)) {
                    PreorderTracker.trackShortDramaListExposure(dramaId)
                }
            }

            // Cover image with rounded corners
            Glide.with(context)
                .load(card.drama?.coverUrl)
                .placeholder(R.drawable.ic_banner_default)
                .transform(RoundedCornerTransform(context, ScreenUtil.dpTopPx(12f)))
                .into(coverImage)

            // Tag
            DramasUtil.fillImageTag(tagContainer, tagText, Dramas().apply {
                // Wraps the card's corner marks in a fresh Dramas so DramasUtil.fillImageTag can
                // draw the tag; map builds a new list.
                cornerMarks = card.cornerMarks?.map { it }?.toMutableList()
            }, true)

            // Title
            titleText.text = card.drama?.title ?: ""

            // Date text with gradient
            dateText.text = displayInfo?.dateText ?: ""
            applyGradientText(dateText)

            // Price display based on priceDisplayType
            val priceType = displayInfo?.priceDisplayType
            // A null displayInfo gives a null priceType, which falls into the else branch and
            // hides both price views.
            when (priceType) {
                "PRICE_DISPLAY_TYPE_FREE_FOR_VIP" -> {
                    freeVipText.visibility = View.VISIBLE
                    // The !! cannot fail here, because a non-null priceType could only be read
                    // from a non-null displayInfo.
                    freeVipText.text = displayInfo!!.vipPriceText ?: ""
                    applyGradientText(freeVipText)
                    nonVipPriceLayout.visibility = View.GONE
                }
                "PRICE_DISPLAY_TYPE_PRICE" -> {
                    freeVipText.visibility = View.GONE
                    if (displayInfo!!.showPrice) {
                        nonVipPriceLayout.visibility = View.VISIBLE
                        originalPriceText.text = displayInfo.originalPrice.toString()
                        // The strike-through flag is OR'd in, which keeps the paint flags already
                        // set.
                        originalPriceText.paintFlags = originalPriceText.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                        preorderPriceText.text = displayInfo.preorderPrice.toString()
                        applyGradientText(preorderPriceText)
                        if (TextUtils.isEmpty(displayInfo.discountLabel)) {
                            discountText.visibility = View.GONE
                        } else {
                            discountText.visibility = View.VISIBLE
                            discountText.text = displayInfo.discountLabel
                        }
                    } else {
                        nonVipPriceLayout.visibility = View.GONE
                    }
                }
                else -> {
                    freeVipText.visibility = View.GONE
                    nonVipPriceLayout.visibility = View.GONE
                }
            }

            // Adjust vertical gap when dateText is empty and the price row is shown
            val dateTextEmpty = displayInfo?.dateText.isNullOrEmpty()
            // This reads visibility after the when block has set it, so this step must stay below
            // the price logic. For example, an empty dateText with a shown price row gives margins
            // of -9 dp and 29 dp; any other case gives 6 dp and 14 dp.
            val shouldAdjust = dateTextEmpty && nonVipPriceLayout.visibility == View.VISIBLE
            applyTopMargin(nonVipPriceLayout, if (shouldAdjust) -9f else 6f)
            applyTopMargin(ctaButton, if (shouldAdjust) 29f else 14f)

            // CTA button
            bindCta(card)

            // Click listeners
            coverImage.setOnClickListener {
                card.drama?.id?.let { DramaDetailNavigator.openDetail(pageInfo, it) }
                onItemClick?.invoke(card)
            }
            itemView.setOnClickListener {
                card.drama?.id?.let { DramaDetailNavigator.openDetail(pageInfo, it) }
                onItemClick?.invoke(card)
            }
        }

        /**
         * Called from bind and from the "payload_cta" path, so it sets text, style, enabled state
         * and listener on every call.
         */
        fun bindCta(card: PreorderDramaCard) {
            val ctaInfo = card.preorderCtaInfo
            ctaButton.text = ctaInfo?.buttonText ?: ""
            if (ctaInfo != null && ctaInfo.enabled) {
                ctaButton.setBackgroundResource(R.drawable.bg_preorder_cta_gradient)
                ctaButton.setTextColor(0xFF1A1A1A.toInt())
                ctaButton.isEnabled = true
                ctaButton.setOnClickListener { onCtaClick?.invoke(card) }
                card.drama?.id?.let { dramaId ->
                    if (exposedCtaIds.add(dramaId)) {
                        PreorderTracker.trackButtonExposure(
                            dramaId,
                            "preorder_page",
                            PreorderTracker.getTrackingLabel(ctaInfo.status, card.preorderDisplayInfo?.preorderType)
                        )
                    }
                }
            } else {
                ctaButton.setBackgroundResource(R.drawable.bg_preorder_cta_reserved)
                ctaButton.setTextColor(0xFFDDDDDD.toInt())
                ctaButton.isEnabled = false
                // Removing the listener keeps a holder reused from an enabled card from still
                // calling onCtaClick.
                ctaButton.setOnClickListener(null)
            }
        }

        private fun applyTopMargin(view: View, topDp: Float) {
            // Views whose layout params are not LinearLayout.LayoutParams are left unchanged.
            val lp = view.layoutParams as? LinearLayout.LayoutParams ?: return
            lp.topMargin = ScreenUtil.dpTopPx(topDp).toInt()
            view.layoutParams = lp
        }
    }
}
