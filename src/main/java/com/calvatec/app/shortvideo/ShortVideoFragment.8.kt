package com.calvatec.app.shortvideo

import android.text.TextUtils
import android.util.Log
import android.view.View
import app.campaign.AttributionV2Manager
import com.blankj.utilcode.util.u_2
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.LoginUserInteraction
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.getPageInfoData
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.playervideo.R
import com.calvatec.playervideo.lib.AliVodStatus
import com.calvatec.playervideo.lib.PlayerVideoBaseView
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import com.galrabex.androidktx.util.SentryManager
import player.AliPlayerController
import app.player.PlayNextTracker
import toast.ToastUtil

/**
 * 短视频播放Fragment
 */
class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {

    private val listViewModel by vmActivityStore(ShortVideoListViewModel::class)
    private val playViewModel by vmActivityStore(ShortVideoPlayViewModel::class)

    var detailEntity: VideoDetailEntity? = null
    var currentDrama: Dramas? = null

    private var dramaPopup: VideoDramaPopup? = null

    private var currentIndex = 0

    private var hasLoaded = false

    var currentVideo: VideoEntity? = null
        set(value) {
            field = value
            if (activity is ShortVideoPlayActivity) {
                // Only the play activity shares the current video through the view model.
                playViewModel.updateCurrentVideo(value)
            }
        }

    private var pendingDramaId: String? = null
    private var onDismiss: (() -> Unit)? = null
    private var episodeId: String? = null

    private var currentDramaId: String? = null

    private var clickSource: String? = null

    private val handledSet = HashSet<Any>()
    private val reportedSet = HashSet<Any>()
    private val cacheMap: MutableMap<Any, Any> = HashMap()

    var aliPlayerController: AliPlayerController? = null

    private var mPlayFail = false

    private var isPrepared = false

    private var fromName: String? = null

    private val dramaList = ArrayList<Dramas?>()

    override fun initData() {
        try {
            bindObservers()
        } catch (e: Exception) {
            ToastUtil.show(e.message)
            e.printStackTrace()
        }
    }

    override fun initView() {

        /********************** 第一步：解析传递过来的参数   **********************/

        arguments?.getString("DetailData")?.let { json ->
            GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                .fromJson<VideoDetailEntity>(json, object : TypeToken<VideoDetailEntity>() {}.type)?.let { entity ->
                    detailEntity = entity
                }
        }

        arguments?.getString("fromName")?.let { from ->
            fromName = from
        }

        currentDramaId = arguments?.getString("SeriesId") ?: ""

        /********************** 第二步：初始化各种监听和适配器   **********************/

        getPlayAdapter().setForYou(canContinuePlay())
        getPlayAdapter().setCommunity(isAdapterReady())
        getPlayAdapter().setAdUnlockInfoProvider { entity -> getAdvertisementUnlockInfo(entity) }

        binding.superShort.setmAliPlayerController(aliPlayerController)
        getPlayAdapter().setPlayerController(aliPlayerController)
        binding.superShort.setAdapter(getPlayAdapter())

        // Exactly one of three modes is set up: continue-play, series when the adapter is ready,
        // or default; leaving continue-play mode also ends any For You state still marked in
        // PlayStateUpload.
        if (canContinuePlay()) {
            setupPlayerCallbacks()
            PlayNextTracker.markForYouRecommended()
            PlayStateUpload.enterForYou()
            bindItemClickListener()
        } else if (isAdapterReady()) {
            initSeriesMode()
        } else {

            if (PlayStateUpload.eventSource == PlayStateUpload.PlayEventSource.FOR_YOU) {
                PlayStateUpload.exitForYou()
            }

            try {
                initDefaultMode()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!GlobalCacheUtil.getInstance().disenablePlayLongPress()) {
            setLongPressCoverVisible(true)
            bindLongPressListener()
        } else {
            setLongPressCoverVisible(false)
        }

        // 注册播放器回调
        bindPlayerCallbacks()

        // 第三步：标记准备完毕
        isPrepared = true

        // 第四步：应用解锁状态
        applyUnlockState("init_view")

        showLongPressGuide()

        SentryManager.info("Fragment_InitView", "ShortVideoFragment isForyou:$fromName")
    }

    override fun getPageInfo(): PageInfoData? {
        return findPageInfo(currentDrama?.dramaId)?.getPageInfoData()
    }

    override fun getPageName(): String? {
        getPageInfo()?.pageName?.let { return it }
        val pageInfo = activity as? IPageInfo
        if (pageInfo != null) {
            return pageInfo.pageName
        }
        // Falls back to the activity's page name, then to a name chosen by mode.
        return if (canContinuePlay()) PageDictionary.FOR_YOU.value else PageDictionary.DRAMA_PLAY.value
    }

    override fun getCampaignName(): String? {
        // The launch-path campaign wins; attribution data is used only when there is no jump info
        // at all, not when the jump info simply lacks a campaign.
        return getJumpInfos()?.fromPage?.campaignName
            ?: if (getJumpInfos() == null) {
                AttributionV2Manager.resolvedData?.campaign
            } else {
                null
            }
    }

    override fun getDpChannel(): String? {
        return getJumpInfos()?.fromPage?.dpChannel
            ?: if (getJumpInfos() == null) {
                AttributionV2Manager.resolveTypeLabel
            } else {
                null
            }
    }

    override fun getPushSource(): String? {
        return getJumpInfos()?.fromPage?.pushSource
            ?: if (getJumpInfos() == null) {
                PlayNextTracker.getPushSource()
            } else {
                null
            }
    }

    // NOTE: Identity hash of an object in hex, or "null".
    fun describeDialog(value: Any?): String {
        if (value == null) return "null"
        return Integer.toHexString(System.identityHashCode(value))
    }

    // NOTE: Updates adapter data and scrolls to the initial position.
    fun setupVideos(videos: List<VideoEntity>, initialIndex: Int) {
        // Returns early when the view is gone, because binding cannot be read after the view is
        // destroyed.
        if (!isAdded || _binding == null) return

        binding.superShort.setVideoList(videos)
        if (videos.isNotEmpty()) {
            // Clamps the requested index into the list so an out-of-range value still lands on the
            // first or last video.
            val pos = initialIndex.coerceIn(0, videos.size - 1)
            binding.superShort.layoutManager.scrollToPosition(pos)
            // Selection runs after the scroll has been laid out, one frame later, so the item view
            // at pos exists.
            binding.superShort.post {
                selectInitialPosition(pos)
            }
        }
    }

    // NOTE: Marks episodes in the series unlock list as unlocked.
    fun markUnlockedEpisodes() {
        val unlockList = detailEntity?.series?.unlockList.orEmpty()
        // Nothing to mark when the series has no unlock list; matching is by episodeIndex.
        if (unlockList.isEmpty()) return
        getPlayAdapter().data.forEach { v -> if (unlockList.contains(v.episodeIndex)) v.unlocked = true }
    }

    // NOTE: Handles the selected position on the next frame.
    fun postSelectedPosition(selected: Int) {
        binding.superShort.post { trackUnlockPopupExposure(selected) }
    }

    // NOTE: Sets long-press cover visibility.
    fun setLongPressCoverVisible(isShow: Boolean) {
        binding.flLongPressCover.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun tryResumePlayer() {
        try {
            if (!isManualPaused() && binding != null && binding.superShort != null) {
                binding.superShort.autoPlayCurrent()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPlayState(position: Int, watchDuration: Long): String {
        val currentItemView = binding.superShort.findItemView(position)
        val aliyunRenderView =
            currentItemView?.findViewById<PlayerVideoBaseView?>(R.id.baseItemView)?.aliyunRenderView

        when (aliyunRenderView?.stateCode) {
            // Without a render view the state is judged by watch time alone: nothing watched
            // counts as still loading.
            null -> if (watchDuration <= 0) return "video_loading" else return "success"
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_ERROR.value() -> return "fail"
            // Idle and initialized both mean playback has not started yet, so they report loading
            // rather than failure.
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_IDLE.value(),
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_INITALIZED.value(),
            -> return "video_loading"

            else -> return "success"
        }
    }

    fun computeEpisodeRange(targetEp: Int): List<Int> {
        val videos = getSeriesVideos()
        val total = videos.size
        val totalEpisodes = getActivityPlayIndex()
        var idx = 0
        // Skips every loaded episode numbered below the target, so the loaded videos must be
        // sorted by episodeIndex for idx to be the insertion point.
        while (idx < total && videos[idx].episodeIndex < targetEp) idx++

        // 目标集数已在列表中，无需补齐
        if ((idx < total && videos[idx].episodeIndex == targetEp)) return mutableListOf()

        // The gap to fill is bounded by the nearest loaded episodes on each side; with nothing
        // before, it starts at episode 1, and with nothing after, it ends at
        // getActivityPlayIndex().
        val lastLoadedEp = if (idx > 0) videos[idx - 1].episodeIndex else 0
        val nextLoadedEp = if (idx < total) videos[idx].episodeIndex else totalEpisodes + 1
        var startEp = lastLoadedEp + 1
        var endEp = nextLoadedEp - 1
        // A gap wider than 20 episodes is not loaded whole; a 20-episode window around the target
        // is taken instead, clamped inside the gap.
        val hasMissing = (endEp - startEp + 1) > 20
        if (hasMissing) {
            // Window is ten episodes before the target and nine after it, e.g. target 50 gives
            // 40..59.
            var wantedStart = targetEp - 10
            var wantedEnd = targetEp + 9
            // Clamped at the gap start the window shifts right to keep 20 episodes, e.g. gap
            // 1..100 with target 3 gives 1..20.
            if (wantedStart < startEp) {
                wantedStart = startEp
                wantedEnd = startEp + 20 - 1
            }
            // Clamped at the gap end the window shifts left, but never past the gap start.
            if (wantedEnd > endEp) {
                wantedEnd = endEp
                wantedStart = endEp - 20 + 1
                if (wantedStart < startEp) wantedStart = startEp
            }
            startEp = wantedStart
            endEp = wantedEnd
        }
        val homeSize = getHomeEpisodes().size
        val count = endEp - startEp + 1
        // An empty or inverted range means nothing to load, returned as an empty list like the
        // already-loaded case.
        if (count <= 0) return mutableListOf()
        // Returns [episode offset, adapter insert position, count]; the offset is zero-based
        // (startEp - 1) and the insert position is shifted by the home episodes placed ahead of
        // the series videos. Example: gap 1..100, target 50, idx 0, no home episodes gives [39, 0,
        // 20].
        return mutableListOf(startEp - 1, idx + homeSize, count)
    }

    fun bindPlayerCallbacks() {
        binding.superShort.setOnFirstFrame { entity, index, duration ->
            handleFirstFrame(entity, index, duration)
        }

        binding.superShort.setOnEpisodePlayStart { entity, index, duration ->
            handleEpisodePlayStart(entity, index, duration)
        }

        binding.superShort.setOnProgress { entity ->
            handleProgress(entity)
        }

        binding.superShort.setOnPlayStatus { entity, index, status ->
            handlePlayStatus(entity, index, status)
        }

        binding.superShort.setOnDragSeekBar { progress, entity ->
            handleDragSeekBar(progress, entity)
        }

        binding.superShort.setOnDraggingDown { offset, isDragging ->
            handleDraggingDown(offset, isDragging)
        }
    }

    fun updateDrama(dramas: Dramas?) {
        dramas?.let {
            currentDrama = it
        }
        detailEntity?.updateSeriesInfo(dramas)
        (activity as? ShortVideoPlayActivity)?.setEpisodeCountText(currentVideo?.episodeIndex ?: (targetIndex + 1))
        // Only after the first load, the empty-episode check waits 500 ms so that the list update
        // from this drama can settle first.
        if (hasLoaded) {
            binding.superShort.postDelayed({ finishIfNoEpisodes() }, 500)
        }

        // Purchase info is pushed to the adapter after detailEntity has taken the new series info.
        getPlayAdapter().setUnlockPurchaseInfo(getUnlockPurchaseInfo())
    }

    fun setPlayerTimeout(timeoutMs: Long) {
        binding.superShort.startAutoScroll(timeoutMs)
    }

    fun playNextEpisode() {
        binding.superShort.startAutoScrollTo(currentIndex + 1)
    }

    fun canApplyAdUnlock(): Boolean {
        val isUnlocked = currentVideo?.unlocked == true
        val unlockInfo = getUnlockInfo(currentVideo)
        // Ad unlock needs all four: episode still locked, ad unlock supported, ads allowed now,
        // and the daily limit not reached.
        val result = !isUnlocked &&
                unlockInfo?.isSupportAdUnlock == true &&
                unlockInfo.isCanApplyAdvertisement &&
                !unlockInfo.isDailyLimitReached
        Log.d(
            "IAA-PlayUnlock",
            "can_apply result=$result entityUnlocked=$isUnlocked info=$unlockInfo"
        )
        return result
    }

    fun queueUnlockAction(fromScene: String, onContinue: () -> Unit) {
        // Only one pending unlock action is kept; a second request while one is waiting is dropped
        // and auto-scroll is reset instead.
        if (onDismiss != null) {
            u_2.J("ShortVideoFragment", "pending unlock all is busy, drop new cache")
            binding.superShort.resetAutoScroll()
            return
        }
        pendingDramaId = fromScene
        onDismiss = onContinue
        // Remembers which episode the pending action was queued for; an empty string stands for no
        // current video.
        episodeId = currentVideo?.sid ?: ""
    }

    fun updateInteraction(isAddList: Boolean, isAdd: Boolean) {
        // Guards against currentIndex being past the drama list, which would otherwise throw.
        if (dramaList.size > currentIndex) {
            val interactionType =
                if (isAddList) "EPISODE_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST" else "EPISODE_INTERACTION_TYPE_LIKE"
            val dramas = dramaList[currentIndex] ?: return
            val interaction = dramas.loginUserInteraction
            if (interaction == null) {
                if (isAdd) {
                    dramas.loginUserInteraction = LoginUserInteraction().apply {
                        interactions = mutableListOf(interactionType)
                    }
                    return
                }
                LoginUserInteraction()
                return
            }
            val resultTypeList: ArrayList<String> = ArrayList<String>()
            if (interaction.interactions != null) {
                // When adding, every existing type is kept and the new one appended; when
                // removing, only the matching type is dropped.
                for (item in interaction.interactions) {
                    if (isAdd) {
                        resultTypeList.add(item!!)
                        continue
                    }
                    if (isAddList && item == "EPISODE_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST") {
                        continue
                    }
                    if (!isAddList && item == "EPISODE_INTERACTION_TYPE_LIKE") {
                        // Removing a like lowers likeCount by one; an unknown count becomes 0.
                        dramas.stat?.let { stat ->
                            stat.likeCount = stat.likeCount?.let { it - 1 } ?: 0
                        }
                        continue
                    }
                    resultTypeList.add(item!!)
                }
                if (isAdd) {
                    resultTypeList.add(interactionType)
                    if (!isAddList) {
                        dramas.stat?.let { stat ->
                            stat.likeCount = stat.likeCount?.let { it + 1 } ?: 1
                        }
                    }
                }
                interaction.interactions = resultTypeList
            } else if (isAdd) {
                dramas.loginUserInteraction?.interactions = mutableListOf(interactionType)
            }
        }
    }

    fun showUnlockPurchaseIfNeeded(unlockScene: String, directShow: Boolean, showCase: String): Boolean {
        if (TextUtils.isEmpty(unlockScene)) return false

        val info = getUnlockPurchaseInfo()
        // With no purchase info, or a balance too low to unlock, the quick-pay flow opens and true
        // is returned.
        if (info == null || !info.isCanUnlockWithBalance) {
            startQuickPay(!directShow, showCase)
            return true
        }
        return false
    }

    fun dismissDramaPopup() {
        if (isPopupShowing()) dramaPopup?.o()
    }

    fun setEntrySource(source: String) {
        this.clickSource = source
    }
}
