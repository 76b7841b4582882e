/*
 * Backs the home screen by running remote use cases and publishing their results through the
 * LiveData fields the UI observes, mostly with postValue, so callbacks may arrive off the main
 * thread. A tab load passes its response through refineHomeCards before publishing it and saves it
 * locally under the tab title. A tag load either rebuilds the whole page through
 * buildRecommendCards or hands the raw bean to the load-more stream. Popup, tab-position and
 * page-scene state go to the injected objects, and the Compose tab is driven separately through
 * dispatch. Construction sets the scene and subscribes to RemoteDataProxy data changes; onCleared
 * unsubscribes and clears the use cases it holds.
 */
package com.calvatec.app.home.viewmodel

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.valvazo.common.baseview.BaseViewModel
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.AppUtils
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.Value2
import com.valvazo.playhouse.model.entity.AppConfigBean
import com.valvazo.playhouse.model.entity.Cards
import com.valvazo.playhouse.model.entity.Cells
import com.valvazo.playhouse.model.entity.EmptyBean
import com.valvazo.playhouse.model.entity.HomeNewBean
import com.valvazo.playhouse.model.entity.SearchDramaBean
import com.valvazo.playhouse.model.entity.UnreadSummaryData
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.valvazo.playhouse.model.proxy.IDataChangedListener
import com.valvazo.playhouse.model.usecase.home.HomeNewObserUseCase
import com.valvazo.playhouse.model.usecase.home.HomeObserUseCase
import com.valvazo.playhouse.model.usecase.inbox.NotificationUnReadUseCase
import com.valvazo.playhouse.model.usecase.login.AccountLoginObserUseCase
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import com.valvazo.playhouse.model.usecase.profile.GetProfileObserUseCase
import com.valvazo.playhouse.model.usecase.profile.GetUserSettingCase
import com.valvazo.playhouse.model.usecase.profile.UserSettingObserUseCase
import com.valvazo.playhouse.model.usecase.video.AllSeriesObserUseCase
import com.calvatec.app.R
import com.calvatec.app.di.PageSceneType
import com.calvatec.app.home.popup.HomePopupScene
import com.calvatec.app.home.popup.HomePopupTrigger
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.util.RequestWrapApi
import androidx.lifecycle.viewModelScope
import app.network.ConfigLoader
import app.ui.FeatureFlags
import io.reactivex.rxjava3.observers.DisposableObserver
import kotlinx.coroutines.flow.MutableStateFlow
import pageindex.PageIndexState
import app.state.PageSceneState
import popupcore.PopupDisplayState
import app.data.RemoteDataProxy
import usecase.CategorySearchUseCase

class HomeViewModel constructor(
    private val homePopupScene: HomePopupScene,
    private val homePagePositionUseCase: PageIndexState,
    private val popupDisplayState: PopupDisplayState,
    pageScene: PageSceneState
) : BaseViewModel(), IDataChangedListener {
    /**
     * Receives both tab loads from loadHomeTab and the first page of a tag from loadTag, so an
     * observer sees whichever finished last.
     */
    val homeDataMutableLiveData = MutableLiveData<HomeNewBean?>()

    val moreDramaMutableLiveData = MutableLiveData<SearchDramaBean?>()
    /**
     * Pairs the requested tag id with the list response, so an observer can tell which tag a page
     * belongs to.
     */
    val tagResponseMutableLiveData = MutableLiveData<Value2<String?, Any?>>()
    private var placeholderMutableLiveData = MutableLiveData<Any>()
    val unreadSummaryMutableLiveData = MutableLiveData<Any?>()
    val unreadErrorMutableLiveData = MutableLiveData<String?>()
    /**
     * Both failure paths post false here, and the matching tab title or tag goes to the field
     * after it.
     */
    val loadingFailedMutableLiveData = MutableLiveData<Boolean>()
    val failedTabTitleMutableLiveData = MutableLiveData<String?>()
    /**
     * Holds the failed tag id with the loadMore flag, so the UI knows whether the first page or a
     * later page failed.
     */
    val failedTagMutableLiveData = MutableLiveData<Value2<String?, Boolean>>()
    val userMutableLiveData = MutableLiveData<UserBean?>()
    val appConfigMutableLiveData = MutableLiveData<AppConfigBean>()
    val systemPushMutableLiveData = MutableLiveData<Boolean>()
    /** Whether the bottom bar shows the revision (Lottie) AI entry. */
    val aiEntryState = MutableLiveData(FeatureFlags.isRevisionEnabled())
    /** A deep-link navigation that HomeActivity handed over and the home screen opens once. */
    val pendingNavigation = MutableStateFlow<Any?>(null)
    private val searchMutableLiveData = MutableLiveData<Any>()

    private val getCurrentUserUseCase =
        GetCurrentUserObserUseCase(RemoteDataProxy.getInstance())
    private val getHomePageUseCase = HomeObserUseCase(RemoteDataProxy.getInstance())
    private val homeNewUseCase = HomeNewObserUseCase(RemoteDataProxy.getInstance())
    private val getAllSeriesByKindUseCase =
        AllSeriesObserUseCase(RemoteDataProxy.getInstance())
    private val accountLoginUseCase =
        AccountLoginObserUseCase(RemoteDataProxy.getInstance())
    private val userSettingUseCase =
        UserSettingObserUseCase(RemoteDataProxy.getInstance())
    private val unreadNotificationUseCase =
        NotificationUnReadUseCase(RemoteDataProxy.getInstance())
    private val getUserSettingUseCase = GetUserSettingCase(RemoteDataProxy.getInstance())
    private val searchDramaUseCase = CategorySearchUseCase()
    private val getProfileUseCase = GetProfileObserUseCase(RemoteDataProxy.getInstance())

    private val gson = Gson()
    private val requestWrapApi = RequestWrapApi()
    /**
     * Becomes true after the first successful tab load, so the load time is measured once for the
     * life of this view model.
     */
    private var reported = false
    /**
     * Holds -1 when no measurement is running; otherwise it holds the elapsedRealtime at which the
     * first tab load began.
     */
    private var loadStartTime = -1L
    /**
     * Remains -1 until the first tab response arrives; after that it keeps that load's duration in
     * milliseconds.
     */
    var loadDuration = -1L
        private set
    var currentPosition = 0

    /**
     * Exposes the popup scene's result flow, which is fed by onPopupTrigger and onPopupResult.
     */
    fun popupState() = homePopupScene.homePopupResultFlow()

    private fun registerDataChanged() {
        Log.d("CacheDataLoaderKt", "registerDataChanged")
        RemoteDataProxy.getInstance().subscribeData(this)
    }

    private fun unregisterDataChanged() {
        RemoteDataProxy.getInstance().unsubscribeData(this)
    }

    /**
     * Sets the HOME scene and starts listening for user data changes; onCleared ends that
     * subscription.
     */
    init {
        pageScene.setScene(PageSceneType.HOME)
        registerDataChanged()
    }

    /**
     * Unsubscribes first so no data-change callback reaches this view model after its use cases
     * are cleared.
     */
    override fun onCleared() {
        super.onCleared()
        unregisterDataChanged()
        getHomePageUseCase.clear()
        getAllSeriesByKindUseCase.clear()
        userSettingUseCase.clear()
        homeNewUseCase.clear()
        accountLoginUseCase.clear()
        getProfileUseCase.clear()
        unreadNotificationUseCase.clear()
        searchDramaUseCase.clear()
        getCurrentUserUseCase.clear()
    }

    /**
     * Updates the user only while someone observes it and the value is non-null; setValue requires
     * the main thread.
     */
    override fun onUserDataChanged(userLiveData: UserBean?) {
        if (userLiveData != null && userMutableLiveData.hasObservers())
            userMutableLiveData.setValue(userLiveData)
    }


    private fun onDailyBonusClaimed(data: EmptyBean) {
    }

    fun loadHomeTab(tabTitle: String?, tabIndex: Int) {
        // Starts the clock only if no measurement is running and none has finished, so a second
        // tab load before the first reply keeps the earlier start.
        if (!reported && loadStartTime < 0) {
            loadStartTime = SystemClock.elapsedRealtime()
        }
        homeNewUseCase.setTitle(tabTitle)
        homeNewUseCase.execute(object : DisposableObserver<HomeNewBean?>() {
            override fun onNext(response: HomeNewBean?) {
                // Example: a start at 1000 ms and a reply at 1450 ms give loadDuration 450, then
                // the start resets to -1 and reported blocks any later measurement.
                if (loadStartTime > 0 && !reported) {
                    loadDuration = SystemClock.elapsedRealtime() - loadStartTime
                    loadStartTime = -1
                    reported = true
                }
                // Tags the response with the requested title before refining, so the stored and
                // published bean both carry it.
                response?.setTabTitle(tabTitle)
                val refinedResponse = refineHomeCards(response)
                homeDataMutableLiveData.value = refinedResponse
                // Caches the refined bean, including the placeholder card, under the same tab
                // title.
                LocalDataSource.getInstance().saveHomeData(refinedResponse, tabTitle)
            }

            override fun onComplete() {
            }

            // The error itself is dropped; the UI only learns which tab failed.
            override fun onError(e: Throwable) {
                loadingFailedMutableLiveData.postValue(false)
                failedTabTitleMutableLiveData.postValue(tabTitle)
            }
        })
    }

    /**
     * Publishes just the summary extracted from the response, or null when the response is null;
     * errors publish their message.
     */
    fun loadUnreadSummary() {
        unreadNotificationUseCase.execute(object : DisposableObserver<UnreadSummaryData?>() {
            override fun onNext(response: UnreadSummaryData?) {
                unreadSummaryMutableLiveData.postValue(response?.getUnreadSummary())
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                unreadErrorMutableLiveData.postValue(e.message)
            }
        })
    }

    /**
     * Publishes the fetched profile to the same field that login and data-change callbacks update;
     * errors are ignored.
     */
    fun loadUserProfile() {
        getProfileUseCase.execute(object : DisposableObserver<UserBean?>() {
            override fun onNext(response: UserBean?) {
                userMutableLiveData.postValue(response)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Sends one named setting with an enabled or disabled value; the switch state is published
     * only after the server accepts it.
     */
    fun setSystemPushEnabled(enabled: Boolean) {
        val params: MutableMap<String, String> = HashMap()
        params["name"] = "SETTING_NAME_SYSTEM_PUSH_SWITCH"
        params["value"] =
            if (enabled) "SETTING_COMMON_VALUE_ENABLED" else "SETTING_COMMON_VALUE_DISABLED"
        userSettingUseCase.setParam(params)
        userSettingUseCase.execute(object : DisposableObserver<EmptyBean?>() {
            override fun onNext(response: EmptyBean?) {
                systemPushMutableLiveData.postValue(enabled)
            }

            // Errors go to the base class error field through setValue.
            override fun onError(e: Throwable) {
                errorInfoMutableLiveData.setValue(e)
            }

            override fun onComplete() {
            }
        })
    }

    fun onPopupResult(result: PopupRequest.PopupRequestItem, shown: Boolean) {
        homePopupScene.onPopupResult(result, shown)
    }

    fun onPopupTrigger(trigger: HomePopupTrigger) {
        homePopupScene.onTrigger(trigger)
    }

    /**
     * Login type and verify token must be set before execute, since the use case reads them when
     * the request is built.
     */
    fun login(loginType: Int, verifyToken: String?) {
        accountLoginUseCase.setLoginType(loginType)
        accountLoginUseCase.setVerifyToken(verifyToken)
        accountLoginUseCase.execute(object : DisposableObserver<UserBean?>() {
            override fun onNext(response: UserBean?) {
                userMutableLiveData.value = response
            }

            override fun onError(e: Throwable) {
                errorInfoMutableLiveData.setValue(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Suspends while the popup scene syncs the notification permission state.
     */
    suspend fun checkPopup() = homePopupScene.syncNotificationPermissionState()

    /**
     * Posts to the daily bonus endpoint with an empty body inside viewModelScope, so the request
     * ends with this view model; the result goes to onDailyBonusClaimed.
     */
    fun claimDailyBonus() {
        requestWrapApi.postCommon(
            viewModelScope,
            "v1/pay/subscription/try_reward_coin_subscription_daily_bonus",
            EmptyBean::class.java,
            false,
            "okhttp",
            HashMap<String, Any>(),
            { bean -> this.onDailyBonusClaimed(bean) }
        )
    }

    /**
     * Forwards the selected tab position to the shared page index state.
     */
    fun onTabSelected(position: Int) {
        homePagePositionUseCase.index(position)
    }

    fun loadAppConfig() {
        // A debug build reads the config file from its environment's host, as its API calls do.
        val host = if (AppUtils.isDebug()) AppUtils.getEnv() else "https://cdn2.shortplay.example"
        ConfigLoader.fetchAsync("$host/mobile/cfgs/android.json",
            object : ConfigLoader.Callback {
                // A null body is skipped entirely; otherwise the parsed config is applied to
                // feature flags before it is published.
                override fun onSuccess(json: String?) {
                    if (json != null) {
                        val bean = gson.fromJson(json, AppConfigBean::class.java)
                        // Runs even when parsing yields null, so FeatureFlags.applyConfig receives
                        // whatever Gson returned.
                        FeatureFlags.applyConfig(bean)
                        if (bean != null) {
                            appConfigMutableLiveData.postValue(bean)
                        }
                        // Saves the raw JSON whenever the body was non-null, even if the parsed
                        // bean was null.
                        LocalDataSource.getInstance().saveAppConfigJson(json)
                    }
                }

                // A failed fetch leaves the previous config and flags in place.
                override fun onFailure(e: Exception?) {
                }
            })
    }

    /** Puts a top placeholder card first, unless the page already holds a banner card. */
    fun refineHomeCards(homeNewBean: HomeNewBean?): HomeNewBean {
        // Callers must pass a non-null bean, since both exits dereference it with !!; a null bean
        // throws NullPointerException.
        val subCells: MutableList<Cells> = ArrayList()
        val mainCells: MutableList<Cells> = ArrayList()
        val cards = homeNewBean?.getCards()
        if (cards != null && !cards.isEmpty()) {
            for (card in cards) {
                if (card == null) {
                    continue
                }
                // A banner card anywhere in the list returns the bean unchanged, even when it is
                // not the first card; null cards are skipped.
                if ("CARD_TYPE_BANNER_1".equals(card.getType(), ignoreCase = true)) {
                    return homeNewBean!!
                }
                if (subCells.isEmpty()) {
                    val cells = card.getCells()
                    if (cells != null && !cells.isEmpty()) {
                        if (cells.size < 5) {
                            subCells.addAll(cells)
                        } else {
                            subCells.addAll(cells.subList(0, 3))
                        }
                    }
                    if (card.getCategoryCells() != null && !card.getCategoryCells()
                            .isEmpty()
                    ) {
                        val cateGoryCell = card.getCategoryCells()[0]
                        if (cateGoryCell != null && cateGoryCell.getCells() != null && !cateGoryCell.getCells()
                                .isEmpty()
                        ) {
                            if (cateGoryCell.getCells().size < 5) {
                                subCells.addAll(cateGoryCell.getCells())
                                continue
                            }
                            mainCells.addAll(cateGoryCell.getCells().subList(0, 3))
                        }
                    }
                }
            }
        }
        // The placeholder card has an empty cell list and empty title and id, so it carries only
        // its type.
        val placeholderCells = ArrayList<Cells>()

        val placeholderCards = Cards()
        placeholderCards.setType("DRAMA_HOME_TOP_PLACEHOLDER")
        placeholderCards.setTitle("")
        placeholderCards.setId("")
        placeholderCards.setCells(placeholderCells)
        // Inserts at index 0 and mutates the caller's card list in place, so the cached and
        // published bean is the same object.
        if (homeNewBean != null && homeNewBean.getCards() != null) {
            homeNewBean.getCards().add(0, placeholderCards)
        }
        return homeNewBean!!
    }

    /**
     * Builds a page from a tag search: a banner card followed by a double-column card, with empty
     * cell lists when the response has no dramas.
     */
    fun buildRecommendCards(response: SearchDramaBean?): HomeNewBean {
        var moreRecommend = "More Recommend"
        // With no current activity, or if the lookup fails, the exception is caught and the
        // English default title stays.
        try {
            val context: Context? = ActivityManager.getInstance().getCurrentActivity()
            moreRecommend = context!!.resources.getString(R.string.more_recommend)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val homeNewBean = HomeNewBean()

        val children1: MutableList<Cells> = ArrayList()
        val cards1 = Cards()
        cards1.setType("CARD_TYPE_BANNER_1")
        cards1.setTitle("Banner")
        cards1.setId("banner")
        cards1.setCells(children1)
        val children2: MutableList<Cells> = ArrayList()
        val cards2 = Cards()
        cards2.setType("CARD_TYPE_DOUBLE_COLUMN")
        cards2.setTitle(moreRecommend)
        cards2.setId("more_recommend")
        cards2.setCells(children2)

        if (response != null && response.getCategoryDramas() != null && !response.getCategoryDramas()
                .isEmpty()
        ) {
            val data = response.getCategoryDramas()
            // The banner card takes the first three dramas; the double-column card takes all of them.
            val mainSize = if (data.size >= 3) 3 else data.size
            for (i in response.getCategoryDramas().indices) {
                val dramas = data[i]

                // The same Cells instance goes into both lists. Example: 5 dramas give the banner
                // cells 0 to 2 and the double-column card all 5; 2 dramas give both cards the same
                // 2.
                val bigColCells = Cells()
                bigColCells.setDramas(dramas)
                bigColCells.setType("CELL_TYPE_DRAMA")
                if (i < mainSize) {
                    children1.add(bigColCells)
                }

                children2.add(bigColCells)

            }
        }
        // Banner first, so refineHomeCards would return this page unchanged.
        val cardsList = ArrayList<Cards>()
        cardsList.add(cards1)
        cardsList.add(cards2)
        homeNewBean.setCards(cardsList)
        return homeNewBean
    }

    /**
     * Direct popup display trigger.
     */
    fun handlePopupType(type: PopupEnumType) {
        // Forwards the type straight to the popup display state without going through the popup
        // scene.
        popupDisplayState.display(type)
    }

    /**
     * Requests the next page of a tag; the result goes to moreDramaMutableLiveData.
     */
    fun loadMoreTag(tagId: String?, nextPageToken: String?) {
        loadTag(tagId, true, nextPageToken)
    }

    /**
     * Requests the first page with an empty token; the result replaces the home page through
     * buildRecommendCards.
     */
    fun loadTagFirstPage(tagId: String?) {
        loadTag(tagId, false, "")
    }

    /**
     * Builds nested params: tag_id at the top and list_request holding page_token and a page size
     * of 50.
     */
    fun loadTag(tagId: String?, loadMore: Boolean, nextPageToken: String?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["page_token"] = nextPageToken
        map["page_size"] = 50
        val map1: MutableMap<String, Any?> = HashMap()
        map1["tag_id"] = tagId
        map1["list_request"] = map
        searchDramaUseCase.setParams(map1)
        searchDramaUseCase.execute(object : DisposableObserver<SearchDramaBean?>() {
            override fun onNext(response: SearchDramaBean?) {
                tagResponseMutableLiveData.postValue(
                    Value2(
                        tagId, response?.getListResponse()
                    )
                )
                // The load-more path publishes the raw bean; the first-page path publishes a
                // freshly built page, and both also post the pair above.
                if (loadMore) {
                    moreDramaMutableLiveData.postValue(response)
                } else {
                    homeDataMutableLiveData.postValue(buildRecommendCards(response))
                }
            }

            // Posts false to the shared failure field and records which tag and which kind of load
            // failed.
            override fun onError(e: Throwable) {
                loadingFailedMutableLiveData.postValue(false)
                failedTagMutableLiveData.postValue(
                    Value2(
                        tagId, loadMore
                    )
                )
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Starts a current-user request through an observer that only logs errors.
     */
    fun fetchCurrentUser() {
        Log.d("CacheDataLoaderKt", "getCurrentUser")

        getCurrentUserUseCase.execute(CurrentUserObserver())
    }

    /**
     * Static nested observer with no reference to the view model, so its callbacks cannot update
     * any of the LiveData fields.
     */
    class CurrentUserObserver : DisposableObserver<UserBean?>() {
        override fun onNext(familyAppResponse: UserBean?) {
        }

        override fun onError(e: Throwable) {
            // Logs the error message, or its toString when the message is null.
            Log.v("User_Changed", e.message ?: e.toString())
            Log.v(
                "User_Changed",
                "initview3"
            )
        }

        override fun onComplete() {
        }
    }

    // ---- Compose home tab (HomeComposeFragment) ----
    /** Loads the content the Compose home tab shows (kept in the home repository's cache). */
    val homeUseCase = com.calvatec.app.home.usecase.HomeContentUseCase(com.calvatec.app.repository.HomeRepository)

    /** Init loads the home content unless it is already held; refresh and reselect load it again. */
    fun dispatch(action: unnamed.HomeAction) {
        // Only an init action equal to HomeInitAction checks the repository cache; any other
        // action, or init while the content value is null, calls load again in viewModelScope.
        if (action == unnamed.HomeInitAction && homeUseCase.repository.homeCache.content.value != null) return
        homeUseCase.load(viewModelScope)
    }
}
