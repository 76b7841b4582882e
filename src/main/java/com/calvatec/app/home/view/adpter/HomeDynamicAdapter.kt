/*
 * Drives a multi-type home feed. Each Cards.type string maps to a view type, each view type
 * inflates its own layout, and HomeCardCache creates a CardContract view on a holder's first bind.
 * That card view is then rebound on every bind with the card, position, title, id and
 * selectedIndex. Type 17 gets no card view and only has its height adjusted. The adapter also acts
 * as the CardStateStore for types 11–13, keeping Parcelable states by key and exposing dataVersion
 * as the state token. Listeners reach a card view only when it is created, so they need to be set
 * before the first bind.
 */
package com.calvatec.app.home.view.adpter

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Cards
import com.calvatec.app.R
import com.calvatec.app.home.view.viewcard.CardContract
import app.home.card.HomeCardCache
import java.util.HashMap

@SuppressLint("NotifyDataSetChanged")
class HomeDynamicAdapter : RecyclerView.Adapter<HomeDynamicAdapter.ViewHolder>(),
    CardContract.CardStateStore {
    companion object

    /**
     * Owned by the adapter: setCards copies the incoming items into it.
     */
    private val cards: MutableList<Cards> = mutableListOf()  // 缓存当前的卡片数据
    /**
     * Keys come from the card views through saveState. A value may be null.
     */
    private val savedStates: HashMap<String, Parcelable?> =
        HashMap()  // 保存卡片的状态
    private var cardClickListener: CardContract.PlayerJumpListener? = null  // 卡片点击监听器
    private var cardActionListener: CardContract.PreorderJumpListener? = null  // 卡片预约监听器
    private var cardStateListener: CardContract.ExposureListener? = null  // 卡片状态监听器
    /**
     * Used only when creating and binding cards; changing it does not refresh rows by itself.
     */
    private var selectedIndex = 0  // 当前选中的卡片索引
    private var isCategory = false
    /**
     * Incremented by every setCards call and returned by getStateToken.
     */
    private var dataVersion = 0


    /**
     * 按卡片ID移除其已保存的卡片状态。
     * 状态 key 以 "\u0001" 分隔，第三段为卡片ID。
     */
    fun removeSavedStatesByIds(dramaIds: Set<CharSequence>) {
        // Nothing to do when either set is empty.
        if (dramaIds.isEmpty()) return
        if (savedStates.isEmpty()) return

        val iterator = savedStates.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val parts = key.split("\u0001")
            val dramaId = parts.getOrNull(2)
            if (dramaId != null && dramaIds.contains(dramaId)) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the map.
                iterator.remove()
            }
        }
    }


    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // The holder keeps its card view after release, and the next bind of this holder reuses
        // that same view.
        holder.mCardView?.release()
    }


    /**
     * 当 ViewHolder 被重新绑定到数据时的回调函数
     *
     * @param holder ViewHolder 对象，表示 RecyclerView 中的每个项
     * @param position 当前项在数据集中的位置
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemViewType = holder.itemViewType

        // 获取当前位置的卡片数据
        val card = cards[position]

        // Type 17 is the top placeholder: it never gets a card view and is only resized.
        if (itemViewType != 17) {
            // 如果 holder 中的 cardView 为空，则创建新的卡片
            val title = card.title ?: ""
            val id = card.id ?: ""
            // A card view is created once per holder; later binds skip straight to bindCard.
            if (holder.mCardView == null) {
                // 创建并绑定卡片
                holder.mCardView = HomeCardCache.createCard(
                    itemViewType, holder.itemView, position, title, id, selectedIndex
                )
                when (itemViewType) {
                    // Only row types 11, 12 and 13 save and restore state through this adapter.
                    11, 12, 13 -> holder.mCardView?.setStateStore(
                        this
                    )
                }
                // 设置卡片点击监听器和预约监听器
                holder.mCardView?.setPlayerListener(cardClickListener)
                holder.mCardView?.setPreorderListener(cardActionListener)
                holder.mCardView?.setExposureListener(cardStateListener)
            }
        } else {
            setupTopPlaceholderHeight(holder)
        }


        // 获取当前 ViewHolder 中的卡片视图
        val view: CardContract? = holder.mCardView

        // 如果卡片视图不为空，进行数据绑定和显示设置
        if (view != null) {
            // Re-applied on every bind, so a setCategory change shows on rows as they are rebound.
            view.setActive(isCategory)

            // Null titles and ids are passed as empty strings.
            val title = card.title ?: ""
            val id = card.id ?: ""
            // 绑定卡片数据到视图中
            view.bindCard(card, position, title, id, selectedIndex)

            // 设置是否隐藏卡片标题
            view.setVisible(!card.isHideTitle)
        }
    }

    /**
     * Grows the placeholder only when the status bar is taller than 40dp. At density 2, a 100px
     * status bar gives overlap 20 and a height of 20 + 280 = 300px. A 60px status bar gives -20,
     * leaving the inflated height. The params are written back only when the height differs, which
     * avoids needless relayout.
     */
    private fun setupTopPlaceholderHeight(holder: ViewHolder) {
        val statusH = ScreenUtil.getStatusBarHeight()
        // 状态栏高度与 40dp 的差值
        val overlap = (statusH - ScreenUtil.dpTopPx(40f)).toInt()
        val newH = overlap
        if (newH > 0) {
            val lp = holder.itemView.layoutParams
            // 占位高度：差值 + 140dp
            val baseAndHead = overlap + ScreenUtil.dpTopPx(140f).toInt()
            if (lp != null && lp.height != baseAndHead) {
                lp.height = baseAndHead
                holder.itemView.layoutParams = lp
            }
        }
    }


    /**
     * 创建 ViewHolder 对象。根据不同的视图类型加载相应的布局文件。
     *
     * @param parent 父组件（通常是 RecyclerView）
     * @param viewType 视图类型，用于决定使用哪个布局文件
     * @return 创建好的 ViewHolder 对象
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Types 12 and 13 share one layout, as do 15 and 16. Any unmatched type gets an empty View
        // so a holder is still returned.
        val view: View? = when (viewType) {
            // 根据不同的 viewType 返回不同的布局文件
            10 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_new_top_banner_viewpage, parent, false)

            11 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_row, parent, false)

            13 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_row_top_series, parent, false)

            12 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_row_top_series, parent, false)

            14 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_category_card, parent, false)

            16 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_grid_card, parent, false)

            15 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_grid_card, parent, false)

            17 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_top_placeholder, parent, false)


            else -> null // 默认没有匹配到时返回 null
        }

        // 返回一个新的 ViewHolder，用于后续绑定数据
        return ViewHolder(view ?: View(parent.context))
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Lets the card check its visibility as soon as it is attached, not only after a scroll.
        holder.mCardView?.checkVisibilityNow()
    }

    /**
     * 获取数据集的总项数
     *
     * @return 数据集中元素的总数
     */
    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        // Unknown type strings fall back to super.getItemViewType, which returns 0. Type 0 gets
        // the empty view and still goes through createCard.
        return when (cards[position].type) {
            "CARD_TYPE_BANNER_1" -> {
                10
            }

            "CARD_TYPE_BASE_1" -> {
                11
            }

            "CARD_TYPE_CATEGORY" -> {
                14
            }

            "CARD_TYPE_DOUBLE_COLUMN" -> {
                15
            }

            "CARD_TYPE_MULTIPLE_COLUMN" -> {
                16
            }

            "CARD_TYPE_TOP_SERIES" -> {
                12
            }

            "CARD_TYPE_DRAMA_TRAILERS" -> 13

            "DRAMA_HOME_TOP_PLACEHOLDER" -> 17
            else -> super.getItemViewType(position)
        }
    }

    // 设置新的卡片数据并刷新 RecyclerView
    fun setCards(newItems: List<Cards>?) {
        // Bumping the version tells state users that the data set changed.
        dataVersion++
        this.cards.clear()
        if (newItems != null) {
            this.cards.addAll(newItems)
            // 在加入新数据后，移除新数据中出现的卡片的已保存视图状态
            val ids = newItems.mapNotNull { it.id }.filter { it.isNotEmpty() }
            removeSavedStatesByIds(ids.toSet())
        }
        notifyDataSetChanged()
    }

    // 设置卡片点击事件的监听器
    fun setCardClickListener(cardClickListener: CardContract.PlayerJumpListener?) {
        this.cardClickListener = cardClickListener
    }

    // 设置卡片预约点击事件的监听器
    fun setCardActionListener(listener: CardContract.PreorderJumpListener?) {
        this.cardActionListener = listener
    }

    // 设置卡片的选择索引
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    // 自定义的 ViewHolder 类，表示 RecyclerView 中每个项的视图
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mCardView: CardContract? = null  // 卡片视图
    }

    fun setCardStateListener(listener: CardContract.ExposureListener?) {
        this.cardStateListener = listener

    }

    fun setCategory(category: Boolean) {
        this.isCategory = category
    }

    /**
     * Overwrites any earlier state saved under the same key.
     */
    override fun saveState(key: String, state: Parcelable?) {
        savedStates[key] = state
    }

    override fun getStateToken(): Int = dataVersion

    /**
     * Returns null both for unknown keys and for states stored as null.
     */
    override fun restoreState(key: String): Parcelable? {
        return savedStates[key]
    }
}
