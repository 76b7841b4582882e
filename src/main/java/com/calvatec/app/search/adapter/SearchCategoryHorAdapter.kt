/*
 * Shows a horizontal list of dramas for one search-result category, each as a rounded cover with a
 * title. Page info is delegated to the supplied pageInfo, while the widget name is fixed to the
 * search-result-category value, so navigation and visibility reports carry this widget. A
 * visibility tracker is built on attach, reset on every item replacement and detached on detach.
 * Tapping a cover opens the detail, jumps to the player, resets play tracking with typeId as
 * source, sends a click event and caches the current list.
 */
package com.calvatec.app.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.valvazo.base.base.adapter.BaseRecyclerAdapter
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.AppPlaceholders
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.jumpToPlayer
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import app.image.RoundedCornerTransform
import navigation.DramaDetailNavigator
import app.player.PlayNextTracker

class SearchCategoryHorAdapter(
    private val context: Context,
    private val typeId: String,
    private val pageInfo: IPageInfo,
) : BaseRecyclerAdapter<Dramas, SearchCategoryHorAdapter.SearchCategoryViewHolder>(),
    IPageInfo by pageInfo {
    override fun getWidgetName(): String? = WidgetDictionary.SEARCH_RESULT_CATEGORY.value

    private var visibilityTracker: ItemVisibilityTracker? = null

    /**
     * Checks the tracker's index against the current item count, so index 5 with 3 items gives
     * null instead of reading out of range.
     */
    private fun getDramaAt(position: Int): Dramas? {
        if (position in 0 until itemCount) {
            return getItem(position) as Dramas?
        }
        return null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SearchCategoryViewHolder =
        SearchCategoryViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_search_category_hor_list, parent, false),
        )

    override fun replaceItems(newItems: List<Dramas>?) {
        super.replaceItems(newItems)
        // Resets after every replacement so tracked state refers to the new list, not the old one.
        visibilityTracker?.reset()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Reports an item once at least half of it is visible
        visibilityTracker =
            recyclerView.addItemVisibilityTracker(0.5f) { index, _ ->
                DramaDetailNavigator.reportVisible(this, getDramaAt(index))
            }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Detaching and dropping the reference stops reports for a list no longer attached; a
        // later attach builds a fresh tracker.
        visibilityTracker?.detach()
        visibilityTracker = null
    }

    override fun onBindItem(
        holder: RecyclerView.ViewHolder,
        item: Any?,
        position: Int,
    ) {
        holder as SearchCategoryViewHolder
        item as Dramas
        val coverUrl = item.coverUrl
        // Used only as the error image, so a failed or null cover URL still shows a banner
        // default.
        val placeHolder = AppPlaceholders.bannerDefault(context)
        Glide
            .with(holder.coverView)
            .load(coverUrl)
            .transform(
                RoundedCornerTransform(context, ScreenUtil.dpTopPx(4f)),
            ).error(placeHolder)
            .into(holder.coverView)
        holder.titleView.text = item.title

        holder.coverView.setOnClickListener { view ->
            Tracker.onClick(view)
            val dramaId = item.dramaId
            DramaDetailNavigator.openDetail(this, item)
            // Walks the nullable interaction chain; any missing link gives 0.
            val lastPlayIndex =
                item.loginUserInteraction
                    ?.playRecord
                    ?.lastPlayedEpisodes
                    ?.lastPlayedEpisode
                    ?.index ?: 0
            // The stored index is shifted down by one, so a last played index of 3 passes 2 and no
            // play record passes -1.
            jumpToPlayer(dramaId, item, lastPlayIndex - 1)
            // Runs after the jump, setting the play-next source to typeId and resetting upload
            // state.
            clearPlayState()

            // A missing dramaId is reported as "0".
            reportClickEvent(item.dramaId ?: "0")
            PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_SEARCH_RESULT"
            // Caches the whole current list together with the tapped drama.
            DramasUtil.cacheSearchDramaList(getDataList(), item)
        }
    }

    fun clearPlayState() {
        PlayNextTracker.fromSource = typeId
        PlayStateUpload.reset()
    }

    private fun reportClickEvent(dramaId: String) {
        ClickEventUtil.sendClickVideoEvent(dramaId, clickPosition = typeId)
    }

    inner class SearchCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: ImageView = view.findViewById(R.id.img_cover)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
    }
}
