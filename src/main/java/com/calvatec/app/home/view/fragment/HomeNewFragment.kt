/*
 * Shows one home tab or one tag as a vertical list of dynamic cards, fed by HomeViewModel LiveData
 * and driven by the arguments set in newInstance. A non-empty tagId puts the fragment in tag mode,
 * which pages through data using responseMap and nextPageToken. Otherwise it loads a tab with
 * loadHomeTab, and position -10 marks the home page, which also gets locally stored data and a
 * first-frame report. Card taps, actions and exposures go from HomeDynamicAdapter through three
 * listener objects into PageInfoFactory and the navigation helpers. Scroll events are passed to
 * scrollListener for header collapse, drag and refresh state, and in tag mode they trigger loading
 * the next page.
 */
package com.calvatec.app.home.view.fragment

import errorview.ErrorViewUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import toast.ToastUtil
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.HomeNewBean
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentNewHomeBinding
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.view.adpter.HomeDynamicAdapter
import com.calvatec.app.home.view.adpter.HomeWaterfallGridAdapter
import com.calvatec.app.home.view.viewcard.CardContract
import com.calvatec.app.home.viewmodel.HomeViewModel
import com.calvatec.app.util.jumpToPlayer
import com.calvatec.app.util.jumpToPreorderDetail
import com.calvatec.app.util.jumpToPreorderPage
import com.calvatec.app.util.jumpToUrl
import com.calvatec.app.widget.recycler.LinearItemDecoration
import com.galrabex.androidktx.util.SentryManager
import app.home.card.HomeCardCache
import dagger.hilt.android.AndroidEntryPoint
import loading.LoadingDialogHelper
import navigation.DramaDetailNavigator
import pageinfo.PageInfoFactory
import tabhost.HomeTabCallback as FragmentScrollListener

@AndroidEntryPoint
class HomeNewFragment : Hilt_HomeNewFragment<HomeViewModel, FragmentNewHomeBinding>(), PageInfoHolder {
    override var jumpInfos: PageJumpInfos? = null
    /**
     * Stores whatever it is given, null included, into jumpInfos.
     */
    override fun jumpInfo(jumpInfos: PageJumpInfos?) {
        this.jumpInfos = jumpInfos
    }
    /**
     * Sent to the adapter as the card click listener; each tap builds a fresh page info that names
     * this fragment as its source.
     */
    private val playerJumpListener = object : CardContract.PlayerJumpListener {
        override fun jumpToPlayer(
            chapterId: String?,
            drama: Dramas?,
            playMode: Int,
            speed: Int,
            resourceName: String?,
            fromLocal: Boolean,
            referer: String?,
            businessType: String?,
            businessId: String?
        ) {
            val pageInfo =
                PageInfoFactory.create(this@HomeNewFragment, referer, businessType, businessId)
            // The detail step runs only when a drama is present, and always before the player
            // jump; a null drama goes straight to jumpToPlayer.
            if (drama != null) DramaDetailNavigator.openDetail(pageInfo, drama)
            pageInfo.jumpToPlayer(chapterId, drama, playMode, speed, resourceName, fromLocal)
        }
    }

    /**
     * Sent to the adapter as the card action listener and handles both preorder detail and
     * preorder page jumps.
     */
    private val preorderJumpListener = object : CardContract.PreorderJumpListener {
        override fun jumpToPreorderDetail(
            itemId: String?,
            drama: Dramas?,
            businessType: String?,
            referer: String?,
            businessId: String?,
            resourceName: String?
        ) {
            val pageInfo = PageInfoFactory.create(this@HomeNewFragment, referer, businessId, resourceName)
            if (drama != null) DramaDetailNavigator.openDetail(pageInfo, drama)
            pageInfo.jumpToPreorderDetail(itemId, businessType)
        }

        override fun jumpToPreorderPage(
            param: String?,
            businessId: String?,
            url: String?,
            businessType: String?,
            referer: String?,
            resourceName: String?
        ) {
            val pageInfo = PageInfoFactory.create(this@HomeNewFragment, businessType, referer, resourceName)
            if(!url.isNullOrEmpty()) {
                pageInfo.jumpToUrl(url)
            } else {
                pageInfo.jumpToPreorderPage(param, businessId)
            }
        }
    }

    /**
     * Sent to the adapter as the card state listener; each cover exposure is reported with a page
     * info built from the card's business fields.
     */
    private val exposureListener = object : CardContract.ExposureListener {
        override fun onCoverExposure(drama: Dramas?, businessId: String?, businessType: String?, resourceName: String?) {
            DramaDetailNavigator.reportVisible(
                PageInfoFactory.create(this@HomeNewFragment, businessId, businessType, resourceName),
                drama
            )
        }
    }

    companion object {
        /**
         * The bundle keys here must match the keys onCreate reads back; position -10 is the
         * home-page marker used throughout this class.
         */
        fun newInstance(position: Int, tabTitle: String?, tagId: String?): HomeNewFragment {
            val args = Bundle()
            args.putInt("position", position)
            args.putString("tabTitle", tabTitle)
            args.putString("tagId", tagId)
            val fragment = HomeNewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Replaced from arguments in onCreate and possibly by updateTabTitles; tabTitle!! is used in
     * scroll callbacks, so it is expected to be non-null.
     */
    private var tabTitle: String? = ""
    private var tagId: String? = ""

    /**
     * 保存各tag已获取的分页数据，用于加载下一页
     */
    private val responseMap = HashMap<String, ListResponse>()
    /**
     * Set in loadNextPage before a request and cleared when more data arrives or a tag failure
     * with v2 true comes in; it stops duplicate page requests.
     */
    private var isLoadingMore: Boolean = false

    private var homeAdapter: HomeDynamicAdapter? = null

    /**
     * Read from arguments and passed to the adapter as its selected index and to every
     * scrollListener callback.
     */
    private var position: Int = 0

    /**
     * Holds the view returned by showErrorView so that later hide and show calls work on the same
     * error view.
     */
    private var loadingView: View? = null

    /**
     * True only between the DRAGGING and IDLE scroll states, so flings and programmatic scrolls
     * never trigger the drag callback or load-more.
     */
    private var isDragging = false
    /**
     * An 8dp distance in pixels that |dy| must exceed in one scroll event before onDragScrolled
     * fires.
     */
    private val scrollThreshold = ScreenUtil.dpTopPx(8f).toInt() // 滚动阈值

    private var scrollListener: FragmentScrollListener? = null

    fun setScrollListener(mFragmentListener: FragmentScrollListener?) {
        scrollListener = mFragmentListener
    }

    override fun initView() {
        // The adapter gets its three listeners, its selected index and its category flag before it
        // is attached to the RecyclerView.
        homeAdapter = HomeDynamicAdapter()
        homeAdapter!!.setCardClickListener(playerJumpListener)
        homeAdapter?.setCardActionListener(preorderJumpListener)
        homeAdapter?.setCardStateListener(exposureListener)

        homeAdapter!!.setSelectedIndex(position)
        // Category mode is on exactly when tagId is non-empty.
        homeAdapter!!.setCategory(!TextUtils.isEmpty(tagId))

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        val divider = LinearItemDecoration.Builder(mContext)
            .setColorRes(R.color.transparent)
            .setIncludeLast(false) // 设定是否在末尾加上分割线
            .build()
        binding!!.recyclerRow.addItemDecoration(divider)
        // With an add duration of 0, newly set or appended cards appear without the default add
        // animation.
        val animator = binding!!.recyclerRow.itemAnimator
        if (animator != null) {
            animator.addDuration = 0L
        }
        binding!!.recyclerRow.layoutManager = linearLayoutManager
        binding!!.recyclerRow.adapter = homeAdapter
    }

    /**
     * Reports only when hosted by HomeActivity, passing the view model's loadDuration, or -1 when
     * the view model is not a HomeViewModel.
     */
    private fun reportFirstFrame() {
        if (activity is HomeActivity) {
            val duration = (viewModel as? HomeViewModel)?.loadDuration ?: -1L
            (activity as HomeActivity).reportFirstFrame(duration)
        }
    }


    /**
     * Without an arguments bundle, position stays 0 and tabTitle and tagId stay empty strings,
     * which means tab mode with an empty title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            position = bundle.getInt("position")
            tabTitle = bundle.getString("tabTitle")
            tagId = bundle.getString("tagId")
        }
        SentryManager.info("Fragment_Create", "HomeNewFragment tabTitle:$tabTitle pos:$position")
    }

    private var pageInfo: PageInfoData? = null

    override fun observeData() {
        // Handles both network results and the cached home data that postHomeData posts here, so
        // both paths apply cards the same way.
        viewModel!!.homeDataMutableLiveData.observe(viewLifecycleOwner) { response ->
            val rootView = binding!!.rootView
            ErrorViewUtil.hideErrorView(rootView, loadingView)
            scrollListener?.finishRefreshing(true)
            if (response != null) {
                val oriTabTitle = response.tabTitle
                val newTabTitle = response.currentTitle
                val list = response.titles
                // Cards are applied only when the response belongs to this tab (the title compared
                // case-insensitively) or the fragment is in tag mode; other responses only dismiss
                // the loading dialog further down.
                if (oriTabTitle!=null && oriTabTitle.equals(this@HomeNewFragment.tabTitle, ignoreCase = true) || !TextUtils.isEmpty(tagId)) {

                    // This is null when no scrollListener is set, which skips the tab-update
                    // branch and lets the cards be applied.
                    val newTitle = scrollListener?.isSameTabs(list?:emptyList())
                    // Tabs are updated instead of setting cards when the tab list differs in tab
                    // mode, or when the home page's current title differs from the original. For
                    // example, tabTitle "A" with currentTitle "B" on position -10 calls
                    // updateTabTitles("B", titles) and returns.
                    if (newTitle != null && ((newTitle==false && TextUtils.isEmpty(tagId)) || (position == -10 && oriTabTitle!=null && oriTabTitle != newTabTitle))) { // -10 表示home 首页
                        updateTabTitles(newTabTitle, list?:ArrayList<String>())
                        LoadingDialogHelper.getInstance().dismiss()
                        return@observe
                    }

                    val cards = response.cards
                    homeAdapter!!.setCards(cards)

                    //需要首帧上报
                    if (!firstLoadPending && position == -10 && TextUtils.isEmpty(tagId) && cards?.isNotEmpty() == true) {
                        val currentBinding = binding
                        if (currentBinding != null) {
                            firstLoadPending = true
                            // Waits for the RecyclerView's next pre-draw after the cards are set,
                            // then posts the report so it runs after that frame starts.
                            OneShotPreDrawListener.add(currentBinding.recyclerRow) {
                                scheduleFirstFrameReport()
                            }
                        }
                    }
                    scrollListener?.finishRefreshing(true)
                }
                // When the list is attached, dismissal is posted so it runs after the pending
                // layout; otherwise the dialog is dismissed at once.
                if(binding?.recyclerRow?.isAttachedToWindow == true) {
                    binding!!.recyclerRow.post { dismissLoading() }
                } else {
                    LoadingDialogHelper.getInstance().dismiss()
                }
            } else {
                LoadingDialogHelper.getInstance().dismiss()
            }
        }

        // Appends the next page of a tag to every waterfall grid card (view type 15) among the
        // currently attached rows; exceptions are shown as a toast.
        viewModel?.moreDramaMutableLiveData?.observe(viewLifecycleOwner) {response ->
            try {
                val rootView = binding!!.rootView
                ErrorViewUtil.hideErrorView(rootView, loadingView)
                isLoadingMore = false
                binding?.let{
                    for (i in 0 until binding!!.recyclerRow.childCount) {
                        val child = binding!!.recyclerRow.getChildAt(i)
                        val viewHolder = binding!!.recyclerRow.getChildViewHolder(child)
                        // 瀑布流网格卡片
                        if (viewHolder.itemViewType == 15) {
                            // The grid lives in a nested RecyclerView inside the card, and items
                            // are added only if its adapter is a HomeWaterfallGridAdapter.
                            val ss = viewHolder.itemView.findViewById<RecyclerView>(R.id.nestedRecyclerView)
                            if(ss!=null && ss.adapter is HomeWaterfallGridAdapter) {
                                (ss.adapter as HomeWaterfallGridAdapter).addItems(response?.categoryDramas)
                            }
                        }
                    }
                }
            } catch (e:Exception) {
                ToastUtil.show(e.message)
            }
        }
        (viewModel as? HomeViewModel)?.tagResponseMutableLiveData?.observe(viewLifecycleOwner) { pair ->
            val rootView = binding!!.rootView
            // Stores each tag's latest page response so that hasMoreData and loadNextPage can read
            // its nextPageToken and hasMore.
            ErrorViewUtil.hideErrorView(rootView, loadingView)
            // pair and its v1 and v2 are used as the tag id and its ListResponse.
            val tagId = pair!!.v1
            val response = pair.v2 as ListResponse?
            if (tagId != null && response != null) {
                responseMap[tagId] = response
            }
            LoadingDialogHelper.getInstance().dismiss()
            // Resets the scroll listener to the top state: collapse rate 0 and offset 0 for this
            // position.
            scrollListener?.onPageScrolled(0f, position, tabTitle!!)
            scrollListener?.onScrollChanged(0, 0, position)
        }
        (viewModel as? HomeViewModel)?.loadingFailedMutableLiveData?.observe(viewLifecycleOwner) {pair ->

        }
        (viewModel as? HomeViewModel)?.failedTabTitleMutableLiveData?.observe(viewLifecycleOwner) {tab ->
            LoadingDialogHelper.getInstance().dismiss()
            // Refreshing ends with false here; the retryable error view appears only if the failed
            // tab is this one and the list is still empty.
            scrollListener?.finishRefreshing(false)
            if (tabTitle != null && tabTitle == tab) {
                if (homeAdapter?.itemCount == 0) {
                    val rootView = binding!!.rootView
                    loadingView = ErrorViewUtil.showErrorView(rootView, loadingView, null) {
                        showLoadingAndRequest()
                    }
                }
            }
        }
        // A failed tag with v2 true only clears the error view and the load-more flag. Otherwise
        // an empty list gets the same retryable error view as a failed tab.
        viewModel!!.failedTagMutableLiveData.observe(viewLifecycleOwner) { tag ->
            LoadingDialogHelper.getInstance().dismiss()
            if (tag != null) {
                if(tag.v2!!) {
                    val rootView = binding!!.rootView
                    ErrorViewUtil.hideErrorView(rootView, loadingView)
                    isLoadingMore = false
                    return@observe
                }
                if (homeAdapter?.itemCount == 0) {
                    val rootView = binding!!.rootView
                    loadingView = ErrorViewUtil.showErrorView(rootView, loadingView, null) {
                        showLoadingAndRequest()
                    }
                }
            }
        }
    }

    /**
     * Guards the first-frame report; it is set to true just before the pre-draw listener is added.
     */
    private var firstLoadPending = false

    /**
     * Returns without reporting if the view binding is already gone; otherwise it defers
     * reportFirstFrame to a later message on the view's queue.
     */
    private fun scheduleFirstFrameReport() {
        val binding = binding ?: return
        binding.recyclerRow.post {
            reportFirstFrame()
        }
    }

    override fun dismissLoading() {
        LoadingDialogHelper.getInstance().dismiss()
    }

    /**
     * The cached home data (position -10 only) is posted first, then the network request starts
     * under a loading dialog.
     */
    override fun initData() {
        loadHomeData()
        initialLoad()
    }

    override fun initListener() {
        // Each scroll event updates card visibility, passes the offset and collapse rate to
        // scrollListener, then handles the drag callback and load-more.
        binding!!.recyclerRow.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Lets each visible card recheck its own visibility for exposure reporting.
                updateVisibleCards(recyclerView)

                //垂直滚动偏移量
                val scrollOffset = recyclerView.computeVerticalScrollOffset()
                if (binding != null && scrollListener != null) {
                    scrollListener!!.onScrollChanged(0, scrollOffset, position)
                }

                if (scrollListener != null) {
                    scrollListener!!.finishRefreshing(true)
                }

                val lastInsDistance =
                    resources.getDimension(R.dimen.dp_270)
                // The rate is 0 below a 30px offset, offset/dp_255 below dp_270, and 1 beyond
                // that. For example, with dp_255 resolving to 510px, an offset of 255px gives 0.5.
                val velocityRate = if (scrollOffset < 30) 0f else if (scrollOffset < lastInsDistance) {
                    val colpseHeight =
                        resources.getDimension(R.dimen.dp_255)
                    scrollOffset.toFloat() / colpseHeight
                } else { 1f }
                if (scrollListener != null) scrollListener!!.onPageScrolled(
                    velocityRate,
                    position,
                    tabTitle!!
                )

                // A negative dy (content moving back toward the top) can still fire
                // onDragScrolled, but load-more is checked only on downward scrolls.
                if (dy <= 0) {

                    if (dy < 0 && scrollListener != null && isDragging) {
                        if (Math.abs(dy) > scrollThreshold) {
                            scrollListener!!.onDragScrolled()
                        }
                    }
                    return
                } else {
                    if (scrollListener != null && isDragging) {
                        if (Math.abs(dy) > scrollThreshold) {
                            scrollListener!!.onDragScrolled()
                        }

                        // Load-more runs only in tag mode and only while the user is dragging.
                        if (!TextUtils.isEmpty(tagId)) {
                            onScrolledLoadMore(recyclerView)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isDragging = false
                        if (scrollListener != null) {
                            scrollListener!!.onScrollIdle()
                        }
                    }

                    // All other states, such as SETTLING, keep the current isDragging value.
                    RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true
                    else -> {}
                }
            }
        })
    }

    /**
     * Requests the next page when the bottom of the content is within 100dp of the viewport. For
     * example, a height of 2000px, an offset of 3000px and 100dp equal to 300px give 5300, which
     * is at least a range of 5200, so loadNextPage runs.
     */
    private fun onScrolledLoadMore(recyclerView: RecyclerView) {
        try {
            if (!hasMoreData() || isLoadingMore) {
                return
            }
            val scrollY = recyclerView.computeVerticalScrollOffset()
            val visibleHeight = recyclerView.height
            val contentHeight = recyclerView.computeVerticalScrollRange()
            if (!isLoadingMore && visibleHeight + scrollY + ScreenUtil.dpTopPx(100f) >= contentHeight) {
                loadNextPage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.show(e.message)
        }
    }

    /**
     * Lazy loading is on, so onVisible drives the first request.
     */
    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun onVisible(isFirstVisible: Boolean) {
        onFirstVisible(isFirstVisible)
    }

    /**
     * The first time the fragment becomes visible, it shows the loading dialog and requests the
     * tag's first page or this tab.
     */
    fun onFirstVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        val viewModel = viewModel as HomeViewModel?
        if (viewModel != null && isFirstVisible) {
            LoadingDialogHelper.getInstance().show(requireActivity(), requireActivity().getString(R.string.loading_tips))

            if (!TextUtils.isEmpty(tagId)) {
                viewModel.loadTagFirstPage(tagId)
                return
            } else {
                viewModel.loadHomeTab(tabTitle, position)
            }
        }
    }

    /**
     * Only rows whose holder is a HomeDynamicAdapter.ViewHolder are checked; other holder types
     * are skipped by the safe cast.
     */
    private fun updateVisibleCards(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null) {
            for (i in 0 until layoutManager.childCount) {
                val child: View? = layoutManager.getChildAt(i)
                if (child != null) {
                    val holder =
                        recyclerView.getChildViewHolder(child) as? HomeDynamicAdapter.ViewHolder
                    holder?.mCardView?.checkVisibilityNow()
                }
            }
        }
    }


    /**
     * Only the home page (-10) reads stored data; the callback result goes through postHomeData
     * into the same observer as network results.
     */
    fun loadHomeData() {
        if (position == -10) {
            LocalDataSource.getInstance()
                .getHomeData(tabTitle) { homeNewBeanTag ->
                    postHomeData(
                        homeNewBeanTag
                    )
                }
        }
    }


    /**
     * Tag mode requests the first page of tagId; tab mode requests tabTitle at this position.
     */
    fun loadTagOrTab() {
        (viewModel as? HomeViewModel)?.apply {
            if (!TextUtils.isEmpty(tagId)) {
                loadTagFirstPage(tagId)
                return
            } else {
                loadHomeTab(tabTitle, position)
            }
        }
    }

    /**
     * Needs tag mode, a stored response for tagId, a non-empty nextPageToken and hasMore. The flag
     * is set before the request so that scroll events in flight do not request the same page
     * again.
     */
    fun loadNextPage() {
        if (!TextUtils.isEmpty(tagId) && viewModel != null && !isLoadingMore && responseMap.containsKey(
                tagId
            )
        ) {
            val response = responseMap[tagId]
            if (response != null && !TextUtils.isEmpty(response.nextPageToken) && response.hasMore) {
                val nextPageToken = response.nextPageToken
                isLoadingMore = true
                viewModel?.loadMoreTag(tagId, nextPageToken)
            }
        }
    }

    /**
     * Uses the same conditions as loadNextPage without the loading flag; it is false in tab mode
     * or before the first tag page is stored.
     */
    fun hasMoreData(): Boolean {
        if (!TextUtils.isEmpty(tagId) && viewModel != null && responseMap.containsKey(tagId)) {
            val response = responseMap[tagId]
            return response != null && !TextUtils.isEmpty(response.nextPageToken) && response.hasMore
        }
        return false
    }

    /**
     * The adapter is detached and HomeCardCache released before super.onDestroyView, while the
     * binding can still be read.
     */
    override fun onDestroyView() {
        binding?.recyclerRow?.adapter = null
        HomeCardCache.releaseAll()
        super.onDestroyView()
        SentryManager.info("Fragment_DestroyView", "HomeNewFragment tabTitle:$tabTitle pos:$position")
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initialLoad() {
        showLoadingAndRequest()
    }

    /**
     * Reloads without the loading dialog, unlike showLoadingAndRequest.
     */
    fun reloadData() {
        loadTagOrTab()
    }

    override fun onError(throwable: Throwable?) {

    }

    /**
     * Null once the binding has been released.
     */
    fun getRecyclerView(): RecyclerView? {
        return binding?.recyclerRow
    }

    /**
     * A null title keeps the current tabTitle and passes "" to the listener; a new non-null title
     * also becomes this fragment's tabTitle.
     */
    fun updateTabTitles(title: String?, tabTitles: List<*>?) {
        if(title!=null &&title != tabTitle) {
            tabTitle = title
        }
        scrollListener?.onTabsUpdated(position, title?:"", tabTitles as List<String>)
    }

    /**
     * Nothing happens, not even the dialog, when there is no view model.
     */
    fun showLoadingAndRequest() {
        viewModel?.apply {
            LoadingDialogHelper.getInstance().show(requireActivity(), requireActivity().getString(R.string.loading_tips))
            loadTagOrTab()
        }
    }

    /**
     * postValue hands the value to the main thread, so the callback from LocalDataSource may
     * arrive on any thread; null data is dropped.
     */
    private fun postHomeData(homeNewBean: HomeNewBean?) {
        if(homeNewBean!=null && viewModel != null)
        (viewModel as HomeViewModel).homeDataMutableLiveData.postValue(homeNewBean)
    }

    /**
     * Every instance reports the HOME page name, whatever its tab or tag.
     */
    override fun getPageName(): String {
        return PageDictionary.HOME.value
    }

    override fun getRootPageInfo(): PageInfoData? {
        return super.getRootPageInfo()
    }

    override fun getFromPageInfo(): PageInfoData? {
        return super.getFromPageInfo()
    }

    override fun getFromWidget(): String? {
        return super.getFromWidget()
    }

    override fun getWidgetName(): String? {
        return super.getWidgetName()
    }

    /**
     * Returns the value last given to setPageInfo, or null.
     */
    override fun getPageInfo(): PageInfoData? {
        return pageInfo
    }

    override fun setPageInfo(pageInfo: PageInfoData?) {
        this.pageInfo = pageInfo
    }

    /**
     * Treats an empty tab title the same as a missing one and returns null for both.
     */
    override fun getHomeTab(): String? {
        val title = tabTitle
        return if (title != null && title.length > 0) {
            title
        } else null
    }

    override fun getHomeModuleName(): String? {
        return null
    }

    override fun getHomeModuleType(): String? {
        return null
    }

    override fun getFromHomeTab(): String? {
        return super.getFromHomeTab()
    }

    override fun getFromHomeModule(): String? {
        return super.getFromHomeModule()
    }

    override fun getFromHomeModuleType(): String? {
        return super.getFromHomeModuleType()
    }

    override fun getPushSource(): String? {
        return super.getPushSource()
    }

    override fun getPageJumpInfos(): PageJumpInfos? {
        return super.getPageJumpInfos()
    }

    override fun savePageJumpInfo(action: Int) {
        super.savePageJumpInfo(action)
    }

    override fun getDpChannel(): String? {
        return super.getDpChannel()
    }

    override fun getCampaignName(): String? {
        return super.getCampaignName()
    }

}
