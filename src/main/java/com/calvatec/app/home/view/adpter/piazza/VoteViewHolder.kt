/*
 * Binds a feed card for a vote activity: a title, a description, a countdown and a two-column grid
 * of dramas that users can vote for. bind2 is the per-card entry point. It loads the grid, resets
 * exposure tracking, works out the remaining time from the activity window and restarts the
 * countdown. Tapping a cell's unvoted button sends a request, and its result is posted to
 * voteResultLiveData. The holder observes that live data from construction and either rebinds just
 * the voted row or shows a limit toast. The inner grid classes share the outer holder's live data,
 * adapter and pageInfo.
 */
package com.calvatec.app.home.view.adpter.piazza

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import toast.ToastUtil
import com.blankj.utilcode.util.ScreenUtils as E_2
import com.bumptech.glide.Glide
import com.robinhood.ticker.TickerView
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.HomePiazzaBean
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.vote.VoteActivityDetail
import com.valvazo.playhouse.model.entity.vote.VoteData
import com.valvazo.playhouse.model.entity.vote.VoteDrama
import com.calvatec.app.R
import com.calvatec.app.databinding.ItemPiazzaVoteCardBinding
import com.calvatec.app.databinding.ItemPiazzaVoteCardLayoutBinding
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpTo
import com.galrabex.androidktx.livedata.StateLiveData
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import com.galrabex.androidktx.util.SafeStaggeredGridLayoutManager
import pageinfo.DramaDetailNavigator
import pageinfo.PageInfoFactory
import app.player.PlayNextTracker
import analytics.EventTracker2
import app.ui.AppRouter
import preorder.PreorderEligibilityChecker
import com.bumptech.glide.load.resource.bitmap.CenterCrop as k
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as w_2
import org.json.JSONObject

/**
 * The init block wires the grid, ticker and observer once per holder, so bind2 can be called many
 * times on a recycled holder without re-registering them.
 */
class VoteViewHolder(itemView: View, private val pageInfo: IPageInfo?) : RecyclerView.ViewHolder(itemView) {
    internal val binding = ItemPiazzaVoteCardLayoutBinding.bind(itemView)
    private val adapter = VoteAdapter()
    private var visibilityTracker: ItemVisibilityTracker? = null
    private var activityDetail: VoteActivityDetail? = null
    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000.
     */
    private val defaultCountdownMillis = 24 * 60 * 60 * 1000L
    internal val voteResultLiveData = StateLiveData<VoteData>()
    internal val voteStateLiveData = StateLiveData<Any?>()
    internal var countDownTimer: CountDownTimer? = null
    init {
        setupRecyclerView()
        setupTimeView()
        observeVoteResult()
    }

    companion object {
        /**
         * Reports the drama at a visible grid position as exposed, but only when pageInfo is
         * present; out-of-range positions pass a null id.
         */
        private fun onItemVisible(holder: VoteViewHolder, position: Int, visibility: Float) {
            holder.pageInfo?.let { DramaDetailNavigator.onDramaExposed(it, holder.dramaIdAt(position)) }
        }
        /**
         * A limit result returns early, so the row is not updated. A result with a null item shows
         * nothing. Any exception while updating is printed and swallowed so the observer keeps
         * running.
         */
        private fun handleVoteResult(holder: VoteViewHolder, data: VoteData) {
            try {
                if (data.isLimit) {
                    ToastUtil.show(R.string.vote_limit_toast_tip)
                    return
                }
                data.item?.let { vote ->
                    holder.adapter.updateItem(data.updateIndex, vote)
                    ToastUtil.show(R.string.voting_success_tip)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null rather than throwing when the tracker reports a position that the current list
     * no longer has, for example after setData shrank it.
     */
    private fun dramaIdAt(position: Int): String? {
        val items = adapter.getItems()
        if (position !in items.indices) return null
        return items[position].trailer?.dramaId
    }

    private fun observeVoteResult() {
        // The host context must be a HomeActivity to serve as lifecycle owner, or this cast
        // throws. The observer then lives as long as that activity, not as long as this holder.
        voteResultLiveData.observe(itemView.context as HomeActivity, Observer { data ->
            handleVoteResult(this@VoteViewHolder, data)
        })
    }

    private fun setupRecyclerView() {
        binding.recyclerVote.adapter = adapter
        binding.recyclerVote.layoutManager = SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The guard stops a second spacing decoration from stacking if setup runs against a
        // RecyclerView that already has one.
        if (binding.recyclerVote.itemDecorationCount == 0) {
            val horizontalSpacing = ScreenUtil.dpTopPx(7f)
            val verticalSpacing = ScreenUtil.dpTopPx(30f)
            binding.recyclerVote.addItemDecoration(VoteSpacingDecoration(horizontalSpacing, verticalSpacing))
        }
        // With no item animator, the payload rebind from updateItem changes the vote button in
        // place, without a change animation.
        binding.recyclerVote.itemAnimator = null
        // The tracker is kept so that bind2 can reset it when a different card is bound.
        visibilityTracker = binding.recyclerVote.addItemVisibilityTracker(0.5f) { position, visibility ->
            onItemVisible(this@VoteViewHolder, position, visibility)
        }
    }

    fun bind2(card: HomePiazzaBean.PiazzaCard) {
        // Stored before bindTitleAndDescription runs, because that method reads it. A null
        // voteActivityData gives an empty grid and zero timestamps, which lead to the one-day
        // default countdown.
        activityDetail = card.voteActivityData
        val voteItems = card.voteActivityData?.items ?: emptyList()
        adapter.setData(voteItems)
        // Reset after the new data so that positions in the new card are reported as exposures
        // again.
        visibilityTracker?.reset()
        val endTimestamp = card.voteActivityData?.endAtUnixstamp ?: 0L
        val beginTimestamp = card.voteActivityData?.beginAtUnixstamp ?: 0L
        val remainingTime = computeCountdownMillis(beginTimestamp, endTimestamp)
        startCountdown(remainingTime)
        bindTitleAndDescription()
    }

    // Timestamps are in seconds; falls back to one day when the activity window is unknown or over.
    fun computeCountdownMillis(beginTimestamp: Long, endTimestamp: Long) =
        when {
            beginTimestamp == 0L || endTimestamp == 0L -> defaultCountdownMillis
            else -> {
                val currentTime = System.currentTimeMillis()
                // Seconds are converted to milliseconds. For example, begin 1,000 s gives
                // 1,000,000 ms.
                val beginTime = beginTimestamp * 1000
                val endTime = endTimestamp * 1000
                when {
                    // Inside the window the remaining time is shown: with end 2,000 s and now
                    // 1,500,000 ms, this gives 2,000,000 − 1,500,000 = 500,000 ms.
                    currentTime in beginTime..endTime -> endTime - currentTime
                    // Before the window opens, the full window length is shown: begin 1,000 s and
                    // end 2,000 s give 1,000,000 ms.
                    currentTime < beginTime && currentTime <= endTime -> endTime - beginTime
                    else -> defaultCountdownMillis
                }
            }
        }

    fun startCountdown(time: Long) {
        // The old timer is cancelled first, so a recycled holder never runs two timers at once.
        countDownTimer?.cancel()
        countDownTimer = null
        // The timer receives this holder.
        countDownTimer = VoteCountDownTimer(time, this)
        countDownTimer?.start()
    }

    fun bindTitleAndDescription() {
        activityDetail?.let {
            // A null title or description leaves whatever text the recycled view already showed.
            it.title?.run { binding.tvTitle.text = this }
            it.description?.run { binding.tvDes.text = this }
        }
    }

    fun formatCountdown(millis: Long): String {
        val endInTipText = itemView.context.getString(R.string.voting_end_in_tip)
        // Zero or negative time shows only the prefix text.
        if (millis <= 0L) return endInTipText
        var remaining = millis / 1000
        // Worked example: 90,061,000 ms → 90,061 s → 1 day, 3,661 s left → 1 hour, 61 s left → 1
        // minute, 1 second.
        val days = remaining / 86400
        remaining %= 86400
        val hours = remaining / 3600
        remaining %= 3600
        val minutes = remaining / 60
        val seconds = remaining % 60
        val dayTipString = itemView.context.getString(R.string.day_end_in_tip)
        val hourTipString = itemView.context.getString(R.string.hour_end_in_tip)
        val minTipString = itemView.context.getString(R.string.min_end_in_tip)
        val secTipString = itemView.context.getString(R.string.sec_end_in_tip)
        return buildString {
            append(endInTipText)
            // Days, hours and minutes are omitted when zero, but seconds are always appended, so
            // 5,000 ms gives the prefix plus "5" and the seconds label.
            if (days > 0) append("$days$dayTipString")
            if (hours > 0) append("$hours$hourTipString")
            if (minutes > 0) append("$minutes$minTipString")
            append("$seconds$secTipString")
        }
    }

    fun setupTimeView() {
        binding.tvTime.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN)
        // A monospace face gives every digit the same width, so the ticking text does not shift
        // sideways.
        binding.tvTime.typeface = Typeface.MONOSPACE
    }

    inner class VoteItemViewHolder(internal val binding: ItemPiazzaVoteCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null voteCount is shown as 0.
         */
        fun bindVoteState(position: Int, item: VoteDrama) {
            val isVoted = item.isVoted
            val voteNumStr = String.format(
                itemView.context.getString(R.string.vote_num_format),
                (item.stat?.voteCount ?: 0).toString()
            )
            binding.tvVoteNum.text = voteNumStr
            binding.flVoteBg.setBackgroundResource(if (isVoted) R.drawable.bg_corner_15_ff_20 else R.drawable.bg_vote_bt)
            binding.ivVoteIcon.visibility = if (isVoted) View.VISIBLE else View.GONE
            binding.tvVoteTip.visibility = if (isVoted) View.GONE else View.VISIBLE
            // The listener captures isVoted at bind time. Clicks on a voted row do nothing until
            // updateItem rebinds the row with the new item.
            binding.flVoteBg.setOnClickListener {
                if (!isVoted) {
                    // A null item id is sent as an empty string. The row position travels with the
                    // request so that the result can replace the right row.
                    sendVoteRequest(item.id ?: "", position)
                    EventTracker2.instance().track("aisquare_vote_click", JSONObject().apply {
                        put("user_id_tail", LocalDataSource.getInstance().userId)
                        put("drama_id", item.trailer?.dramaId ?: "")
                    })
                }
            }
        }

        fun sendVoteRequest(dramaId: String, updateIndex: Int) {
            // The result is posted to the outer holder's voteResultLiveData, where
            // handleVoteResult consumes it. Results built here always have isLimit set to false.
            voteResultLiveData.launchAndSmartPost {
                val response = RequestVote2 { id = dramaId }.await(VoteResponseTypeTokenTwo())
                VoteData(updateIndex, isLimit = false, item = response.data)
            }
        }

        fun bindItem(position: Int, item: VoteDrama) {
            val coverUrl = item.trailer?.coverUrl ?: ""
            val title = item.trailer?.title
            val description = item.trailer?.description
            // Half of the screen width minus a 27 dp allowance. If dpTopPx(27f) gave 81 on a 1080
            // px screen, the width would be 999 / 2 = 499.5, truncated to 499.
            val itemWidth = (E_2.getScreenWidth() - ScreenUtil.dpTopPx(27f)) / 2f
            binding.ivPicture.layoutParams.width = itemWidth.toInt()
            binding.ivPicture.layoutParams.apply {
                width = itemWidth.toInt()
                // Height is 1.33 times the unrounded width, so 499.5 × 1.33 ≈ 664 px.
                height = (itemWidth * 1.33).toInt()
            }
            Glide.with(binding.ivPicture)
                .load(coverUrl)
                .placeholder(R.drawable.ic_video_default)
                .error(R.drawable.ic_video_default)
                .transform(k(), w_2(ScreenUtil.dpTopPx(20f).toInt()))
                .into(binding.ivPicture)
            binding.tvTitle.text = title
            binding.tvDes.text = description
            binding.ivPicture.setOnClickListener {
                pageInfo?.let { DramaDetailNavigator.onDramaClicked(it, item.trailer?.dramaId) }
                // Dramas with a dramaMini open the continue-play route and set the play-next
                // scene. Other dramas first check preorder eligibility, then open either the
                // preorder detail or the trailer info.
                if (item.trailer?.dramaMini != null) {
                    pageInfo?.let { pageInfo ->
                        PageInfoFactory.withSource(pageInfo, "aisquare_vote_start")?.jumpTo(
                            "/content/drama/continue_play",
                            Bundle().apply {
                                putString("dramaId", item.trailer?.dramaId ?: "")
                                putString("from", "aisquare_vote_start_click")
                            }
                        )
                    }
                    PlayNextTracker.instance.scene = "PLAY_NEXT_DRAMAS_SCENE_AI_SQUARE"
                } else {
                    PreorderEligibilityChecker.checkEligibility(item.trailer?.dramaId) { isComingSoon ->
                        if (isComingSoon) {
                            val bundle = Bundle().apply {
                                putString("drama_id", item.trailer?.dramaId)
                                putString("source", "coming_soon")
                            }
                            AppRouter.navigate("/content/preorder/drama_detail", bundle)
                        } else {
                            AppRouter.navigate(
                                "/content/drama/trailer_info",
                                Bundle().apply {
                                    putString("dramaId", item.trailer?.dramaId ?: "")
                                    putBoolean("isFromAi", true)
                                }
                            )
                        }
                    }
                }
                // The source and the click event are recorded whichever branch was taken.
                PlayNextTracker.instance.fromSource = "aisquare_vote_start_click"
                ClickEventUtil.sendClickVideoEvent(item.trailer?.dramaId ?: "", "", "", "", "aisquare_vote_start")
            }
            // A failure in the exposure report is printed and does not stop binding.
            try {
                ViewExposureEventUtil.sendExposureView(
                    binding.ivPicture,
                    item.trailer?.dramaId ?: "",
                    "",
                    "",
                    "",
                    "aisquare_vote_start"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class VoteAdapter : RecyclerView.Adapter<VoteItemViewHolder>() {
        private val items = mutableListOf<VoteDrama>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteItemViewHolder {
            val binding = ItemPiazzaVoteCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VoteItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: VoteItemViewHolder, position: Int) {
            val item = items[position]
            holder.bindItem(position, item)
            holder.bindVoteState(position, item)
        }

        /**
         * An empty payload list falls back to the full bind through super. The "vote" payload from
         * updateItem rebinds only the vote state, so the cover is not reloaded.
         */
        override fun onBindViewHolder(holder: VoteItemViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val item = items[position]
                holder.bindVoteState(position, item)
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * A null list clears the grid.
         */
        fun setData(dramas: List<VoteDrama>?) {
            items.clear()
            items.addAll(dramas ?: mutableListOf())
            // The whole list is replaced, so the old and new sizes may differ.
            notifyDataSetChanged()
        }

        fun updateItem(index: Int, item: VoteDrama) {
            // Indices outside the list are ignored, for example when setData replaced the list
            // before a vote response arrived.
            if (index in items.indices) {
                items[index] = item
                notifyItemChanged(index, "vote")
            }
        }

        /**
         * Returns the backing list itself, not a copy, so later setData calls show through to
         * callers.
         */
        fun getItems(): List<VoteDrama> = items
    }
}
