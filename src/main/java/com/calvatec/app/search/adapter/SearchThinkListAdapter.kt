/*
 * Binds search-suggestion rows for Completion items and colors the first case-insensitive match of
 * keyword in each suggestion. A row shows the category frame only when its tag has a non-empty
 * display name, and only rows without one send an exposure event. A click on a drama-type
 * completion jumps to the player and records source, click and scene data. Any other click starts
 * a category search through SearchActivity, but only when ctx is one.
 */
package com.calvatec.app.search.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvazo.playhouse.model.entity.Completion
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.search.SearchActivity
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpToPlayer
import app.player.PlayNextTracker
import java.util.Locale

/**
 * ctx supplies strings and is checked for SearchActivity on click. The widget name is fixed and
 * does not depend on typeId.
 */
class SearchThinkListAdapter(
    private val ctx: Context,
    layoutResId: Int,
    private val typeId: String,
    private val pageInfo: IPageInfo
) :
    BaseQuickAdapter<Completion, BaseViewHolder>(layoutResId, null), IPageInfo by pageInfo {
    /**
     * A null keyword skips highlighting, and the value is read at each bind.
     */
    private var keyword: String? = ""

    override fun getWidgetName(): String? {
        return WidgetDictionary.SEARCH_QUERY_WORD.value
    }

    override fun convert(holder: BaseViewHolder, item: Completion) {
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val rlItemLayout = holder.getView<RelativeLayout>(R.id.rlItemLayout)
        val completion = item.completion
        val tvCategoryTab = holder.getView<TextView>(R.id.tvCategoryTab)
        val flCategoryTag = holder.getView<FrameLayout>(R.id.flCategoryTag)
        val title = SpannableStringBuilder(completion)
        // Any exception here is swallowed, and the suggestion is shown without color.
        try {
            keyword?.let {
                val index = completion?.lowercase(Locale.ROOT)
                    ?.indexOf(it.lowercase(Locale.ROOT), 0)
                if (index != null && index > -1) {
                    title.setSpan(
                        ForegroundColorSpan(tvTitle.context.getColor(R.color.color_64FF8C)),
                        index,
                        index + it.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {

        }
        tvCategoryTab.text = ctx.getString(R.string.category_tips)
        // True when the tag is null or its display name is null or empty.
        val isEmpty = TextUtils.isEmpty(item.tag?.displayName ?: "")
        flCategoryTag.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        tvTitle.text = title

        if (isEmpty) {
            // Sent on every bind of a tag-less row with fixed source strings, and dramaId may be
            // null.
            ViewExposureEventUtil.sendExposureView(
                tvTitle,
                item.dramaId,
                null,
                "search_associative_word",
                null,
                "search_associative_word"
            )
        }
        // The listener is replaced on each bind so it uses this row's current item.
        rlItemLayout?.setOnClickListener { onCompletionClick(item, item.dramaId, it) }
    }

    private fun onCompletionClick(completion: Completion, dramaId: String?, v: View) {
        Tracker.onClick(v)
        // Only this exact completionType counts as a drama, and every other value, including null,
        // takes the category branch.
        if ("COMPLETION_TYPE_DRAMA" == completion.completionType) {
            jumpToPlayer(dramaId)
            PlayNextTracker.fromSource = typeId
            PlayStateUpload.onJumpToPlayer()
            // The tag's display name is the category, or an empty string when there is none.
            ClickEventUtil.sendClickVideoEvent(
                dramaId,
                null,
                typeId,
                completion.tag?.displayName ?: "",
                typeId
            )
            PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_SEARCH_RESULT"
        } else {
            if (ctx is SearchActivity) {
                // Nothing happens when the tag id is null. The static searchSource is set before
                // searchCategory is called.
                completion.tag?.id?.let {
                    SearchActivity.searchSource = "search_associative_category_result_page"
                    (ctx as SearchActivity).searchCategory(completion.tag?.displayName, it)
                }
            }
        }
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }
}
