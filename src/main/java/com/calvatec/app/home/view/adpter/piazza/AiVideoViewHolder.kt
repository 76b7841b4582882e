/*
 * Shows a horizontally paged carousel of drama cards inside one row of an outer RecyclerView, with
 * a blurred copy of the selected card's cover as the row background. The outer holder sizes the
 * banner from the screen width, configures the inner ViewPager2 and its nested adapter, and turns
 * watch-list responses from two StateLiveData instances into payload updates on that adapter. The
 * inner adapter builds an endless loop by reporting Int.MAX_VALUE items and mapping raw positions
 * to list indexes with modulo. The companion's currentPosition is shared by every holder: it
 * remembers the selected raw page across rebinds and is the page the five-second auto-scroll
 * advances from. Taps on a card open a scheme, a trailer reminder or preorder flow, or continued
 * playback, and add/remove taps go to the network and come back through the LiveData observers.
 */
package com.calvatec.app.home.view.adpter.piazza

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ScreenUtils as E_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import app.transition.Transition
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.BlurUtil
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.HomePiazzaBean
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.ItemPiazzaBannerViewpageBinding
import com.calvatec.app.databinding.ViewPiazzaViewpageItemBinding
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.galrabex.androidktx.core.isPartiallyVisibleOnScreen
import com.galrabex.androidktx.core.setCurrentItemSlowly
import com.galrabex.androidktx.livedata.StateLiveData
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import app.pageinfo.DramaDetailNavigator
import app.player.PlayNextTracker
import preorder.PreorderEligibilityChecker
import app.ui.AppRouter
import toast.ToastUtil
import app.home.cache.TrailerCache
import com.bumptech.glide.load.resource.bitmap.CenterCrop as k
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as w_2
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

/**
 * All setup runs in init, so a holder is fully wired once it is constructed; the caller only has
 * to call bindCard and, where needed, stopAutoScroll.
 */
class AiVideoViewHolder(itemView: View, private val pageInfo: IPageInfo?) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Raw pager position, not a list index. It is -1 until setData picks a start page,
         * onPageSelected overwrites it, and because it lives in the companion a new holder resumes
         * at the page the last one showed.
         */
        var currentPosition = -1
    }

    /**
     * The three sizes stay 0 until calculateSizes runs, and the layout steps skip any size that is
     * still 0.
     */
    private var bannerHeight = 0f
    private var pagerTopPadding = 0f
    private var pagerHeight = 0f
    /**
     * Kept so startAutoScroll can cancel the previous timer first, leaving at most one running
     * timer per holder.
     */
    private var autoScrollTimer: Timer? = null
    private val binding: ItemPiazzaBannerViewpageBinding =
        ItemPiazzaBannerViewpageBinding.bind(itemView)
    private val viewPager: ViewPager2 = binding.viewPagerBanner
    private val adapter = AiVideoViewPagerAdapter()
    /**
     * Receives the add_watch_list response produced in addMyList; observeListEvents routes it to
     * onAddToList.
     */
    private val addListLiveData = StateLiveData<WatchItemEntity>()
    private val removeListLiveData = StateLiveData<WatchItemEntity>()
    /**
     * Blurred covers keyed by cover URL, read and written only on the main thread, so returning to
     * a page reuses its blur without another decode.
     */
    private val blurBitmapCache =  mutableMapOf<String,Bitmap>()
    /**
     * The URL most recently asked for, so a blur that finishes after the user has moved on is
     * cached but not shown.
     */
    private var pendingBlurUrl: String? = null

    /**
     * calculateSizes must come first because setupViewPager and applyBannerLayout read the sizes
     * it fills; run later, those sizes are still 0 and the >0 guards leave the XML sizes in place.
     */
    init {
        calculateSizes()
        setupViewPager()
        applyBannerLayout()
        observeListEvents()
    }

    private fun transformPage(offsetPx: Float, page: View, position: Float) {
        // Scale goes from 1 for the centred page to 0.84090906 at one page away; at position 0.5
        // it is 0.84090906 + 0.5 * 0.15909094 = 0.92045453, and alpha is 0.75.
        val scale = 0.84090906f + (1 - abs(position)) * 0.15909094f
        page.scaleY = scale
        page.scaleX = scale
        page.alpha =
            0.5f + (1 - abs(position)) * 0.5f
        // Only the translation is clamped, so pages beyond one step away shift by offsetPx at
        // most, while their scale and alpha keep shrinking (at position 2 the scale is 0.68181812
        // and alpha is 0).
        page.translationX = -position.coerceIn(-1f, 1f) * offsetPx
        // Negative Z grows with distance, so the centred page draws above the neighbours that
        // overlap it.
        page.translationZ = -kotlin.math.abs(position)
    }

    /**
     * Hands the pager's touch events to its internal RecyclerView and always returns true, so the
     * touch listener consumes every event even when forwarding throws.
     */
    private fun dispatchPagerTouch(
        pager: ViewPager2,
        rv: RecyclerView,
        view: View,
        event: MotionEvent
    ): Boolean {
        try {
            // 不拦截事件，交由 RecyclerView 处理滑动
            pager.parent.requestDisallowInterceptTouchEvent(true)
            // 将触摸事件分发给 RecyclerView
            val rvEvent = MotionEvent.obtain(event)
            // Shifts the coordinates from the pager's frame into the RecyclerView's frame by the
            // pager's scroll minus the child's left and top.
            rvEvent.offsetLocation(pager.scrollX - rv.left.toFloat(), pager.scrollY - rv.top.toFloat())
            rv.dispatchTouchEvent(rvEvent)
            // Returns the copy to the MotionEvent pool, so rvEvent must not be touched after this
            // line.
            rvEvent.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Called with each add_watch_list response. A null response does nothing. Every list item
     * whose dramaId matches gets the flag, a toast and a refresh, so a drama listed twice produces
     * two toasts.
     */
    private fun onAddToList(itemInfo: WatchItemEntity?) {
        if (itemInfo != null) {
            adapter.getData().forEachIndexed { index, item ->
                if (itemInfo.dramaId == item.dramaId) {
                    ToastUtil.show(itemView.resources.getString(R.string.added_tip))
                    // getData returns dataList itself, so item and getData()[index] are the same
                    // object.
                    item.isAddList = true
                    if (index < adapter.itemCount) {
                        adapter.getData()[index].isAddList = true
                    }
                    // updateIndex carries the raw pager position that addMyList stamped on the
                    // response; it becomes 0 when missing.
                    val watchIndex = itemInfo.updateIndex ?: 0
                    // The notifications are posted, so they run after the current main-thread
                    // message instead of in the middle of the observer callback.
                    itemView.post { notifyAddListChanged(index, watchIndex) }
                }
            }
        }
    }

    /**
     * Both positions are notified with the "addList" payload, which leads to updatePlayButton
     * instead of a full rebind. In loop mode the list index and the visible raw page differ: with
     * 3 dramas, raw page 31 is index 1.
     */
    private fun notifyAddListChanged(index: Int, watchIndex: Int) {
        adapter.notifyItemChanged(index, "addList")
        adapter.notifyItemChanged(watchIndex, "addList")
    }

    /**
     * Works like onAddToList but also calls removeAddList on loginUserInteraction. This matters
     * because toggleMyList and updatePlayButton treat isAddWatch as added even when isAddList is
     * false.
     */
    private fun onRemoveFromList(itemInfo: WatchItemEntity?) {
        itemInfo?.let {
            adapter.getData().forEachIndexed { i, item ->
                if (it.dramaId == item.dramaId) {
                    ToastUtil.show(itemView.resources.getString(R.string.cancelled_tips))
                    item.isAddList = false
                    if (i  < adapter.itemCount) {
                        adapter.getData()[i].isAddList = false
                    }
                    item.loginUserInteraction?.removeAddList()
                    val updateIndex = itemInfo.updateIndex ?: 0
                    itemView.post { notifyRemoveListChanged(i, updateIndex) }
                }
            }
        }
    }

    private fun notifyRemoveListChanged(i: Int, updateIndex: Int) {
        adapter.notifyItemChanged(i, "addList")
        adapter.notifyItemChanged(updateIndex, "addList")
    }

    /**
     * Applies the banner height and top padding from calculateSizes; a size of 0 keeps whatever
     * the layout XML set.
     */
    private fun applyBannerLayout() {
        if (bannerHeight > 0) {
            binding.bannerRoot.layoutParams.height = bannerHeight.toInt()
        }
        if (pagerTopPadding > 0) {
            binding.llPagerRoot.setPadding(0, pagerTopPadding.toInt(), 0, 0)
        }
    }

    private fun setupViewPager() {
        // The page transformer receives this value as its horizontal offset.
        val padding = ScreenUtil.dpTopPx(0f)
        if (pagerHeight > 0) {
            viewPager.layoutParams.height = pagerHeight.toInt()
        }
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Turning off padding and child clipping, together with the 54 dp side padding below, lets
        // the scaled neighbouring pages show in the padding strips on either side.
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        viewPager.adapter = adapter
        // Child 0 of a ViewPager2 is its internal RecyclerView; this removes its overscroll glow.
        viewPager.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
        // Keeps one page on each side laid out, so the peeking neighbours exist and the
        // transformer can style them.
        viewPager.offscreenPageLimit = 1
        viewPager.setPadding(ScreenUtil.dpTopPx(54f).toInt(), 0, ScreenUtil.dpTopPx(54f).toInt(), 0)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stored as a raw position so that bindCard can restore it and auto-scroll can
                // step forward from it.
                currentPosition = position
                // Maps the raw page to a list index: with 4 dramas, raw position 41 gives index 1.
                // Without looping, the position is already below the size and stays as it is.
                val index = position % adapter.getData().size
                val item = adapter.getData()[index]
                loadBlurredCover(item)
                // Both values are needed: the list index picks the drama, and the raw position
                // finds the laid-out page view.
                adapter.reportPageExposure(index,  position, viewPager)
            }
        })
        viewPager.setPageTransformer { page, position ->
            transformPage(padding, page, position)
        }
        //  滑动拦截
        val rv = viewPager.getChildAt(0) as RecyclerView
        disposeMoveEvent(rv)
        viewPager.setOnTouchListener { v, ev ->
            dispatchPagerTouch(viewPager, rv, v, ev)
        }
    }

    /**
     * A Timer runs its task on a background thread, so the page change is posted to the pager's UI
     * thread. The first tick comes after 5000 ms and then one every 5000 ms. Each tick moves one
     * page past currentPosition, and only while a page has been chosen and isShowingPizzaTab is
     * true; onPageSelected then updates currentPosition, so the next tick moves one page further.
     */
    fun startAutoScroll() {
        autoScrollTimer?.cancel()
        autoScrollTimer = Timer()
        autoScrollTimer?.schedule(object : TimerTask() {
            override fun run() {
                viewPager.post {
                    if (currentPosition > -1) {
                        if (GlobalCacheUtil.instance.isShowingPizzaTab()) {
                            viewPager.setCurrentItemSlowly(currentPosition + 1)
                        }
                    }
                }
            }
        }, 5000, 5000)
    }

    /**
     * Safe to call repeatedly: the safe call and the null assignment make a second call do
     * nothing.
     */
    fun stopAutoScroll() {
        autoScrollTimer?.cancel()
        autoScrollTimer = null
    }

    /**
     * setData has to run first: when currentPosition is still -1 it sets the start page (5 dramas
     * give 50), and the jump to that page is then made without animation. A single drama turns
     * looping off, so the timer is stopped.
     */
    fun bindCard(card: HomePiazzaBean.PiazzaCard) {
        adapter.setData(card.dramas)
        if (currentPosition != -1) {
            try {
                viewPager.setCurrentItem(currentPosition, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (adapter.isLooping) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    /**
     * 计算banner宽高
     */
    private fun calculateSizes() {
        // With a 1080 px wide screen and 54 dp converting to 162 px, the content width is 756 px
        // and the pager height is 756 * 1.33 = 1005.48 px.
        val screenWidth = E_2.getScreenWidth()
        val pagePadding = ScreenUtil.dpTopPx(54f)
        val pageContentWidth = screenWidth - (pagePadding * 2)
        // This local shadows the field of the same name, which is why the field is assigned
        // through this at the end.
        val pagerHeight = pageContentWidth * 1.33f
        val statusBarHeight = ScreenUtil.getStatusBarHeight()
        // The banner stacks the status bar, a 65 dp gap, the pager and a 35 dp strip below it.
        // pagerTopPadding covers the first two, so the 35 dp ends up under the pager.
        bannerHeight = pagerHeight + statusBarHeight + ScreenUtil.dpTopPx(35f) + ScreenUtil.dpTopPx(65f)
        pagerTopPadding = statusBarHeight + ScreenUtil.dpTopPx(65f)
        this.pagerHeight = pagerHeight
    }

    // Mostly horizontal moves keep the parent from intercepting; others hand the gesture back
    private fun disposeMoveEvent(recyclerView: RecyclerView) {
        // Captured by the listener and reset on each ACTION_DOWN, so each gesture measures from
        // its own starting point.
        var startX = 0f
        var startY = 0f
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = e.x
                        startY = e.y
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP -> {
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - startX
                        val dy = e.y - startY
                        // A move counts as horizontal only when dx is more than twice dy: dx 30
                        // with dy 14 keeps the gesture (30 > 28), while dy 16 releases it (30 <
                        // 32).
                        if (abs(dx) > abs(dy) * 2) {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                // Always returns false, so the listener only watches and the RecyclerView keeps
                // its own scrolling.
                return false
            }
        })
    }

    /**
     * A null item or cover becomes an empty URL. A cache hit sets the background at once and
     * returns. Otherwise the cover is decoded as a small 80x80 centre-cropped bitmap, blurred at
     * radius 25 off the UI path, cached, and shown only if it is still the pending URL.
     */
    private fun loadBlurredCover(item: Dramas?) {
        val imageUrl = item?.coverUrl ?: ""
        pendingBlurUrl = imageUrl
        val blurBitmap = applyCachedBlur(imageUrl)
        // The value is the Boolean cache-hit result from applyCachedBlur, not a bitmap.
        if (blurBitmap) return
        Glide.with(viewPager)
            .asBitmap()
            .load(imageUrl)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .apply(RequestOptions()
                .centerCrop()
                .override(80))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    BlurUtil.blurBitmapAsync(AppUtils.getAppContext(), resource, 25f, imageUrl) { blurBitmap ->
                        blurBitmap?.let {
                            // The cache and the ImageView are touched only on the main thread,
                            // whichever thread the blur callback arrives on.
                            MainThreadExecutor.runOnMainThread {
                                // 缓存结果
                                blurBitmapCache[imageUrl] = it
                                // If the user swiped to another page while this blur ran, the
                                // result is cached but does not overwrite the newer background.
                                if (pendingBlurUrl == imageUrl) applyCachedBlur(imageUrl)
                            }
                        }
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
    /**
     * Returns true only for a non-empty URL that is already cached, and in that case sets the
     * background bitmap.
     */
    private fun applyCachedBlur(imageUrl: String?): Boolean {
        if (imageUrl.isNullOrEmpty() || !blurBitmapCache.containsKey(imageUrl)) return false
        blurBitmapCache[imageUrl]?.let {
            binding.blurViewBg.setImageBitmap(it)
        }
        return true
    }

    /**
     * The observers are registered only when the item view's context is HomeActivity; in any other
     * host the add/remove responses change nothing here. They are bound to the activity's
     * lifecycle, not to the holder's.
     */
    private fun observeListEvents(){
        if(itemView.context is HomeActivity){
            val context = itemView.context as HomeActivity
            addListLiveData.observe(context, Observer<WatchItemEntity?> { response ->
                onAddToList(response)
            })
            removeListLiveData.observe(context, Observer<WatchItemEntity?> { response ->
                onRemoveFromList(response)
            })
        }
    }
    /**
     * Pages over dataList. With more than one drama it reports Int.MAX_VALUE items and maps each
     * raw position to a list index by modulo. It is an inner class so it can reach pageInfo and
     * the holder's state.
     */
    inner class AiVideoViewPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var dataList = emptyList<Dramas>()
        private var loopEnabled = false

        /**
         * Looks up a page by raw adapter position. It returns null when that page is not currently
         * laid out or its holder is of another type.
         */
        private fun findPageImage(position: Int, viewPager: ViewPager2): ImageView? {
            val recyclerView = viewPager.getChildAt(0) as? RecyclerView
            val holder = recyclerView?.findViewHolderForAdapterPosition(position)
            return if (holder is AiVideoViewPagerHolder) {
                holder.binding.image
            } else {
                null
            }
        }

        val isLooping: Boolean
            get() = loopEnabled

        fun getData(): List<Dramas> = dataList

        /**
         * With 3 dramas, raw position 31 maps to index 1; without looping the position is returned
         * unchanged.
         */
        fun getRealPosition(position: Int): Int {
            return if (loopEnabled) {
                position % dataList.size
            } else position
        }

        /**
         * The huge count lets the user swipe in either direction for practical purposes, since
         * setData starts at size * 10 rather than 0.
         */
        override fun getItemCount(): Int {
            return if (loopEnabled) Int.MAX_VALUE else dataList.size
        }

        /**
         * position is the list index and originPosition the raw page. Exposure is sent, and
         * pageInfo is updated, only when the page image passes isPartiallyVisibleOnScreen(30). Any
         * exception, such as an index outside the list, is printed and ignored.
         */
        fun reportPageExposure(position: Int, originPosition: Int,  viewPager: ViewPager2) {
            try {
                val image = findPageImage(originPosition, viewPager)
                if (image?.isPartiallyVisibleOnScreen(30) == true) {
                    val itemInfo = dataList[position].commonItem
                    ViewExposureEventUtil.sendExposureNoView(
                        dataList[position].id,
                        "","",
                        "",
                        "aisquare_banner",
                        "no"
                    )

                    pageInfo?.let { DramaDetailNavigator.updateDramasExtra(it, dataList[position]) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The same modulo mapping as getRealPosition, written inline.
            val realPosition = if (loopEnabled) position % dataList.size else position
            val item = dataList[realPosition]
            (holder as AiVideoViewPagerHolder).bindItem(item, holder)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            val realPosition = getRealPosition(position)
            // With no payload, RecyclerView's default implementation falls through to the full
            // two-argument bind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val item = dataList[realPosition]
                // Only the first payload is read, and updatePlayButton does not look at its value,
                // so "addList", "reserve" and "update" all cause the same button refresh without
                // reloading the image.
                val payload = payloads[0]
                (holder as AiVideoViewPagerHolder).updatePlayButton(position, item, payload, item.commonItem != null)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = ViewPiazzaViewpageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiVideoViewPagerHolder(binding)
        }

        /**
         * A null list becomes empty, and looping starts at two items. On the first call, a looping
         * list starts at size * 10 (5 dramas give page 50, index 0) so the user can swipe back; a
         * single item starts at 0. Because currentPosition is shared, a value set by an earlier
         * card is kept here.
         */
        fun setData(newData: List<Dramas>?) {
            dataList = newData ?: emptyList()
            loopEnabled = dataList.size > 1
            if (currentPosition == -1) {
                currentPosition = if (loopEnabled) {
                    dataList.size * 10
                } else {
                    0
                }
            }
            try {
                // Refreshes up to the larger of currentPosition and the list size; with
                // currentPosition 50 and 5 dramas, raw pages 0 to 49 are changed and page 50 gets
                // the payload update.
                val itemCount = if (currentPosition > dataList.size) currentPosition else dataList.size
                notifyItemRangeChanged(0, itemCount)
                if (currentPosition > -1) {
                    notifyItemChanged(currentPosition, "update")
                }
            } catch (_: Exception) { }
        }
    }

    /**
     * One carousel page. It is an inner class of the outer holder, so it shares that holder's
     * adapter, LiveData and pageInfo.
     */
    inner class AiVideoViewPagerHolder(val binding: ViewPiazzaViewpageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Counts a drama as added when either isAddList or isAddWatch is true. Trailers send
         * item.id with the trailer object type, and other dramas send dramaId. A null id returns
         * before any request, and originPosition travels as updateIndex so the response refreshes
         * the visible page.
         */
        fun toggleMyList(item: Dramas?, originPosition: Int) {
            val isTrailer = item?.cellType == "CELL_TYPE_DRAMA_TRAILER"
            item?.let {
                if (it.isAddList || it.loginUserInteraction?.isAddWatch == true) {
                    // 从我的列表中移除
                    removeMyList((if (isTrailer) it.id else it.dramaId) ?: return, isTrailer, originPosition)
                } else {
                    // 添加到我的列表
                    addMyList((if (isTrailer) it.id else it.dramaId) ?: return, isTrailer, originPosition)
                    // These analytics ids fall back to the last played episode; the click event is
                    // sent only on add.
                    val dramaId = it.dramaId ?: it.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.dramaId
                    val episodeId = it.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: 0
                    val episodeId3 = it.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.id
                    ClickEventUtil.sendClickAddListEvent(dramaId, episodeId3, episodeId, "aisquare_banner")
                }
            }
        }

        /**
         * originPosition is the raw page and position the list index. An item with commonItem
         * opens its scheme. A trailer either toggles a reminder (clickType "button") or checks
         * preorder eligibility. Any other item opens continued playback.
         */
        fun onItemClick(originPosition: Int, position: Int, item: Dramas?, clickType: String) {
            val dramaId = item?.dramaId ?: item?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.dramaId
            var episodeId = item?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: 0
            val cellType = item?.cellType
            if (item?.commonItem != null) {
                // 通用链接
                AppRouter.openScheme(item.commonItem?.jumpScheme)
            } else if (item != null && cellType == "CELL_TYPE_DRAMA_TRAILER") {
                // 预告点击事件
                if ("button" == clickType) {
                    // 提醒我点击事件
                    val isRemind = TrailerCache.contains(dramaId)
                    if (!isRemind) {
                        // Outside HomeActivity a new reminder cannot be requested, though the
                        // click event is still sent.
                        if (binding.root.context is HomeActivity) {
                            (binding.root.context as HomeActivity).requestNotificationPermission { allGranted, shouldShowRequestPermissionRationale ->
                                if (allGranted == true) {
                                    TrailerCache.add(dramaId)
                                    adapter.notifyItemChanged(position, "reserve")
                                    adapter.notifyItemChanged(originPosition, "reserve")
                                    ToastUtil.show(binding.root.context.resources?.getString(R.string.drama_reserved_success_tips))
                                } else {
                                    // When permission is denied and a rationale should be shown, a
                                    // toast appears and the notification settings open; a denial
                                    // without a rationale does nothing.
                                    if (shouldShowRequestPermissionRationale == true) {
                                        ToastUtil.show(binding.root.context.resources?.getString(R.string.turn_on_notification_tips))
                                        AppUtils.jumpSystemSetNotification(binding.root.context as HomeActivity)
                                    }
                                }
                            }
                        }
                    } else {
                        // 已经提醒的取消
                        TrailerCache.remove(dramaId)
                        adapter.notifyItemChanged(position, "reserve")
                        adapter.notifyItemChanged(originPosition, "reserve")
                        ToastUtil.show(binding.root.context.resources?.getString(R.string.remove_reserved_tips))
                    }
                    ClickEventUtil.sendClickRemindMeEvent(dramaId, "aisquare_banner", if (isRemind) "1" else "0")
                } else {
                    // 查询预售状态
                    PreorderEligibilityChecker.checkEligibility(item.dramaId) { canPreorder ->
                        if (canPreorder) {
                            // The preorder page gets the drama id, falling back to
                            // dramaTrailer.dramaId, with source coming_soon; an ineligible trailer
                            // follows its own jumpScheme.
                            val bundle = Bundle()
                            bundle.putString("drama_id", item.dramaId ?: item.dramaTrailer?.dramaId)
                            bundle.putString("source", "coming_soon")
                            AppRouter.navigate("/content/preorder/drama_detail", bundle)
                        } else {
                            AppRouter.openScheme(item.jumpScheme)
                        }
                    }
                }
            } else {
                val bundle = Bundle()
                bundle.putString("dramaId", dramaId)
                bundle.putSerializable("dramas", item)
                // curIndex is the last played episode index minus one: index 3 gives 2, and no
                // play record gives 0 - 1 = -1.
                bundle.putInt("curIndex", episodeId - 1)
                bundle.putString("from", "banner")
                AppRouter.navigate("/content/drama/continue_play", bundle)

                // The playback source and scene are recorded right after navigating, together with
                // the click event.
                PlayNextTracker.updateFromSource("aisquare_banner_click")
                ClickEventUtil.sendClickVideoEvent(dramaId, "", "", "", "aisquare_banner")
                PlayNextTracker.updateScene("PLAY_NEXT_DRAMAS_SCENE_AI_SQUARE")
                //更新页面信息
                pageInfo?.let {
                    DramaDetailNavigator.updateDramasInfo(it, item)
                }
            }
        }

        /**
         * Hides the add and play controls for items that have commonItem. The add icon follows the
         * added state. A trailer shows the remind tag, with text that depends on whether
         * TrailerCache already holds its dramaId; any other item shows the play icon and label.
         */
        fun updatePlayButton(position: Int, item: Dramas, payload: Any, isH5Item: Boolean) {
            val visibility = if (isH5Item) View.GONE else View.VISIBLE
            binding.ivAddList.visibility = visibility
            binding.tvPlay.visibility = visibility
            binding.layPlay.visibility = visibility
            // listItem
            val isAddList = item.loginUserInteraction?.isAddWatch?:false || item.isAddList
            binding.ivAddList.setBackgroundResource(if (isAddList) R.drawable.ic_home_banner_added else R.drawable.ic_home_banner_add)

            // 提醒我or播放
            if ("CELL_TYPE_DRAMA_TRAILER" == item.cellType) {
                val drawable = binding.tvPlay.resources.getDrawable(R.drawable.ic_home_piazza_video_remind_tag)
                val dimension = ScreenUtil.dpTopPx(15f)
                // setCompoundDrawables uses the bounds already set on each drawable, so without a
                // 15 dp square bound the icon would not show at a usable size.
                drawable?.setBounds(0, 0, dimension.toInt(), dimension.toInt())
                binding.tvPlay.setCompoundDrawables(drawable, null, null, null)
                // Uses the same dramaId key that onItemClick adds and removes, so a "reserve"
                // payload reflects the toggle.
                val isRemind = TrailerCache.contains(item.dramaId)
                binding.tvPlay.setText(if (isRemind) R.string.drama_reserved_tips else R.string.drama_trailer_time_tips)
                binding.layPlay.setBackgroundResource(R.drawable.bg_corner_4_ccff)
                binding.tvPlay.setTextColor(if (isRemind) -0x1 else -0x1000000)
            } else {
                val drawable = binding.tvPlay.resources.getDrawable(R.drawable.ic_play_br)
                val dimension = ScreenUtil.dpTopPx(15f)
                drawable?.setBounds(0, 0, dimension.toInt(), dimension.toInt())
                binding.tvPlay.setCompoundDrawables(drawable, null, null, null)
                binding.tvPlay.setText(R.string.play_tip)
                binding.tvPlay.setTextColor(-0x1000000)
                binding.layPlay.setBackgroundResource(R.drawable.bg_corner_4_ccff)
            }
        }

        /**
         * The block ends with the response data stamped with updateIndex, which is the entity
         * onAddToList reads back through the observer.
         */
        fun addMyList(seriesId: String, isTrailer: Boolean, updateIndex: Int) {
            addListLiveData.launchAndSmartPost {
                // Trailers and dramas are stored as different object types, matching the id chosen
                // in toggleMyList.
                val contentType = if (isTrailer) "CONTENT_OBJECT_TYPE_DRAMA_TRAILER" else "CONTENT_OBJECT_TYPE_DRAMA"
                val map = mapOf(
                    "object_id" to seriesId,
                    "object_type" to contentType
                )
                val response = http("v1/content/object/add_watch_list")
                    .params(map, true)
                    .post<ShortVideoResponse<WatchItemEntity>>()
                    .await()
                response?.data?.apply {
                    this.updateIndex = updateIndex
                }
            }
        }

        /**
         * Mirrors addMyList with the delete endpoint; the stamped response reaches
         * onRemoveFromList.
         */
        fun removeMyList(seriesId: String, isTrailer: Boolean, updateIndex: Int) {
            removeListLiveData.launchAndSmartPost {
                val contentType = if (isTrailer) "CONTENT_OBJECT_TYPE_DRAMA_TRAILER" else "CONTENT_OBJECT_TYPE_DRAMA"
                val map = mapOf(
                    "object_id" to seriesId,
                    "object_type" to contentType
                )
                val response = http("v1/content/object/delete_watch_list")
                    .params(map, true)
                    .post<ShortVideoResponse<WatchItemEntity>>()
                    .await()
                response?.data?.apply {
                    this.updateIndex = updateIndex
                }
            }
        }

        /**
         * Loads the cover as RGB_565, which uses half the memory of ARGB_8888 and has no alpha,
         * with a centre crop and then 30 dp rounded corners. The click listeners read
         * bindingAdapterPosition at click time, because the holder may be rebound to another raw
         * page.
         */
        fun bindItem(item: Dramas, holder: RecyclerView.ViewHolder) {
            val isH5Item = item.commonItem != null
            val binding = binding
            Glide.with(binding.image)
                .load(item.coverUrl)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.ic_video_default)
                .error(R.drawable.ic_video_default)
                .transform(k(), w_2(ScreenUtil.dpTopPx(30f).toInt()))
                .into(binding.image)
            binding.tvBottomTitle.visibility = if (isH5Item) View.GONE else View.VISIBLE
            binding.tvBottomTitle.text = item.title
            val layPlay = binding.layPlay
            layPlay.setOnClickListener { v ->
                Tracker.onClick(v)
                try {
                    val currentPosition = holder.bindingAdapterPosition
                    // A click while the holder has no position (-1) maps to index -1; the list
                    // lookup then throws and the catch drops the click.
                    val realPosition = adapter.getRealPosition(currentPosition)
                    adapter.let {
                        // The play area passes "button", so for a trailer it toggles the reminder,
                        // while a tap on the image goes to the preorder check.
                        onItemClick(currentPosition, realPosition, it.getData()[realPosition], "button")
                    }
                } catch (ignored: Exception) {
                }
            }
            val image = binding.image
            image.setOnClickListener { v ->
                Tracker.onClick(v)
                try {
                    val currentPosition = holder.bindingAdapterPosition
                    val realPosition = adapter.getRealPosition(currentPosition)
                    adapter.let {
                        onItemClick(currentPosition, realPosition, it.getData()[realPosition], "")
                    }
                } catch (ignored: Exception) {
                }
            }
            val ivAddList = binding.ivAddList
            ivAddList.setOnClickListener { v ->
                Tracker.onClick(v)
                try {
                    val currentPosition = holder.bindingAdapterPosition
                    val realPosition = adapter.getRealPosition(currentPosition)
                    adapter.let {
                        // The raw position is passed as originPosition, so the response later
                        // refreshes the exact page that was tapped.
                        toggleMyList(it.getData()[realPosition], currentPosition)
                    }
                } catch (ignored: Exception) {
                }
            }
            val hotNum: Long = item.hotScore
            // The hot score is shown only when it is positive and the item has no commonItem.
            if(hotNum >0  && !isH5Item){
                binding.llHotNumLayout.visibility = View.VISIBLE
                binding.tvHotNum.text = hotNum.toString()
            }else{
                binding.llHotNumLayout.visibility = View.GONE
            }
            // The same refresh the payload path uses, so a full bind and a partial update leave
            // the buttons in the same state.
            updatePlayButton(position,item, "", isH5Item)
        }
    }
}
