package com.calvatec.app.shortvideo

import H7.LazyValue
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import Y4.CommunityEventTracker
import app.player.PlayNextTracker
import toast.ToastUtil
import com.bumptech.glide.Glide
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.PopupConditions
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.PopupPosition
import com.calvatec.app.util.VideoTimerUtil
import com.calvatec.app.widget.dialog.RechargeDialog
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import com.galrabex.androidktx.util.SentryManager
import storage.PreferenceStore
import loading.LoadingDialogHelper
import java.lang.ref.WeakReference

class ShortVideoFragment() : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {

    private var seriesId: String? = null

    private var hasLoaded = false
    fun setForYou(isFromForyou: Boolean) {
        hasLoaded = isFromForyou
    }

    /** 自动播放触发来源 */
    private var autoPlayTrigger: String? = null

    private var onUnlockSuccess:(()->Unit)? = null
    private var onDismissSubscribe:(()->Unit)? = null
    private var onRetry: (() -> Unit)? = null
    private var isAutoPlay: Boolean = false
    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissSubscribe = callback
    }

    fun setOnUnlockCallback(callback: (() -> Unit)?) {
        onUnlockSuccess = callback
    }
    fun setOnRetryCallback(callback: (() -> Unit)?) {
        onRetry = callback
    }
    companion object Factory {
        fun newInstance(origin: String, seriesId: String?, detailData: String?, index: Int, fromName: String): ShortVideoFragment {
            val fragment = ShortVideoFragment()
            val args = Bundle()
            args.putString("Origin", origin)
            args.putString("SeriesId", seriesId)
            args.putString("DetailData", detailData)
            args.putInt("targetIndex", index)
            args.putString("fromName", fromName)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * 显示长按引导（仅首次）
     */
    fun showLongPressGuide() {
        val isShow = PreferenceStore.getBoolean("KEY_IS_SHOW_LONG_PRESS_GUIDE", true)
        if (isShow) PreferenceStore.putBoolean("KEY_IS_SHOW_LONG_PRESS_GUIDE", false)
        binding.rlLongPressGuide.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.rlLongPressGuide.setOnClickListener {
            binding.rlLongPressGuide.visibility = View.GONE
        }
        if (isShow) {
            // 3.5秒后自动隐藏引导
            binding.rlLongPressGuide.postDelayed({ binding.rlLongPressGuide.visibility = View.GONE }, 3500)
        }
    }

    /** 将已从我的列表删除的剧同步为未加入状态 */
    fun syncDeletedMyList() {
        if (DramasUtil.hasDeleteMyList()) {
            getPlayAdapter().getItems().forEachIndexed { index, entity ->
                if (DramasUtil.hasDeleteMyListCache(entity.sid)) {
                    entity.addList = false
                    getPlayAdapter().notifyItemChanged(index, "refreshUI")
                }
            }
            DramasUtil.clearDeleteMyListCache()
        }
    }

    private lateinit var listViewModelVB: LazyValue

    // 弹窗 WeakReference，防止泄漏
    private var rechargeDialogRef: WeakReference<RechargeDialog>? = null

    private var hasStoppedPlay = false

    private var mActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    private val loadedIds = HashSet<String>()

    private val failedIds = HashSet<String>()

    private val lastMixCache: MutableMap<String, List<VideoEntity>> = mutableMapOf()

    // 当前VideoEntity
    private var mCurrentVideoEntity: VideoEntity? = null

    private var pageJumpInfos: PageJumpInfos? = null

    private var jumpIndex = 0

    /** 用于标记 fragment 是否处于可见播放状态（onHide 时为false，onShow 时为true） */
    private var mIsPrepared: Boolean = false
    var currentSwipeIndex: Int = 0

    /**
     * Looks up to five items past index for the first spot where the same drama's episodes stop
     * being consecutive, and fills params with [requestStart episode, adapter position to insert
     * at, count]. Returns false when nothing needs loading.
     */
    fun computeJumpSegment(curVideoEnty: VideoEntity, index: Int, params: MutableList<Int>): Boolean {
        val curNum = curVideoEnty.episodeIndex
        val adapterCount = getPlayAdapter().getItems().size
        val lastIndex = getActivityPlayIndex()
        // getActivityPlayIndex() is used as the last episode of the drama; below 1 it is treated
        // as unknown and no range is computed.
        if (lastIndex < 1) return false

        for (i in 1..5) {
            val targetPos = index + i
            if (targetPos < adapterCount) {
                val nextVideo = getPlayAdapter().getItems()[targetPos]
                // 同一 sid 时检查集号是否连续
                if (nextVideo.sid == curVideoEnty.sid) {
                    // Item i positions ahead should hold episode curNum + i when nothing is
                    // missing in between.
                    val expectedNext = curNum + i
                    if (nextVideo.episodeIndex == expectedNext) {

                        // 连续：装作没事发生
                        if (nextVideo.episodeIndex == lastIndex) return false
                        continue
                    } else {
                        // 出现 gap：找到真正需要从哪里请求
                        // 注意 prevVideo 必须是 adapter 中 targetPos-1 的 item
                        val prevVideo = getPlayAdapter().getItems()[targetPos - 1]
                        params.add(prevVideo.episodeIndex)          // requestStart
                        params.add(targetPos)                       // displayStart
                        // Example: prev episode 4 and next episode 9 gives count 5, requested
                        // starting after episode 4.
                        val count = nextVideo.episodeIndex - prevVideo.episodeIndex
                        params.add(count)
                        return true
                    }
                } else {
                    // sid 已变化，表示同一 drama 已到尽头 -> 请求剩余集
                    val prevVideo = getPlayAdapter().getItems()[targetPos - 1]
                    params.add(prevVideo.episodeIndex)
                    params.add(targetPos)
                    // The next item belongs to another drama, so everything from prevVideo up to
                    // lastIndex is requested; e.g. last 20 and prev 12 gives 8.
                    params.add(lastIndex - prevVideo.episodeIndex)
                    return true
                }
            } else {
                // 超出 adapter：取最后一项
                val lastVideo = getPlayAdapter().getItems()[adapterCount - 1]
                if (lastVideo.sid == curVideoEnty.sid) {
                    if (lastVideo.episodeIndex == lastIndex) return false
                    params.add(lastVideo.episodeIndex)
                    // adapterCount as the display position means the new episodes are appended
                    // after the current tail.
                    params.add(adapterCount)
                    params.add(lastIndex - lastVideo.episodeIndex)
                    return true
                }
                return false
            }
        }
        return false
    }

    var autoJump = false
    fun handleAutoJump(curIndex: Int, lastIndex: Int) {
        if (isViewDestroyed()) return
        if (binding == null || binding.superShort == null) return
        val adapter = getPlayAdapter()
        // Throws if curIndex is outside the adapter's items.
        val currVideo = adapter.getItems()[curIndex]
        val forward = curIndex > lastIndex   // 向前滑
        val activity = activity as? ShortVideoPlayActivity
        val isPreloadingEpisodes = activity?.isRequestingPreEpisodes() ?: false
        // autoJump acts as a one-shot gate: it is cleared before each request so a swipe triggers
        // at most one range request until it is set again.
        if (!autoJump) return
        if (isPreloadingEpisodes) return

            // 向前滑时的行为
            if (forward) {
                val maxEpisode = getPlayerIndex()

                    val tmpParams = mutableListOf<Int>()
                    // currentSwipeIndex, not curIndex, is the position scanned from.
                    val result = computeJumpSegment(currVideo, currentSwipeIndex, tmpParams)
                    if (result && tmpParams.size == 3) {
                        val requestStart = tmpParams[0]
                        val displayStartAbsolutePosition = tmpParams[1]
                        var count = tmpParams[2]

                        // A maxEpisode of 0 or less means no cap, so the count from
                        // computeJumpSegment is kept.
                        if (maxEpisode > 0) {
                            // 超过最大集数 → 不跳
                            if (requestStart >= maxEpisode) return

                            // requestStart 之后实际能播放到的集数
                            val remain = maxEpisode - requestStart

                            // 不足一集 → 不跳
                            if (remain < 0) return

                            // 只请求到最大集数
                            count = remain
                        }
                        autoJump = false

                        // 通知 Activity 请求剧集
                        activity?.requestEpisodeRange(
                            startEpisode = requestStart,
                            count = count,
                            isForward = true,
                            displayStartAbsolutePosition
                        )
                        return
                    }

            } else {


                val tmpParams = mutableListOf<Int>()
                // Backward swipes use collectEpisodeGap, which is expected to fill the same
                // three-value layout.
                val result = collectEpisodeGap(currVideo, currentSwipeIndex, tmpParams)
                if (result && tmpParams.size == 3) {

                    autoJump = false
                    activity?.requestEpisodeRange(
                        startEpisode = tmpParams[0],
                        count = tmpParams[2],
                        isForward = false,
                        displayStartAbsolutePosition = tmpParams[1]
                    )
                    return
                }
            }



    }

    private var exploreAction: (() -> Unit)? = null

    override fun getJumpInfos(): PageJumpInfos? {
        return pageJumpInfos
    }

    fun setMCurrentVideoEntity(videoEntity: VideoEntity){
        // Community items do not carry drama state, so they never change the current drama id or
        // trigger a drama load.
        if (videoEntity.isCommunityType() ) return

        //同步给Activity 当前的剧id
        if (activity is ShortVideoPlayActivity) {
            getPlayViewModel().setCurrentDramaId(videoEntity.sid ?: "")
        }
        // Loads a new drama only when the sid actually changes from a previously set entity, so
        // the first entity set never triggers a load.
        if (mCurrentVideoEntity != null && mCurrentVideoEntity?.sid != videoEntity.sid && isAdded) {
            val parentActivity = getActivity() as? ShortVideoPlayActivity
            if (parentActivity != null) {
                if (parentActivity.isDramaOngoing()) {
                    val hintMsg = parentActivity.getOngoingNextDramaToast()
                    if (!TextUtils.isEmpty(hintMsg)) {
                        ToastUtil.showToast(hintMsg)
                    }
                }
                parentActivity.loadDrama(videoEntity.sid ?: "")
            }
        }
    }

    /** 上报当前集的停止播放状态 */
    fun reportPlayStop() {
        // Guards the index so an adapter shorter than currentSwipeIndex skips the stop report.
        if (getPlayAdapter().itemCount > currentSwipeIndex) {
            val entity = getPlayAdapter().getItems()[currentSwipeIndex]
            hasStoppedPlay = true
            // Only unlocked episodes report a STOP state.
            if (entity.unlocked == true) {
                PlayStateUpload.uploadPlayState(
                    lifecycleScope,
                    PlayStateUpload.PlayState.STOP,
                    entity.sid ?: "",
                    entity.episodeId ?: "",
                    entity.progress,
                    isForyou = isForyou(),
                    playSource = getPlaySource(entity)
                )
            }
        }
    }

    fun playEpisodeIfCurrent(epIndex: Int) {
        if (getActivityPlayIndex() != epIndex) return
        (activity as? ShortVideoPlayActivity)?.handleEpisodeSwitchStatic(epIndex, isSeamlessSwitch = true, isPlayUntilEnd = false, isRightSwip = true)
    }

    fun refreshAfterUnlock() {
        if (markEpisodesUnlocked("", "", true)) binding.superShort.refreshItem(currentSwipeIndex)
        applyUnlockPurchase(null)
    }

    /** 视图生命周期已销毁或未附加时返回 true */
    fun isViewDestroyed(): Boolean {
        val lifecycle = viewLifecycleOwnerLiveData.value?.lifecycle
        // Counts as alive only when a view lifecycle exists, the fragment is attached, and that
        // lifecycle is not DESTROYED.
        if (lifecycle != null && isAdded && lifecycle.currentState != Lifecycle.State.DESTROYED) {
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.window?.let { window ->
            if (!PreferenceStore.getBoolean("valvazo_screen_record", false)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            // Both flags go on the host activity's window, so they affect the whole activity and
            // not just this fragment.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // registerForActivityResult must be called before the fragment is started, which is why it
        // runs in onCreate.
        mActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }

        initViews()

        SentryManager.info("Fragment_Create", "ShortVideoFragment")
    }


    override fun onDestroyView() {
        // Detaches the dialog's ad listener before the view goes away so it cannot call back into
        // a destroyed view.
        rechargeDialogRef?.get()?.clearAdUnlockListener()
        rechargeDialogRef = null
        if (exploreAction != null || binding.superShort.isDialogShowing()) {
            binding.superShort.dismissDialog()
            clearPendingState()
        }
        PlayNextTracker.instance.markBackButtonExit()
        // Stops and releases the player before super.onDestroyView() while binding is still
        // usable.
        binding.superShort.stopPlayback()
        binding.superShort.release()
        PlayStateUpload.reset()
        if (isForyou()) VideoTimerUtil.reset()
        super.onDestroyView()
        SentryManager.info(
            "Fragment_DestroyView",
            "ShortVideoFragment isForyou:" + isForyou()
        )
    }

    override fun onHide() {
        super.onHide()
        mIsPrepared = false
        // Pausing is skipped when the list is empty, so an uninitialised player is never touched.
        if (isInit() && getPlayAdapter().getItems().isNotEmpty()) binding.superShort.pause()
        if (isForyou()) {
            stopHeartbeat()
        }
    }


    override fun onResume() {
        super.onResume()
        var popupPosition = PopupPosition.Player
        if (isForyou()) {
            popupPosition = PopupPosition.ForYou
            PlayStateUpload.resume()
        }
        activity?.let {
            PopupManager.showPopupView(
                it, popupPosition, listOf(PopupConditions.Default,
                    PopupConditions.FirstLaunch, PopupConditions.ActiveTrigger)
            )
        }
    }
    override fun onShow() {
        super.onShow()
        mIsPrepared = true
        if (isInit() && getPlayAdapter().getItems().isNotEmpty()){
            // isAutoPlay forces a restart from the beginning once; it is cleared later in the
            // ForYou branch.
            if(isAutoPlay) binding.superShort.replay()
            binding.superShort.resume()
        }
        if (isForyou()) {
            // A negative finalPosition means the list has not loaded yet, so the feed is fetched.
            if(binding.superShort.finalPosition < 0) getListViewModel().loadVideoList()

            syncDeletedMyList()

            PlayNextTracker.instance.markForYouRecommended()
            val episodeId = mCurrentVideoEntity?.episodeId ?: ""
            startExposure(episodeId)
            PlayStateUpload.resume()
            isAutoPlay = false
        }
    }

    override fun onStop() {
        super.onStop()
        if(activity?.isFinishing == true){
            val item = getPlayAdapter().getItems().getOrNull(currentSwipeIndex)
            // A null item or any unlocked value other than false still reports exit; only
            // known-locked items are skipped.
            if (item == null || item.unlocked != false) {
                reportPlayEvent("exit", currentSwipeIndex)
            }
        }

        getPlayAdapter().getItems().let {
            if (it.isNotEmpty()) binding.superShort.pause()
        }
    }

    /** 跳转指定集 */
    fun jumpToEpisode(epIndex: Int) {
        //adapter 中可能存在的正确的index,可能出现没有的情况
        val position = getEpisodePosition(epIndex)
        val adapterSize = getPlayAdapter().getItems().size
        binding.superShort.pause()
        resetPendingJump()
        val currVideo = getPlayAdapter().getItems().getOrNull(position)
        if(currVideo != null && currVideo.unlocked != true){
            autoPlayTrigger = "next_choose"
        }
        // position -1 means the episode is not in the adapter, so the range is fetched from the
        // activity and the jump is finished later through jumpIndex.
        if (position > adapterSize || position == -1) {
            activity?.let {
                LoadingDialogHelper.getInstance().show(it,getLoadingToastMsg())
            }
            autoPlayTrigger = "next_choose"
            val currActivity = activity as? ShortVideoPlayActivity
            val params = computeEpisodeRange(epIndex)
            if (params.size == 3) {
                // Example: params [10, 7, 5] gives display range 11..16; params[1] is passed as
                // the insert position.
                val endEpisode = params[0] + params[2] + 1
                val displayStart = params[0] + 1
                val displayRange = displayStart..endEpisode
                val range = displayRange.toList()
                jumpIndex = epIndex
                currActivity?.requestEpisodeList(range, params[1])
                Log.i("AllEp", "jumpIndex:" + jumpIndex)
            }
        } else {
            binding.superShort.scrollToPosition(position)
        }

        PlayNextTracker.instance.markEpisodeListClick()
        PlayStateUpload.refresh()
    }

    /** 将广告解锁信息写入该集的广告解锁方式中 */
    fun updateAdUnlockInfo(entity: VideoEntity, info: AdvertisementUnlockInfo?): AdvertisementUnlockInfo? {
        val adUnlock = entity.videoWrapInfo?.unlockInfo?.unlockInfos
            ?.find { it?.unlockPayWay == "UNLOCK_PAY_WAY_AD" } ?: return null
        adUnlock.advertisementUnlockInfo = info
        return adUnlock.advertisementUnlockInfo
    }

    /** 显示社区探索卡片 */
    fun showCommunityExploreCard(coverUrl: String?, title: String?, subtitle: String?) {
        // Outside the community page the card only shows when the current entity is a community
        // item.
        if (!isCommunityPage()) {
            val current = mCurrentVideoEntity
            if (current == null || !current.isCommunityType()) return
        }
        val card = view?.findViewById<View>(R.id.flCommunityExploreCard) ?: return
        val cover = card.findViewById<ImageView>(R.id.ivCommunityCardCover)
        if (cover != null && !coverUrl.isNullOrEmpty()) {
            Glide.with(card.context).asBitmap().load(coverUrl)
                .transform(x0.k(), x0.w_2(ScreenUtil.dpTopPx(3.0f).toInt()))
                .into(cover)
        }
        card.visibility = View.VISIBLE
        val tag = mCurrentVideoEntity?.communityTags?.firstOrNull() ?: "boy's love"
        val subtitleView = card.findViewById<TextView>(R.id.tvCommunityCardSubtitle)
        subtitleView?.text = card.context.getString(R.string.community_guide_nudge_meta, "2.4k", tag)
        binding.superShort.pause()
        binding.superShort.setCommunityChromeVisible(false)
        val current = mCurrentVideoEntity
        // 同一条内容只上报一次
        val key = current?.id?.takeIf { it.isNotEmpty() } ?: current?.sid ?: ""
        if (key.isNotEmpty() && loadedIds.add(key)) {
            CommunityEventTracker.track("trigger_player_auto_play", current?.sid, current?.id)
        }
    }

    fun isPlayerPlaying(): Boolean {
        return binding.superShort.isPlaying()
    }
}
