/*
 * Plays a vertical pager of short videos for ShortVideoPlayActivity in one of three modes chosen
 * by the "Origin" argument: the home for-you feed, the community feed, or one drama's episodes
 * parsed from the "DetailData" JSON. initView wires one player controller and
 * ShortVideoPlayAdapter into binding.superShort and then picks the setup path. After that, page
 * callbacks move currentIndex and currentVideo, upload play state, send analytics and request
 * missing episode ranges from the activity. Locked episodes go through coin unlocks, the quick-pay
 * RechargeDialog, subscription benefits and ad unlocks; ad progress is resolved from
 * episodeUnlockInfos, then the item, then seriesUnlockInfo. ShortVideoListVM results come back
 * through observers and are written onto adapter items.
 */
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
import com.calvatec.app.popup.PopupRequest.PayRecommend
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.RequestWrapApi
import com.calvatec.playervideo.lib.VideoEntity
import com.galrabex.androidktx.baseVB.PagerLazy2VBFragment
import app.community.CommunityEventTracker
import java.lang.ref.WeakReference
import loading.LoadingDialogHelper
import com.valvazo.playhouse.model.entity.PlayRecord
import app.share.PlaybackProgress
import app.share.ThirdShareHelper
import app.share.ShortVideoConverter.toVideoEntities
import app.ui.AppRouter
import player.PageSelectionNotifier
import androidx.lifecycle.ViewModelLazy
import com.blankj.utilcode.util.LogUtils
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.SubtitleLanguageManager
import com.valvazo.playhouse.model.SubtitleBean
import com.valvazo.playhouse.model.entity.VideoSettingInfo
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.galrabex.androidktx.core.post
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.valvazo.playhouse.model.entity.ShareDramaData
import com.galrabex.androidktx.core.getVM
import com.galrabex.androidktx.core.postDelay
import com.galrabex.androidktx.core.toast
import analytics.EventTracker2
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import android.util.Log
import androidx.lifecycle.Lifecycle
import toast.ToastUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.pay.SubscriptionBenefitUnlockResult
import com.calvatec.app.ad.AdConsentManager
import com.calvatec.app.ai.chat.AiNewChatActivity
import com.calvatec.app.widget.dialog.RechargeDialog
import paywall.PaywallTracker
import app.share.ShortVideoConverter
import android.graphics.Color
import android.text.TextUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.VideoTimerUtil
import java.util.HashSet
import android.widget.TextView
import app.share.DramaAnalytics
import app.player.PlayNextTracker
import androidx.fragment.app.viewModels
import stateview.showEmptyView
import stateview.hideEmptyView
import com.calvatec.app.widget.LongPressFrameLayout
import kotlin.math.roundToLong
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import app.campaign.AttributionV2Manager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.LoginUserInteraction
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.getPageInfoData
import com.calvatec.playervideo.lib.AliVodStatus
import com.calvatec.playervideo.lib.PlayerVideoBaseView
import com.galrabex.androidktx.util.SentryManager
import app.player.PlayerPageController as AliPlayerController
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.valvazo.common.util.ScreenUtil
import com.calvatec.app.util.PopupConditions
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.PopupPosition
import storage.PreferenceStore
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.PurchaseStateListener
import app.share.PlayProgressRecord
import com.calvatec.app.content.guide.GuideSettings
import com.calvatec.app.popup.PopupRequest
import kotlinx.coroutines.flow.firstOrNull
import pay.PayGuideCallback
import com.calvatec.app.content.guide.SmallMemberUnlockDialog
import com.calvatec.app.util.jumpTo
import pageinfo.PageInfoFactory
import kotlinx.coroutines.Job

/**
 * 视频播放器 Fragment
 */
@StabilityInferred(parameters = 0)
class ShortVideoFragment() : PagerLazy2VBFragment<FragmentHomeVideoBinding>(), PageInfoHolder {

    companion object {
        /**
         * Bundle keys read by the lazies below. newInstance and initView use the same literal
         * strings, so a renamed key must be changed in every place.
         */
        private const val ARG_ORIGIN = "Origin"

        private const val ARG_DRAMA_ID = "SeriesId"

        private const val ARG_DETAIL = "DetailData"

        private const val ARG_TARGET_INDEX = "targetIndex"

        private const val ARG_FROM_NAME = "fromName"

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
            // targetIndex is stored as an Int and read back by readTargetIndex through pageLazy;
            // getInt yields 0 when the key is absent.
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

        private const val KEY_ORIGIN = "Origin"

        private const val KEY_SERIES_ID = "SeriesId"

        private const val KEY_DETAIL_DATA = "DetailData"

        private const val KEY_TARGET_INDEX = "targetIndex"

        private const val KEY_FROM_NAME = "fromName"

        private const val TAG = "ShortVideoFragment"

        /**
         * Adapter unlock-button handler. Nothing happens unless the host is
         * ShortVideoPlayActivity; when it is, the activity starts the ad flow for the clicked
         * drama and episode ids.
         */
        private fun onAdUnlockClick(fragment: ShortVideoFragment, sid: String, episodeId: String) {
            if (fragment.activity is ShortVideoPlayActivity) {
                // The ad unlock is offered only when the current position holds an episode (a
                // locked one, as canApplyAdUnlock requires); otherwise the click does nothing.
                if (fragment.isPositionPlayable(fragment.currentIndex, false)) {
                    if (fragment.canApplyAdUnlock()) {
                        (fragment.activity as? ShortVideoPlayActivity)?.startAdUnlock(sid, episodeId, true, false)
                    } else if (fragment.activity != null) {
                        // Here canApplyAdUnlock was false. Without ad consent the error toast
                        // appears; any other refusal (no ad support, not applicable, daily limit,
                        // already unlocked) shows the finished-limit toast.
                        if (!AdConsentManager.getConsentState().canRequestAds) {
                            ToastUtil.showToastRes(R.string.watched_ad_error_tips)
                        } else {
                            ToastUtil.showToastRes(R.string.watched_ad_finished_limit)
                        }
                    }
                }
            }
        }

        /**
         * Adapter title handler. It records "next_choose" as the unlock source and asks for a coin
         * unlock of the clicked episode, using the user's stored auto-unlock setting.
         * requestCoinUnlock does nothing when there is no current item.
         */
        private fun onUnlockPageClick(fragment: ShortVideoFragment, sid: String, episodeId: String) {
            fragment.logUnlockState("unlock_page_click", "clickedDramaId=$sid clickedEpisodeId=$episodeId")
            fragment.unlockSource = "next_choose"
            fragment.requestCoinUnlock(sid, episodeId, LocalDataSource.getInstance().autoUnLock)
        }

        /**
         * Adapter purchase handler for the whole drama. The scene picks the show-case tag for both
         * requestUnlock and the click event: the unlock-all scene maps to
         * player_unlock_page_unlock_all, and any other scene, null included, maps to the
         * low-price-booking tag. A null scene is sent as an empty string, which makes
         * showUnlockPurchaseIfNeeded return false, so unlockAllEpisodes is called straight away.
         */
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

        /**
         * Posted retry of showing the quick-pay dialog, used after startQuickPay found the child
         * fragment manager's state saved; type is only logged. If the state is still saved, the
         * dialog is not shown. dialogRef is dropped only when it still points at this dialog, so
         * findRechargeDialog stops treating the dialog as open.
         */
        private fun showQuickPayDialog(type: String?, fragment: ShortVideoFragment,dialog: RechargeDialog) {
            Log.d(
                "IAA-PlayUnlock",
                "DIAG quick_pay_show_posted dialogId=$type stateSaved=${fragment.childFragmentManager.isStateSaved}"
            )
            if (!fragment.childFragmentManager.isStateSaved) {
                dialog.show(fragment.childFragmentManager, LocalDataSource.getInstance().userId)
            } else if (fragment.dialogRef?.get() == dialog) {
                fragment.dialogRef = null
            }
        }

        /**
         * Adapter onProgressUnlock handler. The ids are ignored and the episode selection popup of
         * the current drama opens.
         */
        private fun onEpisodeEntryClick(fragment: ShortVideoFragment, sid: String, episodeId: String) {
            fragment.showDramaPopup()
        }

        /**
         * Built once through adapterLazy. Each item callback is routed to the fragment; the like
         * and share callbacks get the fragment's currentIndex rather than a position from the
         * adapter.
         */
        private fun createPlayAdapter(fragment: ShortVideoFragment): ShortVideoPlayAdapter {
            return ShortVideoPlayAdapter(fragment.requireContext()).apply {
                addListListener = { sid: String, episodeId: String, progress: Long?, isAdd: Boolean, dramaTitle: String? ->
                    fragment.updateFavorite(sid, isAdd)
                }
                onUnlockClick = { sid, episodeId -> onAdUnlockClick(fragment, sid, episodeId) }
                onTitleClick = { sid, episodeId -> onUnlockPageClick(fragment, sid, episodeId) }
                onPurchaseClick = { sid, episodeId, scene -> onCoinUnlockClick(fragment, sid, episodeId, scene) }
                onProgressUnlock = { sid, episodeId, _ -> onEpisodeEntryClick(fragment, sid, episodeId) }
                onDramaClick = { sid, episodeId -> openAiChatForDrama(fragment, sid, episodeId) }
                onCloseClick = { onPaywallCtaClick(fragment) }
                onLikeClick = { sid, episodeId, _, isLike, contentType -> fragment.onLikeChanged(sid, episodeId, fragment.currentIndex, isLike, contentType) }
                onShareClick = { sid, episodeId, img, title, des, shareTitle, shareUrl, _ ->
                    fragment.onShareClick(sid, episodeId, img, title, des, shareTitle, shareUrl, fragment.currentIndex)
                }
            }
        }

        /**
         * The paywall trigger source and scene are recorded before onPaywallClick runs, so
         * whatever that callback opens can read them. With no callback set, only the tracker state
         * changes.
         */
        private fun onPaywallCtaClick(fragment: ShortVideoFragment) {
            PaywallTracker.setTriggerSource("trigger_player_unlock_page", "paywall_cta")
            PaywallTracker.setTriggerScene("trigger_player_unlock_page", "trigger_player_unlock_page")
            fragment.onPaywallClick?.invoke()
        }

        /**
         * Opens an AI chat only when GlobalCacheUtil holds a bot for the drama and that bot is a
         * NewChatCharacterCard; a null card id is sent as an empty string. The three entry-click
         * events are sent whenever a cached value exists, whether or not the cast succeeds. epid
         * is not used.
         */
        private fun openAiChatForDrama(fragment: ShortVideoFragment, sid: String, epid: String) {
            val cached = GlobalCacheUtil.getInstance().getBotForDramaId(sid)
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

        /**
         * Dismiss callback of the RechargeDialog built by startQuickPay. dialogRef is cleared
         * first, so findRechargeDialog no longer blocks a new quick pay.
         */
        private fun onQuickPayDismissed(fragment: ShortVideoFragment, success: Boolean, isUnlockAll: Boolean) {
            fragment.logUnlockState(
                "quick_pay_dismiss_callback",
                "success=$success isUnlockAll=$isUnlockAll activeDialogId=${fragment.describeDialog(fragment.dialogRef?.get())}"
            )
            fragment.dialogRef = null
            // After a payment that was not unlock-all, with the current video still locked, the
            // episode is unlocked with coins when auto-unlock is on; otherwise the coin unlock
            // popup opens for a manual choice.
            if (success) {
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
                // Unpaid close: the follow-up chain gets the current episode id, so
                // isCurrentEpisode only rechecks that the view is started.
                fragment.continueUnlockAfterQuickPay(fragment.currentVideo?.episodeId)
            }
            // A queued unlock-all action from queueUnlockAction is settled after every dismissal,
            // paid or not.
            if (fragment.onDismiss != null) {
                fragment.applyPendingState()
            }
        }

		/**
		 * Same text as the "refreshUI" payload written out literally elsewhere; refreshItemAt and
		 * onDetailLoaded use this constant.
		 */
		private const val UI_UPDATE = "refreshUI"

    }

	/**
	 * Delegates to getListViewModel, so it is the same fragment-scoped instance as
	 * listViewModelLazy.
	 */
	@get:JvmName("listViewModelOfPage")
	private val listViewModel: ShortVideoListVM by lazy { getListViewModel() }

    /**
     * Activity-scoped through getVM. The currentVideo setter pushes every new entity into it, and
     * continueUnlockAfterQuickPay waits on its paywall-dismiss flow.
     */
    @get:JvmName("playViewModelOfPage")
    private val playViewModel by lazy { requireActivity().getVM(ShortVideoPlayViewModel::class.java) }

    /**
     * Drama id from the "SeriesId" argument, replaced by onDetailLoaded. findIndexOfEpisode,
     * previousEntities and insertVideoAfterDrama match adapter items against it.
     */
    private var currentDramaId: String? = null

    // 延迟初始化的属性
    val isFromHome: Boolean by lazy { arguments?.getString(ARG_ORIGIN) == "Home" }

    /**
     * Origin "Community" marks the community feed, and isCommunityPage reads this value.
     * isFromCommunity() reads a separate boolean argument through isFromCommunityLazy, so the two
     * checks can give different answers. Origin "Home" makes isFromHome true, and canContinuePlay
     * with it.
     */
    @get:JvmName("isFromCommunityOrigin")
    private val isFromCommunity: Boolean by lazy { arguments?.getString(ARG_ORIGIN) == "Community" }

    private val likedSeries = HashSet<String>()

    private val favoriteSeries = HashSet<String>()

    private val episodesReloaded = HashMap<String, Int>()

    private var clickSource: String? = null

    private val pendingScrollSeries = HashSet<String>()

    private val watchedSeries = HashSet<String>()

    private val targetIndexArg: Int by lazy {
        arguments?.getInt(ARG_TARGET_INDEX) ?: 0
    }

    // 集广告解锁信息总池：记录用户每一集的广告解锁进度
    // key 是 episodeId，value 是对应集的 AdvertisementUnlockInfo
    val episodeUnlockInfos: MutableMap<String, AdvertisementUnlockInfo> = mutableMapOf()

    private var playRecord = PlayRecord()

    private var isPrepared = false

    /**
     * Starts true so the first page change, which is the initial selection, sends no end event.
     * reportSlideOnChange clears it, and every later change is reported.
     */
    private var isActive = true

    /** 跳转目标索引 */
    var jumpIndex = -1

    /**
     * Copied from the "fromName" argument; it is only written into the SentryManager log at the
     * end of initView.
     */
    private var fromName: String? = null

    // 数据相关
    val dramaList: MutableList<Dramas?> = ArrayList()

    private var apiWrapper = RequestWrapApi()

    /** 待处理的跳转索引 */
    var pendingIndex = -1

    /**
     * Same instance as getPlayAdapter(): both read adapterLazy, so whichever is touched first
     * creates the adapter.
     */
    @get:JvmName("playAdapterOfPage")
    val playAdapter: ShortVideoPlayAdapter by lazy { getPlayAdapter() }

    /**
     * Hides the long-press guide layer. It is posted 5 s after each long-press change and removed
     * on cancel; the catch covers a run after the view binding is gone.
     */
    private val hideCoverRunnable = Runnable {
        try {
            binding.rlLongPressGuide.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Page-info source handed to PageInfoFactory in handleContinuePlay; starts as the play-end
     * widget value.
     */
    var episodeListSource: String = WidgetDictionary.DRAMA_PLAY_END_PLAY.value

    /**
     * Set through setForYou. When true, updateDrama schedules finishIfNoEpisodes 500 ms later.
     */
    private var hasLoaded = false

    /**
     * The single coin unlock popup. showUnlockPopup dismisses a showing one before building its
     * replacement, and onPageChanged dismisses it when an unlocked page is selected.
     */
    private var unlockPopup: VideoUnLockPopup? = null

    /**
     * Raised by watch-list results on drama pages. While it is set, onPageChanged redraws each
     * newly selected item so its watch-list button matches.
     */
    private var needsRefresh: Boolean = false

    private var dramaPopup: VideoDramaPopup? = null

    private var settingPopup: VideoSettingPopup? = null

    // ui
    private var rootView: View? = null

    /**
     * True after a long press starts or ends, false after a cancel. While true, selecting an
     * unlocked page also starts its player in onPageChanged.
     */
    private var fullscreen: Boolean = false

    /**
     * Holds the fromScene passed to queueUnlockAction. unlockWithCoins sends it as the unlock
     * scene, and clearPendingState empties it.
     */
    private var pendingDramaId: String? = null

	// 待执行的操作，返回 true 时继续播放
	private var onDismiss: (() -> Boolean)? = null

    /**
     * Set by queueUnlockAction to the current video's sid and sent by unlockWithCoins as the
     * series id; cleared together with the other pending fields.
     */
    private var episodeId: String? = null

    /** Track source handed to the next recharge dialog, cleared once handed over */
    private var autoPlayTrigger: String? = null

	/**
	 * The coroutine waiting for a paywall-dismiss request. continueUnlockAfterQuickPay cancels it
	 * before starting another, so only the latest wait acts.
	 */
	private var job: Job? = null

    // endregion

    internal var maybeLaterAction: (() -> Unit)? = null

    /**
     * Run by the explore button of the community card and by the recharge choice of the recharge
     * guide. If it is still set when the view is destroyed, auto-scroll and pending unlock state
     * are reset.
     */
    internal var exploreAction: (() -> Unit)? = null

    private var onNearEnd: (() -> Unit)? = null

    /**
     * One-shot progress snapshot for the next end event. saveNextPlaybackProgress writes it,
     * takePlaybackProgress hands it out once and clears it, and ensurePlayCompleted only fills it
     * when empty.
     */
    private var pendingPageState: PlaybackProgress? = null

    private var isLoadingMore = false

    /**
     * Load time in ms of the last first frame. reportPlayCost sets it, and it is sent with the
     * next end event and then cleared so it is reported once; it is null when no first frame came
     * in between.
     */
    private var pendingPlayCostMs: Int? = null

    /**
     * Drama detail from the "DetailData" argument or from onDetailLoaded. It supplies the episode
     * list, episode count and unlock list for the popup and for markEpisodesUnlocked.
     */
    private var detailEntity: VideoDetailEntity? = null

    // 附加信息
    @get:JvmName("pageJumpInfosField") @set:JvmName("pageJumpInfosField")
    var pageJumpInfos: PageJumpInfos? = null

    /**
     * Stored by setPageInfo; getPageInfo answers from the activity's per-drama page info instead
     * of this field.
     */
    @get:JvmName("pageInfoField") @set:JvmName("pageInfoField")
    var pageInfo: PageInfoData? = null

    /**
     * PageInfoHolder view of pageJumpInfos. When it is null, the campaign, channel and push
     * getters fall back to attribution and tracker values.
     */
    override val jumpInfos: PageJumpInfos? get() = pageJumpInfos

    override fun jumpInfo(jumpInfos: PageJumpInfos?) {
        pageJumpInfos = jumpInfos
    }

    /**
     * Set by updateDrama. findDramas checks it first, and getPageInfo looks up page info by its
     * id.
     */
    var currentDrama: Dramas? = null

    // ===== 成员变量 =====
    var currentIndex = 0                // 当前播放索引

    /**
     * Every assignment, null included, is forwarded to the activity-scoped play view model when
     * the host is ShortVideoPlayActivity, so the activity tracks the same current entity.
     */
    var currentVideo: VideoEntity? = null
        set(value) {
            field = value
            if (activity is ShortVideoPlayActivity) {
                playViewModel.setCurrentPlayerEntity(value)
            }
        }

    /**
     * Drama-wide ad unlock info, taken from the detail's unlock pay config entry whose pay way is
     * "UNLOCK_PAY_WAY_AD". It is the last fallback in getUnlockInfo; a detail response without
     * such an entry keeps the previous value.
     */
    private var seriesUnlockInfo: AdvertisementUnlockInfo? = null

    /**
     * Weak reference to the quick-pay dialog currently up. The dismiss callback, the dialog's
     * onDestroy observer, findRechargeDialog and a failed show each clear it, so a stale entry
     * does not block startQuickPay.
     */
    private var dialogRef: java.lang.ref.WeakReference<RechargeDialog?>? = null

    /**
     * Set when pausePlayback leaves the for-you feed for continue play; the next onShow replays
     * the current video and clears it.
     */
    private var isAutoPlay: Boolean = false

    var activityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * A non-empty list here is shown directly by setupPlayerCallbacks, without loading the feed.
     */
    private var episodeList: List<VideoEntity>? = null

    /**
     * 三方分享结果回调
     */
    private fun onShareActivityResult(result: ActivityResult) {
        // Registered in onCreate as the share launcher's callback; SharePopup launches third-party
        // share intents through that launcher.
        ThirdShareHelper.handleActivityResult(resultCode = result.resultCode, data = result.data)
    }

    /**
     * 点赞成功：更新列表中对应剧集的点赞状态和点赞数
     */
    private fun onLikeResult(entity: InteractionEntity?) {
        // Observer of likeState. Only a successful result changes items, matched by episode id;
        // the heart count text is parsed and raised by one, so "41" becomes "42".
        if (entity == null) return
        playAdapter.dataList.forEachIndexed { _, video ->
            if (entity.episode?.id == video.episodeId && entity.isSuccess()) {
                video.isLike = true
                val heartCount = video.heartCount
                video.heartCount = (if (heartCount != null) heartCount.toInt() + 1 else null).toString()
                playAdapter.notifyItemChanged(currentIndex, "refreshUI")
            }
        }
        // The like click event is sent for every non-null result, with the source "for_you" on the
        // home feed and "player" elsewhere.
        ClickEventUtil.sendClickLikeEvent(
            entity.episode?.dramaId,
            entity.episode?.id,
            entity.episode?.index ?: 0,
            if (isFromHome) "for_you" else "player"
        )
        // On the home feed, the drama's cached interaction list in dramaList is updated too, so a
        // later read of loginUserInteraction shows the like.
        if (isFromHome) {
            updateInteraction(false, true)
        }
    }

    /**
     * 取消点赞成功
     */
    private fun onUnlikeResult(entity: InteractionEntity?) {
        // Observer of cancelLikeState. It mirrors onLikeResult with the heart count lowered by one
        // ("42" becomes "41") and sends no click event.
        if (entity == null) return
        playAdapter.dataList.forEachIndexed { _, video ->
            if (entity.episode?.id == video.episodeId && entity.isSuccess()) {
                video.isLike = false
                val heartCount = video.heartCount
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
        // Observer of addMyListState. The home feed matches items by drama id only. Other pages
        // compare the result's dramaId with both the episode id and the sid, redraw with the
        // "refreshUILoad" payload and raise needsRefresh.
        if (entity == null) return
        playAdapter.dataList.forEachIndexed { _, video ->
            if (isFromHome) {
                if (entity.dramaId == video.sid) {
                    video.addList = true
                    playAdapter.notifyItemChanged(currentIndex, "refreshUI")
                }
            } else if (entity.dramaId == video.episodeId || entity.dramaId == video.sid) {
                video.addList = true
                playAdapter.notifyItemChanged(currentIndex, "refreshUILoad")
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
        // Observer of removeMyListState. It matches items the same way as onAddWatchListResult and
        // clears addList instead of setting it.
        if (entity == null) return
        playAdapter.dataList.forEachIndexed { _, video ->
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
        // Value2 carries the interaction and its type. A like raises the heart count and a
        // watch-list type sets addList, both on items whose episode id equals the clip id; each
        // match is redrawn at its own index. Other types are ignored.
        val interaction = value.v1
        val type = value.v2
        if (type == "CLIP_INTERACTION_TYPE_LIKE") {
            playAdapter.dataList.forEachIndexed { index, video ->
                if (interaction?.clip?.id == video.episodeId) {
                    video.isLike = true
                    val heartCount = video.heartCount
                    video.heartCount = (if (heartCount != null) heartCount.toInt() + 1 else null).toString()
                    playAdapter.notifyItemChanged(index, "refreshUI")
                }
            }
        } else if (type == "CLIP_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST") {
            playAdapter.dataList.forEachIndexed { index, video ->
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
        // Reverse of onClipInteractionAdded: a like lowers the heart count by one and a watch-list
        // type clears addList.
        val interaction = value.v1
        val type = value.v2
        if (type == "CLIP_INTERACTION_TYPE_LIKE") {
            playAdapter.dataList.forEachIndexed { index, video ->
                if (interaction?.clip?.id == video.episodeId) {
                    video.isLike = false
                    val heartCount = video.heartCount
                    video.heartCount = (if (heartCount != null) heartCount.toInt() - 1 else null).toString()
                    playAdapter.notifyItemChanged(index, "refreshUI")
                }
            }
        } else if (type == "CLIP_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST") {
            playAdapter.dataList.forEachIndexed { index, video ->
                if (interaction?.clip?.id == video.episodeId) {
                    video.addList = false
                    playAdapter.notifyItemChanged(index, "refreshUI")
                }
            }
        }
    }

    /**
     * With checkLocked false this only asks whether the position exists in the adapter; with the
     * default true the item must also be unlocked. Position 3 in a 3-item list gives false either
     * way.
     */
    private fun isPositionPlayable(position: Int, checkLocked: Boolean = true): Boolean {
        val episode = playAdapter.dataList.getOrNull(position) ?: return false
        return !checkLocked || episode.unlocked == true
    }

    /**
     * 请求金币解锁当前视频
     */
    private fun requestCoinUnlock(autoUnLock: Boolean) {
        // Coin unlock of the current video, used by the confirm callback of the unlock popup.
        // onCoinUnlockResult dismisses the loading dialog shown here; a missing episode index is
        // sent as 1.
        if (isPositionPlayable(currentIndex, false)) {
            val loadingText = activity?.getString(R.string.loading_tips) ?: ""
            if (activity != null) {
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

    /**
     * Keeps the home-feed drama at currentIndex in step with a like or watch-list change. An add
     * copies the existing types and appends the new one; a removal copies every type except the
     * removed one. Example: [LIKE, WATCH_LIST] with isAddList false and isAdd false becomes
     * [WATCH_LIST].
     */
    fun updateInteraction(isAddList: Boolean, isAdd: Boolean) {
        if (dramaList.size > currentIndex) {
            val interactionType =
                if (isAddList) "EPISODE_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST" else "EPISODE_INTERACTION_TYPE_LIKE"
            val dramas = dramaList[currentIndex] ?: return
            val interaction = dramas.loginUserInteraction
            // No interaction object yet: an add creates one holding only the new type, and a
            // removal leaves the drama as it was.
            if (interaction == null) {
                if (isAdd) {
                    dramas.loginUserInteraction = LoginUserInteraction().apply {
                        interactions = mutableListOf(interactionType)
                    }
                    return
                }
                LoginUserInteraction()
                return
            }
            val resultTypeList: ArrayList<String> = ArrayList<String>()
            if (interaction.interactions != null) {
                for (item in interaction.interactions) {
                    if (isAdd) {
                        resultTypeList.add(item!!)
                        continue
                    }
                    if (isAddList && item == "EPISODE_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST") {
                        continue
                    }
                    if (!isAddList && item == "EPISODE_INTERACTION_TYPE_LIKE") {
                        dramas.stat?.let { stat ->
                            stat.likeCount = stat.likeCount?.let { it - 1 } ?: 0
                        }
                        continue
                    }
                    resultTypeList.add(item!!)
                }
                // A like add raises stat.likeCount by one, and a missing count becomes 1. Removing
                // a like lowers it, and a missing count becomes 0; for example 10 becomes 9.
                if (isAdd) {
                    resultTypeList.add(interactionType)
                    if (!isAddList) {
                        dramas.stat?.let { stat ->
                            stat.likeCount = stat.likeCount?.let { it + 1 } ?: 1
                        }
                    }
                }
                interaction.interactions = resultTypeList
            } else if (isAdd) {
                dramas.loginUserInteraction?.interactions = mutableListOf(interactionType)
            }
        }
    }

    /**
     * Goes through the currentVideo setter, so the play view model is updated as well.
     */
    fun updateCurrentVideo(value: VideoEntity) {
        currentVideo = value
    }

    /**
     * 页面切换：上报滑动、更新当前视频，接近列表末尾时触发加载更多
     */
    private fun onPageSelected(entity: VideoEntity, lastPosition: Int, position: Int) {
        // Page handler of the community feed, installed by setupPlayerView. The swipe event needs
        // both the old and the new item ids to be non-empty, and it carries the old item's
        // progress percent.
        try {
            val list = playAdapter.dataList
            if (lastPosition != position && lastPosition >= 0 && lastPosition < list.size && position >= 0 && position < list.size) {
                val oldItem = list[lastPosition]
                val newItem = list[position]
                val oldId = oldItem.id ?: ""
                val newId = newItem.id ?: ""
                if (oldId.isNotEmpty() && newId.isNotEmpty()) {
                    CommunityEventTracker.trackVideoSwipeNext(oldId, newId, oldItem.playProgressPct)
                }
            }
            currentIndex = position
            updateCurrentVideo(entity)
            reportSlideOnChange(lastPosition, position)
            val total = playAdapter.dataList.size
            // At one of the last two items, for example position 8 of 10, onNearEnd asks for more.
            if (total > 0 && position >= total - 2) {
                onNearEnd?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportSlideOnChange(
        lastPosition: Int,
        selectedPosition: Int
    ) {
        // The end event for the page left is sent only after the initial selection. It is also
        // sent only when that item is not known to be locked: unlocked is true or null, or the
        // position is outside the list.
        if (lastPosition != selectedPosition && !isActive) {
            if (getPlayAdapter().dataList.getOrNull(lastPosition)?.unlocked != false) {
                reportPlayEvent("slide", lastPosition)
            }
        }
        if (isActive) {
            isActive = false
        }
    }

    /**
     * Adds or removes the drama from My List; results come back through addMyListState and
     * removeMyListState. The home refresh flag is set either way.
     */
    fun updateFavorite(sid: String, toAdd: Boolean) {
        if (toAdd) {
            getListViewModel().addToMyList(sid)
            if (activity is ShortVideoPlayActivity) {
                GlobalCacheUtil.getInstance().setIsShowNotificationLike(true)
            }
        } else {
            getListViewModel().removeFromMyList(sid)
        }
        GlobalCacheUtil.getInstance().isRefreshHomeData = true
    }

    /** 跳转指定集 */
    fun jumpToEpisode(epIndex: Int) {
        //adapter 中可能存在的正确的index,可能出现没有的情况
        val position = findIndexOfEpisode(epIndex)
        // Pausing and dropping older pending jumps before choosing a path keeps an earlier target
        // from being played after this one.
        val adapterSize = getPlayAdapter().dataList.size
        binding.superShort.pausePlayer()
        resetPendingJump()
        val currVideo = getPlayAdapter().dataList.getOrNull(position)
        // A target that is loaded but locked hands "next_choose" to the next quick-pay dialog as
        // its track source.
        if(currVideo != null && currVideo.unlocked != true){
            autoPlayTrigger = "next_choose"
        }
        // Episode not loaded (findIndexOfEpisode gave -1): the missing range is requested from the
        // activity, and jumpIndex is kept so addInsertedEpisodes can scroll to it once it is
        // inserted. A loaded target is scrolled to directly.
        if (position > adapterSize || position == -1) {
            activity?.let {
                LoadingDialogHelper.getInstance().show(it,getLoadingTips())
            }
            autoPlayTrigger = "next_choose"
            val currActivity = activity as? ShortVideoPlayActivity
            // computeEpisodeRange returns [first episode minus one, insert position, count], or an
            // empty list when nothing is missing; with an empty list no request is sent.
            val params = computeEpisodeRange(epIndex)
            if (params.size == 3) {
                // Example: params [10, 7, 5] gives display range 11..15; params[1] is passed as
                // the insert position.
                val endEpisode = params[0] + params[2]
                val displayStart = params[0] + 1
                val displayRange = displayStart..endEpisode
                val range = displayRange.toList()
                jumpIndex = epIndex
                currActivity?.requestEpisodeList(range, params[1])
                Log.i("AllEp", "jumpIndex:" + jumpIndex)
            }
        } else {
            binding.superShort.scrollTo(position)
        }

        // Both trackers are notified on either path.
        PlayNextTracker.markEpisodeListClick()
        PlayStateUpload.refresh()
    }

    /**
     * 跳转到指定剧集
     */
    fun scrollToEpisode(targetEpisodeId: String) {
        // Scrolls to the first item with that episode id; nothing happens when it is not loaded.
        val index = playAdapter.dataList.indexOfFirst { it.episodeId == targetEpisodeId }
        if (index >= 0) {
            binding.superShort.scrollTo(index)
        }
    }

    /**
     * 刷新当前页数据
     */
    fun refreshFeedData() {
        // The "refreshUILoad" payload redraws the current item. This method is also passed to the
        // unlock popup as its second callback.
        playAdapter.notifyItemChanged(currentIndex, "refreshUILoad")
    }

    /**
     * 显示解锁弹窗
     */
    private fun showUnlockPopup() {
        // A showing popup is dismissed first, so only one is up. The new popup cannot be closed by
        // back or by an outside touch; its price text is the current video's coinPrice, and
        // confirming runs requestCoinUnlock with the flag the popup returns.
        val u = unlockPopup
        if (u != null) {
            if ((u?.isShow == true)) unlockPopup?.dismiss()
        }
        unlockPopup = VideoUnLockPopup(
            requireContext(),
            (currentVideo?.coinPrice).toString(),
            { requestCoinUnlock(it) },
            { refreshFeedData() }
        )
        XPopup.Builder(requireContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(unlockPopup).show()
    }

    /**
     * 充值引导弹窗
     */
    fun showUnlockGuide(b: String, e: VideoEntity, guideConfig: PayRecommend) {
        val activity = this.activity
        // Returns while the activity is missing, finishing or destroyed. Recharge runs
        // exploreAction; maybe-later runs maybeLaterAction and then clears it, so that action
        // fires once.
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

    fun requestUnlock(
        seriesId: String,
        unlockPayWayType: String,
        unlockScene: String,
        showCase: String,
    ) {
        // Unlocks the whole drama. A non-empty scene without a purchase offer that the balance can
        // pay opens quick pay instead and stops here. Otherwise the loading dialog stays up until
        // onPurchaseUnlockResult dismisses it. Without an activity the dialog is dismissed and
        // nothing is sent.
        if (showUnlockPurchaseIfNeeded(unlockScene, true, showCase)) {
            return
        }
        val currentActivity = activity
        if (currentActivity == null) {
            LoadingDialogHelper.getInstance().dismiss()
            return
        }
        LoadingDialogHelper.getInstance().show(currentActivity, getLoadingTips())
        getListViewModel().unlockAllEpisodes(seriesId, unlockPayWayType, unlockScene)
    }

    /**
     * 根据用户订阅剩余的解锁次数选择解锁方式
     */
    private fun checkUnlockQuota(
        entity: VideoEntity,
        userBean: UserBean
    ) {
        // Only the first subscription counts. A positive remaining drama unlock count takes the
        // benefit path; zero, no subscription or a missing count takes the fallback.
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
        // Same request as the private coin unlock, but without the playable check or the loading
        // dialog.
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
        // remainingCount is not passed on. Without an action this ends in unlockVideo redrawing
        // the item and opening the coin unlock popup.
        unlockVideo(entity, action)
    }

    /**
     * 执行解锁
     */
    fun unlockVideo(entity: VideoEntity, action: (() -> Unit)?) {
        // Tells the play view model that the small-member unlock was shown for this episode. It
        // then runs the action, or, with no action, redraws the item and opens the coin popup.
        playViewModel.onSmallMemberUnlockShown(entity.episodeId)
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
        // With no current video nothing is unlocked. The action sends an empty pay way with the
        // scene "advanced_<flag>", for example "advanced_false" by default. That scene is
        // non-empty, so requestUnlock checks the drama's purchase offer first.
        val entity = currentVideo ?: return
        unlockVideo(entity) {
            requestUnlock(entity.sid ?: "", "", "advanced_$coinAutoUnlock", showCase ?: "")
        }
    }

    private var pendingVideos: List<VideoEntity>? = null

    /**
     * Fragment-scoped: the store is this fragment's viewModelStore, so the view model lives as
     * long as the fragment.
     */
    private val listViewModelLazy: Lazy<ShortVideoListVM> = ViewModelLazy(
        ShortVideoListVM::class,
        storeProducer = { viewModelStore },
        factoryProducer = ({ defaultViewModelProviderFactory })
    )

    /**
     * Uses the activity's store and factory, so it returns the activity's shared instance.
     */
    private val playViewModelLazy: Lazy<ShortVideoPlayViewModel> = ViewModelLazy(
        ShortVideoPlayViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = ({ requireActivity().defaultViewModelProviderFactory })
    )

    private val likedIds = HashSet<String>()

    /**
     * Keys of community items whose explore-card exposure was sent. add returns false for a
     * repeat, so each key is reported once per fragment.
     */
    private val loadedIds = HashSet<String>()

    // state

    // episodes whose unlock page exposure has already been reported
    private val failedIds = hashSetOf<String>()

    private var lastPlayedIndex = 0

    private var playEntrySource: String? = null

    /**
     * Built by the activity on each read; null outside ShortVideoPlayActivity.
     */
    private val videoExtra: VideoExtra?
        get() = (activity as? ShortVideoPlayActivity)?.buildVideoExtra()

    /**
     * Read from the activity on each access, so after applyUnlockPurchase stores a new offer, the
     * next read returns it.
     */
    private val unlockPurchaseInfo: Dramas.DramaUnlockPurchaseInfo?
        get() = (activity as? ShortVideoPlayActivity)?.getUnlockPurchaseInfo()

    /**
     * Ongoing episode index kept by the activity, or -1 outside ShortVideoPlayActivity. It caps
     * forward range requests in handleAutoJump.
     */
    private val playerIndex: Int
        get() = (activity as? ShortVideoPlayActivity)?.getOngoingEpisodeIndex() ?: -1

    private fun getListViewModel(): ShortVideoListVM {
        return listViewModelLazy.value
    }

    private fun getPlayViewModel(): ShortVideoPlayViewModel {
        return playViewModelLazy.value
    }

    /**
     * Unlock-all from the episode popup. The low-price-booking scene is tagged
     * list_popup_low_price_booking, and every other scene list_popup_unlock_all.
     */
    private fun onUnlockAllClick(unlockScene: String) {
        requestUnlock(
            currentDramaId.orEmpty(),
            "UNLOCK_PAY_WAY_COIN",
            unlockScene,
            if (unlockScene == "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING") "list_popup_low_price_booking" else "list_popup_unlock_all"
        )
    }

    // Handles the pager settling on a new item in the drama player.
    private fun onPageChanged(entity: VideoEntity, lastIndex: Int, position: Int) {
        // The outer catch swallows any failure, so a throw midway skips the remaining steps for
        // this page.
        try {
            // The page left loses its lock view and gets its end event and its STOP upload before
            // currentIndex moves.
            hideLockView(lastIndex)
            reportSlideOnChange(lastIndex, position)
            if (lastIndex != position && lastIndex >= 0 && lastIndex < getPlayAdapter().dataList.size) {
                uploadStopState(getPlayAdapter().dataList[lastIndex])
            }
            currentIndex = position
            postSelectedPosition(position)
            setMCurrentVideoEntity(entity)
            // Community items open the community panel and return early; no unlock flow, auto-jump
            // or bot lookup runs for them.
            if (entity.isCommunityType) {
                updateCurrentVideo(entity)
                PageSelectionNotifier.notifyPageChanged()
                (activity as? ShortVideoPlayActivity)?.showCommunityVideo(entity)
                getPlayAdapter().notifyItemChanged(position, "refreshUI")
                return
            }
            (activity as? ShortVideoPlayActivity)?.hideCommunityPanel()
            hideCommunityExploreCard()
            // When the fragment is not attached, the episode index update is retried once after
            // 500 ms instead of being dropped.
            if (isAdded) {
                (activity as? ShortVideoPlayActivity)?.setEpisodeCountText(entity.episodeIndex)
            } else {
                MainThreadExecutor.runOnMainThreadDelayed({ updateEpisodeIndexIfAdded(entity) }, 500L)
            }
            updateCurrentVideo(entity)
            logUnlockState("page_selected_before_refresh", "selected=$position previousIndex=$lastIndex")
            (activity as? ShortVideoPlayActivity)?.onVideoSelected(entity)
            // A locked episode enters the ad, small-member or coin unlock flow. An unlocked one
            // closes a leftover unlock popup and lets the activity switch when its index equals
            // the activity's max episode count, as checked by playEpisodeIfCurrent.
            if (entity.unlocked != true) {
                handleIaaPlayUnlockEpisodeSelected(entity, position)
            } else {
                if (unlockPopup?.isShow == true) {
                    unlockPopup?.dismiss()
                }
                playEpisodeIfCurrent(entity.episodeIndex)
                if (fullscreen) {
                    binding.superShort.startCurrentPlayer()
                }
            }
            // Has its own try, so a failure while requesting missing episodes does not stop the
            // refresh and bot lookup below.
            try {
                handleAutoJump(position, lastIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (needsRefresh) {
                getPlayAdapter().notifyItemChanged(position, "refreshUI")
            }
            PageSelectionNotifier.notifyPageChanged()
            // A bot already cached for the drama redraws the item to show the chat entry. With
            // nothing cached, recommend cards are fetched and the item is redrawn when one
            // arrives. The item is redrawn once more at the end in every case.
            val hasBot = GlobalCacheUtil.getInstance().checkBotForDramaId(entity.sid ?: "")
            val bot = GlobalCacheUtil.getInstance().getBotForDramaId(entity.sid ?: "")
            if (hasBot && bot != null) {
                getPlayAdapter().notifyItemChanged(position, "refreshUI")
            } else if (bot == null && !hasBot) {
                getListViewModel().fetchRecommendCards(entity.sid ?: "") { card -> onChatCardLoaded(position, card) }
            }
            getPlayAdapter().notifyItemChanged(position, "refreshUI")
        } catch (e: Exception) {
        }
    }

    private fun onEpisodesLoaded(isLoadMore: Boolean, out: ShorVideoEntityOut?) {
        dramaList.clear()
        out?.episodes?.let { dramaList.addAll(it) }
        pendingVideos = if (out != null) toVideoEntities(out.getList()) else null
    }

    private fun resumePlaybackNow() {
        tryResumePlayer()
    }

    /**
     * Target of the delayed retry. If the fragment is still not added, the episode text update is
     * dropped.
     */
    private fun updateEpisodeIndexIfAdded(entity: VideoEntity) {
        if (isAdded) {
            (activity as? ShortVideoPlayActivity)?.setEpisodeCountText(entity.episodeIndex)
        }
    }

    /**
     * Settings popup callback. Setting type 12 opens the subtitle popup for the current video and
     * type 13 opens feedback with the current video id; other types and the index are ignored.
     */
    private fun settingTracking(settingInfo: VideoSettingInfo, index: Int) {
        if (settingInfo.settingType == 12) {
            currentVideo?.let {
                showSubtitlePopup(it)
            }
        } else if (settingInfo.settingType == 13) {
            val vid = getCurrentVideoId()
            AppRouter.navigate("/user/feedback", "community_video_id", vid ?: "")
        }
    }

    /**
     * The card itself is not used. The item is redrawn on the main thread through the activity so
     * the chat entry appears; with no activity there is no redraw.
     */
    private fun onChatCardLoaded(position: Int, card: NewChatCharacterCard) {
        activity?.post { refreshItem(position) }
    }

    private fun playPendingPosition(position: Int) {
        if (!isViewDestroyed() && binding != null && binding.superShort != null) {
            binding.superShort.playPosition(position)
            pendingIndex = -1
        }
    }

    private fun refreshItem(position: Int) {
        getPlayAdapter().notifyItemChanged(position, "refreshUI")
    }

    /**
     * Turns subtitles on and loads the chosen track under the key "<language>-<video id>"
     * (language L with id 42 gives "L-42"). It then refreshes the settings popup so its subtitle
     * row matches.
     */
    private fun onSubtitleSelected(entity: VideoEntity, subtitle: SubtitleBean, position: Int) {
        val manager = SubtitleLanguageManager
        manager.setSubtitleStatus(true)
        binding.superShort.setShowExtSubtitle(true)
        binding.superShort.setSubtitle(
            subtitle.url.orEmpty(),
            manager.getCurrentSubtitleLanguage() + "-" + entity.id,
            subtitle.type
        )
        settingPopup?.refreshSettings()
    }

    /**
     * Same as playPosition but with exceptions swallowed; it serves the initial selection in
     * setupVideos.
     */
    private fun playPositionSafely(position: Int) {
        try {
            binding.superShort.playPosition(position)
        } catch (e: Exception) {
        }
    }

    private fun playAtPosition(position: Int) {
        binding.superShort.playPosition(position)
    }

    /**
     * Given to the adapter in initEpisodes, so items read the activity's current offer on demand.
     */
    private fun provideUnlockPurchaseInfo(): Dramas.DramaUnlockPurchaseInfo? {
        return unlockPurchaseInfo
    }

    private fun onItemStatusChanged(key: String?, value: Int?) {
        getPlayAdapter()?.updateItemStatus(key!!, value!!)
    }

    /**
     * Adapter unlockedChecker: asks the activity whether it holds the episode id; false outside
     * ShortVideoPlayActivity.
     */
    private fun checkEpisodeInList(id: String): Boolean {
        return (activity as? ShortVideoPlayActivity)?.hasEpisode(id) == true
    }

    /**
     * Needs the view. The player is started before moving so the target plays; callers post this
     * 100 or 800 ms after inserting items so the new position exists.
     */
    private fun scrollToPosition(position: Int) {
        if (isAdded && _binding != null) {
            try {
                binding.superShort.startCurrentPlayer()
                binding.superShort.playPosition(position)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * For-you "watch now": records the entry source and continues the drama; a null entity does
     * nothing.
     */
    private fun onWatchNowClick(entity: VideoEntity?, position: Int) {
        if (entity != null) {
            playEntrySource = WidgetDictionary.FORYOU_WATCH_NOW.value
            handleContinuePlay(entity.sid ?: "")
        }
    }

    /**
     * getInt returns 0 when the key is missing, so the elvis branch only covers missing arguments.
     */
    private fun readTargetIndex(): Int {
        return arguments?.getInt("targetIndex") ?: 0
    }

    /**
     * Observer of the list view model's videos. A null result only dismisses the loading dialog.
     */
    private fun onVideosLoaded(out: ShorVideoEntityOut?) {
        if (out != null) {
            val list = out.getList()
            // An empty list shows the empty view only when the adapter is also empty, so a
            // load-more that returns nothing keeps the current items.
            if (list != null && list.isEmpty()) {
                if (getPlayAdapter() != null && getPlayAdapter().dataList.isEmpty()) {
                    rootView = binding.stateLayout.showEmptyView(rootView) { onEmptyRetryClick(it) }
                }
            } else {
                // A non-empty list replaces the pager data rather than appending to it, and is
                // played at currentIndex after layout.
                binding.stateLayout.hideEmptyView(rootView)
                out.episodes?.let { dramaList.addAll(it) }
                binding.superShort.replaceDataSource(toVideoEntities(out.getList()))
                binding.superShort.setOnPreparedCallback { onPlayerPrepared() }
                binding.superShort.post { playCurrentIndex() }
            }
        }
        LoadingDialogHelper.getInstance().dismiss()
    }

    /**
     * Empty-view retry: shows the loading dialog and reloads the list; the text argument is
     * ignored.
     */
    private fun onEmptyRetryClick(s: String) {
        val tips = activity?.getString(R.string.loading_tips) ?: ""
        activity?.let { LoadingDialogHelper.getInstance().show(it, tips) }
        getListViewModel().loadDetailList()
    }

    private fun onPlayerPrepared() {
        // A prepare event that arrives after the view is gone is ignored, and the callback stays
        // in place.
        if (isViewDestroyed()) {
            return
        }
        if (binding != null && binding.superShort != null) {
            binding.superShort.startCurrentPlayer()
            // Only the first prepared event starts playback.
            binding.superShort.setOnPreparedCallback(null)
        }
    }

    /**
     * Hides the card and resumes a community video unless the page is hidden, then runs
     * maybeLaterAction, which stays set.
     */
    private fun onMaybeLaterClick(view: View) {
        Tracker.onClick(view)
        CommunityEventTracker.trackGuideTriggerClick("trigger_player_auto_play", "maybe_later")
        hideCommunityExploreCard()
        if (currentVideo?.isCommunityType == true) {
            tryResumePlayer()
        }
        maybeLaterAction?.invoke()
    }

    /**
     * A negative index plays position 0. Errors and a destroyed view leave playback as it is.
     */
    private fun playCurrentIndex() {
        try {
            if (!isViewDestroyed()) {
                binding.superShort.playPosition(if (currentIndex < 0) 0 else currentIndex)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The explore source is recorded before the card hides and exploreAction runs.
     */
    private fun onExploreClick(view: View) {
        Tracker.onClick(view)
        CommunityEventTracker.trackGuideTriggerClick("trigger_player_auto_play", "explore")
        CommunityEventTracker.setEntrySource("trigger_player_auto_play", "trigger_player_auto_play")
        hideCommunityExploreCard()
        exploreAction?.invoke()
    }

    // Handles the pager settling on a new item in the feed; loads more near the end.
    private fun onFeedPageChanged(entity: VideoEntity, lastIndex: Int, position: Int) {
        // Installed by setupPlayerCallbacks; unlike the drama handler it runs no unlock flow.
        updateCurrentVideo(entity)
        reportSlideOnChange(lastIndex, position)
        val size = getPlayAdapter().dataList.size
        LogUtils.i("SuperShortVideoView", "current position = $position")
        currentIndex = position
        postSelectedPosition(position)
        // More is loaded at the last two items, for example position 8 of size 10. Position 0 is
        // excluded, so a two-item list does not reload on first show, while a one-item list always
        // loads more.
        if (position >= size - 2 && position != 0) {
            getListViewModel().loadDetailList()
        } else if (size == 1) {
            getListViewModel().loadDetailList()
        }
        try {
            val hasBot = GlobalCacheUtil.getInstance().checkBotForDramaId(entity.sid ?: "")
            val bot = GlobalCacheUtil.getInstance().getBotForDramaId(entity.sid ?: "")
            if (hasBot && bot != null) {
                getPlayAdapter().notifyItemChanged(position, "refreshUI")
            } else if (bot == null && !hasBot) {
                getListViewModel().fetchRecommendCards(entity.sid ?: "") { card -> onChatCardLoaded(position, card) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PageSelectionNotifier.notifyPageChanged()
    }

    /**
     * Registered in onCreate, so it is ready before any share popup receives it.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    private var currentSeriesId: String? = null

    private var fromNameDramaId: String = ""

    private var fromNameEpisodeId: String = ""

    private var isUserVisible: Boolean = false

    private fun playAt(position: Int) {
        binding.superShort.playPosition(position)
    }

    /** Reports the unlock page exposure once per locked episode whose unlock view is shown. */
    private fun reportUnlockPageExposure(position: Int) {
        if (isViewDestroyed()) return
        val entity = getPlayAdapter().dataList.getOrNull(position) ?: return
        val episodeId = entity.episodeId ?: ""
        if (episodeId.isEmpty()) return
        // The check needs the laid-out item view; before layout the exposure is skipped, not
        // queued.
        val itemView = binding.superShort.findItemView(position) ?: return
        val unlockView = itemView.findViewById<View>(R.id.tv_unlock_community_voice)
        // failedIds.add runs last, so an id is recorded only when the unlock view is visible on a
        // locked episode; a repeat add returns false and nothing is sent.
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

    /**
     * Asks the server for a share link for the drama. The popup opens only on success, errors are
     * ignored, and img and position are not used.
     */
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
        apiWrapper.postCommon(
            lifecycleScope,
            "v1/share/get_share_link",
            ShareDramaData::class.java,
            params = mutableMapOf<String, Any>("object_id" to sid, "object_type" to "SHARE_OBJECT_TYPE_DRAMA"),
            onSuccess = { data -> showSharePopup(title, des, shareTitle, sid, episodeId, data) },
            onError = { }
        )
    }

    /**
     * Community items upload a community STOP by item id and return. Other items upload STOP with
     * progress, episode index, the feed flag and the content type.
     */
    private fun uploadStopState(entity: VideoEntity) {
        if (entity.isCommunityType) return PlayStateUpload.uploadCommunity(lifecycleScope, PlayStateUpload.PlayState.STOP, entity.id.orEmpty())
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
        // Without a link there is no popup and no click event. The launcher from onCreate lets
        // SharePopup start share intents, and a finished share reports share_success with the
        // chosen share type.
        val link = data.link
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
        // Tagged share_foryou on the home feed and share_player elsewhere.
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

    /**
     * A seek on a community item uploads by item id; a seek on a locked episode uploads nothing.
     */
    private fun onSeek(position: Int, entity: VideoEntity) {
        if (entity.isCommunityType) {
            PlayStateUpload.uploadCommunity(lifecycleScope, PlayStateUpload.PlayState.SEEK, entity.id.orEmpty())
        } else if (entity.unlocked == true) {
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
            if (currentVideo?.unlocked == true) {
                val episodeIndex = currentVideo?.episodeIndex ?: 0
                val isCurrentIndex = playerIndex == episodeIndex
                (activity as? ShortVideoPlayActivity)?.let { playActivity ->
                    playActivity.showUnlockAllPopupIfNeeded(episodeIndex, 0) {
                        playNextInActivity(playActivity, episodeIndex, isCurrentIndex, fromUser)
                    }
                }
            }
        } else if (isCommunityPage()) {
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
        // Clip likes on the home feed use clip interactions. Every other like uses episode
        // interactions and, on the play activity, also raises the like-notification flag.
        if (isLike) {
            if (contentType == "FOR_YOU_CONTENT_TYPE_CLIP" && canContinuePlay()) {
                listViewModel.clipInteraction(episodeId, "CLIP_INTERACTION_TYPE_LIKE")
            } else {
                listViewModel.likeEpisode("EPISODE_INTERACTION_TYPE_LIKE", episodeId)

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

        // Set for every like change so the home screen reloads.
        GlobalCacheUtil.getInstance()
            .isRefreshHomeData = true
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

    /**
     * Observer of unlockState for single-episode coin unlocks. The loading dialog is dismissed
     * first, whatever the result, and any non-null response posts REFRESH_USER so the balance
     * reloads.
     */
    private fun onCoinUnlockResult(data: UnLockResponseData?) {
        LoadingDialogHelper.getInstance()
            .dismiss()
        logUnlockState(
            "coin_unlock_observer",
            "hasData=${data != null} errCode=${listViewModel.unlockState.errCode} errMsg=${listViewModel.unlockState.errMsg ?: ""}"
        )

        if (data != null) {
            LiveEventBus.get<String>("REFRESH_USER")
                .post("")

            // Code 0 or 200 counts as success: the episode is marked unlocked, played and jumped
            // to by index, and the purchase offer is then updated from the response.
            if (data.code == 0 || data.code == 200) {
                val isSu: Boolean = markEpisodesUnlocked(
                    data.dramaId ?: "",
                    data.episodeId ?: "",
                    false
                )
                if (isSu) {
                    binding.superShort.playByEpid(data.episodeId)
                    jumpToEpisode(data.epIndex)
                }

                applyUnlockPurchase(data.dramaUnlockPurchaseInfo)
                LogUtils.d(TAG, "解锁epid:${data.episodeId} 是否成功：${isSu}")
            }
        } else if (listViewModel.unlockState.errCode == "-1") {
            // No data and errCode "-1": any auto-scroll ends, quick pay opens at the unlock point,
            // and the error message is toasted one second later.
            updateLoadingState()

            postDelay(1000L) {
                toast(listViewModel.unlockState.errMsg ?: "")
            }
        }
    }

    private fun onPurchaseUnlockResult(data: UnLockResponseData?) {
        LoadingDialogHelper.getInstance()
            .dismiss()
        // Observer of unlockAllState. A code other than 0 or 200 toasts the server message.
        // Success toasts a message chosen by scene, marks the drama's episodes unlocked, clears
        // the offer and adds the drama to My List.
        if (data != null) {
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
                if (markEpisodesUnlocked(data.dramaId, "", true)) {
                    refreshItem(currentIndex)
                    refreshItemAt(currentIndex)
                }
                applyUnlockPurchase(null)
                updateFavorite(data.dramaId, true)
            }
            if (activity is ShortVideoPlayActivity) {
                (activity as? ShortVideoPlayActivity)?.refreshUnlockState()
            }
            // The pending unlock-all action is settled on every path: success, failure or no data.
            applyPendingState()
            return
        }
        // No data and errCode "-1" leads to quick pay, with the message toasted one second later.
        if (getListViewModel().unlockAllState.errCode == "-1") {
            updateLoadingState()
            postDelay(1000L) {
                toast(getListViewModel().unlockAllState.errMsg ?: "")
            }
        }
        applyPendingState()
    }

    /** Shows the unlock surface for the given episode at most once, unless it was cancelled. */
    private fun unlockOnce(
        handled: Ref.BooleanRef,
        cancelled: Ref.BooleanRef,
        targetEpisodeId: String
    ) {
        if (!handled.element) {
            handled.element = true
            if (!cancelled.element) {
                onUnlockSurfaceAfterGuide(targetEpisodeId)
            }
        }
    }

    private fun openEpisodeList(sid: String, ignored: String, position: Int) {
        episodeListSource = WidgetDictionary.FORYOU_EPISODE_LIST.value
        continuePlayDrama(sid)
    }

    private var unlockSource: String? = null

    private var onPaywallClick: (() -> Unit)? = null

    /**
     * Drama id from "SeriesId" or from onDetailLoaded. getSeriesVideos and getHomeEpisodes split
     * the adapter on it, and the unlock-all sent after a recharge uses it.
     */
    private var seriesId: String? = null

    /**
     * Id of the item at currentIndex; null when the index is outside the list.
     */
    fun getCurrentVideoId(): String? {
        val videos = getPlayAdapter().dataList
        return (videos.getOrNull(currentIndex) as? VideoEntity)?.id
    }

    /**
     * Confirms an ad unlock result for the current episode. With no resolvable unlock info nothing
     * changes and false is returned. Otherwise the result is merged into that info, which is then
     * cached under the current episode id.
     */
    fun handleUnlockResult(result: Episode): Boolean {
        val isViewStarted = isViewStarted()
        val currentInfo = getUnlockInfo(currentVideo)
        Log.d(
            "IAA-PlayUnlock",
            "confirm_handle viewStarted=$isViewStarted episodeId=${result.epId.orEmpty()} result=$result currentInfo=$currentInfo"
        )
        if (currentInfo == null) {
            return false
        }

        result.applyTo(currentInfo)

        currentVideo?.let {
            (activity as? ShortVideoPlayActivity)?.refreshEpisodeState(it)
        }
        currentVideo?.episodeId?.takeIf { it.isNotEmpty() }?.let {
            episodeUnlockInfos[it] = currentInfo
        }

        val isUnlocked = result.isUnlockGranted()
        Log.d("IAA-PlayUnlock", "confirm_decision unlocked=$isUnlocked mergedInfo=$currentInfo")
        // Granted: true is returned even when the view is not started, but marking the episode,
        // playing it and closing the dialog only happen while the view is started.
        if (isUnlocked) {
            if (isViewStarted) {
                onEpisodeUnlocked(result.epId)
                dialogRef?.get()?.takeIf { it.isAdded }?.onDismissedByAd()
            }
            return true
        }

        // Not granted: the current item goes back to its lock view, and the ad button shows when
        // the merged info supports ads.
        currentVideo?.apply {
            this.unlocked = false
            showLockView = true
            useAdUnlock = currentInfo.isSupportAdUnlock
        }

        // A visible page gets a plural toast with the remaining ad count. updateUnlockProgress
        // then pushes the info to the item and to any open dialog, without a progress tip.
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

    /**
     * Identity hash plus toString for logs, or "null", so different info objects with equal
     * contents can be told apart.
     */
    private fun describeUnlockInfo(info: AdvertisementUnlockInfo?): String {
        return if (info == null) {
            "null"
        } else {
            "${describeDialog(info)}:${info}"
        }
    }

    /**
     * Per-drama page info kept by the activity; null outside ShortVideoPlayActivity.
     */
    private fun getPageInfo2(dramaId: String?): IPageInfo? {
        return (activity as? ShortVideoPlayActivity)?.getPageInfoByDramaId(dramaId)
    }

    /**
     * 应用按剧订阅解锁结果，更新解锁状态、追剧标记并刷新 UI。
     */
    fun handleSubscriptionUnlock(subscriptionBenefitUnlockResult: SubscriptionBenefitUnlockResult) {
        // A missing drama id falls back to the current video's. If both are missing, the empty id
        // makes markEpisodesUnlocked unlock every adapter item.
        val dramaId = subscriptionBenefitUnlockResult.dramaId ?: currentVideo?.sid
        val dramaId2 = dramaId ?: ""
        // The item is redrawn and the result's episode index jumped to only when something
        // changed. The offer, My List, toast, episode list and benefit counts update in any case.
        if (markEpisodesUnlocked(dramaId2, "", true)) {
            binding.superShort.onItemUnlocked(currentIndex)
            refreshItemAt(currentIndex)
            jumpToEpisode(subscriptionBenefitUnlockResult.episodeIndex)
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
     * 重置播放
     */
    fun resetPlayer() {
        binding.superShort.reset()
    }

    /**
     * Long press start passes false (the left action) and long press end passes true (the right
     * action); either one turns on long-press mode.
     */
    fun onLongPressStateChanged(isRightSide: Boolean) {
        fullscreen = true
        if (isRightSide) {
            binding.superShort.onRightLongPress()
        } else {
            binding.superShort.onLeftLongPress()
        }
        // Removing the callback before posting restarts the 5 s wait, so the guide hides 5 s after
        // the last change.
        binding.flLongPressCover.removeCallbacks(hideCoverRunnable)
        binding.flLongPressCover.postDelayed(hideCoverRunnable, 5000)
    }

    //region ----------------------------Unlock related---------------------------------
    /**
     * 请求解锁
     */
    fun onUnlockRequested() {
        // Fetches the balance first. The callback's value is cast to UserBean, and
        // checkUnlockQuota picks the unlock path. With no current video there is no request.
        currentVideo?.let { video ->
            getListViewModel().fetchUserBalanceWithCallback { userBean ->
                checkUnlockQuota(video, userBean as UserBean)
            }
        }
    }

    /**
     * Finds the quick-pay dialog that is actually on screen, either from dialogRef or from the
     * child fragment manager under the user-id tag.
     */
    private fun findRechargeDialog(): RechargeDialog? {
        val cachedDialog = dialogRef?.get()
        val fragmentDialog = childFragmentManager.findFragmentByTag(LocalDataSource.getInstance().userId) as? RechargeDialog
        val activeDialog = cachedDialog ?: fragmentDialog

        if (activeDialog == null) {
            dialogRef = null
            return null
        }

        // A destroyed dialog counts as absent, and its cached reference is dropped.
        if (activeDialog.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            if (dialogRef?.get() == activeDialog) {
                dialogRef = null
            }
            return null
        }

        // An added dialog whose window is not showing also counts as absent. A showing dialog
        // found only by tag is cached. A dialog not yet added is returned as active, which keeps a
        // second quick pay from opening while the first is being shown.
        if (activeDialog.isAdded) {
            if (activeDialog.dialog?.isShowing != true) {
                if (dialogRef?.get() == activeDialog) {
                    dialogRef = null
                }
                return null
            }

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
        showUnlockView()
    }

    /**
     * Adapter items whose sid equals seriesId, in adapter order.
     */
    fun getSeriesVideos(): List<VideoEntity> {
        val list = ArrayList<VideoEntity>()
        for (entity in getPlayAdapter().dataList as List<VideoEntity>) {
            if (entity.sid == seriesId) {
                list.add(entity)
            }
        }
        return list
    }

    /**
     * canContinuePlay reads this, so the home-origin check is made once.
     */
    val isFromHomeLazy = lazy { isFromHome }

    /**
     * Boolean argument under KEY_FROM_COMMUNITY, false when missing; only isFromCommunity() uses
     * it.
     */
    val isFromCommunityLazy = lazy { arguments?.getBoolean(ShortVideoConstants.KEY_FROM_COMMUNITY) ?: false }

    /**
     * 显示解锁视图
     */
    fun showUnlockView() {
        // When the fragment is not attached, only a posted redraw of the current item happens.
        // Otherwise a locked current video shows its lock view, with the ad button when the
        // resolved info supports ads.
        try {
            if (!isAdded) {
                activity?.post { refreshFeedData() }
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
                    getPlayAdapter().notifyItemChanged(currentIndex, "refreshUI")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First adapter position of currentDramaId with that episode index, or -1 when it is not
     * loaded. Items [A1, A2, B1] with drama A and episode 2 give 1.
     */
    fun findIndexOfEpisode(epIndex: Int): Int {
        return (0 until getPlayAdapter().dataList.size).firstOrNull {
            val item = getPlayAdapter().dataList[it]
            item.sid == currentDramaId && item.episodeIndex == epIndex
        } ?: -1
    }

    /** 开始播放 */
    fun startPlayer() {
        // Does nothing once the view is gone; errors are printed, not thrown.
        try {
            if (isViewDestroyed() || binding == null || binding.superShort == null) return
            binding.superShort.startCurrentPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A saved snapshot wins and is consumed, so an end event after completion reports the full
     * duration. Otherwise the live progress at the position is read.
     */
    fun takePlaybackProgress(position: Int): PlaybackProgress {
        pendingPageState?.let {
            pendingPageState = null
            return it
        }
        return getPlaybackTimes(position, false)
    }

    /**
     * Leading items up to the first one of currentDramaId; the whole list when that drama is
     * absent.
     */
    fun previousEntities(): List<VideoEntity> {
        return (0 until getPlayAdapter().dataList.size)
            .map { getPlayAdapter().dataList[it] }
            .takeWhile { it.sid != currentDramaId }
    }

    /**
     * 初始化播放器视图
     */
    fun setupPlayerView() {
        // Community path. The pager starts empty, the community page handler and the like, comment
        // and card callbacks are installed, and videos arrive later through submitVideosIfReady or
        // setupVideos.
        binding.superShort.replaceDataSource(mutableListOf())
        binding.superShort.onPageSelected = ::onPageSelected
        bindAdapterCallbacks()
        bindCommunityCard()
    }

    fun pauseTimer() {
        VideoTimerUtil.pauseTimer()
    }

    /** 显示选集弹窗 */
    fun showDramaPopup() {
        // Opens the episode selection popup for the current drama; without a context it returns
        // quietly.
        val context = try {
            requireContext()
        } catch (e: Exception) {
            return
        }

        // 1. 先安全移除旧弹窗
        dramaPopup?.dismiss()

        // Without an episode count, the activity is asked to reload the episode list and no popup
        // opens.
        if (detailEntity?.series?.nums == null || detailEntity?.series?.nums == 0) {
            val activity = (activity as? ShortVideoPlayActivity)
            activity?.refreshEpisodeList()
            return
        }

        val currentDramaPosition = playerIndex
        val detailTitle = (activity as? ShortVideoPlayActivity)?.getOngoingClickToast() ?: ""
        // 0-based selected row taken from the 1-based episode index. A missing index gives row 0,
        // and the header reads, for example, "5/60".
        val currentPosition = (currentVideo?.episodeIndex ?: 1) - 1
        dramaPopup?.dismiss()
        val drama = detailEntity?.series?.title ?: ""

        val extra = videoExtra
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
            onJumpToDrama = { lockEntity -> lockEntity.rank?.let { jumpToEpisode(it) } },
            onUnLockAll = ::onUnlockAllClick
        ).also {
            dramaPopup = it
        }

        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.NoAnimation)
            .navigationBarColor(0)
            .asCustom(dramaPopupView)
            .show()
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
        // Marks only the item with this episode id (the drama id is empty and unlock-all is off)
        // and plays it when anything changed. An empty id does nothing.
        if (TextUtils.isEmpty(episodeId)) return
        val isUnlocked = markEpisodesUnlocked("", episodeId ?: "", false)
        if (isUnlocked) {
            binding.superShort.playByEpid(episodeId ?: "")
        }
        LogUtils.d("ShortVideoFragment", "广告解锁epid:$episodeId 是否成功：$isUnlocked")
    }

    /**
     * 初始化剧集列表
     * 从Activity获取完整的剧集列表设置到Adapter中
     */
    fun initEpisodes() {
        // Drama path of initView: fills the pager from the detail's episode list and plays the
        // target episode once it is loaded.
        val activity = activity
        val videoList =
            ShortVideoConverter.toVideoEntities(detailEntity?.series?.allEpisodeList)
        binding.superShort.replaceDataSource(videoList)
        bindCommunityCard()
        val posRef = Ref.IntRef()
        posRef.element = getTargetIndex()
        // A negative target index is clamped to 0.
        if (getTargetIndex() < 0) {
            posRef.element = 0
        }
        videoList.getOrNull(posRef.element)?.apply {
            if (!this.isCommunityType) (activity as? ShortVideoPlayActivity)?.refreshEpisodeState(
                this
            )

            // A locked, non-community target has its unlock ad preloaded by the activity.
            if (!this.isCommunityType && this.unlocked == false) {
                (activity as? ShortVideoPlayActivity)?.preloadUnlockAd(
                    this.sid.orEmpty(),
                    this.episodeId.orEmpty(),
                    this.isSupportAdEp,
                    "detail_init_locked_episode"
                )
            }
        }

        // During the first settle, onInitPageSelected handles selections and swaps in
        // onPageChanged once the target page is reached.
        binding.superShort.onPageSelected = ::onInitPageSelected

        // When the target is loaded, it is played after layout.
        if (videoList.size > posRef.element) {
            binding.superShort.post { restorePosition(posRef) }
        } else {
            // 目标位置超出已加载列表时请求后续剧集
            val activity = activity as? ShortVideoPlayActivity
            val total = activity?.getEpisodeCount() ?: 0
            // When the target is beyond the loaded list, need counts the missing items up to it;
            // target 12 with 10 loaded needs 3. The request is sent only when the drama has that
            // many episodes, and pendingIndex keeps the target for setEpisodesAndPosition.
            val need = posRef.element + 1 - videoList.size
            if (need > 0 && total >= videoList.size + need) {
                pendingIndex = posRef.element
                activity?.requestEpisodesAround(true, videoList.size, need)
            }
        }

        // Adapter items get the purchase offer and the activity's episode check through these
        // lambdas.
        getPlayAdapter().purchaseInfoProvider = { provideUnlockPurchaseInfo() }
        getPlayAdapter().unlockedChecker = { checkEpisodeInList(it) }
    }

    /**
     * 重新加载信息流
     */
    fun reloadFeed() {
        // Home feed only. Clearing dramaId makes the for-you list load from scratch before the
        // result replaces the pager.
        if (canContinuePlay()) {
            getListViewModel().dramaId = ""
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
        binding.superShort.replaceDataSource(videoList)
        // Outside the play activity, auto-play-next defaults to true. When set, the flag is
        // consumed: the current index replays after 100 ms, and the player starts if the list has
        // items.
        val autoPlayNext = (activity as? ShortVideoPlayActivity)?.isAutoPlayNext() ?: true
        if (autoPlayNext) {
            (activity as? ShortVideoPlayActivity)?.setAutoPlayNext(false)
            binding.superShort.postDelayed(::onRefreshRequested, 100)
            if (videoList.isNotEmpty()) {
                binding.superShort.startCurrentPlayer()
            }
        }

        // An auto-scroll that is still running is ended with the same flag.
        if (binding.superShort.isAutoScrolling()) {
            binding.superShort.endAutoScroll(autoPlayNext)
        }
    }

    /**
     * 显示字幕设置弹窗
     */
    fun showSubtitleSetting() {
        if (!isAdded) return
        // Subtitle availability comes from the subtitle beans built for the current video; the
        // popup has no shadow.
        val subtitleEnabled = DramasUtil.createSubtitleBean(currentVideo)?.isNotEmpty() ?: false
        settingPopup = VideoSettingPopup(requireContext(), subtitleEnabled, ::settingTracking)
        XPopup.Builder(activity)
            .shadowBgColor(Color.parseColor("#00000000"))
            .asCustom(settingPopup)
            .show()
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
        // Preloads the unlock ad of the current page (isNext false) or of the next page (isNext
        // true), reading the player's own list.
        try {
            if (!isViewStarted()) return
            val totalCount = binding.superShort.mUrlList.size
            val targetIndex = currentIndex + if (isNext) 1 else 0
            if (targetIndex in 0 until totalCount) {
                val targetEntity = binding.superShort.mUrlList[targetIndex]
                // Goes on only for a locked target whose previous item is unlocked. After that,
                // the ad unlock must be supported, applicable and under the daily limit, and no
                // preload may be ready yet.
                if (targetEntity.unlocked != false || !isPreviousUnlocked(targetIndex, false)) {
                    return
                }
                val unlockInfo = getUnlockInfo(targetEntity) ?: return
                if (!unlockInfo.isSupportAdUnlock) return
                if (!unlockInfo.isCanApplyAdvertisement) return
                if (unlockInfo.isDailyLimitReached) return
                val activity = activity as? ShortVideoPlayActivity ?: return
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
        // -1 means nothing to insert; autoJump is still set either way.
        val insertIndex = entity?.insertIndex ?: -1
        if (insertIndex != -1) {
            binding.superShort.insertData(
                ShortVideoConverter.toVideoEntities(entity?.series?.allEpisodeList),
                insertIndex
            )
            // jumpIndex from jumpToEpisode is resolved against the new list and scrolled to after
            // 800 ms, so the inserted pages are laid out first.
            if (jumpIndex != -1) {
                val targetIndex = findIndexOfEpisode(jumpIndex)
                binding.superShort.postDelayed({ scrollToPosition(targetIndex) }, 800)
            }
        }
        // Re-arms handleAutoJump after a range request, whether or not anything was inserted.
        autoJump = true
        Log.i("updatePage", "addInsertListData:true")
    }

    /**
     * 显示字幕弹窗
     */
    fun showSubtitlePopup(videoEntry: VideoEntity) {
        // No subtitles means no popup.
        val subtitles = DramasUtil.createSubtitleBean(videoEntry)
        if (subtitles.isEmpty()) return

        val currentLanguage = SubtitleLanguageManager.getCurrentSubtitleLanguage()
        // When the chosen language is missing for this video, English is used if offered;
        // otherwise subtitles are closed before the popup opens.
        if (SubtitleLanguageManager.CLOSE_TYPE != currentLanguage) {
            val subtitleMap = videoEntry.subtitleMap
            if (subtitleMap != null && !subtitleMap.containsKey(currentLanguage)) {
                SubtitleLanguageManager.setCurrentSubtitleLanguage(
                    if (videoEntry.subtitleMap?.containsKey(SubtitleLanguageManager.EN_TYPE) == true) SubtitleLanguageManager.EN_TYPE
                    else SubtitleLanguageManager.CLOSE_TYPE)
            }
        }

        XPopup.Builder(requireContext())
            .shadowBgColor(Color.parseColor("#00000000"))
            .asCustom(
                VideoSubtitlePopup(
                    requireContext(),
                    subtitles,
                    SubtitleLanguageManager.getCurrentSubtitleLanguage()
                ) { subtitle, index ->
                    onSubtitleSelected(videoEntry, subtitle, index)
                }
            )
            .show()
    }

    /** True while the fragment's view lifecycle is at least STARTED (the page is on screen). */
    fun isViewStarted(): Boolean =
        viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    /**
     * Reads the boolean argument, not the "Community" origin that isCommunityPage uses.
     */
    fun isFromCommunity(): Boolean {
        return isFromCommunityLazy.value
    }

    /**
     * 更新社区叠加层
     */
    fun updateCommunityOverlay() {
        // Does nothing without the view.
        if (!isAdded || _binding == null) return
        getPlayAdapter().hasCommunityOverlay = true
    }

    /**
     * 设置剧集列表并定位到目标位置
     */
    fun setEpisodesAndPosition(entity: VideoDetailEntity?) {
        // Replaces the list and re-arms auto-jump.
        binding.superShort.replaceDataSource(
            ShortVideoConverter.toVideoEntities(entity?.series?.allEpisodeList)
        )
        autoJump = true

        // A target stored by initEpisodes is scrolled to after layout. pendingIndex is cleared
        // first, so the scroll fires once.
        if (pendingIndex != -1) {
            val targetIndex = pendingIndex
            pendingIndex = -1
            binding.superShort.post { binding.superShort.scrollTo(targetIndex) }
        }
    }

    /**
     * 是否可以继续播放
     */
    fun canContinuePlay(): Boolean {
        // True only for the "Home" origin; used across the page as the for-you flag.
        return isFromHomeLazy.value
    }

    /**
     * 保存下一次播放的位置信息
     */
    fun saveNextPlaybackProgress(isPlayCompleted: Boolean) {
        // Overwrites any unsent snapshot. With isPlayCompleted the watched time equals the full
        // duration.
        pendingPageState = getPlaybackTimes(currentIndex, isPlayCompleted)
    }

    /**
     * 启动定时器
     */
    fun startTimer(episodeId: String) {
        if (!TextUtils.isEmpty(episodeId)) {
            // An empty id starts no timer; onTimerTick records the episode when the timer fires.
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
        return ""
    }

    /**
     * Episode ids whose watch timer fired; the set keeps each id once.
     */
    private val reportedEpisodeIds = HashSet<String>()

    private val exposedEpisodeIds = HashSet<String>()

    fun getPlayAdapter(): ShortVideoPlayAdapter {
        return adapterLazy.value
    }

    /**
     * Target index argument, read once through pageLazy.
     */
    fun getTargetIndex(): Int {
        return pageLazy.value
    }

    fun reportPlayCost(entity: VideoEntity, costFromSelectedMs: Long) {
        // The load time is kept for the end event. The page info is the drama's own from the
        // activity, falling back to this fragment.
        pendingPlayCostMs = costFromSelectedMs.toInt()
        val pageInfo2 = getPageInfo2(entity.sid)
        DramaAnalytics.sendDramaLiveStart(
            pageInfo = pageInfo2 ?: this,
            playerEntity = entity,
            loadTime = costFromSelectedMs,
            dramas = findDramas(entity),
            hasPaid = canContinuePlay(),
            isPreview = isCommunityPage(),
        )
    }

    fun reportCurrentPlayStart() {
        val entity = currentEntity() ?: return
        reportPlayCost(entity, 0L)
    }

    fun reportPlayEvent(reason: String, position: Int) {
        // reason is not sent. A saved snapshot is used before live progress.
        val playbackProgress = takePlaybackProgress(position)
        val entity = getPlayAdapter().dataList.getOrNull(position)
        val pageInfo2 = getPageInfo2(entity?.sid) ?: this
        val dramaDetail = if (entity != null) findDramas(entity) else null
        val costTime = pendingPlayCostMs
        val autoPlayedLast = canContinuePlay()
        val movedFirst = isCommunityPage()
        // The load result comes from the item's player state and its watched time (see
        // getPlayState).
        DramaAnalytics.sendDramaLiveEnd(
            pageInfo = pageInfo2,
            playerEntity = entity,
            playbackProgress = playbackProgress,
            dramas = dramaDetail,
            loadTime = costTime,
            loadSuccess = getPlayState(position, playbackProgress.watchDuration),
            hasPaid = autoPlayedLast,
            isPreview = movedFirst,
        )
        // Cleared so that the next end event without a new first frame sends no load time.
        pendingPlayCostMs = null
    }

    fun ensurePlayCompleted(isPlayCompleted: Boolean) {
        // An existing snapshot, such as one saved at completion, is not overwritten.
        if (pendingPageState == null) {
            saveNextPlaybackProgress(isPlayCompleted)
        }
    }

    fun resolvePlayContentType(videoEntry: VideoEntity?): String {
        // Clip type only on the home feed when the item's wrap title equals the clip content type;
        // everything else counts as an episode.
        return if (canContinuePlay() && videoEntry?.videoWrapInfo?.title == "FOR_YOU_CONTENT_TYPE_CLIP") {
            "PLAY_CONTENT_TYPE_CLIP"
        } else {
            "PLAY_CONTENT_TYPE_EPISODE"
        }
    }

    fun getActivityPlayIndex(): Int {
        // The activity's max episode count, used as the drama's last episode; -1 outside the play
        // activity.
        return (activity as? ShortVideoPlayActivity)?.getMaxEpisodeCount() ?: -1
    }

    /**
     * Lazy, so the argument is read on first use.
     */
    private val pageLazy: Lazy<Int> = lazy { readTargetIndex() }

    fun pausePlayer() {
        try {
            // Releases the current player rather than pausing it; does nothing once the view is
            // gone.
            if (!isViewDestroyed() && binding?.superShort != null) {
                binding.superShort.releaseCurrent()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the adapter with its callbacks on first access.
     */
    private val adapterLazy: Lazy<ShortVideoPlayAdapter> = lazy { createPlayAdapter(this) }

    fun submitEpisodes(detailEntity: VideoDetailEntity?) {
        binding.superShort.replaceDataSource(
            ShortVideoConverter.toVideoEntities(detailEntity?.series?.allEpisodeList)
        )
    }

    fun appendEpisodesAndPlay(detailEntity: VideoDetailEntity?) {
        // Earlier episodes are added ahead of the list, so currentIndex moves by their count to
        // keep the same item current; index 3 with 10 added becomes 13.
        binding.superShort.startCurrentPlayer()
        val episodes = ShortVideoConverter.toVideoEntities(detailEntity?.series?.allEpisodeList)
        val loadCount = episodes.size
        binding.superShort.addPreDataSource(episodes)
        if (loadCount > 0) {
            currentIndex += loadCount
            binding.superShort.setCurrentPositionAndPlay(currentIndex)
        }
    }

    fun insertVideoAfterDrama(entity: VideoEntity) {
        if (!isAdded || _binding == null) {
            return
        }
        val list = getPlayAdapter().dataList
        // Place the new item right after the last episode of the current drama, or at the end.
        val lastIndex = list.indexOfLast { !it.isCommunityType && it.sid == currentDramaId }
        val insertIndex = if (lastIndex >= 0) lastIndex + 1 else list.size
        binding.superShort.insertData(listOf(entity), insertIndex)
        // Scrolled 100 ms later, so the inserted page exists.
        binding.superShort.postDelayed({ scrollToPosition(insertIndex) }, 100L)
    }

    fun bindItemClickListener() {
        // The adapter's onAdWatchClick goes to onWatchNowClick.
        getPlayAdapter().onAdWatchClick = { entity, position ->
            onWatchNowClick(entity, position)
        }
    }

    fun playNextAutomatically() {
        // With no activity, or one already destroyed, playback is left as it is.
        if (activity == null || requireActivity().isDestroyed) {
            return
        }
        autoPlayTrigger = "next_automatic"
        if (binding == null || binding.superShort == null) return
        // Moves on only when a later item exists; at the last item only the tracker is marked.
        if (binding.superShort.finalPosition > currentIndex) {
            binding.superShort.scrollTo(currentIndex + 1)
        }
        PlayNextTracker.markAutoPlay()

    }

    fun bindCommunityCard() {
        // With no card in the layout, nothing is bound. The subtitle falls back to a default tag
        // when the current video has none.
        val cardView =
            binding.root.findViewById<View>(R.id.flCommunityExploreCard) ?: return
        cardView.findViewById<TextView>(R.id.tvCommunityCardMaybeLater)?.setOnClickListener { view ->
            onMaybeLaterClick(view)
        }
        val tag = currentVideo?.communityTags?.firstOrNull() ?: "boy's love"
        cardView.findViewById<TextView>(R.id.tvCommunityCardSubtitle)?.text =
            cardView.context.getString(R.string.community_guide_nudge_meta, "2.4k", tag)
        cardView.findViewById<TextView>(R.id.tvCommunityCardExplore)?.setOnClickListener { view ->
            onExploreClick(view)
        }
    }

    fun applyDetailEntity(detailEntity: VideoDetailEntity?) {
        // Syncs ad unlock state from a detail response; a null response does nothing.
        val entity = detailEntity ?: return
        val responseObjectId = describeDialog(entity)
        logUnlockState("state_sync_before", "responseObjectId=$responseObjectId")
        val freshEpisodes = ShortVideoConverter.toVideoEntities(entity.series?.allEpisodeList)
        var responseUnlockCount = 0
        // An episode carrying its own info replaces the cached entry; an episode without info
        // keeps what was cached.
        freshEpisodes.forEach { fresh ->
            val episodeId = fresh.episodeId.orEmpty()
            val responseInfo = fresh.advertisementUnlockInfo
            val before = episodeUnlockInfos[episodeId]
            val dramaId = fresh.sid.orEmpty()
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
        // The series-wide info is replaced only when the response has an ad pay way with info.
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
        applyUnlockState("detail_response")
    }

    fun applyUnlockState(reason: String) {
        // Without the view, the cache is kept and applied later; initView calls this with
        // "init_view".
        if (!isAdded || _binding == null) {
            Log.d(
                "IAA-PlayUnlock",
                "state_apply_deferred reason=$reason isAdded=$isAdded hasView=${_binding != null} " +
                    "cachedEpisodes=${episodeUnlockInfos.size}",
            )
            return
        }
        val changedIndexes = mutableListOf<Int>()
        getPlayAdapter().dataList.forEachIndexed { index, entity ->
            val matchedEpisode = entity.episodeId ?: ""
            // Lookup per item: the episode cache first, then the series info. Items with neither
            // are skipped and not redrawn.
            val info = episodeUnlockInfos[matchedEpisode] ?: seriesUnlockInfo ?: return@forEachIndexed
            val oldAd = entity.advertisementUnlockInfo
            updateAdUnlockInfo(entity, info)
            val isUnlocked = entity.unlocked == true
            // The ad button is offered only on locked items whose info supports ad unlocks.
            entity.useAdUnlock = !isUnlocked && info.isSupportAdUnlock
            // The current item drops its lock view once unlocked and is reassigned, so the play
            // view model sees the updated entity.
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
        // Only changed items are redrawn, after the loop.
        changedIndexes.forEach { position ->
            getPlayAdapter().notifyItemChanged(position, "refreshUI")
        }
        // An open quick-pay dialog gets the current info, without a progress tip.
        getUnlockInfo(currentVideo)?.let { info -> dialogRef?.get()?.updateAdvertisement(info, false) }
    }

    fun setupPlayerCallbacks() {
        // For-you path: feed results arrive in onVideosLoaded and page changes go to
        // onFeedPageChanged.
        getListViewModel().videosLiveData.observe(this) {
            onVideosLoaded(it)
        }
        binding.superShort.onPageSelected = { model: VideoEntity, position: Int, finalPosition: Int ->
            onFeedPageChanged(model, position, finalPosition)
        }
        // A preset list plays directly; otherwise a loading dialog covers the first load.
        val data = episodeList
        if (data != null && data.size > 0) {
            binding.superShort.replaceDataSource(data, false)
            binding.superShort.setOnPreparedCallback {
                onPlayerPrepared()
            }
            binding.superShort.playPosition(currentIndex)
            return
        }
        LoadingDialogHelper.getInstance().show(activity, "")
        getListViewModel().loadDetailList()
    }

    fun onSlideToNext() {
        // Marks the current item as completed before the report, unless a snapshot is already
        // waiting.
        ensurePlayCompleted(true)
        reportPlayEvent("slide", currentIndex)
    }

    fun unlockWithCoins() {
        // Uses the state saved by queueUnlockAction: episodeId holds the drama sid and
        // pendingDramaId holds the scene. A 10 s auto-scroll timeout starts before the unlock-all
        // request.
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

    fun applyBenefitUnlockResult(result: SubscriptionBenefitUnlockResult) {
        // Every item gets the new remaining count, and the unlocked episode is marked as unlocked
        // in the current cycle. When none remain, items still AVAILABLE become EXHAUSTED;
        // remaining 0 turns each AVAILABLE item to EXHAUSTED.
        val remainingCount = result.remainingUnlockCount
        val unlockedEpisodeId = result.episodeId
        getPlayAdapter().dataList.forEach { entity ->
            entity.benefitRemainingUnlockCount = remainingCount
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
        // Community pages only, with the view present and a non-empty list.
        if (!isAdded || _binding == null || !isCommunityPage() || videos.isEmpty()) {
            return
        }
        binding.superShort.replaceDataSource(videos, false)
    }

    fun markEpisodesUnlocked(dramaId: String, episodeId: String, isUnlockAll: Boolean): Boolean {
        // Returns true when any item matched, even one already unlocked; the current item is
        // redrawn on every call.
        var changed = false
        getPlayAdapter().dataList.forEach { entity ->
            val shouldUnlock = if (isUnlockAll) {
                // Unlock-all matches the drama id, and an empty id matches every item; a single
                // unlock matches the episode id.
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
        // Detail episodes: unlock-all marks all of them, whatever the drama id.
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
        getPlayAdapter().notifyItemChanged(currentIndex, "refreshUI")
        return changed
    }

    fun setJumpInfos(infos: PageJumpInfos?) {
        this.pageJumpInfos = infos
    }

    /**
     * Activity-scoped; its small-member popup flow is awaited in
     * handleIaaPlayUnlockEpisodeSelected.
     */
    private val shortVideoPlayViewModel: ShortVideoPlayViewModel by activityViewModels()

    var currentUserCoin: Int = 0

    /**
     * Lets handleAutoJump send the next range request.
     */
    fun markPendingRefresh() {
        autoJump = true
    }

    fun bindAdapterCallbacks() {
        // Community item callbacks for like and comment.
        getPlayAdapter().onLikeChanged = { videoId, liked ->
            onCommunityLike(videoId, liked)
        }
        getPlayAdapter().onCommentClick = { videoId ->
            onCommunityComment(videoId)
        }
    }

    fun getUnlockInfo(entity: VideoEntity?): AdvertisementUnlockInfo? {
        // Resolution order: the episode cache by episode id, then the item's own info, then the
        // series info. A null entity gives null.
        if (entity == null) {
            return null
        }
        return episodeUnlockInfos[entity.episodeId.orEmpty()]
            ?: entity.advertisementUnlockInfo
            ?: seriesUnlockInfo
    }

    fun getPlaybackTimes(position: Int, isPlayCompleted: Boolean): PlaybackProgress {
        // Duration and position are in ms and the media duration is in µs; each becomes whole
        // seconds. For example, 61 500 ms gives 62, 30 400 ms gives 30 and 61 480 000 µs gives 61.
        // A completed play reports the duration as the watched time.
        val total = binding.superShort.getDurationAt(position)
        val current = binding.superShort.getPlayPositionAt(position)
        val duration = binding.superShort.getMediaDurationUs(position)
        val observed = if (isPlayCompleted) total else current

        return PlaybackProgress(
            total.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS).roundToLong(),
            observed.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS).roundToLong(),
            duration.toDuration(DurationUnit.MICROSECONDS).toDouble(DurationUnit.SECONDS).roundToLong()
        )
    }

    fun pausePlayback() {
        // Home feed only: sends the end event, pauses, and lets onShow replay on return.
        if (!canContinuePlay()) {
            return
        }
        reportPlayEvent("slide", currentIndex)
        binding.superShort.pausePlayer()
        isAutoPlay = true
    }

    fun updateUnlockProgress(
        info: AdvertisementUnlockInfo?,
        showProgressTip: Boolean
    ) {
        // Merges a server ad unlock response into the current episode's info.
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
        // With no info yet, the response itself becomes the current info; it is cached and written
        // into the item's ad pay way.
        if (targetInfo == null && info != null) {
            currentVideo?.episodeId?.takeIf { it.isNotEmpty() }?.let {
                episodeUnlockInfos[it] = info
            }
            currentVideo?.let { updateAdUnlockInfo(it, info) }
            targetInfo = info
        }
        targetInfo?.let {
            // A different response object is copied field by field into the existing info, so the
            // adapter and dialog that hold that object see the new counts.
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
            currentVideo?.episodeId?.takeIf { it.isNotEmpty() }?.let { episodeId ->
                episodeUnlockInfos[episodeId] = it
            }
            logUnlockState(
                stage = "progress_update_after",
                extra = "showTip=$showProgressTip responseInfo=${describeUnlockInfo(info)}"
            )
            // Without a started view only the cache changes; the next redraw shows it.
            if (!canUpdateUi) {
                Log.d(
                    "IAA-PlayUnlock",
                    "progress_update_cached_without_view episodeId=${currentVideo?.episodeId.orEmpty()} info=$it"
                )
                return
            }
            val adapter = getPlayAdapter()
            if (currentIndex in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(currentIndex, "refreshUI")
            }
            // An open quick-pay dialog is updated, with a progress tip when one is asked for.
            dialogRef?.get()?.updateAdvertisement(it, showProgressTip)
        }
    }

    fun handleIaaPlayUnlockEpisodeSelected(
        item: VideoEntity,
        index: Int
    ) {
        // A locked page was selected. The lock view is hidden at first while the unlock route is
        // chosen, the ad flag follows the resolved info, and the unlock ad is preloaded.
        val unlockInfo = getUnlockInfo(item)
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
        // refreshPlayState keeps a locked episode in its lock state instead of playing it.
        refreshPlayState()
        val indexMatch = currentIndex == index
        val episodeMatch = currentVideo?.episodeId == item.episodeId
        // Stops when the page is hidden or has already moved past this item.
        if (!isViewStarted() || !indexMatch || !episodeMatch) return
        // Runs in the view lifecycle scope, so it is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            // 等到弹窗状态后再次确认当前页仍是原来的分集，再决定走小会员解锁还是付费/广告解锁
            val smallMemberUnlock =
                shortVideoPlayViewModel.observeSmallMemberUnlockPopup().firstOrNull() as? PopupRequest.SmallMemberUnlock
            val stillOnSameEpisode = currentIndex == index &&
                currentVideo?.episodeId == item.episodeId
            // Without a small-member offer the coin popup opens. The exception is when the episode
            // is unlocked, or when the previous episode is locked, in which case checkEntryIndex
            // shows the unlock-previous toast instead.
            if (isViewStarted() && stillOnSameEpisode) {
                if (smallMemberUnlock != null) {
                    Log.d(
                        "IAA-PlayUnlock",
                        "page_selected_iaa branch=small_member episodeId=${item.episodeId.orEmpty()}"
                    )
                    showSmallMemberUnlock(smallMemberUnlock.entity) { refreshPlayState() }
                } else if (!checkEntryIndex(item, index)) {
                    showUnlockPopup()
                }
            }
        }
    }

    fun setDidAutoScroll(didAutoScroll: Boolean) {
        binding.superShort.endAutoScroll(didAutoScroll)
    }

    fun refreshDramaPopup() {
        // Only a showing popup is refreshed, using the same list builder as showDramaPopup.
        if (!isPopupShowing()) {
            return
        }
        val playerIndex = playerIndex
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
            popup.updateData(lockList, videoExtra)
        }
    }

    fun hideCommunityExploreCard() {
        // Restores the player chrome hidden by showCommunityExploreCard.
        val card = view?.findViewById<View>(R.id.flCommunityExploreCard) ?: return
        card.visibility = View.GONE
        binding.superShort.setCommunityChromeVisible(true)
    }

    fun initLongPressListener() {
        // Cancel leaves long-press mode, stops the pending hide and ends the player's long press.
        binding.flLongPressCover.setListener(object : LongPressFrameLayout.OnLongPressListener {
            override fun onLongPressStart() {
                onLongPressStateChanged(false)
            }

            override fun onLongPressEnd() {
                onLongPressStateChanged(true)
            }

            override fun onLongPressCancel() {
                fullscreen = false
                binding.flLongPressCover.removeCallbacks(hideCoverRunnable)
                binding.superShort.finishLongPress()
            }
        })
    }

    // 依次从当前剧、详情、详情分集列表、推荐列表中查找与该集 sid 相同的剧
    fun findDramas(entity: VideoEntity): Dramas? {
        // Without a sid there is nothing to match.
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
        // A matching detail episode yields its nested drama when present, otherwise itself.
        detailEntity?.episodeList?.firstOrNull { it.dramaId == sid }?.let {
            return it.drama ?: it
        }
        // Feed entries prefer forYouDrama, then drama, then the entry itself.
        return dramaList.firstOrNull { it?.dramaId == sid }?.let {
            it.forYouDrama ?: it.drama ?: it
        }
    }

    fun cacheAdUnlockCount(dramas: Dramas?) {
        // Caches "<count>/<limit>" for the drama, for example "2/5", while the count is within the
        // limit. Above the limit the entry is cleared, and an empty id does nothing.
        val dramaId = dramas?.id ?: ""
        val unlockedCount = dramas?.loginUserInteraction?.todayUnlockedWithAdEpisodeCount ?: 0
        val unlockLimit = dramas?.loginUserInteraction?.todayUnlockedWithAdEpisodeCountLimit ?: 0
        if (!TextUtils.isEmpty(dramaId)) {
            if (unlockedCount <= unlockLimit) {
                GlobalCacheUtil.getInstance().addAdCount(dramaId, "$unlockedCount/$unlockLimit")
                return
            }
            GlobalCacheUtil.getInstance().clearAdOfDramaId(dramaId)
        }
    }

    fun hideLockView(hidePosition: Int) {
        // Out-of-range positions and items not showing the lock view are left alone.
        if (getPlayAdapter().items.size > hidePosition && hidePosition >= 0) {
            if (getPlayAdapter().items[hidePosition].showLockView) {
                getPlayAdapter().items[hidePosition].showLockView = false
                post { binding.superShort.refreshItem(hidePosition) }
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
        // The loading dialog and unlock request are skipped if there is no current item; a locked
        // one is what is being unlocked.
        if (!isPositionPlayable(currentIndex, false)) {
            return
        }
        // The loading dialog shown here is dismissed by onCoinUnlockResult.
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

    fun tryCoinUnlock(entity: VideoEntity, selected: Int): Boolean {
        // Returns false when the item is not a coin unlock, so the caller can pick another route.
        // Manual unlock opens the popup. Auto-unlock fetches the balance and decides later, and
        // true is returned before the answer arrives.
        if (!entity.isUseCoinUnlock) {
            return false
        }
        if (!LocalDataSource.getInstance().autoUnLock) {
            showUnlockPopup()
            return true
        }
        listViewModel.fetchUserBalance { coin, bonus ->
            postAutoUnlockCheck(selected, entity, coin, bonus)
        }
        return true
    }

    private val handledSet = HashSet<Any>()

    private val reportedSet = HashSet<Any>()

    private val cacheMap: MutableMap<Any, Any> = HashMap()

    /**
     * One controller shared by the pager and the adapter; initView hands it to both.
     */
    var aliPlayerController: AliPlayerController? = AliPlayerController()

    private var mPlayFail = false

    override fun initData() {
        // A failure while binding observers is toasted and printed instead of crashing.
        try {
            bindObservers()
        } catch (e: Exception) {
            ToastUtil.show(e.message)
            e.printStackTrace()
        }
    }

    /**
     * The detail JSON is parsed with the "yyyy-MM-dd HH:mm:ss" date format; a missing argument
     * leaves detailEntity unset.
     */
    override fun initView() {

        /********************** 第一步：解析传递过来的参数   **********************/

        arguments?.getString("DetailData")?.let { json ->
            GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                .fromJson<VideoDetailEntity>(json, object : TypeToken<VideoDetailEntity>() {}.type)?.let { entity ->
                    detailEntity = entity
                }
        }

        arguments?.getString("fromName")?.let { from ->
            fromName = from
        }

        // A missing "SeriesId" becomes an empty drama id.
        currentDramaId = arguments?.getString("SeriesId") ?: ""
        seriesId = currentDramaId

        /********************** 第二步：初始化各种监听和适配器   **********************/

        getPlayAdapter().forYou = canContinuePlay()
        // The adapter gets its feed and community flags and the ad info lookup before it is
        // attached.
        getPlayAdapter().community = isCommunityPage()
        getPlayAdapter().adUnlockInfoProvider = { entity -> getUnlockInfo(entity) }

        // The same controller goes to the pager and to the adapter.
        binding.superShort.setmAliPlayerController(aliPlayerController!!)
        getPlayAdapter().setPlayerController(aliPlayerController!!)
        binding.superShort.setAdapter(getPlayAdapter())

        // Three setups: the home feed, the community feed, or a drama's episodes. A drama page
        // also leaves the for-you play-state source.
        if (canContinuePlay()) {
            setupPlayerCallbacks()
            PlayNextTracker.markForYouRecommended()
            PlayStateUpload.enterForYou()
            bindItemClickListener()
        } else if (isCommunityPage()) {
            setupPlayerView()
        } else {

            if (PlayStateUpload.eventSource == PlayStateUpload.PlayEventSource.FOR_YOU) {
                PlayStateUpload.exitForYou()
            }

            try {
                initEpisodes()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Long press is on unless the global cache disables it.
        if (!GlobalCacheUtil.getInstance().disenablePlayLongPress()) {
            setLongPressCoverVisible(true)
            initLongPressListener()
        } else {
            setLongPressCoverVisible(false)
        }

        // 注册播放器回调
        bindPlayerCallbacks()

        // 第三步：标记准备完毕
        isPrepared = true

        // 第四步：应用解锁状态
        applyUnlockState("init_view")

        // First-run guide, shown once.
        showLongPressGuide()

        SentryManager.info("Fragment_InitView", "ShortVideoFragment isForyou:$fromName")
    }

    override fun getPageInfo(): PageInfoData? {
        // Page info of the current drama from the activity; null before updateDrama.
        return findPageInfo(currentDrama?.dramaId)?.getPageInfoData()
    }

    override fun getPageName(): String {
        // Order: the drama's page info, then the activity's name, then for-you or drama-play
        // depending on the feed.
        getPageInfo()?.pageName?.let { return it }
        val pageInfo = activity as? IPageInfo
        if (pageInfo != null) {
            return pageInfo.getPageName()
        }
        return if (canContinuePlay()) PageDictionary.FOR_YOU.value else PageDictionary.DRAMA_PLAY.value
    }

    override fun getCampaignName(): String? {
        // Falls back to attribution only when there are no jump infos at all; jump infos without a
        // campaign give null. The channel and push getters below follow the same rule.
        return jumpInfos?.fromPage?.campaignName
            ?: if (jumpInfos == null) {
                AttributionV2Manager.getResolvedData()?.campaign
            } else {
                null
            }
    }

    override fun getDpChannel(): String? {
        return jumpInfos?.fromPage?.dpChannel
            ?: if (jumpInfos == null) {
                AttributionV2Manager.getResolveTypeLabel()
            } else {
                null
            }
    }

    override fun getPushSource(): String? {
        return jumpInfos?.fromPage?.pushSource
            ?: if (jumpInfos == null) {
                PlayNextTracker.pushInfo
            } else {
                null
            }
    }

    // NOTE: Identity hash of an object in hex, or "null".
    fun describeDialog(value: Any?): String {
        if (value == null) return "null"
        return Integer.toHexString(System.identityHashCode(value))
    }

    // NOTE: Updates adapter data and scrolls to the initial position.
    fun setupVideos(videos: List<VideoEntity>, initialIndex: Int) {
        if (!isAdded || _binding == null) return

        binding.superShort.replaceDataSource(videos)
        if (videos.isNotEmpty()) {
            // Clamped into the list: 7 with 5 videos gives 4, and -1 gives 0.
            val pos = initialIndex.coerceIn(0, videos.size - 1)
            binding.superShort.layoutManager.scrollToPosition(pos)
            binding.superShort.post {
                selectInitialPosition(pos)
            }
        }
    }

    // NOTE: Marks episodes in the series unlock list as unlocked.
    fun markUnlockedEpisodes() {
        val unlockList = detailEntity?.series?.unlockList.orEmpty()
        if (unlockList.isEmpty()) return
        // The unlock list holds episode indexes, which are compared with each item's episodeIndex.
        getPlayAdapter().items.forEach { v -> if (unlockList.contains(v.episodeIndex)) v.unlocked = true }
    }

    // NOTE: Handles the selected position on the next frame.
    fun postSelectedPosition(selected: Int) {
        // Posted so the item view is laid out before the exposure check.
        binding.superShort.post { trackUnlockPopupExposure(selected) }
    }

    // NOTE: Sets long-press cover visibility.
    fun setLongPressCoverVisible(isShow: Boolean) {
        binding.flLongPressCover.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun tryResumePlayer() {
        try {
            // Resumes only while the page is shown; a hidden page stays paused.
            if (!isManualPaused() && binding != null && binding.superShort != null) {
                binding.superShort.autoPlayCurrent()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPlayState(position: Int, watchDuration: Long): String {
        val currentItemView = binding.superShort.findItemView(position)
        val aliyunRenderView =
            currentItemView?.findViewById<PlayerVideoBaseView?>(R.id.baseItemView)?.aliyunRenderView

        // No render state: any watched time counts as success, and none counts as loading. Error
        // is fail, idle or initialized is loading, and any other state is success.
        when (aliyunRenderView?.stateCode) {
            null -> if (watchDuration <= 0) return "video_loading" else return "success"
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_ERROR.value() -> return "fail"
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_IDLE.value(),
            AliVodStatus.ALI_VIDEO_PLAYER_STATUS_INITALIZED.value(),
            -> return "video_loading"

            else -> return "success"
        }
    }

    /**
     * Plans the range to fetch so that targetEp can be shown. The result is [first episode minus
     * one, adapter insert position, count], or empty when the target is loaded or the count is not
     * positive.
     */
    fun computeEpisodeRange(targetEp: Int): List<Int> {
        val videos = getSeriesVideos()
        val total = videos.size
        val totalEpisodes = getActivityPlayIndex()
        var idx = 0
        // idx is the first loaded episode of this drama that is not below the target.
        while (idx < total && videos[idx].episodeIndex < targetEp) idx++

        // 目标集数已在列表中，无需补齐
        if ((idx < total && videos[idx].episodeIndex == targetEp)) return mutableListOf()

        // The gap lies between the episode loaded before idx and the one at idx; when nothing
        // follows, the upper end is the total count plus one.
        val lastLoadedEp = if (idx > 0) videos[idx - 1].episodeIndex else 0
        val nextLoadedEp = if (idx < total) videos[idx].episodeIndex else totalEpisodes + 1
        var startEp = lastLoadedEp + 1
        var endEp = nextLoadedEp - 1
        // Gaps longer than 20 episodes are narrowed to 20 around the target (target-10 to
        // target+9), shifted back inside the gap at either end.
        val hasMissing = (endEp - startEp + 1) > 20
        if (hasMissing) {
            var wantedStart = targetEp - 10
            var wantedEnd = targetEp + 9
            if (wantedStart < startEp) {
                wantedStart = startEp
                wantedEnd = startEp + 20 - 1
            }
            if (wantedEnd > endEp) {
                wantedEnd = endEp
                wantedStart = endEp - 20 + 1
                if (wantedStart < startEp) wantedStart = startEp
            }
            startEp = wantedStart
            endEp = wantedEnd
        }
        val homeSize = getHomeEpisodes().size
        val count = endEp - startEp + 1
        if (count <= 0) return mutableListOf()
        // Example: episodes 1-10 and 50-60 loaded, 60 in total, target 30. The gap 11-49 is 39
        // long and is narrowed to 20-39, giving [19, 10 plus the leading other-drama items, 20].
        return mutableListOf(startEp - 1, idx + homeSize, count)
    }

    // written from the calls at c4667ca lines 2901-3300
    /** Hands the list view model's results to this page's handlers. */
    private fun bindObservers() {
        getListViewModel().unlockState.observe(viewLifecycleOwner) { onCoinUnlockResult(it) }
        getListViewModel().unlockAllState.observe(viewLifecycleOwner) { onPurchaseUnlockResult(it) }
        getListViewModel().addMyListState.observe(viewLifecycleOwner) { onAddWatchListResult(it) }
        getListViewModel().removeMyListState.observe(viewLifecycleOwner) { onRemoveWatchListResult(it) }
        getListViewModel().likeState.observe(viewLifecycleOwner) { onLikeResult(it) }
        getListViewModel().cancelLikeState.observe(viewLifecycleOwner) { onUnlikeResult(it) }
    }

    /** Auto-unlock: a balance that covers the price unlocks the selected episode, else the unlock popup opens. */
    private fun postAutoUnlockCheck(selected: Int, entity: VideoEntity, coin: Int, bonus: Int) {
        post {
            // A result for a page the user has already left is dropped.
            if (selected != currentIndex) return@post
            // A missing price counts as 0; 30 coins plus 20 bonus cover a price of 50.
            if (coin + bonus >= (entity.unlockPrice ?: 0)) {
                requestCoinUnlock(entity.sid ?: "", entity.episodeId ?: "", true)
            } else {
                showUnlockPopup()
            }
        }
    }

    private fun findPageInfo(dramaId: String?): IPageInfo? = getPageInfo2(dramaId)

    private fun selectInitialPosition(position: Int) = playPositionSafely(position)

    private fun trackUnlockPopupExposure(position: Int) = reportUnlockPageExposure(position)

    /** The page is not in its shown, playing state (onHide), so playback is not resumed. */
    private fun isManualPaused(): Boolean = !mIsPrepared

    /** The episodes of other dramas placed ahead of this drama's episodes in the list. */
    private fun getHomeEpisodes(): List<VideoEntity> = getPlayAdapter().items.takeWhile { it.sid != seriesId }

    private fun finishIfNoEpisodes() {
        // Closes the activity when no episode is left to show.
        if (isAdded && getPlayAdapter().items.isEmpty()) activity?.finish()
    }

    private fun handleFirstFrame(entity: VideoEntity, index: Int, duration: Long) = reportPlayCost(entity, duration)

    private fun handleEpisodePlayStart(entity: VideoEntity, index: Int, duration: Long) {
        // PLAY is uploaded for community items and unlocked episodes; locked ones upload nothing.
        if (entity.isCommunityType) {
            PlayStateUpload.uploadCommunity(lifecycleScope, PlayStateUpload.PlayState.PLAY, entity.id.orEmpty())
        } else if (entity.unlocked == true) {
            PlayStateUpload.upload(
                lifecycleScope, PlayStateUpload.PlayState.PLAY, entity.sid ?: "", entity.episodeId ?: "",
                entity.progress, entity.episodeIndex, canContinuePlay(), resolvePlayContentType(entity)
            )
        }
    }

    private fun handleProgress(entity: VideoEntity) {
        // Each progress tick of an unlocked episode replaces the snapshot, so the next end event
        // has the latest position.
        if (entity.unlocked == true) saveNextPlaybackProgress(false)
    }

    /** A finished episode is reported, its progress kept, and the next one played. */
    private fun handlePlayStatus(entity: VideoEntity, index: Int, status: Int) {
        // Only the completion status counts.
        if (status != com.aliyun.player.IPlayer.completion) return
        reportPlayEvent("complete", index)
        ensurePlayCompleted(true)
        // The activity waits for the next drama at the drama's last episode; otherwise the next episode plays.
        val waitsForNextDrama = (activity as? ShortVideoPlayActivity)?.handleEpisodeSwitch(entity.episodeIndex, true, true, false) == true
        // The next page is scrolled to only when the activity does not take over.
        if (!waitsForNextDrama) playNextAutomatically()
    }

    private fun handleDragSeekBar(progress: Int, entity: VideoEntity) = onSeek(progress, entity)

    /**
     * The chrome hides while the user drags down.
     */
    private fun handleDraggingDown(offset: Int, isDragging: Boolean) = binding.superShort.setCommunityChromeVisible(!isDragging)

    fun bindPlayerCallbacks() {
        binding.superShort.onFirstFrame = { entity, index, duration ->
            handleFirstFrame(entity, index, duration)
        }

        binding.superShort.onEpisodePlayStart = { entity, index, duration ->
            handleEpisodePlayStart(entity, index, duration)
        }

        binding.superShort.onProgress = { entity ->
            handleProgress(entity)
        }

        // The pager passes status before index; the handler takes them in the other order.
        binding.superShort.onPlayStatus = { entity, status, index ->
            handlePlayStatus(entity, index, status)
        }

        binding.superShort.onDragSeekBar = { progress, entity ->
            handleDragSeekBar(progress, entity)
        }

        binding.superShort.onDraggingDown = { offset, isDragging ->
            handleDraggingDown(offset, isDragging)
        }
    }

    fun updateDrama(dramas: Dramas?) {
        // A null drama keeps the current one but is still passed to the detail.
        dramas?.let {
            currentDrama = it
        }
        detailEntity?.updateSeriesInfo(dramas)
        (activity as? ShortVideoPlayActivity)?.setEpisodeCountText(currentVideo?.episodeIndex ?: (getTargetIndex() + 1))
        // Only after setForYou(true): 500 ms later the activity closes if the list is empty.
        if (hasLoaded) {
            binding.superShort.postDelayed({ finishIfNoEpisodes() }, 500)
        }

        // Adapter items read the activity's current purchase offer.
        getPlayAdapter().unlockPurchaseInfo = unlockPurchaseInfo
    }

    fun setPlayerTimeout(timeoutMs: Long) {
        // Starts the pager's auto-scroll with a timeout in ms.
        binding.superShort.startAutoScroll(timeoutMs)
    }

    fun playNextEpisode() {
        binding.superShort.scrollTo(currentIndex + 1)
    }

    fun canApplyAdUnlock(): Boolean {
        // Ad unlock needs an item not marked unlocked and info that supports ads, can apply one
        // now and is under the daily limit.
        val isUnlocked = currentVideo?.unlocked == true
        val unlockInfo = getUnlockInfo(currentVideo)
        val result = !isUnlocked &&
                unlockInfo?.isSupportAdUnlock == true &&
                unlockInfo.isCanApplyAdvertisement &&
                !unlockInfo.isDailyLimitReached
        Log.d(
            "IAA-PlayUnlock",
            "can_apply result=$result entityUnlocked=$isUnlocked info=$unlockInfo"
        )
        return result
    }

    fun queueUnlockAction(fromScene: String, onContinue: () -> Unit) {
        // One pending action at a time: a second one is dropped and the auto-scroll is reset.
        if (onDismiss != null) {
            LogUtils.w("ShortVideoFragment", "pending unlock all is busy, drop new cache")
            binding.superShort.resetAutoScroll()
            return
        }
        pendingDramaId = fromScene
        // The stored action returns false, so applyPendingState resets the auto-scroll after
        // running it.
        onDismiss = { onContinue(); false }
        episodeId = currentVideo?.sid ?: ""
    }

    fun showUnlockPurchaseIfNeeded(unlockScene: String, directShow: Boolean, showCase: String): Boolean {
        // An empty scene never opens quick pay.
        if (TextUtils.isEmpty(unlockScene)) return false

        val info = unlockPurchaseInfo
        // No offer, or an offer the balance cannot pay, opens quick pay; the previous-episode
        // check applies when directShow is false.
        if (info == null || !info.isCanUnlockWithBalance) {
            startQuickPay(!directShow, showCase)
            return true
        }
        return false
    }

    fun dismissDramaPopup() {
        if (isPopupShowing()) dramaPopup?.dismiss()
    }

    fun setEntrySource(source: String) {
        this.clickSource = source
    }

    fun setForYou(isFromForyou: Boolean) {
        // Stored in hasLoaded, which arms the empty-list close in updateDrama.
        hasLoaded = isFromForyou
    }

    private var onUnlockSuccess:(()->Unit)? = null

    private var onDismissSubscribe:(()->Unit)? = null

    private var onRetry: (() -> Unit)? = null

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissSubscribe = callback
    }

    fun setOnUnlockCallback(callback: (() -> Unit)?) {
        onUnlockSuccess = callback
    }

    fun setOnRetryCallback(callback: (() -> Unit)?) {
        onRetry = callback
    }

    /**
     * 显示长按引导（仅首次）
     */
    fun showLongPressGuide() {
        // The preference is flipped on the first read, so the guide appears on one show only; it
        // hides on tap or after 3.5 s.
        val isShow = PreferenceStore.getBoolean("KEY_IS_SHOW_LONG_PRESS_GUIDE", true)
        if (isShow) PreferenceStore.putBoolean("KEY_IS_SHOW_LONG_PRESS_GUIDE", false)
        binding.rlLongPressGuide.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.rlLongPressGuide.setOnClickListener {
            binding.rlLongPressGuide.visibility = View.GONE
        }
        if (isShow) {
            // 3.5秒后自动隐藏引导
            val guide = binding.rlLongPressGuide
            guide.postDelayed({ guide.visibility = View.GONE }, 3500)
        }
    }

    /** 将已从我的列表删除的剧同步为未加入状态 */
    fun syncDeletedMyList() {
        // Applies the cache of dramas removed from My List, then clears it so it runs once.
        if (DramasUtil.hasDeleteMyList()) {
            playAdapter.items.forEachIndexed { index, entity ->
                if (DramasUtil.hasDeleteMyListCache(entity.sid)) {
                    entity.addList = false
                    getPlayAdapter().notifyItemChanged(index, "refreshUI")
                }
            }
            DramasUtil.clearDeleteMyListCache()
        }
    }

    private lateinit var listViewModelVB: Lazy<ShortVideoListVM>

    // 弹窗 WeakReference，防止泄漏
    private var rechargeDialogRef: WeakReference<RechargeDialog>? = null

    private var hasStoppedPlay = false

    private var mActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    private val lastMixCache: MutableMap<String, List<VideoEntity>> = mutableMapOf()

    // 当前VideoEntity
    private var mCurrentVideoEntity: VideoEntity? = null

    /** 用于标记 fragment 是否处于可见播放状态（onHide 时为false，onShow 时为true） */
    private var mIsPrepared: Boolean = false

    fun computeJumpSegment(curVideoEnty: VideoEntity, index: Int, params: MutableList<Int>): Boolean {
        val curNum = curVideoEnty.episodeIndex
        val adapterCount = playAdapter.items.size
        val lastIndex = getActivityPlayIndex()
        // Looks up to five items ahead of index for the point where this drama's episode run
        // breaks. A last episode below 1 means there is nothing to request.
        if (lastIndex < 1) return false

        // Consecutive items continue, and reaching the last episode stops with false. A gap gives
        // [episode before it, gap position, episode number difference]. Another drama gives the
        // rest up to the last episode, and running off the list does the same from the final item
        // if it is still this drama. From A5 over A5, A6, A9 the result is [6, index+2, 3].
        for (i in 1..5) {
            val targetPos = index + i
            if (targetPos < adapterCount) {
                val nextVideo = playAdapter.items[targetPos]
                // 同一 sid 时检查集号是否连续
                if (nextVideo.sid == curVideoEnty.sid) {
                    val expectedNext = curNum + i
                    if (nextVideo.episodeIndex == expectedNext) {

                        // 连续：装作没事发生
                        if (nextVideo.episodeIndex == lastIndex) return false
                        continue
                    } else {
                        // 出现 gap：找到真正需要从哪里请求
                        // 注意 prevVideo 必须是 adapter 中 targetPos-1 的 item
                        val prevVideo = playAdapter.items[targetPos - 1]
                        params.add(prevVideo.episodeIndex)          // requestStart
                        params.add(targetPos)                       // displayStart
                        val count = nextVideo.episodeIndex - prevVideo.episodeIndex
                        params.add(count)
                        return true
                    }
                } else {
                    // sid 已变化，表示同一 drama 已到尽头 -> 请求剩余集
                    val prevVideo = playAdapter.items[targetPos - 1]
                    params.add(prevVideo.episodeIndex)
                    params.add(targetPos)
                    params.add(lastIndex - prevVideo.episodeIndex)
                    return true
                }
            } else {
                // 超出 adapter：取最后一项
                val lastVideo = playAdapter.items[adapterCount - 1]
                if (lastVideo.sid == curVideoEnty.sid) {
                    if (lastVideo.episodeIndex == lastIndex) return false
                    params.add(lastVideo.episodeIndex)
                    params.add(adapterCount)
                    params.add(lastIndex - lastVideo.episodeIndex)
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Cleared when a range request is sent, so following page changes do not repeat it.
     * addInsertedEpisodes, setEpisodesAndPosition and markPendingRefresh set it again.
     */
    var autoJump = true

    fun handleAutoJump(curIndex: Int, lastIndex: Int) {
        if (isViewDestroyed()) return
        if (binding == null || binding.superShort == null) return
        val adapter = getPlayAdapter()
        val currVideo = adapter.items[curIndex]
        val forward = curIndex > lastIndex   // 向前滑
        val activity = activity as? ShortVideoPlayActivity
        val isPreloadingEpisodes = activity?.isRequestingPreEpisodes() ?: false
        // No request is sent while this is disabled or while the activity is already loading
        // earlier episodes.
        if (!autoJump) return
        if (isPreloadingEpisodes) return

            // 向前滑时的行为
            if (forward) {
                // Forward: the count is capped at the episodes left before playerIndex. Start 6
                // with count 3 and playerIndex 7 sends 1; start 7 or more sends nothing.
                val maxEpisode = playerIndex

                    val tmpParams = mutableListOf<Int>()
                    // currentIndex (the page just selected) is the position scanned from.
                    val result = computeJumpSegment(currVideo, currentIndex, tmpParams)
                    if (result && tmpParams.size == 3) {
                        val requestStart = tmpParams[0]
                        val displayStartAbsolutePosition = tmpParams[1]
                        var count = tmpParams[2]

                        if (maxEpisode > 0) {
                            // 超过最大集数 → 不跳
                            if (requestStart >= maxEpisode) return

                            // requestStart 之后实际能播放到的集数
                            val remain = maxEpisode - requestStart

                            // 不足一集 → 不跳
                            if (remain < 0) return

                            // 只请求到最大集数
                            count = minOf(count, remain)
                        }
                        autoJump = false

                        // 通知 Activity 请求剧集
                        activity?.requestEpisodeRange(
                            startIndex = requestStart,
                            rangeTotal = count,
                            isSlideDown = true,
                            displayStartAbsolutePosition
                        )
                        return
                    }

            } else {


                // Backward: collectEpisodeGap's [episode, position, count] become the start, the
                // insert index and the total.
                val tmpParams = mutableListOf<Any>()
                val result = collectEpisodeGap(currVideo, currentIndex, tmpParams)
                if (result && tmpParams.size == 3) {

                    autoJump = false
                    activity?.requestEpisodeRange(
                        startIndex = tmpParams[0] as Int,
                        rangeTotal = tmpParams[2] as Int,
                        isSlideDown = false,
                        insertIndex = tmpParams[1] as Int
                    )
                    return
                }
            }



    }

    fun setMCurrentVideoEntity(videoEntity: VideoEntity){
        // Community items do not change the current drama.
        if (videoEntity.isCommunityType ) return

        //同步给Activity 当前的剧id
        if (activity is ShortVideoPlayActivity) {
            getPlayViewModel().setCurrentDramaId(videoEntity.sid ?: "")
        }
        // Moving onto a different drama reloads it in the activity, after the ongoing-drama toast
        // when there is one. The first call has no previous item and loads nothing.
        if (mCurrentVideoEntity != null && mCurrentVideoEntity?.sid != videoEntity.sid && isAdded) {
            val parentActivity = getActivity() as? ShortVideoPlayActivity
            if (parentActivity != null) {
                if (parentActivity.isDramaOngoing()) {
                    val hintMsg = parentActivity.getOngoingNextDramaToast()
                    if (!TextUtils.isEmpty(hintMsg)) {
                        ToastUtil.showToast(hintMsg)
                    }
                }
                parentActivity.loadDrama(videoEntity.sid ?: "")
            }
        }
        mCurrentVideoEntity = videoEntity
    }

    /** 上报当前集的停止播放状态 */
    fun reportPlayStop() {
        // Guards the index so an adapter shorter than currentIndex skips the stop report.
        if (getPlayAdapter().itemCount > currentIndex) {
            val entity = playAdapter.items[currentIndex]
            hasStoppedPlay = true
            // Only unlocked episodes upload STOP; hasStoppedPlay is set either way.
            if (entity.unlocked == true) {
                PlayStateUpload.uploadPlayState(
                    lifecycleScope,
                    PlayStateUpload.PlayState.STOP,
                    entity.sid ?: "",
                    entity.episodeId ?: "",
                    entity.progress,
                    isForyou = isForyou(),
                    playSource = getPlaySource(entity)
                )
            }
        }
    }

    // written from the calls at c4667ca lines 3301-3600
    private fun isForyou(): Boolean = canContinuePlay()

    /**
     * FOR_YOU source only for non-community items on the home feed.
     */
    private fun getPlaySource(entity: VideoEntity): String? =
        if (isForyou() && !entity.isCommunityType) PlayStateUpload.PlayEventSource.FOR_YOU.name else null

    fun playEpisodeIfCurrent(epIndex: Int) {
        // Runs only when epIndex equals the activity's max episode count.
        if (getActivityPlayIndex() != epIndex) return
        (activity as? ShortVideoPlayActivity)?.handleEpisodeSwitch(epIndex, true, false, true)
    }

    fun refreshAfterUnlock() {
        // Empty ids with unlock-all mark every item and every detail episode unlocked.
        if (markEpisodesUnlocked("", "", true)) binding.superShort.refreshItem(currentIndex)
        applyUnlockPurchase(null)
    }

    /** 视图生命周期已销毁或未附加时返回 true */
    override fun isViewDestroyed(): Boolean {
        val lifecycle = viewLifecycleOwnerLiveData.value?.lifecycle
        if (lifecycle != null && isAdded && lifecycle.currentState != Lifecycle.State.DESTROYED) {
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.window?.let { window ->
            if (!PreferenceStore.getBoolean("valvazo_screen_record", false)) {
                // FLAG_SECURE blocks screenshots and screen recording unless the stored preference
                // allows them; the window is also kept awake.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Result launchers must be registered before the fragment is started, hence onCreate; this
        // one ignores its result.
        mActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onShareActivityResult(it) }

        // The views are set up by initView when the page is first shown (PagerLazy2VBFragment).

        SentryManager.info("Fragment_Create", "ShortVideoFragment")
    }

    override fun onDestroyView() {
        // The dialog's ad listener is dropped before the view goes.
        rechargeDialogRef?.get()?.clearAdUnlockListener()
        rechargeDialogRef = null
        // Leftover auto-scroll and queued unlock state are cleared with the view.
        if (exploreAction != null || binding.superShort.hasPendingScrollTarget()) {
            binding.superShort.resetAutoScroll()
            clearPendingState()
        }
        PlayNextTracker.markBackButtonExit()
        // The player is stopped and released before super, while binding is still valid.
        binding.superShort.stopPlayback()
        binding.superShort.release()
        PlayStateUpload.reset()
        if (isForyou()) VideoTimerUtil.reset()
        super.onDestroyView()
        SentryManager.info(
            "Fragment_DestroyView",
            "ShortVideoFragment isForyou:" + isForyou()
        )
    }

    override fun onHide() {
        super.onHide()
        // Marks the page hidden so tryResumePlayer stops resuming; the for-you feed also pauses
        // the watch timer.
        mIsPrepared = false
        if (isInit() && getPlayAdapter().items.isNotEmpty()) binding.superShort.pause()
        if (isForyou()) {
            VideoTimerUtil.pauseTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Popups are shown for the for-you or player position; the for-you feed also resumes
        // play-state uploads.
        var popupPosition = PopupPosition.Player
        if (isForyou()) {
            popupPosition = PopupPosition.ForYou
            PlayStateUpload.resume()
        }
        activity?.let {
            PopupManager.showPopupView(
                it, popupPosition, listOf(PopupConditions.Default,
                    PopupConditions.FirstLaunch, PopupConditions.ActiveTrigger)
            )
        }
    }

    override fun onShow() {
        super.onShow()
        // Marks the page shown. A for-you page that was left for continue play replays before
        // resuming.
        mIsPrepared = true
        if (isInit() && getPlayAdapter().items.isNotEmpty()){
            if(isAutoPlay) binding.superShort.replay()
            binding.superShort.resume()
        }
        if (isForyou()) {
            // No page selected yet means the feed has not loaded, so it is loaded now; the watch
            // timer restarts for the current episode.
            if(binding.superShort.finalPosition < 0) getListViewModel().loadVideoList()

            syncDeletedMyList()

            PlayNextTracker.markForYouRecommended()
            val episodeId = mCurrentVideoEntity?.episodeId ?: ""
            startTimer(episodeId)
            PlayStateUpload.resume()
            isAutoPlay = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Sends the exit end event only when the activity is finishing, and not for an item known
        // to be locked.
        if(activity?.isFinishing == true){
            val item = getPlayAdapter().items.getOrNull(currentIndex)
            if (item == null || item.unlocked != false) {
                reportPlayEvent("exit", currentIndex)
            }
        }

        // Pauses whenever items exist.
        getPlayAdapter().items.let {
            if (it.isNotEmpty()) binding.superShort.pause()
        }
    }

    /** 将广告解锁信息写入该集的广告解锁方式中 */
    fun updateAdUnlockInfo(entity: VideoEntity, info: AdvertisementUnlockInfo?): AdvertisementUnlockInfo? {
        // With no ad pay way on the item, nothing is written and null is returned.
        val adUnlock = entity.videoWrapInfo?.unlockInfo?.unlockInfos
            ?.find { it?.unlockPayWay == "UNLOCK_PAY_WAY_AD" } ?: return null
        adUnlock.advertisementUnlockInfo = info
        return adUnlock.advertisementUnlockInfo
    }

    /** 显示社区探索卡片 */
    fun showCommunityExploreCard(coverUrl: String?, title: String?, subtitle: String?) {
        // Off community pages, the card only appears over a community item.
        if (!isFromCommunity) {
            val current = mCurrentVideoEntity
            if (current == null || !current.isCommunityType) return
        }
        val card = view?.findViewById<View>(R.id.flCommunityExploreCard) ?: return
        val cover = card.findViewById<ImageView>(R.id.ivCommunityCardCover)
        if (cover != null && !coverUrl.isNullOrEmpty()) {
            Glide.with(card.context).asBitmap().load(coverUrl)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtil.dpTopPx(3.0f).toInt()))
                .into(cover)
        }
        card.visibility = View.VISIBLE
        val tag = mCurrentVideoEntity?.communityTags?.firstOrNull() ?: "boy's love"
        val subtitleView = card.findViewById<TextView>(R.id.tvCommunityCardSubtitle)
        subtitleView?.text = card.context.getString(R.string.community_guide_nudge_meta, "2.4k", tag)
        // Playback pauses and the chrome hides while the card shows; hideCommunityExploreCard
        // restores the chrome.
        binding.superShort.pause()
        binding.superShort.setCommunityChromeVisible(false)
        val current = mCurrentVideoEntity
        // 同一条内容只上报一次
        val key = current?.id?.takeIf { it.isNotEmpty() } ?: current?.sid ?: ""
        // Keyed by item id, or by sid when the id is empty, so each item's exposure is sent once.
        if (key.isNotEmpty() && loadedIds.add(key)) {
            CommunityEventTracker.trackGuideTriggerExposure("trigger_player_auto_play", current?.sid, current?.id)
        }
    }

    // written from the calls at c4667ca lines 3601-3900
    /** The page is still started and has its view, so a pay result can act on it. */
    private fun checkEpisodeUnlocked(key: String?): Boolean = isViewStarted() && !isViewDestroyed()

    /** After the pay guide closes without a purchase the episode stays locked and paused. */
    private fun guardedRequestEpisode(isFailed: Ref.BooleanRef, isSuccessed: Ref.BooleanRef, showCase: String) {
        if (!isSuccessed.element) refreshPlayState()
    }

    /**
     * After a VIP purchase, the activity refreshes its unlock state.
     */
    private fun onVipUnlocked() {
        (activity as? ShortVideoPlayActivity)?.refreshUnlockState()
    }

    private fun onUnlockRequestedStatic(sid: String, episodeId: String, autoUnLock: Boolean) =
        requestCoinUnlock(sid, episodeId, autoUnLock)

    fun isPlayerPlaying(): Boolean {
        return binding.superShort.isPlaying()
    }

    fun showGuideOrRecharge(
        showCase: String,
        curVideoEnty: VideoEntity,
        guideConfig: PopupRequest.PayRecommend?
    ) {
        // Needs the play activity. When a config exists and GuideSettings shows the guide, its
        // dismissal runs guardedRequestEpisode; otherwise that runs at once.
        val activity = activity as? ShortVideoPlayActivity ?: return
        val isFailed = Ref.BooleanRef()
        val isSuccessed = Ref.BooleanRef()
        val sid = curVideoEnty.sid.orEmpty()
        val episodeIndex = curVideoEnty.episodeIndex
        val onDismiss: () -> Unit =
            { guardedRequestEpisode(isFailed, isSuccessed, showCase) }
        val callback = object : PayGuideCallback {
            override fun onDismiss() {
            }

            override fun onCancel() {
            }

            override fun onPaySuccess(isSuccess: Boolean, fromVip: Boolean) {
                // Ignored once the page is hidden or its view is gone. Otherwise it marks success,
                // so guardedRequestEpisode leaves playback alone.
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
                    // A non-success payment with auto-unlock on unlocks the episode with coins;
                    // otherwise the showCase value is scrolled to as an episode id.
                    if (LocalDataSource.getInstance().getAutoUnLock()) {
                        onUnlockRequestedStatic(curVideoEnty.sid.orEmpty(), curVideoEnty.episodeId.orEmpty(), true)
                    } else {
                        scrollToEpisode(showCase)
                    }
                }
            }

            override fun onFinish() {
            }
        }

        val guideShown = guideConfig != null && GuideSettings.showDialog(
            activity,
            sid,
            episodeIndex,
            "RECHARGE_GUIDE_ITEM_TYPE_UNLOCK_CONTENT",
            guideConfig,
            onDismiss,
            callback
        )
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
        val totalCount = this.playAdapter.items.size
        val currentIndex = this.getActivityPlayIndex()
        // A3 then A5, with A5 at index, gives [5, index, 2]. Another drama right before A2 gives
        // [2, index, 1]. Reaching episode 1 with no gap returns false.
        for (i in 1..2) {
            if (index - i <= -1) break
            val item = playAdapter.items[index - i]
            if (item.sid == curVideoEnty.sid) {
                if (item.episodeIndex == expectSeriesId - i) {
                    if (item.episodeIndex == 1) return false
                } else {
                    val missingItem = playAdapter.items[index - i + 1]
                    guard.add(missingItem.episodeIndex)
                    guard.add(index - i + 1)
                    guard.add(missingItem.episodeIndex - item.episodeIndex)
                    return true
                }
            } else {
                val missingItem = playAdapter.items[index - i + 1]
                guard.add(missingItem.episodeIndex)
                guard.add(index - i + 1)
                guard.add(missingItem.episodeIndex - 1)
                return true
            }
        }
        return false
    }

    fun isCurrentEpisode(targetEpisodeId: String?): Boolean {
        // An empty target matches whatever is current while the page is started.
        if (!isViewStarted()) return false
        if (targetEpisodeId.isNullOrEmpty()) return true
        return currentVideo?.episodeId == targetEpisodeId
    }

    // === 前一集解锁检查 ===

    fun isPreviousUnlocked(position: Int, showToast: Boolean): Boolean {
        // Position 0 or below counts as unlocked. Otherwise the previous item must be unlocked,
        // and an unknown state counts as locked. The toast shows only when asked for.
        val unlocked = position <= 0 || run {
            val prev = playAdapter.items[position - 1] as VideoEntity
            prev.unlocked ?: false  // 前一集数据未加载时返回false（锁定）
        }
        if (!unlocked && showToast) {
            activity?.let {
                toast(it.getString(R.string.unlock_previous))
            }
        }
        return unlocked
    }

    // region PageInfoHolder
    override fun setPageInfo(info: PageInfoData?) {
        pageInfo = info
    }

    fun isPopupShowing(): Boolean = dramaPopup?.isShow == true

    private var isQuickPayDismissing = false

    fun startQuickPay(isCheckPreUnlock: Boolean, showCase: String) {
        // Opens the quick-pay dialog for the current episode or for the drama's purchase offer.
        logUnlockState("quick_pay_enter", "isCheckPreUnlock=$isCheckPreUnlock showCase=$showCase")
        // One dialog at a time: an active one blocks a new one.
        findRechargeDialog()?.let {
            logUnlockState("quick_pay_blocked", "reason=dialog_already_active activeDialogId=${describeDialog(it)}")
            return
        }

        val unlockPurchaseInfo = this.unlockPurchaseInfo
        val unlockPurchaseScene = unlockPurchaseInfo?.scene
        val isBookingPurchase = unlockPurchaseScene != null

        // A locked previous episode blocks single-episode pay, and also blocks a purchase offer
        // when isCheckPreUnlock is set; the second call only shows the toast.
        if (!isPreviousUnlocked(currentIndex, false) && (!isBookingPurchase || isCheckPreUnlock)) {
            logUnlockState("quick_pay_blocked", "reason=previous_episode_locked")
            isPreviousUnlocked(currentIndex, true)
            return
        }

        // The show case "unlock_point" wins. Otherwise the offer's scene picks the top-up label,
        // and having no offer falls back to "unlock_point".
        val unlockTypes = if (showCase == "unlock_point") {
            "unlock_point"
        } else if (unlockPurchaseScene == "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL") {
            "top_up_unlock_all"
        } else if (unlockPurchaseScene == "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING") {
            "top_up_low_price_booking"
        } else {
            "unlock_point"
        }

        // Playback pauses and the episode id is stored for the progress record; a failed payment
        // clears it.
        binding.superShort.pause()
        PlayProgressRecord.setCurrentSeriesId(currentVideo?.episodeId)
        val dialog = RechargeDialog(
            requireActivity(),
            object : PurchaseStateListener {
                override fun onPurchased(vipType: String) {
                    // Outside the play activity, a purchase changes nothing here.
                    if (activity is ShortVideoPlayActivity) {
                        activity?.resources?.let {
                            ToastUtil.showText(it.getString(R.string.video_successful_purchase))
                        }
                        // VIP purchases update the activity's VIP type. Coin purchases unlock the
                        // episode with coins under auto-unlock, or just redraw it.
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
                                refreshItemAt(currentIndex)
                            }
                        }
                        (activity as? ShortVideoPlayActivity)?.refreshUnlockState()
                        GlobalCacheUtil.getInstance().setIsShowNotificationForPay(true)
                        // The pending unlock-all action is settled only when maybeLaterAction is
                        // set.
                        if (maybeLaterAction != null) {
                            applyPendingState()
                        }
                    }
                }


                override fun onFailed(vipType: Int, description: String) {
                    activity?.let {
                        ToastUtil.showText(it.resources.getString(R.string.payment_cancelled))
                    }
                    // A cancelled payment clears the stored episode id.
                    PlayProgressRecord.setCurrentSeriesId(null)
                }

                override fun onAcknowledged(
                    code: Int,
                    hasActivePlan: Boolean,
                    unlockType: String
                ) {
                    activity?.let {
                        ToastUtil.showText(it.resources.getString(R.string.video_successful_purchase))
                        // With an active plan, the unlock-all waits for the activity to reload the
                        // drama, and still runs with the old info if that load fails.
                        if (hasActivePlan) {
                            (activity as? ShortVideoPlayActivity)?.setOnDramaLoaded { success ->
                                if (!success) {
                                    LogUtils.w(
                                        "ShortVideoFragment",
                                        "requestDetail failed after recharge, fallback to stale info for unlockAll"
                                    )
                                }
                                getListViewModel().unlockAllEpisodes(seriesId.orEmpty(), "UNLOCK_PAY_WAY_COIN", unlockType)
                                if (maybeLaterAction != null) {
                                    applyPendingState()
                                }
                            }
                        } else {
                            // Otherwise a still-locked episode is unlocked with coins under
                            // auto-unlock, or redrawn for a manual choice.
                            if (currentVideo?.unlocked == false) {
                                if (LocalDataSource.getInstance().getAutoUnLock()) {
                                    onUnlockRequestedStatic(
                                        currentVideo?.sid.orEmpty(),
                                        currentVideo?.episodeId.orEmpty(),
                                        true
                                    )
                                } else {
                                    refreshItemAt(currentIndex)
                                }
                            }
                            if (maybeLaterAction != null) {
                                applyPendingState()
                            }
                        }
                        (activity as? ShortVideoPlayActivity)?.refreshUnlockState()
                        if (activity is ShortVideoPlayActivity) {
                            GlobalCacheUtil.getInstance().setIsShowNotificationForPay(true)
                        }
                    }
                }
            },
            { paidSuccess, fromVip ->
                onQuickPayDismissed(this@ShortVideoFragment, paidSuccess, fromVip)
            }
        )
        // Identity hash used only to follow this dialog in logs.
        val dialogId = describeDialog(dialog)
        dialog.apply {
                logUnlockState("quick_pay_dialog_created", "dialogId=$dialogId")
                setDramaId(currentVideo?.sid.orEmpty())
                setEpisodeIndex(currentVideo?.episodeIndex ?: 1)
                setPageInfo(getPageInfo2(currentVideo?.sid))
                // The track source is handed over once and then cleared.
                setTrackSource(autoPlayTrigger)
                autoPlayTrigger = null
                // Price: the episode's coin price at the unlock point and the offer price
                // otherwise, each 0 when missing.
                setOrderPrice(
                    if (showCase == "unlock_point") {
                        (currentVideo?.coinPrice ?: 0).toString()
                    } else {
                        (this@ShortVideoFragment.unlockPurchaseInfo?.price ?: 0).toString()
                    }
                )
                setDramaTitle(currentVideo?.videoTitle)
                setUnlockType(unlockPurchaseScene ?: "unlock_point")
                setShowCase(showCase)
                setFromScene(unlockTypes)
                // The weak reference is cleared when the dialog is destroyed, but only if it still
                // points at this dialog.
                dialogRef = WeakReference(this)
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        if (dialogRef?.get() === this@apply) dialogRef = null
                    }
                })
                logUnlockState("quick_pay_before_state_refresh", "dialogId=$dialogId")
                val playActivity = this@ShortVideoFragment.activity as? ShortVideoPlayActivity
                // The activity refreshes the episode's state before the ad info is bound.
                currentVideo?.let { playActivity?.refreshEpisodeState(it) }
                val unlockInfo = getUnlockInfo(currentVideo)
                logUnlockState("quick_pay_before_bind", "dialogId=$dialogId bindInfo=${describeUnlockInfo(unlockInfo)}")
                android.util.Log.d("IAA-PlayUnlock", "payment_dialog_prepare dramaId=${currentVideo?.sid.orEmpty()} episodeId=${currentVideo?.episodeId.orEmpty()} unlockInfo=$unlockInfo")
                // The dialog's ad button starts the activity's watch-ad flow only while the page
                // is visible and canApplyAdUnlock holds.
                setAdvertisementUnlock(unlockInfo, object : RechargeDialog.OnAdUnlockListener {
                    override fun onUnlock() {
                        val viewStarted = isViewStarted()
                        val adEligible = canApplyAdUnlock()
                        android.util.Log.d("IAA-PlayUnlock", "payment_dialog_click viewStarted=$viewStarted canApply=$adEligible episodeId=${currentVideo?.episodeId.orEmpty()} info=${getUnlockInfo(currentVideo)}")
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
            // Once the state is saved, a fragment transaction cannot be committed, so the show is
            // posted and retried by showQuickPayDialog.
            if (!childFragmentManager.isStateSaved) {
                dialog.show(childFragmentManager, LocalDataSource.getInstance().getUserId())
            } else {
                activity?.post { showQuickPayDialog(dialogId, this@ShortVideoFragment, dialog) }
            }
        } catch (e: Exception) {
            // A failed show drops the reference, so the next quick pay is not blocked.
            if (dialogRef?.get() === dialog) dialogRef = null
            e.printStackTrace()
        }
    }

    fun goToEpisode(epIndex: Int) {
        // The activity does the switch; nothing happens when the fragment is not attached.
        if (isAdded) {
            (activity as? ShortVideoPlayActivity)?.selectEpisode(epIndex)
        }
    }

	/**
	 * Like isViewStarted() but also requires isAdded; read by logUnlockState.
	 */
	@get:JvmName("isViewStartedNow")
	private val isViewStarted: Boolean
		get() = isAdded && viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

	private fun clearPendingState() {
		// Drops the queued unlock-all action and its saved ids.
		onDismiss = null
		episodeId = null
		pendingDramaId = null
	}

	private fun handleContinuePlay(sid: String) {
		// Drama pages open the episode popup instead of leaving.
		if (!canContinuePlay()) {
			continuePlayDrama(sid)
			return
		}
		pausePlayback()
		val info = PageInfoFactory.create(this@ShortVideoFragment, episodeListSource)
		val episodeIndex = currentVideo?.episodeIndex ?: 1
		val data = Bundle().apply {
			putString("dramaId", sid)
			putBoolean("isForYou", true)
			putString("from", "for_you")
			// 0-based index of the current episode: episode 5 gives 4, and a missing index gives
			// 0.
			putInt("curIndex", maxOf(episodeIndex - 1, 0))
		}
		info.jumpTo("/content/drama/continue_play", data)
		PlayNextTracker.fromSource = "foryou_video_play"
		PlayStateUpload.report()
		PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_FORYOU"
	}

	private fun collapseVideoList() {
		binding.superShort.resetAutoScroll()
	}

	// 输出当前剧集的解锁相关状态，用于排查解锁流程
	private fun logUnlockState(stage: String, extra: String) {
		val video = currentVideo
		val currentEpisodeId = video?.episodeId ?: ""
		val cachedInfo = currentEpisodeId.takeIf { it.isNotEmpty() }?.let { episodeUnlockInfos[it] }
		val entityInfo = video?.advertisementUnlockInfo
		val seriesInfo = seriesUnlockInfo
		val resolvedInfo = cachedInfo ?: entityInfo ?: seriesInfo
		// The source label follows the same order as getUnlockInfo.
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
		// The action is taken and cleared before it runs, so it cannot run twice.
		val state = (onDismiss)
		clearPendingState()
		// A pending scroll target ends the auto-scroll first.
		if (binding.superShort.hasPendingScrollTarget()) {
			binding.superShort.endAutoScroll(true)
		}
		// An action result of true finishes the auto-scroll; false resets it.
		if (state != null) {
			if (state() == true) {
				binding.superShort.finishAutoScroll()
			} else {
				binding.superShort.resetAutoScroll()
			}
		}
	}

	private fun showSmallMemberUnlock(entity: VideoEntity, remainingCount: Int = 0, onDismiss: () -> Unit) {
		// The popup's unlock result goes to handleSubscriptionUnlock; back and outside touches do
		// not close it.
		val popup = SmallMemberUnlockDialog(
			requireContext(),
			entity.sid,
			entity.episodeId,
			entity.episodeIndex,
			remainingCount,
			this::handleSubscriptionUnlock,
			{ onDismiss() }
		)
		XPopup.Builder(requireContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
	}

	private fun continueUnlockAfterQuickPay(targetEpisodeId: String?) {
		logUnlockState(
			"quick_pay_close_chain_enter",
			"targetEpisodeId=${targetEpisodeId.orEmpty()}"
		)
		// Acts only for the current episode, while the page is started.
		if (!isCurrentEpisode(targetEpisodeId)) return
		val video = currentVideo ?: return
		// A previous wait is cancelled, so only the latest chain acts.
		job?.cancel()
		job = viewLifecycleOwner.lifecycleScope.launch {
			// Waits for the first paywall-dismiss request; null falls to the else branch.
			val action = playViewModel.observePlayerPaywallDismiss().firstOrNull()

			// Gives up if the page was hidden or its view destroyed in the meantime.
			if (!checkEpisodeUnlocked(targetEpisodeId)) return@launch
			when (action) {
				is PopupRequest.SmallMemberUnlock -> {
					// 小会员解锁弹窗，关闭后切换到目标剧集。
					showSmallMemberUnlock(action.entity) {
						scrollToEpisode(targetEpisodeId.orEmpty())
					}
				}
				is PopupRequest.PayRecommend -> {
						showUnlockGuide(targetEpisodeId.orEmpty(), video, action)
				}
				else -> {
					// 其余结果：重新滚动到目标剧集。
					scrollToEpisode(targetEpisodeId.orEmpty())
				}
			}
		}
	}

	private fun refreshItemAt(position: Int) {
		// Positions past the end are skipped.
		if (getPlayAdapter().itemCount > position) {
			getPlayAdapter().notifyItemChanged(position, UI_UPDATE)
		}
	}

	fun collectEntityIds(): List<String> {
		// Community pages only; items without an id are left out.
		if (!isAdded || _binding == null || !isCommunityPage()) return emptyList()
		return getPlayAdapter().items.mapNotNull { it.id }
	}

	fun onDetailLoaded(entity: VideoDetailEntity, dramaId: String) {
		// The ids are set before applyDetailEntity, so the series filters use the new drama.
		detailEntity = entity
		currentDramaId = dramaId
		seriesId = dramaId
		applyDetailEntity(entity)
		getPlayAdapter().unlockPurchaseInfo = unlockPurchaseInfo
		getPlayAdapter().notifyItemChanged(currentIndex, UI_UPDATE)
	}

    // written from the calls at c4667ca lines 1451-2900

    /** The page hosts the community video feed (opened with origin "Community"), not a drama's episodes. */
    private fun isCommunityPage(): Boolean = isFromCommunity

    /** Keeps the drama's unlock purchase offer on the activity and shows it on the items. */
    private fun applyUnlockPurchase(purchaseInfo: Dramas.DramaUnlockPurchaseInfo?) {
        (activity as? ShortVideoPlayActivity)?.updateUnlockPurchaseInfo(purchaseInfo)
        // Read back from the activity after the update.
        getPlayAdapter().unlockPurchaseInfo = unlockPurchaseInfo
        refreshItemAt(currentIndex)
    }

    /** An unlock refused for want of coins ends the waiting state and opens the quick recharge. */
    private fun updateLoadingState() {
        if (binding.superShort.isAutoScrolling()) {
            binding.superShort.endAutoScroll(false)
        }
        // Quick pay opens at the unlock point; a locked previous episode blocks it only when there
        // is no purchase offer.
        startQuickPay(false, "unlock_point")
    }

    /** Opens the episode list of the drama to go on watching it. */
    private fun continuePlayDrama(sid: String) {
        if (sid.isEmpty()) return
        showDramaPopup()
    }

    /** An episode unlocked by an ad is marked unlocked and played. */
    private fun onEpisodeUnlocked(episodeId: String?) {
        val id = episodeId ?: return
        // Matches by episode id only, and plays the episode when anything changed.
        if (markEpisodesUnlocked(currentVideo?.sid.orEmpty(), id, false)) {
            binding.superShort.playByEpid(id)
        }
    }

    /** Handles selections while the new list settles; on the target page the drama player's listener takes over. */
    private fun onInitPageSelected(entity: VideoEntity, lastPosition: Int, position: Int) {
        onPageChanged(entity, lastPosition, position)
        // A negative target counts as 0, so the swap happens on the first page.
        if (position == getTargetIndex().coerceAtLeast(0)) {
            binding.superShort.onPageSelected = ::onPageChanged
        }
    }

    private fun restorePosition(position: Ref.IntRef) {
        // Skipped when the view is gone before the posted run.
        if (_binding == null) return
        binding.superShort.playPosition(position.element)
    }

    /** Shows a reloaded for-you list. */
    private fun applyShortVideoOut(data: ForYouEpisodes?, error: String?) {
        // An error is only logged; the data, even null, still goes through onVideosLoaded.
        if (error != null) LogUtils.d(TAG, "reloadFeed: $error")
        onVideosLoaded(DramasUtil.createForYouEntity(data))
    }

    private fun onRefreshRequested() {
        // Posted 100 ms after applySeriesEpisodes; skipped without a view.
        if (_binding == null) return
        playCurrentIndex()
    }

    /** The watch timer reached its mark for the episode: it counts as watched once. */
    private fun onTimerTick(epId: String, index: Int) {
        // The index is ignored, and a repeated id is kept once in the set.
        reportedEpisodeIds.add(epId)
    }

    /** A locked current episode stays paused; an unlocked one plays. */
    private fun refreshPlayState() {
        if (_binding == null) return
        // A known-locked episode shows the lock state; an unknown or unlocked one plays.
        if (currentVideo?.unlocked == false) {
            binding.superShort.showLockState()
        } else {
            binding.superShort.autoPlayCurrent()
        }
    }

    /** True when no unlock dialog is due: the episode is unlocked, or an earlier one must be unlocked first. */
    private fun checkEntryIndex(item: VideoEntity, index: Int): Boolean =
        item.unlocked == true || !isPreviousUnlocked(index, true)

    /** Community video likes go through the clip interaction API and are kept on the device. */
    private fun onCommunityLike(videoId: String, liked: Boolean) {
        if (videoId.isEmpty()) return
        // The overlay action gets the item's video url, or an empty string when the item is not
        // found.
        lifecycleScope.launch { communityOverlayAction(liked, videoId, getPlayAdapter().dataList.firstOrNull { it.id == videoId }?.videoUrl.orEmpty()) }
        if (liked) {
            getListViewModel().clipInteraction(videoId, "CLIP_INTERACTION_TYPE_LIKE")
        } else {
            getListViewModel().deleteClipInteraction(videoId, "CLIP_INTERACTION_TYPE_LIKE")
        }
    }

    /** Shows the community video's panel in the play activity. */
    private fun onCommunityComment(videoId: String) {
        // An unknown id does nothing.
        val entity = getPlayAdapter().dataList.firstOrNull { it.id == videoId } ?: return
        (activity as? ShortVideoPlayActivity)?.showCommunityVideo(entity)
    }

    // written from the calls at c4667ca lines 1-1450

    /**
     * Drops any jump still waiting for its episodes (the target index of a range request and the
     * pending index of the first load), so a new jump is not overridden by an older one.
     */
    private fun resetPendingJump() {
        jumpIndex = -1
        pendingIndex = -1
    }
}
