/*
 * Runs a row of category tabs above a horizontal, left-snapping image list, with a text area and a
 * blurred cover for the current item. Binding builds one tab per category and caches each
 * category's cells by title. Picking a tab swaps the list contents, restores that tab's remembered
 * position and refreshes the text and cover. When a scroll comes to rest, the first visible item
 * becomes the selection, and its position is stored under the current title. Cover bitmaps load
 * through Glide and are blurred asynchronously, and only the most recently requested target may
 * set the background.
 */
package com.calvatec.app.home.view.viewcard

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.valvazo.base.widget.CustomTabLayout
import com.valvazo.base.widget.LeftSnapHelper
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.BlurUtil
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Cards
import com.valvazo.playhouse.model.entity.CateGoryCell
import com.valvazo.playhouse.model.entity.Cells
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.home.layoutmanager.ScrollableLinearLayoutManager
import com.calvatec.app.home.view.adpter.HomeCategoryImageAdapter
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker

/**
 * The views, adapter and tracker come from initCard, and the CardContract methods act on them
 * through safe calls, so before initCard those methods do nothing.
 */
class HomeCategoryCard : CardContract {
    private var itemRootView: View? = null
    private var tabLayout: CustomTabLayout? = null
    private var recyclerView: RecyclerView? = null
    private var cardView: CardView? = null
    private var titleView: TextView? = null
    private var dramaTitleView: TextView? = null
    private var backgroundView: ImageView? = null
    private var descriptionView: TextView? = null
    private var imageAdapter: HomeCategoryImageAdapter? = null
    private var rowPosition: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    private var categoryCells: List<CateGoryCell>? = null
    private var snapHelper: LeftSnapHelper? = null
    /**
     * Card height read once from cardView and cached; 0 means it has not been measured yet.
     */
    private var cardHeight = 0
    private var cards: Cards? = null
    private var eventListener: CardContract.ExposureListener? =
        null
    private var visibilityTracker: ItemVisibilityTracker? = null
    /**
     * Each category's cells keyed by tab title. When two categories share a title, the later one's
     * cells replace the earlier.
     */
    private val cellsByTitle = mutableMapOf<String, List<Cells>>()
    /**
     * The last settled adapter position per tab title, so returning to a tab restores its scroll.
     * A missing entry means position 0.
     */
    private val positionByTitle = mutableMapOf<String, Int>()
    /**
     * Title of the active tab. showCell looks up its cells under this key, so a title with no
     * entry makes showCell return without effect.
     */
    private var selectedTitle = ""
    /**
     * The only target whose result may set the background. Each new load replaces it, and older
     * targets then discard their bitmaps.
     */
    private var coverTarget: BlurredCoverTarget? = null

    /**
     * Finds the views, creates the adapter and layout manager, and attaches the scroll listener,
     * snap helper, visibility tracker and tab listener. Each call adds another scroll and tab
     * listener, so it belongs once per card, before bindCard.
     */
    fun initCard(itemView: View, rowPosition: Int, rowTitle: String, id: String, type: Int): CardContract {
        this.rowPosition=rowPosition
        itemRootView = itemView
        itemView.apply {
            tabLayout = findViewById(R.id.tabTitle)
            titleView = findViewById(R.id.tvCellTitle)
            cardView = findViewById(R.id.cvCard)
            backgroundView = findViewById(R.id.ivblue)
            recyclerView = findViewById(R.id.recycler_item)
            dramaTitleView = findViewById(R.id.tvTitle)
            descriptionView = findViewById(R.id.tvDes)
        }

        imageAdapter =
            HomeCategoryImageAdapter().apply {
                setCellInfo(rowTitle, id)
            }

        // Used as right padding, so even the last items can scroll up to the left edge where the
        // snap helper aligns them.
        val recycleWidth = ScreenUtils.getScreenWidth() - ScreenUtil.dpTopPx(120f)

        layoutManager =
            ScrollableLinearLayoutManager(
                itemView.context,
                RecyclerView.HORIZONTAL,
                false,
            )

        recyclerView?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            isHorizontalScrollBarEnabled = false
            clipToPadding = false
            adapter = imageAdapter
            layoutManager = this@HomeCategoryCard.layoutManager
            // Zero add duration makes items inserted by replaceItems appear at once.
            itemAnimator?.addDuration = 0
            setPadding(ScreenUtil.dpTopPx(8f).toInt(), 0, recycleWidth.toInt(), 0)
            clipToPadding = false

            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        rv: RecyclerView,
                        newState: Int,
                    ) {
                        super.onScrollStateChanged(rv, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val layoutManager = rv.layoutManager as LinearLayoutManager
                            val view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
                            // If the first visible position has no laid-out view, the handler ends
                            // without changing the selection.
                            val position = view?.let { rv.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
                            if (position == RecyclerView.NO_POSITION) return
                            val adapter = imageAdapter
                            // An empty adapter returns here, which also keeps the modulo below
                            // from dividing by zero.
                            if ((adapter?.getCellCount() ?: 0) <= 0) return
                            // 列表循环展示，取模得到真实的数据下标
                            val cellIndex = position % (adapter?.getCellCount() ?: 0)
                            // Runs after the scroll callback returns, and stores the position
                            // under whatever title is selected when it runs. For example, with 5
                            // cells a resting position of 12 shows cell 2.
                            this@apply.post {
                                imageAdapter?.setSelectedPosition(position)
                                positionByTitle[selectedTitle] = position
                                showCell(cellIndex)
                            }
                        }
                    }

                    override fun onScrolled(
                        rv: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(rv, dx, dy)
                    }
                },
            )
        }

        // Only one snap helper per card. The fling listener is cleared first because attaching a
        // SnapHelper to a RecyclerView that already has an OnFlingListener throws.
        if (snapHelper == null) {
            recyclerView?.onFlingListener = null
            snapHelper =
                LeftSnapHelper().apply {
                    attachToRecyclerView(recyclerView)
                }
        }

        // Calls notifyItemVisible for an item once it passes the 0.5 visibility threshold.
        visibilityTracker =
            recyclerView?.addItemVisibilityTracker(
                thresholds = 0.5f,
            ) { position, _ ->
                notifyItemVisible(position)
            }

        tabLayout?.apply {
            setIndicatorColor(tabLayout!!.context.resources.getColor(R.color.color_FFFF00))

            addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    // Tabs without a tabText view are ignored. selectedTitle is set before
                    // bindCategory so that showCell reads the newly chosen category.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        val tabTextView = tab?.customView?.findViewById<TextView>(R.id.tabText) ?: return
                        selectedTitle = tabTextView.text.toString()
                        tabTextView.setTextColor(tabTextView.context.resources.getColor(R.color.color_FFFF00))
                        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                        bindCategory(tabTextView.text.toString())
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        val tabTextView = tab?.customView?.findViewById<TextView>(R.id.tabText) ?: return
                        tabTextView.setTextColor(tabTextView.context.resources.getColor(R.color.color_80FFFFFF))
                        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                },
            )
        }
        return this
    }

    /**
     * A recycled row view matches only when both the view and the row index equal the ones last
     * set.
     */
    override fun matchesItem(
        itemView: View,
        position: Int,
    ): Boolean = itemRootView == itemView && rowPosition == position

    /**
     * Passed to the adapter's exposure listener; does nothing before initCard creates the adapter.
     */
    override fun setPreorderListener(listener: CardContract.PreorderJumpListener?) {
        imageAdapter?.setExposureListener(listener)
    }

    override fun setPlayerListener(listener: CardContract.PlayerJumpListener?) {
        imageAdapter?.setClickListener(listener)
    }

    /**
     * Clears the per-title caches and the selection first, so a recycled card keeps no tabs or
     * remembered positions from its previous row.
     */
    override fun bindCard(
        data: Cards,
        position: Int,
        rowTitle: String,
        id: String,
        type: Int,
    ) {
        this.rowPosition=position
        cellsByTitle.clear()
        positionByTitle.clear()
        selectedTitle = ""
        categoryCells = null
        imageAdapter?.setCellInfo(rowTitle, id)
        bindData(data)
    }

    /**
     * Unlike bindCard, keeps remembered positions and cached cells. Tabs are rebuilt and each
     * title's cells are overwritten.
     */
    override fun bindData(data: Cards) {
        cards = data
        bindCategoryTabs(data.categoryCells)
        setTitleText(data.title)
        imageAdapter?.setPageType(data.type)
    }

    override fun checkVisibilityNow() {
        visibilityTracker?.checkNow()
    }

    override fun setExposureListener(listener: CardContract.ExposureListener?) {
        eventListener = listener
    }

    override fun setActive(active: Boolean) {
    }

    override fun setVisible(visible: Boolean) {
    }

    override fun release() {
    }
    private fun setTitleText(title: String) {
        titleView?.text = title
    }

    /**
     * Rebuilds the tab row from scratch, caching cells per title and binding the first category
     * along with its first drama.
     */
    private fun bindCategoryTabs(cellCategories: List<CateGoryCell>?) {
        categoryCells = cellCategories

        val tabPaddingPx = ScreenUtil.dpTopPx(7.5f).toInt()
        tabLayout?.apply {
            removeAllTabs()
            cellCategories?.forEachIndexed { index, item ->

                val newTab = tabLayout?.newTab() ?: return@forEachIndexed
                val tabView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.tab_layout_custom_text, null)
                val tabTextView = tabView.findViewById<TextView>(R.id.tabText)
                // Only the first tab starts selected: 16sp yellow versus 14sp translucent white,
                // the same styles the tab listener applies.
                val isSelected = index == 0

                tabTextView.setPadding(
                    tabPaddingPx,
                    0,
                    tabPaddingPx,
                    0,
                )
                tabTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    if (isSelected) {
                        16f
                    } else {
                        14f
                    },
                )
                tabTextView.setTextColor(
                    tabTextView.context.getColor(
                        if (isSelected) {
                            R.color.color_FFFF00
                        } else {
                            R.color.color_80FFFFFF
                        },
                    ),
                )
                tabTextView.text = item.title
                newTab.customView = tabView
                // Stored before addTab. Adding the first tab to an empty TabLayout selects it and
                // runs onTabSelected, which looks up these cells by title.
                cellsByTitle[item.title] = item.cells
                addTab(newTab)

                // The cover load is posted, so adjustCoverHeight reads the card height on a later
                // pass rather than mid-bind, when it may still be 0.
                if (index == 0) {
                    bindCategory(item.title)
                    selectedTitle = item.title
                    if (item.cells.size > 0) {
                        item.cells[0].dramas?.let { dramas ->
                            setDramaText(dramas.title, dramas.description)
                            tabLayout?.post {
                                applyDramasCover(dramas)
                            }
                        }
                    }
                }
            }
            // Runs once all tabs exist, clearing their minimum width, padding and side margins.
            setTabPadding(tabLayout!!, 0)
        }
    }

    private fun setDramaText(
        title: String?,
        description: String?,
    ) {
        dramaTitleView?.text = title
        descriptionView?.text = description
    }

    /**
     * Swaps the list to the given category, resetting the visibility tracker before the items
     * change so exposures are tracked afresh. It then scrolls to and selects the remembered
     * position.
     */
    private fun bindCategory(title: String) {
        val cellList = cellsByTitle[title] ?: return
        val initialPosition = positionByTitle[title] ?: 0
        imageAdapter?.setTabName(title)
        visibilityTracker?.reset()
        imageAdapter?.replaceItems(cellList)
        recyclerView?.let {
            scrollToCategoryItem(it, initialPosition)
        }
        imageAdapter?.setSelectedPosition(initialPosition)
        try {
            // Example: remembered position 7 with 3 cells shows cell 1. An empty list makes the
            // modulo throw ArithmeticException, which the catch absorbs, so the text is left
            // unchanged.
            val cellPosition = initialPosition % cellList.size
            val cells = cellList[cellPosition]
            setDramaText(cells.dramas?.title, cells.dramas?.description)
            showCell(cellPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Brings the item at position to the left padding edge. When its view is laid out, the scroll
     * is its left minus paddingLeft, for example 300 − 24 = 276 px. Otherwise it jumps to the
     * position first and corrects after layout.
     */
    private fun scrollToCategoryItem(
        recyclerView: RecyclerView,
        position: Int,
    ) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val positionView = recyclerView.findViewHolderForAdapterPosition(position)

        if (positionView != null) {
            // 如果 ViewHolder 可用，直接计算并滚动
            val targetView: View = positionView.itemView
            val targetLeft: Int = targetView.left
            val desiredLeft = recyclerView.paddingLeft
            val scrollX: Int = targetLeft - desiredLeft

            recyclerView.smoothScrollBy(scrollX, 0)
            // Posted, so the full rebind runs after bindCategory has set the new selected
            // position.
            recyclerView.post {
                imageAdapter?.notifyDataSetChanged()
            }
        } else {
            // ViewHolder 不可用时先跳到该位置，布局完成后再对齐
            layoutManager.scrollToPositionWithOffset(position, 0)

            // Runs after the jump has been laid out; if the holder is still missing, no correction
            // is made.
            recyclerView.post {
                val view = recyclerView.findViewHolderForAdapterPosition(position)?.itemView
                if (view != null) {
                    val scrollX: Int = view.left - recyclerView.paddingLeft
                    recyclerView.smoothScrollBy(scrollX, 0)
                    recyclerView.post {
                        imageAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Expects the TabLayout's first child to be the strip of tab views and each tab to have
     * MarginLayoutParams, since both casts throw otherwise. padding is in dp and is converted to
     * px for the margins.
     */
    private fun setTabPadding(
        tabLayout: TabLayout,
        padding: Int,
    ) {
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        val py = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding.toFloat(), tabLayout.context.resources.displayMetrics).toInt()

        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)

            // A zero minimum width lets each tab shrink to its text.
            tabView.minimumWidth = 0
            val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = py
            layoutParams.rightMargin = py
            tabView.setPadding(0, 0, 0, 0)
            tabView.layoutParams = layoutParams
            tabView.invalidate()
        }
    }

    private fun applyDramasCover(dramas: Dramas) {
        adjustCoverHeight()
        loadBlurredBackground(dramas.coverUrl ?: "")
    }

    /**
     * Each call makes a new target current before loading, so an earlier request that finishes
     * later is ignored by BlurredCoverTarget. The bitmap is decoded center-cropped at 80 px to
     * keep the blur input small.
     */
    private fun loadBlurredBackground(coverUrl: String) {
        try {
            backgroundView?.let {
                val target = BlurredCoverTarget(coverUrl, this)
                coverTarget = target
                Glide.with(backgroundView!!)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(coverUrl)
                    .apply(
                        RequestOptions().centerCrop()
                            .override(80),
                    )
                    .into(target)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the card has not been measured yet (height 0), the background is left alone and the
     * read is retried on the next call.
     */
    private fun adjustCoverHeight() {
        if (cardHeight == 0) {
            cardHeight = cardView?.height ?: 0
        }
        if (cardHeight > 0) {
            backgroundView?.layoutParams?.let {
                it.height = cardHeight
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Fills the text and reloads the cover for the cell at index in the current tab; indices
     * outside 0 to size − 1 are ignored.
     */
    private fun showCell(index: Int) {
        val cellList = cellsByTitle[selectedTitle] ?: return

        if (cellList.size > index && index > -1) {
            adjustCoverHeight()
            val item = cellList[index]
            dramaTitleView?.apply {
                text = item.dramas?.title
            }

            descriptionView?.apply {
                text = item.dramas?.description
            }
            val coverUrl = item.dramas?.coverUrl ?: ""
            loadBlurredBackground(coverUrl)
        }
    }

    /**
     * Positions with no drama from the adapter are not reported. Each exposure carries the row's
     * title and type.
     */
    private fun notifyItemVisible(position: Int) {
        val dramas = imageAdapter?.getDramasAt(position)
        if (dramas != null) {
            eventListener?.onCoverExposure(dramas, null, cards?.title, cards?.type)
        }
    }

    /**
     * Holds its card and checks in both result steps that it is still that card's current target.
     */
    class BlurredCoverTarget(
        private val coverUrl: String,
        private val card: HomeCategoryCard,
    ) : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(
            bitmap: Bitmap,
            transition: Transition<in Bitmap>?,
        ) {
            // Blurred off the calling path; only the most recently requested cover sets the background.
            if (card.coverTarget !== this) return
            // Blurs with radius 25 and hands the result to applyBlurredBackground.
            BlurUtil.blurBitmapAsync(
                AppUtils.getAppContext(),
                bitmap,
                25f,
                coverUrl,
            ) { blurredBitmap ->
                applyBlurredBackground(card, blurredBitmap)
            }
        }

        private fun applyBlurredBackground(card: HomeCategoryCard, blurredBitmap: Bitmap){
            // Checked again because a newer load may have replaced this target while the blur ran.
            if (card.coverTarget !== this) return
            card.backgroundView?.setBackgroundDrawable(BitmapDrawable(blurredBitmap))
        }
    }

}
