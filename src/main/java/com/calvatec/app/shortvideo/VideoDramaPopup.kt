/*
 * Shows a bottom popup that lists a drama's episodes in pages of 20 inside a ViewPager2, with a
 * horizontal row of range tabs above the pages and an unlock-all button below them. onShow fills
 * the title and current text, sets up the unlock area, builds both adapters and reports the panel
 * exposure. updateData later replaces childList and extra and repeats those steps; while the
 * binding is not yet created, it retries after a delay. The tabs and pages stay in step through
 * selectPage and a page-change callback. Taps on episodes call onJumpToDrama, and taps on
 * unlock-all call onUnLockAll with the current scene.
 */
package com.calvatec.app.shortvideo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.ScreenUtil
import com.calvatec.app.R
import com.calvatec.app.databinding.PopupDramaVideoBinding
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.GridDividerDecoration
import com.galrabex.androidktx.core.bindData
import com.galrabex.androidktx.core.click
import com.galrabex.androidktx.core.color
import com.galrabex.androidktx.core.divider
import com.galrabex.androidktx.core.gone
import com.galrabex.androidktx.core.groupByCount
import com.galrabex.androidktx.core.horizontal
import com.galrabex.androidktx.core.vertical
import com.galrabex.androidktx.core.visible
import com.galrabex.androidktx.widget.ShapeRelativeLayout

import org.json.JSONObject

import toast.ToastUtil
import analytics.EventTracker2

/**
 * 短剧列表弹窗（底部弹出）
 *
 */
class VideoDramaPopup(
    context: Context,
    val title: String,
    val toastMsg: String,
    val position: Int,
    val current: String,
    var childList: List<LockVideoEntity>?,
    // 额外信息（解锁价格与权益信息）
    var extra: VideoExtra?,
    val onJumpToDrama: (drama: LockVideoEntity) -> Unit,
    val onUnLockAll: (scene: String) -> Unit
):BottomPopupView(context) {

    /**
     * 一组的数量
     */
    private val groupSize = 20

    /**
     * 重试次数
     */
    private var retryCount = 2



    /**
     * Created in onCreate from popupImplView; updateData and playPulseAnimations check
     * isInitialized before they use it.
     */
    private lateinit var binding: PopupDramaVideoBinding

    /**
     * 解锁全部按钮动画
     */
    private var unlockAllAnimator: AnimatorSet? = null

    /**
     * 分页选中监听器
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * 弹窗曝光事件是否已上报
     */
    private var panelReported = false

    /**
     * 上报播放器短剧列表弹窗曝光事件（只上报一次）
     */
    private fun reportPanelShow() {
        // The flag is only set after a real report, so a null or empty list at show time still
        // lets a later updateData with data report once.
        if (panelReported) return
        val drama = childList ?: return
        if (drama.isEmpty()) return
        // Any scene other than the two compared strings, or a null scene, reports false for both
        // fields.
        val scene = extra?.unlockInfos?.dramaUnlockPurchaseInfo?.scene
        EventTracker2.getTracker().track("player_series_list_panel_show", JSONObject().apply {
            put("support_unlock_all", scene == "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL")
            put("support_low_price_booking", scene == "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING")
        })
        panelReported = true
    }
    /**
     * BottomPopupView inflates this layout into popupImplView before onCreate runs.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_drama_video

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Must run before anything touches binding; onShow, updateData and the animation code all
        // read it.
        binding = PopupDramaVideoBinding.bind(popupImplView)
        // 给 tvUnlockAll 设置左侧 icon
        ContextCompat.getDrawable(context, R.drawable.icon_unlock_normal)?.let { drawable ->
            val iconSize = ConvertUtils.dp2px(16f)
            // setCompoundDrawablesRelative draws the drawable at its current bounds, so the bounds
            // are set to a 16dp square first; without them the icon would not show at that size.
            drawable.setBounds(0, 0, iconSize, iconSize)
            binding.tvUnlockAll.setCompoundDrawablesRelative(drawable, null, null, null)
        }
        // 给底部内容区域动态添加导航栏高度的 padding
        try {
            // Limited to Activity contexts because applyNavigationBarPadding casts context to
            // Activity. The work is posted to llContent so it runs after the current layout pass.
            if (context is Activity) {
                binding.llContent.post {
                    applyNavigationBarPadding()
                }
            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * 给底部内容区域动态添加导航栏高度的 padding，避免被系统导航栏遮挡
     */
    private fun applyNavigationBarPadding() {
        val activity = context as Activity
        val navBarHeight = ScreenUtil.getNavigationBarHeightIfVisible(activity)
        if (navBarHeight > 0) {
            val contentLayout = binding.llContent
            // Adds the navigation bar height to the padding already set, e.g. 24px existing plus a
            // 48px bar gives 72px.
            val originalPaddingBottom = contentLayout.paddingBottom
            contentLayout.setPadding(
                contentLayout.paddingLeft,
                contentLayout.paddingTop,
                contentLayout.paddingRight,
                originalPaddingBottom + navBarHeight
            )
        }
    }

    /**
     * Stops the infinite pulse and resets the scaled views before the base class finishes
     * dismissing.
     */
    override fun onDismiss() {
        // 清理动画
        cancelUnlockAllAnimation()
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        binding.ivClose.click {
            dismiss()
        }
        binding.tvTitle.setText(title)
        binding.tvCurrent.setText(current)

        // A null or zero unlock-all price, or VIP full-free, takes this branch.
        if (isUnlockAllPriceFree() || isVipFreeAll()) {
            // 权益包免费或VIP全免：隐藏底部解锁区域，由下方 updateUnlockAllView 决定是否显示解锁全部按钮
            binding.clBottom.gone()

        } else {
            // 显示解锁全部价格信息
            binding.clBottom.gone()
            // Reached only when the price is non-null and non-zero. A null or zero savings amount
            // hides the savings line.
            if(isUnlockAllSaveFree()){
                binding.tvFree.gone()
            }else{
                // Builds "get_tips <save>", then a 4dp gap, the coin icon, an 8dp gap and
                // free_tips; unlockAllSave is known to be non-null and non-zero here.
                SpanUtils.with(binding.tvFree)
                    .append(resources.getString(R.string.get_tips) + " " + extra?.unlockAllSave.toString())
                    .appendSpace(ConvertUtils.dp2px(4f))
                    .appendImage(R.mipmap.icon_coin)
                    .appendSpace(ConvertUtils.dp2px(8f))
                    .append(resources.getString(R.string.free_tips))
                    .create()
            }
            // In this branch unlockAllPrice is non-null and non-zero, so the text is a real
            // number.
            binding.tvPrice.setText(extra?.unlockAllPrice.toString())
        }
        // Sets the unlock button first, then builds the pages, and reports exposure last, because
        // reporting needs a non-empty childList.
        updateUnlockAllView()
        // 初始化数据
        initAdapterData()
        // 上报弹窗曝光
        reportPanelShow()
    }

    private fun initAdapterData(){
        // A null childList builds nothing. Otherwise each group from groupByCount(groupSize)
        // becomes one pager page and one tab.
        childList?.groupByCount(groupSize)?.let { groupedList ->
            binding.viewPager2.adapter = object : EasyAdapter<List<LockVideoEntity>>(groupedList, R.layout.adapter_banner_drama) {

                // Each page item is itself a RecyclerView. The first bind creates its child
                // adapter and decoration; a recycled page only swaps the data, so decorations are
                // not added again.
                override fun bind(holder: ViewHolder, t: List<LockVideoEntity>, position: Int) {
                    val recyclerView = holder.itemView as RecyclerView
                    if(recyclerView.adapter == null){
                        recyclerView.vertical(5).bindData(t, R.layout.adapter_drama_child) { holder2, bean, _ ->
                            // 集号超过已更新集数：灰显并显示未更新标记
                            val isNoDrama = bean.serializeIndex > 0 && (bean.rank ?: 1) > bean.serializeIndex
                            // isNoDrama needs serializeIndex > 0, e.g. serializeIndex 30 and rank
                            // 31 marks the episode as not yet updated. For the color, the current
                            // episode's yellow wins over the 50%-alpha white of a not-updated one.
                            // A null rank is shown as 0.
                            holder2.getView<TextView>(R.id.tv_part).apply {
                                text = (bean.rank ?: 0).toString()
                                setTextColor(Color.parseColor(
                                    when {
                                        bean.isCurrent == true -> "#FFFF00"
                                        isNoDrama -> "#80FFFFFF"
                                        else -> "#FFFFFF"
                                    }
                                ))
                            }
                            // Only the current episode gets a 1dp stroke; every other item gets
                            // width 0.
                            holder2.getView<ShapeRelativeLayout>(R.id.rl_root).setup(
                                strokeWidth = if(bean.isCurrent == true) ConvertUtils.dp2px(1f) else 0
                            )
                            holder2.getView<View>(R.id.iv_play).apply {
                                if(bean.isCurrent == true){
                                    visible()
                                }else{
                                    gone()
                                }
                            }
                            // A null unlocked counts as locked and shows the lock icon.
                            holder2.getView<View>(R.id.iv_unlock).apply {
                                if(bean.unlocked == true){
                                    gone()
                                }else{
                                    visible()
                                }
                            }
                            // 未更新标记：显示时隐藏锁图标
                            holder2.getView<View>(R.id.iv_no_update_ep).apply {
                                // This runs after the lock block on purpose: a not-updated episode
                                // hides the lock icon that the previous step may have just shown.
                                if(isNoDrama){
                                    visible()
                                    holder2.getView<View>(R.id.iv_unlock).gone()
                                }else{
                                    gone()
                                }
                            }
                            holder2.itemView.click {
                                // Only an explicit false reacts; the current episode and a null
                                // isCurrent ignore taps.
                                if(bean.isCurrent == false) {
                                    // 集号大于已更新集数：尚未上映，只给出提示
                                    val isComingSoon = bean.serializeIndex > 0 && (bean.rank ?: 0) > bean.serializeIndex
                                    // When serializeIndex is at least 1, a null rank fails both
                                    // this check and isNoDrama, so the two checks agree despite
                                    // their different null defaults.
                                    if(isComingSoon){
                                        // 优先使用传入的 toastMsg
                                        if(toastMsg.isNotEmpty()){
                                            // A non-empty toastMsg from the constructor takes
                                            // priority over the activity text.
                                            ToastUtil.show(toastMsg)
                                        }else{
                                            // 兜底：使用播放页提供的提示文案
                                            val toast = (context as? ShortVideoPlayActivity)
                                                ?.getOngoingClickToast()
                                            // The fallback only works inside
                                            // ShortVideoPlayActivity; in any other context, or
                                            // when its text is empty, nothing is shown.
                                            if(!TextUtils.isEmpty(toast)){
                                                ToastUtil.show(toast)
                                            }
                                        }
                                    }else{
                                        // 关闭弹窗后跳转到该集
                                        dismissWith {
                                            // dismissWith runs the jump only after the popup has
                                            // finished dismissing.
                                            jumpToEpisode(bean)
                                        }
                                    }
                                }
                            }
                        }.addItemDecoration(
                            GridDividerDecoration(
                                ConvertUtils.dp2px(11f),
                                this@VideoDramaPopup.color(R.color.trans)
                            )
                        )
                    }else{
                        // Rebind path for a recycled page: the existing child adapter gets the new
                        // group and is fully refreshed.
                        val adapter = recyclerView.adapter as EasyAdapter<LockVideoEntity>
                        adapter.data = t
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }

                // Forwards the chosen episode to the constructor callback.
                private fun jumpToEpisode(bean: LockVideoEntity) {
                    onJumpToDrama(bean)
                }
            }
            // 初始化定位到当前集所在的标签页
            binding.viewPager2.post {
                // Posted so the pager has applied its new adapter before it moves to the current
                // episode's page.
                scrollToCurrentPage()
            }

            // One label per group. For 45 episodes this gives "1 - 20", "21 - 40", "41 - 45", and
            // only the first tab starts selected.
            val tabs = ArrayList<DramaTopEntity>()
            groupedList.forEachIndexed { index, _ ->
                val start = index * groupSize + 1
                val end = (index + 1) * groupSize
                // Clamps the last group's end to the list size; a null list would clamp to 0.
                val endIndex = if (end > childList?.size ?: 0) {childList?.size ?: 0} else end
                tabs.add(DramaTopEntity("$start - $endIndex", index == 0))
            }
            binding.recyclerViewTop.horizontal().run {
                // Puts a 1px grey divider between range tabs.
                divider(Color.parseColor("#666666"), 1)
            }.bindData(tabs, R.layout.item_drama_top) { holder, bean, i ->
                val tvDrama = holder.getView<TextView>(R.id.tv_drama)
                tvDrama.text = bean.text
                tvDrama.setTextColor(Color.parseColor(
                    if (bean.isSelected) "#FFFFFF" else "#666666"
                ))
                holder.itemView.click {
                    // The pager jumps without animation; the tab highlight is updated by the
                    // page-change callback, not here.
                    selectPage(i, it)
                }
            }

            // 注册分页选中监听器
            pageChangeCallback?.let { binding.viewPager2.unregisterOnPageChangeCallback(it) }
            // initAdapterData runs again on every updateData, so the old callback is removed
            // first; otherwise callbacks would pile up and each would fire on every page change.
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 更新顶部分组标签的选中状态
                    with(binding.recyclerViewTop.adapter as EasyAdapter<*>) {
                        // Marks exactly the tab whose index matches the selected page.
                        data.forEachIndexed { index, entity ->
                            (entity as DramaTopEntity).isSelected = position == index
                        }
                    }
                    // Redraws every tab so the old highlight clears, then scrolls the tab row to
                    // the selected tab.
                    binding.recyclerViewTop.adapter?.notifyItemRangeChanged(0, binding.recyclerViewTop.adapter?.itemCount ?: 0)
                    binding.recyclerViewTop.smoothScrollToPosition(position)
                }
            }.also { binding.viewPager2.registerOnPageChangeCallback(it) }
        }
    }


    /**
     * 解锁全部价格为空或为 0 时视为免费
     */
    fun isUnlockAllPriceFree():Boolean {
        // Returns true for null or 0 (e.g. 0 gives true, 30 gives false), and also when extra
        // itself is null.
        if (extra?.unlockAllPrice != null) {
            return extra?.unlockAllPrice == 0
        }
        return true
    }

    /**
     * 判断是否VIP全免
     */
    fun isVipFreeAll():Boolean {
        // A null extra or null flag gives false.
        return extra?.isVipFreeAll == true
    }

    /**
     * Uses the same rule as the price check: null or 0 for unlockAllSave counts as free.
     */
    fun isUnlockAllSaveFree():Boolean{
        if (extra?.unlockAllSave != null) {
            return extra?.unlockAllSave == 0
        }
        return true
    }

    /**
     * 定位到当前集所在的分组页
     */
    private fun scrollToCurrentPage() {
        // Integer division by groupSize, e.g. position 45 selects page 2, and position 19 selects
        // page 0.
        val targetPosition = this@VideoDramaPopup.position / groupSize
        // Uses ViewPager2's default smooth scroll, which also fires onPageSelected so the tabs
        // follow.
        binding.viewPager2.setCurrentItem(targetPosition)
    }

    private fun selectPage(targetPosition: Int, view: View) {
        // Switches without animation; the view argument is not read.
        binding.viewPager2.setCurrentItem(targetPosition, false)
    }

    /**
     * 创建脉冲动画（缩放与透明度循环变化）
     */
    private fun createPulseAnimator(target: android.view.View): ObjectAnimator {
        // Over 1500 ms, scale goes 1 to 1.08 and back while alpha goes 1 to 0.85 and back. The
        // animation repeats without end until it is cancelled.
        return ObjectAnimator.ofPropertyValuesHolder(
            target,
            android.animation.PropertyValuesHolder.ofFloat(
                "scaleX",
                1f, 1.08f, 1f
            ),
            android.animation.PropertyValuesHolder.ofFloat(
                "scaleY",
                1f, 1.08f, 1f
            ),
            android.animation.PropertyValuesHolder.ofFloat(
                "alpha",
                1f, 0.85f, 1f
            )
        ).apply {
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    /**
     * 启动解锁全部按钮动画
     */
    private fun startUnlockAllAnimation() {
        // 取消旧动画
        cancelUnlockAllAnimation()

        // 为背景和折扣标签设置动画（同时执行）
        val unlockAllLayout = binding.llUnlockAll
        // Posted so it runs after layout; playPulseAnimations checks again that the view is still
        // attached.
        unlockAllLayout.post {
            playPulseAnimations(unlockAllLayout)
        }
    }

    /**
     * 执行脉冲动画
     */
    private fun playPulseAnimations(unlockAllLayout: FrameLayout) {
        // Skips the animation when the binding is missing or the layout has left the window, e.g.
        // when the popup was dismissed before the post ran.
        if (!::binding.isInitialized || !unlockAllLayout.isAttachedToWindow) return

        val bgAnimator = createPulseAnimator(binding.llUnlockAllBg)
        val discountAnimator = createPulseAnimator(binding.tvUnlockAllDiscount)
        // Cancels any running set before replacing it, so two sets never animate the same views.
        unlockAllAnimator?.cancel()
        unlockAllAnimator = AnimatorSet().apply {
            playTogether(bgAnimator, discountAnimator)
            start()
        }
    }

    /**
     * 取消解锁全部按钮动画
     */
    private fun cancelUnlockAllAnimation() {
        // Cancelling leaves the views at whatever scale and alpha they had, so both are reset to 1
        // below.
        unlockAllAnimator?.cancel()
        unlockAllAnimator = null
        
        // 重置背景和折扣标签的状态
        binding.llUnlockAllBg.apply {
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
        }
        binding.tvUnlockAllDiscount.apply {
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
        }
    }

    /**
     * 更新选集数据与解锁信息
     */
    fun updateData(list: List<LockVideoEntity>, extraData: VideoExtra?) {
        // Any exception during the update dismisses the popup instead of leaving it half-updated.
        try {
            // 检查binding是否已初始化
            if (!::binding.isInitialized) {
                // binding 尚未初始化时延迟重试
                if (context is Activity && retryCount > 0) {
                    // retryCount starts at 2 and is shared by all calls, so at most two delayed
                    // retries, 1000 ms apart, ever happen. After that, calls made before the
                    // binding exists simply return.
                    retryCount--
                    MainThreadExecutor.runOnMainThreadDelayed({
                        updateData(list, extraData)
                    }, 1000)
                }
                return
            }
            this.childList = list
            // A null extraData keeps the previous extra, so only the list is replaced.
            if(extraData != null){
                this.extra = extraData
            }
            // Rebuilds the pager and tabs from the new list, then refreshes the unlock button and
            // reports exposure if that has not happened yet.
            initAdapterData()
            updateUnlockAllView()
            // 上报弹窗曝光
            reportPanelShow()

        }catch (e:Exception){
            dismiss()
        }
    }


    /**
     * The click event is sent only when purchase info exists, with an empty button text for
     * unknown scenes. onUnLockAll is always called with the scene captured when the listener was
     * set.
     */
    private fun onUnlockAllClick(scene: String, it: View) {
        // 上报解锁全部按钮点击事件
        extra?.unlockInfos?.dramaUnlockPurchaseInfo?.let { info ->
            val buttonText = when (info.scene) {
                "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL" -> "list_popup_unlock_all"
                "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING" -> "list_popup_low_price_booking"
                else -> ""
            }
            ClickEventUtil.sendBtClickEvent(buttonText)
        }
        onUnLockAll(scene)
    }

    /**
     * 权益更新后根据 scene 和 label 显示/隐藏 tvUnlockAllDiscount 和 llUnlockAll
     */
    fun updateUnlockAllView() {
        // When purchase info is missing, the discount label and the button are hidden and the
        // pulse stops.
        val info = extra?.unlockInfos?.dramaUnlockPurchaseInfo
        val scene = extra?.unlockInfos?.dramaUnlockPurchaseInfo?.scene ?: ""
        val isLowPriceBooking = scene == "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING"

        if (info != null) {
            // label 不为空则更新文本并显示，否则隐藏
            binding.tvUnlockAllDiscount.visibility =
                if (!info.label.isNullOrEmpty()) {
                    // The label text is set inside the visibility expression, so it changes only
                    // when the label is non-empty.
                    binding.tvUnlockAllDiscount.setText(info.label)
                    VISIBLE
                } else {
                    GONE
                }
            // 更新解锁全部按钮显示价格
            binding.tvUnlockAllPrice.setText(info.price.toString())
            // The button shows whenever purchase info exists, even when the price area is hidden.
            binding.llUnlockAll.visibility = VISIBLE
            // 点击解锁全部
            binding.llUnlockAll.setOnClickListener { onUnlockAllClick(scene, it) }
            // 低价约看场景使用预约文案
            binding.tvUnlockAll.setText(
                if (isLowPriceBooking) R.string.unlock_all_discounted_pre_order
                else R.string.unlock_all
            )
            // 启动动画
            startUnlockAllAnimation()
        } else {
            // Hides both views, so nothing stale from an earlier update remains visible.
            binding.tvUnlockAllDiscount.visibility = GONE
            binding.llUnlockAll.visibility = GONE
            // 隐藏时取消动画
            cancelUnlockAllAnimation()
        }
    }

}
