package com.calvatec.app.shortvideo

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import toast.ToastUtil
import com.lxj.xpopup.XPopup
import com.valvazo.base.base.PageInfoHolder
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.valvazo.playhouse.model.entity.pay.SubscriptionBenefitUnlockResult
import com.calvatec.app.R
import com.calvatec.app.ad.AdConsentManager
import com.calvatec.app.ai.chat.AiNewChatActivity
import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.widget.dialog.RechargeDialog
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import com.galrabex.androidktx.core.toast
import tracker.EventTracker2
import paywall.PaywallTracker

class ShortVideoFragment : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {
    private var rootView: View? = null
    private val episodeUnlockInfos = mutableMapOf<String, AdvertisementUnlockInfo>()
    private var autoJumpEnabled = false
    private var pendingIndex = 0
    private val hideCoverRunnable = Runnable {
        binding.flLongPressCover.visibility = View.GONE
        // Long-press exit runs only once; the flag is reset so a later run only hides the cover.
        if (fullscreen) {
            binding.superShort.exitLongPress()
            fullscreen = false
        }
    }
    private var currentVideo: VideoEntity? = null

    private var dialogRef: java.lang.ref.WeakReference<RechargeDialog?>? = null

    private var unlockPopup: VideoUnLockPopup? = null
    private var dramaPopup: VideoDramaPopup? = null
    private var unlockSource: String? = null
    private var onDismiss: (() -> Unit)? = null
    private var onPaywallClick: (() -> Unit)? = null
    private var pageJumpInfos: PageJumpInfos? = null
    private var currentIndex = 0
    private var seriesId: String? = null

    companion object {
        /**
         * @param origin 列表来源
         * @param sid 剧ID
         * @param detailData 详情页面数据
         * @param targetIndex 指定播放位置
         * @param fromName 跳转的来源
         */
        fun newInstance(
            origin: String, sid: String?,
            detailData: String?,
            targetIndex: Int,
            fromName: String
        ): ShortVideoFragment {
            val args = Bundle()
            val fragment = ShortVideoFragment()
            args.putString("Origin", origin)
            args.putString("SeriesId", sid)
            args.putString("DetailData", detailData)
            args.putInt("targetIndex", targetIndex)
            args.putString("fromName", fromName)
            fragment.arguments = args
            return fragment
        }

        private fun onAdUnlockClick(fragment: ShortVideoFragment, sid: String, episodeId: String) {
            if (fragment.activity is ShortVideoPlayActivity) {
                // The ad unlock is offered only when the current position is playable; otherwise
                // the click does nothing.
                if (fragment.isPositionPlayable(fragment.currentIndex)) {
                    if (fragment.canApplyAdUnlock()) {
                        (fragment.activity as? ShortVideoPlayActivity)?.startAdUnlock(sid, episodeId, true, false)
                    } else if (fragment.activity != null) {
                        // If the ad unlock cannot be applied, the toast tells apart an ad service
                        // that is not ready from a used-up watch limit.
                        if (!AdConsentManager.isAdServiceReady()) {
                            ToastUtil.showToastRes(R.string.watched_ad_error_tips)
                        } else {
                            ToastUtil.showToastRes(R.string.watched_ad_finished_limit)
                        }
                    }
                }
            }
        }

        private fun onUnlockPageClick(fragment: ShortVideoFragment, sid: String, episodeId: String) {
            fragment.logUnlockState("unlock_page_click", "clickedDramaId=$sid clickedEpisodeId=$episodeId")
            fragment.unlockSource = "next_choose"
            // The user's auto-unlock setting decides whether the coin unlock proceeds
            // automatically.
            fragment.requestCoinUnlock(sid, episodeId, LocalDataSource.getInstance().autoUnLock)
        }

        private fun onCoinUnlockClick(fragment: ShortVideoFragment, sid: String, episodeId: String, scene: String?) {
            fragment.requestUnlock(
                sid,
                "UNLOCK_PAY_WAY_COIN",
                scene ?: "",
                if (scene == "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL") "player_unlock_page_unlock_all"
                else "player_unlock_page_low_price_booking"
            )
            ClickEventUtil.sendBtClickEvent(
                if (scene == "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL") "player_unlock_page_unlock_all"
                else "player_unlock_page_low_price_booking"
            )
        }

        private fun showQuickPayDialog(type: String?, fragment: ShortVideoFragment,dialog: RechargeDialog) {
            Log.d(
                "IAA-PlayUnlock",
                "DIAG quick_pay_show_posted dialogId=$type stateSaved=${fragment.childFragmentManager.isStateSaved}"
            )
            // Showing a DialogFragment after state is saved would throw; in that case the dialog
            // is skipped and its reference cleared so it is not later mistaken for an active
            // dialog.
            if (!fragment.childFragmentManager.isStateSaved) {
                dialog.show(fragment.childFragmentManager, LocalDataSource.getInstance().userId)
            } else if (fragment.dialogRef?.get() == dialog) {
                fragment.dialogRef = null
            }
        }

        private fun onEpisodeEntryClick(fragment: ShortVideoFragment, sid: String, episodeId: String) {
            (fragment.activity as? ShortVideoPlayActivity)?.showEpisodeSelector()
        }

        private fun createPlayAdapter(fragment: ShortVideoFragment): ShortVideoPlayAdapter {
            return ShortVideoPlayAdapter(fragment.requireContext())
        }

        private fun onPaywallCtaClick(fragment: ShortVideoFragment) {
            PaywallTracker.setTriggerSource("trigger_player_unlock_page", "paywall_cta")
            PaywallTracker.setTriggerScene("trigger_player_unlock_page", "trigger_player_unlock_page")
            fragment.onPaywallClick?.invoke()
        }

        private fun openAiChatForDrama(fragment: ShortVideoFragment, sid: String, epid: String) {
            val cached = GlobalCacheUtil.getInstance().getBotForDramaId(sid)
            // The tracking events fire whenever a bot is cached for the drama, even if it is not a
            // NewChatCharacterCard and no chat opens.
            if (cached != null) {
                val card = cached as? NewChatCharacterCard
                if (card != null) {
                    AiNewChatActivity.start(
                        fragment.requireContext(),
                        card.id ?: "",
                        null,
                        "drama_video",
                        card.coverImageUrl
                    )
                }
                EventTracker2.getInstance().track("ai_chat_entry_click", Pair("position", "drama_video"))
                EventTracker2.getInstance().track("ai_really_chat_entry_click", Pair("position", "drama_video"))
                EventTracker2.getInstance().track("aichat_entry_click", Pair("position", "drama_video"))
            }
        }

        private fun onBenefitUnlocked(fragment: ShortVideoFragment, result: SubscriptionBenefitUnlockResult) {
            fragment.handleSubscriptionUnlock(result)
        }

        private fun onQuickPayDismissed(fragment: ShortVideoFragment, success: Boolean, isUnlockAll: Boolean) {
            fragment.logUnlockState(
                "quick_pay_dismiss_callback",
                "success=$success isUnlockAll=$isUnlockAll activeDialogId=${fragment.describeDialog(fragment.dialogRef?.get())}"
            )
            // The dialog is dismissed, so the reference is cleared before any follow-up unlock
            // that might open a new dialog.
            fragment.dialogRef = null
            if (success) {
                // After a successful top-up only a single-episode purchase continues here; an
                // unlock-all purchase needs no per-episode step.
                if (!isUnlockAll && fragment.currentVideo?.unlocked == false) {
                    if (LocalDataSource.getInstance().autoUnLock) {
                        fragment.requestCoinUnlock(
                            fragment.currentVideo?.sid ?: "",
                            fragment.currentVideo?.episodeId ?: "",
                            true
                        )
                    } else {
                        fragment.showUnlockPopup()
                    }
                }
            } else {
                // On failure or cancel the unlock flow resumes for the current episode, which may
                // be null.
                fragment.continueUnlockAfterQuickPay(fragment.currentVideo?.episodeId)
            }
            // Pending state is applied only when a dismiss callback is registered.
            if (fragment.onDismiss != null) {
                fragment.applyPendingState()
            }
        }

    }

    /**
     * Returns null when the index is out of range or the item is not a VideoEntity.
     */
    fun getCurrentVideoId(): String? {
        val videos = getPlayAdapter().getItems()
        return (videos.getOrNull(currentIndex) as? VideoEntity)?.id
    }

    private fun handleUnlockResult(result: Episode): Boolean {
        val isViewStarted = isViewStarted()
        val currentInfo = getUnlockInfo(currentVideo)
        Log.d(
            "IAA-PlayUnlock",
            "confirm_handle viewStarted=$isViewStarted episodeId=${result.epId.orEmpty()} result=$result currentInfo=$currentInfo"
        )
        // Without stored unlock info for the current video there is nothing to merge into, so the
        // result is reported as not unlocked.
        if (currentInfo == null) {
            return false
        }

        // The result is merged into the current info before it is cached per episode, so the cache
        // holds the merged state.
        result.applyTo(currentInfo)

        currentVideo?.let {
            (activity as? ShortVideoPlayActivity)?.refreshEpisodeState(it)
        }
        // Episodes with a null or empty id are not cached, so they never share one map key.
        currentVideo?.episodeId?.takeIf { it.isNotEmpty() }?.let {
            episodeUnlockInfos[it] = currentInfo
        }

        val isUnlocked = result.isUnlockGranted
        Log.d("IAA-PlayUnlock", "confirm_decision unlocked=$isUnlocked mergedInfo=$currentInfo")
        if (isUnlocked) {
            // UI work runs only while the view is started; the method still returns true so the
            // caller knows the unlock was granted.
            if (isViewStarted) {
                onEpisodeUnlocked(result.epId)
                dialogRef?.get()?.takeIf { it.isAdded }?.onDismissedByAd()
            }
            return true
        }

        // On a refused unlock the lock view is restored and the ad option follows the merged info.
        currentVideo?.apply {
            this.unlocked = false
            showLockView = true
            useAdUnlock = currentInfo.isSupportAdUnlock
        }

        // The plural form uses the remaining count, e.g. 2 remaining selects the "other" form with
        // 2 inserted.
        if (isViewStarted && currentInfo.remainingAdCount > 0) {
            ToastUtil.showToast(
                resources.getQuantityString(
                    R.plurals.iaa_watch_more_ads_to_unlock,
                    currentInfo.remainingAdCount,
                    currentInfo.remainingAdCount
                )
            )
        }
        updateUnlockProgress(currentInfo, showProgressTip = false)

        if (isViewStarted) {
            binding.superShort.showLockState()
            val idx = getPlayAdapter().itemCount
            // The index is bounds-checked because the list may have changed; the "refreshUI"
            // payload lets the adapter update just the bound views.
            if (currentIndex in 0 until idx) {
                getPlayAdapter().notifyItemChanged(currentIndex, "refreshUI")
            }
        }
        Log.d(
            "IAA-PlayUnlock",
            "confirm_waiting_ui_restored episodeId=${result.epId.orEmpty()} showLockView=${currentVideo?.showLockView} info=$currentInfo"
        )
        return false
    }

    private fun describeUnlockInfo(info: AdvertisementUnlockInfo?): String {
        return if (info == null) {
            "null"
        } else {
            "${describeDialog(info)}:${info}"
        }
    }

    private fun getPageInfo2(dramaId: String?): IPageInfo? {
        return (activity as? ShortVideoPlayActivity)?.getPageInfoByDramaId(dramaId)
    }


    /**
     * 应用按剧订阅解锁结果，更新解锁状态、追剧标记并刷新 UI。
     */
    fun handleSubscriptionUnlock(subscriptionBenefitUnlockResult: SubscriptionBenefitUnlockResult) {
        // Falls back to the current video's drama id, and to an empty string when both are null.
        val dramaId = subscriptionBenefitUnlockResult.dramaId ?: currentVideo?.sid
        val dramaId2 = dramaId ?: ""
        // Item refresh and the episode jump happen only when markEpisodesUnlocked reports a
        // change; purchase state, favorite and the toast are applied regardless.
        if (markEpisodesUnlocked(dramaId2, "", true)) {
            binding.superShort.onItemUnlocked(currentIndex)
            refreshItemAt(currentIndex)
            jumpToEpisode2(subscriptionBenefitUnlockResult.episodeIndex)
        }
        applyUnlockPurchase(null)
        updateFavorite(dramaId2, true)
        toast(getString(R.string.unlocked_successfully))
        if (activity is ShortVideoPlayActivity) {
            val c = activity
            val activity1 = if (c is ShortVideoPlayActivity) c else null
            activity1?.refreshEpisodeList()
        }
        applyBenefitUnlockResult(subscriptionBenefitUnlockResult)
    }

    /**
     * 显示解锁弹窗
     */
    private fun showUnlockPopup() {
        val u = unlockPopup
        if (u != null) {
            // A previous unlock popup is closed before a new one replaces the field, so two are
            // not stacked.
            if ((u?.B() == true)) unlockPopup?.o()
        }
        unlockPopup = VideoUnLockPopup(
            requireContext(),
            (currentVideo?.coinPrice).toString(),
            { unlockByCoin(this, it) },
            { reloadList(this) }
        )
        XPopup.Builder(requireContext()).f(false).g(false).b(unlockPopup).J()
    }

    /**
     * 重置播放
     */
    fun resetPlayer() {
        binding.superShort.reset()
    }

    private var fullscreen = false

    fun onLongPressStateChanged(isRightSide: Boolean) {
        // The flag tells hideCoverRunnable to leave long-press mode when it fires.
        fullscreen = true
        if (isRightSide) {
            binding.superShort.onRightLongPress()
        } else {
            binding.superShort.onLeftLongPress()
        }
        // Removing the pending runnable first restarts the 5000 ms timer, so the cover hides 5
        // seconds after the latest long press.
        binding.flLongPressCover.removeCallbacks(hideCoverRunnable)
        binding.flLongPressCover.postDelayed(hideCoverRunnable, 5000)
    }


    //region ----------------------------Unlock related---------------------------------
    /**
     * 请求解锁
     */
    fun onUnlockRequested() {
        currentVideo?.let { video ->
            getListViewModel().fetchUserBalanceWithCallback { userBean ->
                checkUnlockQuota(this, video, userBean)
            }
        }
    }

    private fun findRechargeDialog(): RechargeDialog? {
        // A cached reference wins over the tag lookup; the tag is the user id, matching the tag
        // used when the quick-pay dialog is shown.
        val cachedDialog = dialogRef?.get()
        val fragmentDialog = childFragmentManager.findFragmentByTag(LocalDataSource.getInstance().userId) as? RechargeDialog
        val activeDialog = cachedDialog ?: fragmentDialog

        if (activeDialog == null) {
            dialogRef = null
            return null
        }

        // A destroyed dialog is treated as absent, and the weak reference is cleared only if it
        // points at that same dialog, so a newer dialog reference is never dropped.
        if (activeDialog.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            if (dialogRef?.get() == activeDialog) {
                dialogRef = null
            }
            return null
        }

        if (activeDialog.isAdded) {
            // An added dialog whose window is not showing counts as gone; callers get null and may
            // create a fresh one.
            if (activeDialog.dialog?.isShowing != true) {
                if (dialogRef?.get() == activeDialog) {
                    dialogRef = null
                }
                return null
            }

            // A dialog found only by tag is re-cached so later lookups skip the fragment manager.
            if (cachedDialog !== activeDialog) {
                dialogRef = java.lang.ref.WeakReference(activeDialog)
            }
        }
        return activeDialog
    }

    private fun onUnlockSurfaceAfterGuide(targetEpisodeId: String?) {
        logUnlockState(
            stage = "unlock_surface_after_guide",
            extra = "targetEpisodeId=${targetEpisodeId.orEmpty()}"
        )
        if (!isViewStarted()) {
            return
        }
        // Only surface the unlock UI when the guide targeted the episode currently shown
        if (!targetEpisodeId.isNullOrEmpty() && currentVideo?.episodeId != targetEpisodeId) {
            return
        }
        showUnlockSurface()
    }

    fun getSeriesVideos(): List<VideoEntity> {
        val list = ArrayList<VideoEntity>()
        // The unchecked cast assumes the adapter holds only VideoEntity items; a null seriesId
        // matches only items whose sid is also null.
        for (entity in getPlayAdapter().getItems() as List<VideoEntity>) {
            if (entity.sid == seriesId) {
                list.add(entity)
            }
        }
        return list
    }
}
