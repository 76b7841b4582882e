/*
 * Shows a drama's preorder detail page and lets the user remind, preorder or open episodes from
 * it. The drama id and source come from intent extras or router fields, and the view model loads
 * the detail with them. Its detail LiveData flows through onDramaLoaded into bindDramaDetail,
 * which fills the poster, tags, price rows, a plot text that collapses to three lines, an episode
 * grid split into ranges of 20, and two copies of the call-to-action button. A trailer player is
 * created on the first play tap, and its callbacks keep the position fields that reportPlayback
 * sends as an end event. The shared CTA listener reads the last bound bottomCta at click time, so
 * every reload changes what a tap does.
 */
package com.calvatec.app.preorder

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import app.image.RoundedCornerTransform
import app.player.PlayerEventListener
import app.share.DramaAnalytics
import app.share.PlaybackProgress
import app.share.TrailerPlayTrackData
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.valvazo.base.base.BaseKTMVActivity
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.preorder.PreorderBottomCta
import com.valvazo.playhouse.model.entity.preorder.PreorderDetailInfo
import com.valvazo.playhouse.model.entity.preorder.PreorderDramaDetailData
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivityPreorderDetailBinding
import com.calvatec.app.databinding.LayoutPreorderCtaBinding
import com.calvatec.app.preorder.viewmodel.PreOrderDetailViewModel
import com.calvatec.app.shortvideo.LockVideoEntity
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.URLHandler
import com.calvatec.app.util.appendQueryParam
import com.calvatec.playervideo.lib.AliVodStatus
import com.calvatec.playervideo.lib.AliyunRenderView
import com.galrabex.androidktx.core.groupByCount
import kotlin.math.roundToLong
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import loading.LoadingDialogHelper
import preorder.EmptyStateHelper
import preorder.PreorderTracker
import toast.ToastUtil

@Route(path = "/content/preorder/drama_detail")
class PreOrderDetailActivity : BaseKTMVActivity<PreOrderDetailViewModel, ActivityPreorderDetailBinding>(), PageInfoHolder {
    /**
     * Router-filled fallbacks; initView uses them only when the matching intent extras are missing
     * or empty.
     */
    @Autowired(name = "dramaId")
    @JvmField
    var routedDramaId: String? = null

    @Autowired(name = "source")
    @JvmField
    var routedSource: String? = null

    /**
     * Resolved id and source used for loading, tracking and the purchase flow.
     */
    private var dramaId: String? = null
    private var source: String? = null
    private var preorderType: String? = null
    /**
     * Set when an unlocked episode is opened while a player exists; onRestart consumes it to
     * resend the trailer start event.
     */
    private var needsReload = false
    /**
     * True between onStop and onRestart; the player's state listener checks it before calling
     * start3.
     */
    private var stopped = false

    // progress tracking
    private var player: AliyunRenderView? = null
    /**
     * Chosen in bindDramaDetail; startPlayback returns at once while it is null or empty.
     */
    private var playUrl: String? = null
    /**
     * Tracking payload for trailer events; onPositionChanged sends nothing while it is still null.
     */
    private var playParams: TrailerPlayTrackData? = null
    /**
     * Milliseconds, as reportPlayback converts them; both are updated from the player's
     * CurrentPosition info.
     */
    private var playPosition: Long = 0
    private var duration: Long = 0
    /**
     * Last position from onPositionChanged, cleared after each end report.
     */
    private var progressSeconds: Int? = null

    /**
     * Drama id put into the episode deep link; set by bindEpisodes, with the routed id as
     * fallback.
     */
    private var currentDramaId: String? = null
    /**
     * Last bound CTA; the click listener branches on its status when tapped, not when bound.
     */
    private var bottomCta: PreorderBottomCta? = null
    /**
     * Coin amount passed to the purchase flow as requiredCoins.
     */
    private var preorderPrice = 0
    private var preorderSuccessToast: String? = null
    private var dramaTitle: String? = null
    private var dateText: String? = null
    private var description: String? = null

    /**
     * Lazy view model delegate, exposed to the base class through the viewModel override.
     */
    private val viewModelLazy = viewModels<PreOrderDetailViewModel>()
    override val viewModel: PreOrderDetailViewModel get() = viewModelLazy.value

    override fun getLayoutId() = R.layout.activity_preorder_detail

    private var pageInfo: PageInfoData? = null

    override fun getPageInfo(): PageInfoData? {
        return getPageJumpInfos()?.fromPage
    }

    /**
     * Falls back to the DRAMA_PLAY page name when there is no page info.
     */
    override fun getPageName(): String {
        return getPageInfo()?.pageName ?: PageDictionary.DRAMA_PLAY.value
    }

    override fun setPageInfo(pageInfo: PageInfoData?) {
        this.pageInfo = pageInfo
    }

    override fun getWidgetName(): String? = super<BaseKTMVActivity>.getWidgetName()

    override var jumpInfos: PageJumpInfos? = null
    override fun jumpInfo(jumpInfos: PageJumpInfos?) {
        this.jumpInfos = jumpInfos
    }

    override fun initView() {
        // Id lookup order: "drama_id" extra, then "dramaId" extra, then routedDramaId; an intent
        // with only dramaId="42" resolves to "42".
        dramaId = intent.getStringExtra("drama_id")
        if (dramaId.isNullOrEmpty()) {
            dramaId = intent.getStringExtra("dramaId")
        }
        source = intent.getStringExtra("source")

        if (dramaId.isNullOrEmpty()) {
            dramaId = routedDramaId
        }
        if (source.isNullOrEmpty()) {
            source = routedSource
        }

        binding.ivBack.setOnClickListener { finish() }

        // Reassigning layoutParams applies the new height; on a 1080 px wide screen, 1080 × 1.33 =
        // 1436.4 gives 1436 px.
        binding.flPlayer.layoutParams = binding.flPlayer.layoutParams.also {
            // The player frame height is 1.33 times ScreenUtils.getScreenWidth(), truncated to an int.
            it.height = (ScreenUtils.getScreenWidth() * 1.33).toInt()
        }
        // The play icon builds the player on first use; the pause icon only calls start3 on an
        // existing player.
        binding.ivPlay.setOnClickListener { startPlayback() }
        binding.ivPlayPause.setOnClickListener { player?.start3() }

        // episode grid
        binding.rvEpisodes.layoutManager = GridLayoutManager(this, 5)
        binding.rvEpisodes.adapter = episodeAdapter
        // Reports trailer progress before leaving and marks needsReload; the deep link index is
        // the item's rank, or 0 when it is null, so rank 7 gives "&index=7".
        episodeAdapter.onUnlockedClick = onUnlockedClick@{ item ->
            val dramaId = currentDramaId
            if (dramaId.isNullOrEmpty()) return@onUnlockedClick
            if (player != null) { reportPlayback(); needsReload = true }
            URLHandler.openAppActivity(Uri.parse("shortdrama://content/drama/detail?dramaId=$dramaId&index=${item.rank ?: 0}"))
        }
        // Locked taps show the text bindEpisodes chose, and nothing when it is null or empty.
        episodeAdapter.onLockedClick = { toastText?.let { if (it.isNotEmpty()) ToastUtil.show(it) } }

        binding.tvPlot.setOnClickListener { togglePlot() }

        // The click is always tracked, but navigation needs a bound recommend scheme, which gets a
        // byteSource parameter appended.
        binding.llMoreDeals.setOnClickListener {
            PreorderTracker.trackMorePreorderClick(dramaId)
            if (!recommendJumpScheme.isNullOrEmpty()) {
                URLHandler.openAppActivity(Uri.parse(recommendJumpScheme!!.appendQueryParam("byteSource", "preorder_drama_detail_page")))
            }
        }

        // One listener serves both CTA copies; statuses other than the two handled below only
        // record the tracking click.
        val ctaListener = View.OnClickListener {
            PreorderTracker.trackButtonClick(dramaId, "preorder_drama_detail_page",
                PreorderTracker.getTrackingLabel(bottomCta?.ctaInfo?.status, preorderType))
            when (bottomCta?.ctaInfo?.status) {
                "PREORDER_CTA_STATUS_REMIND_ME" -> {
                    ClickEventUtil.sendClickRemindMeEvent(dramaId, "preorder_drama_detail_page", "0")
                    viewModel.reserveReminder()
                }
                "PREORDER_CTA_STATUS_PREORDER_NOW" -> {
                    // As onPreordered, a non-ongoing drama with a trailer id adds the trailer to
                    // my list with true, otherwise the drama id with false; then the success popup
                    // shows and the detail reloads.
                    PreorderPurchaseHelper.startPreorder(
                        activity = this,
                        dramaId = dramaId,
                        requiredCoins = preorderPrice,
                        dramaTitle = dramaTitle,
                        successMessage = preorderSuccessToast,
                        trackPageInfo = this,
                        payFromScene = "PAY_ORDER_FROM_SCENE_PREORDER_DRAMA_DETAIL_PAGE",
                        sourceScene = preorderType,
                        showcase = "preorder_drama_detail_page",
                        function = { viewModel.loadDetail(dramaId, source) },
                        onPreordered = {
                            val trailer = trailerId
                            if (!ongoing && !trailer.isNullOrEmpty()) viewModel.addMyList(trailer, true)
                            else dramaId?.let { viewModel.addMyList(it, false) }
                            showSuccessPopup()
                            viewModel.loadDetail(dramaId, source)
                        },
                    )
                }
            }
        }
        binding.ctaInline.btnCta.setOnClickListener(ctaListener)
        binding.ctaOverlay.btnCta.setOnClickListener(ctaListener)

        // Each scroll recomputes whether the floating CTA copy should show.
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> updateOverlayVisibility() })

        // Runs after every listener is set, so a fast response finds the views ready.
        loadData()
    }

    override fun initObservable() {
        // Any emitted message is treated as a load failure; both branches dismiss the loading
        // dialog that loadData opened.
        viewModel.detail.observe(this) { onDramaLoaded(it) }
        viewModel.message.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            showLoadError()
        }
    }

    private fun onDramaLoaded(data: PreorderDramaDetailData) {
        LoadingDialogHelper.getInstance().dismiss()
        // A detail without preorder info shows the empty state instead of the page.
        if (data.preorderDetailInfo == null) {
            showEmpty()
        } else {
            EmptyStateHelper.hide(binding.layoutStatus)
            binding.scrollView.visibility = View.VISIBLE
            bindDramaDetail(data)
        }
    }

    override fun isOnCreateSetImmersionBar() = true

    override fun setImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(false, 1f)
            .transparentStatusBar()
            .titleBarMarginTop(binding.titleBar)
            .navigationBarColor(com.valvazo.base.R.color.black, 0.9f)
            .init()
    }

    /**
     * The player is released after the base class is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun onError(errorInfo: Throwable) {}

    /**
     * After coming back from an episode page, the trailer start event is resent with no progress;
     * the stopped flag is cleared before start3 so state callbacks resume as well.
     */
    override fun onRestart() {
        super.onRestart()
        if (needsReload) {
            needsReload = false
            playParams?.let { DramaAnalytics.sendTrailerLiveStart(this, it, null) }
        }
        stopped = false
        player?.start3()
    }

    /**
     * Progress is reported only when the page is finishing, and before pause2, so the report reads
     * the player's state and played duration first.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishing) reportPlayback()
        stopped = true
        player?.pause2()
    }

    /**
     * The dialog shown here is dismissed by both the detail and the message observer.
     */
    private fun loadData() {
        LoadingDialogHelper.getInstance().show(this, getString(R.string.loading_tips))
        viewModel.loadDetail(dramaId, source)
    }

    private fun showEmpty() {
        EmptyStateHelper.showMessage(binding.layoutStatus, R.string.preorder_empty_tip)
    }

    private fun showLoadError() {
        // The retry action simply repeats loadData.
        EmptyStateHelper.showNetworkError(binding.layoutStatus) { loadData() }
    }

    private fun showSuccessPopup() {
        // Skips the popup once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        XPopup.Builder(this)
            .asCustom(PreOrderSuccessPopup(this, dramaTitle, dateText, description))
            .show()
    }

    /**
     * Creates the player once and puts its texture view at index 0 of flPlayer, so it draws
     * beneath the frame's other children; every call then sets a fresh source from playUrl and
     * calls prepareIfNeeded.
     */
    private fun startPlayback() {
        if (TextUtils.isEmpty(playUrl)) return
        if (player == null) {
            val p = AliyunRenderView(this)
            p.setStateListener(object : PlayerEventListener {
                override fun onError(errorInfo: ErrorInfo) {}

                override fun onStateChanged(newState: Int) {
                    // Any state change while the page is not stopped resumes playback. Every state
                    // change hides the poster and both play icons.
                    if (!stopped) p.start3()
                    binding.ivPlay.visibility = View.GONE
                    binding.ivPoster.visibility = View.GONE
                    binding.ivPlayPause.visibility = View.GONE
                }

                override fun onInfo(i: Int, infoBean: InfoBean?) {
                    // The info's extra value is stored as duration, and the player's current
                    // position as playPosition.
                    if (infoBean != null && infoBean.getCode() === InfoCode.CurrentPosition) {
                        duration = infoBean.extraValue
                        playPosition = player?.currentPosition ?: 0L
                    }
                }

                override fun onCompletion(state: Int) {}

                override fun onSeekDone(state: Int, i: Int, isSeeking: Boolean) {
                    // The pause icon shows only while a seek is in progress.
                    binding.ivPlayPause.visibility = if (isSeeking) View.VISIBLE else View.GONE
                }

                override fun onPositionChanged(state: Int, position: Long) {
                    // Each position callback truncates the position to Int and sends it as trailer
                    // progress.
                    val params = playParams ?: return
                    progressSeconds = position.toInt()
                    DramaAnalytics.sendTrailerLiveStart(this@PreOrderDetailActivity, params, progressSeconds)
                }
            })
            // The texture view fills the frame and is centred.
            val p2 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            binding.flPlayer.addView(p.getTextureView(), 0, p2)
            player = p
        }
        val source = UrlSource()
        source.uri = playUrl
        player?.setDataSource(source)
        player?.prepareIfNeeded()
    }

    private fun reportPlayback() {
        // Nothing is reported before a player exists. Positions are ms and played duration is µs,
        // each rounded to seconds: 12,600 ms gives 13 and 5,400,000 µs gives 5.
        val p = player ?: return
        val progress = PlaybackProgress(
            playPosition = playPosition.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS).roundToLong(),
            dramaTime = duration.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS).roundToLong(),
            watchDuration = p.playedDuration.toDuration(DurationUnit.MICROSECONDS).toDouble(DurationUnit.SECONDS).roundToLong())
        DramaAnalytics.sendTrailerLiveEnd(this, playParams, progress, progressSeconds, playbackStatus())
        progressSeconds = null
    }

    /**
     * A null player yields null, which falls to "success"; only the error state maps to "fail",
     * and idle or initialized map to "video_loading".
     */
    private fun playbackStatus(): String {
        val state = player?.stateCode
        return when (state) {
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_ERROR.code -> "fail"
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_IDLE.code,
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_INITALIZED.code,
            -> "video_loading"
            else -> "success"
        }
    }

    private fun togglePlot() {
        // Toggling works only after applyPlot found more than three lines.
        if (!plotOverflows) return
        plotExpanded = !plotExpanded
        binding.tvPlot.text = if (plotExpanded) expandedPlot else collapsedPlot
    }

    private fun updateOverlayVisibility() {
        // getLocalVisibleRect returns false once the inline CTA has scrolled fully out of view,
        // and only then is the overlay copy shown.
        val isInlineVisible = binding.ctaInline.root.getLocalVisibleRect(Rect())
        binding.ctaOverlay.root.visibility = if (isInlineVisible) View.GONE else View.VISIBLE
    }

    // ---- data binding ----

    private fun bindDramaDetail(data: PreorderDramaDetailData) {
        val detail = data.dramaDetail
        // onDramaLoaded has already checked this, so the return guards direct calls; ongoing
        // drives which id onPreordered adds.
        val info = data.preorderDetailInfo ?: return
        ongoing = data.preorderDetailInfo?.preorderType == "PREORDER_TYPE_ONGOING"

        // The drama's own trailer id wins over the one in the preorder player info.
        trailerId = detail?.dramaTrailer?.id ?: data.preorderDetailInfo?.player?.dramaTrailer?.id

        // The same cover is loaded twice: full size for the poster and with 8 dp rounded corners
        // for the thumbnail.
        Glide.with(this).load(detail?.coverUrl).placeholder(R.drawable.ic_banner_default).into(binding.ivPoster)
        Glide.with(this).load(detail?.coverUrl).placeholder(R.drawable.ic_banner_default)
            .transform(RoundedCornerTransform(this, ScreenUtil.dpTopPx(8f))).into(binding.ivThumb)
        DramasUtil.fillImageTag(binding.flTag, binding.tvTag, detail, true)
        binding.tvDramaTitle.text = detail?.title ?: ""
        // Blank or null names are dropped and "#" is added unless already present, so ["Romance",
        // "#CEO", " "] becomes "#Romance #CEO".
        binding.tvTags.text =
            detail?.tags?.mapNotNull { it?.displayName?.takeIf(String::isNotBlank) }
                ?.joinToString(" ") { if (it.contains("#")) it else "#$it" } ?: ""
        binding.tvDate.text = info.dateText ?: ""
        bindDate()
        bindDescription(detail?.description ?: "")
        // Kept for the success popup shown after a preorder.
        dateText = info.dateText
        description = detail?.description

        // Trailer play — prefer preorderDetailInfo.player.videoUrl, fall back to the last played episode
        val firstEpisode = detail?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode
        val playInfo = firstEpisode?.playInfo
        // Empty strings fall through to the next option, but the last fallback, playUrl, may
        // itself be empty or null.
        playUrl = info.player?.videoUrl?.takeIf { it.isNotEmpty() }
            ?: playInfo?.encryptedPlayUrl?.takeIf { it.isNotEmpty() }
            ?: playInfo?.playUrl
        // With no usable URL the play icon stays hidden, matching startPlayback's early return.
        binding.ivPlay.visibility = if (TextUtils.isEmpty(playUrl)) View.GONE else View.VISIBLE
        playParams = TrailerPlayTrackData(
            dramaId = detail?.dramaId ?: dramaId,
            dramaName = detail?.title,
            trailerId = trailerId,
            language = detail?.languageCode,
            dramaType = detail?.dramaType,
            tags = detail?.tags)

        recommendJumpScheme = info.recommendJumpScheme
        preorderPrice = info.preorderPrice
        preorderSuccessToast = info.preorderSuccessToast
        dramaTitle = detail?.title
        preorderType = info.preorderType
        // Reloads after a purchase rebind the page, so this flag limits view and exposure tracking
        // to once per activity; button exposure needs an enabled CTA.
        if (!statsReported) {
            statsReported = true
            PreorderTracker.trackDramaDetailView(dramaId, source)
            PreorderTracker.trackMorePreorderExposure(dramaId)
            if (info.bottomCta?.ctaInfo?.enabled == true) {
                PreorderTracker.trackButtonExposure(dramaId, "preorder_drama_detail_page",
                    PreorderTracker.getTrackingLabel(info.bottomCta?.ctaInfo?.status, preorderType))
            }
        }
        bindPriceInfo(info)
        bindBottomCta(info.bottomCta, info.originalPrice, info.preorderPrice)
        bindEpisodes(detail)
        // Posted so the overlay check runs after the new content has been laid out.
        binding.scrollView.post { updateOverlayVisibility() }
    }

    private fun bindPriceInfo(info: PreorderDetailInfo) {
        // Top margin of the price rows depends on whether a date is shown
        val toSingle = if (TextUtils.isEmpty(info.dateText)) -7f else 8f
        binding.tvFreeVip.setTopMargin(toSingle)
        binding.llPriceNonVip.setTopMargin(toSingle)
        // Unknown display types hide both price rows.
        when (info.priceDisplayType) {
            "PRICE_DISPLAY_TYPE_FREE_FOR_VIP" -> {
                binding.tvFreeVip.visibility = View.VISIBLE
                binding.tvFreeVip.text = info.vipPriceText ?: ""
                applyGradient(binding.tvFreeVip)
                binding.llPriceNonVip.visibility = View.GONE
            }
            "PRICE_DISPLAY_TYPE_PRICE" -> {
                binding.tvFreeVip.visibility = View.GONE
                // With showPrice false the non-VIP price row is hidden even for the PRICE type.
                if (info.showPrice) {
                    binding.llPriceNonVip.visibility = View.VISIBLE
                    binding.tvOriginalPrice.text = info.originalPrice.toString()
                    binding.tvOriginalPrice.paintFlags =
                        binding.tvOriginalPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                    binding.tvPreorderPrice.text = info.preorderPrice.toString()
                    applyGradient(binding.tvPreorderPrice)
                    if (!TextUtils.isEmpty(info.discountLabel)) {
                        binding.tvDiscount.visibility = View.VISIBLE
                        binding.tvDiscount.text = info.discountLabel
                    } else {
                        binding.tvDiscount.visibility = View.GONE
                    }
                } else {
                    binding.llPriceNonVip.visibility = View.GONE
                }
            }
            else -> {
                binding.tvFreeVip.visibility = View.GONE
                binding.llPriceNonVip.visibility = View.GONE
            }
        }
    }

    private fun bindDate() {
        applyGradient(binding.tvDate)
    }

    private fun applyGradient(tv: TextView) {
        // A vertical yellow-to-cyan gradient spanning one text size in height, clamped beyond it;
        // it replaces any earlier shader on the paint.
        val shader = LinearGradient(0F, 0F, 0F, tv.textSize, intArrayOf(Color.YELLOW, Color.CYAN), null, Shader.TileMode.CLAMP)
        tv.paint.shader = shader
        tv.invalidate()
    }

    private fun View.setTopMargin(dp: Float) {
        // Only LinearLayout params are changed; at density 2.75, 8 dp gives 22 px and -7 dp gives
        // -19, since toInt truncates toward zero.
        val lp = layoutParams as? LinearLayout.LayoutParams ?: return
        lp.topMargin = (dp * resources.displayMetrics.density).toInt()
        layoutParams = lp
    }

    private fun bindBottomCta(cta: PreorderBottomCta?, originalPrice: Int, preorderPrice: Int) {
        // Both CTA copies receive the same data, and the CTA is stored for the click listener.
        bottomCta = cta
        bindCta(binding.ctaInline, cta, originalPrice, preorderPrice)
        bindCta(binding.ctaOverlay, cta, originalPrice, preorderPrice)
    }

    private fun bindCta(b: LayoutPreorderCtaBinding, cta: PreorderBottomCta?, originalPrice: Int, preorderPrice: Int) {
        // The title starts as the server button text and coins start hidden; the preordered state
        // then overrides the text, disables the button and hides the price row.
        val info = cta?.ctaInfo
        b.tvCtaTitle.text = info?.buttonText ?: ""
        b.llCtaCoins.visibility = View.GONE

        when {
            info?.status == "PREORDER_CTA_STATUS_PREORDERED" -> {
                b.tvCtaTitle.text = getString(R.string.preorder_cta_pre_ordered)
                b.btnCta.setBackgroundResource(R.drawable.bg_preorder_detail_cta_preordered)
                b.tvCtaTitle.setTextColor(0x80FFFFFF.toInt())
                b.btnCta.isEnabled = false
                b.llCtaSub.visibility = View.GONE
                bindNotifyText(b, cta)
            }
            else -> {
                b.tvNotify.visibility = View.GONE
                bindOriginalPrice(b, cta, originalPrice)
                when {
                    info?.enabled == true -> {
                        b.btnCta.setBackgroundResource(R.drawable.bg_preorder_detail_cta)
                        b.tvCtaTitle.setTextColor(0xFF3BFDCD.toInt())
                        b.btnCta.isEnabled = true
                        bindCoins(b, preorderPrice)
                    }
                    else -> {
                        b.btnCta.setBackgroundResource(R.drawable.bg_preorder_detail_cta_reserved)
                        b.tvCtaTitle.setTextColor(0xFFDDDDDD.toInt())
                        b.btnCta.isEnabled = false
                        bindCoins(b, preorderPrice)
                    }
                }
            }
        }
    }

    private fun bindCoins(b: LayoutPreorderCtaBinding, preorderPrice: Int) {
        // A zero or negative price hides the coin row.
        if (preorderPrice <= 0) { b.llCtaCoins.visibility = View.GONE; return }
        b.llCtaCoins.visibility = View.VISIBLE
        b.tvCtaCoins.text = preorderPrice.toString()
        b.tvCtaCoins.setTextColor(0xFFFFFF00.toInt())
    }

    private fun bindOriginalPrice(b: LayoutPreorderCtaBinding, cta: PreorderBottomCta?, originalPrice: Int) {
        // A zero or negative original price hides the whole price row, discount included.
        if (originalPrice <= 0) { b.llCtaSub.visibility = View.GONE; return }
        b.llCtaSub.visibility = View.VISIBLE
        b.tvCtaOrigPrice.text = originalPrice.toString()
        b.tvCtaOrigPrice.paintFlags = b.tvCtaOrigPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        val discount = cta?.discountLabel
        if (!TextUtils.isEmpty(discount)) {
            b.tvCtaSave.visibility = View.VISIBLE
            // The discount gets parentheses unless it already has one, so "20% off" becomes "(20%
            // off)".
            b.tvCtaSave.text = if (discount!!.contains("(")) discount else "($discount)"
        } else {
            b.tvCtaSave.visibility = View.GONE
        }
    }

    private fun bindNotifyText(b: LayoutPreorderCtaBinding, cta: PreorderBottomCta?) {
        // An empty or null belowText falls back to the default notify string.
        val text = cta?.belowText?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.preorder_notify_after_purchase)
        b.tvNotify.visibility = View.VISIBLE
        b.tvNotify.text = text
    }

    private fun bindEpisodes(drama: Dramas?) {
        // A non-ongoing drama uses -1 as its current episode index; any status other than
        // DRAMA_STATUS_NORMAL locks the grid.
        val totalEpisodes = drama?.stat?.episodesCount ?: 0
        val curEpisodeIndex = if (drama?.ongoingInfo?.isOngoing == true) (drama.ongoingInfo?.ongoingEpisodeIndex ?: -1) else -1
        val unlockedIndexes = drama?.loginUserInteraction?.unlockedEpisodeIndexes
        val locked = drama?.status != "DRAMA_STATUS_NORMAL"
        episodeAdapter.isLocked = locked
        // Unlocked grids use the ongoing toast as it is, even if null; locked grids replace an
        // empty or null one with the coming-soon string.
        toastText = if (!locked) drama?.ongoingInfo?.ongoingClickToast
            else drama?.ongoingInfo?.ongoingClickToast?.takeIf { it.isNotEmpty() } ?: getString(R.string.preorder_episode_coming_soon_toast)
        currentDramaId = drama?.dramaId ?: dramaId

        val list = DramasUtil.createLockVideoList(emptyList(), -1, totalEpisodes, curEpisodeIndex, unlockedIndexes)
        // Splits the episodes into groups of pageSize, which become the range tabs.
        episodeGroups = list.groupByCount(pageSize)
        binding.tvEpisodesTitle.text = getString(R.string.preorder_episodes, totalEpisodes)
        renderEpisodeRanges()
    }

    /**
     * Each group becomes a label from index × 20 + 1 to start + size - 1, so groups of 20, 20 and
     * 5 give "1-20", "21-40" and "41-45"; the first range is selected.
     */
    private fun renderEpisodeRanges() {
        binding.llRanges.removeAllViews()
        episodeGroups.forEachIndexed { index, _ ->
            val s = index * pageSize + 1
            val e = s + episodeGroups[index].size - 1
            val tv = TextView(this).apply {
                text = "$s-$e"
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(ScreenUtil.dpTopPx(this@PreOrderDetailActivity, 8f).toInt(), 0,
                    ScreenUtil.dpTopPx(this@PreOrderDetailActivity, 8f).toInt(), 0)
                setOnClickListener { selectRange(index) }
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            binding.llRanges.addView(tv)
        }
        if (episodeGroups.isNotEmpty()) selectRange(0)
    }

    private fun selectRange(index: Int) {
        // Casts every child to TextView, which holds because renderEpisodeRanges adds only
        // TextViews.
        for (i in 0 until binding.llRanges.childCount) {
            val tv = binding.llRanges.getChildAt(i) as TextView
            if (i == index) { tv.setTextColor(0xFFFFFFFF.toInt()); tv.paint.isFakeBoldText = true }
            else { tv.setTextColor(0xFF8E8E93.toInt()); tv.paint.isFakeBoldText = false }
        }
        // An index outside the groups feeds an empty list to the adapter.
        episodeAdapter.setData(episodeGroups.getOrNull(index) ?: emptyList())
    }

    private fun bindDescription(desc: String) {
        // Resets the collapse state and shows the full text without a line limit, so the post
        // below can measure the real line count.
        plotExpanded = false; plotOverflows = false
        collapsedPlot = null; expandedPlot = null
        binding.tvPlot.apply {
            maxLines = Int.MAX_VALUE; ellipsize = null; text = desc
            if (desc.isEmpty()) return
            post { applyPlot(desc) }
        }
    }

    private fun applyPlot(desc: String) {
        val tv = binding.tvPlot
        // Without a layout, or with three lines or fewer, the full text stays and togglePlot
        // remains a no-op.
        val layout = tv.layout ?: return
        if (layout.lineCount <= maxPlotLines) return
        plotOverflows = true
        val lessSuffix = " " + getString(R.string.preorder_less)
        expandedPlot = colorTail(desc + lessSuffix, lessSuffix.length)
        val moreLabel = getString(R.string.preorder_more)
        val moreSuffix = "..." + moreLabel
        val end = layout.getLineEnd(maxPlotLines - 1)
        // The cut leaves room for the suffix and one extra character; a third line ending at 150
        // with a 4-character more label gives 150 - 8 = 142, never below 0.
        val cut = (end - (moreSuffix.length + 1)).coerceAtLeast(0)
        // Only the more label is coloured, not the dots before it.
        collapsedPlot = colorTail(desc.substring(0, cut).trim() + moreSuffix, moreLabel.length)
        tv.text = collapsedPlot
    }

    private fun colorTail(full: CharSequence, tailLen: Int): CharSequence {
        // Colours the last tailLen characters; tailLen must not exceed the text length.
        val span = SpannableString(full)
        span.setSpan(ForegroundColorSpan(highlightColor), span.length - tailLen, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    // ---- state ----
    private val episodeAdapter = PreOrderEpisodeAdapter()
    /**
     * Episodes per range tab.
     */
    private val pageSize = 20
    private var episodeGroups: List<List<LockVideoEntity>> = emptyList()
    /**
     * Line limit for the collapsed plot.
     */
    private val maxPlotLines = 3
    private val highlightColor = 0xFF999999.toInt()
    /**
     * trailerId and ongoing together decide which id is added to my list after a preorder.
     */
    private var trailerId: String? = null
    private var ongoing = false
    /**
     * Set by the first bind so detail and exposure tracking are not repeated.
     */
    private var statsReported = false
    private var plotExpanded = false
    private var collapsedPlot: CharSequence? = null
    private var expandedPlot: CharSequence? = null
    private var plotOverflows = false
    private var recommendJumpScheme: String? = null
    /**
     * Toast text for locked episode taps, chosen in bindEpisodes.
     */
    private var toastText: String? = null
}
