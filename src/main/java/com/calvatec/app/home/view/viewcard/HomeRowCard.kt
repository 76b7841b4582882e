/*
 * HomeRowCard shows one horizontal row of dramas on the home feed. createCard must run first. It
 * sets up the RecyclerView with a horizontal layout manager that never scrolls vertically, the
 * adapter, a visibility tracker and the item click handler. bindCard then sets the row style and
 * tracking key, passes the data through bindData, and restores the scroll state from the state
 * store. release writes that state back only while the store's token still matches the one taken
 * at bind. A click on a trailer item goes through a preorder eligibility check, and any other item
 * goes to the player; both paths then send a click event chosen by the row style.
 */
package com.calvatec.app.home.view.viewcard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvazo.playhouse.model.entity.Cards
import com.calvatec.app.R
import com.calvatec.app.home.view.adpter.HomeRowItemAdapter
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import app.player.PlayNextTracker
import preorder.PreorderEligibilityChecker
import app.ui.AppRouter

class HomeRowCard : CardContract {
    var itemView: View? = null
    var recyclerView: RecyclerView? = null
    var adapter: HomeRowItemAdapter? = null
    var titleView: TextView? = null
    var cardData: Cards? = null
    var rowStyle: Int = 0
    var stateStore: CardContract.CardStateStore? = null
        private set
    var playNextListener: CardContract.PlayerJumpListener? = null
    var comingSoonListener: CardContract.PreorderJumpListener? = null
    var itemClickListener: CardContract.ExposureListener? = null
    var visibilityTracker: ItemVisibilityTracker? = null
    var rowTitle: String = ""
    var rowId: String = ""
    var trackingKey: String = ""
    /**
     * Store token captured in bindCard; Int.MIN_VALUE means no token has been taken yet, because
     * there was no bind or no store.
     */
    var stateKey: Int = Int.MIN_VALUE
    override fun matchesItem(itemView: View, position: Int): Boolean {
        return this.itemView == itemView
    }

    override fun setPreorderListener(listener: CardContract.PreorderJumpListener?) {
        comingSoonListener = listener
    }

    override fun setPlayerListener(listener: CardContract.PlayerJumpListener?) {
        playNextListener = listener
    }

    override fun bindCard(data: Cards, position: Int, rowTitle: String, id: String, cardStyle: Int) {
        this.rowTitle = rowTitle
        this.rowId = id
        // For example, id "watch_history" gives style 10, which the click handler uses to choose
        // the watch-history event path.
        rowStyle = resolveRowStyle(id)
        // This key is used both by restoreState below and by saveState in release, so the two
        // calls meet at the same slot.
        trackingKey = CardContract.CardStateStore.buildKey(cardStyle, 11, id, rowTitle)
        // Snapshot of the store token, compared again in release to decide whether saving is still
        // allowed.
        stateKey = stateStore?.getStateToken() ?: Int.MIN_VALUE
        adapter?.setSourceInfo(rowTitle, id)
        adapter?.setType(rowStyle)
        bindData(data)
        // With no store or no saved state, the list returns to its start and binding ends here.
        val restored = stateStore?.restoreState(trackingKey)
        if (restored == null) {
            recyclerView?.scrollToPosition(0)
            return
        }
        // Applies the saved LinearLayoutManager state, such as the scroll position, to this row.
        recyclerView?.layoutManager?.onRestoreInstanceState(restored)
    }

    override fun bindData(data: Cards) {
        cardData = data
        // A null dramas list counts as size 0, so the title is hidden both for null and for empty
        // rows.
        if ((data.dramas?.size ?: 0) > 0) {
            titleView?.text = data.title
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }
        // The tracker is reset before the adapter gets the new list.
        visibilityTracker?.reset()
        adapter?.setDramas(data.dramas)
    }

    override fun checkVisibilityNow() {
        visibilityTracker?.checkNow()
    }

    override fun setExposureListener(listener: CardContract.ExposureListener?) {
        itemClickListener = listener
    }

    override fun setActive(active: Boolean) {
        // no-op
    }

    override fun setStateStore(store: CardContract.CardStateStore?) {
        stateStore = store
    }

    override fun setVisible(visible: Boolean) {
        titleView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun createCard(
        itemView: View,
        viewType: Int,
        rowTitle: String,
        rowId: String,
        cardStyle: Int
    ): CardContract {
        this.itemView = itemView
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_item)
        this.recyclerView = recyclerView
        // canScrollVertically returns false, so this row never takes vertical scrolling.
        val layoutManager = object : LinearLayoutManager(itemView.context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // New items appear with no add animation.
        this.recyclerView?.itemAnimator?.addDuration = 0
        this.recyclerView?.layoutManager = layoutManager
        this.rowTitle = rowTitle
        this.rowId = rowId
        rowStyle = resolveRowStyle(rowId)
        adapter = HomeRowItemAdapter(itemView.context, rowStyle, this.rowTitle, this.rowId)
        this.recyclerView?.adapter = adapter
        this.recyclerView?.setItemViewCacheSize(10)
        // The tracker gets the threshold 0.5f. Its callback passes the position to
        // dispatchItemClick, which reports a cover exposure, not a click.
        visibilityTracker = this.recyclerView?.addItemVisibilityTracker(0.5f) { position, _ ->
            dispatchItemClick(position)
        }
        adapter?.setListener { dramas ->
            val dramaId = dramas?.dramaId
            // If there is no play record, the index is 0, so the player receives -1 and 0 below.
            val lastPlayedEpisodeIndex =
                dramas?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: 0
            // Trailer cells take the preorder path instead of opening the player.
            if (dramas != null && dramas.cellType == "CELL_TYPE_DRAMA_TRAILER") {
                // Falls back to the trailer's own id when the cell has no dramaId.
                val trailerDramaId = dramas.dramaId ?: dramas.dramaTrailer?.dramaId
                // If the check passes, the preorder listener opens the preorder detail; otherwise
                // the item's jumpScheme is opened through AppRouter.
                PreorderEligibilityChecker.checkEligibility(trailerDramaId) { check ->
                    if (check) {
                        comingSoonListener?.jumpToPreorderDetail(
                            trailerDramaId,
                            dramas,
                            "coming_soon",
                            null,
                            cardData?.title,
                            cardData?.type
                        )
                    } else {
                        AppRouter.openScheme(dramas.jumpScheme)
                    }
                }
            } else {
                // The player receives the previous index and the last-played index. For example,
                // last played index 3 passes 2 and 3.
                playNextListener?.jumpToPlayer(
                    dramaId,
                    dramas,
                    lastPlayedEpisodeIndex - 1,
                    lastPlayedEpisodeIndex,
                    toTrackingRowName(this.rowId),
                    false,
                    null,
                    cardData?.title,
                    cardData?.type
                )
                PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE"
            }
            // This is set after either branch, whatever the item type.
            PlayNextTracker.fromSource = this.rowTitle
            // Style 10 comes only from rowId "watch_history" in resolveRowStyle; every other row
            // sends the "home_list" event.
            if (rowStyle == 10) {
                PlayStateUpload.onWatchHistoryClick()
                ClickEventUtil.sendClickVideoEvent(
                    dramaId,
                    ViewExposureEventParams.tagName,
                    this.rowTitle,
                    DramasUtil.createDramaCategoryStr(dramas?.tags),
                    "watch_history_col",
                    DramasUtil.getExposureSuperscript(dramas),
                    true
                )
            } else {
                PlayStateUpload.onHomeRowClick()
                ClickEventUtil.sendClickVideoEvent(
                    dramaId,
                    ViewExposureEventParams.tagName,
                    this.rowTitle,
                    DramasUtil.createDramaCategoryStr(dramas?.tags),
                    "home_list",
                    DramasUtil.getExposureSuperscript(dramas),
                    true
                )
            }
        }

        titleView = itemView.findViewById(R.id.tvTitle)
        return this
    }

    override fun release() {
        // An empty key means bindCard never ran, so there is nothing to save.
        if (trackingKey.isEmpty()) return
        val store = stateStore ?: return
        // If the store's token differs from the one captured at bind, the state is not saved.
        if (stateKey != store.getStateToken()) return
        store.saveState(trackingKey, recyclerView?.layoutManager?.onSaveInstanceState())
    }
    private fun dispatchItemClick(position: Int) {
        // A position with no drama sends no exposure.
        val drama = adapter?.getDrama(position) ?: return
        itemClickListener?.onCoverExposure(drama, null, cardData?.title, cardData?.type)
    }

    fun resolveRowStyle(rowId: String): Int {
        return when (rowId) {
            "watch_history" -> 10
            "top_series" -> 11
            else -> 3
        }
    }

    /**
     * Known ids map to fixed names. Any other id is lowercased and each run of whitespace becomes
     * "_", so "Top Picks" turns into "top_picks".
     */
    fun toTrackingRowName(rowId: String): String {
        return when (rowId) {
            "watch_history" -> "home_history"
            "top_series" -> "top_drama"
            "recommended" -> "home_recommend"
            "new_releases" -> "feature_drama"
            else -> rowId.lowercase().replace(Regex("\\s+"), "_")
        }
    }
}
