/*
 * Runs a search screen that switches between three views. When idle it shows history tags, hot
 * dramas and category tags. While the user types it shows debounced completions. After a search it
 * shows keyword or category results with recommendations and scroll pagination. User actions in
 * the listeners call the view model, and each LiveData observer fills an adapter and toggles the
 * visibility of view groups. The fields currentMode, hasCategoryTags, userIdle and
 * categorySuppressNextDebounce, plus the companion searchSource, carry state between the listeners
 * and observers. Adapters are created in initView and used through safe calls, so an observer that
 * fires before they exist updates no list.
 */
package com.calvatec.app.search

import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.flexbox.FlexboxLayout
import com.lxj.xpopup.XPopup
import com.valvazo.base.base.BaseKTMVActivity
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.CategoryTag
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivitySearchBinding
import com.calvatec.app.search.adapter.SearchCategoryHorAdapter
import com.calvatec.app.search.adapter.SearchListAdapter
import com.calvatec.app.search.adapter.SearchThinkListAdapter
import com.calvatec.app.search.dialog.HistoryDeletePopupView
import com.calvatec.app.search.model.SearchViewModel
import com.calvatec.app.shortvideo.PlayStateUpload
import toast.ToastUtil
import com.blankj.utilcode.util.KeyboardUtils
import app.player.PlayNextTracker
import search.SearchHints
import search.SearchHistory
import loading.LoadingDialogHelper
import app.campaign.CampaignManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@Route(path = "/app/search")
// IPageInfo, not PageInfoHolder: BaseKTSimpleActivity keeps the page info of an activity.
class SearchActivity : BaseKTMVActivity<SearchViewModel, ActivitySearchBinding>(), IPageInfo {

    /**
     * The viewModel override returns this instance, so the base class and this screen read the
     * same view model.
     */
    private val vm: SearchViewModel by viewModels()
    /**
     * The hint helper gets the activity and is released in onDestroy.
     */
    private val hintHelper = SearchHints(this)
    private val historyHelper = SearchHistory()

    // Session-local adapters (kept as properties for updates)
    private var recommendAdapter: SearchListAdapter? = null
    /**
     * These adapters are assigned once in the init*Adapter methods and later updated in place by
     * the observers.
     */
    private var resultRecommendAdapter: SearchListAdapter? = null
    private var resultAdapter: SearchListAdapter? = null
    private var thinkAdapter: SearchThinkListAdapter? = null
    private var categoryAdapter: SearchCategoryHorAdapter? = null

    // Debounced search control
    private var searchJob: Job? = null


    /**
     * False after keyword results and true after category results. performSearch uses it to choose
     * between searchWithTag and searchByKeyword, and pagination passes it to loadMore.
     */
    private var currentMode: Boolean = false
    /**
     * Set by the tagResult observer. While it is true, the recommendDramas observer passes false
     * to setResultListHeight, so the result list keeps WRAP_CONTENT.
     */
    private var hasCategoryTags: Boolean = false

    /**
     * Category tag backgrounds are cycled by index modulo the list size; for example, index 7
     * gives 7 % 6 = 1, the second drawable.
     */
    private val flexTagColors = listOf(
        R.drawable.bg_corner_4_84_1b,
        R.drawable.bg_corner_4_4c_4a,
        R.drawable.bg_corner_4_e6_79,
        R.drawable.bg_corner_4_3d_9b,
        R.drawable.bg_corner_4_ff_93,
        R.drawable.bg_corner_4_b7_95
    )

    /**
     * Resolved once when the activity is constructed. If it is null, category tags keep the
     * default typeface.
     */
    private val syhBold: Typeface? = ResourcesCompat.getFont(AppUtils.getAppContext(), R.font.syh_bold)

    override val viewModel: SearchViewModel get() = vm

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun getPageName(): String = PageDictionary.SEARCH.value

    /**
     * The qualified super call picks the BaseKTMVActivity implementation of getWidgetName from
     * among the supertypes.
     */
    override fun getWidgetName(): String? = super<BaseKTMVActivity>.getWidgetName()

    private fun initExtras() {}

    private fun initPlaceholder() {}

    /**
     * Adapters must be built here before the observers can fill them. Each init method also
     * attaches its adapter to a RecyclerView.
     */
    override fun initView() {
        initExtras()
        initPlaceholder()
        initResultAdapter()
        initThinkAdapter()
        initRecommendAdapter()
        initResultRecommendAdapter()
        initCategoryAdapter()
    }

    override fun onError(errorInfo: Throwable) {}

    override fun onDestroy() {
        hintHelper.release()
        super.onDestroy()
    }

    /**
     * The loading dialog shown here is dismissed by the hotDramas or errors observer.
     */
    override fun initData() {
        hintHelper.loadHints()
        historyHelper.loadHistory()
        vm.fetchHotDramas()
        LoadingDialogHelper.getInstance().show(this, resources.getString(R.string.loading_tips))
    }

    override fun initListener() {
        binding.deleteHistory.setOnClickListener {
            showDeletePopup()
        }

        binding.tvSearchBt.setOnClickListener {
            // The input is trimmed, so whitespace-only text counts as empty and falls through to
            // the hint branch.
            val raw = binding.etSearch.text?.toString().orEmpty().trim()
            if (!raw.isEmpty()) {
                performSearch(raw)
                saveHistory(raw)
            } else {
                // With an empty field, the hint text shown in the field is acted on instead. The
                // tracker source is set before the upload and before the hint click.
                PlayNextTracker.fromSource = "search_shading_word"
                PlayStateUpload.uploadPlayState()
                hintHelper.onHintClick(binding.etSearch.hint?.toString())
            }
            // The keyboard is hidden on both branches.
            hideKeyboard()
        }

        // Keep scroll pagination
        binding.rvHistoryResultList.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val lm =
                    recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                val items = lm.itemCount
                val lastVisible = lm.findLastVisibleItemPosition()
                // Loads more when three or fewer items remain after the last visible one. For
                // example, with 20 items and last visible position 17, 20 - 17 = 3 calls loadMore.
                // Each scroll callback inside that range calls it again.
                if (items - lastVisible <= 3) {
                    vm.loadMore(currentMode)
                }
            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Debounce suggestions
                searchJob?.cancel()
                // Cancelling the previous job first means only text left unchanged for 300 ms
                // reaches fetchSuggestions.
                val term = s?.toString().orEmpty()

                // The completion adapter's keyword is updated at once, before the debounce.
                thinkAdapter?.setKeyword(term)

                // Clearing the field by any path, including setText(""), returns to the idle
                // screen through resetSearch.
                if (TextUtils.isEmpty(term)) {
                    resetSearch()
                } else {
                    binding.ivDeleteSearch.visibility = View.VISIBLE
                    searchJob = lifecycleScope.launch {
                        // searchCategory sets this flag just before it writes the tag name into
                        // the field. The job consumes the flag and skips the completion fetch,
                        // whose observer would hide the category results.
                        if (categorySuppressNextDebounce) {
                            categorySuppressNextDebounce = false
                        } else {
                            delay(300.milliseconds)
                            fetchSuggestions(term)
                        }
                    }
                }
            }
        })

        binding.ivBack.setOnClickListener {
            // On the idle screen the back arrow leaves the activity. Otherwise it first clears the
            // text, then resets.
            if (userIdle) {
                finish()
                return@setOnClickListener
            }

            val text = binding.etSearch.text.toString()
            if (!TextUtils.isEmpty(text)) {
                // setText("") triggers the watcher, which calls resetSearch. The else branch
                // therefore runs only when the field is already empty.
                binding.etSearch.setText("")
            } else {
                resetSearch()
            }
        }

        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) return@setOnEditorActionListener true
            // The IME search action or an Enter key-down runs the same flow as the search button.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                val raw = v?.text?.toString().orEmpty().trim()
                if (raw.isEmpty()) {
                    PlayNextTracker.fromSource = "search_shading_word"
                    PlayStateUpload.uploadPlayState()
                    hintHelper.onHintClick(binding.etSearch.hint?.toString())
                    return@setOnEditorActionListener true
                }
                performSearch(raw)
                hideKeyboard()
                saveHistory(raw)
                return@setOnEditorActionListener true
            }
            false
        }

        // Clearing the field resets the screen through the text watcher.
        binding.ivDeleteSearch.setOnClickListener {
            binding.etSearch.setText("")
        }
    }

    override fun initObservable() {
        // Hints
        hintHelper.hintData.observe(this, Observer {
            // Exposure is tracked only while the field is empty, because Android shows a hint only
            // when the text is empty.
            binding.etSearch.hint = it.keyword
            if (TextUtils.isEmpty(binding.etSearch.text.toString())) {
                hintHelper.trackHintExposure(it.keyword, binding.etSearch, false)
            }
        })

        // An idle-screen update sets userIdle to true, so the next back press finishes the
        // activity.
        historyHelper.historyData.observe(this, Observer {
            renderHistoryTags(it)
            hideResultViews()
            hideTipsList()
            userIdle = true
        })

        // Recommendations initial
        vm.hotDramas.observe(this, Observer {
            recommendAdapter?.setList(it)
            // The recommendation block and the category block are both shown only when the hot
            // list is non-empty. Whichever of this observer and the tags observer runs last
            // decides the category block's visibility.
            binding.rlHistoryRecommend.visibility =
                if (it != null && it.isNotEmpty()) View.VISIBLE else View.GONE
            binding.rlCategoryLayout.visibility =
                if (it != null && it.isNotEmpty()) View.VISIBLE else View.GONE
            hideResultViews()
            hideTipsList()
            LoadingDialogHelper.getInstance().dismiss()
            userIdle = true
        })

        // Dynamic category tags
        vm.tags.observe(this, Observer {
            updateCategorySection(it)
            userIdle = true
        })

        // Suggestions
        vm.completions.observe(this, Observer {
            // Completions hide the history, idle and result views. They set userIdle to false, so
            // back clears the text instead of leaving.
            binding.rvHistoryTipsList.visibility =
                if (it != null && it.isNotEmpty()) View.VISIBLE else View.GONE

            thinkAdapter?.setList(it)
            hideAllResultViews()
            hideHistoryViews()
            hideResultViews()
            userIdle = false
        })

        // Global search results
        vm.searchResults.observe(this, Observer {
            // Keyword results switch pagination and performSearch back to keyword mode.
            currentMode = false
            val list = it
            resultAdapter?.let { ad ->
                ad.setKeyword(binding.etSearch.text?.toString().orEmpty())
            }
            resultAdapter?.setTypeId("search_page_result")
            resultAdapter?.setList(list)

            // A null or empty list shows the empty-result frame instead of the result list.
            val hasData = list != null && list.isNotEmpty()

            showLine()
            hideHistoryViews()
            hideTipsList()

            binding.rvHistoryResultList.visibility = if (hasData) View.VISIBLE else View.GONE
            binding.flResultEmpty.visibility = if (hasData) View.GONE else View.VISIBLE

            LoadingDialogHelper.getInstance().dismiss()
            hideKeyboard()

            // The recommendation adapter's typeId tells whether recommendations follow real
            // results or an empty search.
            resultRecommendAdapter?.setTypeId(
                if (hasData) "search_page_result_recommend" else "search_page_no_result_recommend")

            userIdle = false
        })

        // Result recommendations
        vm.recommendDramas.observe(this, Observer {
            val hasData = it != null && it.isNotEmpty()
            // needHalf is true only when recommendations exist and no category tags are shown.
            // Even then, setResultListHeight shrinks the list only when it holds exactly one
            // result.
            val needHalf = hasData && !hasCategoryTags

            setResultListHeight(needHalf)
            resultRecommendAdapter?.setList(it)
            binding.tvResultRecommendTip.visibility = if (hasData) View.VISIBLE else View.GONE
            binding.rvHistoryResultRecommendList.visibility = if (hasData) View.VISIBLE else View.GONE
            userIdle = false

            showLine()
            hideHistoryViews()
            hideTipsList()
            hideKeyboard()
        })

        // Tag selection for category search
        vm.tagResult.observe(this, Observer {
            // The list from it.v2 replaces the horizontal category adapter's items, and its
            // emptiness decides whether the category bar and title show.
            categoryAdapter?.replaceItems(it.v2)

            hasCategoryTags = !it.v2.isNullOrEmpty()
            binding.llCategoryLayout.visibility = if (hasCategoryTags) View.VISIBLE else View.GONE
            if (hasCategoryTags) {
                // With false, the title uses it.v1's displayName, or the field text when that name
                // is empty.
                showTagBarTitle(false, it.v1?.displayName.orEmpty())
            } else {
                hideTagBarTitle()
            }
            userIdle = false
        })

        // More tag dramas
        vm.moreTagDramas.observe(this, Observer {
            // Appends another page to the horizontal category list.
            categoryAdapter?.addItems(it)
            userIdle = false
        })

        vm.moreSearchResults.observe(this, Observer {
            // Appends the next page of keyword results. The list is not reset, so the earlier
            // pages stay.
            resultAdapter?.addData(it)
            userIdle = false

            showLine()
            hideHistoryViews()
            hideTipsList()
        })

        // Errors
        vm.errors.observe(this, Observer {
            // Every error dismisses the loading dialog. The message is toasted only in debug
            // builds.
            LoadingDialogHelper.getInstance().dismiss()
            if (AppUtils.isDebug()) {
                ToastUtil.show(it.message)
            }
        })


        vm.categoryDramas.observe(this, Observer {
            // Category results set currentMode to true, so later pagination and typed searches go
            // through the tag path.
            currentMode = true
            val list = it
            resultAdapter?.let { ad ->
                ad.setKeyword(binding.etSearch.text?.toString().orEmpty())
            }
            // The typeId comes from the shared companion field, not from a fixed string as in
            // keyword results.
            resultAdapter?.setTypeId(searchSource)
            resultAdapter?.setList(list)

            val hasData = !(list.isNullOrEmpty())

            showLine()
            hideHistoryViews()
            hideTipsList()

            binding.rvHistoryResultList.visibility = if (hasData) View.VISIBLE else View.GONE
            binding.flResultEmpty.visibility = if (hasData) View.GONE else View.VISIBLE

            LoadingDialogHelper.getInstance().dismiss()
            hideKeyboard()

            // The recommendation list stays hidden under category results.
            binding.rvHistoryResultRecommendList.visibility = View.GONE
            if (hasData) {
                showTagBarTitle(true)
            } else {
                hideTagBarTitle()
            }
            userIdle = false
        })

        // 分页加载（vm.moreItems）
        vm.moreCategoryDramas.observe(this, Observer {
            // Appends a page of category results to the same result adapter.
            resultAdapter?.addData(it)
            userIdle = false

            showLine()
            hideHistoryViews()
            hideTipsList()
        })
    }

    /**
     * Hides the idle-screen blocks: history, hot recommendations and categories.
     */
    private fun hideHistoryViews() {
        binding.run {
            rlHistory.visibility = View.GONE
            rlHistoryRecommend.visibility = View.GONE
            rlCategoryLayout.visibility = View.GONE
        }
    }

    /**
     * 更新分类区域：按 CategoryTag 列表填充 flexboxCategory
     */
    private fun updateCategorySection(list: List<CategoryTag>) {
        // Example: a 1080 px screen at density 3 gives (1080 - 90 - 2 * 36) / 3 = 306 px per tag,
        // and a height of 306 / 2.7 ≈ 113 px. Tags fill three columns.
        binding.rlCategoryLayout.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.flexboxCategory.removeAllViews()

        val columns = 3
        val screenWidth = ScreenUtils.getScreenWidth()
        val tagWidth = (screenWidth - ScreenUtil.dpTopPx(30f) - 2 * ScreenUtil.dpTopPx(12f)) / columns
        val tagHeight = tagWidth / 2.7f
        val edgeMargin = ScreenUtil.dpTopPx(15f).toInt()
        val spacing = ScreenUtil.dpTopPx(11f).toInt()
        val bottomMargin = ScreenUtil.dpTopPx(10f).toInt()

        list.forEachIndexed { index, it ->
            val textView = TextView(this).apply {
                text = it.displayName
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(getColor(R.color.color_80FFFFFF))
            }

            val params = FlexboxLayout.LayoutParams(tagWidth.toInt(), tagHeight.toInt()).apply {
                textView.setPadding(0, 0, 0, 0)
                textView.gravity = Gravity.CENTER
                syhBold?.let { textView.typeface = it }
                textView.includeFontPadding = false
                // The first column gets a 15 dp left margin, the last column a 15 dp right margin,
                // and the others an 11 dp gap on the right. For example, index 4 is in column 1,
                // so its left margin is 0 and its right margin is the spacing.
                val left = if (index % columns == 0) edgeMargin else 0
                val right = if (index % columns == (columns - 1)) edgeMargin else spacing
                setMargins(left, 0, right, bottomMargin)
            }

            textView.layoutParams = params
            textView.setBackgroundResource(flexTagColors[index % flexTagColors.size])

            binding.flexboxCategory.addView(textView)
            // A tag click sets the shared searchSource before running a category search with the
            // tag's name and id.
            textView.setOnClickListener { _ ->
                searchSource = "search_page_result_category"
                searchCategory(it.displayName.toString(), it.id.toString())
            }
        }
    }

    // region Observers and UI updates
    private fun renderHistoryTags(history: List<String>) {
        // Rebuilds the history tags from scratch on each update, so the views never duplicate.
        binding.rlHistory.visibility = if (history.isNotEmpty()) View.VISIBLE else View.GONE
        binding.flexboxPreview.removeAllViews()

        history.forEach { word ->
            val textView = TextView(this).apply {
                setTextColor(0x4DFFFFFF)
                textSize = 12f
                val dpTopPx = ScreenUtil.dpTopPx(10f)
                val dpTopPx1 = ScreenUtil.dpTopPx(5f)
                setPadding(dpTopPx.toInt(), dpTopPx1.toInt(), dpTopPx.toInt(), dpTopPx1.toInt())
            }

            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                // Words over 10 characters are cut. For example, a 12-character word keeps its
                // first 10 characters plus "...".
                val wordTemp =
                    if (word.length > 10) word.take(10) + "..." else word // Limit to 10 characters

                textView.text = wordTemp
                textView.maxLines = 1
                textView.gravity = Gravity.CENTER
                textView.ellipsize = TextUtils.TruncateAt.END

                val margin = ScreenUtil.dpTopPx(10f).toInt()
                setMargins(0, 0, margin, margin)
            }

            textView.layoutParams = params
            textView.setBackgroundResource(R.drawable.bg_search_rectangel_corner_11)

            binding.flexboxPreview.addView(textView)
            textView.setOnClickListener { _ ->
                binding.etSearch.setText(word)
                searchJob?.cancel()
                LoadingDialogHelper.getInstance().show(this, resources.getString(R.string.loading_tips))
                vm.searchByKeyword(word)
            }

        }
    }

    /**
     * 隐藏分类标题
     */
    private fun hideTagBarTitle() {
        binding.tvCategoryTitle.visibility = View.GONE
    }

    /**
     * Hides every result-screen view, including the empty frame and the recommendation tip.
     */
    private fun hideResultViews() {
        binding.run {
            rvHistoryResultList.visibility = View.GONE
            llCategoryLayout.visibility = View.GONE
            llLine.visibility = View.GONE
            rvHistoryResultRecommendList.visibility = View.GONE
            flResultEmpty.visibility = View.GONE
            tvResultRecommendTip.visibility = View.GONE
            hideTagBarTitle()

        }
    }

    /**
     * 隐藏输入联想列表
     */
    private fun hideTipsList() {
        binding.run {
            rvHistoryTipsList.visibility = View.GONE
        }
    }

    /**
     *分割线
     */
    private fun showLine() {
        binding.llLine.visibility = View.VISIBLE
    }

    // endregion

    // region Adapters
    private fun initResultAdapter() {
        // Each adapter gets the layout, a typeId string and the activity. The result adapter's
        // typeId is later replaced by the observers.
        resultAdapter = SearchListAdapter(R.layout.item_search_list, "search_page_result", this)
        binding.rvHistoryResultList.layoutManager = LinearLayoutManager(this)
        binding.rvHistoryResultList.adapter = resultAdapter
    }

    private fun initThinkAdapter() {
        thinkAdapter = SearchThinkListAdapter(this, R.layout.item_search_think_list, "search_associative_word", this)
        binding.rvHistoryTipsList.layoutManager = LinearLayoutManager(this)
        binding.rvHistoryTipsList.adapter = thinkAdapter
    }

    private fun initRecommendAdapter() {
        recommendAdapter = SearchListAdapter(R.layout.item_search_list, "search_page_recommend", this)
        binding.rvHistoryRecommend.layoutManager = LinearLayoutManager(this)
        binding.rvHistoryRecommend.adapter = recommendAdapter
    }

    private fun initResultRecommendAdapter() {
        resultRecommendAdapter = SearchListAdapter(R.layout.item_search_list, "search_page_result_recommend", this)
        binding.rvHistoryResultRecommendList.layoutManager = LinearLayoutManager(this)
        binding.rvHistoryResultRecommendList.adapter = resultRecommendAdapter
    }

    private fun initCategoryAdapter() {
        // The category adapter uses a horizontal LinearLayoutManager, unlike the vertical lists.
        categoryAdapter =
            SearchCategoryHorAdapter(this, "search_page_result_recommend", this)
        binding.rvCategory.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvCategory.adapter = categoryAdapter
    }

    // endregion

    // region Actions
    private var userIdle = true

    /**
     * Mirrors the back arrow: it finishes only when idle, otherwise it clears the text or resets.
     */
    override fun onBackPressed() {
        if (userIdle) {
            super.onBackPressed()
            return
        }
        val text = binding.etSearch.text.toString()
        if (!TextUtils.isEmpty(text)) {
            binding.etSearch.setText("")
        } else {
            resetSearch()
        }
    }

    /**
     * Reloads history and hot dramas, whose observers restore the idle views. It also drops
     * category mode.
     */
    private fun resetSearch() {
        historyHelper.loadHistory()
        currentMode = false
        vm.fetchHotDramas()
        binding.ivDeleteSearch.visibility = View.GONE
    }

    private fun performSearch(term: String) {
        LoadingDialogHelper.getInstance().show(this, resources.getString(R.string.loading_tips))
        // In category mode a typed search becomes a tag search with no tag id, and searchSource is
        // set to the category source.
        if (currentMode) {
            searchSource = "search_page_result_category"

            vm.searchWithTag(term, null)
        } else {
            vm.searchByKeyword(term)
        }

        // Reports the term after the search request, for both modes.
        CampaignManager.reportSearch(term)
    }

    private fun fetchSuggestions(prefix: String) {
        vm.fetchCompletions(prefix)
    }

    private var categorySuppressNextDebounce = false
    fun searchCategory(tagName: String?, categoryTag: String) {
        LoadingDialogHelper.getInstance().show(this, resources.getString(R.string.loading_tips))

        // The old field text is captured before it is replaced by the tag name, so the tag search
        // uses the previous keyword.
        val currentKeyword = binding.etSearch.text.trim().toString()
        // The flag must be set before setText, because setText fires the watcher synchronously and
        // its job reads the flag.
        categorySuppressNextDebounce = true
        binding.etSearch.setText(tagName)
        // The tag name, not the typed keyword, is saved to history.
        saveHistory(tagName)

        vm.searchWithTag(currentKeyword, categoryTag)
    }

    private fun saveHistory(term: String?) {
        // Adds the term, then persists the updated history.
        historyHelper.addHistory(term)
        historyHelper.persistHistory()
    }

    /**
     * Unlike hideResultViews, this also hides the history and category blocks but leaves the empty
     * frame and recommendation tip. The completions observer calls both.
     */
    private fun hideAllResultViews() {
        binding.run {
            rlHistory.visibility = View.GONE
            rlCategoryLayout.visibility = View.GONE
            rvHistoryResultList.visibility = View.GONE
            llCategoryLayout.visibility = View.GONE
            llLine.visibility = View.GONE
            rvHistoryResultRecommendList.visibility = View.GONE
            hideTagBarTitle()

        }
    }

    // endregion

    private fun setResultListHeight(isRecommend: Boolean) {
        // Uses a fixed height only for recommendation mode with exactly one result. For example,
        // one result gives 167 dp, and two or more results give WRAP_CONTENT.
        val layoutParams = binding.rvHistoryResultList.layoutParams

        val itemCount = resultAdapter?.data?.size ?: 0
        val targetHeight = if (isRecommend && itemCount == 1) {
            ScreenUtil.dpTopPx(167f).toInt()

        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT

        }

        layoutParams.height = targetHeight
        binding.rvHistoryResultList.layoutParams = layoutParams
    }


    /**
     * 历史搜索记录删除控件显示
     */
    private fun showDeletePopup() {
        // The popup cannot be dragged or dismissed by an outside tap. Its callback clears the
        // history, and the popup is destroyed on dismiss.
        val popup = XPopup.Builder(this)
            .enableDrag(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(HistoryDeletePopupView(this, { historyHelper.clearHistory() }))

        popup.show()
    }

    /**
     * 分类下的title提示
     */
    private fun showTagBarTitle(isTagedSearch: Boolean, name: String = "") {

        val keyword = binding.etSearch.text.toString()
        // A tagged search, or an empty name, shows the field text; otherwise the given name is
        // shown. Nothing is shown when the chosen text is empty.
        val displayName = if (isTagedSearch || name.isEmpty()) keyword else name
        if (!TextUtils.isEmpty(displayName)) {
            binding.tvCategoryTitle.visibility = View.VISIBLE

            val format: String = binding.tvCategoryTitle.resources.getString(R.string.search_category_list_title)
            val str = String.format(format, displayName)


            val builder = SpannableStringBuilder(str)
            try {
                val targetStr = "\"${displayName}\""
                // Finds the quoted name case-insensitively and colors only the part inside the
                // quotes. For example, with "Love", the target is 6 characters long; if it starts
                // at 10, the span covers 11 to 15. A format without quotes gives -1, so no color
                // is applied.
                val begin = str.lowercase().indexOf(targetStr.lowercase())

                if (begin > -1) {
                    builder.setSpan(
                        ForegroundColorSpan(binding.tvCategoryTitle.context.getColor(R.color.color_64FF8C)),
                        begin + 1,
                        begin + targetStr.length - 1,
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            } catch (ignored: Exception) {

            }

            binding.tvCategoryTitle.text = builder
            val marginLayoutParams = binding.tvCategoryTitle.layoutParams
            if (marginLayoutParams is LinearLayout.LayoutParams) {
                // The bottom margin is 5 dp for tagged searches and 30 dp for titles from tag
                // results. It is set only when the parent is a LinearLayout.
                marginLayoutParams.setMargins(
                    ScreenUtil.dpTopPx(16f).toInt(),
                    ScreenUtil.dpTopPx(26f).toInt(),
                    0,
                    ScreenUtil.dpTopPx(if (isTagedSearch) 5f else 30f).toInt()
                )
            }

        }
    }

    private fun hideKeyboard() {
        // Focus is cleared before the soft keyboard is hidden.
        binding.etSearch.clearFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    companion object {
        /**
         * Shared by every instance of the activity. The shown code only ever assigns this same
         * string, in tag clicks and in category-mode performSearch. The categoryDramas observer
         * reads it as the result typeId.
         */
        var searchSource = "search_page_result_category"
    }
}
