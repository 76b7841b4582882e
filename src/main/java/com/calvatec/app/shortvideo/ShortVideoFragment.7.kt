package com.calvatec.app.shortvideo

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.popup.UnlockPopupEvent
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.widget.LongPressFrameLayout
import com.calvatec.app.widget.dialog.RechargeDialog
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import com.galrabex.androidktx.core.post
import h8.B
import java.lang.ref.WeakReference
import kotlin.math.roundToLong
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import loading.LoadingDialogHelper
import app.share.PlaybackProgress

class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {
    var isAutoPlay = false

    private val listViewModel: ShortVideoListVM by activityViewModels()

    var detailEntity: VideoDetailEntity? = null

    var pageInfo: PageInfoData? = null

    var pageJumpInfos: PageJumpInfos? = null

    override fun setJumpInfos(infos: PageJumpInfos?) {
        this.pageJumpInfos = infos
    }

    var currentDrama: Dramas? = null
    private var currentIndex: Int = 0
    private var currentVideo: VideoEntity? = null
    var seriesUnlockInfo: AdvertisementUnlockInfo? = null
    var dialogRef: WeakReference<RechargeDialog>? = null
    private val shortVideoPlayViewModel: ShortVideoPlayViewModel by viewModels()

    var unlockPopup: VideoUnLockPopup? = null
    var dramaPopup: VideoDramaPopup? = null

    val dramaList: List<Dramas> = mutableListOf<Dramas>()

    var currentUserCoin: Int = 0

    var clickSource: String? = null

    val failedIds: HashSet<String> = hashSetOf()

    // 集广告解锁信息总池：记录用户每一集的广告解锁进度
    // key 是 episodeId，value 是对应集的 AdvertisementUnlockInfo
    val episodeUnlockInfos: MutableMap<String, AdvertisementUnlockInfo> = mutableMapOf()

    var autoJumpEnabled = false

    var isActive = false

    companion object {
        fun newInstance(
            origin: String,
            seriesId: String?,
            detailData: String?,
            targetIndex: Int,
            fromName: String
        ): ShortVideoFragment {
            val fragment = ShortVideoFragment()
            val bundle = Bundle()
            bundle.putString("Origin", origin)
            bundle.putString("SeriesId", seriesId)
            bundle.putString("DetailData", detailData)
            bundle.putInt("targetIndex", targetIndex)
            bundle.putString("fromName", fromName)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun markPendingRefresh() {
        autoJumpEnabled = true
    }

    fun bindAdapterCallbacks() {
        getPlayAdapter().setLikeChangedListener { videoId, liked ->
            onCommunityLike(videoId, liked)
        }
        getPlayAdapter().setCommentClickListener { videoId ->
            onCommunityComment(videoId)
        }
    }

    /**
     * Unlock info is looked up per episode first, then on the entity itself, then the series-wide
     * value; a null entity always yields null.
     */
    fun getUnlockInfo(entity: VideoEntity?): AdvertisementUnlockInfo? {
        if (entity == null) {
            return null
        }
        // A null episodeId becomes an empty key, which only matches if something was stored under
        // "", and updateUnlockProgress never stores under an empty id.
        return episodeUnlockInfos[entity.episodeId.orEmpty()]
            ?: entity.advertisementUnlockInfo
            ?: seriesUnlockInfo
    }

    /**
     * Total and current come back in milliseconds but the media duration in microseconds, so each
     * is converted with its own unit before rounding to whole seconds; for example 12,600 ms
     * rounds to 13 s and 59,400,000 µs to 59 s.
     */
    fun getPlaybackTimes(position: Int, isPlayCompleted: Boolean): PlaybackProgress {
        val total = binding.superShort.getPlayDuration(position)
        val current = binding.superShort.getCurrentPosition(position)
        val duration = binding.superShort.getMediaDurationUs(position)
        // A finished play reports the full total as the observed time, so a final position that
        // stops short of the end still counts as complete.
        val observed = if (isPlayCompleted) total else current

        return PlaybackProgress(
            total.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS).roundToLong(),
            observed.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS).roundToLong(),
            duration.toDuration(DurationUnit.MICROSECONDS).toDouble(DurationUnit.SECONDS).roundToLong()
        )
    }

    fun pausePlayback() {
        if (!canContinuePlay()) {
            return
        }
        reportPlayEvent("slide", currentIndex)
        binding.superShort.pause(currentIndex)
        isAutoPlay = true
    }

    fun updateUnlockProgress(
        info: AdvertisementUnlockInfo?,
        showProgressTip: Boolean
    ) {
        // View state is read once up front so caching and UI refresh decide on the same value even
        // if the view stops during the call.
        val canUpdateUi = isViewStarted()
        var targetInfo = getUnlockInfo(currentVideo)
        logUnlockState(
            stage = "progress_update_before",
            extra = "showTip=$showProgressTip responseInfo=${describeUnlockInfo(info)}"
        )
        Log.d(
            "IAA-PlayUnlock",
            "progress_update viewStarted=$canUpdateUi showTip=$showProgressTip currentInfo=$targetInfo responseInfo=$info"
        )
        // With nothing cached for the current episode, the response itself becomes the cached
        // object and is attached to the video, so later lookups return that same instance.
        if (targetInfo == null && info != null) {
            currentVideo?.episodeId?.takeIf { it.isNotEmpty() }?.let {
                episodeUnlockInfos[it] = info
            }
            currentVideo?.let { attachAdUnlockInfo(it, info) }
            targetInfo = info
        }
        targetInfo?.let {
            // Fields are copied into the existing object instead of replacing it, because the
            // adapter item, the map and the open dialog may all hold that reference; the identity
            // check skips copying onto itself.
            if (info != null && info !== it) {
                it.isSupportAdUnlock = info.isSupportAdUnlock
                it.requiredAdCount = info.requiredAdCount
                it.completedAdCount = info.completedAdCount
                it.remainingAdCount = info.remainingAdCount
                it.dailyUnlockedEpisodeCount = info.dailyUnlockedEpisodeCount
                it.dailyRemainingEpisodeCount = info.dailyRemainingEpisodeCount
                it.isCanApplyAdvertisement = info.isCanApplyAdvertisement
                it.temporaryUnlockExpireAt = info.temporaryUnlockExpireAt
            }
            // The map entry is rewritten so that an info found only on the entity or series
            // becomes the per-episode entry from now on.
            currentVideo?.episodeId?.takeIf { it.isNotEmpty() }?.let { episodeId ->
                episodeUnlockInfos[episodeId] = it
            }
            logUnlockState(
                stage = "progress_update_after",
                extra = "showTip=$showProgressTip responseInfo=${describeUnlockInfo(info)}"
            )
            // Without a started view the progress stays cached only and no adapter or dialog
            // update is attempted.
            if (!canUpdateUi) {
                Log.d(
                    "IAA-PlayUnlock",
                    "progress_update_cached_without_view episodeId=${currentVideo?.episodeId.orEmpty()} info=$it"
                )
                return
            }
            val adapter = getPlayAdapter()
            // The index is range-checked because currentIndex may point past a list that has since
            // shrunk.
            if (currentIndex in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(currentIndex, "refreshUI")
            }
            dialogRef?.get()?.updateAdvertisement(it, showProgressTip)
        }
    }

    fun reportSlideOnChange(
        lastPosition: Int,
        selectedPosition: Int
    ) {
        // A slide is reported for the page being left only when the page actually changed, the
        // change was not flagged by isActive, and that item is not known to be locked; a missing
        // item still reports.
        if (lastPosition != selectedPosition && !isActive) {
            if (getPlayAdapter().items.getOrNull(lastPosition)?.unlocked != false) {
                reportPlayEvent("slide", lastPosition)
            }
        }
        // isActive only suppresses one page change and is cleared after it.
        if (isActive) {
            isActive = false
        }
    }

    fun handleIaaPlayUnlockEpisodeSelected(
        item: VideoEntity,
        index: Int
    ) {
        val unlockInfo = getUnlockInfo(item)
        // The lock overlay is hidden for the ad-unlock flow, and useAdUnlock is decided from the
        // resolved unlock info.
        item.showLockView = false
        item.useAdUnlock = unlockInfo?.isSupportAdUnlock == true
        Log.d(
            "IAA-PlayUnlock",
            "page_selected_iaa index=$index episodeId=${item.episodeId.orEmpty()} showLockView=${item.showLockView} unlockInfo=$unlockInfo"
        )
        if (index >= 0 && index < getPlayAdapter().itemCount) {
            getPlayAdapter().notifyItemChanged(index, "refreshUI")
        }
        (activity as? ShortVideoPlayActivity)?.preloadUnlockAd(
            item.sid.orEmpty(),
            item.episodeId.orEmpty(),
            item.isSupportAdEp,
            "page_selected_iaa_locked_episode"
        )
        refreshPlayState()
        // The page and episode are checked before and again after the suspend, since the user may
        // have swiped while waiting for the popup state.
        val indexMatch = currentIndex == index
        val episodeMatch = currentVideo?.episodeId == item.episodeId
        if (!isViewStarted() || !indexMatch || !episodeMatch) return
        viewLifecycleOwner.lifecycleScope.launch {
            // 等到弹窗状态后再次确认当前页仍是原来的分集，再决定走小会员解锁还是付费/广告解锁
            val smallMemberUnlock =
                shortVideoPlayViewModel.observeSmallMemberUnlockPopup().B() as? UnlockPopupEvent.SmallMember
            val stillOnSameEpisode = currentIndex == index &&
                currentVideo?.episodeId == item.episodeId
            if (isFragmentViewStarted() && stillOnSameEpisode) {
                // A small-member unlock takes priority; the regular unlock dialog is shown only
                // when checkEntryIndex returns false.
                if (smallMemberUnlock != null) {
                    Log.d(
                        "IAA-PlayUnlock",
                        "page_selected_iaa branch=small_member episodeId=${item.episodeId.orEmpty()}"
                    )
                    showSmallMemberUnlock(smallMemberUnlock.entity)
                } else if (!checkEntryIndex(item, index)) {
                    showUnlockDialog()
                }
            }
        }
    }

    fun setDidAutoScroll(didAutoScroll: Boolean) {
        binding.superShort.setDidAutoScroll(didAutoScroll)
    }

    fun refreshDramaPopup() {
        if (!isPopupShowing()) {
            return
        }
        val playerIndex = getPlayerIndex()
        // 没有当前集时按第 2 集处理，列表选中下标从 0 开始
        val selectedIndex = (currentVideo?.episodeIndex ?: 2) - 1
        dramaPopup?.let { popup ->
            val totalCount = detailEntity?.series?.nums ?: 0
            val unlockList = detailEntity?.series?.unlockList
            val lockList: List<LockVideoEntity> = DramasUtil.createLockVideoList(
                getSeriesVideos(),
                selectedIndex,
                totalCount,
                playerIndex,
                unlockList
            )
            popup.updateEpisodes(lockList, getVideoExtra())
        }
    }

    fun hideCommunityExploreCard() {
        val card = view?.findViewById<View>(R.id.flCommunityExploreCard) ?: return
        card.visibility = View.GONE
        binding.superShort.setCommunityChromeVisible(true)
    }

    fun initLongPressListener() {
        binding.flLongPressCover.setListener(object : LongPressFrameLayout.OnLongPressListener {
            override fun onLongPressStart() {
                updateRightSide(false)
            }

            override fun onLongPressEnd() {
                updateRightSide(true)
            }

            override fun onLongPressCancel() {
                setFullscreen(false)
                binding.flLongPressCover.removeCallbacks(hideGuideTask)
                binding.superShort.finishLongPress()
            }
        })
    }

    // 依次从当前剧、详情、详情分集列表、推荐列表中查找与该集 sid 相同的剧
    fun findDramas(entity: VideoEntity): Dramas? {
        // A null or empty sid never matches anything, so null is returned at once.
        val sid = entity.sid ?: ""
        if (sid.isEmpty()) {
            return null
        }
        currentDrama?.let {
            if (it.dramaId == sid) {
                return it
            }
        }
        detailEntity?.dramaDetail?.let {
            if (it.dramaId == sid) {
                return it
            }
        }
        detailEntity?.episodeList?.firstOrNull { it.dramaId == sid }?.let {
            // Episode and recommendation entries may wrap the real drama; the wrapped one is
            // preferred and the entry itself is the fallback.
            return it.drama ?: it
        }
        return dramaList.firstOrNull { it.dramaId == sid }?.let {
            it.forYouDrama ?: it.drama ?: it
        }
    }

    fun cacheAdUnlockCount(dramas: Dramas?) {
        val dramaId = dramas?.id ?: ""
        val unlockedCount = dramas?.loginUserInteraction?.todayUnlockedWithAdEpisodeCount ?: 0
        val unlockLimit = dramas?.loginUserInteraction?.todayUnlockedWithAdEpisodeCountLimit ?: 0
        if (!TextUtils.isEmpty(dramaId)) {
            // The count is cached as "used/limit", for example "3/5"; once the used count is over
            // the limit the cached value is cleared instead. An empty drama id touches the cache
            // in neither case.
            if (unlockedCount <= unlockLimit) {
                GlobalCacheUtil.getInstance().addAdCount(dramaId, "$unlockedCount/$unlockLimit")
                return
            }
            GlobalCacheUtil.getInstance().clearAdOfDramaId(dramaId)
        }
    }

    fun hideLockView(hidePosition: Int) {
        // Bounds are checked before indexing, and the refresh is posted only when the flag
        // actually changes.
        if (getPlayAdapter().items.size > hidePosition && hidePosition >= 0) {
            if (getPlayAdapter().items[hidePosition].showLockView) {
                getPlayAdapter().items[hidePosition].showLockView = false
                post { refreshItem2(hidePosition) }
            }
        }
    }

    fun requestCoinUnlock(
        seriesId: String,
        episodeId: String,
        autoUnLock: Boolean
    ) {
        logUnlockState(
            "coin_unlock_request",
            "requestDramaId=$seriesId requestEpisodeId=$episodeId autoUnlock=$autoUnLock"
        )
        // The loading dialog and unlock request are skipped if the current position cannot be
        // played.
        if (!isPositionPlayable(currentIndex)) {
            return
        }
        val loadingText = activity?.getString(R.string.loading_tips) ?: ""
        activity?.let { LoadingDialogHelper.getInstance().show(it, loadingText) }
        listViewModel.unlockEpisode(
            seriesId,
            episodeId,
            autoUnLock,
            "UNLOCK_PAY_WAY_COIN",
            currentVideo?.episodeIndex ?: 1
        )
    }

    /**
     * Returns true whenever the coin path takes over, either by showing the popup or by starting
     * the balance fetch; false lets the caller try another unlock method.
     */
    fun tryCoinUnlock(entity: VideoEntity, selected: Int): Boolean {
        if (!entity.isUseCoinUnlock) {
            return false
        }
        // With auto-unlock off the user confirms in the popup; with it on, the balance is fetched
        // first and the unlock is decided in postAutoUnlockCheck.
        if (!LocalDataSource.getInstance().autoUnLock) {
            showUnlockPopup()
            return true
        }
        listViewModel.fetchUserBalance { coin, bonus ->
            postAutoUnlockCheck(selected, entity, coin, bonus)
        }
        return true
    }

}
