/*
 * Shows one home row as a horizontally scrolling list of dramas with an optional title. createCard
 * must run first, because it wires the RecyclerView, the adapter, the click handler and the
 * visibility tracker that reports exposures. bindCard then binds items and restores the saved
 * scroll position, and release writes that position back. A cover click goes to the player
 * listener, or for trailers through an eligibility check to the preorder listener or the drama's
 * scheme, and every click is logged.
 */
package com.calvatec.app.home.view.viewcard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvazo.playhouse.model.entity.Cards
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.home.view.adpter.HomeTopSeriesItemAdapter
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import app.player.PlayNextTracker
import preorder.PreorderEligibilityChecker
import app.ui.AppRouter

class HomeTopSeriesCard : CardContract {
    private var itemView: View? = null
    private var cardPosition: Int = 0
    private var cardData: Cards? = null
    private var stateStore: CardContract.CardStateStore? = null
    private var stateKey: String = ""
    /**
     * Int.MIN_VALUE marks that no store was set at bind time; release compares this value with the
     * store's current token before saving.
     */
    private var stateToken: Int = Int.MIN_VALUE
    private var rowTitle: String = ""
    private var rowId: String = ""
    private var playerListener: CardContract.PlayerJumpListener? = null
    private var preorderListener: CardContract.PreorderJumpListener? = null
    private var exposureListener: CardContract.ExposureListener? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: HomeTopSeriesItemAdapter? = null
    private var titleView: TextView? = null
    private var visibilityTracker: ItemVisibilityTracker? = null

    /**
     * Called by the visibility tracker; positions the adapter cannot resolve are dropped, and the
     * card's title and type go along as extra fields.
     */
    private fun reportExposure(position: Int) {
        val drama = adapter?.getItem(position) ?: return
        exposureListener?.onCoverExposure(drama, null, cardData?.title, cardData?.type)
    }

    override fun setPreorderListener(listener: CardContract.PreorderJumpListener?) {
        preorderListener = listener
    }

    override fun setPlayerListener(listener: CardContract.PlayerJumpListener?) {
        playerListener = listener
    }

    /**
     * True only when this card was created for the same view object and still holds the given
     * position.
     */
    override fun matchesItem(itemView: View, cardPosition: Int): Boolean =
        this.itemView == itemView && this.cardPosition == cardPosition

    override fun bindCard(
        data: Cards,
        cardPosition: Int,
        rowTitle: String,
        id: String,
        rowType: Int
    ) {
        this.cardPosition = cardPosition
        this.rowTitle = rowTitle
        this.rowId = id
        // The key takes the row type in the first slot plus a fixed 12, so one row type, id and
        // title share a single saved scroll state at any adapter position.
        stateKey = CardContract.CardStateStore.buildKey(
            rowType,
            12,
            id,
            rowTitle
        )
        stateToken = stateStore?.getStateToken() ?: Int.MIN_VALUE
        adapter?.setCellType(rowTitle)
        bindData(data)
        // The restore runs after bindData, so the layout manager already has the new items when
        // the old offset is applied.
        val restored = stateStore?.restoreState(stateKey)
        if (restored != null) {
            recyclerView?.layoutManager?.onRestoreInstanceState(restored)
        } else {
            // With no saved state the list returns to its start.
            recyclerView?.scrollToPosition(0)
        }
    }

    override fun bindData(data: Cards) {

        cardData = data
        // The title shows only when the list has at least one drama; a null list counts as empty.
        if ((data.dramas?.isNotEmpty() ?: false) == true) {
            titleView?.text = data.title
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }

        // The tracker is reset before the new items arrive, so covers from the new data are
        // reported again.
        visibilityTracker?.reset()
        adapter?.setItems(data.dramas)
    }

    override fun checkVisibilityNow() {
        visibilityTracker?.checkNow()
    }

    override fun setExposureListener(listener: CardContract.ExposureListener?) {
        exposureListener = listener
    }

    override fun setActive(active: Boolean) {
        // nothing
    }

    override fun setStateStore(store: CardContract.CardStateStore?) {
        stateStore = store
    }

    override fun setVisible(visible: Boolean) {
        titleView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun createCard(
        itemView: View,
        cardPosition: Int,
        rowTitle: String,
        rowId: String,
        rowType: Int
    ): CardContract {
        this.itemView = itemView
        this.cardPosition = cardPosition
        val view = itemView.findViewById<RecyclerView>(R.id.recycler_item)
        recyclerView = view
        // Vertical scrolling is turned off, so the row only scrolls sideways.
        val layoutRowManager = object : LinearLayoutManager(itemView.context) {
            override fun canScrollVertically() = false
        }
        layoutRowManager.orientation = RecyclerView.HORIZONTAL
        view.itemAnimator?.addDuration = 0
        view.setItemViewCacheSize(10)
        view.layoutManager = layoutRowManager
        this.rowTitle = rowTitle
        this.rowId = rowId
        val cellType = resolveRowType(rowId)
        adapter = HomeTopSeriesItemAdapter(itemView.context, cellType, rowTitle, rowId)
        view.adapter = adapter
        val card = this
        visibilityTracker = view.addItemVisibilityTracker(0.5f) { position, _ ->
            card.reportExposure(position)
        }
        adapter?.setCellType(rowTitle)
        adapter?.setOnItemClickListener { drama ->
            card.handleCoverClick(drama)
        }

        titleView = itemView.findViewById(R.id.tvTitle)
        return this
    }

    override fun release() {
        // Saving is skipped when no key was built, when no store is set (the token check against
        // null fails), or when the store's token has changed since bindCard.
        if (stateKey.isEmpty() || stateToken != stateStore?.getStateToken()) return
        stateStore?.saveState(stateKey, recyclerView?.layoutManager?.onSaveInstanceState())
    }

    /**
     * Known row ids map to fixed source names; any other id is lowercased with whitespace runs
     * turned into one underscore, e.g. "Hot Picks" becomes "hot_picks".
     */
    private fun mapRowSource(rowId: String): String {
        return when (rowId) {
            "new_releases" -> "feature_drama"
            "top_series" -> "top_drama"
            "watch_history" -> "home_history"
            "recommended" -> "home_recommend"
            else -> rowId.lowercase().replace("\\s+".toRegex(), "_")
        }
    }

    private fun resolveRowType(rowId: String): Int {
        return when (rowId) {
            "watch_history" -> 10
            "top_series" -> 11
            else -> 3
        }
    }

    private fun handleCoverClick(drama: Dramas) {
        val dramaId = drama.dramaId
        val dramaPlayRecord = drama.loginUserInteraction
        // Falls back to 0 when any link in the play record chain is missing.
        val episodeIndex = dramaPlayRecord?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: 0
        val isPreorder = drama.cellType == "CELL_TYPE_DRAMA_TRAILER"
        if (isPreorder) {
            val preDramaId = drama.dramaId ?: drama.dramaTrailer?.dramaId
            // The trailer id falls back to the trailer's own dramaId; onTrailerResult decides the
            // jump once the checker answers.
            PreorderEligibilityChecker.checkEligibility(preDramaId) { allowed ->
                onTrailerResult(allowed, drama)
            }
        } else {
            // Passes episodeIndex - 1 and episodeIndex, e.g. last played index 3 gives 2 and 3,
            // and no record gives -1 and 0; the scene is set only on this path.
            playerListener?.jumpToPlayer(dramaId, drama, episodeIndex - 1, episodeIndex, mapRowSource(rowId), false, null, cardData?.title, cardData?.type)
            PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE"
        }
        // The source, recall id and click event are recorded on both paths, trailer or not.
        PlayNextTracker.fromSource = rowTitle
        PlayStateUpload.setRecallMapId()
        ClickEventUtil.sendClickVideoEvent(
            dramaId,
            ViewExposureEventParams.tagName,
            rowTitle,
            DramasUtil.createDramaCategoryStr(drama.tags),
            "home_list",
            DramasUtil.getExposureSuperscript(drama),
            true
        )
    }

    /**
     * An allowed trailer opens the preorder detail with the same id fallback as handleCoverClick;
     * a refused one opens the drama's jumpScheme through the router instead.
     */
    private fun onTrailerResult(allowed: Boolean, drama: Dramas) {
        if (allowed) {
            val preDramaId = drama.dramaId ?: drama.dramaTrailer?.dramaId
            preorderListener?.jumpToPreorderDetail(
                preDramaId,
                drama,
                "coming_soon",
                null,
                cardData?.title,
                cardData?.type
            )
        } else {
            AppRouter.openScheme(drama.jumpScheme)
        }
    }

}
