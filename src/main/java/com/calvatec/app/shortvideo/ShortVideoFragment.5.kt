package com.calvatec.app.shortvideo

import app.lazy.LazyValue
import app.share.PlaybackProgress
import app.share.ShortVideoConverter
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.blankj.utilcode.util.u_2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.SubtitleLanguageManager
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.VideoTimerUtil
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import com.galrabex.androidktx.core.post
import java.util.HashSet
import kotlin.jvm.internal.Ref

@StabilityInferred(parameters = 0)
class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {

    var settingPopup: VideoSettingPopup? = null
    var dramaPopup: VideoDramaPopup? = null
    var rootView: View? = null
    var autoPlayTrigger: String? = null
    var pendingPageState: PlaybackProgress? = null

    var detailEntity: VideoDetailEntity? = null

    /** 页面跳转信息持有者 */
    var pageJumpInfos: PageJumpInfos? = null

    // ===== 成员变量 =====
    var currentIndex = 0                // 当前播放索引

    var currentVideo: VideoEntity? = null

    val playViewModelLazy by viewModelLazy<PlayShortsVM>()

    var currentDramaId: String? = null

    val isFromHomeLazy = LazyValue { arguments?.getBoolean(ShortVideoConstants.KEY_FROM_HOME) ?: true }

    val isFromCommunityLazy = LazyValue { arguments?.getBoolean(ShortVideoConstants.KEY_FROM_COMMUNITY) ?: false }

    var clickSource: String? = null

    val loadedIds = HashSet<String>()

    val failedIds = HashSet<String>()

    val episodeUnlockInfos = mutableMapOf<String, AdvertisementUnlockInfo>()

    var autoJumpEnabled = false

    /** 待处理的跳转索引 */
    var pendingIndex = -1

    /** 跳转目标索引 */
    var jumpIndex = -1

    /**
     * 显示解锁视图
     */
    fun showUnlockView() {
        try {
            // When the fragment is not attached, the feed is refreshed on the activity's queue
            // instead of touching the adapter.
            if (!isAdded) {
                activity?.post { refreshFeed() }
                return
            }
            currentVideo?.let { curretnVideo ->
                if (curretnVideo.unlocked != true) {
                    val unlockInfo = getUnlockInfo(curretnVideo)
                    val dramaId = curretnVideo.sid ?: ""
                    val episodeId = curretnVideo.episodeId ?: ""
                    Log.d(
                        "IAA-PlayUnlock",
                        "show_unlock_view dramaId=$dramaId episodeId=$episodeId unlockInfo=$unlockInfo"
                    )
                    curretnVideo.showLockView = true
                    curretnVideo.useAdUnlock = (unlockInfo?.isSupportAdUnlock == true)
                    // The "refreshUI" payload asks the adapter for a partial rebind of the current
                    // item.
                    getPlayAdapter().notifyItemChanged(currentIndex, "refreshUI")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findIndexOfEpisode(epIndex: Int): Int {
        // Matches on both drama id and episode number, so an episode number from another drama in
        // the feed is ignored; returns -1 when nothing matches.
        return (0 until getPlayAdapter().getDataList().size).firstOrNull {
            val item = getPlayAdapter().getDataList()[it]
            item.sid == currentDramaId && item.episodeIndex == epIndex
        } ?: -1
    }

    /** 开始播放 */
    fun startPlayer() {
        try {
            // The binding and its player view are checked before use because this can run after
            // the view is destroyed; any exception is printed and swallowed.
            if (isViewDestroyed() || binding == null || binding.superShort == null) return
            binding.superShort.startCurrentPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A saved progress is handed out once and then cleared, so only the first call after
     * saveNextPlaybackProgress gets it; later calls read the live times for the given position.
     */
    fun takePlaybackProgress(position: Int): PlaybackProgress {
        pendingPageState?.let {
            pendingPageState = null
            return it
        }
        return getPlaybackTimes(position)
    }

    /**
     * Returns the leading items of the adapter list up to, but not including, the first item of
     * the current drama; if the first item already belongs to it, the result is empty.
     */
    fun previousEntities(): List<VideoEntity> {
        return (0 until getPlayAdapter().getDataList().size)
            .map { getPlayAdapter().getDataList()[it] }
            .takeWhile { it.sid != currentDramaId }
    }

    /**
     * 初始化播放器视图
     */
    fun setupPlayerView() {
        binding.superShort.setVideoList(mutableListOf())
        binding.superShort.setOnPageSelected(::onPageSelected)
        bindAdapterCallbacks()
        bindCommunityCard()
    }

    fun pauseTimer() {
        VideoTimerUtil.pauseTimer()
    }

    /** 显示选集弹窗 */
    fun showDramaPopup() {
        val context = try {
            requireContext()
        } catch (e: Exception) {
            return
        }

        // 1. 先安全移除旧弹窗
        dramaPopup?.o()

        // With no episode count there is nothing to show, so the episode list is refreshed and no
        // popup opens.
        if (detailEntity?.series?.nums == null || detailEntity?.series?.nums == 0) {
            val activity = (activity as? ShortVideoPlayActivity)
            activity?.refreshEpisodeList()
            return
        }

        val currentDramaPosition = getPlayerIndex()
        val detailTitle = (activity as? ShortVideoPlayActivity)?.getOngoingClickToast() ?: ""
        // Episode numbers start at 1 and the popup position starts at 0; a missing episode number
        // maps to position 0.
        val currentPosition = (currentVideo?.episodeIndex ?: 1) - 1
        // The old popup is dismissed a second time right before the new one is built.
        dramaPopup?.o()
        val drama = detailEntity?.series?.title ?: ""

        val extra = getVideoExtra()
        val videos = getSeriesVideos()
        val contentList = DramasUtil.createLockVideoList(
            videos,
            currentPosition,
            detailEntity?.series?.nums ?: 0,
            currentDramaPosition,
            detailEntity?.series?.unlockList
        )
        val dramaPopupView = VideoDramaPopup(
            context,
            drama,
            detailTitle,
            currentPosition,
            "${currentVideo?.episodeIndex ?: 1}/${detailEntity?.series?.nums}",
            contentList,
            extra,
            onLockRankChanged = ::onLockRankChanged,
            onCoinSubmit = ::unlockWithCoin
        ).also {
            dramaPopup = it
        }

        XPopup.Builder(context)
            .n(PopupAnimation.NoAnimation)
            .m(0)
            .b(dramaPopupView)
            .J()
    }


    /**
     * 更新应用商店评论
     */
    fun updateAppStoreComment() {
        var activity: ShortVideoPlayActivity = activity as? ShortVideoPlayActivity ?: return
        activity.showAppStoreComment(false)
    }

    /**
     * 处理广告解锁
     */
    fun handleAdUnlock(episodeId: String?) {
        if (TextUtils.isEmpty(episodeId)) return
        // Goes through tryAdUnlock with an empty first argument; playback jumps to the episode
        // only when that returns true.
        val isUnlocked = tryAdUnlock("", episodeId ?: "")
        if (isUnlocked) {
            binding.superShort.playByEpid(episodeId ?: "")
        }
        u_2.i("ShortVideoFragment", "广告解锁epid:$episodeId 是否成功：$isUnlocked")
    }

    /**
     * 初始化剧集列表
     * 从Activity获取完整的剧集列表设置到Adapter中
     */
    fun initEpisodes() {
        val activity = activity
        val videoList =
            ShortVideoConverter.toVideoEntities(detailEntity?.series?.allEpisodeList)
        binding.superShort.setVideoList(videoList)
        bindCommunityCard()
        // The target index is held in a ref because restorePosition runs later on the view's queue
        // and reads it then.
        val posRef = Ref.IntRef()
        posRef.element = getTargetIndex()
        // A negative target index falls back to the first episode.
        if (getTargetIndex() < 0) {
            posRef.element = 0
        }
        videoList.getOrNull(posRef.element)?.apply {
            // Community cards are not episodes, so they get no episode state or unlock-ad preload.
            if (!this.isCommunityType) (activity as? ShortVideoPlayActivity)?.refreshEpisodeState(
                this
            )

            if (!this.isCommunityType && this.unlocked == false) {
                (activity as? ShortVideoPlayActivity)?.preloadUnlockAd(
                    this.sid.orEmpty(),
                    this.episodeId.orEmpty(),
                    this.isSupportAdEp,
                    "detail_init_locked_episode"
                )
            }
        }

        // Page selection is handled by the initial listener until the list settles on its target
        // position.
        binding.superShort.setOnPageSelected(::onInitPageSelected)

        // Restoring is posted so it runs after the new list is laid out.
        if (videoList.size > posRef.element) {
            binding.superShort.post { restorePosition(posRef) }
        } else {
            // 目标位置超出已加载列表时请求后续剧集
            val activity = activity as? ShortVideoPlayActivity
            val total = activity?.getEpisodeCount() ?: 0
            // Example: target index 12 with 10 loaded items needs 3 more; the request is made only
            // when the activity reports at least 13 episodes, and the index waits in pendingIndex.
            val need = posRef.element + 1 - videoList.size
            if (need > 0 && total >= videoList.size + need) {
                pendingIndex = posRef.element
                activity?.requestEpisodesAround(true, videoList.size, need)
            }
        }

        getPlayAdapter().setPurchaseInfoProvider { getPurchaseInfo() }
        getPlayAdapter().setUnlockedChecker { isItemLoaded(it) }
    }

    /**
     * 重新加载信息流
     */
    fun reloadFeed() {
        if (canContinuePlay()) {
            getListViewModel().setDramaId("")
            getListViewModel().loadForYouList { append, entityOut ->
                applyShortVideoOut(append, entityOut)
            }
        }
    }

    /**
     * 应用连续剧集数据
     */
    fun applySeriesEpisodes(entity: VideoDetailEntity?) {
        val videoList = ShortVideoConverter.toVideoEntities(entity?.series?.allEpisodeList)
        binding.superShort.setVideoList(videoList)
        // Auto play defaults to on when the activity is not the play activity; the flag is cleared
        // so it fires only once.
        val autoPlayNext = (activity as? ShortVideoPlayActivity)?.isAutoPlayNext ?: true
        if (autoPlayNext) {
            (activity as? ShortVideoPlayActivity)?.isAutoPlayNext = false
            binding.superShort.postDelayed(::onRefreshRequested, 100)
            if (videoList.isNotEmpty()) {
                binding.superShort.startCurrentPlayer()
            }
        }

        if (binding.superShort.isAutoScrolling()) {
            // A running auto scroll is cancelled after the new list is set, passing on whether
            // auto play was used.
            binding.superShort.cancelAutoScroll(autoPlayNext)
        }
    }

    /**
     * 显示字幕设置弹窗
     */
    fun showSubtitleSetting() {
        if (!isAdded) return
        val subtitleEnabled = DramasUtil.createSubtitleBean(currentVideo)?.isNotEmpty() ?: false
        settingPopup = VideoSettingPopup(requireContext(), subtitleEnabled, ::onSettingItemClick)
        XPopup.Builder(activity)
            .q(Color.parseColor("#00000000"))
            .b(settingPopup)
            .J()
    }

    /**
     * 获取当前视频实体
     *
     * @return 当前播放的视频实体，可能为null
     */
    fun currentEntity(): VideoEntity? {
        return currentVideo
    }

    /**
     * 预加载相邻剧集的广告解锁
     *
     * 目标剧集未解锁且支持广告解锁时，若广告尚未预加载则开始预加载。
     *
     * @param isNext true表示下一集，false表示当前集
     */
    fun playAdjacentEpisode(isNext: Boolean) {
        try {
            if (!isViewStarted()) return
            val totalCount = binding.superShort.mUrlList.size
            // isNext false targets the current index itself, not the previous one.
            val targetIndex = currentIndex + if (isNext) 1 else 0
            if (targetIndex in 0 until totalCount) {
                val targetEntity = binding.superShort.mUrlList[targetIndex]
                // Stops unless the target is explicitly locked and the episode before it counts as
                // unlocked.
                if (targetEntity.unlocked != false || !isPreviousUnlocked(targetIndex, false)) {
                    return
                }
                val unlockInfo = getUnlockInfo(targetEntity) ?: return
                if (!unlockInfo.isSupportAdUnlock) return
                if (!unlockInfo.isCanApplyAdvertisement) return
                if (unlockInfo.isDailyLimitReached) return
                val activity = activity as? ShortVideoPlayActivity ?: return
                // An ad already preloaded for this episode is not requested again.
                if (activity.isPreloadReady(targetEntity.episodeId.orEmpty())) return
                activity.preloadUnlockAd(
                    targetEntity.sid.orEmpty(),
                    targetEntity.episodeId.orEmpty(),
                    true,
                    if (isNext) "pre_next_episode_next" else "pre_next_episode_current"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addInsertedEpisodes(entity: VideoDetailEntity?) {
        // -1 means nothing to insert; autoJumpEnabled is still set either way.
        val insertIndex = entity?.insertIndex ?: -1
        if (insertIndex != -1) {
            binding.superShort.insertData(
                ShortVideoConverter.toVideoEntities(entity?.series?.allEpisodeList),
                insertIndex
            )
            if (jumpIndex != -1) {
                val targetIndex = findIndexOfEpisode(jumpIndex)
                // The scroll waits 800 ms so the inserted items are in place before the jump.
                binding.superShort.postDelayed({ scrollToPosition4(targetIndex) }, 800)
            }
        }
        autoJumpEnabled = true
        Log.i("updatePage", "addInsertListData:true")
    }

    /**
     * 显示字幕弹窗
     */
    fun showSubtitlePopup(videoEntry: VideoEntity) {
        val subtitles = DramasUtil.createSubtitleBean(videoEntry)
        if (subtitles.isEmpty()) return

        val currentLanguage = SubtitleLanguageManager.currentSubtitleLanguage
        // When the saved language is missing for this video, it switches to English if offered,
        // otherwise to subtitles off; this changes the shared setting, not just this popup.
        if (SubtitleLanguageManager.CLOSE_TYPE != currentLanguage) {
            val subtitleMap = videoEntry.subtitleMap
            if (subtitleMap != null && !subtitleMap.containsKey(currentLanguage)) {
                SubtitleLanguageManager.currentSubtitleLanguage =
                    if (videoEntry.subtitleMap?.containsKey(SubtitleLanguageManager.EN_TYPE) == true) SubtitleLanguageManager.EN_TYPE
                    else SubtitleLanguageManager.CLOSE_TYPE
            }
        }

        XPopup.Builder(requireContext())
            .q(Color.parseColor("#00000000"))
            .b(
                VideoSubtitlePopup(
                    requireContext(),
                    subtitles,
                    SubtitleLanguageManager.currentSubtitleLanguage
                ) { subtitle, index ->
                    onSubtitleSelected(videoEntry, subtitle, index)
                }
            )
            .J()
    }

    fun isFromCommunity(): Boolean {
        return isFromCommunityLazy.value
    }

    /**
     * 更新社区叠加层
     */
    fun updateCommunityOverlay() {
        // Skipped when the fragment is detached or its binding is gone.
        if (!isAdded || _binding == null) return
        getPlayAdapter().setHasCommunityOverlay(true)
    }

    /**
     * 设置剧集列表并定位到目标位置
     */
    fun setEpisodesAndPosition(entity: VideoDetailEntity?) {
        binding.superShort.setVideoList(
            ShortVideoConverter.toVideoEntities(entity?.series?.allEpisodeList)
        )
        autoJumpEnabled = true

        // pendingIndex is set by initEpisodes when the target lay beyond the loaded list; it is
        // reset before the posted scroll so it is used only once.
        if (pendingIndex != -1) {
            val targetIndex = pendingIndex
            pendingIndex = -1
            binding.superShort.post { scrollTo(targetIndex) }
        }
    }


    /**
     * 是否可以继续播放
     */
    fun canContinuePlay(): Boolean {
        return isFromHomeLazy.value
    }

    /**
     * 保存下一次播放的位置信息
     */
    fun saveNextPlaybackProgress(isPlayCompleted: Boolean) {
        // Stored for the next takePlaybackProgress call.
        pendingPageState = getPlaybackTimes(currentIndex, isPlayCompleted)
    }

    /**
     * 启动定时器
     */
    fun startTimer(episodeId: String) {
        // No timer runs for an empty episode id.
        if (!TextUtils.isEmpty(episodeId)) {
            VideoTimerUtil.startTimer(episodeId, currentIndex, ::onTimerTick)
        }
    }

    /**
     * 获取加载提示文案
     */
    fun getLoadingTips(): String {
        val activity = activity
        if (activity != null) {
            return activity.getString(R.string.loading_tips)
        }
        // Returns an empty string when the fragment is not attached to an activity.
        return ""
    }
}
