package com.calvatec.app.shortvideo

import mapper.toVideoEntities
import app.community.CommunityEventTracker
import stateview.hideEmptyView
import stateview.showEmptyView
import loading.LoadingDialogHelper
import app.ui.AppRouter
import player.PageSelectionNotifier
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.blankj.utilcode.util.LogUtils
import com.bytedance.applog.tracker.Tracker
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.SubtitleLanguageManager
import com.valvazo.playhouse.model.SubtitleBean
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.VideoSettingInfo
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import com.galrabex.androidktx.core.post

class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>() , PageInfoHolder {

    private var unlockPopup: VideoUnLockPopup? = null
    private var needsRefresh = false
    private var settingPopup: VideoSettingPopup? = null
    private var rootView: View? = null
    private var fullscreen: Boolean = false
    private var maybeLaterAction: (() -> Unit)? = null
    private var exploreAction: (() -> Unit)? = null
    private var detailEntity: VideoDetailEntity? = null
    private var pageJumpInfos: PageJumpInfos? = null
    private var pageInfo: PageInfoData? = null

    private var currentIndex = 0
    private var currentVideo: VideoEntity? = null
    private var isLoadingMore = false
    private var pendingVideos: List<VideoEntity>? = null

    private val listViewModelLazy: Lazy<ShortVideoListVM> = ViewModelLazy(
        ShortVideoListVM::class,
        storeProducer = { viewModelStore },
        factoryProducer = ({ defaultViewModelProviderFactory })
    )

    private val playViewModelLazy: Lazy<ShortVideoPlayViewModel> = ViewModelLazy(
        ShortVideoPlayViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = ({ defaultViewModelProviderFactory })
    )

    private var currentDramaId: String? = null

    private val likedIds = HashSet<String>()
    private val loadedIds = HashSet<String>()
    private val failedIds = HashSet<String>()
    private val episodeUnlockInfos = hashMapOf<String, Any>()

    private var lastPlayedIndex = 0
    private val dramaList = ArrayList<Dramas>()
    private var pendingIndex = -1

    private val hideCoverRunnable = Runnable {
    }

    private var playEntrySource: String? = null

    private val videoExtra: VideoExtra?
        get() = (activity as? ShortVideoPlayActivity)?.buildVideoExtra()

    private val unlockPurchaseInfo: Dramas.DramaUnlockPurchaseInfo?
        get() = (activity as? ShortVideoPlayActivity)?.getUnlockPurchaseInfo()

    private val playerIndex: Int
        get() = (activity as? ShortVideoPlayActivity)?.getOngoingEpisodeIndex() ?: -1

    companion object {
        fun newInstance(
            origin: String,
            seriesId: String?,
            detailData: String?,
            targetIndex: Int,
            fromName: String
        ): ShortVideoFragment {
            return ShortVideoFragment().apply {
                val data = Bundle()
                data.putString("Origin", origin)
                data.putString("SeriesId", seriesId)
                data.putString("DetailData", detailData)
                data.putInt("targetIndex", targetIndex)
                data.putString("fromName", fromName)
                arguments = data
            }
        }
    }

    private fun getListViewModel(): ShortVideoListVM {
        return listViewModelLazy.value
    }

    private fun getPlayViewModel(): ShortVideoPlayViewModel {
        return playViewModelLazy.value as ShortVideoPlayViewModel
    }

    private fun onUnlockAllClick(unlockScene: String) {
        // Coin payment is always used here. The low-price booking scene reports its own source
        // name, and every other scene reports the unlock-all popup.
        requestUnlock(
            currentDramaId,
            "UNLOCK_PAY_WAY_COIN",
            unlockScene,
            if (unlockScene == "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING") "list_popup_low_price_booking" else "list_popup_unlock_all"
        )
    }

    // Handles the pager settling on a new item in the drama player.
    private fun onPageChanged(entity: VideoEntity, lastIndex: Int, position: Int) {
        try {
            hideLockView(lastIndex)
            reportSlideOnChange(lastIndex, position)
            // The exit report is only sent for a real move to another page, and the bounds check
            // keeps a stale lastIndex (for example after the list shrank) from indexing past the
            // adapter items.
            if (lastIndex != position && lastIndex >= 0 && lastIndex < getPlayAdapter().items.size) {
                getPlayViewModel().reportEpisodeExit(getPlayAdapter().items[lastIndex].episodeId)
            }
            currentIndex = position
            onPositionSelected(position)
            switchToEntity(entity)
            // Community items take their own path and return early, so episode index updates,
            // unlock handling and auto-jump never run for them.
            if (entity.isCommunityType) {
                updateCurrentVideo(entity)
                PageSelectionNotifier.notifyPageChanged()
                (activity as? ShortVideoPlayActivity)?.showCommunityVideo(entity)
                getPlayAdapter().notifyItemChanged(position, "refreshUI")
                return
            }
            (activity as? ShortVideoPlayActivity)?.hideCommunityPanel()
            hideCommunityCard()
            // When the fragment is not attached, the episode index update is retried once after
            // 500 ms instead of being dropped; jumpToEpisode is not retried.
            if (isAdded) {
                (activity as? ShortVideoPlayActivity)?.updateEpisodeIndex(entity.episodeIndex)
                jumpToEpisode(entity.episodeIndex)
            } else {
                MainThreadExecutor.runOnMainThreadDelayed({ updateEpisodeIndexIfAdded(entity) }, 500L)
            }
            updateCurrentVideo(entity)
            logUnlockState("page_selected_before_refresh", "selected=$position previousIndex=$lastIndex")
            (activity as? ShortVideoPlayActivity)?.onVideoSelected(entity)
            // Any value other than true, including null, is treated as locked and goes through the
            // unlock flow.
            if (entity.unlocked != true) {
                onPageSelected(entity, position)
            } else {
                if (unlockPopup?.isShow == true) {
                    unlockPopup?.dismiss()
                }
                playEpisodeIfCurrent(entity.episodeIndex)
                // In fullscreen the player is resumed explicitly after switching to an unlocked
                // episode.
                if (fullscreen) {
                    binding.superShort.resumePlayer()
                }
            }
            // handleAutoJump has its own catch so a failure there does not skip the refresh, page
            // notification and chat bot lookup that follow.
            try {
                handleAutoJump(position, lastIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (needsRefresh) {
                getPlayAdapter().notifyItemChanged(position, "refreshUI")
            }
            PageSelectionNotifier.notifyPageChanged()
            val hasBot = GlobalCacheUtil.instance.checkBotForDramaId(entity.sid ?: "")
            val bot = GlobalCacheUtil.instance.getBotForDramaId(entity.sid ?: "")
            // A cached bot refreshes the item at once; only when neither the flag nor the cached
            // bot is present is one requested. A mixed state, flag without bot or bot without
            // flag, makes no request.
            if (hasBot && bot != null) {
                getPlayAdapter().notifyItemChanged(position, "refreshUI")
            } else if (bot == null && !hasBot) {
                getListViewModel().requestChatBot(entity.sid ?: "") { card -> onChatCardLoaded(position, card) }
            }
            // The item is refreshed here again regardless of the branches above, so the current
            // page always gets a "refreshUI" payload.
            getPlayAdapter().notifyItemChanged(position, "refreshUI")
        } catch (e: Exception) {
        }
    }

    /**
     * This replaces dramaList rather than appending; a null result clears the list and leaves
     * pendingVideos null.
     */
    private fun onEpisodesLoaded(isLoadMore: Boolean, out: ShorVideoEntityOut?) {
        dramaList.clear()
        out?.episodes?.let { dramaList.addAll(it) }
        // pendingVideos is null only when there is no result at all; an empty list still yields a
        // non-null value.
        pendingVideos = if (out != null) toVideoEntities(out.list) else null
    }

    private fun resumePlaybackNow() {
        resumePlayback()
    }

    private fun updateEpisodeIndexIfAdded(entity: VideoEntity) {
        if (isAdded) {
            (activity as? ShortVideoPlayActivity)?.updateEpisodeIndex(entity.episodeIndex)
        }
    }

    private fun settingTracking(settingInfo: VideoSettingInfo, index: Int) {
        if (settingInfo.settingType == 12) {
            currentVideo?.let {
                reportVideo(it)
            }
        } else if (settingInfo.settingType == 13) {
            val vid = getCurrentVideoId()
            AppRouter.navigate("/user/feedback", "community_video_id", vid ?: "")
        }
    }

    private fun onChatCardLoaded(position: Int, card: NewChatCharacterCard) {
        activity?.post { refreshItem(position) }
    }

    private fun playPendingPosition(position: Int) {
        // pendingIndex is reset only after the position is actually played, so a call made after
        // the page is destroyed leaves the pending index in place.
        if (!isPageDestroyed() && binding != null && binding.superShort != null) {
            binding.superShort.playPosition(position)
            pendingIndex = -1
        }
    }

    private fun refreshItem(position: Int) {
        getPlayAdapter().notifyItemChanged(position, "refreshUI")
    }

    private fun onSubtitleSelected(entity: VideoEntity, subtitle: SubtitleBean, position: Int) {
        val manager = SubtitleLanguageManager
        manager.setSubtitleStatus(true)
        binding.superShort.setShowExtSubtitle(true)
        binding.superShort.loadExtSubtitle(
            subtitle.url,
            manager.getCurrentSubtitleLanguage() + "-" + entity.id,
            subtitle.type
        )
        settingPopup?.refreshSubtitleState()
    }

    private fun playPositionSafely(position: Int) {
        try {
            binding.superShort.playPosition(position)
        } catch (e: Exception) {
        }
    }

    private fun playAtPosition(position: Int) {
        binding.superShort.playPosition(position)
    }

    private fun provideUnlockPurchaseInfo(): Dramas.DramaUnlockPurchaseInfo? {
        return unlockPurchaseInfo
    }

    private fun onItemStatusChanged(key: String?, value: Int?) {
        // Both arguments are force-unwrapped, so a null key or value throws.
        getPlayAdapter()?.updateItemStatus(key!!, value!!)
    }

    private fun checkEpisodeInList(id: String): Boolean {
        return (activity as? ShortVideoPlayActivity)?.hasEpisode(id) == true
    }

    private fun scrollToPosition(position: Int) {
        // _binding is checked directly so the call is skipped once the view is gone instead of
        // failing in the binding accessor.
        if (isAdded && _binding != null) {
            try {
                binding.superShort.startCurrentPlayer()
                binding.superShort.playPosition(position)
            } catch (e: Exception) {
            }
        }
    }

    private fun onWatchNowClick(entity: VideoEntity?, position: Int) {
        if (entity != null) {
            playEntrySource = WidgetDictionary.FORYOU_WATCH_NOW.value
            continuePlayDrama(entity.sid ?: "")
        }
    }

    private fun readTargetIndex(): Int {
        // A missing argument bundle or a missing "targetIndex" key both give 0.
        return arguments?.getInt("targetIndex") ?: 0
    }

    private fun onVideosLoaded(out: ShorVideoEntityOut?) {
        if (out != null) {
            val list = out.list
            // An empty list shows the empty view only when the adapter has nothing yet; a later
            // empty page leaves the current items on screen. A null list goes to the else branch.
            if (list != null && list.isEmpty()) {
                if (getPlayAdapter() != null && getPlayAdapter().items.isEmpty()) {
                    rootView = binding.stateLayout.showEmptyView(rootView) { onEmptyStateClick(it) }
                }
            } else {
                binding.stateLayout.hideEmptyView(rootView)
                // Unlike onEpisodesLoaded, this appends to dramaList.
                out.episodes?.let { dramaList.addAll(it) }
                binding.superShort.setVideos(toVideoEntities(out.list))
                // Playback starts from the prepared callback, which removes itself after the first
                // event. The play call is posted so it runs after setVideos has been applied.
                binding.superShort.setOnPreparedCallback { onPlayerPrepared() }
                binding.superShort.post { playCurrentIndex() }
            }
        }
        // The loading dialog is dismissed on every outcome, including a null result.
        LoadingDialogHelper.getInstance().dismiss()
    }

    private fun onEmptyRetryClick(s: String) {
        val tips = activity?.getString(R.string.loading_tips) ?: ""
        activity?.let { LoadingDialogHelper.getInstance().show(it, tips) }
        reloadVideos()
    }

    private fun onPlayerPrepared() {
        if (isPageDestroyed()) {
            return
        }
        // The callback is cleared right after the first start, so later prepared events, for
        // example for other positions, do not restart playback.
        if (binding != null && binding.superShort != null) {
            binding.superShort.startPlay()
            // Only the first prepared event starts playback.
            binding.superShort.setOnPreparedCallback(null)
        }
    }

    private fun onMaybeLaterClick(view: View) {
        Tracker.onClick(view)
        CommunityEventTracker.trackAction("trigger_player_auto_play", "maybe_later")
        hideCommunityCard()
        // Playback resumes only when the current item is a community video; other items keep their
        // current state.
        if (currentVideo?.isCommunityType == true) {
            resumePlayback()
        }
        maybeLaterAction?.invoke()
    }

    private fun playCurrentIndex() {
        try {
            if (!isPageDestroyed()) {
                // A negative index falls back to the first item.
                binding.superShort.playPosition(if (currentIndex < 0) 0 else currentIndex)
            }
        } catch (e: Exception) {
        }
    }

    private fun onExploreClick(view: View) {
        Tracker.onClick(view)
        CommunityEventTracker.trackAction("trigger_player_auto_play", "explore")
        CommunityEventTracker.trackEvent("trigger_player_auto_play", "trigger_player_auto_play")
        hideCommunityCard()
        exploreAction?.invoke()
    }

    // Handles the pager settling on a new item in the feed; loads more near the end.
    private fun onFeedPageChanged(entity: VideoEntity, lastIndex: Int, position: Int) {
        updateCurrentVideo(entity)
        reportSlideOnChange(lastIndex, position)
        val size = getPlayAdapter().items.size
        LogUtils.i("SuperShortVideoView", "current position = $position")
        currentIndex = position
        onPositionSelected(position)
        // Near the end of the feed a new page is requested: with 10 items, reaching position 8 or
        // 9 calls loadList. Position 0 is excluded so a short first page does not trigger a load
        // before any swipe; a single-item list is handled by the size == 1 branch instead.
        if (position >= size - 2 && position != 0) {
            getListViewModel().loadList()
        } else if (size == 1) {
            getListViewModel().loadList()
        }
        try {
            val hasBot = GlobalCacheUtil.instance.checkBotForDramaId(entity.sid ?: "")
            val bot = GlobalCacheUtil.instance.getBotForDramaId(entity.sid ?: "")
            if (hasBot && bot != null) {
                getPlayAdapter().notifyItemChanged(position, "refreshUI")
            } else if (bot == null && !hasBot) {
                getListViewModel().requestChatBot(entity.sid ?: "") { card -> onChatCardUpdated(position, card) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PageSelectionNotifier.notifyPageChanged()
    }
}
