package com.calvatec.app.shortvideo

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import app.share.DramaAnalytics
import app.share.PlaybackProgress
import app.share.ShortVideoConverter
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.entity.pay.SubscriptionBenefitUnlockResult
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.widget.dialog.RechargeDialog
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import java.lang.ref.WeakReference
import lazyinit.LazyValue
import loading.LoadingDialogHelper
import app.player.PlayNextTracker

class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {

    private val episodeUnlockInfos = HashMap<String, AdvertisementUnlockInfo>()
    private var seriesUnlockInfo: AdvertisementUnlockInfo? = null
    private var pendingPageState: PlaybackProgress? = null
    private var pendingPlayCostMs: Int? = null
    private var detailEntity: VideoDetailEntity? = null
    private var pageJumpInfos: PageJumpInfos? = null
    private var pageInfo: PageInfoData? = null
    private var settingPopup: VideoSettingPopup? = null
    private var currentDramaId: String? = null
    private var currentIndex = 0
    private var currentVideo: VideoEntity? = null
    private val reportedEpisodeIds = HashSet<String>()
    private val exposedEpisodeIds = HashSet<String>()

    fun getPlayAdapter(): ShortVideoPlayAdapter {
        return adapterLazy.value
    }

    fun getTargetIndex(): Int {
        return pageLazy.value
    }

    fun reportPlayCost(entity: VideoEntity, costFromSelectedMs: Long) {
        // Narrowed from Long to Int; a cost above Int.MAX_VALUE milliseconds (about 24.8 days)
        // would wrap around rather than clamp.
        pendingPlayCostMs = costFromSelectedMs.toInt()
        val pageInfo2 = getPageInfo2(entity.sid)
        DramaAnalytics.sendDramaLiveStart(
            pageInfo = pageInfo2 ?: this,
            entity = entity,
            watchDuration = costFromSelectedMs,
            dramaDetailEntity = findDramaForEntity(entity),
            hasAutoPlayedLast = canContinuePlay(),
            hasMovedFirst = isAdapterReady(),
        )
    }

    fun reportCurrentPlayStart() {
        val entity = getCurrentEntity() ?: return
        reportPlayCost(entity, 0L)
    }

    fun reportPlayEvent(reason: String, position: Int) {
        val playbackProgress = resolvePlaybackProgress(position)
        val entity = getPlayAdapter().items.getOrNull(position)
        val pageInfo2 = getPageInfo2(entity?.sid) ?: this
        val dramaDetail = if (entity != null) findDramaForEntity(entity) else null
        val costTime = pendingPlayCostMs
        val autoPlayedLast = canContinuePlay()
        val movedFirst = isAdapterReady()
        DramaAnalytics.sendDramaLiveEnd(
            pageInfo = pageInfo2,
            entity = entity,
            progress = playbackProgress,
            dramaDetailEntity = dramaDetail,
            costTime = costTime,
            playState = getPlayState(position, playbackProgress.watchDuration),
            hasAutoPlayedLast = autoPlayedLast,
            hasMovedFirst = movedFirst,
        )
        // Cleared after every end event, so the play cost measured at start is attached to exactly
        // one end report; a second end report without a new start sends a null costTime.
        pendingPlayCostMs = null
    }

    fun ensurePlayCompleted(isPlayCompleted: Boolean) {
        // A pending page state means completion is handled elsewhere, so the completion callback
        // fires only when nothing is pending.
        if (pendingPageState == null) {
            notifyPlayCompleted(isPlayCompleted)
        }
    }

    fun resolvePlayContentType(videoEntry: VideoEntity?): String {
        return if (canContinuePlay() && videoEntry?.videoWrapInfo?.title == "FOR_YOU_CONTENT_TYPE_CLIP") {
            "PLAY_CONTENT_TYPE_CLIP"
        } else {
            "PLAY_CONTENT_TYPE_EPISODE"
        }
    }

    fun getActivityPlayIndex(): Int {
        return (activity as? ShortVideoPlayActivity)?.getMaxEpisodeCount() ?: -1
    }

    private var autoPlayTrigger: String? = null

    private var dialogRef: WeakReference<RechargeDialog>? = null
    private val pageLazy: LazyValue<Int>
    private var isLoadingMore = false
    fun pausePlayer() {
        try {
            if (!isPageInactive() && binding?.superShort != null) {
                binding.superShort.releaseCurrent()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private val adapterLazy: LazyValue<ShortVideoPlayAdapter>
    private var pendingDramaId: String? = null
    private var episodeId: String? = null
    private var episodeList: List<VideoEntity>? = null

    fun submitEpisodes(detailEntity: VideoDetailEntity?) {
        binding.superShort.replaceDataSource(
            ShortVideoConverter.toVideoEntities(detailEntity?.series?.allEpisodeList)
        )
    }
    fun appendEpisodesAndPlay(detailEntity: VideoDetailEntity?) {
        binding.superShort.startCurrentPlayer()
        val episodes = ShortVideoConverter.toVideoEntities(detailEntity?.series?.allEpisodeList)
        val loadCount = episodes.size
        binding.superShort.addPreDataSource(episodes)
        // With nothing prepended the index stays valid and the player keeps its current position.
        if (loadCount > 0) {
            // New episodes are prepended, so the index of the video that was playing shifts by the
            // number added; for example 5 prepended items move index 2 to 7, keeping the same
            // video playing.
            currentIndex += loadCount
            binding.superShort.setCurrentPositionAndPlay(currentIndex)
        }
    }

    fun insertVideoAfterDrama(entity: VideoEntity) {
        if (!isAdded || _binding == null) {
            return
        }
        val list = getPlayAdapter().items
        // Place the new item right after the last episode of the current drama, or at the end.
        val lastIndex = list.indexOfLast { !it.isCommunityType && it.sid == currentDramaId }
        // When no episode of the current drama is in the list, the item goes at the end; lastIndex
        // + 1 may equal list.size, which is also an append.
        val insertIndex = if (lastIndex >= 0) lastIndex + 1 else list.size
        binding.superShort.insertDataSource(listOf(entity), insertIndex)
        // The scroll is posted with a delay so it runs after the inserted item has reached the
        // adapter.
        binding.superShort.postDelayed({ safeScrollTo(this, insertIndex) }, 100L)
    }

    fun bindItemClickListener() {
        getPlayAdapter().setAdWatchListener { entity, position ->
            onWatchNow(this, entity, position)
        }
    }

    fun playNextAutomatically() {
        if (activity == null || requireActivity().isDestroyed) {
            return
        }
        autoPlayTrigger = "next_automatic"
        if (binding == null || binding.superShort == null) return
        // Scrolls only when a later page exists, so the last episode does not scroll past the end;
        // the auto-play mark is still recorded either way.
        if (binding.superShort.finalPosition > currentIndex) {
            binding.superShort.scrollTo(currentIndex + 1)
        }
        PlayNextTracker.markAutoPlay()

    }

    fun bindCommunityCard() {
        val cardView =
            binding.root.findViewById<View>(R.id.flCommunityExploreCard) ?: return
        cardView.findViewById<TextView>(R.id.tvCommunityCardMaybeLater)?.setOnClickListener { view ->
            onMaybeLaterClick(this, view)
        }
        // Falls back to a fixed tag when the current video has no community tags.
        val tag = currentVideo?.communityTags?.firstOrNull() ?: "boy's love"
        cardView.findViewById<TextView>(R.id.tvCommunityCardSubtitle)?.text =
            cardView.context.getString(R.string.community_guide_nudge_meta, "2.4k", tag)
        cardView.findViewById<TextView>(R.id.tvCommunityCardExplore)?.setOnClickListener { view ->
            onExploreClick(this, view)
        }
    }

    fun applyDetailEntity(detailEntity: VideoDetailEntity?) {
        val entity = detailEntity ?: return
        val responseObjectId = describeDialog(entity)
        logUnlockState("state_sync_before", "responseObjectId=$responseObjectId")
        val freshEpisodes = ShortVideoConverter.toVideoEntities(entity.series?.allEpisodeList)
        var responseUnlockCount = 0
        freshEpisodes.forEach { fresh ->
            val episodeId = fresh.episodeId.orEmpty()
            val responseInfo = fresh.advertisementUnlockInfo
            val before = episodeUnlockInfos[episodeId]
            val dramaId = fresh.sid.orEmpty()
            // An entry with an empty episode id or no unlock info in the response leaves the
            // cached value untouched, so a partial response never erases earlier cached info.
            val cacheUpdated = episodeId.isNotEmpty() && responseInfo != null
            Log.d(
                "IAA-PlayUnlock",
                "DIAG state_sync_item responseObjectId=$responseObjectId dramaId=$dramaId episodeId=$episodeId " +
                    "cachedBefore=${describeUnlockInfo(before)} " +
                    "responseInfo=${describeUnlockInfo(responseInfo)} " +
                    "action=${if (cacheUpdated) "replace_cache" else "keep_cache"}",
            )
            if (cacheUpdated) {
                episodeUnlockInfos[episodeId] = responseInfo!!
                responseUnlockCount++
            }
        }
        // Only the ad pay way is taken for the series; when the response has none, the previous
        // series info is kept rather than cleared.
        seriesUnlockInfo = entity.dramaDetail
            ?.unlockPayConfig
            ?.unlockInfos
            ?.firstOrNull { it?.unlockPayWay == "UNLOCK_PAY_WAY_AD" }
            ?.advertisementUnlockInfo
            ?: seriesUnlockInfo
        logUnlockState("state_sync_after", "responseObjectId=$responseObjectId cachedNow=$responseUnlockCount")
        Log.d(
            "IAA-PlayUnlock",
            "state_sync_received isAdded=$isAdded hasView=${_binding != null} " +
                "freshEntities=${freshEpisodes.size} cachedNow=$responseUnlockCount " +
                "cachedTotal=${episodeUnlockInfos.size} seriesInfo=$seriesUnlockInfo",
        )
        // Applies at once if the view exists; otherwise applyUnlockState defers, and the cache
        // stays filled for a later call.
        applyUnlockState("detail_response")
    }

    fun applyUnlockState(reason: String) {
        // Without a view there is no adapter to update, so only the cache persists until the next
        // call.
        if (!isAdded || _binding == null) {
            Log.d(
                "IAA-PlayUnlock",
                "state_apply_deferred reason=$reason isAdded=$isAdded hasView=${_binding != null} " +
                    "cachedEpisodes=${episodeUnlockInfos.size}",
            )
            return
        }
        val changedIndexes = mutableListOf<Int>()
        getPlayAdapter().items.forEachIndexed { index, entity ->
            val matchedEpisode = entity.episodeId ?: ""
            // Per-episode info takes priority over series info; items with neither are skipped and
            // not marked as changed.
            val info = episodeUnlockInfos[matchedEpisode] ?: seriesUnlockInfo ?: return@forEachIndexed
            val oldAd = entity.advertisementUnlockInfo
            attachAdUnlockInfo(entity, info)
            val isUnlocked = entity.unlocked == true
            // Ad unlock is offered only for locked episodes whose info supports it.
            entity.useAdUnlock = !isUnlocked && info.isSupportAdUnlock
            // Only the item at currentIndex updates the current video and hides its lock view;
            // other items change through the refresh below.
            if (index == currentIndex) {
                if (isUnlocked) {
                    entity.showLockView = false
                }
                updateCurrentVideo(entity)
            }
            changedIndexes += index
            Log.d(
                "IAA-PlayUnlock",
                "state_apply_match reason=$reason index=$index current=${index == currentIndex} " +
                    "episodeId=$matchedEpisode locked=${!isUnlocked} oldInfo=$oldAd cachedInfo=$info",
            )
        }
        val adapterCount = getPlayAdapter().itemCount
        val currentIndexForLog = currentIndex
        val currentEpisodeIdForLog = currentVideo?.episodeId ?: ""
        val currentInfoForLog = getUnlockInfo(currentVideo)
        Log.d(
            "IAA-PlayUnlock",
            "state_apply_finish reason=$reason adapterCount=$adapterCount changed=$changedIndexes " +
                "currentIndex=$currentIndexForLog currentEpisodeId=$currentEpisodeIdForLog currentInfo=$currentInfoForLog",
        )
        // Items are refreshed with the "refreshUI" payload after all entities are changed, so each
        // row binds the final state once.
        changedIndexes.forEach { position ->
            getPlayAdapter().notifyItemChanged(position, "refreshUI")
        }
        // An open recharge dialog gets the current episode's info without showing it again; the
        // weak reference lets the dialog be collected after it closes.
        getUnlockInfo(currentVideo)?.let { info -> dialogRef?.get()?.updateAdvertisement(info, false) }
    }

    fun setupPlayerCallbacks() {
        getListViewModel().videosLiveData.observe(this) {
            onVideosLoaded(this, it)
        }
        binding.superShort.setOnPageSelected { model: VideoEntity, position: Int, finalPosition: Int ->
            handlePageSelected(this, model, position, finalPosition)
        }
        val data = episodeList
        // Episodes already passed in are shown and played directly; otherwise a loading dialog is
        // shown and the detail list is requested.
        if (data != null && data.size > 0) {
            binding.superShort.replaceDataSource(data, false)
            binding.superShort.setOnPreparedCallback {
                releasePlayer(this)
            }
            binding.superShort.playPosition(currentIndex)
            return
        }
        LoadingDialogHelper.getInstance().show(activity, "")
        getListViewModel().loadDetailList()
    }

    fun onSlideToNext() {
        // Completion is settled before the end event, so the slide report follows the completion
        // callback.
        ensurePlayCompleted(true)
        reportPlayEvent("slide", currentIndex)
    }

    fun unlockWithCoins() {
        val episodeIdValue = episodeId ?: ""
        val dramaIdValue = pendingDramaId ?: ""
        setPlayerTimeout(10000L)
        requestUnlock(
            episodeIdValue,
            "UNLOCK_PAY_WAY_COIN",
            dramaIdValue,
            "serialized_drama_low_price_booking",
        )
    }

    fun requestUnlock(
        seriesId: String,
        unlockPayWayType: String,
        unlockScene: String,
        showCase: String,
    ) {
        // When a purchase prompt is shown in its place, no unlock request is sent and no loading
        // dialog appears.
        if (showUnlockPurchaseIfNeeded(unlockScene, true, showCase)) {
            return
        }
        val currentActivity = activity
        if (currentActivity == null) {
            // Dismisses any loading dialog left open, since none can be shown without an activity.
            LoadingDialogHelper.getInstance().dismiss()
            return
        }
        LoadingDialogHelper.getInstance().show(currentActivity, getPageSourceTag())
        getListViewModel().unlockAllEpisodes(seriesId, unlockPayWayType, unlockScene)
    }

    fun applyBenefitUnlockResult(result: SubscriptionBenefitUnlockResult) {
        val remainingCount = result.remainingUnlockCount
        val unlockedEpisodeId = result.episodeId
        getPlayAdapter().items.forEach { entity ->
            entity.benefitRemainingUnlockCount = remainingCount
            // Only the episode just unlocked is marked for this cycle; every item gets the new
            // remaining count.
            if (!unlockedEpisodeId.isNullOrEmpty() && entity.episodeId == unlockedEpisodeId) {
                entity.benefitUnlockStatus = "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_UNLOCKED_IN_CURRENT_CYCLE"
                entity.benefitCanUnlock = false
            } else if (
                remainingCount <= 0 &&
                entity.benefitUnlockStatus == "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_AVAILABLE"
            ) {
                entity.benefitUnlockStatus = "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_EXHAUSTED"
                entity.benefitCanUnlock = false
            }
        }
    }

    fun submitVideosIfReady(videos: List<VideoEntity>) {
        // Empty lists are ignored, so an empty result never clears the episodes on screen.
        if (!isAdded || _binding == null || !isAdapterReady() || videos.isEmpty()) {
            return
        }
        binding.superShort.replaceDataSource(videos, false)
    }

    fun markEpisodesUnlocked(dramaId: String, episodeId: String, isUnlockAll: Boolean): Boolean {
        var changed = false
        getPlayAdapter().items.forEach { entity ->
            val shouldUnlock = if (isUnlockAll) {
                // An empty dramaId with unlock-all unlocks every item in the adapter, whatever its
                // drama.
                entity.sid == dramaId || dramaId.isEmpty()
            } else {
                entity.episodeId == episodeId
            }
            if (!shouldUnlock) {
                return@forEach
            }
            entity.unlocked = true
            entity.showLockView = false
            changed = true
        }
        // Detail episodes use epId, and unlock-all marks all of them without checking the drama
        // id.
        detailEntity?.series?.allEpisodeList?.forEach { entity ->
            val shouldUnlock = if (isUnlockAll) {
                true
            } else {
                entity.epId == episodeId
            }
            if (shouldUnlock) {
                entity.unlocked = true
                changed = true
            }
        }
        // Only the current item is refreshed, even when others changed.
        getPlayAdapter().notifyItemChanged(currentIndex, "refreshUI")
        return changed
    }

    fun updateFavorite(sid: String, toAdd: Boolean) {
        if (toAdd) {
            getListViewModel().addToMyList(sid)
            if (activity is ShortVideoPlayActivity) {
                GlobalCacheUtil.getInstance().setIsShowNotificationLike(true)
            }
        } else {
            getListViewModel().removeFromMyList(sid)
        }
        GlobalCacheUtil.getInstance().setRefreshHomeData(true)
    }
    companion object {

        fun newInstance(
            origin: String,
            pageIndex: String?,
            pageJumpInfos: String?,
            position: Int,
            fromName: String
        ): ShortVideoFragment {
            return ShortVideoFragment().apply {
                // Argument keys must match those the fragment reads back; pageIndex is stored
                // under "SeriesId" and pageJumpInfos under "DetailData".
                arguments = Bundle().apply {
                    putString("Origin", origin)
                    putString("SeriesId", pageIndex)
                    putString("DetailData", pageJumpInfos)
                    putInt("targetIndex", position)
                    putString("fromName", fromName)
                }
            }
        }
    }
}
