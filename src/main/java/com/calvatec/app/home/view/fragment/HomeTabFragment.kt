/*
 * Hosts the home screen's tab bar and shows one child HomeNewFragment per tab inside the container
 * view, with a blurred top bar, a search hint, a rewards entry and a floating category picker. Tab
 * titles arrive from HomeTabViewModel through titlesLiveData; rebuildTabs turns them into
 * DropdownButton tabs, and tab selection, the category picker and selectTabByName all end in
 * showFragmentForTab. showFragmentForTab reuses cached child fragments and evicts the oldest when
 * there are too many. Scroll callbacks from the child fragments (onScrollChanged, onPageScrolled)
 * drive the blur visibility and height, which are remembered per tab and restored on each switch.
 * When the tab list changes, onTabsUpdated drops every cached child and reloads.
 */
package com.calvatec.app.home.view.fragment

import errorview.ErrorViewUtil
import toast.ToastUtil
import loading.LoadingDialogHelper
import pageinfo.PageInfoFactory
import app.player.PlayNextTracker
import app.home.cache.HistoryFloatView
import app.home.cache.HomeTabFloatView
import search.SearchHints
import app.ui.AppRouter
import tabhost.HomeTabCallback
import tabhost.PageInfoHost
import com.scwang.smartrefresh.layout.listener.ScrollBoundaryDecider
import com.valvazo.base.base.BaseKTFragment
import com.valvazo.base.base.BaseSimpleActivity
import com.valvazo.base.widget.DropdownButton
import com.valvazo.common.util.BlurUtil
import com.valvazo.common.util.DeviceUtils
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.CategoryTag
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentNewTabHomeBinding
import com.calvatec.app.home.idle.IdleTaskDispatcher
import com.calvatec.app.home.viewmodel.HomeTabViewModel
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.PopupConditions
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.PopupPosition
import com.calvatec.app.util.ViewExposureEventParams
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpTo
import com.calvatec.app.util.jumpToForyou
import com.calvatec.app.util.jumpToPlayer
import com.galrabex.androidktx.core.expandClickArea
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.applog.tracker.Tracker
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import org.json.JSONObject
import java.util.HashMap

/**
 * 首页 Tab 容器 Fragment
 */
class HomeTabFragment : BaseKTFragment<HomeTabViewModel, FragmentNewTabHomeBinding>(), HomeTabCallback, PageInfoHost {

    /**
     * Backs createViewModel, so every loadTitles call and LiveData observer in this fragment uses
     * this one instance.
     */
    private val homeTabViewModel: HomeTabViewModel by viewModels()

    /**
     * Settable from outside only through setJumpInfos or jumpInfo, which both just overwrite it.
     */
    override var jumpInfos: PageJumpInfos? = null
        private set
    private var pageInfoData: PageInfoData? = null
    /**
     * Titles shown in the tab bar, in tab order. Index i here matches tab i in tbLayout after
     * rebuildTabs, and showFragmentForTab and selectTabByName rely on that.
     */
    private var tabTitles: MutableList<String>? = null
    private var categoryTags: List<CategoryTag>? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var historyFloat: HistoryFloatView? = null
    /**
     * Set once titlesLiveData delivers, before the tabs are built; isTabsReady reports it.
     */
    private var mTitlesLoaded = false
    /**
     * Position last passed to showFragmentForTab; -10 when the first tab was shown through
     * rebuildTabs or the close button.
     */
    private var mCurrentTabPosition = 0
    private var mRetryCount = 0
    private var currentFragment: HomeNewFragment? = null
    /**
     * Title of the fragment now shown. showFragmentForTab returns early when asked for this same
     * title, so repeat selections do no work.
     */
    private var mCurrentTabTitle: String? = null
    private var floatViewManager: HomeTabFloatView? = null
    private var mErrorView: View? = null
    private var firstTab: String? = null
    private var curCategoryName: String? = null
    /**
     * True after handleTabsVisibility(false) replaced the tab bar with a single dropdown tab;
     * handleTabsVisibility(true) only rebuilds while it is set.
     */
    private var mTabsRemoved = false
    /**
     * Screen x/y of the title bar's bottom edge, filled by postTitleMeasure; null until then, and
     * updateBlurHeight depends on it.
     */
    private var location: IntArray? = null
    private val isAlone = true
    /**
     * Holds a selectTabByName request that arrived before the tabs existed. It is replayed and
     * cleared once titles load; only the latest request is kept.
     */
    private var pendingSelectTab: String? = null
    /**
     * Whether the blur bar was showing for each tab position, keyed by position with -10 folded
     * into 0, so returning to a tab restores its blur state.
     */
    private val blurVisibleMap: HashMap<Int, Boolean?> = HashMap<Int, Boolean?>()
    /**
     * A child list must scroll past this many pixels before onScrollChanged shows the blur bar.
     */
    private val scrollThreshold = ScreenUtil.dpTopPx(10f).toInt()
    private var presenter: SearchHints? = null

    private val pageCache: MutableMap<String?, Any?> = HashMap<String?, Any?>()

    /**
     * Last scroll alpha reported per tab title by onPageScrolled; updateBlurForCurrentTab reads it
     * to size the blur after a switch.
     */
    private val floatAlphaCache: MutableMap<String?, Float?> = HashMap<String?, Float?>()

    // Fragment 缓存，配合 LRU 顺序队列控制淘汰
    private val fragmentCache: MutableMap<String?, HomeNewFragment?> = HashMap<String?, HomeNewFragment?>()
    /**
     * Recency order of tab titles for eviction: oldest at the front, most recent at the back. The
     * first tab is never entered.
     */
    private val tabCacheOrder: ArrayDeque<String?> = ArrayDeque<String?>()
    /**
     * Memo for lookupCategoryId, including "" results for titles that matched no tag. Cleared only
     * in onTabsUpdated and onDestroyView.
     */
    private val categoryIdCache = HashMap<String?, String?>()

    /**
     * Both this and jumpInfo store the same field; the last call wins.
     */
    override fun setJumpInfos(infos: PageJumpInfos?) {
        this.jumpInfos = infos
    }

    override fun jumpInfo(jumpInfos: PageJumpInfos?) {
        this.jumpInfos = jumpInfos
    }

    /**
     * Shows a blocking loading dialog and asks for titles; the titlesLiveData or errorLiveData
     * observer in loadData dismisses it.
     */
    override fun initData(isFirst: Boolean) {
        activity?.let {
            LoadingDialogHelper.getInstance().show(it, "")
        }
        // loadTitles only starts the request; the outcome comes back through the observers
        // registered in loadData.
        createViewModel().loadTitles()
    }

    override fun initListener() {
        binding.imgSearch.setOnClickListener { view: View? ->
            Tracker.onClick(view)
            // The tag is the dramaId stored by the search hint observer, so it is null until a
            // hint has loaded.
            val tagId = binding.tvHint.tag
            if (tagId != null) {
                // With a hint present, the search icon goes straight to the player for that drama,
                // reporting through SearchPageInfo so the jump carries the search page and keyword
                // widget names.
                SearchPageInfo(this).jumpToPlayer(
                    tagId.toString()
                )
                ClickEventUtil.sendClickVideoEvent(
                    tagId.toString() + "",
                    null,
                    null,
                    null,
                    "search_shading_word",
                    "no",
                    false
                )
            } else {
                // Without a hint, the icon falls back to the plain search page, the same target as
                // tapping the hint text.
                this@HomeTabFragment.jumpTo(
                    "/app/search"
                )
            }
        }

        binding.flImgGift.let {
            it.setOnClickListener {
                Tracker.onClick(it)
                AppRouter.navigateWith("/app/reward", "from_to", "home")
                ClickEventUtil.sendBtClickEvent("rewards")
            }
        }

        // Runs when a category is picked in the floating picker. The picked category takes over
        // the last tab: that tab shows the category name, is selected, and its fragment is opened
        // under the last index with the category name as key.
        floatViewManager?.getTabAdapter()?.setOnItemClickListener { category, integer ->
            val categoryTagsSize = binding.tbLayout.tabCount
            val categoryName = category.displayName
            // The last tab is the one holding the category dropdown.
            val lastTab = binding.tbLayout.getTabAt(categoryTagsSize - 1)

            lastTab?.let {
                val dropdownButton = it.customView as DropdownButton?
                dropdownButton?.let { button ->
                    if (categoryName != null && tabTitles != null) {
                        button.setTitle(categoryName)
                        curCategoryName = categoryName
                        button.setSelectedState(true)
                        ViewExposureEventParams.tagName =
                            "category_" + categoryName
                        // The name is not in tabTitles, so the last index is passed;
                        // showFragmentForTab caches this fragment under the category name.
                        showFragmentForTab(tabTitles!!.size - 1, categoryName)
                        it.select()
                        updateBlurForCurrentTab()
                        setTabCloseVisible(true)
                        // Collapses the tab bar to one dropdown tab; curCategoryName, set just
                        // above, becomes that tab's title in addDropdownTab.
                        handleTabsVisibility(false)

                        // resolveCategoryId returns the tag id, or the name itself when no tag
                        // matches.
                        PlayNextTracker.paramScene = resolveCategoryId(categoryName)!!
                    }
                }
            }
            // The picker closes after every item click, whether or not the tab changed.
            floatViewManager?.removeTabView()
        }

        binding.refreshLayout.setOnRefreshListener {
            // The child fragment does the reload and is expected to report back through
            // finishRefreshing.
            currentFragment?.reloadData()
        }

        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canLoadMore(view: View?): Boolean {
                return false
            }

            // Pull-to-refresh may start only when the current child's list is at its top (cannot
            // scroll further up). With no child or no list it is refused.
            override fun canRefresh(view: View?): Boolean {
                if (currentFragment != null) {
                    val contentView = currentFragment!!.getRecyclerView()
                    if (contentView != null) {
                        return !contentView.canScrollVertically(-1)
                    }
                }
                return false
            }
        })

        // The close button returns to the first tab. -10 marks that case so the blur state is
        // stored under key 0, and the full tab bar is rebuilt if it had been collapsed.
        binding.ivTabClose.setOnClickListener { view ->
            Tracker.onClick(view)
            ViewExposureEventParams.tagName = firstTab
            this.showFragmentForTab(
                -10,
                firstTab!!
            )
            this.setTabCloseVisible(false)
            this.handleTabsVisibility(true)
            this.clearTabSelection()
            // -10 is not -1, so the last tab's title is reset to the category prompt when the list
            // ends with that prompt.
            this.resetCategoryTabTitle(-10)
            this.clearSelectedTab()
            this.updateBlurForCurrentTab()
        }
    }

    fun isTabsReady(): Boolean {
        return mTitlesLoaded
    }

    override fun loadData() {
        // On a load error the loading dialog is closed and an error view with a retry action
        // replaces the content. The returned view is kept so later calls reuse and hide the same
        // one.
        createViewModel().errorLiveData.observe(
            this
        ) { errorInfo ->
            LoadingDialogHelper.getInstance().dismiss()
            mErrorView = ErrorViewUtil.showErrorView(
                binding.container,
                mErrorView,
                null
            ) {
                reloadData()
            }
        }

        // Builds the tab bar from the loaded titles. Any exception on the way is shown as a toast
        // and retries loadTitles, at most 3 times over the fragment's life because mRetryCount is
        // never reset.
        createViewModel().titlesLiveData.observe(
            this
        ) { titles ->
            try {
                ErrorViewUtil.hideErrorView(binding.container, mErrorView)
                binding.flTopLayout.visibility = View.VISIBLE
                mTitlesLoaded = true
                tabTitles = titles.getAllTitles().toMutableList()
                // The first title becomes firstTab, which the close button and rebuildTabs open
                // with position -10.
                if (!tabTitles!!.isEmpty()) {
                    firstTab = tabTitles!![0]
                    if (!isAlone) {
                        tabTitles = tabTitles!!.subList(1, tabTitles!!.size)
                    }
                    PlayNextTracker.paramScene = firstTab!!
                }
                categoryTags = titles.tags
                if (categoryTags != null && categoryTags!!.isNotEmpty()) {
                    if (!isAlone) {
                        tabTitles!!.add(resources.getString(R.string.category_up_tips))
                    }
                }
                setTabCloseVisible(false)
                rebuildTabs()
                // Category tags go to the floating picker; this does nothing if the picker was not
                // created.
                pushCategoryTags()

                // The request is cleared before it is replayed, so selectTabByName cannot park it
                // again in a loop.
                if (pendingSelectTab != null) {
                    val tabName = pendingSelectTab
                    pendingSelectTab = null
                    selectTabByName(tabName)
                }

                ViewExposureEventParams.tagName = firstTab
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showError(e.message)
                if (mRetryCount < 3) {
                    mRetryCount++
                    createViewModel().loadTitles()
                }
            }
            // Runs after both success and the retry path, so the dialog closes even when another
            // loadTitles is pending.
            LoadingDialogHelper.getInstance().dismiss()
        }

        // Lets other screens pick a home tab by name through the event bus; it goes through the
        // same lookup and pending logic as selectSubTab.
        LiveEventBus.get("HOME_TAB_SELECT_CATEGORY", String::class.java)?.observe(
            this
        ) { categoryName ->
            selectTabByName(categoryName)
        }
    }

    override fun getTitleBar(): RelativeLayout {
        return binding.titleRoot
    }

    fun refreshCurrentTab() {
        if (currentFragment != null && isAdded) {
            currentFragment!!.reloadData()
        }
    }

    override fun initPrepare() {
        setStatusBarColor(BaseSimpleActivity.BarColcr.GRAY)
    }

    /**
     * Restores the category prompt on the last tab once a regular tab is chosen, so a category
     * name shown there does not stay after leaving it. Skipped when index is -1, i.e. when the
     * selected title is itself a category name.
     */
    private fun resetCategoryTabTitle(index: Int) {
        try {
            val context: Context? = this.activity
            if (index != -1 &&
                this.tabTitles != null &&
                context != null &&
                this.tabTitles!!.size > 0 &&
                this.tabTitles!![this.tabTitles!!.size - 1].equals(context.getString(R.string.category_up_tips)) &&
                binding.tbLayout.tabCount > 0
            ) {
                val tab = binding.tbLayout.getTabAt(binding.tbLayout.tabCount - 1)
                if ((tab != null) && (tab.customView != null)) {
                    val dropdownButton = tab.customView as DropdownButton?
                    dropdownButton?.setTitle(context.getString(R.string.category_up_tips))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Upper bound on tabCacheOrder length used by showFragmentForTab; the value comes from
     * DeviceUtils.
     */
    fun computeLruSize(): Int {
        return DeviceUtils.recommendedLruSize(2, 3, 5)
    }

    /**
     * Jumps the current list to the top and then starts a refresh animation, which ends in
     * reloadData through the refresh listener.
     */
    fun scrollHomeToTop() {
        if (currentFragment != null && isAdded) {
            try {
                val rv = currentFragment!!.getRecyclerView()
                rv?.scrollToPosition(0)
                binding.refreshLayout.autoRefresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Styles the tab views inside TabLayout's first child (the strip holding the tab views). Each
     * tab loses its minimum width and padding and gets equal side margins, so the gap between two
     * tabs is twice marginDp. Example: 5dp at density 3 gives 15px per side, 30px between tabs.
     */
    fun setTabMargins(tabLayout: TabLayout, marginDp: Int) {
        val tabStrip: ViewGroup? =
            if (tabLayout.getChildAt(0) is ViewGroup) (tabLayout.getChildAt(0) as ViewGroup?) else null
        if (tabStrip == null) {
            return
        }
        val marginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            marginDp.toFloat(),
            tabLayout.getContext().resources.displayMetrics
        ).toInt()
        for (i in 0..<tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            tabView.minimumWidth = 0
            val lp = tabView.layoutParams
            val peekLp = lp as ViewGroup.MarginLayoutParams
            peekLp.leftMargin = marginPx
            peekLp.rightMargin = marginPx
            tabView.setPadding(0, 0, 0, 0)
            tabView.layoutParams = peekLp
            tabView.invalidate()
        }
    }

    /**
     * Blurs rootView behind the top bar. Auto update is deferred to the after-first-frame stage so
     * the first draw is not slowed. The bar starts hidden until scrolling shows it.
     */
    fun setupBlurBackground() {
        val activity: Activity? = activity
        if (activity?.getWindow() != null) {
            binding.blurviewTopBg
                .setupWith(binding.rootView, BlurUtil.algorithm)
                .setBlurRadius(15f)
                .setOverlayColor(Color.argb(70, 0, 0, 0))

            // Measures the title bar after layout so the blur height can be set from its real
            // position.
            postTitleMeasure()

            IdleTaskDispatcher.post(IdleTaskDispatcher.Stage.AFTER_FIRST_FRAME, "blur_auto_update") {
                binding.blurviewTopBg.setBlurAutoUpdate(true)
            }
        }
        setBlurVisible(false)
    }

    fun initFloatHistory() {
        historyFloat = HistoryFloatView(binding.rootView, binding.flFloatHistoryArrow)
    }

    /**
     * Loads the search hint. Each result sets the hint text, stores its dramaId on the hint view
     * as a tag for the search icon, and records an exposure.
     */
    fun initSearchHint() {
        presenter = SearchHints(this)
        presenter!!.hintData.observe(
            this
        ) { bottom ->
            binding.tvHint.text = bottom.keyword
            binding.tvHint!!.tag = bottom.dramaId
            presenter!!.trackHintExposure(bottom.keyword, binding.tvHint, false)
        }
        presenter!!.loadHints()
        binding.tvHint.setOnClickListener { view ->
            Tracker.onClick(view)
            AppRouter.navigate("/app/search")
        }
    }

    fun initForYouEntry() {
        binding.ivForYou.setOnClickListener { view ->
            Tracker.onClick(view)
            ClickEventUtil.sendBtClickEvent("for_you")
            // The page info is created from this fragment with the for-you entrance widget name,
            // so the jump is attributed to that entry.
            PageInfoFactory.createPageInfo(this, WidgetDictionary.HOME_FORYOU_ENTRANCE.value).jumpToForyou()
        }
    }

    /**
     * Turns off the refresh layout's own gestures; refreshes still come from autoRefresh in
     * scrollHomeToTop.
     */
    fun disableRefresh() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        binding.refreshLayout.setEnableOverScrollBounce(false)
        binding.refreshLayout.setEnableNestedScrolling(false)
    }

    /**
     * Needs both the picker and the tags; initView creates the picker and titlesLiveData supplies
     * the tags, and this runs after titles load.
     */
    fun pushCategoryTags() {
        if (floatViewManager != null && categoryTags != null) {
            floatViewManager?.setTabData(categoryTags!!.toMutableList<Any>())
        }
    }

    /**
     * The picker is attached to the activity's decor view so it can overlay the whole screen; it
     * is not created for a finishing or missing activity.
     */
    fun initFloatViewManager() {
        val activity: Activity? = activity
        if (activity != null && !activity.isFinishing) {
            val root = activity.getWindow().getDecorView() as ViewGroup
            floatViewManager = HomeTabFloatView(root)
            floatViewManager?.createTabView()
        }
    }

    /**
     * Recreates every tab from tabTitles. The old listener is removed first so adding tabs and the
     * default selection do not trigger showFragmentForTab for each one. The bar stays transparent
     * and hidden from accessibility and focus until applyTabLayoutStyle runs after layout.
     */
    fun rebuildTabs() {
        val activity: FragmentActivity? = activity
        if (tabTitles != null && !tabTitles!!.isEmpty() && activity != null) {
            clearSelectedTab()

            if (tabSelectedListener != null) {
                binding.tbLayout.removeOnTabSelectedListener(tabSelectedListener!!)
            }

            binding.tbLayout.setAlpha(0f)
            binding.tbLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            binding.tbLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            // With no titles or no activity, only the alpha is restored and the existing tabs
            // remain.
            binding.tbLayout.removeAllTabs()

            for (i in tabTitles!!.indices) {
                val title = tabTitles!![i]
                val tab = binding.tbLayout.newTab()
                val dropdownButton = DropdownButton(activity)
                // Only the first tab starts selected, both on the button and in TabLayout through
                // addTab's second argument.
                dropdownButton.setSelectedState(i == 0)
                dropdownButton.setTitle(title)
                // Only a tab titled with the category prompt gets the arrow and the picker click
                // handling.
                val showArrow = title.equals(resources.getString(R.string.category_up_tips))
                dropdownButton.setArrowVisibility(if (showArrow) View.VISIBLE else View.GONE)
                tab.customView = dropdownButton
                binding.tbLayout.addTab(tab, (i == 0))

                if (showArrow) {
                    dropdownButton.setOnClickListener { v ->
                        Tracker.onClick(v)
                        try {
                            // While the last tab still shows the prompt, a tap only opens the
                            // category picker.
                            if (dropdownButton.getTitle().equals(resources.getString(R.string.category_up_tips), true)) {
                                floatViewManager!!.refreshTabView()
                                return@setOnClickListener
                            }

                            // Tapping the category tab again while it is already current reopens
                            // the picker; otherwise the tap first selects the last tab.
                            if (mCurrentTabPosition == tabTitles!!.size - 1) {
                                floatViewManager!!.refreshTabView()
                            }
                            binding.tbLayout.selectTab(binding.tbLayout.getTabAt(tabTitles!!.size - 1))
                            for (j in 0..<tabTitles!!.size - 2) {
                                val otherTab = binding.tbLayout.getTabAt(j)
                                if ((otherTab != null) && (otherTab.customView != null)) {
                                    val otherDropdownButton = otherTab.customView as DropdownButton?
                                    otherDropdownButton!!.setSelectedState(false)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Enlarges the arrow's touch area by 4dp on each side so the small icon is
                    // easier to tap.
                    dropdownButton.getArrowView().expandClickArea(
                        ScreenUtil.dpTopPx(4f).toInt()
                    )
                }

                try {
                    // An exposure event is sent per tab, tagged with its title.
                    val data = JSONObject()
                    data.put("category_name", title)
                    ViewExposureEventUtil.sendExposureView("category_exposure", dropdownButton, data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ViewExposureEventParams.tagName = firstTab
            // Opens the first tab's fragment directly, because the listener was detached while the
            // tabs were added.
            showFragmentForTab(-10, firstTab!!)

            // The listener is built once and reused, so removeOnTabSelectedListener on the next
            // rebuild removes the same instance.
            if (tabSelectedListener == null) {
                tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        val dropdownButton = tab.getCustomView() as DropdownButton?
                        if (dropdownButton != null) {
                            dropdownButton.setSelectedState(true)
                            val title = dropdownButton.getTitle()
                            if (tabTitles != null) {
                                // -1 means the title is a category name shown on the last tab, not
                                // an entry of tabTitles. Such tabs get a "category_" exposure
                                // prefix and the last index as their position.
                                val index = tabTitles!!.indexOf(title)
                                ViewExposureEventParams.tagName =
                                    ((if (index == -1) "category_" else "") + title)

                                showFragmentForTab(
                                    if (index == -1) tabTitles!!.size - 1 else index,
                                    title
                                )

                                updateBlurForCurrentTab()

                                setTabCloseVisible(true)

                                // Passing the found index lets a regular selection restore the
                                // category prompt on the last tab.
                                resetCategoryTabTitle(index)

                                val sceneId = resolveCategoryId(title)
                                PlayNextTracker.paramScene = sceneId!!

                                try {
                                    val data = JSONObject()
                                    data.put("category_name", title)
                                    ClickEventUtil.sendClickEvent("category_click", data)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        val itemChildAt = tab.getCustomView() as DropdownButton?
                        if (itemChildAt != null) {
                            itemChildAt.setSelectedState(false)
                        }
                    }
                }
            }
            binding.tbLayout.addOnTabSelectedListener(tabSelectedListener!!)
            binding.tbLayout.setVisibility(View.VISIBLE)
            binding.tbLayout.post { applyTabLayoutStyle() }
        } else {
            binding.tbLayout.setAlpha(1f)
        }
    }

    /**
     * Records the child's header alpha for this tab and grows the blur bar once it reaches 1.
     */
    override fun onPageScrolled(alpha: Float, position: Int, tabTitle: String) {
        floatAlphaCache.put(tabTitle, alpha)
        updateBlurHeight(alpha >= 1.0f)
    }

    /**
     * Shows the blur bar once the list passes scrollThreshold and remembers that per tab. Example:
     * threshold 30px at density 3; y=45 shows the bar, y=20 hides it. -10 is stored as 0, matching
     * showFragmentForTab.
     */
    override fun onScrollChanged(x: Int, y: Int, targetPosition: Int) {
        Log.i("HomeScrollTo", "y:$y targetPosition:$targetPosition")
        val needShow = y > scrollThreshold
        setBlurVisible(needShow)
        blurVisibleMap.put(if ((targetPosition == -10)) 0 else targetPosition, needShow)
    }

    override fun onTabShown() {
        GlobalCacheUtil.getInstance().setIsShowingHomeTab(true)
    }

    /**
     * 显示指定 Tab 的 Fragment
     *
     * 1. 使用 LRU 顺序队列控制最大缓存数量
     * 2. 淘汰时会 remove 对应的 ChildFragment
     */
    private fun showFragmentForTab(position: Int, tabTitle: String) {
        // Returns early when the title is already shown, when the position is -1, or when the
        // title is the category prompt (the prompt has no page of its own).
        if (tabTitle == mCurrentTabTitle || position == -1 || tabTitle == resources.getString(R.string.category_up_tips)) {
            return
        }

        val manager = childFragmentManager
        val transaction = manager.beginTransaction()

        // 隐藏当前 Fragment
        if (currentFragment != null) {
            transaction.hide(currentFragment!!)
        }

        // Fragments are cached by title, so a category name and a regular tab at the same position
        // are separate entries.
        var fragment = fragmentCache.get(tabTitle)

        if (fragment == null) {
            fragment = HomeNewFragment.newInstance(
                position,
                tabTitle, lookupCategoryId(tabTitle)
            )
            fragment.setScrollListener(this)
            // The title is also the fragment tag in childFragmentManager.
            transaction.add(R.id.container, fragment, tabTitle)
            fragmentCache.put(tabTitle, fragment)
            // A new fragment starts with the blur bar hidden until it reports scrolling.
            blurVisibleMap.put(if ((position == -10)) 0 else position, false)
        } else {
            fragment.setScrollListener(this)
            transaction.show(fragment)
        }

        val firstTab = if (tabTitles != null && tabTitles!!.size > 0) tabTitles!!.get(0) else null

        val maxCacheSize = computeLruSize()

        // The first tab is kept out of the recency order, so this loop never evicts it.
        if (tabTitle != firstTab) {
            tabCacheOrder.remove(tabTitle)
            tabCacheOrder.addLast(tabTitle)
        }

        // Evicts from the oldest end. Example with a limit of 3 and order [A,B,C] while C is
        // showing: opening D gives [A,B,C,D], and A is removed along with its fragment. The loop
        // stops, rather than skipping, when the oldest entry is the new or the current tab.
        while (tabCacheOrder.size > maxCacheSize) {
            val candidate: String = tabCacheOrder.first() ?: break

            if (candidate == tabTitle || candidate == mCurrentTabTitle) break

            tabCacheOrder.removeFirst()
            val evictedFragment = fragmentCache.remove(candidate)

            if (evictedFragment != null) {
                transaction.remove(evictedFragment)
            }

            // Blur state is dropped by the evicted title's index; category names not in tabTitles
            // keep theirs.
            val idx = if (tabTitles != null) tabTitles!!.indexOf(candidate) else -1
            if (idx != -1) blurVisibleMap.remove(idx)
        }

        currentFragment = fragment
        mCurrentTabTitle = tabTitle
        mCurrentTabPosition = position
        // The hide, add/show and removals above are applied together in one commit that tolerates
        // state loss.
        transaction.commitAllowingStateLoss()
        // Restores the blur bar this tab had when it was last left; unknown tabs start hidden.
        setBlurVisible(blurVisibleMap.get(if ((position == -10)) 0 else position) ?: false)
    }

    override fun selectSubTab(subTab: String) = selectTabByName(subTab)

    /**
     * Selects the first tab whose title matches, ignoring case. Names not in tabTitles, such as
     * category names, are ignored. Before tabs exist the name is parked in pendingSelectTab.
     */
    fun selectTabByName(tabName: String?) {
        if (TextUtils.isEmpty(tabName)) {
            return
        }
        if (tabTitles == null || binding.tbLayout.tabCount == 0) {
            pendingSelectTab = tabName
            return
        }

        var targetIdx = -1
        for (i in tabTitles!!.indices) {
            if (tabName.equals(tabTitles!![i], true)) {
                targetIdx = i
                break
            }
        }
        if (targetIdx == -1) return

        val t = binding.tbLayout.getTabAt(targetIdx)
        if (t != null) {
            // Selecting the tab triggers the listener, which shows the fragment.
            binding.tbLayout.selectTab(t)
        }
    }

    /**
     * Only clears the buttons' look; TabLayout's own selected tab is cleared separately by
     * clearSelectedTab.
     */
    fun clearTabSelection() {
        try {
            for (i in 0..<binding.tbLayout.tabCount) {
                val t = binding.tbLayout.getTabAt(i)
                if (t != null) {
                    val customView = t.customView as DropdownButton?
                    customView?.setSelectedState(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun finishRefreshing(isSuccess: Boolean) {
        binding.refreshLayout.finishRefresh(isSuccess)
    }

    /**
     * Sizes the blur bar to reach the title bar's bottom edge plus 46dp, or 138dp when that edge
     * measured 0. Example: y=200px at density 3 gives 200+138=338px. Before postTitleMeasure has
     * run, location is null and the catch leaves the height unchanged.
     */
    fun updateBlurHeight(isMaxHeight: Boolean) {
        try {
            val y = location!!.get(1)
            var heightPx: Int
            if (y == 0) {
                heightPx = ScreenUtil.dpTopPx(138f).toInt()
            } else {
                val titleHeight = ScreenUtil.dpTopPx(46f).toInt()
                heightPx = (y + titleHeight)
            }
            val params = binding.blurviewTopBg.layoutParams as LinearLayout.LayoutParams?
            if (params != null) {
                params.height = heightPx
                binding.blurviewTopBg.layoutParams = params
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPageName(): String {
        return PageDictionary.HOME.value
    }

    override fun onPageHidden() {
    }

    fun setBlurVisible(visible: Boolean) {
        binding.blurviewTopBg.visibility = (if (visible) View.VISIBLE else View.GONE)
    }

    fun onHide() {
        historyFloat?.hideArrow()
    }

    /**
     * Hiding replaces all tabs with one dropdown tab and marks them removed. Showing rebuilds the
     * full set only if they were removed, so repeat calls do nothing.
     */
    fun handleTabsVisibility(needShow: Boolean) {
        try {
            if (needShow) {
                if (mTabsRemoved) {
                    mTabsRemoved = false
                    rebuildTabs()
                }
            } else {
                binding.tbLayout.removeAllTabs()
                addDropdownTab()
                mTabsRemoved = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the static gift icon with a looping animation of the same centre.
     */
    private fun startGiftAnimation() {
        val context = activity ?: return
        val flImgGift = binding.flImgGift
        val lottieView = LottieAnimationView(context)
        lottieView.setAnimation("rewards_animation.json")
        lottieView.repeatCount = LottieDrawable.INFINITE
        lottieView.playAnimation()
        val imgGift = binding.imgGift
        // Posted so imgGift has its laid-out position and size. Example: 38dp is 114px at density
        // 3; with a 90px icon the animation is moved 12px left and up to stay centred.
        binding.imgGift.post {
            // 用动画替换静态礼物图标，并居中覆盖在原图标位置
            val size = ScreenUtil.dpTopPx(38f).toInt()
            val params = FrameLayout.LayoutParams(size, size)
            params.gravity = Gravity.CENTER
            lottieView.layoutParams = params
            lottieView.x = imgGift.x - (size - imgGift.width) / 2
            lottieView.y = imgGift.y - (size - imgGift.height) / 2
            imgGift.visibility = View.INVISIBLE
            flImgGift.addView(lottieView)
        }
    }

    /**
     * Order matters: the picker must exist before pushCategoryTags can feed it, and the blur setup
     * posts the title measurement used by updateBlurHeight.
     */
    override fun initView() {
        disableRefresh()
        initFloatHistory()
        initFloatViewManager()
        startGiftAnimation()
        setupBlurBackground()
        initForYouEntry()
        initSearchHint()
    }

    private fun setTabCloseVisible(visible: Boolean) {
        // The close button shows only when asked and isAlone is false.
        binding.ivTabClose.visibility = (if (visible && !isAlone) View.VISIBLE else View.GONE)
    }

    /**
     * Uses the alpha cached for the current title, defaulting to 0 (smaller bar) for tabs that
     * have not scrolled yet.
     */
    private fun updateBlurForCurrentTab() {
        var alpha = 0f
        try {
            if (floatAlphaCache.containsKey(mCurrentTabTitle)) {
                alpha = floatAlphaCache.get(mCurrentTabTitle)!!
            }
        } catch (e: Exception) {
            ToastUtil.showError(e.message)
        }
        updateBlurHeight(alpha >= 1)
    }

    /**
     * Compares the new titles plus category names, built as in onTabsUpdated, with the current
     * tabTitles. If tabTitles is missing or empty, indexing throws and the catch answers true.
     */
    override fun isSameTabs(newTabArray: List<String>): Boolean {
        val newTabList = newTabArray.toMutableList()
        try {
            val tab = tabTitles!![tabTitles!!.size - 1]
            var olderList = tabTitles
            if (tab.equals(resources.getString(R.string.category_up_tips), true) && !isAlone) {
                olderList = tabTitles!!.subList(0, tabTitles!!.size - 1)
            }
            return resolveTabList(newTabList) == olderList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 清理所有缓存引用
     */
    override fun onDestroyView() {
        // Clears per-view state, then releases the picker and the hint presenter before the base
        // class tears the view down.
        fragmentCache.clear()
        pageCache.clear()
        floatAlphaCache.clear()
        blurVisibleMap.clear()
        tabCacheOrder.clear()
        categoryIdCache.clear()
        if (floatViewManager != null) {
            try {
                floatViewManager!!.release()
            } catch (e: Exception) {
                LogUtils.w("HomeTabFragment", "release floatVM: " + e.message)
            }
            floatViewManager = null
        }
        if (presenter != null) {
            presenter!!.release()
            presenter = null
        }
        currentFragment = null
        mErrorView = null
        location = null
        super.onDestroyView()
    }

    override fun getPageInfo(): PageInfoData? {
        return this.pageInfoData
    }

    override fun onError(errorInfo: Throwable) {
    }

    override fun onResume() {
        super.onResume()
        val memoryCache = GlobalCacheUtil.getInstance().getMemoryCache("unlock_action")
        // Removes the unlock_action entry only when its text parses as true; other values stay.
        if (memoryCache != null && java.lang.Boolean.parseBoolean("" + memoryCache)) {
            GlobalCacheUtil.getInstance().removeMemoryCache("unlock_action")
        }
        // Asks the popup manager for home popups that match any of the three conditions each time
        // the fragment resumes.
        PopupManager.showPopupView(
            mActivity,
            PopupPosition.Home,
            mutableListOf(
                PopupConditions.Default,
                PopupConditions.FirstLaunch,
                PopupConditions.ActiveTrigger
            )
        )
        // Shown on every resume; onHide hides it again.
        historyFloat?.showArrow()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun createViewModel(): HomeTabViewModel {
        return homeTabViewModel
    }

    /**
     * TabLayout keeps its selected tab in a private field, so it is cleared by name; if the field
     * is not found, the exception is only printed.
     */
    fun clearSelectedTab() {
        try {
            // 通过反射清空 TabLayout 内部记录的选中 Tab
            val selectedTabField =
                binding.tbLayout.javaClass.getDeclaredField("selectedTab")
            selectedTabField.setAccessible(true)
            selectedTabField.set(binding.tbLayout, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the single tab shown after the bar collapses: it shows the chosen category (or the
     * prompt if none), carries the arrow, and is added selected.
     */
    fun addDropdownTab() {
        val activity: FragmentActivity = activity ?: return
        val tab = binding.tbLayout.newTab()
        val dropdownButton = DropdownButton(activity)
        dropdownButton.setSelectedState(false)
        val title = if (!TextUtils.isEmpty(curCategoryName)) curCategoryName
        else resources.getString(R.string.category_up_tips)
        dropdownButton.setTitle(title!!)
        dropdownButton.setArrowVisibility(View.VISIBLE)
        tab.customView = dropdownButton
        binding.tbLayout.addTab(tab, true)
        dropdownButton.setOnClickListener { v ->
            Tracker.onClick(v)
            try {
                // Same behaviour as the category tab built in rebuildTabs.
                if (dropdownButton.getTitle().equals(resources.getString(R.string.category_up_tips), true)) {
                    floatViewManager!!.refreshTabView()
                    return@setOnClickListener
                }

                if (mCurrentTabPosition == tabTitles!!.size - 1) {
                    floatViewManager!!.refreshTabView()
                }
                binding.tbLayout.selectTab(binding.tbLayout.getTabAt(tabTitles!!.size - 1))
                for (j in 0..<tabTitles!!.size - 2) {
                    val otherTab = binding.tbLayout.getTabAt(j)
                    if ((otherTab != null) && (otherTab.customView != null)) {
                        val otherDropdownButton = otherTab.customView as DropdownButton?
                        otherDropdownButton!!.setSelectedState(false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the id of the tag whose displayName matches the title, ignoring case, or ""
     * otherwise; both outcomes are memoised in categoryIdCache. Example: with a tag displayName
     * "Drama" id "7", "drama" returns "7" and later lookups hit the cache.
     */
    fun lookupCategoryId(tabTitle: String?): String? {
        if (!TextUtils.isEmpty(tabTitle) && categoryTags != null && !categoryTags!!.isEmpty()) {
            // 尝试从缓存中获取
            if (categoryIdCache.containsKey(tabTitle)) {
                return categoryIdCache.get(tabTitle)
            }

            // 缓存未命中,遍历查找并缓存结果
            for (tag in categoryTags!!) {
                if (tabTitle.equals(tag.displayName, true)) {
                    categoryIdCache.put(tabTitle, tag.id)
                    return tag.id
                }
            }
        }
        // 缓存未命中的fallback值也缓存下来
        categoryIdCache.put(tabTitle, "")
        return ""
    }

    override fun setPageInfo(pageInfo: PageInfoData?) {
        this.pageInfoData = pageInfo
    }

    /**
     * 查找分类名对应的ID，找不到时返回分类名本身
     */
    private fun resolveCategoryId(tabTitle: String?): String? {
        if (!TextUtils.isEmpty(tabTitle) && categoryTags != null && !categoryTags!!.isEmpty()) {
            for (tag in categoryTags!!) {
                if (tabTitle.equals(tag.displayName, true)) {
                    return tag.id
                }
            }
        }
        return tabTitle
    }

    /**
     * Runs when a child reports a new tab list. If titles plus category names differ from
     * tabTitles, every cached child fragment is removed, all per-tab caches and the current
     * selection are reset, and reloadData starts over.
     */
    override fun onTabsUpdated(position: Int, tabTitle: String, tabArray: List<String>) {
        val newTabList = tabArray.toMutableList()
        try {
            val newTabs = resolveTabList(newTabList)
            if (newTabs != tabTitles) {
                tabTitles = newTabs
                pageCache.clear()
                floatAlphaCache.clear()

                try {
                    val fm = childFragmentManager
                    val ft = fm.beginTransaction()
                    for (cached in fragmentCache.values) {
                        if (cached != null) {
                            ft.remove(cached)
                        }
                    }
                    try {
                        // An immediate commit is tried so old fragments are gone before the
                        // reload. If the fragment manager refuses with IllegalStateException, the
                        // same transaction is queued instead.
                        ft.commitNowAllowingStateLoss()
                    } catch (e: IllegalStateException) {
                        LogUtils.w("HomeTabFragment", "commitNow fallback: " + e.message)
                        ft.commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    LogUtils.w("HomeTabFragment", "clear old fragments: " + e.message)
                }

                fragmentCache.clear()
                tabCacheOrder.clear()
                categoryIdCache.clear()
                blurVisibleMap.clear()
                currentFragment = null
                mCurrentTabTitle = null
                GlobalCacheUtil.getInstance().clearBannerBluUrl()

                // With mCurrentTabTitle null, the next showFragmentForTab call does not return
                // early on a matching title.
                mCurrentTabPosition = 0
                reloadData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the list in order: the given titles, then one entry per category tag using its
     * displayName or "". Example: titles [Home,New] with tags Drama and Romance gives
     * [Home,New,Drama,Romance].
     */
    fun resolveTabList(titleList: List<String>?): MutableList<String> {
        val outList: MutableList<String> = ArrayList<String>()
        if (titleList?.isNotEmpty() == true) {
            outList.addAll(titleList)
        }
        if (categoryTags?.isEmpty() == false) {
            for (tag in categoryTags!!) {
                outList.add(tag.displayName ?: "")
            }
        }
        return outList
    }

    override fun onTabHidden() {
        GlobalCacheUtil.getInstance().setIsShowingHomeTab(false)
    }

    /**
     * Measures after layout: the stored y is the title bar's top on screen plus its height.
     * Example: top 60px and height 140px store 200. The value is also shared through homeTopBarY,
     * then the blur bar is sized from it.
     */
    fun postTitleMeasure() {
        try {
            binding.titleRoot.post {
                try {
                    val loc = IntArray(2)
                    binding.titleRoot.getLocationOnScreen(loc)
                    loc[1] += binding.titleRoot.height
                    location = loc
                    GlobalCacheUtil.getInstance().homeTopBarY = location!!.get(1)
                    updateBlurHeight(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Page info for jumps started from the search icon. Page and widget names are fixed to the
     * search values; every other field is read from the fragment at call time.
     */
    class SearchPageInfo(private val fragment: HomeTabFragment) : IPageInfo {
        override fun getPageName(): String {
            return PageDictionary.SEARCH.value
        }

        override fun getWidgetName(): String {
            return WidgetDictionary.SEARCH_KEY_WORD.value
        }

        override fun getHomeTab(): String? {
            return fragment.getHomeTab()
        }

        override fun getHomeModuleType(): String? {
            return fragment.getHomeModuleType()
        }

        override fun getHomeModuleName(): String? {
            return fragment.getHomeModuleName()
        }

        override fun getCampaignName(): String? {
            return fragment.getCampaignName()
        }

        override fun getFromPageInfo(): PageInfoData? {
            return fragment.getFromPageInfo()
        }

        override fun getRootPageInfo(): PageInfoData? {
            return fragment.getRootPageInfo()
        }

        override fun getFromWidget(): String? {
            return fragment.getFromWidget()
        }

        override fun getFromHomeModuleType(): String? {
            return fragment.getFromHomeModuleType()
        }

        override fun getFromHomeModule(): String? {
            return fragment.getFromHomeModule()
        }

        override fun getFromHomeTab(): String? {
            return fragment.getFromHomeTab()
        }

        override fun getDpChannel(): String? {
            return fragment.getDpChannel()
        }

        override fun getPushSource(): String? {
            return fragment.getPushSource()
        }

        override fun getPageJumpInfos(): PageJumpInfos? {
            return fragment.getPageJumpInfos()
        }

        override fun savePageJumpInfo(b: Int) {
            fragment.savePageJumpInfo(b)
        }
    }

    /**
     * Runs after layout, once the tab views exist: applies margins, scrolls the strip back to the
     * start, then undoes the transparency, accessibility and focus blocking set in rebuildTabs.
     */
    private fun applyTabLayoutStyle() {
        try {
            setTabMargins(binding.tbLayout, 5)
            binding.tbLayout.scrollTo(0, 0)
            binding.tbLayout.setScrollPosition(0, 0.0f, false)
            binding.tbLayout.setAlpha(1f)
            binding.tbLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            binding.tbLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Passes an empty arguments Bundle so the fragment always has one.
         */
        fun newInstance(): HomeTabFragment = HomeTabFragment().apply { arguments = Bundle() }
    }
}
