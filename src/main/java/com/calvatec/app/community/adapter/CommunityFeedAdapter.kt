package com.calvatec.app.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.calvatec.app.R
import com.calvatec.app.community.model.CommunityFeedItem
import com.calvatec.app.databinding.ItemCommunityFeedCardBinding
import com.calvatec.app.databinding.ItemCommunityFeedFooterBinding

/** The community feed grid: one card a video, and a full-width footer while more pages exist. */
class CommunityFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<CommunityFeedItem>()
    private val likedIds = HashSet<String>()
    private var footerVisible = false
    private var onItemClick: ((CommunityFeedItem, Int) -> Unit)? = null
    private var onLikeClick: ((CommunityFeedItem, Boolean) -> Unit)? = null
    private var onItemExposure: ((CommunityFeedItem, Int, View) -> Unit)? = null

    class CardHolder(val binding: ItemCommunityFeedCardBinding) : RecyclerView.ViewHolder(binding.root)
    class FooterHolder(binding: ItemCommunityFeedFooterBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(list: List<CommunityFeedItem>) {
        items.clear()
        items.addAll(list)
        likedIds.clear()
        list.filter { it.isLiked }.mapTo(likedIds) { it.id }
        notifyDataSetChanged()
    }

    fun setFooterVisible(visible: Boolean) {
        if (footerVisible == visible) return
        footerVisible = visible
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (CommunityFeedItem, Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnLikeClick(listener: (CommunityFeedItem, Boolean) -> Unit) {
        onLikeClick = listener
    }

    fun setOnItemExposure(listener: (CommunityFeedItem, Int, View) -> Unit) {
        onItemExposure = listener
    }

    override fun getItemCount(): Int = items.size + if (footerVisible) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 1) {
            val footer = FooterHolder(ItemCommunityFeedFooterBinding.inflate(inflater, parent, false))
            (footer.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            return footer
        }
        return CardHolder(ItemCommunityFeedCardBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CardHolder) return
        val item = items[position]
        val binding = holder.binding
        binding.tvTitle.text = item.title
        binding.tvTag.text = item.tags?.firstOrNull()?.let { "#$it" }
        binding.flTag.visibility = if (item.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(binding.imgCover).load(item.coverUrl ?: item.fallbackCoverUrl).into(binding.imgCover)
        bindLike(binding, item)
        binding.llLike.setOnClickListener {
            val liked = !likedIds.contains(item.id)
            if (liked) likedIds.add(item.id) else likedIds.remove(item.id)
            bindLike(binding, item)
            onLikeClick?.invoke(item, liked)
        }
        binding.root.setOnClickListener { onItemClick?.invoke(item, holder.bindingAdapterPosition) }
        onItemExposure?.invoke(item, position, binding.root)
    }

    private fun bindLike(binding: ItemCommunityFeedCardBinding, item: CommunityFeedItem) {
        val liked = likedIds.contains(item.id)
        // The server's count already holds the user's own like when the item came in liked.
        val count = item.likeCount + (if (liked) 1 else 0) - (if (item.isLiked) 1 else 0)
        binding.tvLikeCount.text = (if (liked == item.isLiked) item.likeCountText else null) ?: count.toString()
        binding.ivLike.isSelected = liked
        binding.ivLike.setImageResource(if (liked) R.drawable.icon_video_heart_selected else R.drawable.ic_watch_white_heart)
    }
}
