/*
 * Shows a card's comments in a nested vertical list and lets the user like, dislike or delete each
 * one. bindCard loads the card's first comments and page state, and requestNextPage and
 * loadComments append further pages through requestApi. Each tap on a row launches addLikeRequest,
 * cancelLikeRequest or deleteCommentRequest into one of three StateLiveData fields. Their
 * observers, tied to the HomeActivity lifecycle, then replace or remove the row at the index
 * carried in the returned VoteCommentData. Row icons change at tap time and are redrawn from the
 * server's comment when it arrives.
 */
package com.calvatec.app.home.view.adpter.piazza

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import toast.ToastUtil
import com.blankj.utilcode.util.ConvertUtils as i
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.HomePiazzaBean
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.vote.VoteActivityComment
import com.valvazo.playhouse.model.entity.vote.VoteCommentData
import com.valvazo.playhouse.model.entity.vote.VoteCommentListData
import com.calvatec.app.R
import com.calvatec.app.databinding.ItemPiazzaCommentItemLayoutBinding
import com.calvatec.app.databinding.ItemPiazzaVoteCommentLayoutBinding
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.util.RequestWrapApi
import com.calvatec.app.util.XpopupUtil
import viewutil.ErrorViewUtil
import com.galrabex.androidktx.livedata.StateLiveData
import kotlinx.coroutines.GlobalScope
import org.json.JSONObject
import analytics.EventTracker2
import java.util.concurrent.TimeUnit

class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = ItemPiazzaVoteCommentLayoutBinding.bind(itemView)

    private val recyclerView = binding.recyclerVote
    /**
     * One adapter per holder, kept across cards; bindCard replaces its rows.
     */
    private val commentAdapter = CommentVoteAdapter()

    /**
     * Like, cancel and delete results go to separate observers; each result carries its row index
     * in updateIndex.
     */
    private val likeLiveData = StateLiveData<VoteCommentData>()
    private val cancelLikeLiveData = StateLiveData<VoteCommentData>()
    private val deleteLiveData = StateLiveData<VoteCommentData>()
    private var requestApi: RequestWrapApi = RequestWrapApi()
    /**
     * Created on the first delete tap and reused after that.
     */
    private var popupUtil: XpopupUtil? = null
    /**
     * Stops requestNextPage from starting overlapping page loads; bindCard and every postForList
     * callback clear it.
     */
    private  var loadingMore = false
    /**
     * The list response of the card now bound; loadComments checks against it to drop late
     * results.
     */
    private var commentsResponse: ListResponse? = null

    init {
        setupRecycler()
        observeLiveData()

    }

    /**
     * Observers are registered once per holder, in init, for the life of the activity, not once
     * per bound card.
     */
    private fun observeLiveData() {
        likeLiveData.run {
            // The cast requires the list to be inflated with a HomeActivity context; any other
            // context throws here while the holder is being built.
            observe(recyclerView.context as HomeActivity, ::onLikeUpdated)
        }
        cancelLikeLiveData.run {
            observe(recyclerView.context as HomeActivity, ::onCancelLikeUpdated)
        }
        deleteLiveData.run {
            observe(recyclerView.context as HomeActivity, ::onCommentDeleted)
        }
    }

    /**
     * A null result leaves the row as it was drawn at tap time. A non-null comment is written back
     * through updateComment, which redraws only the like state.
     */
    private fun onLikeUpdated(data: VoteCommentData?) {
        if (data != null) {
            data.comment?.let { commentAdapter.updateComment(data.updateIndex, it) }
        }
    }

    /**
     * Handled the same way as a like result: a null result or a null comment changes nothing.
     */
    private fun onCancelLikeUpdated(data: VoteCommentData?) {
        if (data != null) {
            data.comment?.let { commentAdapter.updateComment(data.updateIndex, it) }
        }
    }

    /**
     * deleteCommentRequest returns null for non-2xx responses, so a failed delete leaves the row
     * in place and shows no toast.
     */
    private fun onCommentDeleted(data: VoteCommentData?) {
        if (data != null) {
            commentAdapter.removeAt(data.updateIndex)
            ToastUtil.showToast(R.string.comment_delete_success_tip)
        }
    }

    /**
     * Resetting loadingMore keeps a load still pending for the previous card from blocking paging
     * on the new one. A null voteActivityData gives an empty list.
     */
    fun bindCard(card: HomePiazzaBean.PiazzaCard) {
        loadingMore = false
        commentAdapter.setData(card.voteActivityData?.comments ?: listOf())
        commentsResponse = card.voteActivityData?.commentsListResponse
        // Registered under the same path string that loadComments later passes to postForList.
        requestApi.addPageInfo("v1/content/vote_activity/list_current_vote_activity_comments", commentsResponse)
    }

    fun getRecycler(): RecyclerView {
        return recyclerView
    }

    /**
     * For example, when two scroll callbacks arrive in a row, the first sets the flag and starts a
     * load, and the second returns at once until a callback clears the flag.
     */
    fun requestNextPage() {
        if (loadingMore) {
            return
        }
        loadingMore = true
        loadComments(true)
    }

    /**
     * more is passed straight to postForList. Results are only ever appended through addComments,
     * never used to replace rows, and only while the holder still shows the card the request was
     * made for. loadingMore is cleared on result, failure and finish alike.
     */
    fun loadComments(more: Boolean) {
        // === compares references, so two cards with equal but distinct list responses still count
        // as different.
        val requestedFor = commentsResponse
        requestApi.postForList(
            GlobalScope,
            "v1/content/vote_activity/list_current_vote_activity_comments",
            VoteCommentListData::class.java,
            mutableMapOf(),
            "okhttp",
            more,
            onResult = { isFirst: Boolean, data: VoteCommentListData ->
                if (requestedFor === commentsResponse) data.comments?.let { commentAdapter.addComments(it) }
                loadingMore = false
            },
            onFail = {
                loadingMore = false
            },
            onFinish = {
                loadingMore = false
            }
        )
    }

    fun setupRecycler() {
        recyclerView.run {
            adapter = commentAdapter
            layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            // With no item animator, inserts, removals and payload rebinds take effect without
            // animation.
            itemAnimator = null
        }
    }

    /**
     * Holds the rows in a mutable list. setData, addComments, updateComment and removeAt are the
     * only writers, and each is followed by the matching notify call.
     */
    inner class CommentVoteAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var comments = mutableListOf<VoteActivityComment>()

        fun setData(newData: List<VoteActivityComment>?) {
            comments.clear()
            if (newData != null) {
                comments.addAll(newData)
            }
            // A full refresh, since the whole list is replaced.
            notifyDataSetChanged()
        }

        fun addComments(newData: List<VoteActivityComment>?) {
            // Posted to the main thread because loadComments' onResult may run on a background
            // coroutine; the list and its notify call must change together on the UI thread.
            MainThreadExecutor.runOnMainThread {
                if (!newData.isNullOrEmpty()) {
                    val lastIndex = comments.size
                    comments.addAll(newData)
                    // For example, with 10 rows and 5 new ones, positions 10 to 14 are announced
                    // as inserted.
                    notifyItemRangeInserted(lastIndex, newData.size)
                }
            }
        }

        override fun getItemCount(): Int = comments.size


        fun updateComment(updateIndex: Int, comment: VoteActivityComment) {
            // The bounds check also drops -1, which bindingAdapterPosition returns for a holder
            // that is no longer bound.
            if (updateIndex >= 0 && updateIndex < comments.size) {
                comments[updateIndex] = comment
                // The non-empty payload routes to the payload-aware onBindViewHolder, which
                // redraws only the like state and not the text or delete button.
                notifyItemChanged(updateIndex, "upload")
            }
        }


        /**
         * Full bind: text, time, delete button, then like state with an empty payload.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = comments[position]
            (holder as CommentVotePagerHolder).bindItem(position, item, holder)
            holder.bindLikeState(position, item, "", holder)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // An empty payload list falls back through super to the full bind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val item = comments[position]
                (holder as CommentVotePagerHolder).bindLikeState(
                    position,
                    item,
                    payloads[0],
                    holder
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return CommentVotePagerHolder(
                ItemPiazzaCommentItemLayoutBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        /**
         * Uses the same bounds rule as updateComment, so a stale or -1 index is ignored.
         */
        fun removeAt(updateIndex: Int) {
            if (updateIndex >= 0 && updateIndex < comments.size) {
                comments.removeAt(updateIndex)
                notifyItemRemoved(updateIndex)
            }
        }
    }

    inner class CommentVotePagerHolder(val binding: ItemPiazzaCommentItemLayoutBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        /**
         * The delete button shows only when the stored user id is non-empty and equals the
         * creator's id; a missing creator id becomes "", which never matches.
         */
        fun bindItem(
            position: Int,
            item: VoteActivityComment,
            holder: RecyclerView.ViewHolder
        ) {
            binding.run {
                tvTitle.text = item.content
                tvName.text = "@${item.creator?.name ?: ""}"
                tvTime.text = formatTimeAgo(item.createdAtUnixstamp ?: 0)
                tvLikeNum.text = (item.stat?.likeCount ?: 0).toString()
                val userId = LocalDataSource.instance.userId
                val commentUserId = item.creator?.id ?: ""
                val show = userId?.isNotEmpty() == true && userId == commentUserId
                flDelete.visibility = if (show) View.VISIBLE else View.GONE
                flDelete.setOnClickListener {
                    Tracker.onClick(it)
                    if (popupUtil == null){
                        popupUtil =  XpopupUtil(itemView.context as Activity)
                    }
                    popupUtil?.showCommonPrompt("",
                        itemView.context.getString(
                            R.string.delete_comment_popup_content_tip
                        )
                        ,itemView.context.getString(R.string.delete),
                        null,
                        {
                            // The position is read when the prompt is confirmed, not at bind time,
                            // so inserts or removals made in between are counted.
                            deleteComment(item.id ?: "", holder.bindingAdapterPosition)
                        },{

                        }

                    )
                }

            }
        }

        fun getStringRes(@StringRes resId: Int): String {
            return recyclerView.context.getString(resId)
        }

        /**
         * The input is in seconds and is scaled to milliseconds. For example, 90 minutes ago gives
         * minutes 90 and hours 1, so the text is "1" plus the hours suffix; 45 days ago gives
         * months 1. A null createdAtUnixstamp becomes 0, the epoch, which falls in the years
         * branch.
         */
        fun formatTimeAgo(timeMillis: Long): String {
            val now = System.currentTimeMillis()
            val timeMillis = timeMillis * 1000
            val duration = now - timeMillis

            // A time ahead of the device clock gets fixed English text rather than a string
            // resource.
            if (duration < 0) {
                return "in the future"
            }

            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            val hours = TimeUnit.MILLISECONDS.toHours(duration)
            val days = TimeUnit.MILLISECONDS.toDays(duration)
            // Months and years are counted in 30-day and 365-day blocks.
            val months = days / 30
            val years = days / 365

            return when {
                minutes < 1 -> getStringRes(R.string.just_now_tip)
                minutes < 60 -> "$minutes${getStringRes(R.string.mins_ago_tip)}"
                hours < 24 -> "$hours${getStringRes(R.string.hours_ago_tip)}"
                days < 30 -> "$days${getStringRes(R.string.days_ago_tip)}"
                months < 12 -> "$months${getStringRes(R.string.months_ago_tip)}"
                else -> "$years${getStringRes(R.string.years_ago_tip)}"
            }
        }

        /**
         * isLiked and isCryed are captured at bind time, so each click chooses between adding and
         * cancelling from the state the row was last bound with. The server's result later rebinds
         * the row through the "upload" payload, which refreshes both the captured state and the
         * listeners.
         */
        fun bindLikeState(
            position: Int,
            item: VoteActivityComment,
            payloads: Any,
            holder: RecyclerView.ViewHolder
        ) {
            val isLiked = item.isLiked
            val isCryed = item.isCryed
            binding.tvLikeNum.text = (item.stat?.likeCount ?: 0).toString()
            binding.ivLike.setImageResource(
                if (isLiked) R.drawable.ic_piazza_comment_item_select_smile_tag
                else R.drawable.ic_piazza_comment_item_smile_tag
            )
            binding.ivLike.setOnClickListener {
                Tracker.onClick(it)
                // The smile icon sends the LIKE interaction type; the crying icon uses the same
                // two request functions with the UNLIKE type.
                if (!isLiked) {
                    addLike(
                        item.id ?: "",
                        holder.bindingAdapterPosition,
                        "VOTE_ACTIVITY_COMMENT_INTERACTION_TYPE_LIKE"
                    )
                    // The icon changes before the server answers; a null result never reverts it.
                    binding.ivLike.setImageResource(R.drawable.ic_piazza_comment_item_select_smile_tag)
                    EventTracker2.getAnalytics().trackPurchase(
                        "aisquare_comment_like_click",
                        JSONObject().apply {
                            put("user_id_tail", LocalDataSource.instance.userId)
                            put("comment_id", item.id)
                        }
                    )
                } else {
                    cancelLike(
                        item.id ?: "",
                        holder.bindingAdapterPosition,
                        "VOTE_ACTIVITY_COMMENT_INTERACTION_TYPE_LIKE"
                    )
                    binding.ivLike.setImageResource(R.drawable.ic_piazza_comment_item_smile_tag)
                    EventTracker2.getAnalytics().trackPurchase(
                        "aisquare_comment_cancel_like_click",
                        JSONObject().apply {
                            put("user_id_tail", LocalDataSource.instance.userId)
                            put("comment_id", item.id)
                        }
                    )
                }
                // Any tap on the smile icon draws the crying icon unselected, so the two icons are
                // not shown selected together.
                binding.ivNoLike.setImageResource(R.drawable.ic_piazza_comment_item_crying_tag)
            }


            binding.ivNoLike.setImageResource(
                if (isCryed) R.drawable.ic_piazza_comment_item_cryed_tag
                else R.drawable.ic_piazza_comment_item_crying_tag
            )
            binding.ivNoLike.setOnClickListener {
                Tracker.onClick(it)
                // Likewise, a tap on the crying icon clears the smile icon first.
                binding.ivLike.setImageResource(R.drawable.ic_piazza_comment_item_smile_tag)
                if (isCryed) {
                    cancelLike(
                        item.id ?: "",
                        holder.bindingAdapterPosition,
                        "VOTE_ACTIVITY_COMMENT_INTERACTION_TYPE_UNLIKE"
                    )
                    binding.ivNoLike.setImageResource(R.drawable.ic_piazza_comment_item_crying_tag)
                    EventTracker2.getAnalytics().trackPurchase(
                        "aisquare_comment_cancel_dislike_click",
                        JSONObject().apply {
                            put("user_id_tail", LocalDataSource.instance.userId)
                            put("comment_id", item.id)
                        }
                    )
                } else {
                    addLike(
                        item.id ?: "",
                        holder.bindingAdapterPosition,
                        "VOTE_ACTIVITY_COMMENT_INTERACTION_TYPE_UNLIKE"
                    )
                    binding.ivNoLike.setImageResource(R.drawable.ic_piazza_comment_item_cryed_tag)
                    EventTracker2.getAnalytics().trackPurchase(
                        "aisquare_comment_dislike_click",
                        JSONObject().apply {
                            put("user_id_tail", LocalDataSource.instance.userId)
                            put("comment_id", item.id)
                        }
                    )
                }
            }
            // Widens the tap area of both icons by i.dp2px(15f) inside rlItemLayout.
            ErrorViewUtil.expandTouchArea(binding.rlItemLayout, binding.ivLike, i.dp2px(15f))
            ErrorViewUtil.expandTouchArea(binding.rlItemLayout, binding.ivNoLike, i.dp2px(15f))

        }

        /**
         * The result reaches onLikeUpdated through likeLiveData, with updateIndex already set by
         * addLikeRequest.
         */
        fun addLike(commentId: String, updateIndex: Int, interactionType: String) {
            likeLiveData.launchAndSmartPost {
                addLikeRequest(commentId, interactionType, updateIndex)
            }
        }

        /**
         * The result reaches onCancelLikeUpdated through cancelLikeLiveData.
         */
        fun cancelLike(commentId: String, updateIndex: Int, interactionType: String) {
            cancelLikeLiveData.launchAndSmartPost {
                cancelLikeRequest(commentId, interactionType, updateIndex)
            }
        }

        fun deleteComment(
            commentId: String,
            updateIndex: Int
        ) {
            // The result reaches onCommentDeleted, which removes the row only for a non-null
            // result.
            deleteLiveData.launchAndSmartPost {
                deleteCommentRequest(
                    commentId,
                    updateIndex
                )
            }
                // The event is logged as soon as the delete starts, whatever the server answers.
                EventTracker2.getAnalytics().trackPurchase(
                    "aisquare_comment_delete",
                    JSONObject().apply {
                        put("user_id_tail", LocalDataSource.instance.userId)
                        put("comment_id", commentId)
                    }
                )
        }

    }


}
