/*
 * Hosts the main bottom-navigation screen, whose pager holds four fragment pages and which routes
 * launch and deep-link intents to tabs, in-app navigation or URL handling. onCreate sets up the
 * splash, the notification channel and the startup use case. It then either runs startMainFlow at
 * once or defers it through a pre-draw callback on the startup view. startMainFlow runs only once,
 * guarded by contentInitialized. It builds the view, then observers, then data, and most lifecycle
 * hooks do nothing until it has run. Incoming intents are stored and handled once by handleIntent.
 * Deep links become pending navigation on the view model, tab switches or attribution reports, and
 * several flags (intentHandled, lastIntent, tabClickReported, tabSwitchedByCode) coordinate which
 * step acts.
 */
package com.calvatec.app.home.view.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.FirebaseApp
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup.Builder
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.valvazo.base.base.BaseApplication
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.UserCampData
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.DaleelApplication
import com.calvatec.app.R
import com.calvatec.app.community.data.CommunityBadgeStore
import com.calvatec.app.community.view.fragment.CommunityFeedFragment
import com.calvatec.app.config.ConfigManager as AppConfigHolder
import com.calvatec.app.databinding.ActivityHomeBinding
import com.calvatec.app.game.GameHostActivity
import com.calvatec.app.home.idle.IdleTaskDispatcher
import com.calvatec.app.home.popup.HomePopupTrigger
import com.calvatec.app.home.usecase.HomeContentNavigationSource
import com.calvatec.app.home.view.fragment.HomeComposeFragment
import com.calvatec.app.home.view.fragment.HomeTabFragment
import com.calvatec.app.home.viewmodel.HomeViewModel
import com.calvatec.app.rewards.xpopup.AppUpgradePopup
import com.calvatec.app.rewards.xpopup.NotificationPopup
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.URLHandler
import com.galrabex.androidktx.util.SentryManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.Serializable
import javax.inject.Inject
import unnamed.AdManager
import unnamed.AnalyticsTracker
import unnamed.Analytics2
import unnamed.AppContainer
import unnamed.AppContextProvider
import unnamed.AppUpdateChecker
import unnamed.AppUpdateListenerAlias
import unnamed.AttributionManager
import unnamed.AttributionRunnable
import unnamed.AttributionV2
import unnamed.BackPressRunnable
import unnamed.BlueBgManager
import unnamed.BootstrapHelper
import unnamed.BuildUtil
import unnamed.CacheCleaner
import unnamed.CampDataReporter
import unnamed.CommunityBadge
import unnamed.ConfigCallback
import unnamed.ConfigFailureCallback
import unnamed.ConfigSuccessCallback
import unnamed.DensityUtil
import unnamed.DeviceLevelHolder
import unnamed.DramaNavigation
import unnamed.DramaNavigationEvent
import kotlin.math.roundToInt
import unnamed.FailureCallback
import app.ui.FeatureFlags as FeatureToggle
import app.ui.GoogleLoginUtil
import com.blankj.utilcode.util.ToastUtils
import com.valvazo.base.login.viewmodel.GoogleAndFaceBookLoginViewModel
import unnamed.FloatViewHolder
import unnamed.FlowCallback
import unnamed.HandlerUtil
import unnamed.HintRunnable
import unnamed.HomeActivityCallback
import unnamed.HomeBlueBgObserver
import com.calvatec.app.home.idle.IdleTaskObserver as HomeLifecycleObserver
import com.calvatec.app.list.fragment.HistoryListTabFragment
import unnamed.HomeObserver
import unnamed.HomeObserverTwo
import unnamed.HomePagerAdapter
import unnamed.HomeRunnable
import tabhost.HomeTabCallback as HomeTabCallbacks
import unnamed.IdleCallback
import unnamed.ImageClickListener
import unnamed.InAppUpdateHelper
import unnamed.LayoutChangeListener
import loading.LoadingDialogHelper
import unnamed.Logger
import unnamed.Logger2
import androidx.core.app.NotificationManagerCompat
import unnamed.PageChangeListener
import storage.PreferenceStore
import unnamed.PendingIntentTask
import unnamed.PermissionCallback
import app.player.PlayNextTracker
import unnamed.PopupActionCallback
import unnamed.PopupEvent
import unnamed.PopupHolder
import com.calvatec.app.profile.fragment.ProfileFragment
import unnamed.ReportTask
import unnamed.ReselectListener
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.AppRouter as RouterHelper
import unnamed.RunnableTask
import unnamed.ScreenDimensions
import unnamed.SmartRefreshListener
import unnamed.LaunchSplash as SplashHelper
import unnamed.LaunchSplashApi31 as SplashHelperApi31
import unnamed.StartupCallback
import unnamed.StartupHelper
import unnamed.StartupParams
import unnamed.StartupRecord
import unnamed.StartupUseCase
import unnamed.StartupViewCallback
import unnamed.StartupViewListener
import unnamed.StreamUtil
import unnamed.SubmitTask
import unnamed.ThreadPool
import unnamed.UpgradeCallback
import unnamed.UpgradeCancelCallback
import unnamed.UrlParser
import app.data.UserSession
import unnamed.ViewModelCallback

/**
 * Registered with ARouter under the home path; handleIntent also treats deep links whose text
 * contains that path as tab switches.
 */
@Route(path = "/app/home")
class HomeActivity : Hilt_HomeActivity<HomeViewModel, ActivityHomeBinding>(), HomeActivityCallback {

    /**
     * Launch-intent task posted by onResumeTasks, kept so onNewIntent and onDestroy can remove it
     * from the bottom navigation's queue before it runs.
     */
    var pendingIntentTask: PendingIntentTask? = null
    /**
     * Compared by identity in handleIntent, so one Intent object is processed at most once even if
     * it is delivered again.
     */
    var lastIntent: Intent? = null
    /**
     * Registered in onCreate with NotificationPermissionCallback, because result launchers must be
     * registered before the activity is started.
     */
    var activityResultLauncher: ActivityResultLauncher<String>? = null
    /**
     * Last callback passed to requestNotificationPermission, kept for results that arrive later.
     */
    var permissionCallback: PermissionCallback? = null
    var startTime = 0L
    /**
     * Index of the last page actually shown; picking the AI chat placeholder returns early and
     * leaves it unchanged.
     */
    var lastTabIndex = 0
    /**
     * When set, the next onTabSelected skips its button_click event; onTabSelected clears it on
     * every call, so it covers one selection only.
     */
    var skipTabEvent = false
    var homeLifecycleObserver: HomeLifecycleObserver? = null
    /**
     * Incremented by every fetchConfig call, so each ConfigCallback receives a new, strictly
     * increasing id.
     */
    var loadRequestId = 0
    /**
     * checkHomePopup dispatches a popup trigger only while this is true, then clears it.
     */
    var pendingPopupCheck = false
    /**
     * Chooses INITIAL_ENTRY over REENTER for the next popup dispatch; cleared together with
     * pendingPopupCheck.
     */
    var initialEntry = false
    var notificationPopup: NotificationPopup? = null

    /**
     * Volatile so the once-only cold-start report in reportFirstFrame sees the latest value from
     * any thread.
     */
    @Volatile
    var fullyDrawnReported = false
    /**
     * Elapsed-realtime stamp taken in onCreate; while it is still 0, reportFirstFrame sends -1 for
     * oncreate_to_visible_ms.
     */
    var oncreatetime = 0L
    /**
     * Elapsed-realtime start of the current community visit; 0 means no visit is open, so
     * reportCommunityLeave does nothing and onResumeTasks may start a new one.
     */
    var communityTabEnterTime = 0L

    /**
     * Set by selectTab so the onTabSelected that follows does not log a button_click for a switch
     * made in code.
     */
    @Volatile
    var tabClickReported = false
    /**
     * Like skipTabEvent, suppresses one onTabSelected analytics event and is cleared after that
     * call.
     */
    var tabSwitchedByCode = false
    /**
     * Wall-clock time of the last back press that did not exit; a second press within 2000 ms of
     * it exits.
     */
    var lastbackpressedtime = 0L

    /**
     * Injected by Hilt during super.onCreate, so onCreate reads it only after that call.
     */
    @Inject
    lateinit var startupUseCase: StartupUseCase
    /**
     * Set once by startMainFlow and saved in onSaveInstanceState; most hooks return early while it
     * is false.
     */
    var contentInitialized = false
    /**
     * Key shown through LoadingDialogHelper once the startup view is hidden and the activity is
     * resumed; cleared when shown, in dismissPopups and in onDestroy.
     */
    var pendingPopupKey: String? = null
    var pagerAdapter: HomePagerAdapter? = null
    private var pageChangeCallback: PageChangeListener? = null
    /**
     * onReLoad rebuilds the pages only while this is true, and resets it afterwards.
     */
    var needReload = false
    /**
     * Tab index requested by intents; resolveTabIndex falls back to it, setupPager opens on it and
     * checkHomePopup fires only when it is 0.
     */
    var currentTabIndex = 0
    /**
     * Created in startMainFlow only when in-app updates are not disabled; onResumeTasks queries it
     * again and onDestroy unregisters its install listener.
     */
    var appUpdateChecker: AppUpdateChecker? = null
    var intentExtraTabName: String? = null
    /**
     * Created in initView and dereferenced with !! in initObservable, so initView must run first,
     * as startMainFlow does.
     */
    var blueBgManager: BlueBgManager? = null
    /**
     * Whether the launch intent has already been scheduled or handled; onNewIntent sets it, and
     * resets it when the content is not ready yet so that onResumeTasks picks the intent up later.
     */
    var intentHandled = false

    /**
     * Scoped with viewModels(), so its pending navigation survives recreation; onCreate checks it
     * to avoid handling the launch intent twice.
     */
    override val viewModel: HomeViewModel by viewModels()

    /** The profile tab's login popup (LoginPopupView) signs in with Google through this screen, as the login screen does. */
    private val googleLogin: GoogleAndFaceBookLoginViewModel by viewModels()

    /**
     * Page order matches the bottom menu: index 0 is always the home fragment and index 3 the
     * profile; indices 1 and 2 depend on the community toggle.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    var firstResume = true
    /**
     * Filled on the first resolveTabIndex call; values are either fragment classes, meaning switch
     * page, or router paths, meaning open a screen.
     */
    val tabRouteMap: HashMap<String, Any> = HashMap()
    /**
     * Starts true only if no earlier instance in this process has set the companion coldStart
     * flag; the first fetchConfig(false) clears it.
     */
    var isFirstStart = !coldStart
    /**
     * Main-thread handler for the delayed hideFloatingEntry and destroyTask runnables, so onStop,
     * onResumeTasks and onDestroy can cancel them.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 500 ms after onStop while the community tab is selected; removed again in
     * onResumeTasks and onDestroy.
     */
    val hideFloatingEntry = HomeRunnable(this, 6)
    val destroyTask = HomeRunnable(this, 7)
    /**
     * Guide source captured when the community tab is entered; reported with the stay time on
     * leave and then reset to empty.
     */
    var communityEntrySource: String? = ""

    /**
     * Resolves the name with jump=true, so route-only tabs open their screen and the selection
     * falls back to currentTabIndex. It sets tabClickReported before selecting the item, so the
     * selection listener's onTabSelected logs no duplicate button_click.
     */
    fun selectTab(tabName: String?, subTab: String? = null, source: String? = null) {
        val tabIndex = resolveTabIndex(tabName, source, true)
        tabClickReported = true
        binding.mainBottom.selectedItemId =
            ScreenDimensions.itemIdAt(binding.mainBottom, tabIndex, FeatureToggle.isCommunityEnabled())
        // Only the home tab takes a sub-tab, and it is forwarded only if the first page implements
        // HomeTabCallbacks.
        if (tabName == "home" && !subTab.isNullOrEmpty()) {
            (fragments.firstOrNull() as? HomeTabCallbacks)?.selectSubTab(subTab)
        }
    }

    /**
     * Sends the attribution report after URL handling, by origin. A redirected direct link reports
     * camp data with its drama id when handled, otherwise an attribution open with no camp data.
     * An attribution jump reports camp data with the id extracted from the URI and camp data when
     * handled, otherwise an open with that camp data. When neither flag is set, nothing is
     * reported.
     */
    fun handleDeepLinkFallback(
        handled: Boolean,
        uri: Uri?,
        campData: UserCampData?,
        externalDramaId: String?,
        redirected: Boolean,
        fromAttributionJump: Boolean
    ) {
        if (redirected) {
            if (handled) {
                CampDataReporter.report(campData, externalDramaId)
                return
            }
            AttributionV2.reportAttributionOpen(uri, null)
            return
        }
        if (fromAttributionJump) {
            if (handled) {
                CampDataReporter.report(campData, AttributionV2.extractDramaId(uri, campData))
                return
            }
            AttributionV2.reportAttributionOpen(uri, campData)
        }
    }

    /**
     * Builds the pages only when the list is empty, so onReLoad clears it first to force a
     * rebuild. With community on, the order is home, CommunityFeedFragment, blank, profile; with
     * it off, it is home, blank, HistoryListTabFragment, profile. The page-change callback is registered
     * only once, on the first call.
     */
    fun setupPager(currentItem: Int) {
        binding.mainBottom.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
        if (fragments.isEmpty()) {
            // The revision config chooses the Compose home page over the classic tab fragment.
            fragments.add(createHomeFragment(FeatureToggle.isRevisionEnabled()))
            if (FeatureToggle.isCommunityEnabled()) {
                fragments.add(CommunityFeedFragment())
                // A blank fragment holds the AI chat slot; onTabSelected opens a separate screen
                // for that index and never scrolls the pager to it.
                fragments.add(Fragment())
            } else {
                fragments.add(Fragment())
                fragments.add(HistoryListTabFragment())
            }
            fragments.add(ProfileFragment())
            pagerAdapter = HomePagerAdapter(this, fragments)
            binding.pager.adapter = pagerAdapter
            binding.pager.offscreenPageLimit = 1
            binding.pager.currentItem = currentItem
            // Swiping is disabled, so pages change only through the bottom navigation and
            // onTabSelected.
            binding.pager.isUserInputEnabled = false
            // Called directly because the page-change callback is registered below, after
            // currentItem is set; this syncs view-model tab state and fragment visibility for the
            // first page.
            onTabSelected(currentItem)
        }
        if (pageChangeCallback == null) {
            val callback = PageChangeListener(this)
            pageChangeCallback = callback
            binding.pager.registerOnPageChangeCallback(callback)
        }
    }

    /**
     * Runs once, and not on a finishing or destroyed activity. initView must precede
     * initObservable because the latter needs blueBgManager, and initData also returns early
     * unless contentInitialized is already true.
     */
    fun startMainFlow() {
        if (contentInitialized || isFinishing || isDestroyed) return
        contentInitialized = true
        initView()
        initObservable()
        initData()
        binding.mainBottom.post(HomeRunnable(this, 4))
        Logger2.log(Log.DEBUG, "HomeActivity", "onCreate!")
        val observer = HomeLifecycleObserver(viewModel, this)
        homeLifecycleObserver = observer
        lifecycle.addObserver(observer)
        HandlerUtil.postDelayed(HomeRunnable(this, 1), 4000L)
        requestNotificationPermission(null)
        // These ClassicsFooter texts are set through static fields, so every refresh footer in the
        // app uses these localized strings.
        ClassicsFooter.REFRESH_FOOTER_LOADING = resources.getString(R.string.loading_default_tips)
        ClassicsFooter.REFRESH_FOOTER_FINISH = resources.getString(R.string.home_page_load_success)
        ClassicsFooter.REFRESH_FOOTER_FAILED = resources.getString(R.string.home_page_load_fail)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = resources.getString(R.string.home_page_no_more_data)
        SentryManager.setUser(FloatViewHolder.getUserId(), PreferenceStore.getString("user_new_name", ""))
        // In-app update checks run unless that stored preference is true; this first query passes
        // mode 1 to its success listener, while onResumeTasks passes 0.
        if (!PreferenceStore.getBoolean("disenable_play_in_app_update", false)) {
            val checker = AppUpdateChecker(this)
            appUpdateChecker = checker
            checker.updateManager.appUpdateInfo
                .addOnSuccessListener(AppUpdateListenerAlias(checker, this, 1))
                .addOnFailureListener(FailureCallback(22))
        }
        // Queued for the after-first-frame stage; reportFirstFrame flushes IdleTaskDispatcher's
        // queues.
        IdleTaskDispatcher.schedule(IdleTaskDispatcher.Stage.AFTER_FIRST_FRAME, "webview_ua", IdleCallback(8), false, 0L)
        // Observed with this activity as the owner, so updates stop when it is destroyed.
        CommunityBadgeStore.unreadCount.observe(this, HomeObserver(this, 5))
    }

    /**
     * Index 1 is the community feed only with the toggle on; without it, index 1 is the AI chat
     * placeholder.
     */
    fun isCommunityTabSelected(): Boolean {
        return FeatureToggle.isCommunityEnabled() && viewModel.currentPosition == 1
    }

    /**
     * Syncs the view model, pager, analytics and fragment visibility for a bottom-nav selection.
     * The AI chat placeholder index is 2 with community and 1 without. For example, with community
     * on, position 2 leaves the pager where it is, logs the chat events, opens the AI screen and
     * returns without updating lastTabIndex. Position 1 logs button_name "aisquare" unless a flag
     * suppresses it.
     */
    fun onTabSelected(position: Int) {
        viewModel.currentPosition = position
        // The AI chat tab is a placeholder page that opens its own screen
        val aiChatIndex = if (FeatureToggle.isCommunityEnabled()) 2 else 1
        if (position != aiChatIndex) binding.pager.setCurrentItem(position, false)
        if (position != aiChatIndex) PlayNextTracker.exitReason = "backbtn_click"
        // Analytics are sent only for selections that selectTab or code has not flagged;
        // tabClickReported suppresses the event and is cleared either way.
        if (!skipTabEvent && !tabSwitchedByCode) {
            val communityEnabled = FeatureToggle.isCommunityEnabled()
            val buttonName = when (position) {
                1 -> if (communityEnabled) "aisquare" else "chat"
                2 -> if (!communityEnabled) "list" else "chat"
                3 -> "profile"
                else -> "home"
            }
            if (!tabClickReported) {
                AnalyticsTracker.logEvent("button_click", JSONObject().put("button_name", buttonName))
            }
            tabClickReported = false
        }
        // All three flags reset on every call, so each one affects a single selection.
        tabSwitchedByCode = false
        tabClickReported = false
        skipTabEvent = false
        val size = fragments.size
        for (i in 0 until size) {
            // Only HomeTabCallbacks pages are told they were shown or hidden; the placeholder index
            // is skipped.
            if (fragments[i] is HomeTabCallbacks && i != aiChatIndex) {
                if (position == i) (fragments[i] as HomeTabCallbacks).onTabShown() else (fragments[i] as HomeTabCallbacks).onTabHidden()
            }
        }
        // The chat slot logs its own entry events and button_click "chat" regardless of the flags
        // above, then opens the AI screen with fromPage set to homepage.
        if (position == aiChatIndex) {
            // With community on, this slot is the game item (updateBottomMenuIcons): it opens the
            // game host instead of the AI chat screen.
            if (ScreenDimensions.itemIdAt(binding.mainBottom, position, true) == R.id.menu_game) {
                GameHostActivity.start(this)
                binding.mainBottom.postDelayed(HomeRunnable(this, 0), 500L)
                return
            }
            val bundle = Bundle().apply { putString("fromPage", "homepage") }
            AnalyticsTracker.logPairs("ai_really_chat_entry_click", "position" to "homepage")
            AnalyticsTracker.logPairs("aichat_entry_click", "position" to "homepage")
            RouterHelper.navigate("/ai/tab/main", bundle)
            val json = JSONObject()
            json.put("button_name", "chat")
            AnalyticsTracker.logEvent("button_click", json)
            // Runs HomeRunnable 0 after 500 ms; the early return keeps lastTabIndex on the page
            // that is really shown.
            binding.mainBottom.postDelayed(HomeRunnable(this, 0), 500L)
            return
        }
        lastTabIndex = position
    }

    /**
     * Routes an intent in order, stopping at the first match. Content routes go to the navigation
     * use case, and direct links with a drama id are rewritten to the drama-detail route.
     * Home-path links with tabName switch tabs, and drama links become a DramaNavigationEvent.
     * Anything else goes to URLHandler, then attribution reporting runs. Pending navigation is
     * written only when it is empty, so an earlier navigation wins.
     */
    fun handleIntent(intent: Intent?) {
        // Identity, not equality: the same Intent object delivered twice is ignored, while a new
        // object with the same contents is processed.
        if (intent == null || lastIntent === intent) return
        lastIntent = intent
        val tabName = intent.getStringExtra("tabName")
        intentExtraTabName = tabName
        var digitIndex = 0
        // jump=false so a route-only tab name does not open a screen here; a null name keeps
        // currentTabIndex.
        setTabIndex(resolveTabIndex(tabName, null, false))
        val extras = intent.extras
        val hasJumpUrl = extras?.getString("jumpUrl") != null
        // Source is "push" when a jumpUrl extra is present or from_notification is set; it is
        // passed on to selectTab and URLHandler.
        val source = if (!hasJumpUrl && !intent.getBooleanExtra("from_notification", false)) null else "push"
        // A jumpUrl extra takes priority over the intent's data URI.
        val uri = if (hasJumpUrl) Uri.parse(extras!!.getString("jumpUrl")) else intent.data
        if (extras != null) {
            // The JSON payload extra is checked first, then the individual extras; each call can
            // log push_open if its data is present.
            reportPushClick(false)
            reportPushClick(true)
        }
        Logger2.debug(" homeActivity: launchedByURIIntent url:$uri tabName:$intentExtraTabName")
        // Without a URI, only the tab name extra matters; an empty name leaves the tab unchanged.
        if (uri == null) {
            val extraTabName = intentExtraTabName
            if (!extraTabName.isNullOrEmpty()) {
                AppContainer.store.getState()
                selectTab(intentExtraTabName, source = source)
            }
            return
        }
        val fromAttributionJump = intent.getBooleanExtra("from_attribution_jump", false)
        var campData: Serializable? = null
        // Camp data is read only for attribution jumps, and only if the serialized extra really is
        // UserCampData.
        if (fromAttributionJump && extras != null) {
            val serializable = extras.getSerializable("attribution_camp_data")
            if (serializable is UserCampData) campData = serializable
        }
        val contentRoute = UrlParser.parse(uri.toString()).getContentPath()
        if (contentRoute != null) {
            // A content route is submitted only for attribution jumps, jumpUrls or links
            // AttributionV2 still allows; otherwise it is skipped but still marked consumed.
            if (fromAttributionJump || hasJumpUrl || AttributionV2.canConsume(uri, null)) {
                val viewModel = viewModel
                val uriStr = uri.toString()
                // Source here is OTHER for jumpUrls, ATTRIBUTION for attribution jumps and DIRECT
                // otherwise.
                val navigationSource = if (hasJumpUrl) {
                    HomeContentNavigationSource.OTHER
                } else if (fromAttributionJump) {
                    HomeContentNavigationSource.ATTRIBUTION
                } else {
                    HomeContentNavigationSource.DIRECT
                }
                val navigation = DramaNavigation(uriStr, contentRoute, campData as UserCampData?, navigationSource)
                val pending = viewModel.pendingNavigation
                if (pending.value == null) pending.value = navigation
            }
            // Only external links are marked consumed; attribution jumps and jumpUrls never are.
            if (!fromAttributionJump && !hasJumpUrl) AttributionV2.markConsumed(uri)
            return
        }
        var sceneId = ""
        val externalDramaId: String?
        val deeplinkUri: Uri
        val redirected: Boolean
        // For a direct external link that carries a drama id, link data is built with the type
        // from the scheme. http or https gives universal_link and any other scheme gives deeplink.
        // The call also synthesizes camp data and rewrites the link to the internal drama-detail
        // URI with a dramaId query.
        if (!fromAttributionJump && !hasJumpUrl) {
            externalDramaId = AttributionV2.extractDramaId(uri, null)
            if (!TextUtils.isEmpty(externalDramaId)) {
                redirected = AttributionV2.canConsume(uri, null)
                // A link whose drama id AttributionV2 no longer allows is logged as already
                // pulled, marked consumed and dropped.
                if (!redirected) {
                    Logger2.debug(" homeActivity: launchedByURIIntent skip direct deeplink, drama already pulled. dramaId:$externalDramaId")
                    AttributionV2.markConsumed(uri)
                    return
                }
                val params = AttributionV2.buildParams(
                    null, uri, null,
                    if (!uri.scheme.equals("http", ignoreCase = true) && !uri.scheme.equals("https", ignoreCase = true)) "deeplink" else "universal_link",
                    13
                )
                campData = AttributionV2.toCampData(params, uri.toString())
                deeplinkUri = Uri.parse("shortdrama://content/drama/detail").buildUpon()
                    .appendQueryParameter("dramaId", externalDramaId).build()
            } else {
                redirected = false
                deeplinkUri = uri
            }
        } else {
            // Attribution jumps and jumpUrls keep their URI and use an empty external drama id.
            externalDramaId = ""
            redirected = false
            deeplinkUri = uri
        }
        var handled: Boolean
        try {
            val uriStr = deeplinkUri.toString()
            // A link whose text contains the home path counts as handled only if it has a tabName
            // query; any exception while parsing counts as not handled.
            if (uriStr.contains("/app/home", false)) {
                val tab = deeplinkUri.getQueryParameter("tabName")
                if (tab != null) {
                    setTabIndex(resolveTabIndex(tab, null, false))
                    selectTab(tab, source = source)
                    handled = true
                } else {
                    handled = false
                }
            } else {
                handled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handled = false
        }
        if (!handled) {
            // For the app scheme, the route is "/" + host + path. For example, host content with
            // path /drama/detail gives "/content/drama/detail", which is matched against three
            // content routes. Other schemes match two fixed web hosts whose last path segment is
            // "watch".
            val isDramaLink = if (deeplinkUri.scheme == "shortdrama") {
                val host = deeplinkUri.host
                val route = if (host != null && host.isNotEmpty()) {
                    val path = deeplinkUri.path
                    "/" + deeplinkUri.host + (path ?: "")
                } else {
                    deeplinkUri.path
                }
                route == "/content/drama/detail" || route == "/content/episode/play" || route == "/content/drama/continue_play"
            } else {
                (deeplinkUri.host == "shortapp.example" || deeplinkUri.host == "shortapp-us.example") &&
                    deeplinkUri.path?.substringAfterLast('/') == "watch"
            }
            if (isDramaLink) {
                val originalUrl = uri.toString()
                val targetUrl = deeplinkUri.toString()
                val data = campData as UserCampData?
                val navigationSource = if (redirected) {
                    HomeContentNavigationSource.DIRECT
                } else if (fromAttributionJump) {
                    HomeContentNavigationSource.ATTRIBUTION
                } else {
                    HomeContentNavigationSource.OTHER
                }
                val dramaId = AttributionV2.extractDramaId(uri, data)
                val entrySource = PlayNextTracker.fromSource
                // A homepage scene whose scene id is made only of digits becomes the category
                // scene. For example, "1234" scans to its end and switches, while "hot1" stops at
                // 'h' and stays. An empty or null scene id leaves the scene unchanged.
                if (PlayNextTracker.scene == "PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE") {
                    val currentSceneId = PlayNextTracker.paramScene
                    if (currentSceneId != null) sceneId = currentSceneId
                    // A purely numeric scene id marks a category page
                    if (sceneId.isNotEmpty()) {
                        while (true) {
                            if (digitIndex >= sceneId.length) {
                                PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_CATEGORY"
                                break
                            }
                            if (!Character.isDigit(sceneId[digitIndex])) break
                            digitIndex++
                        }
                    }
                }
                // Captures the PlayNextTracker values as they are now, after any scene rewrite above.
                val event = DramaNavigationEvent(
                    originalUrl, targetUrl, data, navigationSource, dramaId, entrySource,
                    PlayNextTracker.scene, PlayNextTracker.paramScene, PlayNextTracker.pushInfo
                )
                val pending = viewModel.pendingNavigation
                if (pending.value == null) pending.value = event
                Logger2.info("HomeActivity", "submit drama navigation to use case")
                if (!fromAttributionJump && !hasJumpUrl) AttributionV2.markConsumed(uri)
                return
            }
        }
        if (!handled) {
            // URLHandler gets the rewritten link, any camp data and the push source; its result
            // decides which report handleDeepLinkFallback sends.
            handled = URLHandler.open(deeplinkUri, this, campData as UserCampData?)
        }
        handleDeepLinkFallback(handled, uri, campData as UserCampData?, externalDramaId, redirected, fromAttributionJump)
        if (!fromAttributionJump && !hasJumpUrl) AttributionV2.markConsumed(uri)
    }

    /**
     * Places the llBottom overlay over the menu_for item. Its left margin is the item's screen x
     * minus flHeader's screen x; for example, an item at x=540 with the header at x=0 and width
     * 270 gives leftMargin 540 and width 270. It returns without changes until the item exists and
     * has been laid out with a positive width.
     */
    fun updateIndicatorPosition() {
        val navigationMenuView = binding.mainBottom.getChildAt(0) as? BottomNavigationMenuView ?: return
        val targetIndex = ScreenDimensions.indexOfItem(binding.mainBottom, R.id.menu_for)
        if (targetIndex < 0) return
        val targetItem = navigationMenuView.getChildAt(targetIndex) ?: return
        if (targetItem.width <= 0) return
        val itemLocation = IntArray(2)
        val containerLocation = IntArray(2)
        targetItem.getLocationOnScreen(itemLocation)
        binding.flBottomLayout.getLocationOnScreen(containerLocation)
        val offsetX = itemLocation[0] - containerLocation[0]
        val lp = binding.flBottomAi.layoutParams as FrameLayout.LayoutParams
        // Layout params are written only when they differ, so repeated layout callbacks do not
        // request a new layout each time.
        if (lp.width != targetItem.width || lp.leftMargin != offsetX) {
            lp.width = targetItem.width
            lp.leftMargin = offsetX
            binding.flBottomAi.layoutParams = lp
        }
        binding.flBottomAi.visibility = View.VISIBLE
        // Runs after llBottom is made visible, because alignNavigationHighlight returns early
        // while the overlay is hidden.
        alignNavigationHighlight()
        if (FeatureToggle.isRevisionEnabled() && lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0 &&
            !binding.lottieAnimationView.isAnimating
        ) {
            binding.lottieAnimationView.playAnimation()
        }
    }

    /**
     * Refreshes only when community is on and page 1 is an attached CommunityFeedFragment;
     * otherwise it returns silently.
     */
    fun refreshCommunityFeed() {
        if (!FeatureToggle.isCommunityEnabled()) return
        val fragment = fragments.getOrNull(1) as? CommunityFeedFragment ?: return
        if (!fragment.isAdded) return
        fragment.createViewModel().loadMore(false)
    }

    /**
     * Reads the one-shot entry and guide sources from CommunityBadge and resets them to "tab" and
     * empty, so a later entry without new values reports "tab". Analytics errors are contained by
     * runCatching.
     */
    fun reportCommunityEnter() {
        val source = CommunityBadge.entrySource
        val guideSource = CommunityBadge.guideSource
        CommunityBadge.entrySource = "tab"
        CommunityBadge.guideSource = ""
        communityTabEnterTime = SystemClock.elapsedRealtime()
        communityEntrySource = guideSource
        val json = JSONObject().put("entry_source", source)
        runCatching { AnalyticsTracker.logEvent("community_tab_enter", json) }
    }

    fun reportCommunityLeave(reason: String) {
        if (communityTabEnterTime <= 0L) return
        // Duration is in whole seconds and clamped at 0. For example, entry at 10000 ms and leave
        // at 73500 ms gives 63.
        val duration = Math.max(0L, (SystemClock.elapsedRealtime() - communityTabEnterTime) / 1000L).toInt()
        val leaveJson = JSONObject().put("duration_sec", duration).put("leave_reason", reason)
        runCatching { AnalyticsTracker.logEvent("community_tab_leave", leaveJson) }
        val source = communityEntrySource
        // The guide stay event is sent only when the visit started from a guide source.
        if (!source.isNullOrEmpty()) {
            val stayJson = JSONObject().put("guide_source", source).put("stay_sec", duration)
            runCatching { AnalyticsTracker.logEvent("guide_attribution_stay", stayJson) }
        }
        // Resetting the start time closes the visit, so another leave report does nothing until
        // the next entry.
        communityTabEnterTime = 0L
        communityEntrySource = ""
    }

    /**
     * Runs once per activity; the flag is set before the work, so a failure inside is swallowed
     * and never retried. Cold-start cost is measured from process start, and sinceCreate from
     * onCreate, or -1 when that was not recorded. IdleTaskDispatcher queues 1 and 2 are then flushed.
     */
    fun reportFirstFrame(homeApiCost: Long) {
        if (fullyDrawnReported) return
        fullyDrawnReported = true
        try {
            reportFullyDrawn()
            val cost = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
            val sinceCreate = if (oncreatetime > 0L) SystemClock.elapsedRealtime() - oncreatetime else -1L
            val level = DeviceLevelHolder.deviceLevel.levelName
            val json = JSONObject()
            json.put("duration_ms", cost)
            json.put("device_level", level)
            json.put("stage", "home_first_frame")
            json.put("oncreate_to_visible_ms", sinceCreate)
            json.put("home_api_duration_ms", homeApiCost)
            AnalyticsTracker.logEvent("coldstart_home_first_frame", json)
            Log.w(
                "coldstart_home_first_frame",
                "duration_ms:$cost oncreate_to_visible_ms:$sinceCreate home_api_ms:$homeApiCost level:$level"
            )
            val queues = IdleTaskDispatcher.stageQueues
            val idleQueue = queues[1]
            // Each flag is checked and set while holding the queue's lock, so concurrent callers
            // flush each queue at most once.
            synchronized(idleQueue) {
                if (!IdleTaskDispatcher.idleFlushed) {
                    IdleTaskDispatcher.idleFlushed = true
                    IdleTaskDispatcher.flush(idleQueue)
                }
            }
            val lateQueue = queues[2]
            synchronized(lateQueue) {
                if (!IdleTaskDispatcher.lateFlushed) {
                    IdleTaskDispatcher.lateFlushed = true
                    IdleTaskDispatcher.flush(lateQueue)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The first non-resume call in an instance created before any cold start sets the process-wide
     * coldStart flag and clears isFirstStart, which lets checkHomePopup dispatch. Each call then
     * gets a new request id; two calls give ids 1 and 2.
     */
    fun fetchConfig(fromResume: Boolean) {
        if (!fromResume && isFirstStart) {
            coldStart = true
            isFirstStart = false
        }
        val requestId = ++loadRequestId
        val callback = ConfigCallback(requestId, this, fromResume)
        AppConfigHolder.collectAppConfig(
            lifecycle.coroutineScope,
            ConfigSuccessCallback(true, this, callback, 3),
            ConfigFailureCallback(true, this, callback, 1)
        )
    }

    /**
     * Does nothing until the content is ready. The first run schedules the launch intent:
     * immediately when its URI carries a drama id, otherwise after 1500 ms. The task is kept so it
     * can be cancelled.
     */
    fun onResumeTasks() {
        if (contentInitialized && !isFinishing && !isDestroyed) {
            if (!intentHandled) {
                intentHandled = true
                val currentIntent = intent
                val task = PendingIntentTask(this, currentIntent, 7)
                pendingIntentTask = task
                val uri = currentIntent?.data
                if (!TextUtils.isEmpty(AttributionV2.extractDramaId(uri, null))) {
                    binding.mainBottom.post(task)
                } else {
                    binding.mainBottom.postDelayed(task, 1500L)
                }
            }
            val holder = UserSession.getInstance()
            // Background refresh via the thread pool runs only when both the auth object and its
            // user are present.
            if (holder.currentUser != null && holder.currentUser?.user != null) {
                val viewModel = viewModel
                val callback = ViewModelCallback(viewModel)
                ThreadPool.getInstance().executor.submit(SubmitTask(RunnableTask(callback, 13), 3))
            }
            syncNotificationGuideState()
            checkHomePopup()
            // Playback speed in the shared store is reset to 1.0 on every resume.
            AppContainer.store.getState().playbackSpeed = 1.0f
            if (!FeatureToggle.isCommunityEnabled()) updateFlipAnimation(FeatureToggle.isRevisionEnabled())
            appUpdateChecker?.let {
                it.updateManager.appUpdateInfo.addOnSuccessListener(AppUpdateListenerAlias(it, this, 0))
            }
            handler.removeCallbacks(hideFloatingEntry)
            // Starts a community visit if the tab is showing and none is open.
            if (isCommunityTabSelected() && communityTabEnterTime == 0L) {
                reportCommunityEnter()
            }
        }
    }

    /**
     * Dispatches only on the home tab, after the first start, while resumed and with a check
     * pending. The pending and initial-entry flags are cleared before dispatching, so each request
     * fires once.
     */
    fun checkHomePopup() {
        if (pendingPopupCheck && !isFirstStart && currentTabIndex == 0 &&
            lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0
        ) {
            val opened = initialEntry
            pendingPopupCheck = false
            initialEntry = false
            val trigger = if (opened) HomePopupTrigger.INITIAL_ENTRY else HomePopupTrigger.REENTER
            viewModel.onPopupTrigger(trigger)
        }
    }

    /**
     * Keeps the activity field and the view model's selected index in step; callers should use
     * this rather than setting either one alone.
     */
    fun setTabIndex(index: Int) {
        currentTabIndex = index
        viewModel.onTabSelected(index)
    }

    /**
     * The key stays pending while the startup view is visible or the activity is not resumed, so a
     * later call can still show it.
     */
    fun showPendingPopup() {
        val key = pendingPopupKey ?: return
        if (binding.startupView.visibility == View.VISIBLE) return
        if (lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0 && !isFinishing && !isDestroyed) {
            pendingPopupKey = null
            LoadingDialogHelper.getInstance().show(this, key)
        }
    }

    /**
     * Returns true only if the popup was built and shown on a non-finishing activity; any
     * exception is printed and gives false. A forced update uses the required description and a 10
     * dp bottom button margin. The popup is also built so that outside touches and back presses
     * cannot dismiss it.
     */
    fun showAppUpgradePopup(type: PopupEnumType, forceUpdate: Boolean): Boolean {
        val holder = PopupHolder(this)
        val dismissCallback = PopupActionCallback(this, type, 2)
        var shown = false
        try {
            if (!isFinishing) {
                val popup = AppUpgradePopup(
                    this,
                    getString(R.string.app_update_available_title),
                    getString(if (forceUpdate) R.string.app_update_required_description else R.string.app_update_available_description),
                    UpgradeCallback(holder, forceUpdate, 7),
                    UpgradeCancelCallback(20),
                    dismissCallback
                )
                popup.setRightTitle(getString(R.string.app_update_now_button))
                popup.isForce = forceUpdate
                popup.contentTextSize = 15.0f
                popup.setLeftBg(R.drawable.ic_xpopup_left_bt_bg)
                popup.setRightBg(R.drawable.ic_xpopup_right_bt_bg)
                popup.setLeftTextColor(getColor(R.color.color_text_666666))
                popup.setRightTextColor(getColor(R.color.color_64FF8C))
                val horizontal = DensityUtil.dp2px(15.0f).toInt()
                val bottom = DensityUtil.dp2px(if (forceUpdate) 10.0f else 0.0f).toInt()
                popup.buttonHorizontalMargin = horizontal
                popup.buttonBottomMargin = bottom
                popup.setClickConfirmAutoDismiss(false)
                val info = Builder(this).popupInfo
                info.isDestroyOnDismiss = true
                info.isDismissOnTouchOutside = false
                info.isDismissOnBackPressed = false
                info.navigationBarColor = resources.getColor(R.color.black)
                popup.popupInfo = info
                popup.show()
                AnalyticsTracker.track(
                    PopupEvent(if (forceUpdate) "updatemandatory_popup_exposure" else "nonmandatory_popup_exposure", 0)
                )
                shown = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The show time is stored only after a successful show.
        if (shown) PreferenceStore.putLong("key_app_upgrade_soft_show_tem", System.currentTimeMillis())
        return shown
    }

    /**
     * Refreshes the guide and pushes the system notification state to the view model. The
     * notification popup is kept only while notifications are off and the guide is not skipped; in
     * every other case it is released.
     */
    fun syncNotificationGuideState() {
        val isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        lifecycle.coroutineScope.launch { refreshNotificationGuide() }
        viewModel.setSystemPushEnabled(isEnabled)
        if (!isEnabled && !AppConfigHolder.versionAuditIsOpen) return
        notificationPopup?.dismiss()
        notificationPopup = null
    }

    /**
     * Does nothing with community on. It shows either the flip image or the Lottie container,
     * never both. The flip path restarts flipping with a new HintRunnable only while resumed, and
     * the Lottie path stops flipping.
     */
    fun updateFlipAnimation(showLottie: Boolean) {
        if (FeatureToggle.isCommunityEnabled()) return
        binding.ivChatIcon.visibility = if (!showLottie) View.VISIBLE else View.GONE
        binding.lottieContainer.visibility = if (showLottie) View.VISIBLE else View.GONE
        if (!showLottie) {
            binding.lottieAnimationView.cancelAnimation()
            if (lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0) {
                val flipView = binding.ivChatIcon
                flipView.cancelFlip()
                val runnable = HintRunnable(flipView, 13)
                flipView.flipRunnable = runnable
                flipView.post(runnable)
            }
            return
        }
        binding.ivChatIcon.cancelFlip()
        if (lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0 && !binding.lottieAnimationView.isAnimating) {
            binding.lottieAnimationView.playAnimation()
        }
    }

    /**
     * Revision icons and a selected label color are used when showLottie is true; a null color
     * otherwise. The community branch returns before updateFlipAnimation, which would itself
     * return early with community on.
     */
    fun updateBottomMenuIcons(showLottie: Boolean) {
        binding.mainBottom.setSelectedLabelColor(if (showLottie) getColor(R.color.home_revision_bottom_selected) else null)
        val menu = binding.mainBottom.menu
        menu.findItem(R.id.menu_home)?.setIcon(if (showLottie) R.drawable.home_revision_home_selector else R.drawable.home_selector)
        menu.findItem(R.id.menu_profile)?.setIcon(if (showLottie) R.drawable.home_revision_profile_selector else R.drawable.profile_selector)
        if (FeatureToggle.isCommunityEnabled()) {
            menu.findItem(R.id.menu_rewards)?.setIcon(if (showLottie) R.drawable.home_revision_fandom_selector else R.drawable.discover_selector)
            menu.findItem(R.id.menu_rewards)?.setTitle(if (showLottie) R.string.community_fandom_tab_title else R.string.community_page_title)
            menu.findItem(R.id.menu_game)?.setIcon(if (showLottie) R.drawable.home_revision_verse_selector else R.drawable.game_tab_selector)
            menu.findItem(R.id.menu_game)?.setTitle(R.string.home_game_tab)
            return
        }
        menu.findItem(R.id.menu_rewards)?.setIcon(if (showLottie) R.drawable.home_revision_list_selector else R.drawable.discover_my_list_selector)
        menu.findItem(R.id.menu_for)?.setIcon(if (showLottie) R.drawable.home_ai_chat_brand else R.drawable.foryou_selector)
        updateFlipAnimation(showLottie)
    }

    override fun getPageName(): String {
        return PageDictionary.HOME.value
    }

    /**
     * Guarded because the base class may call it before startMainFlow; loading the current user is
     * deferred until then.
     */
    override fun initData() {
        if (!contentInitialized) return
        val viewModel = viewModel
        Log.d("CacheDataLoaderKt", "getCurrentUser")
        viewModel.fetchCurrentUser()
        viewModel.loadAppConfig()
        PopupManager.fetchPopuplist()
    }

    override fun initListener() {}

    /**
     * Coroutines run in the lifecycle scope and observers are bound to this activity.
     * observeFirstFrame starts UNDISPATCHED, so it begins running before this method returns. The
     * blue-background LiveData is published in a static registry under "homeBlueBg", and onDestroy
     * removes that entry.
     */
    override fun initObservable() {
        if (!contentInitialized) return
        Log.d("HomeActivity", "initObservable getViewModel!")
        lifecycle.coroutineScope.launch { observeStartupState() }
        lifecycle.coroutineScope.launch { observePendingNavigation() }
        lifecycle.coroutineScope.launch { observePopupRequests() }
        viewModel.userMutableLiveData.observe(this, HomeObserver(this, 0))
        viewModel.appConfigMutableLiveData.observe(this, HomeObserver(this, 1))
        viewModel.aiEntryState.observe(this, HomeObserverTwo(this))
        AdManager.getInstance().rewardEvent.observe(this, HomeObserver(this, 2))
        AdManager.getInstance().adEvent.observe(this, HomeObserver(this, 3))
        lifecycle.coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { observeFirstFrame() }
        val manager = blueBgManager!!
        val blueBgLiveData = manager.blueBg
        BlueBgManager.registry["homeBlueBg"] = blueBgLiveData
        blueBgLiveData.observe(this, HomeBlueBgObserver(this, manager, 0))
        viewModel.unreadSummaryMutableLiveData.observe(this, HomeObserver(this, 4))
        lifecycle.coroutineScope.launch { observeTabIndex() }
    }

    /**
     * With community off and no menu_for item, the menu is replaced by the non-English menu before
     * icons and listeners are set. The style setters are wrapped so an exception there does not
     * stop setup.
     */
    override fun initView() {
        if (!contentInitialized) return
        blueBgManager = BlueBgManager()
        if (!FeatureToggle.isCommunityEnabled() && binding.mainBottom.menu.findItem(R.id.menu_for) == null) {
            binding.mainBottom.menu.clear()
            menuInflater.inflate(R.menu.menu_navigation_non_english, binding.mainBottom.menu)
        }
        updateBottomMenuIcons(FeatureToggle.isRevisionEnabled())
        binding.mainBottom.initStyle()
        try {
            binding.mainBottom.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        } catch (e: Exception) {
        }
        try {
            binding.mainBottom.isItemHorizontalTranslationEnabled = true
        } catch (e: Exception) {
        }
        binding.mainBottom.itemIconTintList = null
        binding.mainBottom.setGradientColor(binding.mainBottom.menu.getItem(0))
        binding.mainBottom.setOnNavigationItemSelectedListener(NavSelectListener(this))
        binding.mainBottom.setOnNavigationItemReselectedListener(ReselectListener(this))
        // Community tab exposure with the current unread count is reported once per process; the
        // check and set are done while holding the CommunityBadge lock.
        if (FeatureToggle.isCommunityEnabled() && FeatureToggle.isCommunityEnabled()) {
            binding.mainBottom.menu.findItem(R.id.menu_rewards)?.title = getString(
                if (FeatureToggle.isRevisionEnabled()) R.string.community_fandom_tab_title else R.string.community_page_title
            )
            val unreadCount = CommunityBadgeStore.unreadCount.value ?: 0
            synchronized(CommunityBadge) {
                if (!CommunityBadge.exposureReported) {
                    CommunityBadge.exposureReported = true
                    val json = JSONObject().put("entry_badge_count", unreadCount)
                    runCatching { AnalyticsTracker.logEvent("community_tab_exposure", json) }
                }
            }
        }
        // The pager is built after the menu, so page indices line up with the final menu items.
        setupPager(currentTabIndex)
        if (!FeatureToggle.isCommunityEnabled()) {
            // The AI chat overlay, its flip images and its layout listeners exist only without
            // community.
            binding.mainBottom.post(HomeRunnable(this, 5))
            val flipView = binding.ivChatIcon
            val images = arrayListOf(
                R.drawable.ic_bot_photo_1,
                R.drawable.ic_bot_photo_2,
                R.drawable.ic_bot_photo_3,
                R.drawable.ic_bot_photo_4,
                R.drawable.ic_bot_photo_5
            )
            flipView.defaultRes = R.drawable.ic_home_ai_entry_bg
            flipView.images = images
            flipView.setImageResource(R.drawable.ic_home_ai_entry_bg)
            flipView.flipEnabled = true
            flipView.index = 0
            binding.flBottomAi.setOnClickListener(ImageClickListener(this, 14))
            binding.mainBottom.addOnLayoutChangeListener(LayoutChangeListener(this, 0))
            binding.flBottomAi.addOnLayoutChangeListener(LayoutChangeListener(this, 1))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        InAppUpdateHelper.onActivityResult(requestCode, data)
        // Any result but RESULT_OK from request 6001 is logged.
        if (requestCode == 6001 && resultCode != RESULT_OK) {
            Logger2.log(Log.DEBUG, "HomeActivity", "in-app update flow result not OK: $resultCode")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Ignored until the content is ready or while the startup view shows. For example, presses at
     * t=0 and t=1500 ms exit the process, while presses at t=0 and t=2500 ms only start a new
     * two-second window.
     */
    override fun onBackPressed() {
        if (!contentInitialized) return
        if (binding.startupView.visibility == View.VISIBLE) return
        if (System.currentTimeMillis() - lastbackpressedtime > 2000L) {
            Logger.mainHandler.post(BackPressRunnable(7))
            lastbackpressedtime = System.currentTimeMillis()
            return
        }
        System.exit(0)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The StartupHelper object serves as the idle marker that the splash and startup state
        // values are compared against.
        val idleState = StartupHelper
        val splashHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) SplashHelperApi31(this) else SplashHelper(this)
        // Installed before super.onCreate; SDK 31 and above use the Api31 helper.
        splashHelper.install()
        super.onCreate(savedInstanceState)
        homeCreatedLiveData.value = true
        // A navigation kept in the retained view model means the launch intent was already
        // handled, so onResumeTasks must not schedule it again.
        if (viewModel.pendingNavigation.value != null) {
            intentHandled = true
        }
        oncreatetime = SystemClock.elapsedRealtime()
        // compareAndSet ensures the SmartRefreshLayout defaults are installed once per process,
        // however many times this activity is created.
        if (DaleelApplication.instance != null && DaleelApplication.refreshInitialized.compareAndSet(false, true)) {
            try {
                DaleelApplication.instance.setupSmartRefreshDefaults()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val baseContext = BaseApplication.instance.baseContext
        val channelId = baseContext.getString(R.string.default_notification_channel_id)
        val channelName = baseContext.resources.getString(R.string.app_name)
        // Creating a channel that already exists is harmless.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        channel.description = "This is the default notification channel"
        val notificationManager = baseContext.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), NotificationPermissionCallback(this))
        GoogleLoginUtil.getInstance().signIn(this, object : GoogleLoginUtil.GoogleLoginListener {
            override fun onLoginSuccess(account: GoogleSignInAccount) = googleLogin.login(3, account.idToken)
            override fun onLoginError(errorCode: Int, message: String) = ToastUtils.showShort(message)
        })
        AppContextProvider.configSource.observe(this, SmartRefreshListener(this, 27))
        BootstrapHelper.register(this, StartupCallback(this, 25))
        // Startup SDK work runs only for launcher MAIN intents or intents addressed to
        // WelcomeActivity.
        val shouldRunStartup = if (intent.action == "android.intent.action.MAIN") {
            true
        } else {
            intent.component?.className == "com.calvatec.app.home.view.activity.WelcomeActivity"
        }
        Logger2.debug("homeIntent--> " + (if (intent != null) "" + intent.data else "is null"))
        val firstShow = PreferenceStore.getBoolean("home_page_first_show", true)
        // On restore after the first show, and unless the content was saved as not initialized,
        // the intent is replaced with an empty one so the old deep link is not handled again.
        if (savedInstanceState != null && !firstShow && savedInstanceState.getBoolean("home_content_initialized", true)) {
            Logger2.debug("homeActivity: savedInstanceState:$savedInstanceState")
            setIntent(Intent())
        }
        // Cleared after the check above, so only the very first show skips that reset.
        PreferenceStore.putBoolean("home_page_first_show", false)
        val useSplashApi = Build.VERSION.SDK_INT > Build.VERSION_CODES.S
        // The splash is kept only on a fresh start with SDK above 31 and the splash state still
        // idle; otherwise the startup view is hidden at once.
        val keepSplashOnStartupLoad = useSplashApi && savedInstanceState == null &&
            startupUseCase.splashState.state.value == idleState
        binding.startupView.onHidden = StartupViewListener(this, 0)
        if (!keepSplashOnStartupLoad) binding.startupView.hide()
        setImmersionBar()
        if (useSplashApi) splashHelper.setOnExitAnimationListener(ReselectListener(this))
        val useCase = startupUseCase
        // The startup state is seeded only while still idle, so a recreated activity sharing the
        // use case does not rerun this block.
        if (useCase.startupState.value == idleState) {
            val params = StartupParams(0, shouldRunStartup, PreferenceStore.getBoolean("startup_app_first_camp", true))
            useCase.startupState.value = params
            if (shouldRunStartup) {
                AttributionV2.startupTimestamp = System.currentTimeMillis()
                // SDK initialization failures are logged and startup continues.
                try {
                    BuildUtil.init()
                    FirebaseApp.initializeApp(BuildUtil.context)
                    StreamUtil.instance.context = BaseApplication.instance
                } catch (e: Exception) {
                    Logger2.error("HomeStartupUseCase", "Initialize startup SDKs failed", e)
                }
                val currentTimeMillis = System.currentTimeMillis()
                val reportTask = ReportTask(currentTimeMillis, useCase, 3)
                ThreadPool.getInstance().executor.submit(SubmitTask(RunnableTask(reportTask, 13), 3))
            }
            // The startup record is filled and reported on every seeding, even when
            // shouldRunStartup is false; each source that fails to read is logged and skipped.
            val record = StartupRecord(null)
            try {
                record.appsFlyerUid = Analytics2.deviceIdProvider.getAppsFlyerUid(BuildUtil.context)
            } catch (e: Exception) {
                Logger2.error("HomeStartupUseCase", "Read AppsFlyer UID failed", e)
            }
            try {
                val cache = AttributionV2.readWeb2AppCache()
                val web2AppCache = if (cache.isNotEmpty()) cache else null
                if (web2AppCache != null) record.web2AppCache = web2AppCache
            } catch (e: Exception) {
                Logger2.error("HomeStartupUseCase", "Read web2app cache failed", e)
            }
            record.report(FlowCallback(useCase, record, 4))
            if (shouldRunStartup) {
                try {
                    // The first-camp flag is cleared after its single report.
                    if (params.isFirstCamp) {
                        PreferenceStore.putBoolean("startup_app_first_camp", false)
                        AnalyticsTracker.track(PopupEvent("adplacement_register_flow_startup_app_first", 0))
                    }
                } catch (e: Exception) {
                    Logger2.error("HomeStartupUseCase", "Report first startup failed", e)
                }
                AnalyticsTracker.reportAppStart()
                SentryManager.setUser(FloatViewHolder.getUserId(), PreferenceStore.getString("user_new_name", ""))
            }
        }
        // With the splash kept, startMainFlow is left to the pre-draw callback on the startup view
        // instead of running here.
        if (keepSplashOnStartupLoad) {
            val startupView = binding.startupView
            startupView.viewTreeObserver.addOnPreDrawListener(StartupViewCallback(startupView, this, 12))
        } else {
            startMainFlow()
        }
    }

    /**
     * Cancels posted work and releases popups and listeners. A community visit still open is
     * reported as app_kill, except across configuration changes. The "homeBlueBg" entry added in
     * initObservable is removed from the static registry.
     */
    override fun onDestroy() {
        handler.removeCallbacks(destroyTask)
        pendingPopupKey = null
        binding.startupView.onHidden = null
        pendingIntentTask?.let { binding.mainBottom.removeCallbacks(it) }
        pendingIntentTask = null
        notificationPopup?.dismiss()
        notificationPopup = null
        super.onDestroy()
        homeCreatedLiveData.value = false
        handler.removeCallbacks(hideFloatingEntry)
        if (isCommunityTabSelected() && !isChangingConfigurations) reportCommunityLeave("app_kill")
        CacheCleaner.cache.clear()
        blueBgManager?.let {
            BlueBgManager.registry.remove("homeBlueBg")
            it.blueBg.removeObservers(this)
        }
        appUpdateChecker?.let { checker ->
            checker.installListener?.let { listener ->
                checker.updateManager.unregisterListener(listener)
                checker.installListener = null
            }
        }
        Logger2.debug(" homeActivity: onDestroy")
    }

    override fun onError(e: Throwable) {}

    /**
     * A plain launcher relaunch with no data and no extras is ignored. Otherwise the pending
     * launch task is cancelled, and pending navigation is cleared for jumpUrls and non-attribution
     * data, so this intent's navigation can replace the old one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == "android.intent.action.MAIN" && intent.hasCategory("android.intent.category.LAUNCHER") &&
            intent.data == null
        ) {
            val extras = intent.extras
            if (extras == null || extras.isEmpty) return
        }
        pendingIntentTask?.let { binding.mainBottom.removeCallbacks(it) }
        pendingIntentTask = null
        intentHandled = true
        Logger2.debug(" homeActivity: onNewIntent intent:" + intent.data)
        val fromJump = intent.getBooleanExtra("from_attribution_jump", false)
        val hasJumpUrl = intent.getStringExtra("jumpUrl") != null
        if (hasJumpUrl || intent.data != null && !fromJump) {
            viewModel.pendingNavigation.value = null
        }
        // A new external link starts a fresh attribution session. Both generation counters are
        // raised under the shared lock, for example from 3 to 4, and pending deeplink,
        // universal-link and clipboard attributions are dropped. A delayed attribution runnable
        // then follows after 200 ms.
        if (intent.data != null && !fromJump && !hasJumpUrl) {
            AttributionV2.resetSession("external_intent")
            var externalGeneration = 0L
            var clipboardGeneration = 0L
            synchronized(AttributionManager.lock) {
                AttributionManager.externalGeneration += 1L
                externalGeneration = AttributionManager.externalGeneration
                AttributionManager.clipboardGeneration += 1L
                clipboardGeneration = AttributionManager.clipboardGeneration
                val pendingAttributions = AttributionManager.pendingAttributions
                pendingAttributions.remove("ATTRIBUTE_TYPE_DEEPLINK")
                pendingAttributions.remove("ATTRIBUTE_TYPE_UNIVERSAL_LINK")
                pendingAttributions.remove("ATTRIBUTE_TYPE_CLIPBOARD")
            }
            Logger2.info(
                "AttributionV2Manager",
                "beginNewExternalIntentSession... externalGeneration:$externalGeneration clipboardGeneration:$clipboardGeneration"
            )
            AttributionV2.externalIntentPending.set(true)
            AttributionV2.delayHandler.postDelayed(AttributionRunnable(22), 200L)
        }
        // The intent is stored before the readiness check, so onResumeTasks can handle it later
        // through getIntent when the content is not ready yet.
        setIntent(intent)
        if (!contentInitialized) {
            intentHandled = false
            return
        }
        handleIntent(intent)
    }

    /**
     * Rebuilds the pages now (after a language switch), through onReLoad.
     */
    fun reloadPages(reload: Boolean) {
        needReload = reload
        onReLoad()
    }

    /**
     * The profile page's inbox has unread messages: a dot on the profile item.
     */
    fun showCommunityBadge() {
        binding.mainBottom.getOrCreateBadge(R.id.menu_profile).isVisible = true
    }

    /**
     * The profile page's inbox is read: the profile item shows without its dot.
     */
    fun selectProfileTab() {
        binding.mainBottom.getBadge(R.id.menu_profile)?.isVisible = false
    }

    /**
     * Rebuilding requires clearing the list first, because setupPager only creates pages when it
     * is empty; errors are printed and leave needReload set.
     */
    override fun onReLoad() {
        if (!contentInitialized) return
        try {
            if (needReload) {
                fragments.clear()
                setupPager(currentTabIndex)
                needReload = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On return from the background, the classic home fragment gets its restart hook, with Compose
     * excluded, and data and config are refreshed. A pending refresh flag in the store triggers
     * one background task and is cleared. The subscription report is sent for non-subscribers, and
     * for subscribers only when the app config enables it.
     */
    override fun onRestart() {
        super.onRestart()
        if (!contentInitialized) return
        val homeTab = fragments.firstOrNull() as? HomeTabCallbacks
        if (homeTab !is HomeComposeFragment && homeTab != null) homeTab.onHomeRestart()
        val viewModel = viewModel
        viewModel.loadUserProfile()
        AttributionV2.mainHandler.post(AttributionRunnable(21))
        var thirdSubReportEnabled = false
        fetchConfig(false)
        val store = AppContainer.store
        if (store.getState().pendingRefresh) {
            store.getState().pendingRefresh = false
            ThreadPool.getInstance().execute(IdleCallback(7))
        }
        refreshCommunityFeed()
        if (store.getState().subscribed) {
            val appConfig = AppContextProvider.appConfig
            if (appConfig != null) {
                val bytePlusConfig = appConfig.bytePlusConfig
                if (bytePlusConfig != null) {
                    thirdSubReportEnabled = bytePlusConfig.enableThirdSubReportOnHome
                }
            }
            if (!thirdSubReportEnabled) return
        }
        homeLifecycleObserver?.checkSupportThirdSub()
    }

    override fun onResume() {
        super.onResume()
        if (!contentInitialized) return
        onResumeTasks()
    }

    /**
     * Read in onCreate to decide whether a restored launch intent should be discarded.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("home_content_initialized", contentInitialized)
        super.onSaveInstanceState(outState)
    }

    /**
     * Stops the overlay animations. While the community tab is showing, hideFloatingEntry is
     * rescheduled 500 ms out so repeated stops keep only one pending post.
     */
    override fun onStop() {
        super.onStop()
        binding.ivChatIcon.cancelFlip()
        binding.lottieAnimationView.cancelAnimation()
        if (isCommunityTabSelected() && !isFinishing) {
            handler.removeCallbacks(hideFloatingEntry)
            handler.postDelayed(hideFloatingEntry, 500L)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_home

    /**
     * Matches the overlay to the real menu_for item. Top padding is icon top minus llBottom top,
     * and the label gap is label top minus icon bottom. Each size is copied only when it differs.
     * It prefers the large label if visible, then the small one, and returns if neither is
     * visible.
     */
    fun alignNavigationHighlight() {
        if (binding.flBottomAi.visibility != View.VISIBLE) return
        val navigationMenuView = binding.mainBottom.getChildAt(0) as? BottomNavigationMenuView ?: return
        val targetIndex = ScreenDimensions.indexOfItem(binding.mainBottom, R.id.menu_for)
        if (targetIndex < 0) return
        val container = navigationMenuView.getChildAt(targetIndex) ?: return
        val icon = container.findViewById<View>(R.id.navigation_bar_item_icon_view) ?: return
        val label = container.findViewById<View>(R.id.navigation_bar_item_large_label_view)
            ?.takeIf { it.visibility == View.VISIBLE }
            ?: container.findViewById<View>(R.id.navigation_bar_item_small_label_view)
                ?.takeIf { it.visibility == View.VISIBLE }
            ?: return
        if (icon.width <= 0 || icon.height <= 0) return
        val containerLocation = IntArray(2)
        val iconLocation = IntArray(2)
        val labelLocation = IntArray(2)
        binding.flBottomAi.getLocationOnScreen(containerLocation)
        icon.getLocationOnScreen(iconLocation)
        label.getLocationOnScreen(labelLocation)
        val iconTop = iconLocation[1]
        val topPadding = iconTop - containerLocation[1]
        val labelGap = labelLocation[1] - iconTop - icon.height
        if (topPadding >= 0 && binding.flAiBg.paddingTop != topPadding) {
            binding.flAiBg.setPadding(0, topPadding, 0, 0)
        }
        if (labelGap >= 0 && binding.tvChatItem.paddingTop != labelGap) {
            binding.tvChatItem.setPadding(0, labelGap, 0, 0)
        }
        val flipLp = binding.ivChatIcon.layoutParams
        if (flipLp.width != icon.width || flipLp.height != icon.height) {
            flipLp.width = icon.width
            flipLp.height = icon.height
            binding.ivChatIcon.layoutParams = flipLp
        }
        val lottieContainerLp = binding.lottieContainer.layoutParams
        if (lottieContainerLp.width != icon.width || lottieContainerLp.height != icon.height) {
            lottieContainerLp.width = icon.width
            lottieContainerLp.height = icon.height
            binding.lottieContainer.layoutParams = lottieContainerLp
        }
        val placeholderLp = binding.ivPhoto.layoutParams
        if (placeholderLp.width != icon.width || placeholderLp.height != icon.height) {
            placeholderLp.width = icon.width
            placeholderLp.height = icon.height
            binding.ivPhoto.layoutParams = placeholderLp
        }
        // The Lottie view is scaled by 46/24 of the icon; a 72 by 72 px icon gives 138 by 138 px.
        val targetWidth = (icon.width * 46f / 24f).roundToInt()
        val targetHeight = (icon.height * 46f / 24f).roundToInt()
        val lottieLp = binding.lottieAnimationView.layoutParams
        if (lottieLp.width != targetWidth || lottieLp.height != targetHeight) {
            lottieLp.width = targetWidth
            lottieLp.height = targetHeight
            binding.lottieAnimationView.layoutParams = lottieLp
        }
        if (label is TextView && binding.tvChatItem.textSize != label.textSize) {
            // Pixels, matching TextView.getTextSize.
            binding.tvChatItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.textSize)
        }
    }

    /**
     * Sets both bar colors to 0, fully transparent, and enables full-screen layout.
     */
    override fun setImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentBar()
        immersionBar.fitsSystemWindows(false)
        val barParams = immersionBar.barParams
        barParams.statusBarColor = Color.TRANSPARENT
        barParams.navigationBarColor = Color.TRANSPARENT
        barParams.fullScreen = true
        immersionBar.init()
    }

    /**
     * The callback is stored before checking. If notifications are enabled, grant handling runs,
     * the popup is released and the callback gets (true, false). On SDK 33 and above without
     * permission, HomeRunnable 3 runs after 100 ms and the callback is not called here. Below 33,
     * only a non-null callback gets (false, false) and updates the view model.
     */
    fun requestNotificationPermission(callback: PermissionCallback?) {
        permissionCallback = callback
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            lifecycle.coroutineScope.launch { onNotificationPermissionGranted() }
            viewModel.setSystemPushEnabled(true)
            notificationPopup?.dismiss()
            notificationPopup = null
            callback?.onResult(true, false)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                HandlerUtil.postDelayed(HomeRunnable(this, 3), 100L)
                return
            }
            if (callback != null) {
                callback.onResult(false, false)
                viewModel.setSystemPushEnabled(false)
            }
        }
    }

    /**
     * The form the home cards and the trailer dialog call when a trailer is reserved.
     */
    fun askNotificationPermission(callback: PermissionCallback?) = requestNotificationPermission(callback)

    /**
     * With checkExtras false, it reads the JSON payload extra; missing keys default to "0" or
     * empty, and any non-empty payload counts as found. With true, it reads individual extras;
     * these count only if config, jump type, drama or bot is non-empty, and then push_receive is
     * logged. Parse errors are printed and ignored.
     */
    fun reportPushClick(checkExtras: Boolean) {
        try {
            Logger2.info("HomeActivity", "checkNotificationAndSendEvent... ischeckExtras:$checkExtras")
            val intent = intent
            val data = JSONObject()
            if (intent != null) {
                var pushSource = ""
                var drama: String? = "0"
                var config: String? = ""
                var job: String? = ""
                var autoPush = false
                var found = false
                if (!checkExtras) {
                    val raw = intent.getStringExtra("from_notification_all_data")
                    if (!TextUtils.isEmpty(raw)) {
                        val json = JSONObject(raw!!)
                        val jumpType = if (json.has("pushJumpType")) json.getString("pushJumpType") else ""
                        drama = if (json.has("dramaId")) json.getString("dramaId") else "0"
                        val bot = if (json.has("botId")) json.getString("botId") else "0"
                        config = if (json.has("pushConfigId")) json.getString("pushConfigId") else ""
                        job = if (json.has("pushJobId")) json.getString("pushJobId") else ""
                        autoPush = if (json.has("isAutoPush")) json.optBoolean("isAutoPush", false) else false
                        data.put("push_jump_type", if (TextUtils.isEmpty(jumpType)) "" else jumpType)
                        data.put("drama_id", if (!TextUtils.isEmpty(drama)) drama else "0")
                        data.put("bot_id", if (TextUtils.isEmpty(bot)) "0" else bot)
                        data.put("config_id", if (!TextUtils.isEmpty(config)) config else "")
                        found = true
                    }
                } else {
                    val extras = intent.extras
                    if (extras != null) {
                        config = extras.getString("pushConfigId")
                        val jumpType = extras.getString("pushJumpType")
                        drama = extras.getString("dramaId")
                        val bot = extras.getString("botId")
                        job = extras.getString("pushJobId")
                        // isAutoPush may arrive as a Boolean, a non-zero Int, or the string "true"
                        // or "1"; anything else means false.
                        autoPush = when (val rawAutoPush = extras.get("isAutoPush")) {
                            is Boolean -> rawAutoPush
                            is Int -> rawAutoPush != 0
                            is String -> rawAutoPush.equals("true", ignoreCase = true) || rawAutoPush == "1"
                            else -> false
                        }
                        if (!(TextUtils.isEmpty(config) && TextUtils.isEmpty(jumpType) && TextUtils.isEmpty(drama) &&
                                TextUtils.isEmpty(bot))
                        ) {
                            data.put("push_jump_type", jumpType)
                            data.put("drama_id", drama)
                            data.put("bot_id", bot)
                            data.put("config_id", config)
                            AnalyticsTracker.logEvent("push_receive", data)
                            Logger2.info("HomeActivity", "冷启前收到通知 data:$data")
                            found = true
                        }
                    }
                }
                if (found) {
                    AnalyticsTracker.logEvent("push_open", data)
                    // A real drama id switches PlayNextTracker to the push scene and clears the scene
                    // id.
                    if (!TextUtils.isEmpty(drama) && drama != "0") {
                        PlayNextTracker.fromSource = "push_open"
                        PlayNextTracker.pushInfo = ""
                        PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_PUSH"
                        PlayNextTracker.paramScene = null
                    }
                    val jobId = job ?: ""
                    // pushSource needs a job id. Auto pushes use "auto_" + config + "_" + job, so
                    // config c7 and job j9 give "auto_c7_j9"; otherwise the config id is used. An
                    // empty job id gives an empty source.
                    if (jobId.isNotEmpty()) {
                        if (autoPush) {
                            pushSource = "auto_" + (config ?: "") + "_" + jobId
                        } else if (config != null) {
                            pushSource = config
                        }
                    }
                    PlayNextTracker.pushInfo = pushSource
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both variants get an empty arguments bundle before addFragment.
     */
    fun createHomeFragment(useCompose: Boolean): Fragment {
        if (useCompose) {
            val f = HomeComposeFragment()
            f.arguments = Bundle()
            addFragment(f)
            return f
        }
        val f = HomeTabFragment()
        f.arguments = Bundle()
        addFragment(f)
        return f
    }

    /**
     * Drops a popup that has not been shown yet and closes the one showing.
     */
    fun dismissPopups() {
        pendingPopupKey = null
        LoadingDialogHelper.getInstance().dismiss()
    }

    /**
     * A class target returns the index of the first page that is an instance of it; "home" maps to
     * the HomeTabCallbacks interface, so either home variant matches. A route target opens a
     * screen only when jump is true, with the reward route also passing from_to when a source is
     * given. All other cases return currentTabIndex. Community keys are added only if the toggle
     * is on at the first fill.
     */
    fun resolveTabIndex(tabName: String?, source: String?, jump: Boolean): Int {
        if (tabName.isNullOrEmpty()) return currentTabIndex
        if (tabRouteMap.isEmpty()) {
            tabRouteMap["home"] = HomeTabCallbacks::class.java
            tabRouteMap["foryou"] = "/app/foryou"
            tabRouteMap["rewards"] = "/app/reward"
            tabRouteMap["profile"] = ProfileFragment::class.java
            tabRouteMap["mylist"] = "/user/watched_history"
            if (FeatureToggle.isCommunityEnabled()) {
                tabRouteMap["community"] = CommunityFeedFragment::class.java
                tabRouteMap["fandom"] = CommunityFeedFragment::class.java
            }
        }
        if (tabRouteMap.containsKey(tabName)) {
            val target = tabRouteMap[tabName]
            if (target is Class<*>) {
                if (fragments.isNotEmpty()) {
                    for (i in 0 until fragments.size) {
                        if (target.isInstance(fragments[i])) return i
                    }
                }
            } else if (target is String && jump) {
                if (target == "/app/reward" && source != null) {
                    RouterHelper.navigateWith(target, "from_to", source)
                } else {
                    RouterHelper.navigate(target)
                }
            }
        }
        return currentTabIndex
    }

    /**
     * Process-wide: set by the first fetchConfig(false), it makes every later instance in this
     * process start with isFirstStart false.
     */
    companion object {
        @JvmField
        var coldStart = false

        /**
         * True while a HomeActivity exists; WelcomeActivity opens Home itself when it reads false.
         */
        val homeCreatedLiveData = MutableLiveData(false)

        /**
         * Opens Home with the caller's extras. From the launch path (fromLaunch) the intent is a
         * MAIN one, so onCreate runs the start-up work.
         */
        @JvmStatic
        fun startHome(context: Context, extras: Bundle?, fromLaunch: Boolean) {
            val intent = Intent(context, HomeActivity::class.java)
            if (extras != null) intent.putExtras(extras)
            if (fromLaunch) intent.action = Intent.ACTION_MAIN
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
