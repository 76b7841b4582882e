package com.calvatec.app.shortvideo

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.PurchaseStateListener
import app.share.PlayProgressRecord
import toast.ToastUtil
import com.blankj.utilcode.util.u_2
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.calvatec.app.R
import com.calvatec.app.content.guide.GuideSettings
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.widget.dialog.RechargeDialog
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import com.galrabex.androidktx.core.post
import com.galrabex.androidktx.core.toast
import payguide.PayGuideCallback
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

@StabilityInferred(parameters = 0)
class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {

    private lateinit var detailEntity: VideoDetailEntity

    private var dialogRef: WeakReference<RechargeDialog>? = null

    var pageJumpInfos = PageJumpInfos()
    private var pageInfo: PageInfoData? = null

    private var seriesUnlockInfo: AdvertisementUnlockInfo? = null

    private var dramaPopup: VideoDramaPopup? = null

    private var currentIndex = 0

    private var currentVideo: VideoEntity? = null


    fun showGuideOrRecharge(
        showCase: String,
        curVideoEnty: VideoEntity,
        guideConfig: PopupRequest.PayRecommend?
    ) {
        val activity = activity as? ShortVideoPlayActivity ?: return
        // Both flags are shared by the pay callback and the dismissal path, so the follow-up on
        // dismiss can see what the callback recorded.
        val isFailed = Ref.BooleanRef()
        val isSuccessed = Ref.BooleanRef()
        val sid = curVideoEnty.sid.orEmpty()
        val episodeIndex = curVideoEnty.episodeIndex
        val onDismiss: () -> Unit =
            { guardedRequestEpisode(isFailed, isSuccessed, showCase) }
        val callback = object : PayGuideCallback {
            override fun onPayStart() {
            }

            override fun onPayCancel() {
            }

            override fun onPayResult(isSuccess: Boolean, fromVip: Boolean) {
                // If checkEpisodeUnlocked(showCase) is false, the callback returns early and
                // isSuccessed stays false for the dismissal path.
                if (!checkEpisodeUnlocked(showCase)) return
                isSuccessed.element = true
                if (isSuccess) {
                    ToastUtil.showRes(R.string.video_successful_purchase)
                    if (fromVip) {
                        onVipUnlocked()
                    }else{
                        activity.onVipTypeChanged("VIP_SUB_TYPE")
                    }
                } else {
                    // A failed pay result still unlocks the episode when auto-unlock is on.
                    // Otherwise it only moves to the episode.
                    if (LocalDataSource.getInstance().getAutoUnLock()) {
                        onUnlockRequestedStatic(curVideoEnty.sid.orEmpty(), curVideoEnty.episodeId.orEmpty(), true)
                    } else {
                        scrollToEpisode(showCase)
                    }
                }
            }

            override fun onPayFinish() {
            }
        }

        val guideShown = GuideSettings.showDialog(
            activity,
            sid,
            episodeIndex,
            "RECHARGE_GUIDE_ITEM_TYPE_UNLOCK_CONTENT",
            guideConfig,
            onDismiss,
            callback
        )
        // When no guide dialog appears, onDismiss never fires, so the same follow-up runs here
        // directly.
        if (!guideShown) {
            guardedRequestEpisode(isFailed, isSuccessed, showCase)
        }
    }

    // Looks back up to two items for a break in the same drama's episode sequence;
    // on a break, fills guard with [episodeIndex, position, missing count].
    fun collectEpisodeGap(
        curVideoEnty: VideoEntity,
        index: Int,
        guard: MutableList<Any>
    ): Boolean {
        val expectSeriesId = curVideoEnty.episodeIndex
        val totalCount = this.playAdapter.getVideoList().size
        val currentIndex = this.activityPlayIndex
        for (i in 1..2) {
            // Stops before reading below position 0, so only the items that exist ahead of index
            // are checked.
            if (index - i <= -1) break
            val item = playAdapter.getVideoList()[index - i] as VideoEntity
            if (item.sid == curVideoEnty.sid) {
                if (item.episodeIndex == expectSeriesId - i) {
                    // A contiguous run that reaches episode 1 means nothing before it is missing,
                    // so no gap is reported.
                    if (item.episodeIndex == 1) return false
                } else {
                    // The run breaks inside the same drama. Guard gets the episode just after the
                    // break, its position, and how many episodes are skipped. For example, with
                    // index 5 at episode 7, position 4 at episode 6 and position 3 at episode 3,
                    // i=2 breaks and guard becomes [6, 4, 3].
                    val missingItem = playAdapter.getVideoList()[index - i + 1] as VideoEntity
                    guard.add(missingItem.episodeIndex)
                    guard.add(index - i + 1)
                    guard.add(missingItem.episodeIndex - item.episodeIndex)
                    return true
                }
            } else {
                // A different drama sits before this one, so every episode before the first one
                // found counts as missing. If the item after the boundary is episode 4, guard ends
                // with 3.
                val missingItem = playAdapter.getVideoList()[index - i + 1] as VideoEntity
                guard.add(missingItem.episodeIndex)
                guard.add(index - i + 1)
                guard.add(missingItem.episodeIndex - 1)
                return true
            }
        }
        return false
    }


    fun isCurrentEpisode(targetEpisodeId: String?): Boolean {
        // A page that has not started never counts as current. A null or empty id matches whatever
        // episode is playing.
        if (!isViewStarted) return false
        if (targetEpisodeId.isNullOrEmpty()) return true
        return currentVideo?.episodeId == targetEpisodeId
    }

    // === 前一集解锁检查 ===

    fun isPreviousUnlocked(position: Int, showToast: Boolean): Boolean {
        // Position 0 counts as unlocked. The short-circuit also keeps the lookup from reading
        // index -1.
        val unlocked = position <= 0 || run {
            val prev = playAdapter.getVideoList()[position - 1] as VideoEntity
            prev.unlocked ?: false  // 前一集数据未加载时返回false（锁定）
        }
        if (!unlocked && showToast) {
            activity?.let {
                toast(it.getString(R.string.unlock_previous))
            }
        }
        return unlocked
    }

    fun isPlayerPlaying(): Boolean {
        return binding.superShort.isPlaying()
    }

    // region PageInfoHolder
    override fun setPageInfo(info: PageInfoData) {
        pageInfo = info
    }
    // endregion

    private var maybeLaterAction: (() -> Unit)? = null

    fun isPopupShowing(): Boolean = dramaPopup?.B() == true

    private val episodeUnlockInfos: MutableMap<Int, AdvertisementUnlockInfo> = mutableMapOf()

    /** Track source handed to the next recharge dialog, cleared once handed over */
    private var autoPlayTrigger: String? = null

    private var isQuickPayDismissing = false

    fun startQuickPay(isCheckPreUnlock: Boolean, showCase: String) {
        logUnlockState("quick_pay_enter", "isCheckPreUnlock=$isCheckPreUnlock showCase=$showCase")
        // Only one recharge dialog may be active. A second request is logged and dropped.
        findRechargeDialog()?.let {
            logUnlockState("quick_pay_blocked", "reason=dialog_already_active activeDialogId=${describeDialog(it)}")
            return
        }

        val unlockPurchaseInfo = getUnlockPurchaseInfo()
        val unlockPurchaseScene = unlockPurchaseInfo?.scene
        val isBookingPurchase = unlockPurchaseScene != null

        // A booking purchase skips the previous-episode check unless isCheckPreUnlock forces it.
        if (!isPreviousUnlocked(currentIndex, false) && (!isBookingPurchase || isCheckPreUnlock)) {
            logUnlockState("quick_pay_blocked", "reason=previous_episode_locked")
            F5()
            return
        }

        // The "unlock_point" showCase takes priority over the purchase scene. Unknown scenes also
        // fall back to "unlock_point".
        val unlockTypes = if (showCase == "unlock_point") {
            "unlock_point"
        } else if (unlockPurchaseScene == "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL") {
            "top_up_unlock_all"
        } else if (unlockPurchaseScene == "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING") {
            "top_up_low_price_booking"
        } else {
            "unlock_point"
        }

        // Playback pauses while the dialog is up.
        binding.superShort.pause()
        // The episode id is recorded before the dialog opens and cleared again in onFailed.
        PlayProgressRecord.setCurrentSeriesId(currentVideo?.episodeId)
        val dialog = RechargeDialog(
            requireActivity(),
            object : PurchaseStateListener {
                override fun onPurchased(vipType: String) {
                    if (activity is ShortVideoPlayActivity) {
                        activity?.resources?.let {
                            ToastUtil.showText(it.getString(R.string.video_successful_purchase))
                        }
                        if (vipType == "VIP_SUB_TYPE") {
                            (activity as? ShortVideoPlayActivity)?.onVipTypeChanged(vipType)
                        } else if (vipType == "COIN_SUB_TYPE") {
                            if (LocalDataSource.getInstance().getAutoUnLock()) {
                                onUnlockRequestedStatic(
                                    this@ShortVideoFragment.currentVideo?.sid.orEmpty(),
                                    this@ShortVideoFragment.currentVideo?.episodeId.orEmpty(),
                                    true
                                )
                            } else {
                                refreshCurrent()
                            }
                        }
                        onUnlockStateStatic()
                        GlobalCacheUtil.getInstance().setIsShowNotificationForPay(true)
                        if (maybeLaterAction != null) {
                            applyPendingState()
                        }
                    }
                }


                override fun onFailed(vipType: Int, description: String) {
                    activity?.let {
                        ToastUtil.showText(it.resources.getString(R.string.payment_cancelled))
                    }
                    PlayProgressRecord.setCurrentSeriesId(null)
                }

                override fun onAcknowledged(
                    code: Int,
                    hasActivePlan: Boolean,
                    unlockType: String
                ) {
                    activity?.let {
                        ToastUtil.showText(it.resources.getString(R.string.video_successful_purchase))
                        if (hasActivePlan) {
                            (activity as? ShortVideoPlayActivity)?.setOnDramaLoaded { success ->
                                if (!success) {
                                    u_2.J(
                                        "ShortVideoFragment",
                                        "requestDetail failed after recharge, fallback to stale info for unlockAll"
                                    )
                                }
                                // Unlock-all runs after the drama reloads even if the reload
                                // failed, using the info already held.
                                requestUnlockAll(seriesId, "UNLOCK_PAY_WAY_COIN", unlockType, showCase)
                                if (maybeLaterAction != null) {
                                    applyPendingState()
                                }
                            }
                        } else {
                            // Only a still-locked current episode is unlocked or refreshed after
                            // acknowledgement.
                            if (currentVideo?.unlocked == false) {
                                if (LocalDataSource.getInstance().getAutoUnLock()) {
                                    onUnlockRequestedStatic(
                                        currentVideo?.sid.orEmpty(),
                                        currentVideo?.episodeId.orEmpty(),
                                        true
                                    )
                                } else {
                                    refreshCurrent()
                                }
                            }
                            if (maybeLaterAction != null) {
                                applyPendingState()
                            }
                        }
                        onUnlockStateStatic()
                        if (activity is ShortVideoPlayActivity) {
                            GlobalCacheUtil.getInstance().setIsShowNotificationForPay(true)
                        }
                    }
                }
            },
            { paidSuccess, fromVip ->
                onQuickPayDismissed(paidSuccess, fromVip)
            }
        )
        val dialogId = describeDialog(dialog)
        dialog.apply {
                logUnlockState("quick_pay_dialog_created", "dialogId=$dialogId")
                setDramaId(currentVideo?.sid.orEmpty())
                // Episode 1 is used when no video is current.
                setEpisodeIndex(currentVideo?.episodeIndex ?: 1)
                setPageInfo(this@ShortVideoFragment.getPageInfo(currentVideo?.sid.orEmpty()))
                // The trigger is handed over once and then cleared, so later dialogs do not reuse
                // it.
                setTrackSource(autoPlayTrigger)
                autoPlayTrigger = null
                // The unlock_point case is priced from the episode's coin price, other cases from
                // the purchase info. A missing price becomes "0".
                setOrderPrice(
                    if (showCase == "unlock_point") {
                        (currentVideo?.coinPrice ?: 0).toString()
                    } else {
                        (getUnlockPurchaseInfo()?.price ?: 0).toString()
                    }
                )
                setDramaTitle(currentVideo?.videoTitle)
                setUnlockType(unlockPurchaseScene ?: "unlock_point")
                setShowCase(showCase)
                setFromScene(unlockTypes)
                // The dialog is held weakly so this fragment does not keep it alive after it
                // closes.
                dialogRef = WeakReference(this)
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        // The ref is cleared only if it still points at this dialog, so a newer
                        // dialog's ref is not wiped when an older one is destroyed.
                        if (dialogRef?.get() === this@apply) dialogRef = null
                    }
                })
                logUnlockState("quick_pay_before_state_refresh", "dialogId=$dialogId")
                val playActivity = this@ShortVideoFragment.activity as? ShortVideoPlayActivity
                currentVideo?.let { playActivity?.refreshEpisodeState(it) }
                val unlockInfo = getUnlockInfo(currentVideo)
                logUnlockState("quick_pay_before_bind", "dialogId=$dialogId bindInfo=${describeUnlockInfo(unlockInfo)}")
                android.util.Log.d("IAA-PlayUnlock", "payment_dialog_prepare dramaId=${currentVideo?.sid.orEmpty()} episodeId=${currentVideo?.episodeId.orEmpty()} unlockInfo=$unlockInfo")
                setAdvertisementUnlock(unlockInfo, object : RechargeDialog.OnAdUnlockListener {
                    override fun onUnlock() {
                        // Both values are read before the early returns so the log line shows why
                        // a click did nothing.
                        val viewStarted = isViewStarted
                        val adEligible = canApplyAdUnlock()
                        android.util.Log.d("IAA-PlayUnlock", "payment_dialog_click viewStarted=$viewStarted canApply=$adEligible episodeId=${currentVideo?.episodeId.orEmpty()} info=${getAdUnlockInfoStatic(currentVideo)}")
                        // The ad unlock needs a started page, a current video, eligibility and the
                        // play activity, checked in that order.
                        if (!viewStarted) return
                        val video = currentVideo ?: return
                        if (!adEligible) return
                        val playActivity = this@ShortVideoFragment.activity as? ShortVideoPlayActivity ?: return
                        playActivity.loadWatchAd(
                            video.sid.orEmpty(),
                            video.episodeId.orEmpty(),
                            true,
                            false,
                            "unlock_player"
                        )
                    }
                })
            }
        try {
            Log.d("IAA-PlayUnlock", "DIAG quick_pay_show dialogId=$dialogId stateSaved=${childFragmentManager.isStateSaved}")
            // Showing a dialog after state is saved throws, so in that case the show is posted to
            // run later.
            if (!childFragmentManager.isStateSaved) {
                dialog.show(childFragmentManager, LocalDataSource.getInstance().getUserId())
            } else {
                activity?.post { showQuickPayDialog(dialogId, dialog) }
            }
        } catch (e: Exception) {
            // If showing fails, a ref to this dialog is dropped so the next quick pay is not
            // blocked by a dialog that never appeared.
            if (dialogRef?.get() === dialog) dialogRef = null
            e.printStackTrace()
        }
    }

    fun goToEpisode(epIndex: Int) {
        // Calls are ignored once the fragment is detached, since activity would be null.
        if (isAdded) {
            (activity as? ShortVideoPlayActivity)?.selectEpisode(epIndex)
        }
    }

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
            // These keys must match the ones the fragment reads back from its arguments.
            bundle.putString("Origin", origin)
            bundle.putString("SeriesId", seriesId)
            bundle.putString("DetailData", detailData)
            bundle.putInt("targetIndex", targetIndex)
            bundle.putString("fromName", fromName)
            fragment.arguments = bundle
            return fragment
        }
    }

}
