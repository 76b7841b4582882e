/*
 * Shows a two-column staggered feed of community videos and keeps it in step with
 * CommunityFeedViewModel, whose items, refreshing, uiState and hasMore LiveData are each rendered
 * here. initView builds the views, initData hands the shared CommunityLocalRepository to the
 * ViewModel and requests the first page, and loadData attaches the observers. Pull-to-refresh,
 * scrolling near the bottom and the retry button each call back into the ViewModel. Likes are
 * written straight to the repository, card taps route to the video player, and exposure events are
 * de-duplicated across all instances of this fragment.
 */
package com.calvatec.app.community.view.fragment

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.applog.tracker.Tracker
import com.valvazo.base.base.BaseKTFragment
import com.valvazo.common.util.BlurUtil
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.community.adapter.CommunityFeedAdapter
import com.calvatec.app.community.model.CommunityFeedItem
import com.calvatec.app.community.viewmodel.CommunityFeedViewModel
import com.calvatec.app.databinding.FragmentCommunityFeedBinding
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.jumpTo
import com.galrabex.androidktx.util.SafeStaggeredGridLayoutManager
import errorview.ErrorViewUtil
import com.valvazo.base.base.PageInfoHolder
import app.ui.AppRouter
import app.community.CommunityEventTracker
import kotlinx.coroutines.launch
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener
import refresh.RefreshController
import refresh.RefreshHeader

/**
 * Community feed tab UI.
 *
 * Responsibilities (View layer only):
 *  - Render state from [CommunityFeedViewModel]
 *  - Forward scroll/pagination events to ViewModel
 *  - Update UI for top bar, empty state, error state
 *  - Animate gift icon
 */
class CommunityFeedFragment :
    BaseKTFragment<CommunityFeedViewModel, FragmentCommunityFeedBinding>(), PageInfoHolder {

    /**
     * Held in the companion object, so the set outlives any one fragment and is shared by every
     * instance in the process.
     */
    companion object {
        // Videos already reported as exposed; the oldest entries are dropped beyond 1000
        private val clickedVideoIds = LinkedHashSet<String>()
    }

    /**
     * Set by the host through setPageInfo and jumpInfo, and returned unchanged by the matching
     * getters.
     */
    private var pageInfo: PageInfoData? = null
    private var pageJumpInfos: PageJumpInfos? = null

    /**
     * Both views sit in the same binding.flEmpty container; a non-null value means that view is
     * currently attached.
     */
    private var loadFailView: View? = null
    private var emptyView: View? = null

    /**
     * createViewModel returns this delegate's value, and feedViewModel reads it through
     * createViewModel.
     */
    private val viewModelLazy = viewModels<CommunityFeedViewModel>()
    private val feedAdapter = CommunityFeedAdapter()

    /**
     * The lazy block calls requireContext, so the first read must happen while the fragment is
     * attached; initData is the first reader.
     */
    private val localRepositoryLazy by lazy { createRepository() }
    private val localRepository: CommunityLocalRepository get() = localRepositoryLazy

    // View layer → ViewModel
    private val feedViewModel: CommunityFeedViewModel
        get() = createViewModel()

    // ── PageInfoHolder ──

    override fun setPageInfo(info: PageInfoData?) {
        pageInfo = info
    }

    override fun getPageInfo(): PageInfoData? = pageInfo

    override fun getPageName(): String = PageDictionary.VERSE.value

    override fun jumpInfo(infos: PageJumpInfos?) {
        this.pageJumpInfos = infos
    }

    override val jumpInfos: PageJumpInfos? get() = pageJumpInfos

    /**
     * Sets a process-wide flag in GlobalCacheUtil while this page is visible, and onPageHidden
     * clears it.
     */
    override fun onPageShown() {
        GlobalCacheUtil.getInstance().setIsShowingPizzaTab(true)
    }

    override fun onPageHidden() {
        GlobalCacheUtil.getInstance().setIsShowingPizzaTab(false)
    }

    // ── Lifecycle ──

    override fun initView() {
        applyBlurBackground()
        // The blurred top bar starts fully transparent, and updateTopBarAlpha fades it in as the
        // list scrolls.
        setTopBarAlpha(0f)
        setupRecycler()
        setupRefresh()
        setupGiftButton()
        setupGiftAnimation()
        setupPublishButton()
    }

    /**
     * The repository must be handed to the ViewModel before the first loadMore, which is called
     * with false, as on refresh.
     */
    override fun initData(isFirst: Boolean) {
        feedViewModel.initRepository(localRepository)
        feedViewModel.loadMore(false)
    }

    override fun loadData() {
        // Observe ViewModel state → render UI
        feedViewModel.items.observe(viewLifecycleOwner) { items ->
            renderItems(items)
        }

        // Passes the observed value to finishRefresh, with null taken as false.
        feedViewModel.refreshing.observe(viewLifecycleOwner) { refreshing ->
            binding.refreshLayout.finishRefresh(refreshing ?: false)
        }

        feedViewModel.uiState.observe(viewLifecycleOwner) { state ->
            handleUiState(state)
        }

        feedViewModel.hasMore.observe(viewLifecycleOwner) { hasMore -> renderFooter(hasMore) }
    }

    /**
     * Stops the refresh header on an error so it does not keep spinning.
     */
    override fun onError(errorInfo: Throwable) {
        binding.refreshLayout.finishRefresh(false)
    }

    // ── UI rendering ──

    private fun applyBlurBackground() {
        // Without an activity window the blur view has nothing to attach to, so setup is skipped.
        if (activity == null) return
        if (activity?.window == null) return

        // The blur samples rootCommunity behind the top bar, and the overlay darkens it with black
        // at alpha 70 of 255, about 27%.
        binding.blurviewTopBg.setupWith(binding.rootCommunity, BlurUtil.getAlgorithm())
            .setBlurRadius(15f)
            .setBlurAutoUpdate(true)
            .setOverlayColor(Color.argb(70, 0, 0, 0))
    }

    /**
     * updateTopBarAlpha can produce ratios above 1, so the value is clamped to 0..1 here.
     */
    private fun setTopBarAlpha(alpha: Float) {
        val clamped = alpha.coerceIn(0f, 1f)
        binding.blurviewTopBg.alpha = clamped
    }

    /**
     * Footer visibility is recomputed here and in renderFooter because items and hasMore can
     * change separately, and either change can decide whether the footer shows.
     */
    private fun renderItems(items: List<CommunityFeedItem>) {
        feedAdapter.setItems(items)
        feedAdapter.setFooterVisible(feedViewModel.hasMore.value == true && !items.isNullOrEmpty())
    }

    private fun renderFooter(hasMore: Boolean?) {
        val items = feedViewModel.items.value
        val show = hasMore == true && !items.isNullOrEmpty()
        feedAdapter.setFooterVisible(show)
    }

    /**
     * Each branch removes the opposite view first, so at most one of the empty and load-fail views
     * sits in flEmpty at a time.
     */
    private fun handleUiState(state: CommunityFeedViewModel.FeedUiState?) {
        when (state) {
            CommunityFeedViewModel.FeedUiState.Hidden -> {
                hideLoadFailView()
                hideEmptyView()
            }

            CommunityFeedViewModel.FeedUiState.Empty -> {
                hideLoadFailView()
                showEmptyState()
            }

            CommunityFeedViewModel.FeedUiState.Error -> {
                hideEmptyView()
                showLoadFailState()
            }

            // A null state leaves the current views as they are.
            null -> Unit
        }
    }

    private fun hideEmptyView() {
        emptyView?.let {
            ErrorViewUtil.removeEmpty(binding.flEmpty, it)
            emptyView = null
            // The shared container is collapsed only when the other overlay is also gone;
            // hideLoadFailView follows the same rule.
            if (loadFailView == null) binding.flEmpty.visibility = View.GONE
        }
    }

    private fun hideLoadFailView() {
        loadFailView?.let {
            ErrorViewUtil.removeLoadFail(binding.flEmpty, it)
            loadFailView = null
            if (emptyView == null) binding.flEmpty.visibility = View.GONE
        }
    }

    private fun showEmptyState() {
        binding.flEmpty.visibility = View.VISIBLE
        // The current emptyView is passed in, and the returned view is kept so that hideEmptyView
        // can remove it later.
        emptyView = ErrorViewUtil.showEmpty(
            binding.flEmpty,
            emptyView,
            getString(R.string.community_list_empty),
            null
        )
    }

    private fun showLoadFailState() {
        binding.flEmpty.visibility = View.VISIBLE
        loadFailView = ErrorViewUtil.showLoadFail(
            binding.flEmpty, loadFailView,
            getString(R.string.community_list_load_fail)
        ) { retryLoad(it) }
    }

    // ── User interactions ──

    private fun retryLoad(s: String) {
        reloadData()
    }

    /**
     * Logs the click with the card's position and source name, then opens the player for that
     * video.
     */
    private fun onFeedItemClick(item: CommunityFeedItem, position: Int) {
        CommunityEventTracker.trackVideoCardClick(item.videoId, position, item.source.name)
        jumpToVideo(item, position)
    }

    /**
     * The same local/remote tag as in jumpToVideo is stored with the like.
     */
    private fun onItemLikeToggled(item: CommunityFeedItem, liked: Boolean) {
        CommunityEventTracker.trackLikeClick(item.videoId, liked)
        val videoSource = if (item.isLocal) "COMMUNITY_LOCAL" else "COMMUNITY_REMOTE"
        // Runs in the view lifecycle's scope, so the repository write is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            if (liked) {
                localRepository.likeVideo(item.videoId, videoSource)
            } else {
                localRepository.unlikeVideo(item.videoId)
            }
        }
    }

    /**
     * Opens the reward page with a from_to value of community_tab and records a "rewards" button
     * click.
     */
    private fun onGiftClick(view: View) {
        Tracker.onClick(view)
        AppRouter.navigateWithParam(
            "/app/reward",
            "from_to",
            "community_tab"
        )
        ClickEventUtil.sendBtClickEvent("rewards")
    }

    private fun onPublishClick(view: View) {
        Tracker.onClick(view)
        CommunityEventTracker.trackPublishClick()
        AppRouter.navigate("/community/post")
    }

    /**
     * Both the player route and the bundle keys must match what the player screen reads.
     */
    private fun jumpToVideo(item: CommunityFeedItem, position: Int) {
        val bundle = Bundle().apply {
            putString("videoId", item.videoId)
            putString("videoSource", if (item.isLocal) "COMMUNITY_LOCAL" else "COMMUNITY_REMOTE")
            putString("fromName", "community")
            putInt("videoPosition", position)
        }
        jumpTo("/community/video_play", bundle)
    }

    // ── Setup ──

    private fun setupRefresh() {
        // The refresh layout's own load-more is turned off; paging is driven by the RecyclerView
        // scroll listener instead.
        binding.refreshLayout.setEnableOverScrollBounce(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableNestedScrolling(false)
        binding.refreshLayout.setEnableLoadMore(false)

        // autoRefresh in scrollToTopAndRefresh also reaches this listener.
        binding.refreshLayout.setOnRefreshListener { refresh(it) }
        binding.refreshLayout.setOnMultiPurposeListener(object : OnMultiPurposeListener {
            override fun onHeaderMoving(
                header: RefreshHeader,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                anchor: Int,
                maxDragHeight: Int,
            ) {
                // Moves the top layout down by the pull offset so it travels with the refresh
                // header.
                binding.flTopLayout.translationY = offset.toFloat()
            }
        })
    }

    private fun setupGiftButton() {
        binding.flImgGift.setOnClickListener { onGiftClick(it) }
    }

    private fun setupPublishButton() {
        binding.imgPublish.setOnClickListener { onPublishClick(it) }
    }

    private fun setupRecycler() {
        // With GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, items may shift between columns to close
        // gaps; the item animator is set to null below.
        val lm = SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }
        binding.recyclerCommunity.setLayoutManager(lm)
        binding.recyclerCommunity.setItemAnimator(null)
        binding.recyclerCommunity.setAdapter(feedAdapter)

        // 设置瀑布流间隔

       val spacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
               binding. recyclerCommunity.context.resources.displayMetrics
            ).toInt()

        // 添加间隔 ItemDecoration（避免重复添加）
        if (binding.recyclerCommunity.itemDecorationCount == 0) {
            // With 2 spans, the left column gets left = s and right = s/2, and the right column
            // gets left = s/2 and right = s. At 3x density, s = 15 px, so the gap between columns
            // is 7 + 7 = 14 px and each outer edge is 15 px.
            binding.recyclerCommunity.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                            ?: return

                    // fullSpan 项不需要额外间隔
                    if (params.isFullSpan) {
                        outRect.set(0, 0, 0, 0)
                        return
                    }

                    val spanIndex = params.spanIndex
                    val spanCount = (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: 2

                    // 瀑布流模式下，顶部不设置间隔
                    outRect.top = 0
                    outRect.bottom = spacingPx
                    outRect.left = if (spanIndex == 0) spacingPx else spacingPx / 2
                    outRect.right = if (spanIndex == spanCount - 1) spacingPx else spacingPx / 2
                }
            })
        }

        feedAdapter.setOnItemClick { item, pos -> onFeedItemClick(item, pos) }

        feedAdapter.setOnLikeClick { item, liked -> onItemLikeToggled(item, liked) }

        // The adapter calls this when a card is exposed; trackItemClick sends the event at most
        // once per video id.
        feedAdapter.setOnItemExposure { item, position, view -> trackItemClick(item, position, view) }

        binding.recyclerCommunity.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateTopBarAlpha(recyclerView.computeVerticalScrollOffset())
                // Only downward scrolls can trigger paging, but the top bar alpha updates in both
                // directions.
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
                val positions = lm.findLastVisibleItemPositions(IntArray(lm.spanCount))
                val lastVisible = positions.maxOrNull() ?: -1
                val total = lm.itemCount
                // Example: with 20 items and last visible positions [15, 17] across the two spans,
                // lastVisible is 17 and 20 - 17 = 3, which is at most 4, so the next page is
                // requested. This fires on every qualifying scroll tick.
                if (total > 0 && total - lastVisible <= 4) {
                    feedViewModel.loadMore(true)
                }
            }
        })
    }

    /**
     * Ids of length 0 are skipped and never enter the shared set.
     */
    private fun trackItemClick(entity: CommunityFeedItem, position: Int, holder: View) {
        if (entity.videoId.length <= 0) return
        // add returns true only the first time an id is inserted. Because LinkedHashSet iterates
        // in insertion order, removing the iterator's first element drops the oldest id.
        if (clickedVideoIds.add(entity.videoId)) {
            while (clickedVideoIds.size > 1000) {
                val it = clickedVideoIds.iterator()
                it.next()
                it.remove()
            }
            CommunityEventTracker.trackVideoCardExposure(entity.videoId, position, entity.source.name)
        }
    }

    /**
     * Below 30 px of scroll the bar stays hidden, and from dp_270 onward it is opaque. In between,
     * alpha is offset divided by dp_255, so if dp_255 were 510 px, an offset of 255 would give
     * 0.5. Ratios above 1, between the two dimensions, are clamped to 1 by setTopBarAlpha.
     */
    private fun updateTopBarAlpha(scrollOffset: Int) {
        val r = resources
        val defaultDistance = r.getDimension(R.dimen.dp_270)
        val distance = r.getDimension(R.dimen.dp_255)
        val alpha = if (scrollOffset < 30) {
            0f
        } else if (scrollOffset < defaultDistance) {
            scrollOffset.toFloat() / distance
        } else {
            1f
        }
        setTopBarAlpha(alpha)

    }

    /**
     * Resets the ViewModel through refresh, then requests the first page again if the fragment is
     * still attached.
     */
    private fun refresh(it: RefreshController) {
        feedViewModel.refresh(localRepository)
        reloadFeedIfAdded()
    }

    private fun reloadFeedIfAdded() {
        if (isAdded) {
            feedViewModel.loadMore(false)
        }
    }

    /**
     * Returns early when the fragment is not added, since the binding is used. autoRefresh then
     * drives the same listener as a manual pull.
     */
    fun scrollToTopAndRefresh() {
        if (!isAdded) return
        binding.recyclerCommunity.scrollToPosition(0)
        binding.refreshLayout.autoRefresh()
    }

    /**
     * The Lottie view loops forever and is positioned only after imgGift has been laid out, hence
     * the post.
     */
    private fun setupGiftAnimation() {
        if (activity == null) return

        val parent = binding.flImgGift
        val giftView = LottieAnimationView(requireActivity()).apply {
            setAnimation("rewards_animation.json")
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }

        val gift = binding.imgGift
        binding.imgGift.post {
            positionGiftAnimation(giftView, gift, parent)
        }
    }

    private fun positionGiftAnimation(
        giftView: LottieAnimationView,
        gift: ImageView,
        parent: FrameLayout,
    ) {
        // Example: with size = 114 px and a 90 px wide icon, x = gift.x - 12, which centres the
        // animation over the icon; the integer division drops odd halves.
        val size = ScreenUtil.dpTopPx(38f).toInt()
        val lp = FrameLayout.LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }
        giftView.layoutParams = lp
        // This runs on every layout pass of the animation view, so it stays centred over the icon
        // if the icon moves.
        giftView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            v.x = gift.x - (size - gift.width) / 2
            v.y = gift.y - (size - gift.height) / 2
        }
        // INVISIBLE keeps the icon's space and coordinates while the animation draws in its place;
        // clicks still go to flImgGift.
        gift.visibility = View.INVISIBLE
        parent.addView(giftView)
    }

    // ── ViewModel factory ──

    override fun createViewModel(): CommunityFeedViewModel = viewModelLazy.value

    /**
     * Uses the application context, so the shared repository instance does not hold this
     * fragment's activity.
     */
    private fun createRepository(): CommunityLocalRepository {
        return CommunityLocalRepository.getInstance(requireContext().applicationContext)
    }
}
