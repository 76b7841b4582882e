/*
 * Renders a finished-vote card: the first drama fills a large top card and the remaining dramas
 * fill a horizontal list below it. bindCard calls splitItems before bindFirstItem, because
 * splitItems stores firstDrama as a side effect and bindFirstItem reads it. Taps on the top card
 * and on list rows both call openDrama. When a drama has no dramaMini, openDrama runs a preorder
 * eligibility check and goes to a preorder or trailer page; otherwise it goes to continue-play.
 * List exposures are reported through a visibility tracker that is reset on every bind.
 */
package com.calvatec.app.home.view.adpter.piazza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valvazo.common.util.ScreenUtil
import com.valvazo.common.util.TimeUtils
import com.valvazo.playhouse.model.entity.HomePiazzaBean
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.vote.VoteActivityDetail
import com.valvazo.playhouse.model.entity.vote.VoteDrama
import com.calvatec.app.R
import com.calvatec.app.databinding.ItemPiazzaVoteCompleteCardBinding
import com.calvatec.app.databinding.ItemPiazzaVoteCompleteCardLayoutBinding
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpTo
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import app.player.PlayNextTracker
import app.ui.AppRouter
import pageinfo.DramaDetailNavigator
import pageinfo.PageInfoFactory
import preorder.PreorderEligibilityChecker
import com.bumptech.glide.load.resource.bitmap.CenterCrop as k
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as w_2
import java.util.Locale

@StabilityInferred(parameters = 0)
class VoteCompleteViewHolder(itemView: View, private val pageInfo: IPageInfo?) :
    RecyclerView.ViewHolder(itemView) {
    private val binding = ItemPiazzaVoteCompleteCardLayoutBinding.bind(itemView)
    /**
     * Created once in setupRecycler and kept for the holder's lifetime; bindCard only resets it.
     */
    private var visibilityTracker: ItemVisibilityTracker? = null
    /**
     * Written only by splitItems, so it is stale until bindCard has run splitItems for the current
     * card.
     */
    private var firstDrama: VoteDrama? = null
    private var activityDetail: VoteActivityDetail? = null
    private val adapter = VoteAdapter()

    init {
        setupRecycler()
    }

    private fun setupRecycler() {
        binding.recyclerVote.adapter = adapter
        binding.recyclerVote.layoutManager =
            LinearLayoutManager(binding.recyclerVote.context, RecyclerView.HORIZONTAL, false)
        // Animations are turned off, so changes from setData redraw rows directly.
        binding.recyclerVote.itemAnimator = null
        // A row counts as exposed at a 0.5 visible fraction. The index is an adapter position, so
        // index 0 is the card's second drama, because the first one sits in the top card.
        visibilityTracker = binding.recyclerVote.addItemVisibilityTracker(0.5f) { index, _ ->
            pageInfo?.let { DramaDetailNavigator.onDramaExposure(it, getDramaIdAt(index)) }
        }
    }

    fun bindCard(card: HomePiazzaBean.PiazzaCard) {
        activityDetail = card.voteActivityData
        // splitItems must run before bindFirstItem, since it decides whether the top card has a
        // drama at all.
        adapter.setData(splitItems(card.voteActivityData?.items))
        // Runs after the adapter holds the new list, so indices reported afterwards resolve
        // against the new items in getDramaIdAt.
        visibilityTracker?.reset()
        bindFirstItem()
        bindTitle()
    }

    private fun bindFirstItem() {
        firstDrama?.let { first ->
            binding.rlTopFirstLayout.visibility = View.VISIBLE
            // The cover is center-cropped first and then rounded with a 20dp radius, converted to
            // pixels.
            Glide.with(binding.rlTopFirstLayout).load(firstDrama?.trailer?.coverUrl ?: "")
                .placeholder(R.drawable.ic_video_default)
                .error(R.drawable.ic_video_default)
                .transform(
                    k(), w_2(
                        ScreenUtil.dpTopPx(20f).toInt()
                    )
                )
                .into(binding.ivFirstPic)
            binding.rlTopFirstLayout.setOnClickListener {
                pageInfo?.let { pi -> DramaDetailNavigator.onDramaClick(pi, first.trailer?.dramaId) }
                // A null dramaMini marks the drama as a preview, which sends openDrama down the
                // eligibility-check path.
                first.trailer?.dramaId.orEmpty().openDrama(first.trailer?.dramaMini == null)
            }
            binding.tvFirstTitle.text = first.trailer?.title
            binding.tvVoteNum.text =
                String.format(
                    binding.tvVoteNum.context.getString(R.string.vote_num_format),
                    (first.stat?.voteCount ?: 0).toString()
                )
            // releaseTimeUnixStamp is in seconds and is multiplied to milliseconds; for example,
            // 86400 becomes 86400000. With no trailer, the current time is shown instead.
            binding.tvVoteCompleteDes.text = String.format(
                binding.tvVoteCompleteDes.context.getString(R.string.coming_soon_on_tip),
                TimeUtils.getLongToTimeStrLong(
                    first.trailer?.let { it.releaseTimeUnixStamp * 1000 } ?: System.currentTimeMillis(),
                    Locale.ENGLISH,
                    "MM/dd"
                )
            )
        } ?: run {
            // Hiding the top card here also covers a recycled holder whose previous card did have
            // a first drama.
            binding.rlTopFirstLayout.visibility = View.GONE
        }
    }

    /**
     * Guards against an index that no longer fits the list, for example after setData has shrunk
     * it; such indices yield null rather than throwing.
     */
    private fun getDramaIdAt(index: Int): String? {
        val list = adapter.getItems()
        return if (index in list.indices) {
            list[index].trailer?.dramaId
        } else null
    }

    private fun bindTitle() {
        // The title is set only when non-null, so a recycled holder keeps the previous card's
        // title if the new card has none.
        activityDetail?.let { activityDetail ->
            activityDetail.title?.let {
                binding.tvTitle.text = it
            }
        }
    }

    /**
     * The receiver is the drama id and may be an empty string, because both callers use orEmpty.
     */
    private fun String.openDrama(isPreview: Boolean) {
        if (isPreview) {
            // The destination is chosen inside the callback. Eligible dramas go to the preorder
            // detail route, and the rest go to the trailer info route.
            PreorderEligibilityChecker.checkEligibility(this) {
                if (it) {
                    val bundle = Bundle().apply {
                        putString("drama_id", this@openDrama)
                        putString("source", "coming_soon")
                    }
                    AppRouter.navigate(
                        "/content/preorder/drama_detail",
                        bundle
                    )
                } else {
                    val bundle = Bundle().apply {
                        putString("dramaId", this@openDrama)
                        putBoolean("isFromAi", true)
                    }
                    AppRouter.navigate(
                        "/content/drama/trailer_info",
                        bundle
                    )
                }
            }
        } else {
            // If pageInfo is null or copyWithSource returns null, no navigation happens, but the
            // play-next scene below is still set.
            pageInfo?.let {
                PageInfoFactory.copyWithSource(it, "aisquare_vote_end")?.let { info ->
                    val bundle = Bundle().apply {
                        putString("dramaId", this@openDrama)
                        putString("from", "aisquare_vote_end_click")
                    }
                    info.jumpTo("/content/drama/continue_play", bundle)
                }
            }
            PlayNextTracker.setScene("PLAY_NEXT_DRAMAS_SCENE_AI_SQUARE")
        }
        // Set on both branches, together with the click event, regardless of which route was
        // taken.
        PlayNextTracker.setFromSource("aisquare_vote_end_click")
        ClickEventUtil.sendClickVideoEvent(this, "", "", "", "aisquare_vote_end")
    }

    // The first drama goes to the top card, the rest to the horizontal list.
    private fun splitItems(data: List<VoteDrama>?): List<VoteDrama> {
        // A null list counts as size 0, which leaves firstDrama null and hides the top card.
        val count = data?.size ?: 0
        return when {
            // With 3 dramas, the first goes to firstDrama and the list gets the other 2.
            count > 1 -> {
                firstDrama = data?.get(0)
                // subList returns a view backed by the card's list, not a copy.
                data?.subList(1, count) ?: listOf()
            }

            count == 0 -> {
                firstDrama = null
                listOf()
            }

            else -> {
                // Exactly one drama fills only the top card and leaves the horizontal list empty.
                firstDrama = data?.get(0)
                listOf()
            }
        }
    }


    /**
     * Declared inner so that rows can reach pageInfo and openDrama on the outer holder.
     */
    inner class VoteAdapter : RecyclerView.Adapter<VoteCompleteItemViewHolder>() {
        private var items = emptyList<VoteDrama>()

        fun setData(dramas: List<VoteDrama>?) {
            items = dramas ?: emptyList()
            // The whole list is replaced, so the old and new sizes may differ.
            notifyDataSetChanged()
        }

        /**
         * Exposed so that getDramaIdAt can map tracker indices back to dramas.
         */
        fun getItems(): List<VoteDrama> = items

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteCompleteItemViewHolder {
            val binding = ItemPiazzaVoteCompleteCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VoteCompleteItemViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VoteCompleteItemViewHolder, position: Int) {
            holder.bindItem(position, items[position])
        }
    }

    inner class VoteCompleteItemViewHolder(voteBinding: ItemPiazzaVoteCompleteCardBinding) :
        RecyclerView.ViewHolder(voteBinding.root) {
        private val binding = voteBinding
        /**
         * There are nine icons. Adapter position 0 (the second drama overall) takes the first
         * entry.
         */
        private val rankIcons = intArrayOf(
            R.drawable.ic_top_two,
            R.drawable.ic_top_three,
            R.drawable.ic_top_four,
            R.drawable.ic_top_five,
            R.drawable.ic_top_six,
            R.drawable.ic_top_seven,
            R.drawable.ic_top_eight,
            R.drawable.ic_top_nine,
            R.drawable.ic_top_ten
        )

        fun bindItem(position: Int, item: VoteDrama) {
            val drama = item
            val coverUrl = drama.trailer?.coverUrl ?: ""
            val title = drama.trailer?.title
            val description = drama.trailer?.description
            val voteCount = (drama.stat?.voteCount ?: 0).toString()
            Glide.with(binding.ivFirstPic).load(coverUrl)
                .placeholder(R.drawable.ic_video_default)
                .error(R.drawable.ic_video_default)
                .transform(
                    k(), w_2(
                        ScreenUtil.dpTopPx(20f).toInt()
                    )
                )
                .into(binding.ivFirstPic)
            binding.tvFirstTitle.text = title
            // Positions beyond the icon list reuse the last rank icon
            val index = if (rankIcons.size > position) position else rankIcons.size - 1
            // For example, position 12 is at least the array size of 9, so index 8 is used.
            binding.ivNum.setImageResource(rankIcons[index])
            binding.tvVoteCompleteDes.text =
                String.format(
                    itemView.context.getString(R.string.coming_soon_on_feed_tip),
                    TimeUtils.getLongToTimeStrLong(
                        drama.trailer?.let { it.releaseTimeUnixStamp * 1000 } ?: System.currentTimeMillis(),
                        Locale.ENGLISH,
                        "MM/dd"
                    )
                )
            binding.tvVoteNum.text =
                String.format(itemView.context.getString(R.string.vote_num_format), voteCount)
            // The listener is replaced on every bind, so a recycled row always opens the drama it
            // currently shows.
            binding.ivFirstPic.setOnClickListener {
                pageInfo?.let { pi -> DramaDetailNavigator.onDramaClick(pi, drama.trailer?.dramaId) }
                drama.trailer?.dramaId.orEmpty().openDrama(drama.trailer?.dramaMini == null)
            }
            // An exposure is sent on every bind, including rebinds caused by notifyDataSetChanged.
            // Any exception is printed and swallowed so that binding still completes.
            try {
                ViewExposureEventUtil.sendExposureView(
                    binding.ivFirstPic,
                    drama.trailer?.dramaId ?: "",
                    "",
                    "",
                    "",
                    "aisquare_vote_end"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
