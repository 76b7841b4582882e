package com.calvatec.app.home.view.viewcard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valvazo.playhouse.model.entity.Cards
import com.calvatec.app.R
import com.calvatec.app.home.view.adpter.HomeWaterfallGridAdapter

/**
 * Home card of view type 15 (CARD_TYPE_DOUBLE_COLUMN): the row's dramas in a two-column waterfall
 * grid; tag pages append their next pages to its adapter. A cover opens the player.
 */
class HomeWaterfallGridCard : CardContract {
    private var itemView: View? = null
    private var cardPosition: Int = 0
    private var cardData: Cards? = null
    private var playerListener: CardContract.PlayerJumpListener? = null
    private var adapter: HomeWaterfallGridAdapter? = null
    private var titleView: TextView? = null

    fun createCard(itemView: View, cardPosition: Int, rowTitle: String, rowId: String, rowType: Int): CardContract {
        this.itemView = itemView
        this.cardPosition = cardPosition
        val view = itemView.findViewById<RecyclerView>(R.id.nestedRecyclerView)
        view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = HomeWaterfallGridAdapter()
        adapter?.setTitle(rowTitle)
        adapter?.setOnItemClickListener { drama, _ ->
            playerListener?.jumpToPlayer(drama.dramaId, drama, 0, 0, rowId, false, null, cardData?.title, cardData?.type)
        }
        view.adapter = adapter
        titleView = itemView.findViewById(R.id.tvTitle)
        return this
    }

    override fun matchesItem(itemView: View, cardPosition: Int): Boolean =
        this.itemView == itemView && this.cardPosition == cardPosition

    override fun setPlayerListener(listener: CardContract.PlayerJumpListener?) {
        playerListener = listener
    }

    override fun bindData(data: Cards) {
        cardData = data
        titleView?.text = data.title
        adapter?.replaceItems(data.dramas)
    }

    override fun setActive(active: Boolean) {}

    override fun setVisible(visible: Boolean) {
        titleView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun release() {}
}
