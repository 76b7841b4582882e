/*
 * Runs the short-drama player screen. It reads the launch extras, picks the first episode range to
 * fetch, puts a ShortVideoFragment into fl_contain and passes it each episode page as
 * listViewModel answers arrive. Answers come back through LiveData observers registered in
 * initView and initData, and detailListState branches on the requestType tag that the caller
 * chose. Near a series end the activity asks for a next drama, caches the answer per drama in
 * dramaCache and appends that drama's episodes, and it can play a community clip first.
 * Rewarded-ad unlocking runs from loadWatchAd through watchAdState to a preloaded or directly
 * loaded ad. Leaving goes through finishPlayer, which may show a review or recommendation popup
 * instead of finishing.
 */
package com.calvatec.app.shortvideo

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valvazo.base.R as BaseR
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.MathUtil
import com.valvazo.playhouse.model.entity.CommunityVideoGetData
import com.valvazo.playhouse.model.entity.CommunityVideoItem
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.entity.interfaces.buildJumpBundle
import com.valvazo.playhouse.model.util.PageInfoHelper
import com.calvatec.app.R
import com.calvatec.app.ad.AdConsentManager
import com.calvatec.app.ad.AdRevenueReporter
import com.calvatec.app.ad.PreloadFailure
import com.calvatec.app.ad.PreloadListener
import com.calvatec.app.ad.RewardAdAnalytics
import com.calvatec.app.ad.RewardAdPosition
import com.calvatec.app.ad.RewardAdPreloadManager
import com.calvatec.app.ad.RewardAdPreloadState
import com.calvatec.app.ad.RewardAdShowRequest
import com.calvatec.app.ad.RewardAdShowResult
import com.calvatec.app.ad.AdUnitResolver
import com.calvatec.app.ad.RewardedAdCallback
import com.calvatec.app.ad.reportAdEventWithDefaults
import com.calvatec.app.content.recommend.RecommendDialogHelper
import com.calvatec.app.databinding.ActivityVideoPlayShortBinding
import com.calvatec.app.di.ContentRecommendTriggerSceneType
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.RequestWrapApi
import com.calvatec.app.util.XpopupUtil
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.core.click
import com.galrabex.androidktx.core.replace
import com.galrabex.androidktx.util.SentryManager
import app.ui.FeatureFlags as CommunityFeature
import app.community.VideoEntityMapper
import config.notificationStayThreshold
import dagger.hilt.android.AndroidEntryPoint
import app.campaign.AttributionV2Manager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import loading.LoadingDialogHelper
import pageinfo.PageInfoFactory
import app.player.FullScreenListener
import app.player.PlayNextTracker
import ads.reward.RewardAd
import ads.reward.AdsManager as RewardAdSdk
import toast.ToastUtil
import java.util.Locale
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The activity is its own IPageInfo for analytics and the fragment's FullScreenListener. Its state
 * sits in plain fields and maps keyed by drama id, which the LiveData observers, lifecycleScope
 * coroutines and ad callbacks below read and change.
 */
@AndroidEntryPoint
@Route(path = "/content/drama/continue_play")
class ShortVideoPlayActivity : Hilt_ShortVideoPlayActivity<ActivityVideoPlayShortBinding>(),
    FullScreenListener, IPageInfo {

    private val tag = "ShortVideoPlayActivity"
    /**
     * Page info per drama id. initView fills it for the launch drama and loadDramaPageInfo for
     * each drama switched to; getPageInfoByDramaId only reads it.
     */
    private val pageInfoCache = mutableMapOf<String, IPageInfo>()
    private val adLogPrefix = "IAA-RewardAd "
    /**
     * Every detail, episode-list, next-drama and ad-order request goes through this view model.
     * Its results return only through the LiveData observed in initView and initData.
     */
    private val listViewModel: ShortVideoListVM by viewModels()
    val playViewModel: ShortVideoPlayViewModel by viewModels()

    // 剧集ID -> 广告位
    private val pendingAdPositions = mutableMapOf<String, String>()
    /**
     * Index of the first episode in the history-assembled list, or -1 when that list has none; set
     * only in initView.
     */
    private var firstEpIndex: Int = -1
    private var titleVisible = true
    /**
     * Page start time. finishPlayer uses it for the recorded stay duration and finish uses it for
     * the notification threshold.
     */
    private var startTimeMillis = System.currentTimeMillis()

    // 剧ID -> 下一部剧
    private val dramaCache = mutableMapOf<String, Dramas?>()
    /**
     * Drama ids whose ongoing toast has already shown, so showOngoingToast fires at most once per
     * drama while this activity lives.
     */
    private val ongoingToastShownIds = HashSet<String>()
    /**
     * Drama ids whose full-series unlock popup has already shown; showUnlockAllPopupIfNeeded adds
     * to it before it shows the popup.
     */
    private val fullSeriesPopupShownIds = HashSet<String>()
    /**
     * Episode index of the last entity passed to onVideoSelected.
     */
    private var lastPlayIndex = -1
    var dramaId = ""//剧ID
    var fromSource = ""
    var jumpIndex = -1
    /**
     * Dramas known to this page by id. Entries come from the launch extra, each detail response
     * and each applied next drama; currentDrama is re-read from here after a detail load or a
     * drama switch.
     */
    private val dramaMap = mutableMapOf<String, Dramas>()

    // ==================== 社区视频（试看完毕自动续播社区视频） ====================
    private val communityVideoMap = mutableMapOf<String, CommunityVideoItem>()
    /**
     * Drama ids with a community-clip request in flight, so requestCommunityVideo never sends two
     * at once for one drama.
     */
    private val communityFetching = HashSet<String>()
    /**
     * Drama ids whose clip has already been handed to the fragment; such a drama is never fetched
     * or played again.
     */
    private val communityPlayed = HashSet<String>()
    /**
     * Drama ids that reached their last episode before the clip arrived; the request's success
     * callback plays the clip if the id is still current.
     */
    private val communityPending = HashSet<String>()
    private val requestWrapApi = RequestWrapApi()

    private var isForYou = false
    /**
     * Last isPlayComplete given to handleEpisodeSwitch; the next-drama observer passes it to
     * applyNextDrama when the answer arrives later.
     */
    private var playComplete: Boolean = false
    /**
     * Set at the series end when playback should run on into the next drama: only after a
     * completion or auto scroll with no community clip shown.
     */
    private var autoPlayNext = false
    /**
     * True while a getNextPlayDrama call is in flight; the nextPlayDramaState observer clears it.
     * It keeps the preload and end paths from asking twice.
     */
    private var nextDramaRequested = false
    private var unlockAllPopup: VideoUnlockAllPopup? = null
    var showLoadingFlag = false
    /**
     * Next drama waiting for applyNextDrama, which clears it after registering the drama.
     */
    private var pendingDrama: Dramas? = null
    /**
     * Set when the last episode is reached with no next drama known. If the pending answer then
     * comes back empty, the observer leaves the page.
     */
    private var episodeEndReached = false
    /**
     * True while an earlier-episode range (tags 10 and 12) is loading; cleared when it is appended
     * or fails.
     */
    private var requestingPreEpisodes = false
    /**
     * Set by onFragmentReady so that the next onResume calls onPageReturn exactly once.
     */
    private var resumeRefresh = false
    private var pageJumpInfos: PageJumpInfos? = null
    private var pageInfoData: PageInfoData? = null
    /**
     * Drama id set by applyNextDrama. loadDramaPageInfo consumes it together with lastJumpInfos,
     * so the end-play widget's jump info applies once to that drama.
     */
    private var pendingDramaId: String? = null
    private var lastJumpInfos: PageJumpInfos? = null
    /**
     * Only the newest content-recommend check may call back; each new check cancels this job.
     */
    private var contentRecommendJob: Job? = null
    /**
     * Episode count of the current drama, taken from stat.episodesCount. It stays 0 until
     * updateEpisodeCount runs with a drama, and isBoundaryEpisode compares against it.
     */
    private var episodeCount = 0
    private var shortVideoFragment: ShortVideoFragment? = null
    private var currentDrama: Dramas? = null
    /**
     * Zero-based: selectEpisode stores epIndex - 1, and initView turns a 1-based "index" extra
     * into index - 1.
     */
    private var curIndex = 0//当前点击第几集
    /**
     * Episode list built locally from currentDrama by loadEpisodeList; hasEpisode searches it and
     * the detail observer applies it.
     */
    private var seriesDetailEntity: VideoDetailEntity? = null
    /**
     * Last entity applied from a detail response. A fragment created after that response receives
     * it in showVideoDetail.
     */
    private var detailEntity: VideoDetailEntity? = null
    /**
     * One-shot callback from setOnDramaLoaded. The detailState observer calls it with the result
     * and then clears it.
     */
    private var onDramaLoaded: ((Boolean) -> Unit)? = null
    private var videoExtra: VideoExtra? = null
    /**
     * Platform of the last loaded ad. Fill-failure reports use it, and so does the grant report in
     * finishWatchAdState.
     */
    private var rewardAdId: String? = null
    /**
     * Ad that granted a reward, kept with its ad position string in rewardAdOrderId until
     * finishWatchAdState reports ad_reward_grant and clears both.
     */
    private var rewardAd: RewardAd? = null
    private var rewardAdOrderId: String? = null

    /**
     * Builds page info for one drama. Campaign, channel and push source come from the given
     * jumpInfos. When jumpInfos is null, campaign and channel fall back to AttributionV2Manager
     * and push source to PlayNextTracker. When jumpInfos exists but lacks the field, the result is
     * null with no fallback. Every other getter calls the activity at the time it is read, so it
     * follows the activity's current state.
     */
    fun createPageInfo(jumpInfos: PageJumpInfos?): IPageInfo {
        return object : IPageInfo {
            /**
             * Example: jumpInfos null gives the attributed campaign; jumpInfos with
             * fromPage.campaignName null gives null, not the attributed campaign.
             */
            override fun getCampaignName(): String? = jumpInfos?.fromPage?.campaignName
                ?: if (jumpInfos == null) AttributionV2Manager.getResolvedData()?.campaign else null

            override fun getDpChannel(): String? = jumpInfos?.fromPage?.dpChannel
                ?: if (jumpInfos == null) AttributionV2Manager.getResolveTypeLabel() else null

            override fun getFromHomeModule(): String? = this@ShortVideoPlayActivity.getFromHomeModule()
            override fun getFromHomeModuleType(): String? = this@ShortVideoPlayActivity.getFromHomeModuleType()
            override fun getFromHomeTab(): String? = this@ShortVideoPlayActivity.getFromHomeTab()
            override fun getFromPageInfo(): PageInfoData? = this@ShortVideoPlayActivity.getFromPageInfo()
            override fun getFromWidget(): String? = this@ShortVideoPlayActivity.getFromWidget()
            override fun getHomeModuleName(): String? = this@ShortVideoPlayActivity.getHomeModuleName()
            override fun getHomeModuleType(): String? = this@ShortVideoPlayActivity.getHomeModuleType()
            override fun getHomeTab(): String? = this@ShortVideoPlayActivity.getHomeTab()
            override fun getPageJumpInfos(): PageJumpInfos? = jumpInfos
            override fun getPageName(): String = this@ShortVideoPlayActivity.getPageName()

            override fun getPushSource(): String? = jumpInfos?.fromPage?.pushSource
                ?: if (jumpInfos == null) PlayNextTracker.pushInfo else null

            override fun getRootPageInfo(): PageInfoData? = this@ShortVideoPlayActivity.getRootPageInfo()
            override fun getWidgetName(): String? = this@ShortVideoPlayActivity.getWidgetName()

            /**
             * Saving goes to the activity, so every cached page info writes through one place.
             */
            override fun savePageJumpInfo(i: Int) {
                this@ShortVideoPlayActivity.savePageJumpInfo(i)
            }
        }
    }

    /**
     * Switches the page to a drama held in dramaMap and refreshes every fragment area that shows
     * drama data. If the id is not in dramaMap, currentDrama becomes null and the fragment is
     * updated with null.
     */
    fun loadDrama(dramaId: String) {
        currentDrama = dramaMap[dramaId]
        this.dramaId = dramaId
        // Must run after this.dramaId is set. loadDramaPageInfo matches the id against
        // pendingDramaId and also sends the resolved jump info to the fragment.
        loadDramaPageInfo(dramaId)
        // Passing false rebuilds the local episode list and title without resetting the count text
        // to "1/N".
        loadEpisodeList(false)
        // 同步更新 PlayDialogFragment 的剧集列表
        shortVideoFragment?.updateEpisodeList(
            DramasUtil.multipleEpisodeAssembly(currentDrama),
            dramaId
        )
        // 更新评论区域（VIEWPAGE_COMMENT）
        shortVideoFragment?.updateDrama(currentDrama)
        // 更新社区入口（VIEWPAGE_SHORTCUT）
        shortVideoFragment?.updateCommunityOverlay()
        // 更新我的片单快捷入口（VIEWPAGE_SHORTCUT）
        shortVideoFragment?.updateWatchListShortcut()
        //手动刷新观看记录
        shortVideoFragment?.refreshWatchHistory()
        // Prefetches the community clip so it is likely ready when the last episode ends.
        requestCommunityVideo(dramaId)
    }

    /**
     * Waits for the first value of resultFlow, suspending until one is emitted. onChecked gets
     * true only when that value is non-null and the dialog was shown. A cancelled job, from a
     * newer check or the end of the lifecycle, never calls onChecked.
     */
    fun checkContentRecommendPopup(
        resultFlow: Flow<PopupRequest.ContentRecommend?>,
        onChecked: (Boolean) -> Unit
    ) {
        contentRecommendJob?.cancel()
        contentRecommendJob = lifecycleScope.launch {
            val request = resultFlow.first()
            onChecked(request != null && handlePopupResult(request))
        }
    }

    /**
     * Tells the fragment its page is left and arms resumeRefresh, so the next onResume calls
     * onPageReturn.
     */
    fun onFragmentReady() {
        shortVideoFragment?.onPageLeave()
        resumeRefresh = true
    }

    /**
     * Decides what happens near the drama's end. The first branch fetches the next drama early, at
     * the pre-boundary episode or when isDirectPreLoad is set. The second runs at the last episode
     * once isEnd is set: it may start a community clip, then uses the cached next drama or asks
     * for one with a loading dialog. It returns true only when the caller should wait for that
     * answer. Example with 60 episodes and no ongoing run: epIndex 57 prefetches and 60 is the
     * end. With an ongoing run at episode 20, the episodes are 19 and 20.
     */
    fun handleEpisodeSwitch(
        epIndex: Int,
        isEnd: Boolean,
        isPlayComplete: Boolean,
        isDirectPreLoad: Boolean,
        isAutoScroll: Boolean = false
    ): Boolean {
        playComplete = isPlayComplete
        val tracker = PlayNextTracker
        // In the search-result scene a next drama is found locally through DramasUtil before any
        // network request is made.
        val isSearchScene = tracker.scene == "PLAY_NEXT_DRAMAS_SCENE_SEARCH_RESULT"
        if (epIndex > 0 && (isBoundaryEpisode(epIndex, true) || isDirectPreLoad)) {
            autoPlayNext = false
            if (isSearchScene) {
                // A local match is cached under this drama and applied at once, so no request is
                // sent for this drama.
                val fallback = DramasUtil.findNextDramaForDramaId(dramaId)
                if (fallback != null) {
                    pendingDrama = fallback
                    dramaCache[dramaId] = fallback
                    applyNextDrama(isPlayComplete)
                    return false
                }
            }
            // containsKey is true even when the cached answer is null, so once a "no next drama"
            // answer is stored the prefetch path never asks again.
            if (!nextDramaRequested && !dramaCache.containsKey(dramaId)) {
                nextDramaRequested = true
                // The prefetch passes false as the second argument and shows no loading dialog;
                // the end path passes true with a dialog.
                listViewModel.getNextPlayDrama(
                    tracker.scene,
                    false,
                    dramaId,
                    tracker.paramScene
                )
                return false
            }
        } else if (epIndex > 0 && isBoundaryEpisode(epIndex, false) && isEnd) {
            // True once a community clip has taken over playback; then the player does not
            // auto-advance into the next drama.
            var communityShown = false
            if (CommunityFeature.isCommunityEnabled()) {
                val drama = currentDrama
                // At most one clip per drama. It needs the feature flag, the drama's
                // isCanPlayCommunityVideo, and no earlier play.
                if (drama != null && drama.isCanPlayCommunityVideo && !communityPlayed.contains(dramaId)) {
                    val communityVideo = communityVideoMap[dramaId]
                    if (communityVideo != null) {
                        communityShown = playCommunityVideo(dramaId, communityVideo)
                    } else {
                        // The clip is not fetched yet, so it is marked pending;
                        // requestCommunityVideo's success callback plays it if this drama is still
                        // current.
                        communityPending.add(dramaId)
                        requestCommunityVideo(dramaId)
                    }
                }
            }
            // A cached next drama is left in pendingDrama for applyNextDrama and false is
            // returned. A cached null answer falls through and is requested again below.
            pendingDrama = dramaCache[dramaId]
            if (pendingDrama == null) {
                if (isSearchScene) {
                    val fallback = DramasUtil.findNextDramaForDramaId(dramaId)
                    if (fallback != null) {
                        if (dramaCache[dramaId] == null) {
                            pendingDrama = fallback
                            dramaCache[dramaId] = fallback
                            applyNextDrama(isPlayComplete)
                            return false
                        }
                        return false
                    }
                }
                // Tells the nextPlayDramaState observer to leave the page if this request comes
                // back empty.
                episodeEndReached = true
                // A request is already in flight, for example the prefetch, so the caller is told
                // to wait instead of sending a second one.
                if (nextDramaRequested) {
                    return true
                }
                nextDramaRequested = true
                // The nextPlayDramaState observer closes this dialog through dismissLoading.
                LoadingDialogHelper.getInstance().show(this, "")
                listViewModel.getNextPlayDrama(
                    tracker.scene,
                    true,
                    dramaId,
                    tracker.paramScene
                )
                // Example: isPlayComplete true with no clip shown sets autoPlayNext and returns
                // true. The same case with a clip shown leaves it false and returns false.
                setAutoPlayNext(!communityShown && (isPlayComplete || isAutoScroll))
                if (!communityShown && (isPlayComplete || isAutoScroll)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Starts a rewarded-ad preload for the unlock position, but only when the episode supports ad
     * unlock and the preloader is Idle. Ready and Loading are only logged. A failure is only
     * logged, and only while the activity is alive.
     */
    fun preloadUnlockAd(
        seriesId: String,
        episodeId: String,
        isSupportEpAd: Boolean,
        trigger: String
    ) {
        LogUtils.appDebugInfo(
            "Vidora-AD_VIDEO",
            "${adLogPrefix}unlock preload check trigger:$trigger serid:$seriesId epid:$episodeId support:$isSupportEpAd"
        )
        if (!isSupportEpAd) {
            LogUtils.appDebugInfo(
                "Vidora-AD_VIDEO",
                "${adLogPrefix}unlock preload skip trigger:$trigger reason:canUseAd_false"
            )
            return
        }
        val position = RewardAdPosition.UnlockEpisode
        when (RewardAdPreloadManager.getState(position)) {
            RewardAdPreloadState.Ready -> {
                LogUtils.appDebugInfo(
                    "Vidora-AD_VIDEO",
                    "${adLogPrefix}unlock preload skip trigger:$trigger reason:cache_ready"
                )
            }

            RewardAdPreloadState.Loading -> {
                LogUtils.appDebugInfo(
                    "Vidora-AD_VIDEO",
                    "${adLogPrefix}unlock preload skip trigger:$trigger reason:loading"
                )
            }

            RewardAdPreloadState.Idle -> {
                RewardAdPreloadManager.preload(
                    this,
                    position,
                    listener = object : PreloadListener {
                        override fun onPreloadFailed(reason: PreloadFailure, error: LoadAdError?) {
                            if (!isActivityAlive()) return
                            LogUtils.appDebugInfo(
                                "Vidora-AD_VIDEO",
                                "${adLogPrefix}unlock preload fail trigger:$trigger reason:$reason error:$error"
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Finds the pre-boundary episode (isPre) or the last playable episode. An ongoing index above
     * 0 takes the place of episodeCount. Example: 40 episodes with no ongoing run gives 37 for
     * isPre and 40 otherwise; ongoing at 12 gives 11 and 12. While episodeCount is still 0 the
     * targets are -3 and 0, which the callers' epIndex > 0 checks never match.
     */
    fun isBoundaryEpisode(epIndex: Int, isPre: Boolean): Boolean {
        val ongoingIndex = getOngoingEpisodeIndex()
        if (isPre) {
            if (ongoingIndex > 0) {
                return epIndex == ongoingIndex - 1
            }
            return epIndex == episodeCount - 3
        }
        if (ongoingIndex > 0) {
            return epIndex == ongoingIndex
        }
        return epIndex == episodeCount
    }

    /**
     * Reloads one episode's data, for example its ad-unlock info, unless it is already unlocked,
     * the series id is empty or the index is not positive. The when checks these in that order, so
     * an unlocked episode is always logged with episode_unlocked.
     */
    fun refreshEpisodeState(entity: VideoEntity) {
        val episodeIndex = entity.episodeIndex
        val skipReason = when {
            entity.unlocked == true -> "episode_unlocked"
            dramaId.isEmpty() -> "empty_series_id"
            episodeIndex <= 0 -> "invalid_episode_index"
            else -> null
        }
        val action = if (skipReason == null) "request" else "skip"
        Log.d(
            "IAA-PlayUnlock",
            "DIAG state_refresh_decision action=$action reason=${skipReason.orEmpty()} dramaId=${entity.sid.orEmpty()} activitySeriesId=$dramaId episodeId=${entity.episodeId.orEmpty()} episodeIndex=$episodeIndex unlocked=${entity.unlocked} entityInfo=${entity.advertisementUnlockInfo}",
        )
        if (skipReason != null) return
        // Tag -10001 makes the detailListState observer pass the single-episode result straight to
        // applyDetailEntity.
        listViewModel.loadEpisodeList(dramaId, listOf(episodeIndex), false, -10001)
    }

    /**
     * 检查是否有播放过有下一集的数据
     */
    fun hasNextOrPreEpisodes(): Boolean {
        // A missing play record at any level counts as false. initView uses the result to choose
        // the history-based start path.
        val hasNextEpisodes =
            currentDrama?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.nextEpisodes?.isNotEmpty()
                ?: false//是否有下一【N】集
        val hasPreEpisodes =
            currentDrama?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.preEpisodes?.isNotEmpty()
                ?: false//是否有前一集
        return hasNextEpisodes || hasPreEpisodes
    }

    fun refreshDramaDetail() {
        // The answer arrives only through the detailState observer.
        listViewModel.loadDetail(dramaId)
    }

    // 播放到末尾后，拼装下一部剧的列表
    fun applyNextDrama(isPlayComplete: Boolean) {
        // A pending next drama is registered in dramaMap so loadDrama can find it. Its page info
        // is built from the end-play widget and kept in pendingDramaId and lastJumpInfos for
        // loadDramaPageInfo, and its first episodes are requested under tag 14. With nothing
        // pending, the content-recommend check runs instead.
        val mDrama = pendingDrama
        if (mDrama != null) {
            // A next drama with no id leaves the method here and stays in pendingDrama.
            val dramaId = mDrama.dramaId ?: return
            dramaMap[dramaId] = mDrama
            val bundle = PageInfoFactory.create(this, WidgetDictionary.DRAMA_PLAY_END_PLAY.value).buildJumpBundle()
            pendingDramaId = dramaId
            // The bundle's pageInfoJumpKey (0 when absent) is the key PageInfoHelper uses to find
            // the stored jump info.
            lastJumpInfos = PageInfoHelper.getInfo(bundle.getInt("pageInfoJumpKey", 0))
            onDramaLoadedNext(dramaId, mDrama)
            pendingDrama = null
            return
        }
        showContentRecommendOnComplete(isPlayComplete)
    }

    /**
     * Replaces any earlier callback that has not fired yet. The detail observer calls it with true
     * for a detail and false for a null answer, then clears it.
     */
    fun setOnDramaLoaded(callback: (Boolean) -> Unit) {
        onDramaLoaded = callback
        listViewModel.loadDetail(dramaId)
    }

    /**
     * Drops a next drama whose id is already in dramaMap, which covers the launch drama and every
     * next drama applied so far, so a drama already seen on this page is not offered again. A next
     * drama with a null id passes through.
     */
    fun filterNextDrama(nextDrama: Dramas?): Dramas? {
        return if (nextDrama != null && dramaMap.containsKey(nextDrama.dramaId)) {
            null
        } else {
            nextDrama
        }
    }

    fun requestEpisodeRange(
        startIndex: Int,
        rangeTotal: Int,
        isSlideDown: Boolean,
        insertIndex: Int
    ) {
        // 20 limits each side; the back range stops before startIndex + 20. Example: startIndex
        // 30, rangeTotal 10 gives back 31..40 and upper 21..29. With rangeTotal 50 it gives back
        // 31..49 and upper 11..29, because coerceAtMost applies to 20 before the subtraction.
        val backEps = (startIndex + 1 until min(startIndex + rangeTotal + 1, startIndex + 20)).toList()
        val upperEps = (startIndex - 20.coerceAtMost(rangeTotal) + 1 until startIndex).toList()
        // Tag 15 sends the result to addInsertedEpisodes at insertIndex.
        listViewModel.loadEpisodeList(
            dramaId,
            if (isSlideDown) backEps else upperEps,
            false,
            15,
            insertIndex
        )
    }

    /**
     * Skipped when the page was opened from recommendContent or playback did not complete. The
     * fragment is marked recommend-pending before the async check. If a dialog shows, the
     * next-play tracker is reset and the fragment is told.
     */
    fun showContentRecommendOnComplete(isPlayComplete: Boolean) {
        if (!isRecommendContentSource() && isPlayComplete) {
            shortVideoFragment?.setRecommendPending(true)
            checkContentRecommendPopup(
                playViewModel.requestContentRecommendPopup(ContentRecommendTriggerSceneType.DRAMA_FINISH)
            ) {
                if (it) {
                    PlayNextTracker.reset()
                    shortVideoFragment?.onRecommendPopupShown()
                }
            }
        }
    }

    fun requestEpisodeList(list: List<Int>, insertIndex: Int) {
        // Tag 15: the fragment inserts these episodes at insertIndex.
        listViewModel.loadEpisodeList(dramaId, list, false, 15, insertIndex)
    }

    fun requestEpisodesAround(isSlideDown: Boolean, index: Int, indexRange: Int) {
        // Tag 0 falls to the observer's default branch, which only calls showVideoDetail and does
        // not reload the detail.
        listViewModel.loadEpisodeList(
            dramaId,
            buildEpisodeIndexList(true, isSlideDown, index, indexRange),
            false,
            0
        )
    }

    /**
     * 获取加载集数的范围
     */
    fun buildEpisodeIndexList(
        isCheckOnGoingEp: Boolean,
        isSlideDown: Boolean,
        index: Int,
        rangeIndex: Int = 20
    ): List<Int> {
        // Sliding down gives index+1 up to min(getMaxEpisodeCount(), index + rangeIndex), cut at
        // the ongoing index when isCheckOnGoingEp is set. Sliding up always gives 1..index and
        // ignores rangeIndex. Example: index 0, 60 episodes, ongoing at 12 gives 1..12. Sliding up
        // from 7 gives 1..7, and from 0 gives an empty list.
        if (isSlideDown) {
            val list = (index + 1..min(getMaxEpisodeCount(), index + rangeIndex)).toList()
            if (isCheckOnGoingEp) {
                val ongoingIndex = getOngoingEpisodeIndex()
                if (ongoingIndex > 0) {
                    return list.filter { it <= ongoingIndex }
                }
            }
            return list
        }
        return (1..index).toList()
    }

    fun showDramaTitle() {
        // title is the Activity title set by updateEpisodeCount. This undoes what bindVideoTitle
        // hid for a community clip.
        binding.tvTitle.text = title
        binding.tvCount.visibility = View.VISIBLE
        binding.flMore.visibility = View.VISIBLE
    }

    /**
     * 加载视频详情
     */
    fun showVideoDetail(entity: VideoDetailEntity?) {
        // Series info is refreshed from currentDrama first, so the JSON given to a new fragment
        // already carries it.
        entity?.updateSeriesInfo(currentDrama)
        val fragment = shortVideoFragment
        var isFirstLoad = false
        // The first call creates and attaches the fragment; later calls only apply the new entity
        // to it.
        if (fragment == null) {
            // A "w2a" source always starts at position 0. Other sources map the zero-based
            // curIndex to a list position through DramasUtil.
            val episodeIndex =
                if (fromSource != "w2a") DramasUtil.getRealEpForPosition(curIndex, entity) else 0
            val newFragment = ShortVideoFragment.newInstance(
                "Detail",
                dramaId,
                Gson().toJson(entity),
                episodeIndex,
                fromSource
            )
            // The fragment gets the current jump info before it is attached.
            registerFragmentListener(newFragment)
            // 填充play_detail_layout布局
            replace(R.id.fl_contain, newFragment)
            newFragment.setForYou(isForYou)
            // A detail response that arrived before any fragment existed was stored in
            // detailEntity and is applied here.
            detailEntity?.let { newFragment.applyDetailEntity(it) }
            // Set before bindFragmentCallbacks, which reads this field and not the local.
            shortVideoFragment = newFragment
            bindFragmentCallbacks()
            isFirstLoad = true
        } else {
            // An exception from apply is printed and swallowed; the title and count below are
            // still updated.
            try {
                fragment.applyDetailEntity(entity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 更新播放进度，第一次全部加载
        updateEpisodeCount(isFirstLoad, currentDrama)
    }

    fun reportAdEvent(
        event: String,
        status: String? = null,
        fillStatus: String? = null,
        errorCode: Int? = null,
        adPlatform: String? = null,
        ad: RewardAd? = null,
        adPosition: String? = null,
    ) {
        // A given status wins over fillStatus. The reward flag "1" is sent only for
        // ad_reward_grant. Every event is tagged as an unlock_episode unlock scene with the
        // current entity and drama.
        reportAdEventWithDefaults(
            event,
            adPosition,
            status ?: fillStatus,
            errorCode,
            adPlatform,
            ad,
            if ("ad_reward_grant" == event) "1" else null,
            unlockType = "unlock_episode",
            videoEntity = getCurrentVideoEntity(),
            drama = currentDrama,
            isUnlockScene = true
        )
    }

    fun buildVideoExtra(): VideoExtra? {
        // Reads the drama from dramaMap by dramaId, not currentDrama. computeUnlockInfo replaces
        // videoExtra before it is returned.
        val dramas = dramaMap[dramaId]
        val unLockInfos = dramas?.unlockPayConfig
        val totalEpisodes = dramas?.stat?.episodesCount ?: 0
        val unlockedEpisodes = dramas?.loginUserInteraction?.unlockedEpisodeIndexes
        computeUnlockInfo(unLockInfos, totalEpisodes, unlockedEpisodes)
        return videoExtra
    }

    fun computeUnlockInfo(
        unlockAll: Dramas.UnLockInfos?,
        epCount: Int,
        unlockList: List<Int>?
    ) {
        // 金币解锁的价格，取最后一个金币解锁项
        var coinAmount = 0
        // Example for the last argument: 40 episodes with 40 unlocked indexes gives true; a null
        // list compares 40 with -1 and gives false.
        unlockAll?.unlockInfos?.forEach { info ->
            if (info?.unlockPayWay == "UNLOCK_PAY_WAY_COIN") {
                coinAmount = info?.amount ?: 0
            }
        }
        videoExtra = VideoExtra(unlockAll, coinAmount, 0, epCount == (unlockList?.size ?: -1))
    }

    /**
     * 更新是否首次加载的数据
     */
    fun updateEpisodeCount(isFirstLoad: Boolean, mDrama: Dramas?) {
        // Sets the Activity title; it is null when mDrama is null.
        title = mDrama?.title
        val entity = getCurrentVideoEntity()
        // While a community clip is current, the title view keeps the clip title that
        // bindVideoTitle set.
        if (entity == null || !entity.isCommunityType) {
            binding.tvTitle.text = title
        }
        // 集数
        episodeCount = mDrama?.stat?.episodesCount ?: 0
        // Only a first load resets the count to "1/N"; later positions are written by
        // setEpisodeCountText.
        if (isFirstLoad) {
            binding.tvCount.text = "1/$episodeCount"
        }
    }

    fun getOngoingClickToast(): String {
        // Empty when the drama is not ongoing or has no click toast.
        val isOngoing = isDramaOngoing()
        if (!isOngoing) {
            return ""
        }
        return currentDrama?.ongoingInfo?.ongoingClickToast ?: ""
    }

    fun setAutoPlayNext(auto: Boolean) {
        autoPlayNext = auto
    }

    /**
     * 获取已经播放的集数，没有记录时为-1
     */
    fun getLastPlayedEpisodeIndex() =
        currentDrama?.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: -1

    fun showAppStoreComment(isPlay: Boolean): Boolean {
        // isPlay chooses the popup's scene key and what happens on close: the exit flow finishes
        // the page and the in-play flow resumes the player. The player is paused only when the
        // popup actually shows during play. Returns whether it showed.
        if (!playViewModel.shouldShowAppStoreReview(isActivityAlive())) return false
        val showAppStoreCommentPopup = XpopupUtil.getInstance(this).showAppStoreCommentPopupAfterEligibilityCheck(
            if (isPlay) "playover_pop" else "payover_pop",
            true
        ) { _ ->
            if (isPlay) {
                finish()
            } else {
                shortVideoFragment?.tryResumePlayer()
            }
        }
        if (showAppStoreCommentPopup && !isPlay) {
            shortVideoFragment?.pausePlayer()
        }
        return showAppStoreCommentPopup
    }

    /**
     * 获取当前播放的视频
     */
    private fun getCurrentVideoEntity(): VideoEntity? {
        // Null until showVideoDetail has created the fragment.
        return shortVideoFragment?.currentEntity()
    }

    fun getPageInfoByDramaId(dramaId: String?): IPageInfo? {
        // Null or empty ids give null; only ids cached by initView or loadDramaPageInfo are found.
        val id = dramaId?.takeIf { it.isNotEmpty() } ?: return null
        return pageInfoCache[id]
    }

    private fun handlePopupResult(result: PopupRequest.ContentRecommend): Boolean {
        // A config without a type never shows a dialog.
        val type = result.config.type ?: return false
        return RecommendDialogHelper.tryShowDialog(this, type, result.config, result.dramaId)
    }

    //解锁弹窗的商品id
    fun getUnlockPurchaseInfo(): Dramas.DramaUnlockPurchaseInfo? =
        dramaMap[dramaId]?.unlockPayConfig?.dramaUnlockPurchaseInfo

    /**
     * Shows the ongoing toast when the given episode is the ongoing episode, at most once per
     * drama id. Returns whether it showed.
     */
    fun showOngoingToast(epIndex: Int): Boolean {
        val isOngoing = currentDrama?.ongoingInfo?.isOngoing == true
        val ongoingIndex = currentDrama?.ongoingInfo?.ongoingEpisodeIndex ?: -1
        val ongoingToast = currentDrama?.ongoingInfo?.ongoingToast
        val dramaId = currentDrama?.dramaId ?: ""
        if (!TextUtils.isEmpty(ongoingToast) && isOngoing && epIndex == ongoingIndex) {
            if (ongoingToastShownIds.contains(dramaId)) {
                return false
            }
            // Non-null here because TextUtils.isEmpty returned false above.
            ToastUtil.showToastText(ongoingToast!!)
            if (!TextUtils.isEmpty(dramaId)) {
                ongoingToastShownIds.add(dramaId)
            }
            return true
        }
        return false
    }

    fun getOngoingNextDramaToast(): String {
        // Empty when the drama is not ongoing or the text is missing.
        val isOngoing = currentDrama?.ongoingInfo?.isOngoing == true
        if (!isOngoing) {
            return ""
        }
        return currentDrama?.ongoingInfo?.ongoingToastWhenPlayNextDrama ?: ""
    }

    /**
     * 列表：当前集的播放
     */
    fun loadEpisodeList(isFirst: Boolean = true) {
        // Builds the list locally from currentDrama without a network call, into a new
        // VideoDetailEntity each time. isFirst defaults to true, which resets the count text to
        // "1/N".
        val result = DramasUtil.assemblePlayVideoListFromHome(currentDrama)
        seriesDetailEntity = VideoDetailEntity(null)
        seriesDetailEntity?.series = result
        seriesDetailEntity?.updateSeriesInfo(currentDrama)
        updateEpisodeCount(isFirst, currentDrama)
    }

    fun getOngoingEpisodeIndex(): Int {
        // -1 both when the drama is not ongoing and when an ongoing drama lacks an index; callers
        // only treat values above 0 as a limit.
        val ongoingInfo = currentDrama?.ongoingInfo
        return if (ongoingInfo?.isOngoing == true) {
            currentDrama?.ongoingInfo?.ongoingEpisodeIndex ?: -1
        } else {
            -1
        }
    }

    fun requestCommunityVideo(dramaId: String) {
        // Fetches one community clip for a drama that allows one. It returns early when the
        // feature is off, the id is empty or unknown, or a clip is already held, in flight or
        // played.
        if (!CommunityFeature.isCommunityEnabled() || TextUtils.isEmpty(dramaId)) return
        val drama = dramaMap[dramaId]
        if (drama == null || !drama.isCanPlayCommunityVideo) return
        if (communityVideoMap.containsKey(dramaId)) return
        if (communityFetching.contains(dramaId)) return
        if (communityPlayed.contains(dramaId)) return

        communityFetching.add(dramaId)
        // The fragment is told before the request is sent.
        shortVideoFragment?.onCommunityVideoRequested()
        // The request body carries no drama id. The clip is stored under the dramaId captured by
        // this call.
        val params = mutableMapOf<String, Any>("exclude_video_ids" to emptyList<String>())
        requestWrapApi.postCommon(
            lifecycleScope,
            "v1/community/videos/get_for_playback",
            CommunityVideoGetData::class.java,
            false,
            params = params,
            onSuccess = { data ->
                communityFetching.remove(dramaId)
                val video = data.video
                if (video != null && !video.videoUrl.isNullOrEmpty()) {
                    communityVideoMap[dramaId] = video
                    // Plays at once only if the last episode already ended (pending), the drama is
                    // still current and no clip has played. Otherwise the clip waits in
                    // communityVideoMap for handleEpisodeSwitch.
                    if (communityPending.contains(dramaId) &&
                        this.dramaId == dramaId &&
                        !communityPlayed.contains(dramaId)
                    ) {
                        communityPending.remove(dramaId)
                        playCommunityVideo(dramaId, video)
                    }
                }
            },
            onError = {
                communityFetching.remove(dramaId)
            }
        )
    }

    fun getMaxEpisodeCount(): Int {
        // 100 when the count is unknown; it is the upper limit of buildEpisodeIndexList's downward
        // range.
        return currentDrama?.stat?.episodesCount ?: 100
    }

    /**
     * 获取最大集数
     */
    fun getEpisodeCount(): Int {
        // Computed lazily; updateEpisodeCount with false leaves the count text alone.
        if (episodeCount == 0) {
            updateEpisodeCount(false, currentDrama)
        }
        return episodeCount
    }

    /**
     * Shows the preloaded unlock ad. It returns true only on RewardAdShowResult.Shown; false lets
     * initData wait for the preloader or load directly. rewardEarned is shared by the callbacks,
     * so the dismiss callback either confirms the order through finishWatchAd, which leads to the
     * finishWatchAdState observer, or reports the unlock as failed.
     */
    private fun showAdForEpisode(adData: AdId, adPosition: String): Boolean {
        if (!isActivityAlive()) return false
        val episodeId = adData.epId ?: ""
        val orderId = adData.orderId ?: ""
        var rewardEarned = false
        val showResult = RewardAdPreloadManager.show(
            this,
            RewardAdShowRequest(
                RewardAdPosition.UnlockEpisode,
                adData.customDataString ?: "",
                orderId,
                mapOf(
                    "adId" to (adData.adUnitId ?: ""),
                    "orderId" to orderId,
                    "epId" to episodeId,
                    "ad_position" to adPosition,
                    "drama_id" to dramaId,
                    "episode_index" to (getCurrentVideoEntity()?.episodeIndex ?: 0),
                )
            ),
            object : RewardedAdCallback {
                override fun onAdClicked(ad: RewardAd) {
                    if (!isActivityAlive()) return
                    reportAdEvent("ad_creative_click", adPlatform = ad.resolvedPlatform, ad = ad, adPosition = adPosition)
                }

                override fun onAdFailedToShow(ad: RewardAd, adError: AdError) {
                    if (!isActivityAlive()) return
                    dismissLoading()
                    shortVideoFragment?.onAdUnlockFailed()
                    ToastUtil.showToast(R.string.watched_ad_error_tips)
                    reportAdEvent(
                        "ad_fill",
                        fillStatus = "failed",
                        errorCode = adError.code,
                        adPlatform = rewardAdId,
                        ad = ad,
                        adPosition = adPosition
                    )
                }

                override fun onAdShown(ad: RewardAd) {
                    if (!isActivityAlive()) return
                    reportAdEvent("ad_show", adPlatform = ad.resolvedPlatform, ad = ad, adPosition = adPosition)
                }

                override fun onUserEarnedReward(ad: RewardAd, rewardItem: RewardItem) {
                    if (!isActivityAlive()) return
                    rewardEarned = true
                    rewardAd = ad
                    // The ad position, not the order id, is kept for the later grant report.
                    rewardAdOrderId = adPosition
                    reportAdEvent("ad_play_complete", adPlatform = ad.resolvedPlatform, ad = ad, adPosition = adPosition)
                }

                override fun onAdDismissed(ad: RewardAd, showSuccess: Boolean, extras: Map<String, Any?>?) {
                    if (!isActivityAlive()) return
                    LogUtils.appDebugInfo(
                        "Vidora-AD_VIDEO",
                        "Preloaded OnDismissAd ... issuccess:$showSuccess "
                    )
                    Log.d(
                        "IAA-PlayUnlock",
                        "ad_dismiss cached showSuccess=$showSuccess rewardEarned=$rewardEarned episodeId=$episodeId orderIdBlank=${orderId.isBlank()}",
                    )
                    if (rewardEarned) {
                        listViewModel.finishWatchAd(orderId, episodeId)
                    } else {
                        shortVideoFragment?.onAdUnlockFailed()
                    }
                    dismissLoading()
                }

                override fun onAdLoaded(ad: RewardAd) {
                    if (!isActivityAlive()) return
                    // Records the platform and reports both fill and request success for the
                    // cached ad.
                    rewardAdId = ad.resolvedPlatform
                    dismissLoading()
                    reportAdEvent("ad_fill", fillStatus = "succeed", adPlatform = rewardAdId, ad = ad, adPosition = adPosition)
                    reportAdEvent("ad_request", status = "succeed", adPlatform = rewardAdId, ad = ad, adPosition = adPosition)
                }
            }
        )
        return showResult == RewardAdShowResult.Shown
    }

    fun setJumpInfos(jumpInfos: PageJumpInfos?) {
        pageJumpInfos = jumpInfos
    }

    /**
     * Runs the exit steps in order: save progress, report stop, record stay time, then at most one
     * popup. The review popup finishes the page when closed. Otherwise a recommendation check
     * runs, except for the recommendContent source, and the page finishes only if no dialog
     * showed. Any exception is printed and swallowed.
     */
    fun finishPlayer() {
        try {
            shortVideoFragment?.saveNextPlaybackProgress(false)
            shortVideoFragment?.reportPlayStop()
            // 当前页面停留时长
            playViewModel.recordStayDuration(
                (System.currentTimeMillis() - startTimeMillis).toDuration(DurationUnit.MILLISECONDS)
            )
            // The exit-specific eligibility is checked first; showAppStoreComment applies the
            // general check again.
            if (playViewModel.shouldShowAppStoreReviewOnExit(isActivityAlive()) && showAppStoreComment(true)) {
                PlayNextTracker.reset()
                shortVideoFragment?.onRecommendPopupShown()
            } else {
                PlayNextTracker.reset()
                if (isRecommendContentSource()) {
                    finish()
                } else {
                    checkContentRecommendPopup(
                        playViewModel.requestContentRecommendPopup(ContentRecommendTriggerSceneType.PLAYER_RETURN)
                    ) {
                        if (it) {
                            shortVideoFragment?.onRecommendPopupShown()
                        } else {
                            finish()
                        }
                    }
                }
            }
            // Runs right away, before the async recommendation check calls back.
            DramasUtil.clearCacheDramaPlayList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the full-series unlock popup at the ongoing episode, once per drama. In every other
     * case onContinue runs at once and false is returned. While the popup is open playback is
     * paused and unlockAllPopup holds it, so the detail observer can refresh its purchase info.
     * Returns true when the popup was shown.
     */
    fun showUnlockAllPopupIfNeeded(epIndex: Int, originPrice: Int, onContinue: () -> Boolean): Boolean {
        val isOngoing = isDramaOngoing()
        val ongoingIndex = currentDrama?.ongoingInfo?.ongoingEpisodeIndex ?: -1
        val dramaId = currentDrama?.dramaId ?: ""
        val popupInfo = currentDrama?.ongoingInfo?.fullSeriesUnlockPopupInfo
        if (!isOngoing || epIndex != ongoingIndex || popupInfo == null || fullSeriesPopupShownIds.contains(dramaId)) {
            onContinue()
            return false
        }
        if (dramaId.isNotEmpty()) {
            fullSeriesPopupShownIds.add(dramaId)
        }
        shortVideoFragment?.pausePlayback()
        var continueClicked = false
        unlockAllPopup = XpopupUtil.getInstance(this).showVideoUnlockAllPopup(
            dramaId,
            popupInfo,
            { episodeId ->
                continueClicked = true
                // The fragment keeps the episode and onContinue for after a purchase, then tries
                // low-price booking and falls back to the full purchase.
                shortVideoFragment?.setPendingUnlockAction(episodeId!!, onContinue)
                val bookingShown = shortVideoFragment?.showLowPriceBooking(
                    episodeId!!,
                    true,
                    "serialized_drama_low_price_booking"
                ) == true
                if (!bookingShown) {
                    shortVideoFragment?.showUnlockAllPurchase()
                }
            },
            {
                continueClicked = true
                unlockAllPopup = null
                // onContinue decides whether playback resumes or stays paused.
                if (onContinue()) {
                    shortVideoFragment?.tryResumePlayer()
                } else {
                    shortVideoFragment?.pausePlayer()
                }
            },
            {
                // This callback pauses and moves the player to the next episode.
                shortVideoFragment?.pausePlayer()
                shortVideoFragment?.playNextEpisode()
            },
            {
                // Clearing the reference stops the detail observer from updating a closed popup.
                unlockAllPopup = null
            }
        )
        return true
    }

    private fun backAction() {
        // Back press and the back icon both lead to finishPlayer.
        finishPlayer()
    }

    fun isPreloadReady(epId: String): Boolean {
        // True while the unlock position's ad is ready or still loading.
        val state = RewardAdPreloadManager.getState(RewardAdPosition.UnlockEpisode)
        return state == RewardAdPreloadState.Ready || state == RewardAdPreloadState.Loading
    }

    //更新解锁商品
    fun updateUnlockPurchaseInfo(purchaseInfo: Dramas.DramaUnlockPurchaseInfo?) {
        try {
            // Changes the drama object in dramaMap, so getUnlockPurchaseInfo and buildVideoExtra
            // read the new value.
            dramaMap[dramaId]?.unlockPayConfig?.dramaUnlockPurchaseInfo = purchaseInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun finish() {
        // A stay at least as long as notificationStayThreshold() sets the global notification flag
        // before the activity finishes.
        if ((System.currentTimeMillis() - startTimeMillis).toDuration(DurationUnit.MILLISECONDS) >= notificationStayThreshold()) {
            GlobalCacheUtil.getInstance().setIsShowNotificationForTimeOk(true)
        }
        super.finish()
    }

    fun onDramaLoadedNext(dramaId: String, mDrama: Dramas) {
        // Asks for episodes 1..20 of the next drama, capped by getMaxEpisodeCount() and then by
        // the next drama's own ongoing index. Tag 14 makes the observer append them after the
        // current drama.
        var list = buildEpisodeIndexList(false, true, 0)
        if (mDrama.ongoingInfo?.isOngoing == true) {
            val ongoingIndex = mDrama.ongoingInfo?.ongoingEpisodeIndex ?: -1
            if (ongoingIndex > 0) {
                list = list.filter { it <= ongoingIndex }
            }
        }
        listViewModel.loadEpisodeList(dramaId, list, false, 14)
    }

    fun setEpisodeCountText(num: Int) {
        // Example: num 5 with 60 episodes shows "5/60"; getEpisodeCount fills in a count of 0
        // lazily first.
        binding.tvCount.text = "$num/${getEpisodeCount()}"
    }

    /**
     * Same fallback rule as createPageInfo, but read from the activity's current jump info.
     */
    override fun getCampaignName(): String? = getJumpInfos()?.fromPage?.campaignName
        ?: if (getJumpInfos() == null) AttributionV2Manager.getResolvedData()?.campaign else null

    override fun getDpChannel(): String? = getJumpInfos()?.fromPage?.dpChannel
        ?: if (getJumpInfos() == null) AttributionV2Manager.getResolveTypeLabel() else null

    fun getPageInfo(): PageInfoData? = pageInfoData

    override fun getPageName(): String = PageDictionary.DRAMA_PLAY.value

    override fun getPushSource(): String? = getJumpInfos()?.fromPage?.pushSource
        ?: if (getJumpInfos() == null) PlayNextTracker.pushInfo else null

    /**
     * Full screen hides the top bar.
     */
    override fun setFullScreen(isFullScreen: Boolean) = setTopBarVisible(!isFullScreen)

    fun setTopBarVisible(isShow: Boolean) {
        titleVisible = false
        // The cover layout is hidden whichever way the bar goes.
        binding?.rlTitleLayout?.visibility = if (!isShow) View.GONE else View.VISIBLE
        binding?.flCoverLayout?.visibility = View.GONE
    }

    /** An unlock was bought elsewhere (purchase dialog): the drama detail is fetched again for its unlock state. */
    fun refreshUnlockState() {
        listViewModel.loadDetail(dramaId)
    }

    fun onVipTypeChanged(vipType: String) {
        // The drama is reloaded to pick up VIP-dependent state, and the fragment is told.
        listViewModel.loadDetail(dramaId)
        shortVideoFragment?.onVipChanged()
    }

    fun loadWatchAd(
        seriesId: String,
        episodeId: String,
        isSupportEpAd: Boolean,
        preLoad: Boolean,
        adPosition: String = "unlock_episode"
    ) {
        // Starts an ad unlock. With preLoad set, the episode's isSupportEpAd flag is enough and
        // only a preload starts. Otherwise the fragment's canApplyAdUnlock decides: the loading
        // dialog shows, the ad position is remembered per episode id for the watchAdState
        // observer, and startWatchAd requests an order. Refusals show a toast only when no preload
        // was asked for.
        if (!isActivityAlive()) return
        LogUtils.appDebugInfo(
            "Vidora-AD_VIDEO",
            "${adLogPrefix}load watch ad serid:$seriesId epid:$episodeId preload:$preLoad"
        )
        val canUseAd =
            if (preLoad) isSupportEpAd else shortVideoFragment?.canApplyAdUnlock() == true
        Log.d(
            "IAA-PlayUnlock",
            "watch_ad_decision canUseAd=$canUseAd preload=$preLoad supportEpAd=$isSupportEpAd dramaId=$seriesId episodeId=$episodeId",
        )
        if (canUseAd) {
            if (preLoad) {
                preloadUnlockAd(seriesId, episodeId, isSupportEpAd, "watchAd_preload")
                return
            }
            if (!preLoad) {
                LoadingDialogHelper.getInstance().show(this, resources.getString(R.string.loading_tips))
                pendingAdPositions[episodeId] = adPosition
            }
            listViewModel.startWatchAd(episodeId, preLoad)
            return
        }
        if (!preLoad) {
            ToastUtil.showToast(R.string.no_ads_to_watch)
        }
    }

    /**
     * The watchAdState observer turns an order into a shown ad. It tries the preloaded ad first,
     * then waits for a preload still running, and last loads directly.
     */
    override fun initData() {
        listViewModel.watchAdState.observe(this) { adData ->
            if (adData == null) {
                // A null order only closes the loading dialog.
                LoadingDialogHelper.getInstance().dismiss()
                return@observe
            }
            if (!isActivityAlive()) return@observe
            Log.d(
                "IAA-PlayUnlock",
                "apply_observer episodeId=${adData.epId.orEmpty()} preload=${adData.preLoad} unlockInfo=${adData.advertisementUnlockInfo}",
            )
            // The unlock info from the order is applied to the current entity before any ad shows.
            shortVideoFragment?.let { f -> f.currentEntity()?.let { f.updateAdUnlockInfo(it, adData.advertisementUnlockInfo) } }
            var adPosition = "unlock_episode"
            if (!adData.preLoad) {
                // The remembered position is removed as it is read; without one the default
                // unlock_episode stays.
                pendingAdPositions.remove(adData.epId.orEmpty())?.let { adPosition = it }
            }
            val position = RewardAdPosition.UnlockEpisode
            // The ad unit is resolved per position; loadRewardAd handles a blank unit.
            val unitResult = AdUnitResolver.resolveAdUnit(position)
            val adId = unitResult.adUnitId
            val customData = adData.customDataString.orEmpty()
            val preLoad = adData.preLoad
            val epId = adData.epId.orEmpty()
            val orderId = adData.orderId.orEmpty()
            LogUtils.appDebugInfo(
                "Vidora-AD_VIDEO",
                "request ad and load ad ... adId:$adId customData:$customData preload:$preLoad epId:$epId orderId:$orderId"
            )
            // A shown ad without an order id could not be confirmed later, so the unlock fails
            // before any ad is shown.
            if (!preLoad && orderId.isBlank()) {
                Log.d("IAA-PlayUnlock", "show_skipped episodeId=$epId reason=empty_order_id")
                dismissLoading()
                shortVideoFragment?.onAdUnlockFailed()
                ToastUtil.showToast(R.string.watched_ad_error_tips)
                return@observe
            }
            showLoading()
            // With preLoad set, the cached ad is never shown here and the code goes straight to
            // loadRewardAd.
            if (preLoad || !showAdForEpisode(adData, adPosition)) {
                // The preloader is still loading: the user is told, and a listener is attached
                // that shows the ad when it is ready or falls back to a direct load.
                if (!preLoad && RewardAdPreloadManager.getState(position) == RewardAdPreloadState.Loading) {
                    ToastUtil.showToast(R.string.iaa_ad_loading)
                    // 等待预加载结束后再展示，失败时改为直接加载
                    RewardAdPreloadManager.preload(
                        this,
                        position,
                        listener = object : PreloadListener {
                            override fun onPreloadReady(ad: RewardAd) {
                                if (!isActivityAlive()) return
                                if (!showAdForEpisode(adData, adPosition)) {
                                    loadRewardAd(adId, customData, preLoad, epId, orderId, unitResult.geoTier.value, adPosition)
                                }
                            }

                            override fun onPreloadFailed(reason: PreloadFailure, error: LoadAdError?) {
                                if (!isActivityAlive()) return
                                loadRewardAd(adId, customData, preLoad, epId, orderId, unitResult.geoTier.value, adPosition)
                            }
                        }
                    )
                    return@observe
                }
                loadRewardAd(adId, customData, preLoad, epId, orderId, unitResult.geoTier.value, adPosition)
            }
        }

        // Handles the server's answer to finishWatchAd. A null episode only closes the dialog. An
        // unlocked episode gets a toast, the confirmed state and a detail reload; otherwise the
        // fragment shows the pending state. The grant report then uses the ad and position stored
        // at reward time, and both are cleared so a later grant is not reported with them.
        listViewModel.finishWatchAdState.observe(this) { episode ->
            if (!isActivityAlive()) return@observe
            LogUtils.appDebugInfo("Vidora-AD_VIDEO", "finishWatchAd success ...")
            LoadingDialogHelper.getInstance().dismiss()
            if (episode != null) {
                Log.d("IAA-PlayUnlock", "confirm_observer result=$episode")
                val unlocked = shortVideoFragment?.handleUnlockResult(episode) == true
                if (unlocked) {
                    ToastUtil.showToast(R.string.iaa_episode_unlocked_by_ad)
                    shortVideoFragment?.applyUnlockState("ad_unlock_confirmed")
                } else {
                    shortVideoFragment?.applyUnlockState("ad_unlock_pending")
                }
                if (unlocked) {
                    listViewModel.loadDetail(dramaId)
                }
                reportAdEvent(
                    "ad_reward_grant",
                    adPlatform = rewardAdId,
                    ad = rewardAd,
                    adPosition = rewardAdOrderId
                )
                rewardAd = null
                rewardAdOrderId = null
                RewardAdAnalytics.trackEvent(
                    "iaa_ad_reward_feedback",
                    RewardAdPosition.UnlockEpisode,
                    null,
                    null,
                    "status" to "success",
                    "drama_id" to dramaId,
                    "episode_id" to episode.epId.orEmpty()
                )
            }
        }
    }

    override fun initView() {
        // Back presses go through finishPlayer, so exit popups and progress saving run instead of
        // a plain finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backAction()
            }
        })
        // Reads the launch extras, caches page info for the launch drama, then picks the first
        // episode range to fetch from the play history, the for-you data or the requested
        // position.
        fromSource = intent.getStringExtra("from") ?: ""
        dramaId = intent.getStringExtra("dramaId") ?: ""
        if (dramaId.isNotEmpty()) {
            pageInfoCache[dramaId] = createPageInfo(getJumpInfos())
        }
        // getInt returns 0 when the extra is missing.
        curIndex = intent.extras?.getInt("curIndex") ?: 0
        showLoadingFlag = intent.getBooleanExtra("showLoading", false)
        val index: Int = intent.extras?.getInt("index") ?: -1
        // The 1-based "index" extra is used only when curIndex is 0. Example: index 5 gives
        // curIndex 4.
        if (index != -1 && index > 0 && curIndex == 0) {
            curIndex = index - 1
        }
        LogUtils.d(tag, "curIndex:$curIndex")
        isForYou = intent.extras?.getBoolean("isForYou") ?: false
        // 解析传入的参数
        currentDrama = intent.extras?.getSerializable("dramas") as? Dramas
        // The view model gets the dramaId extra, or the drama's own id when the extra is empty.
        playViewModel.setCurrentDramaId(
            if (dramaId.isEmpty()) (currentDrama?.dramaId ?: "") else dramaId
        )
        val drama = currentDrama
        // dramaMap is seeded only when the dramaId extra is present; otherwise the drama is only
        // in currentDrama.
        if (drama != null && !TextUtils.isEmpty(dramaId)) {
            dramaMap[dramaId] = drama
        }
        // The shared play-list cache is cleared unless the extra asks to keep it.
        if (intent.getBooleanExtra("isClearPlayList", true)) {
            DramasUtil.clearCacheDramaPlayList()
        }
        // 存放在history列表的数据有nextEpisodes/preEpisodes
        val isNeedPlayEpisode = hasNextOrPreEpisodes()
        val lastPlayedEpisodeIndex = getLastPlayedEpisodeIndex()//已经播放的集数

        // History path. If the local list already starts at episode 1, it plays at once and the
        // detail is fetched. If the list is empty, episodes from 1 are fetched under tag 11.
        // Otherwise it plays at once and the earlier episodes are fetched under tag 10 for
        // prepending. Example: firstEpIndex 8 requests 1..7.
        if (isNeedPlayEpisode) {
            loadEpisodeList()
            if (lastPlayedEpisodeIndex >= 1) {
                val dramas = DramasUtil.multipleEpisodeAssembly(currentDrama)
                firstEpIndex = DramasUtil.getFirstIndexEp(dramas?.episodeList)
                if (firstEpIndex == 1) {
                    //列表包含第一集：单独剧集加载
                    showVideoDetail(dramas)
                    listViewModel.loadDetail(dramaId)
                } else if (firstEpIndex == -1) {
                    try {
                        listViewModel.loadEpisodeList(dramaId, buildEpisodeIndexList(true, true, 0), false, 11)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    //需要前插集数
                    showVideoDetail(dramas)
                    requestingPreEpisodes = true
                    listViewModel.loadEpisodeList(
                        dramaId,
                        buildEpisodeIndexList(true, false, firstEpIndex - 1),
                        false,
                        10
                    )
                }
            } else if (lastPlayedEpisodeIndex == -1) {
                // No play record: episodes 1..20, capped by the count and the ongoing index, under
                // tag 11.
                listViewModel.loadEpisodeList(dramaId, buildEpisodeIndexList(true, true, 0), false, 11)
            } else {//从特定集播放
                listViewModel.loadEpisodeList(
                    dramaId,
                    buildEpisodeIndexList(true, false, lastPlayedEpisodeIndex),
                    false,
                    11
                )
            }
        } else {
            val forYouDrama = currentDrama
            // For-you path: the locally assembled episodes play at once. Episodes before
            // lastEpIndex, falling back to curIndex + 1, are fetched under tag 12, which appends
            // them and reloads the detail.
            if (isForYou && forYouDrama != null) {
                showVideoDetail(DramasUtil.episodeAssemblyForYou(forYouDrama))
                val lastEpIndex = currentDrama?.forYouDrama?.lastEpIndex ?: (curIndex + 1)
                if (lastEpIndex == 1) {   //列表包含第一集：单独剧集加载
                    listViewModel.loadDetail(dramaId)
                } else {
                    listViewModel.loadEpisodeList(
                        dramaId,
                        buildEpisodeIndexList(false, false, lastEpIndex - 1),
                        false,
                        12
                    )
                }
            } else {
                // 指定集数开始播放，先获取附近集数的数据
                val rounded = MathUtil.roundToNearestTen(curIndex)
                // Whatever MathUtil returns below 5 becomes 5, so at least episodes 1..5 are asked
                // for under tag 11.
                val roundIndex = if (rounded < 5) 5 else rounded
                listViewModel.loadEpisodeList(
                    dramaId,
                    buildEpisodeIndexList(true, true, 0, roundIndex),
                    false,
                    11
                )
            }
        }
        // The back icon behaves like a back press.
        binding.ivBack.click {
            onBackNavigate()
        }
        //剧集详情加载完成
        listViewModel.detailState.observe(this) { detail ->
            if (detail == null) {
                // A failed detail load only tells the one-shot callback false.
                onDramaLoaded?.invoke(false)
                onDramaLoaded = null
                return@observe
            }
            // The detail is stored under its own id. currentDrama changes only if that id is the
            // one this page is showing.
            detail.dramaDetail?.let { dramaDetail ->
                dramaDetail.dramaId?.let { id -> dramaMap[id] = dramaDetail }
            }
            currentDrama = dramaMap[dramaId]
            requestCommunityVideo(dramaId)
            // The local list is rebuilt, resetting the count text only when no fragment exists
            // yet.
            loadEpisodeList(shortVideoFragment == null)
            // The list rebuilt just above becomes the entity applied now and to a fragment created
            // later.
            val entity = seriesDetailEntity ?: VideoDetailEntity(null)
            detailEntity = entity
            shortVideoFragment?.applyDetailEntity(entity)
            //点播后需要更新当前剧详细信息
            shortVideoFragment?.updateDrama(currentDrama)
            shortVideoFragment?.updateCommunityOverlay()
            // 更新我的片单快捷入口（VIEWPAGE_SHORTCUT）
            shortVideoFragment?.updateWatchListShortcut()
            shortVideoFragment?.refreshWatchHistory()
            val popup = unlockAllPopup
            // An open unlock-all popup for this drama gets the fresh popup info.
            if (popup != null && popup.isShow() && popup.dramaId == currentDrama?.dramaId) {
                popup.updatePurchaseInfo(currentDrama?.ongoingInfo?.fullSeriesUnlockPopupInfo)
            }
            onDramaLoaded?.invoke(true)
            onDramaLoaded = null
        }
        //剧集列表加载完成
        listViewModel.detailListState.observe(this) { detailList ->
            val handled = detailList?.let { entity ->
                LoadingDialogHelper.getInstance().dismiss()
                // The tag set by the request decides where the episodes go. -10001 refreshes
                // entries, 10 and 12 append and play, 13 replaces the series list, 14 appends
                // next-drama episodes, 15 inserts, and any other tag goes to showVideoDetail.
                val requestType = entity.requestType
                when (requestType) {
                    -10001 -> {
                        Log.d(
                            "IAA-PlayUnlock",
                            "DIAG state_refresh_observer responseObjectId=${
                                Integer.toHexString(System.identityHashCode(entity))
                            } seriesId=$dramaId requestType=$requestType",
                        )
                        shortVideoFragment?.applyDetailEntity(entity)
                    }

                    // Reloads the detail after these earlier episodes arrive.
                    10, 12 -> {
                        listViewModel.loadDetail(dramaId)
                        Log.i("AllEp", "请求了Pre$requestType")
                        val fragment = shortVideoFragment
                        // Without a fragment yet, the append is retried once after 1000 ms.
                        // requestingPreEpisodes is cleared after that retry.
                        if (fragment != null) {
                            fragment.appendEpisodesAndPlay(entity)
                            requestingPreEpisodes = false
                            // Unit keeps this branch's value non-null, so handled is not taken for
                            // a failure.
                            Unit
                        } else {
                            binding.stateLayout.postDelayed(
                                {
                                    shortVideoFragment?.appendEpisodesAndPlay(entity)
                                    requestingPreEpisodes = false
                                },
                                1000L
                            )
                        }
                    }

                    13 -> {
                        listViewModel.loadDetail(dramaId)
                        shortVideoFragment?.applySeriesEpisodes(entity)
                    }

                    14 -> {
                        listViewModel.loadDetail(dramaId)
                        shortVideoFragment?.appendNextDramaEpisodes(entity)
                    }

                    15 -> {//插入
                        Log.i("AllEp", "请求了插入")
                        shortVideoFragment?.addInsertedEpisodes(entity)
                    }

                    else -> {
                        // Creates the fragment on the first answer, or applies the list to an
                        // existing one. Only tag 11 also reloads the detail.
                        showVideoDetail(entity)
                        if (requestType == 11) {
                            listViewModel.loadDetail(dramaId)
                        }
                        Unit
                    }
                }
            }
            // handled is null for a null response, and also when a branch ends in a ?. call on a
            // missing fragment. Either way the fragment is told the load failed and the
            // earlier-episode flag is cleared.
            if (handled == null) {
                shortVideoFragment?.onEpisodeLoadFailed()
                requestingPreEpisodes = false
            }
        }
        // A filtered answer, null included, is cached under the drama playing now, so later
        // switches in this drama reuse it. The in-flight flag is cleared and the answer is applied
        // with the last playComplete.
        listViewModel.nextPlayDramaState.observe(this) { nextDrama ->
            val filteredNextDrama = filterNextDrama(nextDrama)
            dramaCache[dramaId] = filteredNextDrama
            nextDramaRequested = false
            pendingDrama = filteredNextDrama
            applyNextDrama(playComplete)
            if (filteredNextDrama == null) {
                // 无下一部返回列表，有贴片返回贴片
                if (episodeEndReached) {
                    episodeEndReached = false
                    onBackNavigate()
                } else if (shortVideoFragment?.isShowingEndCard() == true) {
                    shortVideoFragment?.tryResumePlayer()
                }
            }
            dismissLoading()
        }
        //广告解锁
        if (AdConsentManager.getConsentState().canRequestAds) {
            if (!RewardAdSdk.isInitialized()) {
                RewardAdSdk.initialize(this) {}
            }
        }
        binding.flMore.setOnClickListener {
            // The "more" button opens the subtitle settings.
            shortVideoFragment?.showSubtitleSetting()
        }

        // Values are dropped; the flow is only collected while the lifecycle is at least STARTED.
        playViewModel.observeContentRecommendConfig()
            .flowWithLifecycle(lifecycle)
            .onEach { }
            .launchIn(lifecycleScope)
    }

    fun getJumpInfos(): PageJumpInfos? = pageJumpInfos

    /**
     * Marks the clip played before handing it to the fragment. A false return (feature off, no
     * fragment, or an item that cannot be mapped) leaves communityPlayed unchanged.
     */
    fun playCommunityVideo(dramaId: String, video: CommunityVideoItem): Boolean {
        if (!CommunityFeature.isCommunityEnabled()) return false
        val fragment = shortVideoFragment ?: return false
        val entity = VideoEntityMapper.fromVideoItem(video, 0) ?: return false
        communityPlayed.add(dramaId)
        fragment.playCommunityVideo(entity)
        return true
    }

    /** Takes the drama and episode position from the launch extras (or a saved state of this page). */
    private fun restoreFromBundle(bundle: Bundle?) {
        // Keys missing from the bundle keep the current values.
        bundle ?: return
        dramaId = bundle.getString("dramaId") ?: dramaId
        curIndex = bundle.getInt("curIndex", curIndex)
    }

    /**
     * Async ad and network callbacks check this and do nothing once the activity is finishing or
     * destroyed.
     */
    private fun isActivityAlive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launch extras are read before super.onCreate runs.
        restoreFromBundle(intent.extras)
        super.onCreate(savedInstanceState)
    }

    /**
     * Resets global player state: cover state, subtitle clearing, bot data and speed back to 1.0.
     * Exceptions from these steps or from super.onDestroy are printed and swallowed. The ad-count
     * reset is outside the try, so it still runs.
     */
    override fun onDestroy() {
        try {
            GlobalCacheUtil.getInstance().cacheVideoCoverState = true
            GlobalCacheUtil.getInstance().isClearSubTitleData = true
            GlobalCacheUtil.getInstance().clearBotForDramaId()
            GlobalCacheUtil.getInstance().updateVideoSpeed(1.0f)
            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        GlobalCacheUtil.getInstance().clearAdCount()
    }

    override fun onResume() {
        super.onResume()
        // Set by onFragmentReady; cleared first so onPageReturn runs once per arming.
        if (resumeRefresh) {
            resumeRefresh = false
            shortVideoFragment?.onPageReturn()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 状态写入新的 Bundle，outState 保持为空
        val bundle = Bundle()
        bundle.putString("dramaId", dramaId)
        bundle.putInt("curIndex", curIndex)
        super.onSaveInstanceState(bundle)
    }

    fun isDramaCommunityPlayable(dramaId: String): Boolean {
        // True only with the community feature on and the drama known here with
        // isCanPlayCommunityVideo set.
        if (CommunityFeature.isCommunityEnabled()) {
            if (dramaMap[dramaId]?.isCanPlayCommunityVideo == true) {
                return true
            }
        }
        return false
    }

    /**
     * A page opened from recommendContent skips the recommendation popups on completion and on
     * exit.
     */
    fun isRecommendContentSource(): Boolean =
        "recommendContent" == fromSource

    fun isAutoPlayNext(): Boolean = autoPlayNext

    fun isRequestingPreEpisodes(): Boolean = requestingPreEpisodes

    /**
     * Transparent status bar with light icons, and a black navigation bar at 0.9.
     */
    fun setImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(false, 1.0f)
            .transparentStatusBar()
            .navigationBarColor(BaseR.color.black, 0.9f)
            .init()
    }

    fun setPageInfo(pageInfo: PageInfoData?) {
        pageInfoData = pageInfo
    }

    fun isDramaOngoing(): Boolean {
        // False when the drama or its ongoing info is missing.
        val ongoingInfo = currentDrama?.ongoingInfo
        return ongoingInfo?.isOngoing == true
    }

    /** A community clip became the current page: the title bar shows the clip's own title. */
    fun showCommunityVideo(entity: VideoEntity) = bindVideoTitle(entity)

    /** An episode of the drama is current again after a community clip. */
    fun hideCommunityPanel() = showDramaTitle()

    /** The episode now playing is the drama's current one (its state follows it). */
    fun onVideoSelected(entity: VideoEntity) {
        // The view model follows the selected entity; lastPlayIndex keeps its index.
        lastPlayIndex = entity.episodeIndex
        playViewModel.setCurrentPlayerEntity(entity)
    }

    /** Whether the episode is in the drama's episode list held here. */
    fun hasEpisode(episodeId: String): Boolean =
        seriesDetailEntity?.series?.allEpisodeList?.any { it.epId == episodeId } == true

    /** The drama is fetched again, with its episodes' unlock state. */
    fun refreshEpisodeList() = refreshDramaDetail()

    /** An episode picked in the episode list: the count shows it and the player goes there. */
    fun selectEpisode(epIndex: Int) {
        // Example: episode 5 stores curIndex 4, shows "5/N" and moves the player to episode 5.
        curIndex = epIndex - 1
        setEpisodeCountText(epIndex)
        shortVideoFragment?.jumpToEpisode(epIndex)
    }

    /** Unlock by rewarded ad, started from the episode's lock view. */
    fun startAdUnlock(seriesId: String, episodeId: String, isSupportEpAd: Boolean, preLoad: Boolean) =
        loadWatchAd(seriesId, episodeId, isSupportEpAd, preLoad)

    fun bindVideoTitle(entity: VideoEntity) {
        // Uses the clip title, then the author name, then empty. Count and "more" are hidden until
        // showDramaTitle.
        binding.tvTitle.text = entity.videoTitle?.takeIf { it.isNotEmpty() }
            ?: entity.authorName?.takeIf { it.isNotEmpty() }
            ?: ""
        binding.tvCount.visibility = View.GONE
        binding.flMore.visibility = View.GONE
    }

    /**
     * Loads a rewarded ad directly and shows it as soon as it loads. A blank ad unit or missing
     * consent ends early. preload only suppresses the toasts and fragment failure calls; events
     * are still reported. rewardEarned and loadedAd are shared by the callbacks. The dismiss
     * callback confirms the order through finishWatchAd when a reward was earned, or reports the
     * unlock as failed.
     */
    private fun loadRewardAd(
        adId: String,
        customData: String,
        preload: Boolean,
        epId: String,
        orderId: String,
        geoTier: String?,
        adPosition: String
    ) {
        if (!isActivityAlive()) return
        // A blank unit means no ad can be requested; the dialog always closes.
        if (adId.isBlank()) {
            dismissLoading()
            if (!preload) {
                shortVideoFragment?.onAdUnlockFailed()
                ToastUtil.showToast(R.string.watched_ad_error_tips)
            }
            return
        }

        // Without ad consent the request is blocked and tracked with the lowercase consent status.
        val gate = AdConsentManager.getConsentState()
        if (!gate.canRequestAds) {
            dismissLoading()
            if (!preload) {
                shortVideoFragment?.onAdUnlockFailed()
                ToastUtil.showToast(R.string.no_ads_to_watch)
            }
            RewardAdAnalytics.trackEvent(
                "iaa_ad_request",
                RewardAdPosition.UnlockEpisode,
                adId,
                null,
                "status" to "blocked",
                "block_reason" to "ump",
                "consent_status" to gate.consentStatus.name.lowercase(Locale.ROOT),
                "privacy_options_required" to gate.privacyOptionsRequired
            )
            return
        }
        val startTime = System.currentTimeMillis()
        LogUtils.appDebugInfo(
            "Vidora-AD_VIDEO",
            "${adLogPrefix}reward ad direct load start position:${RewardAdPosition.UnlockEpisode.value} adUnit:$adId geoTier:$geoTier preload:$preload epId:$epId orderId:$orderId"
        )
        // Set on load success. Content callbacks that arrive earlier find it null and report
        // nothing.
        var loadedAd: RewardAd? = null
        var rewardEarned = false
        RewardAd.Builder(this, adId, customData)
            .withContentCallback(object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    if (!isActivityAlive()) return
                    val ad = loadedAd ?: return
                    reportAdEvent("ad_show", adPlatform = ad.resolvedPlatform, ad = ad, adPosition = adPosition)
                }

                override fun onAdClicked() {
                    if (!isActivityAlive()) return
                    val ad = loadedAd ?: return
                    reportAdEvent("ad_creative_click", adPlatform = ad.resolvedPlatform, ad = ad, adPosition = adPosition)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    if (!isActivityAlive()) return
                    dismissLoading()
                    if (!preload) {
                        shortVideoFragment?.onAdUnlockFailed()
                        ToastUtil.showToast(R.string.watched_ad_error_tips)
                    }
                    reportAdEvent(
                        "ad_fill",
                        fillStatus = "failed",
                        errorCode = adError.code,
                        adPlatform = rewardAdId,
                        ad = loadedAd,
                        adPosition = adPosition
                    )
                }
            })
            .withOnLoadSuccess { ad ->
                if (isActivityAlive()) {
                    LogUtils.appDebugInfo(
                        "Vidora-AD_VIDEO",
                        "OnAdSuccess ... adId:$adId time:${System.currentTimeMillis() - startTime}"
                    )
                    dismissLoading()
                    loadedAd = ad
                    rewardAdId = ad.resolvedPlatform
                    // The reward callback stores the ad and position for the later grant report
                    // and marks the reward as earned for the dismiss callback.
                    ad.show(this) { _: RewardItem ->
                        rewardEarned = true
                        rewardAd = ad
                        rewardAdOrderId = adPosition
                        reportAdEvent("ad_play_complete", adPlatform = ad.resolvedPlatform, ad = ad, adPosition = adPosition)
                    }
                    reportAdEvent("ad_fill", fillStatus = "succeed", adPlatform = rewardAdId, ad = ad, adPosition = adPosition)
                    // The request-success event is sent without the ad object.
                    reportAdEvent("ad_request", status = "succeed", adPlatform = rewardAdId, adPosition = adPosition)
                }
            }
            .withExtras(
                mutableMapOf(
                    "adId" to adId,
                    "orderId" to orderId,
                    "epId" to epId,
                    "ad_position" to adPosition,
                    "geo_tier" to geoTier.orEmpty(),
                    "drama_id" to dramaId,
                    "episode_index" to (getCurrentVideoEntity()?.episodeIndex ?: 0),
                )
            )
            .withOnPaidEvent { ad, adValue ->
                AdRevenueReporter.reportAdRevenue(ad, adValue)
            }
            .withOnDismissed { showSuccess, _ ->
                if (isActivityAlive()) {
                    LogUtils.appDebugInfo("Vidora-AD_VIDEO", "OnDismissAd ... issuccess:$showSuccess ")
                    Log.d(
                        "IAA-PlayUnlock",
                        "ad_dismiss direct showSuccess=$showSuccess rewardEarned=$rewardEarned episodeId=$epId orderIdBlank=${orderId.isBlank()}",
                    )
                    if (rewardEarned) {
                        listViewModel.finishWatchAd(orderId, epId)
                    } else {
                        shortVideoFragment?.onAdUnlockFailed()
                    }
                    dismissLoading()
                }
            }
            .withOnLoadFailure { failedAd, error ->
                if (isActivityAlive()) {
                    // A load failure closes the dialog, tells the user only when preload is off,
                    // and reports request and fill failures. It also sends an analytics failure
                    // event, writes a debug log and sends a SentryManager info record.
                    dismissLoading()
                    if (!preload) {
                        try {
                            shortVideoFragment?.onAdUnlockFailed()
                            ToastUtil.showToast(R.string.watched_ad_error_tips)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    reportAdEvent(
                        "ad_request",
                        status = "failed",
                        errorCode = error.code,
                        adPlatform = failedAd.resolvedPlatform,
                        ad = failedAd,
                        adPosition = adPosition
                    )
                    reportAdEvent(
                        "ad_fill",
                        fillStatus = "failed",
                        errorCode = error.code,
                        adPlatform = failedAd.resolvedPlatform,
                        ad = failedAd,
                        adPosition = adPosition
                    )
                    RewardAdAnalytics.trackEvent(
                        "iaa_ad_request",
                        RewardAdPosition.UnlockEpisode,
                        adId,
                        null,
                        "status" to "failed",
                        "error_code" to error.code,
                        "error_message" to error.message
                    )
                    LogUtils.appDebugInfo("Vidora-AD_VIDEO", "OnAdFail ... error:$error ")
                    SentryManager.info("AD", "player Ad load error: ${error.message} code: ${error.code}")
                }
            }
            .build2()
    }

    /**
     * The back icon and an empty next-drama answer end here.
     */
    fun onBackNavigate() {
        finishPlayer()
    }

    /**
     * Picks the jump info for a drama being switched to. A drama reached through applyNextDrama
     * uses the end-play widget's jump info once. A drama seen before gets its cached jump info
     * back. A new drama gets page info built from the current jump info. Example: after drama B is
     * applied as next, loadDrama(B) uses the widget info; returning to B later uses B's cached
     * entry.
     */
    fun loadDramaPageInfo(dramaId: String) {
        if (dramaId.isEmpty()) {
            return
        }
        if (pendingDramaId == dramaId) {
            // 续播下一部时使用播放结束挂件的跳转信息
            val jumpInfos = lastJumpInfos
            pendingDramaId = null
            lastJumpInfos = null
            pageInfoCache[dramaId] = createPageInfo(jumpInfos)
            setJumpInfos(jumpInfos)
        } else {
            val info = pageInfoCache[dramaId]
            if (info == null) {
                pageInfoCache[dramaId] = createPageInfo(getJumpInfos())
            } else {
                setJumpInfos(info.getPageJumpInfos())
            }
        }
        // The fragment always gets the jump info resolved here.
        shortVideoFragment?.let { registerFragmentListener(it) }
    }

    /** Hands the page info of the drama now playing to the player fragment. */
    private fun registerFragmentListener(fragment: ShortVideoFragment) {
        // The fragment gets the activity's current jump info, set by loadDramaPageInfo for a
        // switched drama.
        fragment.jumpInfo(getJumpInfos())
    }

    private fun showLoading() {
        LoadingDialogHelper.getInstance().show(this, resources.getString(R.string.loading_tips))
    }

    private fun dismissLoading() {
        LoadingDialogHelper.getInstance().dismiss()
    }

    private fun bindFragmentCallbacks() {
        // Closing the community panel does nothing here. The community tab posts "community" on
        // HOME_JUMPTAB and closes the player.
        shortVideoFragment?.setOnCommunityCloseListener { }
        shortVideoFragment?.setOnCommunityTabListener {
            LiveEventBus.get("HOME_JUMPTAB", String::class.java).post("community")
            finish()
        }
    }
}
