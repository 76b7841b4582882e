package com.calvatec.app.shortvideo

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.content.guide.SmallMemberUnlockDialog
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.util.jumpTo
import com.calvatec.app.widget.dialog.RechargeDialog
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import h8.z
import j5.PageInfoFactory
import app.player.PlayNextTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {

	private lateinit var rootView: View

	// 待执行的操作，返回 true 时继续播放
	private var onDismiss: (() -> Boolean)? = null

	private var autoJumpEnabled: Boolean = false
	private var detailEntity: VideoDetailEntity? = null
	private var currentIndex: Int = 0
	private var currentVideo: VideoEntity? = null
	private var currentDramaId: String? = null
	private var clickSource: String? = null
	private var pageJumpInfos: PageJumpInfos? = null
	private var pageInfo: PageInfoData? = null
	private var seriesUnlockInfo: AdvertisementUnlockInfo? = null
	private val episodeUnlockInfos: MutableMap<String, AdvertisementUnlockInfo> = HashMap()
	private val failedIds: MutableSet<String> = HashSet()
	private var job: Job? = null
	private var episodeListSource: String? = null
	private var pendingDramaId: String? = null
	private var episodeId: String? = null
	private var dialogRef: WeakReference<RechargeDialog>? = null

	private val listViewModel: ShortVideoListViewModel by lazy { ShortVideoListViewModel() }
	private val playViewModel: ShortVideoPlayViewModel by activityViewModels()

	/**
	 * True only when the fragment is attached and its view lifecycle is at least STARTED; false
	 * when there is no view.
	 */
	private val isViewStarted: Boolean
		get() = isAdded && viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

	private fun clearPendingState() {
		onDismiss = null
		episodeId = null
		pendingDramaId = null
	}

	private fun handleContinuePlay(sid: String) {
		if (!canContinuePlay()) {
			playFallback()
			return
		}
		// Playback is paused before jumping so the video does not keep playing behind the
		// continue-play page.
		pausePlayback()
		val info = PageInfoFactory.create(this@ShortVideoFragment, episodeListSource)
		val episodeIndex = currentVideo?.episodeIndex ?: 1
		val data = Bundle().apply {
			putString("dramaId", sid)
			putBoolean("isForYou", true)
			putString("from", "for_you")
			// episodeIndex is 1-based, while curIndex is 0-based and floored at 0: episode 1 or a
			// missing video gives 0, episode 5 gives 4.
			putInt("curIndex", maxOf(episodeIndex - 1, 0))
		}
		jumpTo(info, "/content/drama/continue_play", data)
		PlayNextTracker.setFromSource("foryou_video_play")
		PlayStateUpload.report()
		PlayNextTracker.setScene("PLAY_NEXT_DRAMAS_SCENE_FORYOU")
	}

	private fun collapseVideoList() {
		binding.superShort.collapse()
	}

	// 输出当前剧集的解锁相关状态，用于排查解锁流程
	private fun logUnlockState(stage: String, extra: String) {
		val video = currentVideo
		val currentEpisodeId = video?.episodeId ?: ""
		val cachedInfo = currentEpisodeId.takeIf { it.isNotEmpty() }?.let { episodeUnlockInfos[it] }
		val entityInfo = video?.advertisementUnlockInfo
		val seriesInfo = seriesUnlockInfo
		// Lookup order is per-episode cache, then the entity's own info, then the series-level
		// info; an empty episode id skips the cache.
		val resolvedInfo = cachedInfo ?: entityInfo ?: seriesInfo
		val source = when {
			cachedInfo != null -> "episode_cache"
			entityInfo != null -> "entity"
			seriesInfo != null -> "series_fallback"
			else -> "none"
		}
		Log.d(
			"IAA-PlayUnlock",
			"DIAG state stage=$stage thread=${Thread.currentThread().name} viewStarted=$isViewStarted" +
				" index=$currentIndex dramaId=${video?.sid ?: ""} episodeId=$currentEpisodeId" +
				" entityUnlocked=${video?.unlocked} showLockView=${video?.showLockView} source=$source" +
				" cached=${describeUnlockInfo(cachedInfo)} entity=${describeUnlockInfo(entityInfo)}" +
				" series=${describeUnlockInfo(seriesInfo)} resolved=${describeUnlockInfo(resolvedInfo)}" +
				" activeDialogId=${describeDialog(dialogRef?.get())} $extra"
		)
	}

	private fun applyPendingState() {
		val state = (onDismiss)
		// Clearing before invoking also means a second call to this method does nothing unless new
		// state was set.
		clearPendingState()
		// The list is unlocked before expand or collapse, and even when no action is pending.
		if (binding.superShort.isLocked()) {
			binding.superShort.unlock(true)
		}
		if (state != null) {
			// The pending action is read and cleared before it runs, so an action that sets a new
			// pending action is not wiped afterwards; true expands the list, false collapses it.
			if (state() == true) {
				binding.superShort.expand()
			} else {
				binding.superShort.collapse()
			}
		}
	}

	private fun showSmallMemberUnlock(entity: VideoEntity, remainingCount: Int = 0, onDismiss: () -> Unit) {
		val popup = SmallMemberUnlockDialog(
			requireContext(),
			entity.sid,
			entity.episodeId,
			entity.episodeIndex,
			remainingCount,
			this::onSubscriptionUnlockStatic,
			{ unlockThenProceed(entity, onDismiss) }
		)
		XPopup.Builder(requireContext()).f(false).g(false).asCustom(popup).J()
	}

	private fun continueUnlockAfterQuickPay(targetEpisodeId: String?) {
		logUnlockState(
			"quick_pay_close_chain_enter",
			"targetEpisodeId=${targetEpisodeId.orEmpty()}"
		)
		// Stops when the quick-pay result belongs to an episode other than the current one.
		if (!isCurrentEpisode(targetEpisodeId)) return
		val video = currentVideo ?: return
		// Only one pending popup chain runs at a time; a newer quick-pay close cancels the older
		// one.
		job?.cancel()
		// Tied to the view lifecycle, so the chain is cancelled when the view is destroyed.
		job = viewLifecycleOwner.lifecycleScope.launch {
			val action = playViewModel.popupActionFlow().z()

			// The popup action is awaited first and the unlock is checked afterwards, so no popup
			// is shown for a still-locked episode.
			if (!checkEpisodeUnlocked(targetEpisodeId)) return@launch
			when (action) {
				is PopupRequest.SmallMemberUnlock -> {
					// 小会员解锁弹窗，关闭后切换到目标剧集。
					showSmallMemberUnlock(action.entity) {
						handleEpisodeSelect(targetEpisodeId)
					}
				}
				is PopupRequest.PayRecommend -> {
						showUnlockGuide(targetEpisodeId, video, action)
				}
				else -> {
					// 其余结果：重新滚动到目标剧集。
					scrollToEpisode(targetEpisodeId)
				}
			}
		}
	}

	private fun refreshItemAt(position: Int) {
		// Guards against refreshing a position the adapter no longer holds, such as after the list
		// shrinks.
		if (getPlayAdapter().itemCount > position) {
			getPlayAdapter().notifyItemChanged(position, UI_UPDATE)
		}
	}

	private fun collectEntityIds(): List<String> {
		// Returns an empty list while the fragment is detached, the binding is gone or the adapter
		// is not ready, so callers need no checks of their own.
		if (!isAdded || _binding == null || !isAdapterReady()) return emptyList()
		return getPlayAdapter().e().mapNotNull { it.id }
	}

	fun onDetailLoaded(entity: VideoDetailEntity, dramaId: String) {
		detailEntity = entity
		currentDramaId = dramaId
		applyDetailEntity(entity)
		// The purchase info is updated before the current item is refreshed, so the payload update
		// reads the new values.
		getPlayAdapter().setUnlockPurchaseInfo(getUnlockPurchaseInfo())
		getPlayAdapter().notifyItemChanged(currentIndex, UI_UPDATE)
	}

	companion object Factory {
		/**
		 * Payload passed to notifyItemChanged so the item updates its UI in place instead of
		 * rebinding fully.
		 */
		private const val UI_UPDATE = "refreshUI"

		/**
		 * @param origin 原页面来源
		 * @param seriesId 专辑ID
		 * @param detailData 详情数据
		 * @param targetIndex 目标剧集索引
		 */
		fun newInstance(
			origin: String,
			seriesId: String?,
			detailData: String?,
			targetIndex: Int,
			fromName: String
		): ShortVideoFragment {
			val fragment = ShortVideoFragment()

			fragment.arguments = Bundle().apply {
				putString("Origin", origin)
				putString("SeriesId", seriesId)
				putString("DetailData", detailData)

				putInt("targetIndex", targetIndex)

				putString("fromName", fromName)
			}
			return fragment
		}
	}
}
