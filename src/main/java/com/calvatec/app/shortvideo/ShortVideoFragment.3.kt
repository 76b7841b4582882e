package com.calvatec.app.shortvideo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.u_2
import com.bytedance.applog.tracker.Tracker
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.ShareDramaData
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.RequestWrapApi
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import com.galrabex.androidktx.core.getVM
import com.galrabex.androidktx.core.postDelay
import com.galrabex.androidktx.core.toast
import tracking.EventTracker2
import app.community.CommunityEventTracker
import loading.LoadingDialogHelper
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {
    private val listViewModel by lazy { getVM(ShortVideoListVM::class.java) }
    private val playViewModel by lazy { getVM(ShortVideoPlayViewModel::class.java) }

    // data
    private var currentVideo: VideoEntity? = null
    private var currentIndex = 0
    private var currentDramaId: String? = null
    private var autoPlayTrigger: String? = null
    private var episodeList: List<VideoEntity>? = null


    // ui
    private var rootView: View? = null
    private var unlockPopup: VideoUnLockPopup? = null
    private lateinit var launcher: ActivityResultLauncher<Intent>


    // state

    // episodes whose unlock page exposure has already been reported
    private val failedIds = hashSetOf<String>()

    private var isLoadingMore = false
    private var currentSeriesId: String? = null

    private var pageInfo: PageInfoData? = null

    private var fromNameDramaId: String = ""
    private var fromNameEpisodeId: String = ""

    private var pageJumpInfos: PageJumpInfos? = null

    private var episodeListSource: String? = null
    private var detailEntity: VideoDetailEntity? = null

    private var onDismiss: (() -> Unit)? = null
    private var needsRefresh: Boolean = false
    private var isUserVisible: Boolean = false
    private var dialogRef: WeakReference<ShortVideoFragment>? = null

    private val episodeUnlockInfos: MutableMap<String, AdvertisementUnlockInfo?> = mutableMapOf()

    private var apiWrapper = RequestWrapApi()

    /**
     * The binding may already be gone when this delayed runnable fires after the view is
     * destroyed, so any exception from touching it is swallowed.
     */
    private val hideCoverRunnable = Runnable {
        try {
            binding.rlLongPressGuide.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    private fun playAt(position: Int) {
        binding.superShort.playPosition(position)
    }

    /** Reports the unlock page exposure once per locked episode whose unlock view is shown. */
    private fun reportUnlockPageExposure(position: Int) {
        if (isFragmentInvalid()) return
        val entity = getPlayAdapter().getItems().getOrNull(position) ?: return
        val episodeId = entity.episodeId ?: ""
        if (episodeId.isEmpty()) return
        val itemView = binding.superShort.getItemView(position) ?: return
        val unlockView = itemView.findViewById<View>(R.id.tv_unlock_community_voice)
        // failedIds.add runs last, so an episode is recorded only once its unlock view is actually
        // visible and it is locked; later calls for the same episode skip the report. An empty
        // episodeId is rejected above so it never takes a slot in the set.
        if (unlockView != null && unlockView.visibility == View.VISIBLE
            && entity.unlocked == false && failedIds.add(episodeId)
        ) {
            CommunityEventTracker.trackGuideTriggerExposure(
                "trigger_player_unlock_page",
                entity.sid ?: "",
                null
            )
        }
    }

    private fun onShareClick(
        sid: String,
        episodeId: String,
        img: String,
        title: String,
        des: String,
        shareTitle: String,
        shareUrl: String,
        position: Int
    ) {
        // A failed share-link request is ignored, so the user gets no popup and no message.
        apiWrapper.postCommon(
            lifecycleScope,
            "v1/share/get_share_link",
            ShareDramaData::class.java,
            params = mapOf("object_id" to sid, "object_type" to "SHARE_OBJECT_TYPE_DRAMA"),
            onSuccess = { data -> showSharePopup(title, des, shareTitle, sid, episodeId, data) },
            onError = { }
        )
    }

    private fun uploadStopState(entity: VideoEntity) {
        PlayStateUpload.upload(
            lifecycleScope,
            PlayStateUpload.PlayState.STOP,
            entity.sid ?: "",
            entity.episodeId ?: "",
            entity.progress,
            entity.episodeIndex,
            canContinuePlay(),
            resolvePlayContentType(entity)
        )
    }

    private fun showSharePopup(
        title: String,
        des: String,
        shareTitle: String,
        sid: String,
        episodeId: String,
        data: ShareDramaData
    ) {
        val link = data.link
        // No popup is shown and no share click is reported when the server returns no link.
        if (link.isNullOrEmpty()) return
        XPopup.Builder(requireContext())
            .asCustom(
                SharePopup(
                    activity ?: requireActivity(),
                    link,
                    title,
                    des,
                    shareTitle,
                    launcher,
                    link
                ) { shareType -> reportShareSuccess(sid, episodeId, shareType) }
            )
            .show()
        // The click event name depends on the feed: "share_foryou" in continue-play mode,
        // "share_player" otherwise.
        ClickEventUtil.sendBtClickEvent(if (canContinuePlay()) "share_foryou" else "share_player")
    }

    private fun playEpisodeInActivity(
        activity: ShortVideoPlayActivity,
        posItem: VideoEntity
    ): Boolean =
        activity.handleEpisodeSwitch(posItem.episodeIndex, true, true, false)

    private fun onLongPressGuideClick(view: View) {
        Tracker.onClick(view)
        binding.rlLongPressGuide.visibility = View.GONE
    }

    private fun reportShareSuccess(dramaId: String, episodeId: String, shareType: String) {
        EventTracker2.getReporter().track("share_success", JSONObject().apply {
            put("share_type", shareType)
            put("drama_id", dramaId)
            put("episode_id", episodeId)
        })
    }

    private fun onSeek(position: Int, entity: VideoEntity) {
        // Seek progress is uploaded only for unlocked episodes.
        if (entity.unlocked == true) {
            PlayStateUpload.upload(
                lifecycleScope,
                PlayStateUpload.PlayState.SEEK,
                entity.sid ?: "",
                entity.episodeId ?: "",
                entity.progress,
                entity.episodeIndex,
                canContinuePlay(),
                resolvePlayContentType(entity)
            )
        }
    }

    private fun onPlayNext(position: Int, fromUser: Boolean) {
        autoPlayTrigger = "next_manual"
        if (activity is ShortVideoPlayActivity) {
            // A manual next is started only from an unlocked current episode; a locked one leaves
            // the switch to the unlock flow, but the trigger above is still recorded.
            if (currentVideo?.unlocked == true) {
                val episodeIndex = currentVideo?.episodeIndex ?: 0
                // Tells whether the player is already on the current episode's index, which is
                // passed on as the unlocked flag of the switch.
                val isCurrentIndex = getPlayerIndex() == episodeIndex
                (activity as? ShortVideoPlayActivity)?.let { playActivity ->
                    playActivity.checkBeforeSwitch(episodeIndex, 0) {
                        playNextInActivity(playActivity, episodeIndex, isCurrentIndex, fromUser)
                    }
                }
            }
        } else if (isAdapterReady()) {
            setEntrySource("swipe")
        }
    }

    private fun onLikeChanged(
        sid: String,
        episodeId: String,
        position: Int,
        isLike: Boolean,
        contentType: String?
    ) {
        if (isLike) {
            // Clip likes use the clip interaction API only in the continue-play feed; every other
            // like goes to the episode API.
            if (contentType == "FOR_YOU_CONTENT_TYPE_CLIP" && canContinuePlay()) {
                listViewModel.clipInteraction(episodeId, "CLIP_INTERACTION_TYPE_LIKE")
            } else {
                listViewModel.likeEpisode("EPISODE_INTERACTION_TYPE_LIKE", episodeId)

                // The like notification flag is set only inside the play activity, for episode
                // likes.
                if (activity is ShortVideoPlayActivity) {
                    GlobalCacheUtil.getInstance()
                        .setIsShowNotificationLike(true)
                }
            }

        } else {
            if (contentType == "FOR_YOU_CONTENT_TYPE_CLIP" && canContinuePlay()) {
                listViewModel.deleteClipInteraction(episodeId, "CLIP_INTERACTION_TYPE_LIKE")
            } else {
                listViewModel.cancelLike("EPISODE_INTERACTION_TYPE_LIKE", episodeId)
            }
        }

        // Home data is flagged for refresh after both like and unlike.
        GlobalCacheUtil.getInstance()
            .setRefreshHomeData(true)
    }

    private fun playNextInActivity(
        activity: ShortVideoPlayActivity,
        targetIndex: Int,
        unlocked: Boolean,
        onManual: Boolean,
    ): Boolean = activity.handleEpisodeSwitch(
        targetIndex,
        unlocked || onManual,
        false,
        false,
        unlocked
    )

    private fun onCoinUnlockResult(data: UnLockResponseData?) {
        LoadingDialogHelper.getInstance()
            .dismiss()
        logUnlockState(
            "coin_unlock_observer",
            "hasData=${data != null} errCode=${listViewModel.getUnLockState().errCode} errMsg=${listViewModel.getUnLockState().errMsg ?: ""}"
        )

        if (data != null) {
            // The user refresh is posted for every non-null response, including failed codes,
            // since a coin unlock attempt may have changed the balance.
            LiveEventBus.get("REFRESH_USER")
                .post("")

            // Both 0 and 200 count as success codes; any other code leaves the episode state
            // unchanged and only the user refresh above is posted.
            if (data.code == 0 || data.code == 200) {
                val isSu: Boolean = markEpisodesUnlocked(
                    data.dramaId ?: "",
                    data.episodeId ?: ""
                )
                // Playback jumps to the unlocked episode only when markEpisodesUnlocked reports a
                // change; the purchase info is applied either way.
                if (isSu) {
                    binding.superShort.playByEpid(data.episodeId)
                    jumpToEpisode2(data.epIndex)
                }

                applyUnlockPurchase(data.dramaUnlockPurchaseInfo)
                u_2.i(TAG, "解锁epid:${data.episodeId} 是否成功：${isSu}")
            }
        } else if (listViewModel.getUnLockState().errCode == "-1") {
            updateLoadingState()

            // The toast waits one second, after the loading state has been updated.
            postDelay(1000L) {
                toast(listViewModel.getUnLockState().errMsg ?: "")
            }
        }
    }

    private fun onPurchaseUnlockResult(data: UnLockResponseData?) {
        LoadingDialogHelper.getInstance()
            .dismiss()
        if (data != null) {
            // A non-success code shows the server message if there is one, and the code still goes
            // on to refresh the activity unlock state and pending state below.
            if (data.code != 0 && data.code != 200) {
                data.message?.let { toast(it) }
            } else {
                activity?.let { context ->
                    val messageRes = when (data.fromScene) {
                        "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL" -> R.string.pre_order_full_series_all_unlocked
                        "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING" -> R.string.pre_order_full_series_success
                        else -> R.string.unlocked_successfully
                    }
                    toast(context.resources.getString(messageRes))
                }
                // Passing an empty episode id with the true flag marks the whole drama, not one
                // episode, and the current item is redrawn only if something changed.
                if (markEpisodesUnlocked(data.dramaId, "", true)) {
                    binding.superShort.refreshItem(currentIndex)
                    refreshItemAt(currentIndex)
                }
                applyUnlockPurchase(null)
                updateFavorite(data.dramaId, true)
            }
            if (activity is ShortVideoPlayActivity) {
                (activity as? ShortVideoPlayActivity)?.refreshUnlockState()
            }
            applyPendingState()
            // This return keeps applyPendingState from running twice for a non-null response.
            return
        }
        if (listViewModel.getPurchaseUnlockState().errCode == "-1") {
            updateLoadingState()
            postDelay(1000L) {
                toast(listViewModel.getPurchaseUnlockState().errMsg ?: "")
            }
        }
        // applyPendingState runs on every path, success or failure, once the loading dialog is
        // dismissed.
        applyPendingState()
    }

    /** Shows the unlock surface for the given episode at most once, unless it was cancelled. */
    private fun unlockOnce(
        handled: Ref.BooleanRef,
        cancelled: Ref.BooleanRef,
        targetEpisodeId: String
    ) {
        // handled is set before the cancel check, so a cancelled call still uses up the single
        // chance and a later call will not show the surface.
        if (!handled.element) {
            handled.element = true
            if (!cancelled.element) {
                onUnlockSurfaceAfterGuide(targetEpisodeId)
            }
        }
    }

    private fun openEpisodeList(sid: String, ignored: String, position: Int) {
        // The source is recorded before continuePlayDrama so the episode list opened by it can be
        // attributed to the for-you feed.
        episodeListSource = WidgetDictionary.FORYOU_EPISODE_LIST.value
        continuePlayDrama(sid)
    }

    companion object Factory {
        private const val KEY_ORIGIN = "Origin"
        private const val KEY_SERIES_ID = "SeriesId"
        private const val KEY_DETAIL_DATA = "DetailData"
        private const val KEY_TARGET_INDEX = "targetIndex"
        private const val KEY_FROM_NAME = "fromName"

        private const val TAG = "ShortVideoFragment"

        fun newInstance(
            origin: String,
            seriesId: String?,
            detailData: String?,
            targetIndex: Int,
            fromName: String
        ): ShortVideoFragment =
            ShortVideoFragment().apply {
                // The fragment takes its inputs only through these argument keys; seriesId and
                // detailData may be null.
                arguments = Bundle().apply {
                    putString(KEY_ORIGIN, origin)
                    putString(KEY_SERIES_ID, seriesId)
                    putString(KEY_DETAIL_DATA, detailData)
                    putInt(KEY_TARGET_INDEX, targetIndex)
                    putString(KEY_FROM_NAME, fromName)
                }
            }
    }
}
