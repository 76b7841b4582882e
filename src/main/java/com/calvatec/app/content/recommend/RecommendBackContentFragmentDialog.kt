/*
 * Shows a recommendation overlay of short dramas over the activity's content view: a swipeable
 * ViewPager2 carousel of cards with a blurred backdrop, a category jump tag and exit, watch and
 * community buttons. Arguments carry a JSON array of dramas, a start page, a loop flag and a mode;
 * onCreate parses them and onViewCreated hands them to the card adapter. Every page selection runs
 * the same chain: move the one shared card player onto that page, report exposure once per drama,
 * reload the backdrop and title, and toggle mask and glow layers. Closing goes through
 * dismissDialog, which fires the dismiss callback at most once; onDestroyView tears down
 * listeners, player, animation and any pending dismiss.
 */
package com.calvatec.app.content.recommend

import analytics.EventTracker2
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.BlurUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.RecommendDramaInfo
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.DialogRecommendBackBinding
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.shortvideo.ShortVideoPlayActivity
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.URLHandler
import com.calvatec.app.util.ViewExposureEventUtil
import app.ui.FeatureFlags
import app.community.CommunityEventTracker
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.abs
import org.json.JSONObject
import app.player.PlayNextTracker
import app.player.PreloadController
import toast.ToastUtil

/**
 * 播放页返回或首页弹出的短剧推荐弹窗，使用 ViewPager2 展示卡片。
 */
class RecommendBackContentFragmentDialog : Fragment(), IPageInfo {

    /**
     * Keys shared by newInstance and onCreate; a key renamed in one place only makes onCreate fall
     * back to its defaults.
     */
    companion object {
        private const val ARG_RECOMMEND_DATA = "recommendData"
        private const val ARG_INIT_POSITION = "initPosition"
        private const val ARG_CYCLE_ENABLED = "cycleEnabled"
        private const val ARG_MODE = "mode"

        /**
         * recommendData must be a JSON array of RecommendDramaInfo; a null or malformed string
         * leaves the dialog with an empty list. Tracking names test mode == "back", while buttons,
         * play source and from source test mode == "home".
         */
        fun newInstance(
            recommendData: String?,
            initPosition: Int,
            cycleEnabled: Boolean,
            mode: String
        ): RecommendBackContentFragmentDialog {
            return RecommendBackContentFragmentDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_RECOMMEND_DATA, recommendData)
                    putInt(ARG_INIT_POSITION, initPosition)
                    putBoolean(ARG_CYCLE_ENABLED, cycleEnabled)
                    putString(ARG_MODE, mode)
                }
            }
        }
    }

    /**
     * Set in onCreateView and reused if the view is created again; requireBinding throws until
     * then.
     */
    private var binding: DialogRecommendBackBinding? = null

    /**
     * Parsed once in onCreate, then handed to the adapter in onViewCreated.
     */
    private var dramas: List<RecommendDramaInfo> = emptyList()
    private var initialPosition = 0
    private var cycleEnabled = false
    private var mode = "back"
    private var dismissCallback: (() -> Unit)? = null

    // 卡片 Adapter
    private val cardAdapter by lazy { RecommendBackCardAdapter(this) }
    /**
     * One player moved between cards by bindPlayerToPage; created in onViewCreated and released in
     * onDestroyView.
     */
    private var playerHolder: RecommendBackCardPlayerHolder? = null
    /**
     * At most one listener at a time, waiting for the selected page's holder to attach.
     */
    private var attachListener: RecyclerView.OnChildAttachStateChangeListener? = null

    // 曝光跟踪
    private val exposedDramaIds = mutableSetOf<String>()

    // 各视频的回调计数
    private val playCounts = mutableMapOf<String, Int>()

    private val sessionVideoIds = mutableSetOf<String>()

    // 预加载去重
    private val preloadedUrls = mutableSetOf<String>()

    // 模糊背景去重：当前背景对应的短剧 ID
    private var currentDramaId: String? = null

    // 移动摇动动画
    private var categoryAnimator: ObjectAnimator? = null

    /**
     * Guards notifyDismissed, which both dismissDialog and onDestroyView call, so the callback
     * runs once.
     */
    private var dismissed = false

    /**
     * Keeps the community exposure event to one per fragment instance.
     */
    private var communityExposed = false

    /**
     * Non-null while a delayed dismiss is queued; isDismissPending reads it and the watch button
     * ignores taps meanwhile.
     */
    private var delayedDismiss: Runnable? = null
    private val dismissDelayMillis = 1500L

    /**
     * In loop mode the start page is dramas.size * 100, so the id is read from dramas[0] rather
     * than initialPosition; a missing drama or id is sent as "0". Content type is "video" when any
     * drama has a video URL, not only the first.
     */
    private fun reportVideoExposure() {
        val initialDramaId = if (cycleEnabled && dramas.size > 2) {
            dramas.getOrNull(0)?.dramaId ?: "0"
        } else {
            dramas.getOrNull(initialPosition)?.dramaId ?: "0"
        }
        // 判断视频内容类型：有视频 URL 则为 video，否则为 cover
        val contentType = if (dramas.any { !it.dramaVideoUrl.isNullOrEmpty() }) "video" else "cover"
        EventTracker2.getTracker().track("video_exposure", JSONObject().apply {
            put("video_exposure_scene", if (mode == "back") "player_back" else "homepage_pop")
            put("drama_id", initialDramaId)
            put("content_type", contentType)
        })
    }

    // 当前展示的页码
    private var currentPosition = 0
    /**
     * Set true only in SCROLL_STATE_IDLE; select_page returns it to show whether the pager has
     * settled.
     */
    private var pageIdle = true

    /**
     * Runs after every selection; the player is bound first so playback moves before the tracking
     * and UI updates.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            pageIdle = state == ViewPager2.SCROLL_STATE_IDLE
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
            bindPlayerToPage(position)
            sendExposureEvent(position)
            // 绑定模糊背景
            val drama = cardAdapter.getItem(position)
            bindBlurBackground(drama)
            // 更新文本
            bindTitleAndCategory(position)
            // 更新卡片可见性状态
            updateItemVisibility(position)
        }
    }

    /**
     * Throws if called before onCreateView.
     */
    private fun requireBinding(): DialogRecommendBackBinding = binding!!

    /**
     * Pages span the full width (padding is zeroed), so a neighbour would sit one screen width
     * away; the shift pulls it in so exactly peekGap separates its scaled edge from the centre
     * card. Example at 1080 px and density 3: card 603, gap 30, scaled half 279, so translationX =
     * 1080 − (301.5 + 30 + 279) = 469.5 px.
     */
    private fun setupPageTransformer() {
        val scaleRatio = 0.92537314f                // 两侧卡片的缩放比例
        val screenWidth = ScreenUtils.getScreenWidth()
        val cardWidth = ScreenUtil.dpTopPx(201f)    // 卡片视觉宽度
        val peekGap = ScreenUtil.dpTopPx(10f)       // 间距

        // 相邻页的平移量：屏幕宽度 - (卡片一半 + 间距 + 缩小后的卡片一半)
        val translationX = screenWidth - (cardWidth / 2f + peekGap + cardWidth * scaleRatio / 2f)

        // 应用变换
        requireBinding().viewPager.setPageTransformer { page, position ->
            // 强制设置偏移，这会取代 ViewPager2 基于 padding 的默认对齐逻辑
            page.translationX = -translationX * position

            // 层叠感设置
            val offset = kotlin.math.min(1f, abs(position))
            // offset 0 gives scale 1 and offset 1 gives scaleRatio; offset is capped at 1, so
            // pages further out do not shrink more.
            val scale = 1f - (1f - scaleRatio) * offset

            // Negative translationZ draws the centre card above its neighbours, and alpha drops to
            // 0.5 only once a page is a full position or more away.
            page.scaleX = scale
            page.scaleY = scale
            page.translationZ = -offset
            page.alpha = if (offset >= 1f) 0.5f else 1f
        }
    }

    // 仅 debug 包弹出提示
    private fun logDebug(msg: String) {
        // The toast shows only in debug builds; release builds stay silent.
        if (AppUtils.isDebug()) {
            ToastUtil.show(msg)
        }
    }


    /**
     * 启动移动摇动动画
     */
    private fun startCategoryAnimation() {
        // A running animator is left alone, so repeated page selections do not restart the shake.
        if (categoryAnimator != null && categoryAnimator?.isRunning == true) return
        val container = binding?.tvCategory ?: return
        // Posted to run after the current layout pass; by then the view may be gone, hence the
        // binding and attach checks.
        container.post {
            if (binding == null || !container.isAttachedToWindow) return@post
            // Shakes 0 → 6 dp → 0 every 1.5 s with no end until stopCategoryAnimation cancels it.
            val translateX = PropertyValuesHolder.ofFloat(
                "translationX", 0f, ScreenUtil.dpTopPx(6f), 0f
            )
            val animator = ObjectAnimator.ofPropertyValuesHolder(container, translateX).apply {
                duration = 1500
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
            }
            animator.start()
            categoryAnimator = animator
        }
    }

    /**
     * Resets translationX so a cancelled shake does not leave the label offset.
     */
    private fun stopCategoryAnimation() {
        categoryAnimator?.cancel()
        categoryAnimator = null
        binding?.tvCategory?.translationX = 0f
    }

    /**
     * runCatching turns malformed JSON into an empty list, and a null string parses to null, which
     * also becomes empty; a missing start position reads as 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            dramas = runCatching {
                Gson().fromJson(
                    args.getString(ARG_RECOMMEND_DATA),
                    Array<RecommendDramaInfo>::class.java
                )?.toList() ?: emptyList()
            }.getOrDefault(emptyList())
            initialPosition = args.getInt(ARG_INIT_POSITION)
            cycleEnabled = args.getBoolean(ARG_CYCLE_ENABLED, false)
            mode = args.getString(ARG_MODE, "back") ?: "back"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses the existing binding when the view is created again instead of inflating a new
        // one.
        binding = binding ?: DialogRecommendBackBinding.inflate(inflater, container, false)
        val dialogBinding = requireBinding()
        return dialogBinding.root
    }

    /**
     * 绑定背景模糊：同一短剧不重复加载，图片加载完成后异步模糊
     */
    private fun bindBlurBackground(drama: RecommendDramaInfo?) {
        drama ?: return
        val targetDramaId = drama.dramaId

        // The id is recorded before the image URL is checked, so a drama without an image still
        // becomes current and late blur results for the previous drama are dropped. A null id
        // never takes this early return.
        if (targetDramaId != null && targetDramaId == currentDramaId) return
        currentDramaId = targetDramaId
        val imageUrl = drama.dramaImageUrl ?: return

        // Glide.with(this) needs an attached fragment. The image is decoded at 80 px and
        // center-cropped, which keeps the blur input small.
        if (!isAdded) return

        // Glide 加载缩略图后做模糊
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .apply(RequestOptions().centerCrop().override(80))
            .into(BlurBackgroundTarget(imageUrl, this, targetDramaId))
    }

    /**
     * Glide 加载 Bitmap 后异步模糊，回调时只处理仍为当前短剧的结果
     */
    private class BlurBackgroundTarget(
        private val imageUrl: String,
        private val dialog: com.calvatec.app.content.recommend.RecommendBackContentFragmentDialog,
        private val dramaId: String?
    ) : CustomTarget<Bitmap>() {
        /**
         * Blurs with radius 25 on the app context and applies the result only if the dialog still
         * shows the drama this load was started for and still has a binding.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val appContext = AppUtils.getAppContext()
            BlurUtil.blurBitmapAsync(
                appContext,
                resource,
                25f,
                imageUrl
            ) { blurred ->
                if (blurred != null && dialog.currentDramaId == dramaId) {
                    dialog.binding?.ivBlurBg?.setImageBitmap(blurred)
                }
            }
        }

        /**
         * Nothing to reset here; the backdrop keeps its last blurred image.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Each call rebinds the click listener, so it always captures the drama of the given position.
     */
    private fun bindTitleAndCategory(position: Int) {
        val drama = cardAdapter.getItem(position) ?: return

        binding?.apply {
            val dramaTitle = drama.dramaTitle

            tvDramaName.text = dramaTitle ?: ""

            // 分类标签
            val categoryTag = drama.jumpTag?.displayName
            // The tag row shows only when jumpTag has a non-empty displayName; otherwise it is
            // hidden, its click cleared and the shake stopped.
            if (!categoryTag.isNullOrEmpty()) {
                tvCategory.visibility = View.VISIBLE

                // 分类标签文案
                val str_recommend_back_more_category = getString(R.string.recommend_back_more_category_format)
                tvCategoryText.text = String.format(str_recommend_back_more_category, categoryTag)

                // Posts the home tab jump before the category selection, then closes the dialog.
                tvCategory.setOnClickListener {
                    stopCategoryAnimation()
                    sendCategoryClick(drama)
                    LiveEventBus.get("HOME_JUMPTAB", String::class.java).post("home")
                    LiveEventBus.get("HOME_TAB_SELECT_CATEGORY", String::class.java).post(categoryTag)
                    dismissDialog()
                }
                startCategoryAnimation()
            } else {
                tvCategory.visibility = View.GONE
                tvCategory.setOnClickListener(null)
                stopCategoryAnimation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Counts progress callbacks per video id into playCounts; the position argument is
        // ignored.
        playerHolder = RecommendBackCardPlayerHolder(view.context).also {
            it.onProgress = { vid, _ ->
                playCounts[vid] = (playCounts[vid] ?: 0) + 1
            }
        }
        // 绑定 ViewPager2
        val pager = requireBinding().viewPager
        cardAdapter.apply {
            // Looping needs more than two dramas, the same test used for the start page and
            // reportVideoExposure.
            setLoopEnabled(cycleEnabled && dramas.size > 2)
            setData(dramas)
            setMode(this@RecommendBackContentFragmentDialog.mode)
        }
        pager.adapter = cardAdapter
        // Keeps neighbour pages laid out so the side cards render and their holders exist when a
        // page is selected.
        pager.offscreenPageLimit = 3
        requireBinding().viewPager.setPadding(0, 0, 0, 0)

        // 关键：必须获取 RecyclerView 并设置 clipChildren = false 否则部分卡片会被裁剪
        val recyclerView = pager.getChildAt(0) as? RecyclerView
        recyclerView?.apply {
            clipChildren = false
            clipToPadding = false // 确保不裁剪内边距空白
        }

        // A single card gets a fixed 201 dp pager width and no transformer, so it sits centred
        // instead of filling the screen.
        if (dramas.size == 1) {
            // 单卡片时：固定宽度为卡片视觉宽度 (201dp)，且不设 Transformer。这样它就只占中间，不会占满宽度
            requireBinding().viewPager.apply {
                layoutParams.width = ScreenUtil.dpTopPx(201f).toInt()
            }
        } else {
            // 多卡片时：应用高级变换
            setupPageTransformer()
        }

        // 无限轮播时从数据量的 100 倍处开始
        val targetPosition = if (cycleEnabled && dramas.size > 2) dramas.size * 100 else initialPosition
        // With 5 dramas in loop mode the pager starts at 500, leaving room to swipe both ways;
        // with 2 or fewer it starts at initialPosition.
        currentPosition = targetPosition
        // The jump happens before the callback is registered, so it does not fire onPageSelected;
        // the posted block below does the first bind instead.
        pager.setCurrentItem(targetPosition, false)
        pager.registerOnPageChangeCallback(pageChangeCallback)

        // Pads the content above the navigation bar; CONSUMED stops children from applying the
        // insets again.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().flLayoutContent) { layoutView, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            layoutView.setPadding(0, 0, 0, navInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.requestApplyInsets(requireBinding().flLayoutContent)

        val rlContentLayout = requireBinding().rlContentLayout
        // Sizes the blur backdrop to the content height once, just before the first draw, when the
        // height is known.
        OneShotPreDrawListener.add(rlContentLayout, Runnable {
            val contentHeight = rlContentLayout.height
            if (contentHeight > 0) {
                requireBinding().ivBlurBg.layoutParams.height = contentHeight
                requireBinding().ivBlurBg.requestLayout()
            }
        })

        // Posted so the pager's children exist; reads currentItem back in case the pager adjusted
        // the requested item.
        pager.post {
            val pos = pager.currentItem
            currentPosition = pos
            bindPlayerToPage(pos)
            sendExposureEvent(pos)
            bindBlurBackground(cardAdapter.getItem(pos))
            bindTitleAndCategory(pos)
        }

        // 社区入口：退出/关闭按钮 + 开关控制
        updateCommunityEntry()

        // 退出按钮
        requireBinding().btnExit.setOnClickListener {
            // Exit and close send the same event and both dismiss.
            sendButtonClick(getExitSceneName(), getCurrentDramaId())
            dismissDialog()
        }
        requireBinding().ivClose.setOnClickListener {
            sendButtonClick(getExitSceneName(), getCurrentDramaId())
            dismissDialog()
        }

        // 观看按钮
        requireBinding().btnWatch.setOnClickListener {
            // Ignored while a delayed dismiss is pending, so a second tap cannot open the drama
            // again.
            if (isDismissPending()) {
                return@setOnClickListener
            }
            // The extra "from" repeats the value sendButtonClick already puts, so the payload is
            // unchanged.
            val drama = cardAdapter.getItem(currentPosition) ?: return@setOnClickListener
            val scheme = drama.jumpScheme ?: return@setOnClickListener
            sendButtonClick(
                currentPlaySource(),
                drama.dramaId,
                org.json.JSONObject().apply {
                    put("from", getFromSource())
                }
            )
            openScheme(scheme)
        }

        // 返回键：上报退出并关闭弹窗
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Registered with viewLifecycleOwner, so the callback goes away with the view.
                override fun handleOnBackPressed() {
                    sendButtonClick(getExitSceneName(), getCurrentDramaId())
                    dismissDialog()
                }
            }
        )

        // Sent once per view creation, unlike the per-page events from sendExposureEvent.
        reportVideoExposure()
    }

    /**
     * 绑定当前页面的 PlayerView 到播放器，并预加载后续卡片的视频
     */
    private fun bindPlayerToPage(position: Int) {
        val pager = binding?.viewPager ?: return
        val recyclerView = pager.getChildAt(0) as? RecyclerView ?: run {
            // The RecyclerView may not exist yet; retries on the next main-thread loop.
            pager.post { bindPlayerToPage(position) }
            return
        }
        val drama = cardAdapter.getItem(position) ?: return

        // Drops the listener from an earlier selection so an older page cannot grab the player
        // after a newer one is chosen.
        attachListener?.let { recyclerView.removeOnChildAttachStateChangeListener(it) }
        attachListener = null

        // A holder already bound to the page plays at once.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                as? RecommendBackCardAdapter.CardViewHolder

        if (viewHolder != null) {
            playerHolder?.play(viewHolder.videoContainer, drama.dramaVideoUrl, drama.dramaId)
            preloadNextVideo(position)
            return
        }

        // Otherwise waits for that adapter position to attach; the listener removes itself on the
        // first match.
        val listener = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val pos = recyclerView.getChildAdapterPosition(view)
                if (pos != position) return
                val holder = recyclerView.findContainingViewHolder(view)
                        as? RecommendBackCardAdapter.CardViewHolder ?: return
                recyclerView.removeOnChildAttachStateChangeListener(this)
                // Compared by identity so a newer listener set after this one is not cleared.
                if (attachListener === this) attachListener = null
                playerHolder?.play(holder.videoContainer, drama.dramaVideoUrl, drama.dramaId)
                preloadNextVideo(position)
            }
            override fun onChildViewDetachedFromWindow(view: View) {}
        }

        attachListener = listener
        recyclerView.addOnChildAttachStateChangeListener(listener)
    }

    /**
     * 发送视频曝光事件（去重：同一部短剧只上报一次）
     */
    private fun sendExposureEvent(position: Int) {
        val drama = cardAdapter.getItem(position) ?: return
        val dramaId = drama.dramaId ?: return
        // Set.add returns false for a repeat, so each drama id is reported once per fragment;
        // dramas without an id are never reported.
        if (!exposedDramaIds.add(dramaId)) return
        // 判断视频内容类型：有视频 URL 则为 video，否则为 cover
        val contentType = if (!drama.dramaVideoUrl.isNullOrEmpty()) "video" else "cover"
        // 判断当前页面是否有类目跳转
        val hasCategoryJump = !drama.jumpTag?.displayName.isNullOrEmpty()

        // 视频曝光上报
        ViewExposureEventUtil.sendExposureNoView(
            "short_drama_list_exposure",
            JSONObject().apply {
                put("drama_id", dramaId)
                put("exposure_position", if (mode == "back") "player_back" else "homepage_pop")
                put("content_type", contentType)
                put("has_category_jump", hasCategoryJump)
            }
        )
    }

    /**
     * 选中卡片显示选中层，其余卡片显示遮罩
     */
    private fun updateItemVisibility(selected: Int) {
        // Only attached children are updated; cards bound later get whatever state the adapter
        // gives them.
        val recyclerView = binding?.viewPager?.getChildAt(0) as? RecyclerView ?: return
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val adapterPosition = recyclerView.getChildAdapterPosition(child)
            val holder = recyclerView.findContainingViewHolder(child)
                    as? RecommendBackCardAdapter.CardViewHolder ?: continue
            holder.maskView.visibility = if (adapterPosition == selected) View.GONE else View.VISIBLE
            holder.glowView.visibility = if (adapterPosition == selected) View.VISIBLE else View.GONE
        }
    }

    /**
     * 预加载后面第一个带视频的卡片
     */
    private fun preloadNextVideo(position: Int) {
        // Scans forward at most dramas.size − 1 pages and stops at the first card with a video,
        // even if that URL was already preloaded. Example: 4 dramas, no loop, position 2 checks
        // only 3. With looping from 400 it checks 401 to 403.
        if (dramas.size <= 1) return
        for (offset in 1 until dramas.size) {
            val targetPosition = position + offset
            if (!cycleEnabled && targetPosition >= dramas.size) return
            val url = cardAdapter.getItem(targetPosition)?.dramaVideoUrl
            if (!url.isNullOrEmpty()) {
                if (preloadedUrls.add(url)) PreloadController.preloadUrl(url)
                return
            }
        }
    }

    /**
     * 发送按钮点击事件
     */
    private fun sendButtonClick(buttonName: String, dramaId: String?, extra: org.json.JSONObject? = null) {
        // Extra keys are copied last and overwrite same-named fields.
        val obj = org.json.JSONObject().apply {
            put("button_name", buttonName)
            put("drama_id", dramaId ?: "")
            put("from", getFromSource())
            extra?.keys()?.forEach { put(it, extra.get(it)) }
        }
        ClickEventUtil.sendClickEvent("button_click", obj)
    }

    /**
     * button_name stays "player_back_category" in home mode as well.
     */
    private fun sendCategoryClick(drama: RecommendDramaInfo) {
        val obj = org.json.JSONObject().apply {
            put("button_name", "player_back_category")
            put("drama_id", drama.dramaId ?: "")
            put("category_name", drama.jumpTag?.displayName ?: "")
            put("category_source", drama.jumpTag?.categorySource ?: "")
            put("from", getFromSource())
        }
        ClickEventUtil.sendClickEvent("button_click", obj)
    }

    /**
     * The callback fires before removal, so it runs even when a saved state blocks the
     * transaction.
     */
    private fun dismissDialog() {
        notifyDismissed()
        val fm = if (isAdded) parentFragmentManager else null
        if (fm != null && !fm.isStateSaved) {
            fm.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        // Inside ShortVideoPlayActivity, closing the overlay also finishes the activity.
        if (activity is ShortVideoPlayActivity) {
            requireActivity().finish()
        }
    }

    /**
     * 更新退出/关闭按钮及社区入口
     */
    private fun updateCommunityEntry() {
        // Home mode shows only the close icon; back mode shows the exit button and its spacer.
        val b = binding ?: return
        val isHome = mode == "home"
        b.btnExit.visibility = if (isHome) View.GONE else View.VISIBLE
        b.btnBarSpacer.visibility = if (isHome) View.GONE else View.VISIBLE
        b.ivClose.visibility = if (isHome) View.VISIBLE else View.GONE
        val enabled = FeatureFlags.isCommunityEnabled()
        b.layoutCommunityEntry.visibility = if (enabled) View.VISIBLE else View.GONE
        if (!enabled) {
            b.layoutCommunityEntry.setOnClickListener(null)
            return
        }

        val count = "12k" // 当前固定文案
        b.tvCommunityFans.text = b.tvCommunityFans.context.getString(
            R.string.community_guide_exit_title, count
        )
        // Exposure is sent on the first enabled call only.
        if (!communityExposed) {
            communityExposed = true
            CommunityEventTracker.trackGuideTriggerExposure(
                "trigger_video_exposure_client",
                getCurrentDramaId(),
                null
            )
        }
        // Sets the entry source before tracking the click, switches home to the community tab,
        // then closes.
        b.layoutCommunityEntry.setOnClickListener {
            CommunityEventTracker.setEntrySource(
                "trigger_video_exposure_client",
                "trigger_video_exposure_client"
            )
            CommunityEventTracker.trackGuideTriggerClick(
                "trigger_video_exposure_client",
                "exit_card"
            )
            LiveEventBus.get("HOME_JUMPTAB", String::class.java).post("community")
            dismissDialog()
        }
    }

    /**
     * Resolves through the adapter, so in loop mode the large position still maps to a drama.
     */
    private fun getCurrentDramaId(): String? {
        return cardAdapter.getItem(currentPosition)?.dramaId
    }

    /**
     * Tracker hooks run before super in each lifecycle override so page tracking sees the change
     * first.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    /**
     * Playback follows the fragment: resumed in onResume, paused in onPause.
     */
    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
        playerHolder?.resume()
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
        playerHolder?.pause()
    }

    /**
     * Tears down listeners and the player before clearing state, then cancels any pending dismiss;
     * notifyDismissed here does nothing if dismissDialog already ran.
     */
    override fun onDestroyView() {
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        val rv = binding?.viewPager?.getChildAt(0) as? RecyclerView
        attachListener?.let { rv?.removeOnChildAttachStateChangeListener(it) }
        attachListener = null
        playerHolder?.release()
        playerHolder = null
        preloadedUrls.clear()
        playCounts.clear()
        sessionVideoIds.clear()

        // Cleared through the application context, which is still usable while the view is torn
        // down.
        binding?.let { b ->
            context?.applicationContext?.let { ctx ->
                Glide.with(ctx).clear(b.ivBlurBg)
            }
        }

        stopCategoryAnimation()
        delayedDismiss?.let { MainThreadExecutor.removeRunnable(it) }
        delayedDismiss = null

        notifyDismissed()
        super.onDestroyView()
    }

    /**
     * Back mode reports the drama play page; any other mode reports home.
     */
    override fun getPageName(): String =
        if (mode == "back") PageDictionary.DRAMA_PLAY.value else PageDictionary.HOME.value

    override fun getWidgetName(): String =
        if (mode == "back") WidgetDictionary.DRAMA_PLAY_BACK_RECOMMEND.value else WidgetDictionary.HOME_POPUP.value

    /**
     * Returns true only when already on the position and settled; otherwise it starts a smooth
     * scroll and returns false, so callers can call again until it settles.
     */
    fun select_page(position: Int): Boolean {
        if (position == currentPosition) return pageIdle
        binding?.viewPager?.setCurrentItem(position, true)
        return false
    }

    /**
     * Adds the fragment over android.R.id.content; nothing happens after state is saved (debug
     * toast only) or when the tag is already present.
     */
    fun show(fragmentManager: FragmentManager, tag: String) {
        if (fragmentManager.isStateSaved) {
            logDebug("dialog fragment show when fragmentManager isStateSaved")
            return
        }
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        fragmentManager.beginTransaction()
            .add(android.R.id.content, this, tag)
            .commitAllowingStateLoss()
    }

    /**
     * Tracking globals are set before the scheme opens; the suffix starts with "&", so it is
     * joined as an extra query parameter.
     */
    fun openScheme(scheme: String, pausePlayback: Boolean = false) {
        if (pausePlayback) playerHolder?.pause()
        PlayNextTracker.fromSource = (
            if (mode == "back") "recommend_playerback_click" else "recommed_homepage_pop_click"
        )
        PlayStateUpload.setEventSource(
            PlayStateUpload.PlayEventSource.RECOMMEND
        )
        URLHandler.openAppActivity(
            Uri.parse("$scheme&from=recommendContent")
        )
        PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_CONTENT_RECOMMEND"
        (activity as? ShortVideoPlayActivity)?.onFragmentReady()
        // Dismissal follows every open, whether immediate or delayed.
        scheduleDismiss()
    }

    /**
     * In HomeActivity it dismisses at once and swallows exceptions. Elsewhere one runnable is
     * queued for 1500 ms and re-checks that the fragment and activity are alive; an
     * IllegalStateException is only logged.
     */
    private fun scheduleDismiss() {
        if (activity is HomeActivity) {
            try { dismissDialog() } catch (_: Exception) {}
            return
        }
        if (delayedDismiss != null) return
        delayedDismiss = Runnable {
            delayedDismiss = null
            if (!isAdded || activity == null || activity?.isFinishing == true || activity?.isDestroyed == true) return@Runnable
            try { dismissDialog() } catch (e: IllegalStateException) {
                LogUtils.w("RecommendBackDialog", "delayed dismiss failed: ${e.message}")
            }
        }
        MainThreadExecutor.runOnMainThreadDelayed(delayedDismiss!!, dismissDelayMillis)
    }

    /**
     * Play source, from source and exit name use "home" for home mode and the back values for
     * every other mode.
     */
    private fun currentPlaySource(): String {
        return if (mode == "home") "player_home_play" else "player_back_play"
    }

    private fun getFromSource(): String {
        return if (mode == "home") "home_recommend" else "episode_return"
    }

    private fun getExitSceneName(): String = if (mode == "home") "player_home_exit" else "player_back_exit"

    /**
     * In loop mode this is the large pager position, not an index into dramas.
     */
    fun getCurrentPosition(): Int = currentPosition

    /**
     * Runs the callback once; calls after dismissal do nothing.
     */
    private fun notifyDismissed() {
        if (!dismissed) {
            dismissed = true
            dismissCallback?.invoke()
        }
    }
    fun isDismissPending() = delayedDismiss != null

    /**
     * Returns this for chaining; a callback set after dismissal never runs.
     */
    fun setDismissCallback(callback: (() -> Unit)?) = apply { dismissCallback = callback }
}
