/*
 * Shows piazza cards, mapping each card's type string to one of four holder classes or to a
 * default holder. submitCards hands the replacement list to the main thread, where updateCards
 * swaps it in and refreshes all rows. onCreateViewHolder records the most recently created holder
 * of each mapped type in viewHolders. getCommentViewHolder reads from that map, which lets callers
 * reach the comment holder directly. pageInfo is passed to holders only when they are constructed,
 * so setPageInfo has to come before the first layout for holders to receive it.
 */
package com.calvatec.app.home.view.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.playhouse.model.entity.HomePiazzaBean
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.home.view.adpter.piazza.AiVideoViewHolder
import com.calvatec.app.home.view.adpter.piazza.CommentViewHolder
import com.calvatec.app.home.view.adpter.piazza.VoteCompleteViewHolder
import com.calvatec.app.home.view.adpter.piazza.VoteViewHolder
import java.util.LinkedHashMap

class HomePiazzaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    private var cards: List<HomePiazzaBean.PiazzaCard> = emptyList()
    /**
     * Each newer holder of a type overwrites the older one. Entries are never removed here, and
     * default holders are not stored.
     */
    private val viewHolders: LinkedHashMap<Int, RecyclerView.ViewHolder> = LinkedHashMap()

    private var pageInfo: IPageInfo? = null

    fun setPageInfo(pageInfo: IPageInfo?) {
        this.pageInfo = pageInfo
    }

    fun getCommentViewHolder(type: Int): CommentViewHolder? {
        // Returns null when no holder of that type has been created or when the stored holder is
        // not a CommentViewHolder.
        return viewHolders[type] as? CommentViewHolder
    }

    fun submitCards(cardsList: List<HomePiazzaBean.PiazzaCard>?) {
        // notifyDataSetChanged must run on the UI thread, so callers on any thread go through
        // this.
        MainThreadExecutor.runOnMainThread {
            updateCards(cardsList)
        }
    }

    private fun updateCards(cardsList: List<HomePiazzaBean.PiazzaCard>?) {
        // A null list is treated as empty, which clears the adapter.
        this.cards = cardsList ?: emptyList()
        // The whole list is replaced, so the old and new sizes may differ.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        // Unknown types map to 100, which creates a DefaultViewHolder that binds nothing.
        return when (cards[position].type) {
            "AI_VIDEO_BANNER" -> 10
            "AI_VIDEO_VOTE" -> 11
            "AI_VIDEO_VOTE_COMPLETE" -> 12
            "AI_VIDEO_VOTE_COMMENT" -> 13
            else -> 100
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = cards[position]
        // Dispatch is by holder class, not by view type. VoteViewHolder binds through bind2.
        when (holder) {
            is AiVideoViewHolder -> {
                holder.bindCard(card)
            }
            is VoteViewHolder -> {
                holder.bind2(card)
            }
            is VoteCompleteViewHolder -> {
                holder.bindCard(card)
            }
            is CommentViewHolder -> {
                holder.bindCard(card)
            }

            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Holders created before setPageInfo receive the value held at that moment.
            // CommentViewHolder takes no pageInfo.
            10 -> AiVideoViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_piazza_banner_viewpage, parent, false), pageInfo
                ).apply {
                    viewHolders[viewType] = this
                }
            11 -> VoteViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_piazza_vote_card_layout, parent, false), pageInfo
                ).apply {
                    viewHolders[viewType] = this
                }
            12 -> VoteCompleteViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_piazza_vote_complete_card_layout, parent, false),
                pageInfo
            ).apply {
                viewHolders[viewType] = this
            }
            13 -> CommentViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_piazza_vote_comment_layout, parent, false),
                ).apply {
                    viewHolders[viewType] = this
                }

            else -> {
                // Fallback holder for view type 100; it is not kept in viewHolders.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.default_view_holder_layout, parent, false)
                DefaultViewHolder(view)
            }
        }
    }

}
