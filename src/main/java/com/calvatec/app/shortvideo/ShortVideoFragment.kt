package com.calvatec.app.shortvideo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.playhouse.model.Value2
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.popup.PayRecommend
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.RequestWrapApi
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import app.community.CommunityEventTracker
import java.lang.ref.WeakReference
import kotlinx.coroutines.h
import loading.LoadingDialogHelper
import record.PlayRecord
import app.share.PlaybackProgress
import app.share.ThirdShareHelper

/**
 * 视频播放器 Fragment
 */
@StabilityInferred(parameters = 0)
class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {

    companion object {
        private const val ARG_ORIGIN = "Origin"
        private const val ARG_DRAMA_ID = "SeriesId"
        private const val ARG_DETAIL = "DetailData"
        private const val ARG_TARGET_INDEX = "targetIndex"
        private const val ARG_FROM_NAME = "fromName"

        fun newInstance(
            origin: String,
            sid: String?,
            detailJson: String?,
            targetIndex: Int,
            fromName: String
        ): ShortVideoFragment {
            val f = ShortVideoFragment()
            f.arguments = Bundle().apply {
                putString(ARG_ORIGIN, origin)
                putString(ARG_DRAMA_ID, sid)
                putString(ARG_DETAIL, detailJson)
                putInt(ARG_TARGET_INDEX, targetIndex)
                putString(ARG_FROM_NAME, fromName)
            }
            return f
        }
    }

    // ViewModel
    private val listViewModel: ShortVideoListVM by lazy { ShortVideoListVM() }
    private val playViewModel: ShortVideoPlayViewModel by activityViewModels()
    var currentDramaId = ""
    // 延迟初始化的属性
    val isFromHome: Boolean by lazy { arguments?.getString(ARG_ORIGIN) == "Home" }
    private val isFromCommunity: Boolean by lazy { arguments?.getString(ARG_ORIGIN) == "Community" }
    private val likedSeries = HashSet<String>()
    private val favoriteSeries = HashSet<String>()
    private val episodesReloaded = HashMap<String, Int>()
    var clickSource = "card_click"
    private val pendingScrollSeries = HashSet<String>()
    private val watchedSeries = HashSet<String>()
    private val targetIndexArg: Int by lazy {
        // Bundle.getInt returns 0 when the key is absent, and the elvis covers missing arguments,
        // so the default is 0 either way.
        arguments?.getInt(ARG_TARGET_INDEX) ?: 0
    }
    private val episodeUnlockInfos = LinkedHashMap<String, Any>()
    private var playRecord = PlayRecord()
    private var isPrepared = true
    private var isActive = true
    var jumpIndex = -1
    var fromName = ""
    // 数据相关
    val dramaList: MutableList<VideoEntity?> = ArrayList()
    private var apiWrapper = RequestWrapApi()
    private var pendingIndex = -1
    val playAdapter: ShortVideoPlayAdapter by lazy {
        ShortVideoPlayAdapter(
            mContext = requireActivity(),
            player = null,
            onAddListChanged = { sid: String, episodeId: String, position: Int, isAdd: Boolean, dramaTitle: String? ->
                updateFavorite(sid, isAdd)
            },
            onPageChanged = { entity: VideoEntity, lastPosition: Int, position: Int ->
                onPageSelected(entity, lastPosition, position)
            },
            onRefresh = { refreshFeedData() },
            onLockRankChanged = { lockEntity: LockVideoEntity ->
                lockEntity.rank?.let { jumpToEpisode(it.toInt()) }
            },
            unlockWithCoins = { autoUnLock: Boolean ->
                requestCoinUnlock(autoUnLock)
            }
        )
    }

    // 延迟隐藏封面任务
    private val hideCoverRunnable = Runnable { binding.superShort.hideCover() }
    private var autoJumpEnabled = true
    var episodeListSource: String = WidgetDictionary.DRAMA_PLAY_END_PLAY.value

    private var hasLoaded = false
    var unlockPopup: VideoUnLockPopup? = null
    private var needsRefresh = false
    var dramaPopup: VideoDramaPopup? = null
    var settingPopup: VideoSettingPopup? = null
    private var rootView: View? = null
    private var fullscreen = false
    var pendingDramaId: String? = null
    var onDismiss: (() -> Unit)? = null
    var episodeId: String? = null
    private var autoPlayTrigger: String? = null
    private var job: h? = null
    var maybeLaterAction: (() -> Unit)? = null
    var exploreAction: (() -> Unit)? = null
    private var onNearEnd: (() -> Unit)? = null
    private var pendingPageState: PlaybackProgress? = null
    private var isLoadingMore = false
    private var pendingPlayCostMs: Int? = null
    var detailEntity: VideoDetailEntity? = null

    // 附加信息
    override var pageJumpInfos: PageJumpInfos? = null
    override var pageInfo: PageInfoData? = null
    var currentDrama: Dramas? = null
    var currentIndex = 0
    private var currentVideo: VideoEntity? = null
    private var seriesUnlockInfo: AdvertisementUnlockInfo? = null
    private var dialogRef: WeakReference<Any?>? = null
    private var isAutoPlay = false
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    private var episodeList: List<EpisodeEntity2>? = null

    /**
     * 三方分享结果回调
     */
    private fun onShareActivityResult(result: ActivityResult) {
        ThirdShareHelper.handleActivityResult(resultCode = result.resultCode, data = result.data)
    }

    /**
     * 点赞成功：更新列表中对应剧集的点赞状态和点赞数
     */
    private fun onLikeResult(entity: InteractionEntity?) {
        if (entity == null) return
        playAdapter.items.forEachIndexed { _, video ->
            if (entity.episode?.id == video.episodeId && entity.isSuccess) {
                video.liked = true
                val heartCount = video.heartCount
                // A null heartCount makes the text "null"; a non-numeric count throws
                // NumberFormatException from toInt(). Example: "12" becomes "13".
                video.heartCount = (if (heartCount != null) heartCount.toInt() + 1 else null).toString()
                playAdapter.notifyItemChanged(currentIndex, "refreshUI")
            }
        }
        ClickEventUtil.sendClickLikeEvent(
            entity.episode?.dramaId,
            entity.episode?.id,
            entity.episode?.index ?: 0,
            if (isFromHome) "for_you" else "player"
        )
        if (isFromHome) {
            updateInteraction(false, true)
        }
    }

    /**
     * 取消点赞成功
     */
    private fun onUnlikeResult(entity: InteractionEntity?) {
        if (entity == null) return
        playAdapter.items.forEachIndexed { _, video ->
            if (entity.episode?.id == video.episodeId && entity.isSuccess) {
                video.liked = false
                val heartCount = video.heartCount
                // Mirrors the like path: "13" becomes "12", and a count of "0" becomes "-1"
                // because nothing clamps it at zero.
                video.heartCount = (if (heartCount != null) heartCount.toInt() - 1 else null).toString()
                playAdapter.notifyItemChanged(currentIndex, "refreshUI")
            }
        }
        if (isFromHome) {
            updateInteraction(false, false)
        }
    }

    /**
     * 加入追剧列表成功
     */
    private fun onAddWatchListResult(entity: WatchItemEntity?) {
        if (entity == null) return
        playAdapter.items.forEachIndexed { _, video ->
            if (isFromHome) {
                // From the home feed the match is by series id only; elsewhere an entity id equal
                // to either the episode id or the series id matches.
                if (entity.dramaId == video.sid) {
                    video.addList = true
                    playAdapter.notifyItemChanged(currentIndex, "refreshUI")
                }
            } else if (entity.dramaId == video.episodeId || entity.dramaId == video.sid) {
                video.addList = true
                playAdapter.notifyItemChanged(currentIndex, "refreshUILoad")
                // Marks the page as needing a refresh after a watch-list change made outside the
                // home feed.
                needsRefresh = true
            }
        }
        if (isFromHome) {
            updateInteraction(true, true)
        }
    }

    /**
     * 移出追剧列表成功
     */
    private fun onRemoveWatchListResult(entity: WatchItemEntity?) {
        if (entity == null) return
        playAdapter.items.forEachIndexed { _, video ->
            if (isFromHome) {
                if (entity.dramaId == video.sid) {
                    video.addList = false
                    playAdapter.notifyItemChanged(currentIndex, "refreshUI")
                }
            } else if (entity.dramaId == video.episodeId || entity.dramaId == video.sid) {
                video.addList = false
                playAdapter.notifyItemChanged(currentIndex, "refreshUI")
                needsRefresh = true
            }
        }
        if (isFromHome) {
            updateInteraction(true, false)
        }
    }

    /**
     * 片段互动新增（点赞 / 所属剧加入追剧列表）
     */
    private fun onClipInteractionAdded(value: Value2<InteractionEntity?, String?>) {
        val interaction = value.v1
        val type = value.v2
        if (type == "CLIP_INTERACTION_TYPE_LIKE") {
            playAdapter.items.forEachIndexed { index, video ->
                if (interaction?.clip?.id == video.episodeId) {
                    video.liked = true
                    val heartCount = video.heartCount
                    video.heartCount = (if (heartCount != null) heartCount.toInt() + 1 else null).toString()
                    playAdapter.notifyItemChanged(index, "refreshUI")
                }
            }
        } else if (type == "CLIP_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST") {
            playAdapter.items.forEachIndexed { index, video ->
                if (interaction?.clip?.id == video.episodeId) {
                    video.addList = true
                    playAdapter.notifyItemChanged(index, "refreshUI")
                }
            }
        }
    }

    /**
     * 片段互动取消（点赞 / 所属剧移出追剧列表）
     */
    private fun onClipInteractionRemoved(value: Value2<InteractionEntity?, String?>) {
        val interaction = value.v1
        val type = value.v2
        if (type == "CLIP_INTERACTION_TYPE_LIKE") {
            playAdapter.items.forEachIndexed { index, video ->
                if (interaction?.clip?.id == video.episodeId) {
                    video.liked = false
                    val heartCount = video.heartCount
                    video.heartCount = (if (heartCount != null) heartCount.toInt() - 1 else null).toString()
                    playAdapter.notifyItemChanged(index, "refreshUI")
                }
            }
        } else if (type == "CLIP_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST") {
            playAdapter.items.forEachIndexed { index, video ->
                if (interaction?.clip?.id == video.episodeId) {
                    video.addList = false
                    playAdapter.notifyItemChanged(index, "refreshUI")
                }
            }
        }
    }

    /**
     * Returns false for an out-of-range position. With checkLocked false, any existing item counts
     * as playable, locked or not.
     */
    private fun isPositionPlayable(position: Int, checkLocked: Boolean = true): Boolean {
        val episode = playAdapter.items.getOrNull(position) ?: return false
        return !checkLocked || !episode.isLocked()
    }

    /**
     * 请求金币解锁当前视频
     */
    private fun requestCoinUnlock(autoUnLock: Boolean) {
        // Locks are deliberately ignored here, since the point is to unlock the current item; only
        // its existence is checked.
        if (isPositionPlayable(currentIndex, false)) {
            val loadingText = activity?.getString(R.string.loading_tips) ?: ""
            if (activity != null) {
                // The loading dialog is shown only while the fragment is attached to an activity;
                // the unlock request is sent either way.
                LoadingDialogHelper.getInstance().show(activity, loadingText)
            }
            listViewModel.unlockEpisode(
                currentVideo?.sid ?: "",
                currentVideo?.episodeId ?: "",
                autoUnLock,
                "UNLOCK_PAY_WAY_COIN",
                currentVideo?.episodeIndex ?: 1
            )
        }
    }

    fun updateInteraction(
        isAddList: Boolean = false,
        isAdd: Boolean = false
    ) {
        when {
            isAddList -> {
                if (isAdd) {
                    binding.settingComponent.ivCollect.setImageResource(R.drawable.ic_videoplay_shoucang_sel)
                } else {
                    binding.settingComponent.ivCollect.setImageResource(R.drawable.ic_videoplay_shoucang_nor)
                }
            }

            else -> {
                if (isAdd) {
                    binding.settingComponent.ivLike.setImageResource(R.drawable.ic_videoplay_zan_sel)
                } else {
                    binding.settingComponent.ivLike.setImageResource(R.drawable.ic_videoplay_zan_nor)
                }
            }
        }
    }

    fun updateCurrentVideo(value: VideoEntity) {
        currentVideo = value
    }

    /**
     * 页面切换：上报滑动、更新当前视频，接近列表末尾时触发加载更多
     */
    private fun onPageSelected(entity: VideoEntity, lastPosition: Int, position: Int) {
        // Any exception while handling a page change is printed and swallowed, so a failure here
        // never interrupts scrolling; currentIndex and currentVideo may then be left stale.
        try {
            val list = playAdapter.items
            // Both positions are bounds-checked against the current list before indexing, because
            // the list can shrink or be replaced between page events; an equal pair means no real
            // swipe happened.
            if (lastPosition != position && lastPosition >= 0 && lastPosition < list.size && position >= 0 && position < list.size) {
                val oldItem = list[lastPosition]
                val newItem = list[position]
                val oldId = oldItem.id ?: ""
                val newId = newItem.id ?: ""
                // The swipe is tracked only when both items carry a non-empty id, so items without
                // ids are skipped.
                if (oldId.isNotEmpty() && newId.isNotEmpty()) {
                    CommunityEventTracker.trackVideoSwipeNext(oldId, newId, oldItem.playProgressPct)
                }
            }
            currentIndex = position
            updateCurrentVideo(entity)
            reportSlideOnChange(lastPosition, position)
            val total = playAdapter.items.size
            // Triggers onNearEnd once the selected page is one of the last two; with 10 items that
            // means position 8 or 9. It fires again on every selection in that range, so the
            // callback must tolerate repeated calls.
            if (total > 0 && position >= total - 2) {
                onNearEnd?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportSlideOnChange(lastPosition: Int, selectedPosition: Int) {
        if (lastPosition == selectedPosition) return
        if (playAdapter.items.getOrNull(lastPosition) == null) return
        playAdapter.notifyItemChanged(lastPosition, "refreshUI")
    }

    fun updateFavorite(sid: String, toAdd: Boolean) {
        playAdapter.items.forEachIndexed { index, episode ->
            if (episode.sid == sid) {
                episode.addList = toAdd
                playAdapter.notifyItemChanged(index, "refreshUI")
            }
        }
    }

    /**
     * 剧集跳转
     */
    fun jumpToEpisode(epIndex: Int) {
        // epIndex is 1-based while pager positions are 0-based, so episode 3 maps to page 2; zero
        // or negative values are ignored.
        if (epIndex <= 0) return
        binding.rvWvideos.setCurrentItem(epIndex - 1, false)
    }

    /**
     * 跳转到指定剧集
     */
    fun scrollToEpisode(targetEpisodeId: String) {
        val index = playAdapter.items.indexOfFirst { it.episodeId == targetEpisodeId }
        // An id not found in the adapter leaves the pager where it is.
        if (index >= 0) {
            binding.rvWvideos.setCurrentItem(index, false)
        }
    }

    /**
     * 刷新当前页数据
     */
    fun refreshFeedData() {
        playAdapter.notifyItemChanged(currentIndex, "refreshUILoad")
    }

    fun showUnlockPopup() {
        unlockPopup?.show()
    }

    /**
     * 充值引导弹窗
     */
    fun showUnlockGuide(b: String, e: VideoEntity, guideConfig: PayRecommend) {
        val activity = this.activity
        // The popup needs a live activity; a detached, finishing or destroyed one would leak or
        // crash the window.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        CommonPopupFactory.showRechargeGuidePopup(
            activity,
            guideConfig,
            onRecharge = {
                exploreAction?.invoke()
            },
            onMaybeLater = {
                maybeLaterAction?.invoke()
                maybeLaterAction = null
            }
        )
    }

    /**
     * 请求解锁接口
     */
    fun requestUnlock(seriesId: String, unlockPayWayType: String, unlockScene: String, showCase: String) {
        // Nothing is requested until detail data with a drama has loaded.
        val drama = detailEntity?.drama ?: return
        listViewModel.requestUnlock(drama, seriesId, unlockPayWayType, unlockScene, showCase)
    }

    /**
     * 根据用户订阅剩余的解锁次数选择解锁方式
     */
    private fun checkUnlockQuota(
        entity: VideoEntity,
        userBean: UserBean
    ) {
        val remainingCount =
            userBean.currentSubscriptions?.firstOrNull()?.subscriptionBenefitInfo?.remainingDramaUnlockCount ?: 0
        if (remainingCount > 0) {
            unlockWithBenefit(entity, remainingCount)
        } else {
            unlockFallback()
        }
    }

    /**
     * 解锁剧集
     */
    fun unlockEpisode(seriesId: String, episodeId: String, autoUnLock: Boolean) {
        listViewModel.unlockEpisode(
            seriesId,
            episodeId,
            autoUnLock,
            "UNLOCK_PAY_WAY_COIN",
            currentVideo?.episodeIndex ?: 1
        )
    }

    /**
     * 使用订阅权益解锁
     */
    private fun unlockWithBenefit(entity: VideoEntity, remainingCount: Int, action: (() -> Unit)? = null) {
        unlockVideo(entity, action)
    }

    /**
     * 执行解锁
     */
    fun unlockVideo(entity: VideoEntity, action: (() -> Unit)?) {
        playViewModel.onSmallMemberUnlockShown(entity.episodeId)
        // A supplied action replaces the default path, so the feed refresh and unlock popup run
        // only when no action is given.
        if (action != null) {
            action.invoke()
        } else {
            refreshFeedData()
            showUnlockPopup()
        }
    }

    /**
     * 权益不足/无权益
     */
    private fun unlockFallback(coinAutoUnlock: Boolean = false, showCase: String? = null) {
        // With no current video there is nothing to unlock, so the call does nothing.
        val entity = currentVideo ?: return
        unlockVideo(entity) {
            // The unlock scene string encodes the auto-unlock flag, e.g. "advanced_false" by
            // default.
            requestUnlock(entity.sid ?: "", "", "advanced_$coinAutoUnlock", showCase ?: "")
        }
    }
}
