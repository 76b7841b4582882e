/*
 * Runs the rewards screen. It loads a rewards detail from the view model and renders the wallet
 * balance, the check-in streak and two task lists, then routes taps on check-in, tasks and the
 * confirm button either to the view model or to other screens. View-model results arrive through
 * observers registered in loadData, and most of them end by requesting the detail again so the
 * lists re-render from fresh data. Watch-ad tasks share a small state in fields: handleAdTask
 * marks a watch as loading, arms a 5-second timeout and asks for a watch order; showRewardAd shows
 * a preloaded or directly loaded rewarded ad; an earned reward posts a delayed claim whose result
 * or error clears that state. requestToken is bumped on each reset so that an outdated timeout has
 * no effect.
 */
package com.calvatec.app.rewards.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.valvazo.base.base.BaseSimpleActivity
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.EmptyBean
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.entity.rewards.DailyTasks
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean
import com.valvazo.playhouse.model.entity.rewards.TaskClaimResponse
import com.valvazo.playhouse.model.entity.rewards.WatchBean
import com.calvatec.app.R
import com.calvatec.app.ad.AdConsentManager
import com.calvatec.app.ad.AdTaskCooldown
import com.calvatec.app.ad.AdUnitResolver
import com.calvatec.app.ad.CooldownResult
import com.calvatec.app.ad.RewardAdPosition
import com.calvatec.app.ad.RewardAdPreloadManager
import com.calvatec.app.ad.RewardAdShowResult
import com.calvatec.app.ad.RewardedAdCallback
import com.calvatec.app.ad.reportAdEventWithDefaults
import com.calvatec.app.databinding.FragmentRewardsBinding
import com.calvatec.app.rewards.adpter.RewardsCheckedAdapter
import com.calvatec.app.rewards.adpter.RewardsDailyTaskAdapter
import com.calvatec.app.rewards.adpter.RewardsTaskAdapter
import com.calvatec.app.rewards.viewmodel.RewardsViewModel
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.PopupConditions
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.PopupPosition
import com.calvatec.app.util.URLHandler
import com.calvatec.app.util.XpopupUtil
import com.calvatec.app.widget.recycler.LinearItemDecoration
import com.galrabex.androidktx.util.SentryManager
import app.player.PlayNextTracker
import ads.reward.RewardAd
import app.ui.AppRouter
import errorview.ErrorViewUtil
import loading.LoadingDialogHelper
import toast.ToastUtil

@StabilityInferred(parameters = 0)
class RewardsFragment : Hilt_RewardsFragment<RewardsViewModel, FragmentRewardsBinding>() {
    companion object {
        /**
         * Attaches an empty arguments Bundle; no keys are put into it here.
         */
        fun createFragment(): RewardsFragment {
            return RewardsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Scoped to this fragment; createViewModel returns this same instance, so every
     * createViewModel() call in the class reaches one view model.
     */
    private val viewModel: RewardsViewModel by viewModels()
    private var pageInfo: PageInfoData? = null
    private var pageJumpInfos: PageJumpInfos? = null
    private lateinit var checkedAdapter: RewardsCheckedAdapter
    private lateinit var taskAdapter: RewardsTaskAdapter
    private var dailyTaskAdapter: RewardsDailyTaskAdapter? = null
    private lateinit var popupUtil: XpopupUtil
    private var rewardsBean: RewardsNewBean? = null
    private var errorView: View? = null
    /**
     * True from the moment handleAdTask starts a watch request until the next resetAdState; while
     * it is true, further watch-ad taps only show a toast and showRewardAd accepts watch
     * responses.
     */
    private var adLoading = false
    /**
     * The ad whose reward is being claimed; onClaimResult passes it to the ad_reward_grant event,
     * and each claim result or claim error sets it back to null.
     */
    private var rewardedAd: RewardAd? = null
    /**
     * Platform reported by the last loaded ad, reused as the platform for later ad events.
     */
    private var adPlatform: String? = null
    /**
     * Task whose claim is sent after a reward is earned; set by handleAdTask and read by
     * scheduleRewardGrant, which is why resetAdState leaves it untouched.
     */
    private var pendingTask: DailyTasks.TaskDetails? = null
    /**
     * Entrance id of the watch in flight: the jump scheme, or the task type when the scheme is
     * empty. It keys the cooldown release and lets the timeout check that it still belongs to the
     * same watch.
     */
    private var pendingTaskKey: String? = null
    /**
     * Set when a claim has been posted for an earned reward; it stops a second claim and makes new
     * watch-ad taps show a loading toast until the claim result or claim error clears it.
     */
    private var grantScheduled = false
    /**
     * Counter bumped by handleAdTask, recordAdWatch, resetAdState and onDestroyView; a timeout
     * acts only if the value it captured is still current.
     */
    private var requestToken = 0
    /**
     * The pending load timeout posted on the main-looper handler below; null when none is armed.
     */
    private var timeoutRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun createViewModel(): RewardsViewModel {
        return viewModel
    }

    /**
     * Builds the horizontal check-in strip and the two vertical task lists, each with a
     * transparent spacer and no spacer after the last item. initListener and renderRewards use the
     * adapters created here, so this must run before them.
     */
    override fun initView() {
        popupUtil = XpopupUtil(mActivity)
        activity?.let {
            // Starts preloading a task-center rewarded ad as soon as the view is built;
            // showRewardAd later asks the same manager to show one before it falls back to loading
            // an ad directly.
            RewardAdPreloadManager.preload(it, RewardAdPosition.TaskCenter, null, null)
        }
        val checkLayoutManager = LinearLayoutManager(mActivity)
        checkLayoutManager.orientation = RecyclerView.HORIZONTAL
        val divider = LinearItemDecoration.Builder(mActivity)
            .setSpaceRes(R.dimen.dp_3)
            .setColorRes(R.color.transparent)
            .setShowLastLine(false)
            .build()
        mViewBinding.recyclerCheck.addItemDecoration(divider)
        // A zero add duration makes rows inserted by setList appear at once instead of animating
        // in on every reload.
        mViewBinding.recyclerCheck.itemAnimator!!.addDuration = 0
        mViewBinding.recyclerCheck.layoutManager = checkLayoutManager
        checkedAdapter = RewardsCheckedAdapter(mActivity, R.layout.item_rewards_checked)
        mViewBinding.recyclerCheck.adapter = checkedAdapter
        val taskLayoutManager = LinearLayoutManager(mActivity)
        taskLayoutManager.orientation = RecyclerView.VERTICAL
        val divider1 = LinearItemDecoration.Builder(mActivity)
            .setSpaceRes(R.dimen.dp_4)
            .setColorRes(R.color.transparent)
            .setShowLastLine(false)
            .build()
        mViewBinding.recyclerTask.addItemDecoration(divider1)
        mViewBinding.recyclerTask.itemAnimator!!.addDuration = 0
        mViewBinding.recyclerTask.layoutManager = taskLayoutManager
        taskAdapter = RewardsTaskAdapter(mActivity, R.layout.item_rewards_task)
        mViewBinding.recyclerTask.adapter = taskAdapter

        val dailyTaskLayoutManager = LinearLayoutManager(mActivity)
        taskLayoutManager.orientation = RecyclerView.VERTICAL
        val dailyTaskDivider = LinearItemDecoration.Builder(mActivity)
            .setSpaceRes(R.dimen.dp_4)
            .setColorRes(R.color.transparent)
            .setShowLastLine(false)
            .build()
        mViewBinding.recyclerDailyTask.addItemDecoration(dailyTaskDivider)
        mViewBinding.recyclerDailyTask.itemAnimator!!.addDuration = 0
        mViewBinding.recyclerDailyTask.layoutManager = dailyTaskLayoutManager
        dailyTaskAdapter = RewardsDailyTaskAdapter(mActivity, R.layout.item_daily_rewards_task)
        mViewBinding.recyclerDailyTask.adapter = dailyTaskAdapter
    }

    override fun getTitleBar(): View {
        return mViewBinding.toolbar
    }

    /**
     * Clears the ad cooldowns and reloads the detail each time the screen returns, then asks
     * PopupManager for a rewards-tab popup under the default, first-launch and active-trigger
     * conditions.
     */
    override fun onResume() {
        super.onResume()
        // Clearing here means a cooldown started before the screen was left does not block a
        // watch-ad tap after it comes back.
        AdTaskCooldown.clear()
        createViewModel().getRewardsDetail()

        PopupManager.showPopupView(
            mActivity,
            PopupPosition.RewardsTab,
            listOf(
                PopupConditions.Default,
                PopupConditions.FirstLaunch,
                PopupConditions.ActiveTrigger
            )
        )
    }

    /**
     * Leaving the screen drops any watch in flight: resetAdState cancels the timeout and releases
     * the entrance's cooldown, the whole cooldown table is cleared, and the daily adapter's
     * watch-ad reported flag is reset.
     */
    override fun onStop() {
        super.onStop()
        resetAdState(false)
        AdTaskCooldown.clear()
        dailyTaskAdapter?.resetWatchAdReported()
    }

    /**
     * Shows the loading dialog before the request; onRewardsLoaded and onRewardsError both dismiss
     * it.
     */
    override fun initData(isFirst: Boolean) {
        LoadingDialogHelper.getInstance().show(requireActivity(), requireActivity().getString(R.string.loading_tips))
        createViewModel().getRewardsDetail()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again with a new view. Each cast throws if a LiveData posts another type, and the
     * non-null casts on the detail, bind-email and task-click results need those never to post
     * null.
     */
    override fun loadData() {
        // Check-in and task-click results update the screen in place or reload the detail; watch
        // results go to showRewardAd, and claim results and claim errors go to onClaimResult and
        // onClaimError.
        createViewModel().rewardsDetailLiveData.observe(viewLifecycleOwner) { onRewardsLoaded(it as RewardsNewBean) }
        createViewModel().checkedInLiveData.observe(viewLifecycleOwner) { onCheckInSuccess(it as RewardsNewBean?) }
        createViewModel().bindEmailLiveData.observe(viewLifecycleOwner) { onTaskRefresh(it as EmptyBean) }
        createViewModel().taskFinishLiveData.observe(viewLifecycleOwner) { onClaimResult(it as TaskClaimResponse?) }
        createViewModel().dailyTaskErrorLiveData.observe(viewLifecycleOwner) { onClaimError(it as Throwable?) }
        createViewModel().watchLiveData.observe(viewLifecycleOwner) { showRewardAd(it as WatchBean?) }
        createViewModel().rewardsDetailErrorLiveData.observe(viewLifecycleOwner) { onRewardsError(it as Throwable?) }
        createViewModel().taskClickLiveData.observe(viewLifecycleOwner) { onCheckInRefresh(it as EmptyBean) }
    }

    override fun initPrepare() {
        setStatusBarColor(BaseSimpleActivity.BarColcr.GRAY)
    }

    override fun jumpInfo(jumpInfos: PageJumpInfos?) {
        pageJumpInfos = jumpInfos
    }

    override val jumpInfos: PageJumpInfos?
        get() = pageJumpInfos

    override fun setPageInfo(info: PageInfoData?) {
        pageInfo = info
    }

    override fun getPageInfo(): PageInfoData? {
        return pageInfo
    }

    /**
     * Dispatches by claim status: a claimable task is claimed directly, an unspecific or
     * in-progress task runs its action, and other statuses do nothing. The non-null assertion
     * throws on a null item.
     */
    private fun onTaskItemClick(position: Int, taskBean: DailyTasks.TaskDetails?) {
        taskBean!!
        // Claiming calls taskFinish, whose response reaches onClaimResult or onClaimError.
        if (taskBean.claimStatus == "TASK_CLAIM_STATUS_CAN_CLAIM") {
            createViewModel().taskFinish(taskBean.taskType, taskBean)
            ClickEventUtil.sendBtClickEvent("reward_bonus_claim")
        } else if (taskBean.claimStatus == "TASK_CLAIM_STATUS_UNSPECIFIC"
            || taskBean.claimStatus == "TASK_CLAIM_STATUS_INPROGRESS"
        ) {
            // The click is reported through taskClick only when handleTaskClick says nothing else
            // will report it; its result reloads the detail through onCheckInRefresh.
            if (handleTaskClick(taskBean, position)) {
                createViewModel().taskClick(taskBean.taskType, position)
            }
            ClickEventUtil.sendBtClickEvent("reward_bonus")
        }
    }

    /**
     * @param taskBean 任务数据
     * @param position 任务项位置
     * @return true表示需要上报任务点击，false不需要（如展示评论弹窗/观看广告等需要等待回调）
     */
    private fun handleTaskClick(taskBean: DailyTasks.TaskDetails?, position: Int): Boolean {
        // A null task is treated as handled, so the caller still reports the click.
        if (taskBean == null) {
            return true
        }
        val jumpScheme = taskBean.jumpScheme
        val taskType = taskBean.taskType
        // Returns false because the click is reported later, from the popup's confirm action in
        // onRatingPromptConfirm.
        if (taskType == "TASK_TYPE_RATING") {
            showRatingPrompt(taskBean, position)
            return false
        }
        // The click is reported at once while the bind-email popup opens; the popup gets the view
        // model, and bindEmailLiveData later reloads the detail.
        if (taskType == "TASK_TYPE_BIND_EMAIL") {
            showBindEmail()
            return true
        }
        if (jumpScheme.isNullOrEmpty().not()) {
            // 如果跳转链接中包含tab页面要求逻辑相同的情况下显示指定的tab，则打开首页并通知外部展示指定的tab
            val tabName = getTabNameFromDeepLink(jumpScheme)
            // Only a home deep link with a tabName query reaches here. For example, tabName foryou
            // opens the for-you route directly, while tabName series sets the global for-you flag
            // and opens home with a Bundle holding tabName series.
            if (!TextUtils.isEmpty(tabName)) {
                if(tabName == "foryou"){
                    AppRouter.navigate("/app/foryou")
                }else {
                    GlobalCacheUtil.getInstance().rewardWatchForyou = true
                    AppRouter.navigateWithBundle("/app/home", Bundle().apply {
                        putString("tabName", tabName)
                    })
                }
                return true
            }
        }

        // This is reached only when there is no tab name. A null jumpScheme is passed on as an
        // empty string.
        if (handleAdTask(taskBean, jumpScheme.orEmpty())) {
            // handleAdTask returning true means the watch flow started, or a toast explained why
            // it could not, so the click is not reported here; the claim happens after the ad
            // instead.
            return false
        }

        // Tasks that are neither tab links nor watch-ad tasks fall through to here: the
        // notification flag is set when relevant, play-source tracking is updated, and the jump
        // link is opened.
        handleNotificationTask(taskType)

        trackTaskEvent(taskType, jumpScheme)
        // A null jumpScheme is parsed as an empty string, so openAppActivity receives an empty
        // Uri.
        with(URLHandler) { openAppActivity(Uri.parse(jumpScheme.orEmpty())) }
        return true
    }

    /**
     * Returns an empty string for a null link, for any link that is not the home deep link, or for
     * a home link without a tabName query; otherwise it returns that query's value.
     */
    private fun getTabNameFromDeepLink(jumpScheme: String?): String {
        // 检查是否是 tab 跳转链接
        val tabName = if (jumpScheme?.startsWith("shortdrama:///app/home") == true) {
            val uri = Uri.parse(jumpScheme)
            uri.getQueryParameter("tabName")
        } else{ ""}
        return tabName ?: ""
    }

    /**
     * Disables the button before the request so repeated taps cannot send several check-ins; the
     * button is enabled again only when renderRewards finds canCheckIn true.
     */
    private fun onCheckInClick(view: View) {
        setCheckInEnabled(false)
        createViewModel().checkedIn()
        ClickEventUtil.sendBtClickEvent("reward_check_in")
    }

    /**
     * isEnabled is set even when detached, but the background and text colour are only changed
     * while an activity is attached, since they need its resources.
     */
    private fun setCheckInEnabled(enable: Boolean) {
        mViewBinding.tvCheck.isEnabled = enable
        activity?.let {
            mViewBinding.tvCheck.setBackgroundResource(if (enable) R.drawable.ic_reward_select_bg else R.drawable.bg_reward_daily_item_task_completed)
            mViewBinding.tvCheck.setTextColor(it.resources.getColor(if (enable) R.color.color_64FF8C else R.color.white))
        }
    }

    /**
     * Depends on initView having created the adapters; the non-null assertion on dailyTaskAdapter
     * throws otherwise.
     */
    override fun initListener() {
        mViewBinding.tvCheck.setOnClickListener(this::onCheckInClick)
        mViewBinding.tvConfirm.setOnClickListener(this::onConfirmClick)
        mViewBinding.tvRules.setOnClickListener(this::onRulesClick)
        taskAdapter.setListener(this::onTaskItemClick)
        dailyTaskAdapter!!.setListener(this::onDailyTaskItemClick)
    }

    override fun getPageName(): String {
        return PageDictionary.REWARDS.value;
    }

    /**
     * Same dispatch as onTaskItemClick for the daily list, with one addition: tapping a watch-ads
     * task that is not yet claimable also sends an ad_click event.
     */
    private fun onDailyTaskItemClick(position: Int, taskBean: DailyTasks.TaskDetails?) {
        taskBean!!
        val taskType = taskBean.taskType
        if (taskBean.claimStatus == "TASK_CLAIM_STATUS_CAN_CLAIM") {
            createViewModel().taskFinish(taskBean.taskType, taskBean)
            ClickEventUtil.sendBtClickEvent("reward_bonus_claim")
        } else if (taskBean.claimStatus == "TASK_CLAIM_STATUS_UNSPECIFIC"
            || taskBean.claimStatus == "TASK_CLAIM_STATUS_INPROGRESS"
        ) {
            if (handleTaskClick(taskBean, position)) {
                createViewModel().taskClick(taskBean.taskType, position)
            }
            ClickEventUtil.sendBtClickEvent("reward_bonus")
            // Sent whether handleAdTask started a watch or only showed a cooldown or loading
            // toast.
            if (taskType == "TASK_TYPE_WATCH_ADS") {
                sendAdEvent("ad_click", "", 0)
            }
        }
    }

    private fun showBindEmail() {
        popupUtil.showTaskBindEmail(createViewModel())
    }

    /**
     * The popup's confirm action is the only path that reports a rating task's click.
     */
    private fun showRatingPrompt(taskBean: DailyTasks.TaskDetails?, position: Int) {
        popupUtil.showTaskComment(resources.getString(R.string.rate_us_tips), {
            onRatingPromptConfirm(taskBean, position)
        })
    }

    /**
     * Only reports the click; rating tasks get no navigation or claim here.
     */
    private fun onRatingPromptConfirm(taskBean: DailyTasks.TaskDetails?, position: Int) {
        createViewModel().taskClick(taskBean?.taskType, position)
    }

    /**
     * Runs for every non-tab, non-ad task jump. The play event source is for-you for a
     * watch-for-you task and homepage for all others, and fromSource changes only when the link is
     * one of the three play, detail or continue-play links.
     */
    private fun trackTaskEvent(taskType: String?, jumpScheme: String?) {
        // 判断是否是播放页简写URL
        val isFromTask = jumpScheme?.let { link ->
            // 集数播放页
            link.contains("shortdrama:///content/episode/play") ||
                    // 合集播放页
                    link.contains("shortdrama:///content/drama/detail") ||
                    // 承接播放记录页
                    link.contains("shortdrama:///content/drama/continue_play")
        } ?: false
        // Set before the jump opens, so a playback started from the task can read the source.
        PlayStateUpload.setPlayEventSource(if(taskType == "TASK_TYPE_WATCH_FOR_YOU")
            PlayStateUpload.PlayEventSource.FOR_YOU else PlayStateUpload.PlayEventSource.HOMEPAGE)
        if(isFromTask) {
            // Example: a watch-episodes task with an episode play link gives task_watch_eposide; a
            // task type not listed gives an empty string, and PlayNextTracker.fromSource keeps its
            // earlier value.
            val playFromSource = when (taskType) {
                "TASK_TYPE_VIEW_DURATION" -> "task_view_duration"
                "TASK_TYPE_WATCH_EPISODES" -> "task_watch_eposide"
                "TASK_TYPE_WATCH_DRAMAS" -> "task_drama_count"
                else -> ""
            }

            if (!TextUtils.isEmpty(playFromSource)) {
                PlayNextTracker.fromSource = playFromSource
            }
        }
    }

    private fun onConfirmClick(view: View) {
        // The tags come from renderRewards, which sets them whenever it makes tvConfirm visible:
        // the watch-ads task type and its index in taskDetails. The Int cast throws if the index
        // tag was never set.
        val taskType = view.getTag(R.id.tag_id) as String?
        val index = view.getTag(R.id.tag_index) as Int
        createViewModel().taskClick(taskType, index)
    }

    private fun onRulesClick(view: View) {
        popupUtil.showRewardsRules()
    }

    /**
     * Clears only the watch state; the error view for a failed detail load is handled by
     * onRewardsError.
     */
    override fun onError(errorInfo: Throwable) {
        resetAdState(false)
    }

    /**
     * Caches the bean for later local updates in onCheckInSuccess, hides any error view from an
     * earlier failure and shows the content.
     */
    private fun onRewardsLoaded(bean: RewardsNewBean) {
        rewardsBean = bean
        // An exception while rendering is printed and swallowed, and the loading dialog is
        // dismissed either way.
        try {
            activity?.let {
                if (it.window != null) {
                    val rootView = it.window.decorView
                    ErrorViewUtil.hideErrorView(rootView as ViewGroup, errorView)
                }
            }
            renderRewards()
            mViewBinding.nsContent.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LoadingDialogHelper.getInstance().dismiss()
    }

    /**
     * Renders everything from the cached bean, so onCheckInSuccess can change that bean and call
     * this again without a new request.
     */
    private fun renderRewards() {
        if (rewardsBean == null) return
        rewardsBean?.walletInfo?.let {
            mViewBinding.tvBalanceCount.text = "" + it.totalEnableBouns
        }
        // With no check-in section the text shows 1 day.
        val days = if (rewardsBean!!.checkInTasks != null) {
            "" + rewardsBean!!.checkInTasks.checkInDaysCount
        } else {
            "1"
        }
        val checkedInTxt = String.format(mViewBinding.tvCheckedInCount.resources.getString(R.string.checked_in_for_days), days)
        // 设置特殊部分染色
        val spChecked = SpannableString(checkedInTxt)
        // The highlighted range is the first occurrence of the day count in the formatted text;
        // for example, days 12 in a text where 12 first appears at index 15 colours indices 15 to
        // 16.
        val startIndex = checkedInTxt.indexOf(days)
        val endIndex = startIndex + days.length
        spChecked.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_FFFF00
                )
            ),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mViewBinding.tvCheckedInCount.text = spChecked
        // Shows one of two buttons: check-in when it is still possible; otherwise the confirm
        // button when a claimable watch-ads task exists, or the disabled check-in button when none
        // does.
        var canCheckedIn = if (rewardsBean!!.checkInTasks != null) {
            rewardsBean!!.checkInTasks.canCheckIn
        } else {
            false
        }
        setCheckInEnabled(canCheckedIn)
        if (canCheckedIn) {
            mViewBinding.tvConfirm.visibility = View.GONE
            mViewBinding.tvCheck.visibility = View.VISIBLE
        } else {
            // indexOfFirst returns -1 when no watch-ads task is claimable, and getOrNull(-1)
            // returns null, so both conditions below agree.
            val watchAdsIndex = rewardsBean!!.dailyTasks.taskDetails.indexOfFirst { taskDetail ->
                taskDetail.taskType == "TASK_TYPE_WATCH_ADS" && taskDetail.claimStatus == "TASK_CLAIM_STATUS_CAN_CLAIM"
            }
            val canClaimTask = rewardsBean!!.dailyTasks.taskDetails.getOrNull(watchAdsIndex)
            if (watchAdsIndex >= 0 && canClaimTask != null) {
                mViewBinding.tvConfirm.text = String.format(mViewBinding.tvConfirm.resources.getString(R.string.watch_ads_to_earn_coins), canClaimTask.earnBonusAmount)
                mViewBinding.tvConfirm.setTag(R.id.tag_id, canClaimTask.taskType)
                mViewBinding.tvConfirm.setTag(R.id.tag_index, watchAdsIndex)
                mViewBinding.tvConfirm.visibility = View.VISIBLE
                // INVISIBLE keeps the check-in button's space, so the layout does not shift when
                // the confirm button replaces it.
                mViewBinding.tvCheck.visibility = View.INVISIBLE
            } else {
                mViewBinding.tvConfirm.visibility = View.GONE
                mViewBinding.tvCheck.visibility = View.VISIBLE
            }
        }
        checkedAdapter.setList(if (rewardsBean?.checkInTasks != null) rewardsBean?.checkInTasks?.checkInDetails else null)
        // True only for a list that is both present and non-empty; the section header follows the
        // list's visibility.
        val hasTask =
            rewardsBean?.dailyTasks?.taskDetails != null && rewardsBean?.dailyTasks?.taskDetails.isNullOrEmpty()
                .not()
        mViewBinding.recyclerTask.visibility = if (hasTask) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mViewBinding.tvTaskOneTip.visibility = if (hasTask) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A missing dailyTasks passes a null list to the adapter.
        taskAdapter.setList(if (rewardsBean?.dailyTasks != null) rewardsBean?.dailyTasks?.taskDetails else null)


        val hasDailyTask =
            rewardsBean?.dailyTasks?.dailyBenefits != null && rewardsBean?.dailyTasks?.dailyBenefits.isNullOrEmpty()
                .not()
        mViewBinding.recyclerDailyTask.visibility = if (hasDailyTask) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mViewBinding.tvTaskTwoTip.visibility = if (hasDailyTask) {
            View.VISIBLE
        } else {
            View.GONE
        }
        dailyTaskAdapter!!.setList(if (rewardsBean?.dailyTasks != null) rewardsBean?.dailyTasks?.dailyBenefits else null)
    }

    /**
     * Updates the cached bean locally instead of reloading: it copies the new balance and check-in
     * state from the response when present, adds one to the day count and re-renders, then shows
     * the success popup.
     */
    private fun onCheckInSuccess(bean: RewardsNewBean?) {
        // Does nothing when no detail has been loaded yet or it has no check-in section.
        val data = rewardsBean ?: return
        if (data.checkInTasks == null) return

        // The balance changes only when the response has wallet info; otherwise the old value
        // stays.
        data.walletInfo.let {
            val walletInfo = bean?.walletInfo
            if (walletInfo != null) {
                it.totalEnableBouns = walletInfo.totalEnableBouns
            }
        }

        data.checkInTasks.apply {
            bean?.checkInTasks?.let {
                canCheckIn = it.canCheckIn

                checkInDetails = it.checkInDetails
            }

            // The count goes up by one even when the response has no check-in section.
            checkInDaysCount++

            renderRewards()
        }

        // Takes the amount of the last checked-in day in list order; for example, days checked 10,
        // checked 20 and unchecked 30 give 20.
        var bonuses = 0
        data.checkInTasks.checkInDetails.forEach {
            if (it.checkedIn) {
                bonuses = it.earnBonusAmount.toInt()
            }
        }

        // The popup offers the first claimable watch-ads task, or null when none; the index is
        // clamped to 0 so it is never -1.
        val canClaimIndex = data.dailyTasks.taskDetails.indexOfFirst { taskDetail ->
            taskDetail.taskType == "TASK_TYPE_WATCH_ADS" && taskDetail.claimStatus == "TASK_CLAIM_STATUS_CAN_CLAIM"
        }
        val canClaimTask = data.dailyTasks.taskDetails.getOrNull(canClaimIndex)
        val msg: String = resources.getString(R.string.congrat_getting_coins)
        // Confirming in the popup reports a click for the offered task; the non-null assertion
        // throws if no task was offered.
        popupUtil.showRewardsSuccess(String.format(msg, bonuses), canClaimTask, maxOf(canClaimIndex, 0), { taskBean, index ->
            createViewModel().taskClick(taskBean!!.taskType, index)
        })
    }

    /**
     * Runs after a taskClick result and reloads the detail so claim statuses refresh.
     */
    private fun onCheckInRefresh(result: EmptyBean) {
        createViewModel().getRewardsDetail()
    }

    private fun onTaskRefresh(result: EmptyBean) {
        createViewModel().getRewardsDetail()
    }

    /**
     * Every path clears the pending task, the grant flag and the rewarded ad, then reloads the
     * detail. A null response or an amount of zero or less does only that and shows nothing.
     */
    private fun onClaimResult(data: TaskClaimResponse?) {
        val claimedAmount = data?.claimBonusAmount ?: 0
        // An amount of 0 or a negative amount counts as no reward.
        if (data == null || claimedAmount <= 0) {
            pendingTask = null
            grantScheduled = false
            rewardedAd = null
        } else {
            val targetTask = data.targetTask
            val taskType = targetTask?.taskType
            // task_claim is sent only when the response names a target task with a type; an
            // untyped or missing target still gets the bonus toast.
            if (targetTask != null && !taskType.isNullOrEmpty()) {
                val params = ClickEventUtil.createTaskParams(taskType, targetTask, claimedAmount)
                ClickEventUtil.sendClickTaskEvent("task_claim", taskType, params)
                // Watch-ads claims get the reward-received toast and an ad_reward_grant event
                // whose status is the claimed amount as text; for example, 50 coins send status
                // 50.
                if (taskType == "TASK_TYPE_WATCH_ADS") {
                    ToastUtil.showRes(R.string.iaa_reward_received)
                    sendAdEvent("ad_reward_grant", claimedAmount.toString(), 0, adPlatform, rewardedAd)
                    pendingTask = null
                    grantScheduled = false
                    rewardedAd = null
                } else {
                    val msg = resources.getString(R.string.add_bouns_tip)
                    ToastUtil.showText(String.format(msg, claimedAmount))
                    pendingTask = null
                    grantScheduled = false
                    rewardedAd = null
                }
            } else {
                val msg = resources.getString(R.string.add_bouns_tip)
                ToastUtil.showText(String.format(msg, claimedAmount))
                pendingTask = null
                grantScheduled = false
                rewardedAd = null
            }
        }

        // Reloading here makes the list show the new claim status and balance.
        createViewModel().getRewardsDetail()
    }

    /**
     * Claim failures from both the direct claim tap and the post-ad claim land here; the state is
     * cleared so another watch can start.
     */
    private fun onClaimError(throwable: Throwable?) {
        pendingTask = null
        grantScheduled = false
        rewardedAd = null
        ToastUtil.showRes(R.string.iaa_reward_grant_failed)
        createViewModel().getRewardsDetail()
    }

    /**
     * Turns a watch order into a shown ad. It ignores orders that arrive after the watch was
     * reset, checks the order id, the ad unit and ad consent, then tries the preloaded ad and
     * otherwise loads one directly. Each failed check dismisses the loader, shows a toast, resets
     * the state and sends a failed ad_request.
     */
    private fun showRewardAd(bean: WatchBean?) {
        try {
            if (bean == null) {
                resetAdState(false)
                return
            }
            // A late response after a timeout, onStop or onDestroyView finds adLoading false or
            // the entrance cleared and is dropped without showing anything.
            if (!adLoading || pendingTaskKey.isNullOrEmpty()) return
            val activity = activity ?: run {
                resetAdState(false)
                return
            }

            LoadingDialogHelper.getInstance().show(activity, activity.resources.getString(R.string.loading_tips))
            val orderId = bean.orderId
            if (orderId.isNullOrEmpty()) {
                LoadingDialogHelper.getInstance().dismiss()
                ToastUtil.showRes(R.string.watched_ad_error_tips)
                resetAdState(false)
                sendAdEvent("ad_request", "failed", 0)
                return
            }

            // The geo tier is resolved with a null argument and used with the position to choose
            // the ad unit; the resolution also supplies the geo tier value sent in the extras.
            val countryCode = AdUnitResolver.parseGeoTier(null)
            val position = RewardAdPosition.TaskCenter
            val resolution = AdUnitResolver.resolveAdUnit(position, countryCode)
            val adUnitId = resolution.adUnitId
            if (adUnitId.isNullOrEmpty()) {
                LoadingDialogHelper.getInstance().dismiss()
                ToastUtil.showRes(R.string.watched_ad_error_tips)
                resetAdState(false)
                sendAdEvent("ad_request", "failed", 0)
                return
            }

            // Ads are not requested when the consent state forbids it; the user gets the no-ads
            // toast instead of the load-error toast.
            if (!AdConsentManager.getConsentState().canRequestAds) {
                LoadingDialogHelper.getInstance().dismiss()
                ToastUtil.showRes(R.string.no_ads_to_watch)
                resetAdState(false)
                sendAdEvent("ad_request", "failed", 0)
                return
            }

            // The same extras go to both the preload path and the direct load, so events from
            // either carry the same position, unit, tier and order id.
            val extras = HashMap<String, String>().apply {
                put("ad_position", "task_center")
                put("adId", adUnitId)
                put("geo_tier", resolution.geoTier.value)
                put("orderId", orderId)
            }

            // The callbacks below drive the preload path; the direct-load path repeats the same
            // steps in its own builder callbacks.
            val preloadResult = RewardAdPreloadManager.showRewardAd(
                activity = activity,
                position = position,
                customData = bean.customDataString,
                orderId = orderId,
                extras = extras,
                eventHandler = object : RewardedAdCallback {
                    override fun onAdClicked(ad: RewardAd) {
                        sendAdEvent("ad_creative_click", "", 0, ad.resolvedPlatform, ad)
                    }

                    // resetAdState runs first and clears the entrance and loading flag but not
                    // pendingTask, so scheduleRewardGrant can still claim for that task.
                    override fun onUserEarnedReward(ad: RewardAd, rewardItem: RewardItem) {
                        resetAdState(false)
                        rewardedAd = ad
                        sendAdEvent("ad_play_complete", "", 0, ad.resolvedPlatform, ad)
                        scheduleRewardGrant(ad)
                    }

                    override fun onAdFailedToShow(ad: RewardAd, error: AdError) {
                        LoadingDialogHelper.getInstance().dismiss()
                        resetAdState(false)
                        sendAdEvent("ad_fill", "failed", error.code, adPlatform, ad)
                        ToastUtil.showText(activity.resources.getString(R.string.watched_ad_error_tips))
                    }

                    override fun onAdShown(ad: RewardAd) {
                        sendAdEvent("ad_show", "", 0, ad.resolvedPlatform, ad)
                    }

                    // recordAdWatch cancels the timeout and releases the cooldown once an ad is
                    // actually available.
                    override fun onAdLoaded(ad: RewardAd) {
                        adPlatform = ad.resolvedPlatform
                        LoadingDialogHelper.getInstance().dismiss()
                        recordAdWatch()
                        sendAdEvent("ad_fill", "succeed", 0, adPlatform, ad)
                        sendAdEvent("ad_request", "succeed", 0, adPlatform, ad)
                    }

                    // Reloads the detail whether or not the reward was earned; if it was, the
                    // delayed claim has already been posted.
                    override fun onAdDismissed(ad: RewardAd, earned: Boolean, extras: Map<String, Any>?) {
                        createViewModel().getRewardsDetail()
                        resetAdState(false)
                    }
                }
            )

            // Shown means the manager has taken over with the callbacks above; any other result
            // falls through to a direct load.
            if (preloadResult == RewardAdShowResult.Shown) {
                return
            }

            LogUtils.appDebugInfo("RewardsFragment", "IAA-RewardAd reward ad direct load start position:${position.value} adUnit:$adUnitId geoTier:${resolution.geoTier.value} orderId:$orderId")
            // Captured by the content callback below and set only on load success, so an event
            // fired before that carries a null ad.
            var sRewardAd: RewardAd? = null
            RewardAd.Builder(activity, adUnitId, bean.customDataString)
                .withExtras(extras)
                .withOnPaidEvent { ad, adValue ->
                    com.calvatec.app.ad.AdRevenueReporter.reportAdRevenue(ad, adValue)
                }
                .withContentCallback(object : FullScreenContentCallback() {
                    override fun onAdImpression() {
                        super.onAdImpression()
                        sendAdEvent("ad_show", "", 0, adPlatform, sRewardAd)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        sendAdEvent("ad_fill", "failed", adError.code, adPlatform, sRewardAd)
                        resetAdState(false)
                        SentryManager.info("AD", "Reward Ad Show error: ${adError.message} code:${adError.code}")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        sendAdEvent("ad_creative_click", "", 0, adPlatform, sRewardAd)
                    }
                })
                .withOnLoadSuccess { ad ->
                    if (this@RewardsFragment.activity == null) {
                        // If the fragment is no longer attached, the loaded ad is dropped without
                        // being shown and the state is reset.
                        LoadingDialogHelper.getInstance().dismiss()
                        resetAdState(false)
                        return@withOnLoadSuccess
                    }
                    sRewardAd = ad
                    adPlatform = ad.resolvedPlatform
                    LoadingDialogHelper.getInstance().dismiss()
                    recordAdWatch()
                    sendAdEvent("ad_fill", "succeed", 0, adPlatform, ad)
                    sendAdEvent("ad_request", "succeed", 0, adPlatform, ad)
                    // The reward callback repeats the preload path's reward handling and also
                    // dismisses the loader.
                    ad.show(requireActivity()) { rewardItem ->
                        LoadingDialogHelper.getInstance().dismiss()
                        resetAdState(false)
                        rewardedAd = ad
                        sendAdEvent("ad_play_complete", "", 0, adPlatform, ad)
                        scheduleRewardGrant(ad)
                    }
                }
                .withOnDismissed { _, _ ->
                    createViewModel().getRewardsDetail()
                    resetAdState(false)
                }
                .withOnLoadFailure { ad, error ->
                    LoadingDialogHelper.getInstance().dismiss()
                    // Failure events and the toast are only sent while attached, since they need
                    // the activity; the state is reset either way.
                    if (this@RewardsFragment.activity != null) {
                        sendAdEvent("ad_request", "failed", error.code, ad.resolvedPlatform, ad)
                        sendAdEvent("ad_fill", "failed", error.code, ad.resolvedPlatform, ad)
                        ToastUtil.showText(requireActivity().resources.getString(R.string.watched_ad_error_tips))
                        SentryManager.info("AD", "Reward Ad load error: ${error.message} code:${error.code}")
                    }
                    resetAdState(false)
                }
                .build2()
        } catch (e: Exception) {
            // Any exception thrown while setting up either path is printed and the watch state is
            // reset.
            e.printStackTrace()
            resetAdState(false)
        }
    }

    /**
     * Marks the current request as finished: it cancels the timeout, releases the cooldown held
     * for the pending entrance under the current user id, and bumps the token so an already-queued
     * timeout finds a stale value.
     */
    private fun recordAdWatch() {
        timeoutRunnable?.also { handler.removeCallbacks(it); timeoutRunnable = null }
        val entranceId = pendingTaskKey
        if (!entranceId.isNullOrEmpty()) {
            AdTaskCooldown.release(
                screenScope = LocalDataSource.getInstance().getUserId(),
                entranceId = entranceId
            )
        }
        // Reached on ad load and, through resetAdState, on every reset.
        requestToken++
    }

    /**
     * Replaces any earlier timeout. After 5000 ms it gives up on the load only if the same watch
     * is still loading.
     */
    private fun scheduleTimeout(token: Int, entranceId: String) {
        timeoutRunnable?.also { handler.removeCallbacks(it) }
        timeoutRunnable = Runnable {
            timeoutRunnable = null
            // Example: handleAdTask arms the timeout with token 7; if the ad loads first,
            // recordAdWatch raises the token to 8 and removes the runnable, and an earlier tap's
            // runnable fails this check.
            if (adLoading && requestToken == token && TextUtils.equals(pendingTaskKey, entranceId)) {
                LoadingDialogHelper.getInstance().dismiss()
                resetAdState(false)
                ToastUtil.showRes(R.string.task_ad_load_failed_try_later)
            }
        }.also { handler.postDelayed(it, 5000L) }
    }

    /**
     * Posts one claim for the earned reward. It needs a pending task with a non-empty type and no
     * claim already scheduled.
     */
    private fun scheduleRewardGrant(rewardedAd: RewardAd) {
        val task = pendingTask ?: return
        // A second reward callback for the same ad returns here because grantScheduled is already
        // true.
        if (task.taskType.isNullOrEmpty() || grantScheduled) {
            return
        }
        this.grantScheduled = true
        this.rewardedAd = rewardedAd
        // The claim goes out 3000 ms later on the same handler; this runnable is not stored in
        // timeoutRunnable, so removing the timeout does not cancel it.
        handler.postDelayed({
            createViewModel().taskFinish(task.taskType, task)
        }, 3000L)
    }

    /**
     * Each call in this class passes false, so the pending entrance is always cleared.
     */
    private fun resetAdState(keepEntrance: Boolean) {
        // Runs first while pendingTaskKey is still set, so the cooldown is released for the right
        // entrance; together with the increment below, the token rises by two per reset.
        recordAdWatch()
        adLoading = false
        if (!keepEntrance) {
            pendingTaskKey = null
        }
        requestToken++
    }

    /**
     * Cancels the timeout and invalidates the token before the view goes away; unlike resetAdState
     * it does not release the entrance's cooldown.
     */
    override fun onDestroyView() {
        timeoutRunnable?.also { handler.removeCallbacks(it); timeoutRunnable = null }
        requestToken++
        adLoading = false
        pendingTaskKey = null
        super.onDestroyView()
    }

    /**
     * Shows an error view over the window's decor view whose retry reloads the detail, and
     * dismisses the loading dialog.
     */
    private fun onRewardsError(throwable: Throwable?) {
        LoadingDialogHelper.getInstance().dismiss()
        activity?.let {
            if (it.window != null) {
                val rootView = it.window.decorView
                errorView = ErrorViewUtil.showErrorView(rootView as ViewGroup, errorView, null) { _ ->
                    createViewModel().getRewardsDetail()
                }
                try {
                    // The cast throws when the error view has other layout params; the catch keeps
                    // the error view shown with its default position.
                    val params = (errorView?.layoutParams as FrameLayout.LayoutParams?)
                    if (params != null) {
                        // 设置顶部为60dp
                        params.setMargins(0, ScreenUtil.dpTopPx(60f).toInt(), 0, 0)
                        errorView?.layoutParams = params
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only sets a global flag for the turn-on-notification task; the jump itself is opened later
     * by handleTaskClick.
     */
    private fun handleNotificationTask(taskType: String?) {
        if (taskType == "TASK_TYPE_TURN_ON_NOTIFICATION") {
            GlobalCacheUtil.getInstance().switchNotificationAndUpdateTaskData = true
        }
    }

    /**
     * Returns false for tasks that are not watch-ad tasks, so the caller continues with the normal
     * jump. For any watch-ad task it returns true, whether a watch started or a toast explained
     * why it did not.
     */
    private fun handleAdTask(taskBean: DailyTasks.TaskDetails, jumpScheme: String): Boolean {
        // The non-null assertion throws for a task without a type.
        val taskType = taskBean.taskType!!
        val isWatchAd = taskType == "TASK_TYPE_WATCH_ADS" ||
                jumpScheme.contains("shortdrama:///app/watch_ad")
        if (!isWatchAd) {
            return false
        }

        // While a claim for an earned reward is pending, new watches are refused with the loading
        // toast.
        if (grantScheduled) {
            ToastUtil.showRes(R.string.iaa_ad_loading)
            return true
        }

        val entranceId = resolveTaskKey(taskType, jumpScheme)
        // While a watch is loading, the countdown shown is for the entrance in flight, falling
        // back to this tap's entrance when none is stored; with no time left the plain loading
        // toast is shown.
        if (adLoading) {
            val userId = LocalDataSource.getInstance().userId
            val entrance = pendingTaskKey.orEmpty().ifEmpty { entranceId }
            val remainingMs = AdTaskCooldown.remainingCooldownMs(userId, entrance)
            if (remainingMs > 0L) ToastUtil.showText(formatRetryCountdown(remainingMs))
            else ToastUtil.showRes(R.string.iaa_ad_loading)
            return true
        }

        // A blocked acquire shows the time left; a successful acquire holds the cooldown for this
        // user and entrance until recordAdWatch releases it.
        val acquireResult = AdTaskCooldown.tryAcquire(LocalDataSource.getInstance().userId, entranceId)
        if (acquireResult is CooldownResult.Blocked) {
            ToastUtil.showText(formatRetryCountdown(acquireResult.remainingMs))
            return true
        }

        // Records the watch in flight before the request, so showRewardAd accepts the order and
        // the timeout can recognise it.
        adLoading = true
        pendingTaskKey = entranceId
        pendingTask = taskBean
        // The pre-increment hands the timeout the new token, invalidating any older one.
        scheduleTimeout(++requestToken, entranceId)
        createViewModel().startWatch()
        return true
    }

    /**
     * A non-empty jump scheme is the key; otherwise the task type is the key, and an empty task
     * type becomes TASK_TYPE_WATCH_ADS.
     */
    private fun resolveTaskKey(taskType: String, jumpScheme: String): String = when {
        !jumpScheme.isNullOrEmpty() -> jumpScheme
        taskType.isNullOrEmpty() -> "TASK_TYPE_WATCH_ADS"
        else -> taskType
    }

    /**
     * Rounds up to whole seconds with a minimum of 1; for example, 1500 ms gives (1500 + 999) /
     * 1000 = 2, 1000 ms gives 1, and 0 ms gives 1.
     */
    private fun formatRetryCountdown(remainingMs: Long): String {
        val seconds = maxOf(1L, (remainingMs + 999L) / 1000L)
        return resources.getString(R.string.task_ad_loading_retry_countdown, seconds)
    }

    // errorCode 为 -1 时不上报错误码，仅 ad_reward_grant 事件携带奖励数额
    private fun sendAdEvent(
        event: String,
        status: String,
        errorCode: Int,
        adPlatform: String? = null,
        ad: RewardAd? = null,
    ) {
        // Every ad event is reported with this fragment's page name from getPageName.
        reportAdEventWithDefaults(
            eventCode = event,
            pageName = getPageName(),
            eventStatus = status,
            errorCode = if (errorCode == -1) null else errorCode,
            adPlatform = adPlatform,
            rewardAd = ad,
            gmReward = if (event == "ad_reward_grant") status else null,
        )
    }
}
