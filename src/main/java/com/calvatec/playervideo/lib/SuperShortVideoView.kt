/*
 * Shows episodes as a vertical, one-page-at-a-time video pager built on a RecyclerView and a
 * VideoLayoutManager, and drives each page's player. The episode list mUrlList is the same list
 * the adapter is given in setAdapter, so the data methods change it under lock, pass it to the
 * player controller as its playlist, then notify the adapter. The layout manager reports page
 * events through the PageSwitchListener methods. Those methods attach per-page listeners and
 * forward to PlayerPageController and the public callbacks. The auto-scroll methods run in order:
 * prepareAutoScroll, then startAutoScroll, then endAutoScroll or its timeout. setAdapter must run
 * before any data or page method, because mAdapter is lateinit.
 */
package com.calvatec.playervideo.lib

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.valvazo.common.util.AppUtils
import com.calvatec.playervideo.R
import kotlin.math.abs
import app.player.PlayerPageController

/**
 * Registers itself as its own layout manager's listener in init, so page switches caused by
 * scrolling arrive in the override methods below.
 */
class SuperShortVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), VideoLayoutManager.PageSwitchListener {

    /**
     * Set only by release. After that, playRenderAt no longer prepares pages, but the other
     * controls still act on the current render view.
     */
    private var released = false
    private var playerController: PlayerPageController? = null
    private lateinit var mRootView: View

    /**
     * Page that every control without a position argument acts on. Set by onPageSelected,
     * playPosition and setCurrentPositionAndPlay.
     */
    private var currentIndex = 0
    /**
     * Last page passed to notifyPageChanged. It is the "previous" argument of onPageSelected and
     * the anchor for scrollTo, and stays -1 until a page is first selected.
     */
    var mLastPositionInIDLE = -1
    /**
     * Taken only by the three list-mutating data methods. Readers of mUrlList and the adapter data
     * do not take it.
     */
    private val lock = Any()
    /**
     * Holds currentIndex as it was before the latest onPageSelected. The subtitle methods compare
     * the two to tell the scroll direction. It is -1 until the first selection.
     */
    private var previousPosition = -1
    /**
     * Maps a position to the render view's played duration when that page started, so
     * getPlayedDurationAt counts only time played since then.
     */
    private val playedDurationBases = HashMap<Int, Long>()

    /**
     * Target page of an auto-scroll, or -1 when none is pending.
     */
    private var pendingScrollTarget = -1
    /**
     * Budget of one-second retries for ensurePageVisible, shared by every call.
     */
    private var retryCount = 2
    /**
     * Together with pageStartTime, this lets onEpisodePlayStart fire at most once per page start.
     * The cost it reports is the time elapsed since pageStartTime, and 0 means no page has
     * started.
     */
    private var startReported = false
    private var pageStartTime: Long = 0L

    /**
     * Receives the entity, the previously reported page (mLastPositionInIDLE) and the new page.
     */
    var onPageSelected: ((VideoEntity, Int, Int) -> Unit)? = null
    var onPlayStatus: ((VideoEntity, Int, Int) -> Unit)? = null
    var onFirstFrame: ((VideoEntity, Int, Long) -> Unit)? = null
    var onEpisodePlayStart: ((VideoEntity, Int, Long) -> Unit)? = null
    var onProgress: ((VideoEntity) -> Unit)? = null
    var onDraggingDown: ((Int, Boolean) -> Unit)? = null
    var onDragSeekBar: ((Int, VideoEntity) -> Unit)? = null

    /**
     * This is the same list instance handed to the adapter, so any change here needs a matching
     * adapter notify.
     */
    lateinit var mUrlList: MutableList<VideoEntity>
    private lateinit var mAdapter: AbsPlayerRecyclerViewAdapter<VideoEntity, *>
    private var autoScrolling = false
    /**
     * Pending timeout posted by startAutoScroll. It is kept so that endAutoScroll or a restart can
     * cancel it.
     */
    private var autoScrollTimeout: Runnable? = null

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLayoutManager: VideoLayoutManager

    val layoutManager: VideoLayoutManager
        get() = mLayoutManager

    fun findRenderView(position: Int): AliyunRenderView? {
        return findPlayerView(position)?.aliyunRenderView
    }

    fun findPlayerView(position: Int): PlayerVideoBaseView? {
        // Finds only laid-out item views, so it returns null for pages that are off screen. Unlike
        // findItemView, it uses a hard cast of the layout manager.
        val itemView = (mRecyclerView.layoutManager as VideoLayoutManager).findViewByPosition(position)
        return itemView?.findViewById(R.id.baseItemView)
    }

    fun findItemView(position: Int): View? {
        return (mRecyclerView.layoutManager as? VideoLayoutManager)?.findViewByPosition(position)
    }

    /**
     * Inserts a batch. For example, with 5 items, insertIndex 2 and 3 new items, the new items
     * take positions 2 to 4 and notifyItemRangeInserted(2, 3) runs. An index past the end throws
     * inside addAll.
     */
    fun insertData(dataSource: List<VideoEntity>?, insertIndex: Int) {
        Log.d(TAG, "[setDataSource]")
        synchronized(lock) {
            if (dataSource != null) {
                var notifyIndex = insertIndex
                try {
                    // An empty list takes the items appended regardless of insertIndex; exceptions
                    // from a bad index are swallowed, and the adapter is then not notified.
                    if (mUrlList.isEmpty()) {
                        mUrlList.addAll(dataSource)
                        notifyIndex = 0
                    } else {
                        mUrlList.addAll(insertIndex, dataSource)
                    }
                } catch (e: Exception) {
                    notifyIndex = -1
                }

                // Runs even when the insert failed, so the controller always gets the list as it
                // now stands.
                playerController?.setPlaylist(mUrlList)
                if (notifyIndex >= 0) {
                    mAdapter.notifyItemRangeInserted(notifyIndex, dataSource.size)
                }
            }
        }
        logEpisodes("insertData")
    }

    /**
     * Prepends earlier items, so every existing page moves up by dataSource.size positions. A
     * notify failure is ignored after the list has already changed.
     */
    fun addPreDataSource(dataSource: List<VideoEntity>?) {
        synchronized(lock) {
            if (dataSource != null) {
                mUrlList.addAll(0, dataSource)
                playerController?.setPlaylist(mUrlList)
                try {
                    mAdapter.notifyItemRangeInserted(0, dataSource.size)
                } catch (e: Exception) {
                }
            }
        }
        logEpisodes("addPreDataSource")
    }

    /**
     * With isRefresh the list is replaced and fully rebound. Otherwise the items are appended, for
     * example 10 old items plus 4 new give notifyItemRangeInserted(10, 4).
     */
    fun replaceDataSource(dataSource: List<VideoEntity>?, isRefresh: Boolean = false) {
        Log.d(TAG, "[setDataSource]")
        synchronized(lock) {
            if (dataSource != null) {
                if (isRefresh) {
                    mUrlList.clear()
                    mUrlList.addAll(dataSource)
                    playerController?.setPlaylist(mUrlList)
                    mAdapter.notifyDataSetChanged()
                } else {
                    val oldSize = mUrlList.size
                    mUrlList.addAll(dataSource)
                    playerController?.setPlaylist(mUrlList)
                    mAdapter.notifyItemRangeInserted(oldSize, dataSource.size)
                }
            }
        }
        logEpisodes("setDataSource")
    }

    fun getDurationAt(position: Int): Long {
        val renderView = findRenderView(position)
        return renderView?.getDuration2() ?: 0
    }

    /**
     * Subtracts the base stored at page start. For example, played 45000 with base 30000 gives
     * 15000. A smaller reading, or a missing view with a nonzero base, gives 0.
     */
    fun getPlayedDurationAt(position: Int): Long {
        val renderView = findRenderView(position)
        val played = renderView?.getPlayedDuration() ?: 0L
        val base = playedDurationBases[position] ?: 0L
        return (played - base).coerceAtLeast(0L)
    }

    /**
     * Called from reportPlayStart, so the played count of a page restarts when its playback
     * actually starts.
     */
    fun recordPlayedDuration(position: Int) {
        val renderView = findRenderView(position)
        playedDurationBases[position] = renderView?.getPlayedDuration() ?: 0L
    }

    /**
     * If the page is outside the visible range, checks again after one second while retries
     * remain. Once the page is visible, it selects the page directly and syncs the layout
     * manager's scroll position.
     */
    fun ensurePageVisible(position: Int) {
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (position > last || first > position) {
            if (retryCount <= 0) return
            mRecyclerView.postDelayed({
                // The budget is spent inside the delayed block, so each retry uses one unit.
                retryCount--
                ensurePageVisible(position)
            }, 1000)
            return
        }

        onPageSelected(position)
        this.layoutManager.setScrollPosition(position)
    }

    fun startCurrentPlayer() {
        val renderView = findRenderView(currentIndex)
        renderView?.start3()
    }

    fun hideCover() {
        val playerVideoView = findPlayerView(currentIndex)
        playerVideoView?.setBottomBackVisibility(View.GONE)
    }
    fun notifyPlayerStop() {
        playerController?.release()
    }

    fun pausePlayer() {
        (findPlayerView(currentIndex))?.resumeLoveAnimation()
    }
    fun stopPlayer() {
        (findPlayerView(currentIndex))?.toggleLoveAnimation()
    }
    fun pauseLoveAnimation() {
        (findPlayerView(currentIndex))?.pauseLoveAnimation()
    }
    fun releaseCurrent() {

        val renderView = findRenderView(currentIndex)
        renderView?.stop2()
    }


    /**
     * The old mLastPositionInIDLE is passed before it is overwritten. For example, moving from 3
     * to 4 invokes (entity 4, 3, 4).
     */
    fun notifyPageChanged(position: Int) {
        (onPageSelected)?.invoke(mAdapter.dataList[position], mLastPositionInIDLE, position)
        mLastPositionInIDLE = position
    }

    fun isAutoScrolling(): Boolean = autoScrolling

    fun hasPendingScrollTarget(): Boolean = pendingScrollTarget >= 0

    /**
     * Locks paging and marks a scroll-back on the layout manager. The target waits for
     * startAutoScroll, endAutoScroll or the timeout.
     */
    fun prepareAutoScroll(targetPosition: Int) {
        pendingScrollTarget = targetPosition
        mLayoutManager.setLocked(true)
        mLayoutManager.markScrollBackPending()
    }

    /**
     * Does nothing without a pending target. It unlocks paging and arms a timeout: if
     * endAutoScroll has not run within timeoutMs, the flag is cleared and resetAutoScroll restores
     * the position.
     */
    fun startAutoScroll(timeoutMs: Long) {
        if (pendingScrollTarget < 0) return
        mLayoutManager.setLocked(false)
        autoScrolling = true

        // Cancels any earlier timeout so only one runs at a time.
        autoScrollTimeout?.let(::removeCallbacks)

        val timeoutRunnable = Runnable {
            autoScrolling = false
            autoScrollTimeout = null
            resetAutoScroll()
        }
        autoScrollTimeout = timeoutRunnable
        postDelayed(timeoutRunnable, timeoutMs)
    }

    /**
     * Acts only while auto-scrolling. If the scroll already happened, the target is simply
     * dropped. Otherwise finishAutoScroll scrolls to the target programmatically.
     */
    fun endAutoScroll(didAutoScroll: Boolean) {
        if (!autoScrolling) return
        autoScrolling = false
        autoScrollTimeout?.let(::removeCallbacks)
        autoScrollTimeout = null
        if (didAutoScroll) {
            pendingScrollTarget = -1
            mLayoutManager.setLocked(false)
            return
        }
        finishAutoScroll()
    }

    /**
     * Pages more than 2 away from the last idle page are jumped to first. For example, anchor 1
     * and target 10 jump to 7, then smooth-scroll to 10. Anchor -1 and target 0 scroll smoothly
     * directly.
     */
    fun scrollTo(targetPosition: Int) {
        if (targetPosition < 0) return
        val anchor = mLastPositionInIDLE
        if (abs(anchor - targetPosition) > 2) {
            jumpThenSmoothScroll(targetPosition)
        } else {
            smoothScrollTo(targetPosition)
        }
    }

    // Jumps near the target first so the smooth scroll only covers a few pages
    fun jumpThenSmoothScroll(targetPosition: Int) {
        // Going backwards, jumps to target+3 only if that index exists. Going forwards, jumps to
        // target-3 only if target is at least 3. Otherwise the smooth scroll starts from where the
        // pager is.
        val anchor = mLastPositionInIDLE
        if (anchor > targetPosition) {
            if (mAdapter.dataList.size > targetPosition + 3) {
                mLayoutManager.scrollToPosition(targetPosition + 3)
            }
        } else {
            if (targetPosition >= 3) {
                mLayoutManager.scrollToPosition(targetPosition - 3)
            }
        }

        // Posting lets the jump be laid out before the smooth scroll measures its distance.
        mRecyclerView.post {
            smoothScrollTo(targetPosition)
        }
    }

    fun smoothScrollTo(position: Int) {
        // A new scroller is built for every call, aimed at the given position.
        val adjustLinearSmoothScroller = AdjustLinearSmoothScroller(mRecyclerView.context)
        adjustLinearSmoothScroller.targetPosition = position
        mRecyclerView.layoutManager?.startSmoothScroll(adjustLinearSmoothScroller)
    }

    fun getPlayPositionAt(position: Int): Long {
        val renderView = findRenderView(position)
        return renderView?.getCurrentPosition() ?: 0
    }

    /**
     * Is -1 when the list is empty.
     */
    val finalPosition: Int
        get() = mUrlList.size - 1

    fun finishAutoScroll() {
        // The target is cleared before scrolling, so a later timeout or endAutoScroll cannot reuse
        // it.
        val targetPosition = pendingScrollTarget
        pendingScrollTarget = -1
        mLayoutManager.setLocked(false)
        // Halts any scroll in progress so it does not fight the programmatic scroll.
        mRecyclerView.stopScroll()
        if (targetPosition >= 0) {
            scrollTo(targetPosition)
        }
    }

    /**
     * Abandons the auto-scroll and lets the layout manager return to its saved position.
     */
    fun resetAutoScroll() {
        pendingScrollTarget = -1
        mLayoutManager.setLocked(false)
        mLayoutManager.restorePosition()
    }

    override fun onAutoPlay(position: Int, isAutoPlay: Boolean) {
        (onDraggingDown)?.invoke(position, isAutoPlay)
    }

    /**
     * Called by the layout manager when a page is selected, and directly by ensurePageVisible.
     * Selecting the same page again keeps its start time and base, unless no page has started yet.
     */
    override fun onPageSelected(position: Int) {
        previousPosition = currentIndex
        val isPositionChanged = previousPosition != position
        currentIndex = position
        // Because pageStartTime is 0 before any page starts, the first selection of page 0 still
        // starts the timer even though currentIndex is already 0.
        if (isPositionChanged || pageStartTime == 0L) {
            pageStartTime = SystemClock.elapsedRealtime()
            startReported = false
            playedDurationBases[position] = findRenderView(position)?.getPlayedDuration() ?: 0L
        }
        playerController?.setPosition(position)
        val videoView = findPlayerView(position)
        // A first frame reports the entity, then counts as play start. reportPlayStart ignores it
        // unless the page is still current.
        videoView?.onFirstFrame = { pos, videoId ->
            val entity = mAdapter.dataList.getOrNull(pos)
            if (entity != null) {
                (onFirstFrame)?.invoke(entity, pos, videoId)
            }
            reportPlayStart(pos)
        }
        // Forwards every status of this page, with 0 for a null status. A STARTED status counts as
        // play start.
        videoView?.setStatusListener(position) { status ->
            (onPlayStatus)?.invoke(mAdapter.dataList[position], status?.code ?: 0, position)

            if (status != null && status.code == AliVodStatus.ALI_VIDEO_PLAYER_STATUS_STARTED.code) {
                reportPlayStart(position)
            }
        }
        videoView?.onDragSeekBar = {
            val entity = mAdapter.dataList[position]
            (onDragSeekBar)?.invoke(it, entity)
        }
        // A null unlocked value is treated as unlocked. Locked pages are not handed to the
        // controller.
        var unlocked = mAdapter.dataList[position].unlocked
        if (unlocked == null) {
            unlocked = true
        }
        if (unlocked) {
            val renderView = videoView?.aliyunRenderView
            // A player that is already started will send no new STARTED status, so play start is
            // reported here.
            if (renderView != null && renderView.getStateCode() == AliVodStatus.ALI_VIDEO_PLAYER_STATUS_STARTED.code) {
                reportPlayStart(position)
            }
            var callbackCalled = false
            if (renderView != null && playerController != null) {
                (playerController)?.onPageSelected(position, renderView)
                callbackCalled = true
            }

            // When the render view or the controller was missing, the call is retried once after
            // 1500 ms with a fresh lookup. The view it passes may still be null.
            if (!callbackCalled) {
                postDelayed({
                    (playerController)?.onPageSelected(
                        position, findRenderView(position)
                    )
                }, 1500)
            }
        }

        // Writes progress into the entity in the shared list, so the values stay in mUrlList after
        // the page leaves.
        videoView?.onProgress = { progress, currentProgress ->
            val item = mAdapter.dataList[position].apply {
                this.progress = currentProgress.toLong()
                this.playProgressPct = progress
            }
            (onProgress)?.invoke(item)
        }
        // Runs last, after this page's listeners are in place.
        notifyPageChanged(currentIndex)
    }

    /**
     * Adds the subtitle to the current page. On the next page in the scroll direction it only
     * selects the type. For example, 3 to 4 affects page 5, and 4 to 3 affects page 2.
     */
    fun setSubtitle(subTitle: String, id: String, type: String) {
        findRenderView(currentIndex)?.addExtSubtitle(subTitle, id, type)
        try {
            if (previousPosition!=-1) {
                val size = mAdapter.dataList.size
                val currentPI = if (currentIndex>previousPosition) currentIndex+1 else currentIndex-1
                if (currentPI in 0 until size){
                    findRenderView(currentPI)?.selectSubtitle(type)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Uses the same neighbour rule as setSubtitle: enables or disables subtitles on the current
     * page and on the next page in the scroll direction.
     */
    fun setShowExtSubtitle(isShow: Boolean) {
        findRenderView(currentIndex)?.setSubtitleEnabled(isShow)
        try {
            if (previousPosition!=-1) {
                val size = mAdapter.dataList.size
                val currentPI = if (currentIndex>previousPosition) currentIndex+1 else currentIndex-1
                if (currentPI in 0 until size){
                    findRenderView(currentPI)?.setSubtitleEnabled(isShow)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Hands the page about to come into view, and its render view if attached, to the controller.
     */
    override fun onPreload(targetIndex: Int) {
        playerController?.onPageHideHalf(targetIndex, findRenderView(targetIndex))
    }

    /**
     * Gives each attached page a status listener. reportPlayStart ignores every page but the
     * current one.
     */
    override fun onChildAttached(position: Int) {
        val itemView = findItemView(position)
        val playerVideoView = findPlayerView(position)
        playerVideoView?.setStatusListener(position) { status ->
            // The page's adapter position is read when the status arrives, so items inserted
            // before it since the attach do not shift the report to another entity.
            val index = itemView?.let { mRecyclerView.getChildAdapterPosition(it) } ?: position
            mAdapter.dataList.getOrNull(index)?.let { (onPlayStatus)?.invoke(it, status?.code ?: 0, index) }

            if (status != null && status.code == AliVodStatus.ALI_VIDEO_PLAYER_STATUS_STARTED.code) {
                reportPlayStart(position)
            }
        }
    }

    /**
     * The render view passed to the controller may already be null if the view is no longer found.
     */
    override fun onChildDetached(position: Int) {
        val renderView = findRenderView(position)
        playerController?.onPageRelease(position, renderView)
    }

    val duration: Long
        get() {
            val renderView = findRenderView(currentIndex)
            return renderView?.getDuration2() ?: 0
        }

    /**
     * Returns 0 when the current page has no attached render view.
     */
    val currentPosition: Long
        get() {
            var currentPosition: Long = 0
            val renderView = findRenderView(currentIndex)
            if (renderView != null) {
                currentPosition = renderView.getCurrentPosition()
            }
            return currentPosition
        }

    val playedDuration: Long
        get() {
            var playedDuration: Long = 0
            val renderView = findRenderView(currentIndex)
            if (renderView != null) {
                playedDuration = renderView.getPlayedDuration()
            }
            return playedDuration
        }

    fun seekCurrent(position: Long) {
        val renderView = findRenderView(currentIndex)
        renderView?.seekTo(position)
    }

    /**
     * Only prepares the player. It does nothing after release or when the page is not attached.
     */
    fun playRenderAt(position: Int) {
        val renderView = findRenderView(position)
        if (!released && renderView != null) {
            renderView.prepare()
        }
    }

    /**
     * Starts the current page only when it is unlocked or its lock state is null.
     */
    fun autoPlayCurrent() {
        var unlocked = mAdapter.dataList[currentIndex].unlocked
        if (unlocked == null) {
            unlocked = true
        }
        if (unlocked) {
            val renderView = findRenderView(currentIndex)
            renderView?.start3()
        }
    }

    fun setCommunityChromeVisible(visible: Boolean) {
        findPlayerView(currentIndex)?.setCommunityChromeVisible(visible)
    }

    /**
     * Ignores positions outside the data. The controller callback auto-plays once and then clears
     * itself. The nested posts let the scroll be laid out before ensurePageVisible checks the
     * visible range.
     */
    fun playPosition(position: Int) {
        if (position < 0) {
            return
        }
        if (mAdapter.dataList.size <= position) {
            return
        }
        currentIndex = position
        playerController?.setDestroyCallback {
            autoPlayCurrent()
            playerController?.setDestroyCallback(null)
        }
        mRecyclerView.post {
            mRecyclerView.scrollToPosition(position)
            mRecyclerView.post {
                ensurePageVisible(position)
            }
        }
    }

    /**
     * Uses the same controller slot as the one-shot auto-play set by playPosition.
     */
    fun setOnPreparedCallback(callback: (() -> Unit)?) {
        playerController?.setDestroyCallback(callback)
    }

    /**
     * Works like playPosition but without scrolling or range checks.
     */
    fun setCurrentPositionAndPlay(position: Int) {
        currentIndex = position
        playerController?.setDestroyCallback {
            autoPlayCurrent()
            playerController?.setDestroyCallback(null)
        }
    }

    fun setmAliPlayerController(playerController: PlayerPageController) {
        this.playerController = playerController
    }

    init {
        init(context)
    }

    fun init(
        context: Context
    ) {
        // Inflating with a null parent drops the root's layout_ attributes, so addView gives it
        // default layout parameters.
        val inflater = LayoutInflater.from(context)
        mRootView = inflater.inflate(
            R.layout.super_short_video_view,
            null
        )
        addView(mRootView)
        mRecyclerView = mRootView.findViewById(
            R.id.rv_super_short_video
        )
        mUrlList = ArrayList<VideoEntity>()

        mLayoutManager = object : VideoLayoutManager(
            getContext(),
            LinearLayoutManager.VERTICAL,
            false
        ) {
            // Lays out 300 extra pixels beyond the screen, so neighbouring pages attach, and get
            // their listeners, before they scroll in.
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                return 300
            }

            // A page is shown whole: a view taking the focus inside one does not scroll the pager.
            override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean) = false
        }.apply {
            setAdjacentPrefetchCount(1)
        }
        mLayoutManager.setItemPrefetchEnabled(true)
        mLayoutManager.setListener(this)

        mRecyclerView.layoutManager = mLayoutManager

        // With no item animator, inserts and changes update pages without animated transitions.
        mRecyclerView.itemAnimator = null
        mRecyclerView.setItemViewCacheSize(2)
        mRecyclerView.setHasFixedSize(true)

        mLayoutManager.scrollToPosition(0)
    }

    /**
     * Must run before any data or page method. The adapter is given mUrlList itself, so later list
     * changes reach it.
     */
    fun <K : AbsViewHolder> setAdapter(adapter: AbsPlayerRecyclerViewAdapter<VideoEntity, K>) {
        LogUtils.i("SuperShortVideoView", "setAdapter = $adapter")
        this.mAdapter = adapter
        adapter.setData(mUrlList)
        try {
            mRecyclerView.adapter = this.mAdapter
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        LogUtils.i("SuperShortVideoView", "mAdapter = ${this.mAdapter}")
    }


    fun logEpisodes(message: String) {
        // Logs the episodeIndex order of the list only in debug builds.
        if (AppUtils.isDebug()) {
            val episodes = mUrlList.map { it.episodeIndex }
            Log.i("AllEp", "$message--->ep:$episodes")
        }
    }

    /**
     * Restarts timing for the current page and allows one more onEpisodePlayStart.
     */
    fun resetStartTime() {
        pageStartTime = SystemClock.elapsedRealtime()
        startReported = false
    }

    fun reportPlayStart(position: Int) {
        // Only the first report for the current page passes. For example, pageStartTime 1000 and
        // now 1850 give a cost of 850 ms.
        if (startReported || position != currentIndex) {
            return
        }
        val entity = mAdapter.dataList.getOrNull(position) ?: return
        startReported = true
        recordPlayedDuration(position)
        val cost = SystemClock.elapsedRealtime() - pageStartTime
        (onEpisodePlayStart)?.invoke(entity, position, cost)
    }

    /**
     * 释放资源
     */
    fun release() {
        // Clears the callbacks set from outside and the controller's pending callback. The views
        // and players stay in place.
        released = true
        onPageSelected = null
        onPlayStatus = null
        onFirstFrame = null
        onEpisodePlayStart = null
        onProgress = null
        onDragSeekBar = null
        playerController?.setDestroyCallback(null)
    }

    fun playByEpid(epid: String) {
        // Prepares every page whose episodeId matches. The itemCount check skips indexes the
        // adapter does not show.
        mAdapter.dataList.forEachIndexed { index, videoEntity ->
            if (videoEntity.episodeId == epid) {
                if (mAdapter.itemCount > index) {
                    playRenderAt(index)
                }
            }
        }
    }


    fun playIfAvailable(position: Int) {
        // Checks only the upper bound before preparing.
        if (mAdapter.itemCount <= position) {
            return
        }
        playRenderAt(position)
    }


    /** Pauses the current page while its lock overlay is shown. */
    fun showLockState() {
        findRenderView(currentIndex)?.pause2()
    }

    /** Plays the page whose episode has just been unlocked. */
    fun onItemUnlocked(position: Int) {
        playIfAvailable(position)
    }

    /** Stops the current page and clears its player state, so the next play starts afresh. */
    fun reset() {
        findRenderView(currentIndex)?.let {
            it.stop2()
            it.resetState()
        }
    }

    /** A long press plays the current page at 2x until finishLongPress. */
    fun onRightLongPress() {
        findPlayerView(currentIndex)?.setSeed(2f)
    }

    fun onLeftLongPress() {
        findPlayerView(currentIndex)?.setSeed(2f)
    }

    /** Ends the long-press speed-up: back to the user's chosen speed. */
    fun finishLongPress() {
        findRenderView(currentIndex)?.syncSpeed()
    }

    fun pause() {
        findRenderView(currentIndex)?.pause2()
    }

    fun resume() {
        findRenderView(currentIndex)?.start3()
    }

    fun replay() {
        findRenderView(currentIndex)?.replay()
    }

    /**
     * Returns false when the current page has no attached render view.
     */
    fun isPlaying(): Boolean = findRenderView(currentIndex)?.getStateCode() == com.aliyun.player.IPlayer.started

    fun stopPlayback() {
        findPlayerView(currentIndex)?.stopPlayback()
    }

    /** Redraws one page's bound views (the "refreshUI" payload). */
    fun refreshItem(position: Int) {
        // The payload lets the adapter rebind part of the page instead of the whole item.
        // Positions out of range are ignored.
        if (position in 0 until mAdapter.itemCount) {
            mAdapter.notifyItemChanged(position, "refreshUI")
        }
    }

    /** The media duration of the page, in microseconds (the player reports milliseconds). */
    fun getMediaDurationUs(position: Int): Long = getDurationAt(position) * 1000L

    companion object {
        private const val TAG = "SuperShortVideoView"
    }
}
