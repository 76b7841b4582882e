/*
 * Binds Dramas into cards for either the my-list tab (tabIndex 0) or the watch-history tab (any
 * other index) and routes taps to the preorder or trailer pages or to the player. The adapter also
 * acts as an IPageInfo by forwarding every page-info call to the pageInfo it is given, so jump and
 * reporting extensions can be called on the adapter itself. While attached to a RecyclerView, a
 * visibility tracker passes each item that crosses half visibility to onItemVisible, and the
 * tracker is reset whenever the items are replaced. Binding sends an exposure event, and each tap
 * sends a click event, both labelled by tab.
 */
package com.calvatec.app.list.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.google.android.flexbox.FlexboxLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.valvazo.base.base.adapter.BaseRecyclerAdapter
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpTo
import com.calvatec.app.util.jumpToPlayer
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import app.pageinfo.updateDramasExtra
import app.pageinfo.updateDramasInfo
import app.player.PlayNextTracker
import preorder.PreorderEligibilityChecker

/**
 * tabIndex 0 selects my-list labels and the trailer flow, and every other value selects history
 * behaviour.
 */
class HistoryListAdapter(val tabIndex:Int ,private val pageInfo: IPageInfo) :
    BaseRecyclerAdapter<Dramas, HistoryListAdapter.HistoryListViewHolder>() ,
    IPageInfo {
    /**
     * 5dp and 3dp converted to pixels; the 5dp value pads each tag horizontally and also sets its
     * right and bottom margins.
     */
    private val tagHorizontalSpacing = ScreenUtil.dpTopPx(5f).toInt()
    private val tagVerticalSpacing = ScreenUtil.dpTopPx(3f).toInt()
    val extras: MutableMap<Any, Any> = mutableMapOf()

    /**
     * Clears the tracker's state from the old items; the null-safe call does nothing before the
     * adapter is attached.
     */
    override fun replaceItems(newItems: List<Dramas>?) {
        super.replaceItems(newItems)
        visibilityTracker?.reset()
    }

    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    var visibilityTracker: ItemVisibilityTracker? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Items count as visible at a 0.5 ratio threshold, and the callback passes the adapter
        // position on.
        visibilityTracker = recyclerView.addItemVisibilityTracker(0.5f) { index, visibleRatio ->
            onItemVisible(this ,index,visibleRatio)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Detaching and clearing the tracker stops callbacks for a list that is no longer shown
        // and lets a later attach create a fresh one.
        visibilityTracker?.detach()
        visibilityTracker = null
    }

    override fun removeAt(position: Int) {
        super.removeAt(position)
    }

    /**
     * This member and those below only forward to pageInfo, so the adapter reports the same page
     * context as its owner.
     */
    override fun savePageJumpInfo(key: Int) {
        pageInfo.savePageJumpInfo(key)
    }
    override fun getPageName():String {
        return pageInfo.getPageName()
    }
    override fun getFromWidget():String? {
        return pageInfo.getFromWidget()
    }
    override fun getFromPageInfo():PageInfoData? {
        return pageInfo.getFromPageInfo()
    }
    override fun getWidgetName():String? {
        return pageInfo.getWidgetName()
    }
    override fun getHomeTab():String? {
        return pageInfo.getHomeTab()
    }
    override fun getHomeModuleName():String? {
        return pageInfo.getHomeModuleName()
    }
    override fun getHomeModuleType():String? {
        return pageInfo.getHomeModuleType()
    }
    override fun getFromHomeTab():String? {
        return pageInfo.getFromHomeTab()
    }
    override fun getFromHomeModule():String? {
        return pageInfo.getFromHomeModule()
    }
    override fun getFromHomeModuleType():String? {
        return pageInfo.getFromHomeModuleType()
    }
    override fun getCampaignName():String? {
        return pageInfo.getCampaignName()
    }
    override fun getPageJumpInfos():PageJumpInfos? {
        return pageInfo.getPageJumpInfos()
    }
    override fun getPushSource():String? {
        return pageInfo.getPushSource()
    }
    override fun getDpChannel():String? {
        return pageInfo.getDpChannel()
    }
    override fun getRootPageInfo():PageInfoData? {
        return pageInfo.getRootPageInfo()
    }
    fun getDataSize(): Int {
        return getDataList().size
    }
    /**
     * Returns null for positions outside 0 until itemCount, for example -1 or itemCount, instead
     * of passing them to getItem.
     */
    fun getDramaAt(position: Int): Dramas? {
        return if (position in 0 until itemCount) {
            getItem(position) as Dramas?
        }else null
    }

    override fun onBindViewHolder(holder: HistoryListViewHolder, position: Int) {
        onBindItem(holder, getDataList()[position], position)
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryListViewHolder {
        // Inflating with a null parent ignores the root's XML layout params, which is why the lint
        // warning is suppressed.
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_history_list_fragment,
            null
        )
        return HistoryListViewHolder(itemView)
    }

    override fun onBindItem(viewHolder: RecyclerView.ViewHolder, data: Any?, position: Int) {
        val holder = viewHolder as HistoryListViewHolder
        val item = data as Dramas
        // Loads the cover and shows the app logo if loading fails.
        Glide.with(holder.getImageView())
            .load(item.coverUrl)
            .error(R.drawable.ic_logo)
            .into(holder.getImageView())

        holder.getTitleView().text = item.title
        //trailer
        val hasDPA = item.dramaTrailer != null
        holder.getTrailerTagView().visibility = if (hasDPA) View.VISIBLE else View.GONE

        //tags
        holder.getTagLayout().visibility = if (item.tags?.size ?: 0 > 0) View.VISIBLE else View.GONE
        // Removes tag views left from a recycled holder before this item's tags are added.
        holder.getTagLayout().removeAllViews()
        item.tags?.forEachIndexed {i,categoryTag->
            val tagTv = TextView(holder.getTagLayout().context).apply {
                // A null tag entry produces a TextView with no text.
                val text = categoryTag?.displayName
                this.text = text
                setTextColor(context.getColor(R.color.color_80FFFFFF))
                setTextSize(Dimension.SP, 12F)
                setBackgroundResource(R.drawable.bg_corner_4_ff_op_5)


                val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(tagHorizontalSpacing, tagVerticalSpacing,tagHorizontalSpacing, tagVerticalSpacing)
                // The right and bottom margins both use the 5dp spacing, so gaps between tags
                // match gaps between wrapped rows.
                lp.setMargins(0, 0, tagHorizontalSpacing, tagHorizontalSpacing)
                layoutParams = lp
            }
            holder.getTagLayout().addView(tagTv)
        }


        // Zero watched episodes is shown as episode 1; for example, 0 of 20 reads 1/20, and 7 of
        // 20 reads 7/20.
        val currentEpisode =  if (item.quickWatchedEpisodesCount == 0) 1f else item.quickWatchedEpisodesCount.toFloat()
        val allEpisode = item.quickAllEpisodesCount.toFloat()
        // The label is hidden when the total is 0 or below the shown count (for example, 25 of
        // 20), but its text is still built.
        holder.getWatchUntilView().visibility =
            if (currentEpisode > 0 && allEpisode > 0 && allEpisode >= currentEpisode) View.VISIBLE else View.GONE
        // The prefix holds the tip text, the current count and "/", and the suffix holds the
        // total, "." and the episode text; the two spans below colour these ranges #999999 and
        // #666666 without overlap.
        var preStr = holder.getWatchUntilView().resources.getString(R.string.ep_p_low_tips) + currentEpisode.toInt() + "/"
        val sufStr = allEpisode.toInt().toString() + "." + holder.getWatchUntilView().resources.getString(R.string.ep_one_tips)
        var currentEp = preStr + sufStr
        var spannable = SpannableString(currentEp)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")),
            0,
            preStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            preStr.length,
            preStr.length + sufStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.getWatchUntilView().text = spannable

        // The listener captures this bind's item and trailer flag, so a recycled holder replaces
        // them on its next bind.
        holder.getRootView().setOnClickListener {
            onItemClick(this , item ,hasDPA, it)
        }
        //埋点
        val fromModuleName = if (tabIndex == 0) "mylist" else "history_page"
        ViewExposureEventUtil.sendExposureView(
            holder.getImageView(),
            item.dramaId, "", fromModuleName,
            DramasUtil.createDramaCategoryStr(item.tags), fromModuleName
        )
    }

    /**
     * Looks up each view once when the holder is created; binding then reads them through the
     * getters.
     */
    inner class HistoryListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coverImage: RoundedImageView
        @JvmField
        val progressBar: ProgressBar
        private val titleView: TextView
        private val tagLayout: FlexboxLayout
        private val watchUntilView: TextView
        private val rootLayout: RelativeLayout
        private val trailerTagLayout: FrameLayout

        init {
            coverImage = itemView.findViewById(R.id.item_image)
            progressBar = itemView.findViewById(R.id.progressBar)
            titleView = itemView.findViewById(R.id.item_title)
            tagLayout = itemView.findViewById(R.id.tlCategory)
            watchUntilView = itemView.findViewById(R.id.item_watch_until)
            rootLayout = itemView.findViewById(R.id.lay_item_root)
            trailerTagLayout = itemView.findViewById(R.id.flTrailerTag)
        }

        fun getWatchUntilView(): TextView {
            return watchUntilView
        }

        fun getTrailerTagView(): FrameLayout {
            return trailerTagLayout
        }

        fun getImageView(): RoundedImageView {
            return coverImage
        }

        fun getRootView(): RelativeLayout {
            return rootLayout
        }

        fun getTagLayout(): FlexboxLayout {
            return tagLayout
        }

        fun getTitleView(): TextView {
            return titleView
        }
    }

    companion object {
        /**
         * Records the drama at the visible position in the page info; an out-of-range index passes
         * null.
         */
        private fun onItemVisible(it: HistoryListAdapter, index: Int, visibleRatio: Float) {
            it.updateDramasInfo(it.getDramaAt(index))
        }
        private fun onItemClick(it: HistoryListAdapter, data: Dramas, hasTrailer:Boolean, view: View) {
            Tracker.onClick(view)
            //上报
            it.updateDramasExtra(data)
            // Only my-list items with a trailer take the preorder check, so history items open the
            // player even when they have a trailer.
            if (hasTrailer &&it.tabIndex == 0) {
                // The jump happens whenever the checker calls back; the tracker and event lines
                // after this if/else do not wait for it.
                PreorderEligibilityChecker.checkEligibility(data.dramaId) { canPreorder ->
                    jumpToDetailPage(it,data,canPreorder)
                }
            } else {
                // Falls back to episode 1 if any link in the play-record chain is null or reading
                // it throws. The 1-based index becomes a 0-based curIndex, so a last-played
                // episode 5 starts at curIndex 4.
                var watched = 1
                try {
                    watched =
                        data.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: 1
                } catch (e: Exception) {
                    watched = 1
                }
                it.jumpToPlayer(
                    dramaId = data.dramaId,
                    dramas = data,
                    curIndex = watched - 1,
                    from = if (it.tabIndex == 0) "my_list" else "play_history"
                )
                // The play-next scene is set only on the player path, while fromSource and the
                // upload source below are set on both paths.
                PlayNextTracker.scene = if (it.tabIndex == 0) "PLAY_NEXT_DRAMAS_SCENE_MY_LIST" else "PLAY_NEXT_DRAMAS_SCENE_WATCH_HISTORY"
            }
            PlayNextTracker.fromSource = if(it.tabIndex == 0) "watch_mylist" else "watch_history_page"
            PlayStateUpload.mylistAndHistory = if(it.tabIndex == 0) PlayStateUpload.PlayEventSource.MY_LIST
            else PlayStateUpload.PlayEventSource.WATCH_HISTORY
            val pageName = if (it.tabIndex == 0) "mylist" else "history_page"
            // The click event uses the same tab label as the exposure event sent at bind time.
            ClickEventUtil.sendClickVideoEvent(data.dramaId, dramaRowName = pageName, dramaCategory = DramasUtil.createDramaCategoryStr(data.tags), clickPosition = pageName)
        }

        private fun jumpToDetailPage(it: HistoryListAdapter, data: Dramas, canPreorder: Boolean) {
            // Each route takes its own id key ("drama_id" for the preorder page and "dramaId" for
            // trailer info), so the bundle keys must match the route they go with.
            if (canPreorder) {
                it.jumpTo(
                    "/content/preorder/drama_detail",
                    Bundle().also {
                    it.putString("drama_id", data.dramaId)
                    it.putString("source", "coming_soon")
                })

            } else {
                it.jumpTo(
                    "/content/drama/trailer_info",
                    Bundle().also {
                        it.putString("dramaId", data.dramaId)
                        it.putBoolean("isFromAi", false)
                    }
                )
            }
        }
    }
}
