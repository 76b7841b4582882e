/*
 * Renders episode cells and styles each one as either an upcoming (locked) episode or a published
 * one, then sends taps to one of two caller-supplied callbacks based on that state. setData
 * replaces the whole list and redraws every row. The isLocked flag forces every cell into the
 * locked style, but it only affects cells bound after it changes.
 */
package com.calvatec.app.preorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.calvatec.app.R
import com.calvatec.app.shortvideo.LockVideoEntity

class PreOrderEpisodeAdapter : RecyclerView.Adapter<PreOrderEpisodeAdapter.EpisodeViewHolder>() {
    private var items: List<LockVideoEntity> = emptyList()
    var onLockedClick: ((LockVideoEntity) -> Unit)? = null
    var onUnlockedClick: ((LockVideoEntity) -> Unit)? = null
    /**
     * Setting this triggers no redraw, so it must be set before setData, or the adapter notified
     * afterwards.
     */
    var isLocked: Boolean = false

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_preorder_episode, parent, false)
        return EpisodeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setData(list: List<LockVideoEntity>) {
        items = list
        notifyDataSetChanged()
    }

    inner class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val episodeNumberView: TextView = itemView.findViewById(R.id.tvEpNumber)
        private val lockView: ImageView = itemView.findViewById(R.id.ivLock)
        private val comingSoonView: ImageView = itemView.findViewById(R.id.ivComingSoon)

        fun bind(cell: LockVideoEntity) {
            // A null rank is shown as 0 and also compared as 0.
            episodeNumberView.text = (cell.rank ?: 0).toString()
            // 判断是否锁定：可配置主动锁定（isLocked），serializeIndex 大于 0 且集数大于 serializeIndex 时也视为锁定
            val isPublished = cell.serializeIndex <= 0 || (cell.rank ?: 0) <= cell.serializeIndex
            val shouldShowAsLocked = isLocked || !isPublished
            if (shouldShowAsLocked) {
                itemView.setBackgroundResource(R.drawable.bg_preorder_episode_locked)
                episodeNumberView.setTextColor(0xFF8E8E93.toInt())
                // Locked cells show the coming-soon badge and never the lock icon.
                comingSoonView.visibility = View.VISIBLE
                lockView.visibility = View.GONE
                // Both branches reset the enabled state and replace the listener because recycled
                // holders would otherwise keep the previous cell's state.
                itemView.isEnabled = true
                itemView.setOnClickListener { view ->
                    Tracker.onClick(view)
                    onLockedClick?.invoke(cell)
                }
            } else {
                itemView.setBackgroundResource(R.drawable.bg_preorder_episode_unlocked)
                episodeNumberView.setTextColor(0xFFFFFFFF.toInt())
                comingSoonView.visibility = View.GONE
                // The lock icon is hidden only when unlocked is true, so a null value shows the
                // lock.
                lockView.visibility = if (cell.unlocked == true) View.GONE else View.VISIBLE
                itemView.isEnabled = true
                itemView.setOnClickListener { view ->
                    Tracker.onClick(view)
                    onUnlockedClick?.invoke(cell)
                }
            }
        }
    }
}
