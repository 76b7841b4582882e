/*
 * Binds recommended drama cover cards and can run them as an endless loop. It does this by
 * reporting Int.MAX_VALUE positions and mapping each one back onto the list with a modulo. The
 * owning dialog decides which card is highlighted and handles clicks, selecting the page and
 * opening the card's scheme. mode only changes the source value sent with the click event.
 */
package com.calvatec.app.content.recommend

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.RecommendDramaInfo
import com.calvatec.app.R
import com.calvatec.app.util.ClickEventUtil
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class RecommendBackCardAdapter(
    private val dialog: RecommendBackContentFragmentDialog?
) : RecyclerView.Adapter<RecommendBackCardAdapter.CardViewHolder>() {

    /**
     * One transformation is built lazily and shared by every bind.
     */
    private val transformer by lazy { createTransformer() }
    private var items: List<RecommendDramaInfo> = emptyList()
    private var loopEnabled: Boolean = false
    private var mode: String? = null

    override fun getItemCount(): Int {
        // Looping needs at least two items. With three items the adapter reports Int.MAX_VALUE
        // positions, and a single item never loops.
        return if (loopEnabled && items.size > 1) Int.MAX_VALUE else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recommend_back_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // For example, adapter position 7 with three items maps to item 1.
        val realPosition = getRealPosition(position)
        val item = items[realPosition]
        Glide.with(holder.coverImage.context)
            .load(item.dramaImageUrl)
            .transform(transformer)
            .into(holder.coverImage)
        // This compares the adapter position, not the real one, so in loop mode only that exact
        // position is highlighted, not every copy of the item.
        holder.maskView.isVisible = position != dialog?.getCurrentPosition()
        holder.glowView.isVisible = position == dialog?.getCurrentPosition()
        holder.videoContainer.setOnClickListener {
            Tracker.onClick(it)
            if (dialog == null) return@setOnClickListener
            if (dialog.isDismissPending()) return@setOnClickListener
            // The position is read at click time, because the bound position may be stale.
            // NO_POSITION means the holder is no longer bound.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            if (!dialog.select_page(index)) return@setOnClickListener
            // item is the one captured at bind time.
            val scheme = item.jumpScheme ?: return@setOnClickListener
            sendClickEvent(scheme)
            // pausePlayback is true only when the card has a video url.
            val shouldDelay = !item.dramaVideoUrl.isNullOrEmpty()
            dialog.openScheme(scheme = scheme, pausePlayback = shouldDelay)
        }
    }

    fun setData(list: List<RecommendDramaInfo>) {
        // Items are swapped and notified on the main thread, where notifyDataSetChanged must run.
        MainThreadExecutor.runOnMainThread {
            items = list
            notifyDataSetChanged()
        }
    }

    fun setLoopEnabled(enabled: Boolean) {
        // The guard skips a full rebind when the value doesn't change.
        if (loopEnabled == enabled) return
        loopEnabled = enabled
        notifyDataSetChanged()
    }

    fun setMode(mode: String?) {
        this.mode = mode
    }

    fun getItem(position: Int): RecommendDramaInfo? {
        val realPosition = getRealPosition(position)
        return items.getOrNull(realPosition)
    }

    fun getRealPosition(position: Int): Int {
        // With no items the position comes back unchanged, and getItem then returns null through
        // getOrNull.
        if (!loopEnabled || items.isEmpty()) return position
        return position % items.size
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoContainer: FrameLayout = itemView.findViewById(R.id.flVideo)
        val coverImage: ImageView = itemView.findViewById(R.id.ivCover)
        val maskView: View = itemView.findViewById(R.id.maskDim)
        val glowView: View = itemView.findViewById(R.id.cardGlow)
    }

    companion object {
        /**
         * Covers are center-cropped first, then their corners are rounded by 4dp.
         */
        private fun createTransformer(): MultiTransformation<android.graphics.Bitmap> {
            return MultiTransformation(
                CenterCrop(),
                RoundedCorners(ScreenUtil.dpTopPx(4f).toInt())
            )
        }
    }

    private fun sendClickEvent(scheme: String?) {
        if (scheme == null) return
        // Parse errors are swallowed, so the caller still goes on to openScheme.
        try {
            val uri = Uri.parse(scheme)
            val dramaId = uri.getQueryParameter("dramaId")
            // "back" maps to player_back, and any other mode, null included, maps to homepage_pop.
            val from = if (mode == "back") "player_back" else "homepage_pop"
            ClickEventUtil.sendClickVideoEvent(dramaId, "", from, "", "player_back")
        } catch (_: Exception) {
        }
    }
}
