/*
 * Runs a home-screen banner row: a horizontal ViewPager2 carousel of dramas with shrunken
 * neighbour pages, a blurred background of the current cover, timed auto-advance, and click
 * handling for play, preorder, trailer reminder and watch-list actions. bindView must run first,
 * because it finds the views, creates the adapter, installs the pager hooks and observes the two
 * watch-list LiveData on the HomeActivity host. bindCard and bindData then supply dramas and
 * restore the last page from GlobalCacheUtil. Each page change goes through updateBanner and
 * loadCover, which update the cached position, the blur registry, exposure and the background
 * bitmap.
 */
package com.calvatec.app.home.view.viewcard

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.cache.HomeBlurBinder
import app.home.cache.TrailerCache.TrailerRegistry
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import unnamed.PermissionCallback
import com.bumptech.glide.request.transition.Transition
import com.valvazo.base.widget.CircleIndicatorView
import com.valvazo.common.util.BlurUtil
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Cards
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.calvatec.app.R
import com.calvatec.app.repository.HomeRepository
import com.calvatec.app.home.view.activity.HomeActivity
import com.blankj.utilcode.util.ActivityUtils
import com.calvatec.app.home.view.adpter.HomeNewBannerViewPagerAdapter
import com.calvatec.app.home.viewmodel.data.BlurData
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.calvatec.app.util.appendQueryParam
import com.galrabex.androidktx.core.setCurrentItemSlowly
import com.galrabex.androidktx.livedata.StateLiveData
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import eightbitlab.com.blurview.BlurView
import app.player.PlayNextTracker
import preorder.PreorderEligibilityChecker
import preorder.PreorderTracker
import app.ui.AppRouter
import toast.ToastUtil
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

class HomeNewBannerViewPageCard : CardContract {
    private var viewPager :ViewPager2? = null
    private var adapter :HomeNewBannerViewPagerAdapter? = null
    private var blurDrawable :BlurView? = null
    private var blurTarget :ImageView? = null
    private var indicatorView :CircleIndicatorView? = null
    /**
     * Holds the same list object as cards.dramas, so the watch-list observers change its items in
     * place.
     */
    private var dramaList : List<Dramas>? = null
    private var rootView :View? = null
    private var rowTitle :String? = null
    private var cards: Cards? = null
    /**
     * Key for the saved pager position and blur URL in GlobalCacheUtil and for the BlurData posted
     * to the blur registry.
     */
    var cardIndex = 0
    /**
     * Ticks on the Timer's own thread; each startAutoScroll replaces it and stopAutoScroll cancels
     * it.
     */
    private var autoScrollTimer: Timer? = null
    /**
     * Checked on every auto-scroll tick; release sets it and bindCard clears it.
     */
    private var isPaused :Boolean = false
    var doublePlayerJump: CardContract.PlayerJumpListener? = null
    var doubleTripleJump : CardContract.PreorderJumpListener? = null
    var doubleTripleMovie: CardContract.ExposureListener? = null
    var visibilityTracker: ItemVisibilityTracker? = null
    val addListLiveData = StateLiveData<WatchItemEntity>()
    val removeListLiveData = StateLiveData<WatchItemEntity>()
    /**
     * Adapter position of the current page, which can be a looped position; it stays -1 until the
     * first bind, and while it is -1 auto-scroll does nothing.
     */
    private var savedPageIndex: Int = -1
    /**
     * The value -1 marks that bindData has never run, and only that first bind hides the pager
     * until its position is restored.
     */
    private var cacheHomeBannerIndex: Int = -1
    /**
     * Maps a cover URL to its downsampled bitmap; CoverTarget fills it and showCachedCoverOrFalse
     * reads it.
     */
    private val imageCache = ConcurrentHashMap<String, Bitmap>()
    /**
     * URLs whose bitmap is being stored right now; loadCover skips a new request for any URL in
     * this set.
     */
    private val loadingCovers = Collections.synchronizedSet(HashSet<String>())

    /**
     * Compares identity with the view given to bindView; itemType is not used.
     */
    override fun matchesItem(itemView: View, itemType: Int): Boolean {
        return itemView == rootView
    }

    override fun setPreorderListener(preorderListener: CardContract.PreorderJumpListener?) {
        doubleTripleJump = preorderListener
    }

    override fun setPlayerListener(playerListener: CardContract.PlayerJumpListener?) {
        doublePlayerJump = playerListener
    }

    /**
     * Clears isPaused so that auto-scroll, which bindData restarts, is not blocked after an
     * earlier release.
     */
    override fun bindCard(
        data: Cards,
        bannerRowIndex: Int,
        rowTitle: String,
        id: String,
        cardIndex: Int
    ) {
        isPaused = false
        this.rowTitle = rowTitle
        this.cardIndex = cardIndex
        adapter?.setSource(rowTitle)
        bindData(data)
    }

    /**
     * Loops pages only when there are more than 2 dramas, and always restarts the visibility
     * tracker before the new list is set. It restores the cached pager position, then reports the
     * banner at once instead of waiting for onPageSelected.
     */
    override fun bindData(data: Cards) {
        this.cards = data
        dramaList = data.dramas
        val dramaCount = dramaList?.size ?: 0
        // Read before cacheHomeBannerIndex is overwritten below, so it is true only on the first
        // bind.
        val needsPositionRestore = cacheHomeBannerIndex == -1
        adapter?.setLoopEnabled(dramaCount > 2)
        visibilityTracker?.reset()
        adapter?.setDramas(data.dramas ?: emptyList<Dramas>())
        cacheHomeBannerIndex = GlobalCacheUtil.getInstance().getHomeBannerPosition(cardIndex)
        val cachedPosition = cacheHomeBannerIndex
        if (dramaCount > 2) {
            LogUtils.d("HomeBanner", "cacheHomeBannerIndex:$cachedPosition")
            // Shifts a low cached position far into the looped range. For example, with 4 dramas
            // and a cached position of 1, the pager starts at 1 + 160 = 161, and toRealPosition
            // maps that back to a drama index.
            if (cacheHomeBannerIndex < 10) {
                cacheHomeBannerIndex += dramaCount * 40
            }
        }
        try {
            if (needsPositionRestore) {
                viewPager?.visibility = View.INVISIBLE
            }
            LogUtils.d("HomeBanner", "size:$dramaCount cacheHomeBannerIndex:$cacheHomeBannerIndex")
            savedPageIndex = cacheHomeBannerIndex
            // Deferred to the pager's message queue so it runs after the adapter update. An
            // exception here is dropped, and the pager can then stay INVISIBLE.
            viewPager?.post {
                try {
                    viewPager?.setCurrentItem(cacheHomeBannerIndex, false)
                    viewPager?.requestTransform()
                    viewPager?.visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            }
            // Called with the target position right away, so the cache, blur and exposure are up
            // to date even before the posted setCurrentItem runs.
            updateBanner(adapter?.toRealPosition(cacheHomeBannerIndex) ?: 0, cacheHomeBannerIndex)
            if (dramaCount > 2) {
                startAutoScroll()
            } else {
                stopAutoScroll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun checkVisibilityNow() {
        visibilityTracker?.checkNow()
    }

    override fun setExposureListener(exposureListener: CardContract.ExposureListener?) {
        doubleTripleMovie = exposureListener
    }

    override fun setActive(active: Boolean) {
    }

    override fun setVisible(visible: Boolean) {
    }

    /**
     * Auto-scroll stops until a later bindCard or bindData starts it again.
     */
    override fun release() {
        isPaused = true
        stopAutoScroll()
    }

    /**
     * Wires one inflated row view and returns this card for the caller to keep. It has to run
     * before bindCard, because every other method works on the views and adapter set here.
     */
    fun bindView(
        itemView: View,
        bannerRowIndex: Int,
        rowTitle: String,
        id: String,
        cardIndex: Int
    ): CardContract {
        this.cardIndex = cardIndex
        this.rootView = itemView
        this.rowTitle = rowTitle
        adapter = HomeNewBannerViewPagerAdapter(kotlin.collections.ArrayList<Dramas>())
        adapter?.setSource(rowTitle)
        viewPager = itemView.findViewById(R.id.viewPagerBanner)
        blurTarget = itemView.findViewById(R.id.blurViewBg)
        indicatorView = itemView.findViewById(R.id.circleView)
        blurDrawable = itemView.findViewById(R.id.blurBannerBg)

        val llPagerRoot = itemView.findViewById<View>(R.id.llPagerRoot)
        if (llPagerRoot != null) {
            // Extra top padding equals statusBarHeight minus dpTopPx(40f) and is applied only when
            // positive. For example, 120 and 105 give 15px more, while 80 and 105 add nothing.
            val statusBarHeight =
                (ScreenUtil.statusBarHeight - ScreenUtil.dpTopPx(40f)).toInt()
            if (statusBarHeight > 0) {
                llPagerRoot.setPadding(
                    llPagerRoot.paddingLeft,
                    llPagerRoot.paddingTop + statusBarHeight,
                    llPagerRoot.paddingRight,
                    llPagerRoot.paddingBottom
                )
            }
        }

        ScreenUtil.dpTopPx(0f)
        viewPager?.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = this@HomeNewBannerViewPageCard.adapter
            layoutParams.height = ScreenUtil.dpTopPx(250f).toInt()
            // Turning off clipping lets the neighbour pages draw inside the side padding, so they
            // peek in beside the centre page.
            clipChildren = false
            clipToPadding = false
            val peekDp = 187f
            val peekPx = ScreenUtil.dpTopPx(peekDp)
            // Centres a page of width peekPx. For example, a screen width of 1080 and a peekPx of
            // 560 give 260px of padding on each side.
            val padding = ((ScreenUtils.getScreenWidth() - peekPx) / 2).toInt()
            setPadding(padding, 0, padding, 0)
            // Keeps one page on each side attached, so the peeking neighbours are laid out and
            // transformed.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Each settled page updates savedPageIndex (which auto-scroll reads), the banner
                // state and the blurred background cover.
                override fun onPageSelected(position: Int) {
                    savedPageIndex = position
                    val bannerAdapter = this@HomeNewBannerViewPageCard.adapter
                    val realPos = bannerAdapter?.toRealPosition(position) ?: 0
                    updateBanner(realPos, position)
                    loadCover(bannerAdapter?.getDrama(bannerAdapter.toRealPosition(position)))
                }
            })
            // Clamps position to [-1, 1]. The centred page (0) gets scale 1, alpha 1 and a hidden
            // blurView, while a neighbour at ±1 gets scale 0.84090906, alpha 0.5 and a fully
            // opaque blurView. At 0.5, scale is about 0.9205 and alpha is 0.75, and the negative
            // translationZ draws the centre page above the others.
            setPageTransformer { page, position ->
                val v = if (position < -1f) -1f else if (position > 1f) 1f else position
                val factor = Math.abs(v)
                val scale = 0.84090906f + (1f - factor) * 0.15909094f
                page.scaleY = scale
                page.scaleX = scale
                page.alpha = 0.5f + (1f - factor) * 0.5f
                page.translationX = -v * ScreenUtil.dpTopPx(0f)
                page.translationZ = -factor
                val blurView = page.findViewById<View>(R.id.blurView)
                blurView?.alpha = factor
            }
            // The cast assumes that ViewPager2's first child is its internal RecyclerView.
            val recyclerView = getChildAt(0) as RecyclerView
            recyclerView.apply {
                // With no item animator, the payload-only notifyItemChanged calls refresh pages
                // without a change animation.
                itemAnimator = null
            }
            disposeMoveEvent(recyclerView)
            // The tracker's callback, set with threshold 1f, passes the pager position to
            // reportPageClicked, which reports cover exposure.
            visibilityTracker = recyclerView.addItemVisibilityTracker(1f) { position, _ ->
                reportPageClicked(position)
            }
            // Touches that land on the pager itself, such as in the side padding, are copied,
            // shifted into RecyclerView coordinates and dispatched to it. The copy is recycled
            // afterwards, and returning true consumes the original event.
            setOnTouchListener { _, event ->
                try {
                    parent.requestDisallowInterceptTouchEvent(true)
                    val rvEvent = android.view.MotionEvent.obtain(event)
                    rvEvent.offsetLocation(
                        (scrollX - recyclerView.left).toFloat(),
                        (scrollY - recyclerView.top).toFloat()
                    )
                    recyclerView.dispatchTouchEvent(rvEvent)
                    rvEvent.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            }
        }
        adapter?.setListener(object : HomeNewBannerViewPagerAdapter.BannerActionListener {
                override fun onBannerClick(dramaIndex: Int, position: Int, type: String) {
                    this@HomeNewBannerViewPageCard.onItemClick(dramaIndex, position, type)
                }

                override fun onBannerAddListClick(dramaIndex: Int, position: Int) {
                    this@HomeNewBannerViewPageCard.onAddListClick(dramaIndex, position)
                }
            })
        // Under Hilt the item's context is the fragment's wrapper of the activity.
        val home = ActivityUtils.getActivityByContext(itemView.context)
        // Both observers are tied to the activity's lifecycle and are registered only when the row
        // sits in a HomeActivity.
        if (home is HomeActivity) {
            // For each drama matching the result's dramaId, this shows a toast and sets isAddList
            // on the dramaList item and on the adapter item at the same index. It then refreshes
            // that index and model.updateIndex (0 when null) with the "addList" payload.
            addListLiveData.observe(home, Observer {  model ->
                if (model != null) {
                    dramaList?.forEachIndexed { bigIndex, drama ->
                        if (model.dramaId == drama.dramaId) {
                            ToastUtil.show(itemView.resources.getString(R.string.added_tip))
                            drama.isAddList = true
                            if (bigIndex < (adapter?.getItemCount() ?: 0)) {
                                adapter?.getDrama(bigIndex)?.let { pageDrama ->
                                    pageDrama.isAddList = true
                                }
                            }
                            adapter?.notifyItemChanged(bigIndex, "addList")
                            adapter?.notifyItemChanged(model.updateIndex ?: 0, "addList")

                        }
                    }
                }
            })
            // Mirrors the add observer, and also removes the add-list state from the adapter
            // item's loginUserInteraction.
            removeListLiveData.observe(home, Observer {  model ->
                if (model != null) {
                    dramaList?.forEachIndexed { bigIndex, drama ->
                        if (model.dramaId == drama.dramaId) {
                            ToastUtil.show(itemView.resources.getString(R.string.cancelled_tips))
                            drama.isAddList = false
                            if (bigIndex < (adapter?.getItemCount() ?: 0)) {
                                adapter?.getDrama(bigIndex)?.let { pageDrama ->
                                    pageDrama.isAddList = false
                                    pageDrama.loginUserInteraction?.removeAddList()
                                }
                            }
                            adapter?.notifyItemChanged(bigIndex, "addList")
                            adapter?.notifyItemChanged(model.updateIndex ?: 0, "addList")
                        }
                    }
                }
            })
            // Called only inside the HomeActivity branch, so any other host gets no blur setup.
            applyBlur()
        }
        return this
    }

    /**
     * Never intercepts, because every path returns false. It only asks ancestors not to intercept
     * from ACTION_DOWN onward, and releases that request on ACTION_UP or ACTION_CANCEL. The start
     * coordinates live in the closure, one pair per RecyclerView.
     */
    fun disposeMoveEvent(recyclerView: RecyclerView) {
        var startX = 0f
        var startY = 0f
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: android.view.MotionEvent): Boolean {
                when (e.actionMasked) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        startX = e.x
                        startY = e.y
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    android.view.MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - startX
                        val dy = e.y - startY
                        if (kotlin.math.abs(dx) > kotlin.math.abs(dy)) {
                            rv.parent?.requestDisallowInterceptTouchEvent(true)
                        } else if (kotlin.math.abs(dy) > kotlin.math.abs(dx)) {
                            rv.parent?.requestDisallowInterceptTouchEvent(true)
                            return false
                        }
                    }
                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                        rv.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
            override fun onTouchEvent(rv: RecyclerView, e: android.view.MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {}
        })
    }

    /**
     * Runs only when realPosition is below the adapter's item count. It saves the pager position
     * (not the real index) for cardIndex, posts the drama's cover URL to the registered blur
     * LiveData, stores that URL with "" for null, and reports exposure.
     */
    private fun updateBanner(realPosition: Int, savedPosition: Int) {
        if ((adapter?.getItemCount() ?: 0) > realPosition) {
            GlobalCacheUtil.getInstance().addHomeBannerPosition(cardIndex, savedPosition)
            adapter?.getDrama(realPosition)?.let { drama ->
                HomeBlurBinder.BlurRegistry.get(HomeBlurBinder.BlurRegistry.getKey())?.postValue(BlurData(cardIndex, drama.coverUrl))
                GlobalCacheUtil.getInstance().addBannerBluUrl(cardIndex, drama.coverUrl ?: "")
            }
            adapter?.trackExposure(realPosition, savedPosition, viewPager)
        }
    }

    /**
     * Blurs the content under rootView with radius 15, updates it automatically, and adds a
     * translucent black overlay (alpha 70 of 255). Any exception, including a failed cast of
     * rootView to ViewGroup, is dropped and the blur stays unset.
     */
    fun applyBlur() {
        try {
            blurDrawable?.setupWith(
                rootView as ViewGroup,
                BlurUtil.getAlgorithm()
            )?.setBlurRadius(15f)?.setBlurAutoUpdate(true)?.setOverlayColor(Color.argb(70, 0, 0, 0))
        } catch (e: Exception) {
        }
    }

    /**
     * Returns "" for null or for anything that is not a Dramas.
     */
    private fun extractCoverUrl(banner: Any?): String {
        return (banner as? Dramas)?.coverUrl ?: ""
    }

    /**
     * On a cache hit the background changes at once. Otherwise Glide loads an ARGB_8888 bitmap,
     * center-cropped and sized with override(80), disk-caches the transformed resource, and hands
     * it to CoverTarget.
     */
    fun loadCover(model: Dramas?) {
        val coverUrl = extractCoverUrl(model)
        if (!showCachedCoverOrFalse(coverUrl)) {
            if (loadingCovers.contains(coverUrl)) return
            viewPager?.let { pager ->
                Glide.with(pager).asBitmap().load(coverUrl)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions().centerCrop().override(80))
                    .into(CoverTarget(coverUrl, this))
            }
        }
    }

    /**
     * Returns true only when a non-empty URL already has a cached bitmap, which it has just shown.
     */
    fun showCachedCoverOrFalse(coverUrl: String?): Boolean {
        if (!coverUrl.isNullOrEmpty()) {
            val bitmap = imageCache[coverUrl]
            if (bitmap != null) {
                blurTarget?.setImageBitmap(bitmap)
                return true
            }
        }
        return false
    }

    /**
     * Keeps a reference to the card as dialog. Every ready bitmap is cached, but it is shown only
     * if its URL still matches the cover of the pager's current page, so a late load for a page
     * already swiped away just fills the cache.
     */
    private class CoverTarget(val url: String, val dialog: HomeNewBannerViewPageCard) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            if (dialog.loadingCovers.contains(url)) return
            dialog.loadingCovers.add(url)
            dialog.imageCache[url] = resource
            val pager = dialog.viewPager
            val bannerAdapter = dialog.adapter
            if (pager != null && bannerAdapter != null &&
                dialog.extractCoverUrl(bannerAdapter.getDrama(bannerAdapter.toRealPosition(pager.currentItem))) == url
            ) {
                dialog.showCachedCoverOrFalse(url)
            }
            dialog.loadingCovers.remove(url)
        }

        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}

    }

    /**
     * Completes a trailer reminder after the notification-permission request. If permission is
     * granted, it registers dramaId, refreshes both positions with the "reserve" payload and shows
     * a toast. If denied, it does nothing.
     */
    private class ReserveCallback(
        val dramaId: String?,
        val card: HomeNewBannerViewPageCard,
        val realPosition: Int,
        val bannerIndex: Int
    ) : PermissionCallback {
        override fun onResult(granted: Boolean, fromRequest: Boolean) {
            if (!granted) return
            TrailerRegistry.add(dramaId)
            card.adapter?.notifyItemChanged(realPosition, "reserve")
            card.adapter?.notifyItemChanged(bannerIndex, "reserve")
            ToastUtil.show(card.rootView?.resources?.getString(R.string.add_reserved_success))
        }
    }

    /**
     * Cancels any running timer first, so only one runs per card. Every 5000 ms, after a 5000 ms
     * first delay, it posts to the pager's thread and moves to savedPageIndex + 1. This happens
     * only if the index is set, the home tab is showing and the card is not paused.
     */
    private fun startAutoScroll() {
        autoScrollTimer?.cancel()
        autoScrollTimer = null
        autoScrollTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    val vp = viewPager
                    if (vp != null) {
                        val host = this@HomeNewBannerViewPageCard
                        vp.post {
                            if (host.savedPageIndex >= 0 && GlobalCacheUtil.getInstance().isShowingHomeTab && !host.isPaused) {
                                host.viewPager?.setCurrentItemSlowly(host.savedPageIndex + 1)
                            }
                        }
                    }
                }
            }, 5000, 5000)
        }
    }

    private fun stopAutoScroll() {
        autoScrollTimer?.cancel()
        autoScrollTimer = null
    }

    /**
     * Maps the pager position to a real index and passes that drama, along with the row's title
     * and type, to the exposure listener.
     */
    private fun reportPageClicked(pagePosition: Int) {
        adapter?.let { bannerAdapter ->
            val position = bannerAdapter.toRealPosition(pagePosition)
            adapter?.getDrama(position)?.let { drama ->
                doubleTripleMovie?.onCoverExposure(drama, null, cards?.title, cards?.type)
            }
        }
    }

    /**
     * The id falls back to the last-played episode's dramaId. With no play record, episodeIndex is
     * 0, so the player receives -1 and 0. cellType chooses the route: a preorder page, a trailer
     * (where the "button" origin toggles the reminder and any other origin opens details), or
     * otherwise the player.
     */
    fun onItemClick(dramaIndex: Int, position: Int, originType: String) {
        val drama = adapter?.getDrama(dramaIndex)
        val dramaId = drama?.dramaId ?: drama?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.dramaId
        val episodeIndex = drama?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index  ?: 0
        val cellType = drama?.cellType

        when (cellType) {
            "CELL_TYPE_PREORDER_PAGE" -> handlePreorderClick(drama, dramaId)
            "CELL_TYPE_DRAMA_TRAILER" -> {
                if (originType == "button") {
                    toggleTrailerReserve(
                        dramaId,
                        TrailerRegistry.contains(dramaId),
                        dramaIndex,
                        position
                    )
                } else {
                    handleTrailerDetail(drama, dramaId)
                }
            }
            else -> {
                doublePlayerJump?.jumpToPlayer(
                    dramaId,
                    drama,
                    episodeIndex - 1,
                    episodeIndex,
                    "banner",
                    false,
                    null,
                    cards?.title,
                    cards?.type
                )
                // Play-next source and scene are set on PlayNextTracker after jumpToPlayer has
                // been called.
                PlayNextTracker.fromSource = rowTitle ?: ""
                PlayStateUpload.onPlayClick()
                ClickEventUtil.sendClickVideoEvent(
                    dramaId,
                    ViewExposureEventParams.tagName,
                    rowTitle,
                    DramasUtil.createDramaCategoryStr(drama?.tags),
                    "home_banner",
                    "no",
                    true
                )
                PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE"
            }
        }
    }

    /**
     * Trailers are keyed by drama.id and other dramas by dramaId. A drama already listed is
     * removed; otherwise it is added and a click event is sent. A null drama or null id does
     * nothing.
     */
    fun onAddListClick(dramaIndex: Int, position: Int) {
        val drama = adapter?.getDrama(dramaIndex)
        val isTrailer = drama?.cellType == "CELL_TYPE_DRAMA_TRAILER"
        if (drama != null) {
            if (isAddListed(drama)) {
                val dramaId = if (isTrailer) drama.id else drama.dramaId
                dramaId?.let { removeMyList(it, isTrailer, position) }
                return
            }
            val dramaId = if (isTrailer) drama.id else drama.dramaId
            if (dramaId != null) {
                addMyList(dramaId, isTrailer, position)
                val playingDramaId = drama.dramaId ?: drama.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.dramaId
                val playingEpisodeIndex = drama.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: 0
                val episodeId = drama.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.id
                ClickEventUtil.sendClickAddListEvent(playingDramaId, episodeId, playingEpisodeIndex, "banner")
            }
        }
    }

    /**
     * Either flag counts, so a drama is listed if isAddList is set or the server-side interaction
     * says it is.
     */
    private fun isAddListed(drama: Dramas): Boolean {
        return drama.isAddList || drama.loginUserInteraction?.isAddWatch == true
    }

    /**
     * The repository result is posted to removeListLiveData, whose observer in bindView updates
     * the items; addMyList works the same way through addListLiveData.
     */
    fun removeMyList(dramaId: String, isTrailer: Boolean, position: Int) {
        removeListLiveData.launchAndSmartPost { HomeRepository.removeMyList(dramaId, isTrailer, position) }
    }

    fun addMyList(dramaId: String, isTrailer: Boolean, position: Int) {
        addListLiveData.launchAndSmartPost { HomeRepository.addMyList(dramaId, isTrailer, position) }
    }

    /**
     * Tracks the click before the eligibility check. If eligible, it opens the preorder page with
     * jumpScheme plus byteSource=banner, or null when the scheme is empty. If not eligible, it
     * routes to the trailer info page with dramaId.
     */
    private fun handlePreorderClick(drama: Dramas?, dramaId: String?) {
        PreorderTracker.trackBannerClick(dramaId)
        PreorderEligibilityChecker.checkEligibility(dramaId) { isPreorder ->
            if (isPreorder) {
                doubleTripleJump?.jumpToPreorderPage(
                    "home_banner",
                    "banner",
                    drama?.jumpScheme?.takeIf { it.isNotEmpty() }?.appendQueryParam("byteSource", "banner"),
                    null,
                    cards?.title,
                    cards?.type
                )
            } else {
                val bundle = Bundle()
                bundle.putString("dramaId", dramaId)
                AppRouter.navigate("/content/drama/trailer_info", bundle)
            }
        }
    }

    /**
     * A reserved trailer is unregistered at once. An unreserved one asks HomeActivity for
     * notification permission, and ReserveCallback finishes the reservation; any other host does
     * nothing. The click event always sends the state from before the toggle ("1" when it was
     * reserved).
     */
    private fun toggleTrailerReserve(dramaId: String?, isReserved: Boolean, realPosition: Int, bannerIndex: Int) {
        val resources = rootView?.resources
        if (isReserved) {
            TrailerRegistry.remove(dramaId)
            adapter?.notifyItemChanged(realPosition, "reserve")
            adapter?.notifyItemChanged(bannerIndex, "reserve")
            ToastUtil.show(resources?.getString(R.string.remove_reserved_tips))
        } else {
            val home = ActivityUtils.getActivityByContext(rootView?.context)
            if (home is HomeActivity) {
                home.requestNotificationPermission(ReserveCallback(dramaId, this, realPosition, bannerIndex))
            }
        }
        ClickEventUtil.sendClickRemindMeEvent(dramaId, "homepage_banner", if (isReserved) "1" else "0")
    }

    /**
     * Like handlePreorderClick, but an eligible drama opens preorder details instead of the
     * preorder page, and no click is tracked first.
     */
    private fun handleTrailerDetail(drama: Dramas?, dramaId: String?) {
        PreorderEligibilityChecker.checkEligibility(dramaId) { isPreorder ->
            if (isPreorder) {
                doubleTripleJump?.jumpToPreorderDetail(dramaId, drama, "home_banner", null, cards?.title, cards?.type)
            } else {
                val bundle = Bundle()
                bundle.putString("dramaId", dramaId)
                AppRouter.navigate("/content/drama/trailer_info", bundle)
            }
        }
    }
}
