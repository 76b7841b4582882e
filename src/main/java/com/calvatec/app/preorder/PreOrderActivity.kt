/*
 * Shows a list of preorder drama cards plus a FAQ button, loading the page through the view model
 * and reacting to the results it observes. initView works out the source, wires the back button,
 * the adapter callbacks and the FAQ button, registers the observers and then starts the first
 * load. Every load shows a loading dialog, which either the data observer or the error observer
 * dismisses. A card tap opens its scheme URL. A CTA tap either reserves a reminder or starts a
 * coin preorder, and a finished preorder or add-to-list reloads the page.
 */
package com.calvatec.app.preorder

import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.valvazo.base.base.BaseKTSimpleActivity
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.entity.preorder.PreorderCtaInfo
import com.valvazo.playhouse.model.entity.preorder.PreorderDramaCard
import com.valvazo.playhouse.model.entity.preorder.PreorderFaq
import com.valvazo.playhouse.model.entity.preorder.PreorderPageData
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivityPreorderBinding
import com.calvatec.app.preorder.viewmodel.PreOrderViewModel
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.URLHandler
import preorder.EmptyStateHelper
import preorder.PreorderTracker
import loading.LoadingDialogHelper

@Route(path = "/content/preorder/page")
class PreOrderActivity : BaseKTSimpleActivity<ActivityPreorderBinding>(), IPageInfo {

    private var pageInfo: PageInfoData? = null
    private var pageJumpInfos: PageJumpInfos? = null

    @JvmField
    var source: String? = null
    /**
     * Set on the first successful bind so the page-view event fires once per activity instance,
     * even though bindPageData runs again after every reload or retry.
     */
    private var reported = false

    /**
     * Filled by router injection under the key "source"; initView reads it only when the intent
     * extra "source" is null or empty.
     */
    @Autowired(name = "source")
    @JvmField
    var routeSource: String? = null
    /**
     * initView assigns the intent extra "byteSource" here unconditionally, so a missing extra
     * replaces any injected value with null.
     */
    @Autowired
    @JvmField
    var byteSource: String? = null


    private val viewModel: PreOrderViewModel by viewModels()
    private val adapter = PreOrderListAdapter(this)
    /**
     * Holds the FAQs from the latest page data for onFaqClick; an empty list hides the FAQ button,
     * and a click then does nothing.
     */
    private var faqs: List<PreorderFaq> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_preorder

    override fun setPageJumpInfos(pageJumpInfos: PageJumpInfos?) {
        this.pageJumpInfos = pageJumpInfos
    }

    override fun getPageInfo(): PageInfoData? {
        return getPageJumpInfos()?.fromPage
    }

    override fun getPageName(): String {
        // Falls back to the HOME page name when no jump info carries a source page.
        return getPageInfo()?.pageName ?: PageDictionary.HOME.value
    }

    override fun getWidgetName(): String? = super<BaseKTSimpleActivity>.getWidgetName()

    override fun getPageJumpInfos2(): PageJumpInfos? {
        return pageJumpInfos
    }

    override fun setImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(false, 1f)
            .transparentStatusBar()
            .titleBarMarginTop(getBinding().titleBar)
            .navigationBarColor(com.valvazo.base.R.color.black, 0.9f)
            .init()
    }

    override fun setPageInfo(pageInfo: PageInfoData?) {
        this@PreOrderActivity.pageInfo = pageInfo
    }

    override fun onError(errorInfo: Throwable?) {

    }

    override fun isOnCreateSetImmersionBar(): Boolean {
        return true
    }

    override fun initView() {
        source = intent.getStringExtra("source")
        byteSource = intent.getStringExtra("byteSource")
        // For example, an empty "source" extra with routeSource "banner" leaves source as
        // "banner".
        if (source.isNullOrEmpty()) {
            source = routeSource
        }

        getBinding().ivBack.setOnClickListener {
            onBackClick(it)
        }

        getBinding().rvPreorder.apply {
            layoutManager = LinearLayoutManager(this@PreOrderActivity)
            adapter = this@PreOrderActivity.adapter
        }

        adapter.onItemClick = {
            onCardClick(it)
        }
        adapter.onCtaClick = {
            onPreorderClick(it)
        }
        getBinding().flFaq.setOnClickListener {
            onFaqClick(it)
        }

        viewModel.pageData.observe(this) { bindPageData(it) }
        viewModel.errorMessage.observe(this) { handleLoadError(it) }
        viewModel.reminderResult.observe(this) { updateCta(it as Pair<String, PreorderCtaInfo>) }

        loadPreorderPage()
    }

    private fun bindPageData(data: PreorderPageData) {
        // Dismisses the dialog shown by loadPreorderPage and clears any error state left by an
        // earlier failure, so a successful retry brings the list back.
        LoadingDialogHelper.getInstance().dismiss()
        EmptyStateHelper.hide(getBinding().layoutStatus)
        getBinding().rvPreorder.visibility = View.VISIBLE
        if (!reported){
            reported = true
            // 页面曝光
            PreorderTracker.trackPreorderPageView(byteSource ?: source)
        }
        // A null FAQ list is treated as empty, which hides the button on the next line.
        faqs = data.faqs ?: emptyList()
        getBinding().flFaq.visibility = if (faqs.isEmpty()) View.GONE else View.VISIBLE
        adapter.updateData(
            data.coverUrl,
            data.items ?: emptyList(),
            data.textInfo?.howItWorks,
            data.textInfo?.whyPreorder
        )
    }

    private fun handleLoadError(message: String?) {
        // The message is ignored; every failure shows the same network-error state.
        LoadingDialogHelper.getInstance().dismiss()
        showEmptyState()
    }

    private fun updateCta(result: Pair<String, PreorderCtaInfo>) {
        adapter.updateCtaInfo(result.first, result.second)
    }

    private fun onCardClick(card: PreorderDramaCard) {
        PreorderTracker.trackShortDramaListClick(card.drama?.id)
        // A card with a null or empty jump scheme is still tracked but opens nothing.
        val jumpUrl = card.jumpScheme?.takeIf { it.isNotEmpty() } ?: return
        URLHandler.openAppActivity(Uri.parse(jumpUrl))
    }

    private fun onPreorderClick(card: PreorderDramaCard) {
        PreorderTracker.trackButtonClick(
            card.drama?.id,
            "preorder_page",
            PreorderTracker.getTrackingLabel(
                card.preorderCtaInfo?.status,
                card.preorderDisplayInfo?.preorderType
            )
        )
        // Any other status, including null, ends after the tracking call with no action.
        when (card.preorderCtaInfo?.status) {
            "PREORDER_CTA_STATUS_REMIND_ME" -> {
                ClickEventUtil.sendClickRemindMeEvent(card.drama?.id, "preorder_page", "0")
                viewModel.reserveReminder(card.drama?.id)
            }

            "PREORDER_CTA_STATUS_PREORDER_NOW" -> {
                // A missing price is passed as 0 coins. onPreordered only reloads the page, while
                // the second callback adds the card to the list and then reloads.
                PreorderPurchaseHelper.startPreorder(
                    activity = this,
                    dramaId = card.drama?.id,
                    requiredCoins = card.preorderDisplayInfo?.preorderPrice ?: 0,
                    dramaTitle = card.drama?.title,
                    successMessage = null,
                    trackPageInfo = this,
                    payFromScene = "PAY_ORDER_FROM_SCENE_PREORDER_PAGE",
                    sourceScene = card.preorderDisplayInfo?.preorderType,
                    showcase = "preorder_page",
                    onPreordered = { reloadPage() },
                    function = { loadDramaDetail(card) }
                )
            }
        }
    }

    private fun reloadPage() {
        loadPreorderPage()
    }

    private fun loadDramaDetail(card: PreorderDramaCard) {
        val trailer = card.dramaTrailer
        val episodeId = trailer?.id
        // A coming-soon card with a trailer id adds the trailer. Otherwise the drama id is added,
        // or nothing when that id is null, and the page reloads in every case.
        if (card.preorderDisplayInfo?.preorderType == "PREORDER_TYPE_COMING_SOON" && !episodeId.isNullOrEmpty()) {
            viewModel.addMyList(episodeId, isTrailer = true)
        } else {
            card.drama?.id?.let { dramaId -> viewModel.addMyList(dramaId, isTrailer = false) }
        }
        loadPreorderPage()
    }

    fun onFaqClick(view: View?) {
        Tracker.onClick(view)
        // The FAQ click is tracked even when there are no FAQs to show.
        PreorderTracker.trackFaqClick()
        if (faqs.isEmpty()) return
        XPopup.Builder(this)
            .asCustom(PreOrderFaqPopup(this, faqs))
            .show()
    }

    private fun loadPreorderPage() {
        LoadingDialogHelper.getInstance().show(this, resources.getString(R.string.loading_tips))
        // The source may be null here when neither the intent nor the router supplied one.
        viewModel.loadPage(source)
    }

    private fun showEmptyState() {
        // The FAQ button is hidden along with the list, so the error state is the only content
        // left on screen.
        getBinding().flFaq.visibility = View.GONE
        getBinding().rvPreorder.visibility = View.GONE
        EmptyStateHelper.showNetworkError(getBinding().layoutStatus) {
            retryLoad()
        }
    }

    private fun retryLoad() {
        loadPreorderPage()
    }

    fun onBackClick(view: View?) {
        Tracker.onClick(view)
        finish()
    }
}
