/*
 * Binds drama cover cells into a list that scrolls as if endless: with two or more cells it
 * reports Int.MAX_VALUE items and maps each adapter position back with a modulo. One adapter
 * position is selected; that item hides its cover overlay, scales its image to 1.2, is raised, and
 * is reported as an exposure. setSelectedPosition refreshes only the old and new positions with a
 * shared payload token, and onBindViewHolder recognises that token to restyle the item without
 * reloading its image. Clicks send trailer cells through a preorder eligibility check and other
 * cells to the player listener, then record play-source and click events.
 */
package com.calvatec.app.home.view.adpter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bytedance.applog.tracker.Tracker
import com.valvazo.base.base.adapter.BaseRecyclerAdapter
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Cells
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.home.view.viewcard.CardContract
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.calvatec.app.util.ViewExposureEventUtil
import app.player.PlayNextTracker
import app.ui.AppRouter
import preorder.PreorderEligibilityChecker
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 首页分类图片适配器
 */
class HomeCategoryImageAdapter : BaseRecyclerAdapter<Cells, HomeCategoryImageAdapter.CategoryViewHolder>() {

    /**
     * Context strings set through setCellInfo, setPageType and setTabName and passed into
     * exposure, click and jump calls.
     */
    private var cellTitle: String? = ""
    private var cellId: String? = ""
    private var pageType: String? = ""
    private var tabName: String? = ""//tab名称

    /**
     * An adapter position, not a data index. It is compared with raw positions, so in endless mode
     * only that one copy of a cell is selected.
     */
    private var selectedPosition: Int = 0
    /**
     * Receives jumps to the player for non-trailer cells.
     */
    private var clickListener: CardContract.PlayerJumpListener? = null
    /**
     * Receives jumps to preorder detail for trailer cells whose eligibility check reports true.
     */
    private var exposureListener: CardContract.PreorderJumpListener? = null

    /**
     * Resolved on the first bind and reused as both the placeholder and the error image.
     */
    private var placeholder: Drawable? = null
    /**
     * Identity token: a bind whose payloads are all this exact object only updates the selection
     * state.
     */
    private val selectionPayload = Any()

    /**
     * Corner radius derived from 4 dp, computed once on first use.
     */
    private val radiusPx by lazy {
        computeRadiusPx()
    }

    /**
     * Center-crop followed by rounded corners, built once and shared by every image load.
     */
    private val cornerTransform by lazy {
        createCornerTransform()
    }

    /**
     * 获取单项点击监听器
     *
     * @param cells 数据
     */
    private fun getItemClickListener(
        cells: Cells
    ) = View.OnClickListener { view ->
        Tracker.onClick(view)
        // Each bind creates a new listener that captures that bind's cell, so a recycled holder
        // always clicks through to its current item.
        onCellClick(cells)
    }

    /**
     * Maps an adapter position into the data list. Example: with 3 cells, position 7 gives 7 % 3 =
     * 1. Returns 0 when the list is empty.
     */
    private fun getRealPosition(position: Int): Int {
        return if (dataList.size > 0) {
            position % dataList.size
        } else {
            0
        }
    }

    /**
     * Returns a drama only when asked for the selected adapter position. Any other position, or an
     * empty list, gives null.
     */
    fun getDramasAt(position: Int): Dramas? {
        if (position == selectedPosition && dataList.isNotEmpty()) {
            val index = position % dataList.size
            return dataList[index].dramas
        }
        return null
    }

    /**
     * Full bind: resolves the wrapped index, then passes the raw position on because the selection
     * check needs it.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val realPosition = getRealPosition(position)
        onBindItem(holder, dataList[realPosition], position)
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A selection-only refresh from setSelectedPosition skips the image reload and only
        // restyles the item. Any other payload, or a mix of payloads, falls through to the base
        // class.
        if (payloads.isNotEmpty()) {
            val isSelectionUpdate = payloads.all { it === selectionPayload }
            if (isSelectionUpdate) {
                val realPosition = getRealPosition(position)
                val item = dataList[realPosition]
                updateSelectedState(holder, item, position)
                return
            }
        }

        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Inflates item_drama_category without attaching it; the holder looks up ivImage and ivCover.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_drama_category, parent, false)
        return CategoryViewHolder(itemView)
    }

    override fun onBindItem(viewHolder: RecyclerView.ViewHolder, data: Any?, position: Int) {
        val holder = viewHolder as CategoryViewHolder
        val item = data as Cells
        // Compares the raw adapter position, not the wrapped index.
        val isSelect = position == selectedPosition
        val coverUrl = item.dramas?.coverUrl

        // Resolved once from the first holder's resources and reused for all later binds.
        if (placeholder == null) {
            placeholder = holder.itemView.resources.getDrawable(
                R.drawable.bg_corner_12_33,
                null
            )
        }
        val placeholder = placeholder

        // holder.coverUrl remembers what this recycled holder last loaded. An equal URL, including
        // both being null, skips Glide, so a rebind does not restart the image.
        if (holder.coverUrl == coverUrl) {
            // URL 未变，无需重新加载，但仍需根据当前选中态更新外观
        } else {
            Glide.with(holder.itemView.context)
                .load(coverUrl)
                .placeholder(placeholder)
                .error(placeholder) // 加载失败时显示占位图
                .format(DecodeFormat.PREFER_RGB_565) // 使用 RGB_565 格式
                .transform(cornerTransform)
                .dontAnimate()
                .into(holder.imageView)
            // Recorded as soon as the load starts, before it completes.
            holder.coverUrl = coverUrl
        }

        // The overlay shows on every unselected item and is hidden on the selected one.
        holder.coverView.visibility = if (isSelect) View.GONE else View.VISIBLE

        // Selected: animates to 1.2x over 300 ms and raises z to 10 so the image draws over its
        // neighbours. Unselected: snaps back to 1.0 and z 0 without animation.
        if (isSelect) {
            holder.imageView.clearAnimation()
            holder.imageView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).start()
            holder.imageView.z = 10f
        } else {
            holder.imageView.clearAnimation()
            holder.imageView.scaleX = 1.0f
            holder.imageView.scaleY = 1.0f
            holder.imageView.z = 0f
        }

        holder.imageView.setOnClickListener(getItemClickListener(item))

        // Exposure is sent only for the selected item, on every full bind of it.
        if (isSelect) {
            ViewExposureEventUtil.sendExposureView(
                holder.imageView,
                item.dramas?.dramaId,
                ViewExposureEventParams.tagName,
                cellTitle,
                DramasUtil.createDramaCategoryStr(item.dramas?.tags),
                tabName.orEmpty(), "no", true
            )
        }
    }

    /**
     * 获取 Cells 数量的方法
     */
    fun getCellCount(): Int {
        // Real number of cells, unlike getItemCount, which may report Int.MAX_VALUE.
        return dataList.size
    }

    fun setPageType(pageType: String?) {
        this.pageType = pageType
    }

    fun setCellInfo(cellTitle: String?, cellId: String?) {
        this.cellTitle = cellTitle
        this.cellId = cellId
    }

    /**
     * 设置播放页跳转监听器
     */
    fun setClickListener(listener: CardContract.PlayerJumpListener?) {
        clickListener = listener
    }

    /**
     * 设置预约页跳转监听器
     */
    fun setExposureListener(listener: CardContract.PreorderJumpListener?) {
        exposureListener = listener
    }

    /**
     * 设置选中位置
     *
     * 只刷新选中状态发生变化的 item
     */
    fun setSelectedPosition(position: Int) {
        // The same position is a no-op. Otherwise both the old and the new position get the
        // selection payload, so only those two rows rebind.
        if (position == selectedPosition) return

        val oldPosition = selectedPosition

        this.selectedPosition = position
        notifyItemChanged(oldPosition, selectionPayload)
        notifyItemChanged(position, selectionPayload)
    }

    fun setTabName(name: String?) {
        this.tabName = name
    }

    /**
     * Fewer than 2 cells returns the real count, so a single cell is not repeated. Otherwise
     * Int.MAX_VALUE makes the list scrollable as if endless, with positions wrapping through
     * getRealPosition.
     */
    override fun getItemCount(): Int {
        if (dataList.size < 2) {
            return dataList.size
        }
        return Int.MAX_VALUE
    }

    /**
     * Applies the same selection styling and exposure as onBindItem, but leaves the image load and
     * the click listener untouched.
     */
    private fun updateSelectedState(holder: CategoryViewHolder, item: Cells, position: Int) {
        val isSelect = position == selectedPosition

        holder.coverView.visibility = if (isSelect) View.GONE else View.VISIBLE

        if (isSelect) {
            holder.imageView.clearAnimation()
            holder.imageView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).start()
            holder.imageView.z = 10f
        } else {
            holder.imageView.clearAnimation()
            holder.imageView.scaleX = 1.0f
            holder.imageView.scaleY = 1.0f
            holder.imageView.z = 0f
        }

        if (isSelect) {
            ViewExposureEventUtil.sendExposureView(
                holder.imageView,
                item.dramas?.dramaId,
                ViewExposureEventParams.tagName,
                cellTitle,
                DramasUtil.createDramaCategoryStr(item.dramas?.tags),
                tabName.orEmpty(), "no", true
            )
        }
    }

    inner class CategoryViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.ivImage)
        val coverView: View = view.findViewById(R.id.ivCover)
        /**
         * The URL last handed to Glide for this holder; null until the first load.
         */
        var coverUrl: String? = null
    }

    private fun createCornerTransform() = MultiTransformation(CenterCrop(), RoundedCorners(radiusPx))

    private fun computeRadiusPx() = ScreenUtil.dpTopPx(4f).toInt()

    private fun onCellClick(
        cells: Cells
    ) {
        val dramas = cells.dramas
        val dramaId = dramas?.dramaId
        val lastPlayedEpisode = dramas?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode
        // Index 0 when there is no play record. The player receives playIndex - 1, so no record
        // gives -1.
        val playIndex = lastPlayedEpisode?.index ?: 0
        // Trailer cells use the drama id, or the trailer's id when that is null. They go to
        // preorder detail if the check reports true; otherwise they open the drama's jump scheme.
        if (dramas?.cellType == "CELL_TYPE_DRAMA_TRAILER") {
            val id = dramas.dramaId ?: dramas.dramaTrailer?.dramaId
            PreorderEligibilityChecker.checkEligibility(id) { hasExposure ->
                if (hasExposure) {
                    exposureListener?.jumpToPreorderDetail(
                        dramas.dramaId ?: dramas.dramaTrailer?.dramaId,
                        dramas,
                        "coming_soon",
                        null,
                        cellTitle, tabName
                    )
                } else {
                    AppRouter.openScheme(dramas.jumpScheme)
                }
            }
        } else {
            clickListener?.jumpToPlayer(
                dramaId,
                dramas,
                playIndex - 1,
                -1,
                null,
                false,
                null,
                cellTitle,
                pageType
            )
        }
        // These run in both branches, right after the jump call or the eligibility request
        // returns. A null cellTitle becomes an empty string.
        PlayStateUpload.prepare()
        PlayNextTracker.fromSource = cellTitle ?: ""
        ClickEventUtil.sendClickVideoEvent(
            dramas?.dramaId,
            ViewExposureEventParams.tagName,
            cellTitle ?: "",
            DramasUtil.createDramaCategoryStr(dramas?.tags),
            tabName.orEmpty(), "no", true
        )
        PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE"
    }
}
