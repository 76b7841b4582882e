/*
 * Backs the short-video player with network calls for unlocking episodes, likes, watch lists, ad
 * unlocks, episode details, recommendations and the next drama. Most actions launch their request
 * through launchAndSmartPost on a StateLiveData field that pages observe. The unlock, like and
 * ad-info suspend functions instead return their result to the caller. In onUnlock, onUnlockV2 and
 * onUnlockAll, a needPay() response posts error code -1 to unlockState or unlockAllState and
 * yields null; the path that gets past that check sets the unlock_action memory cache flag.
 * onUnlockRange and getAdInfo run a raw OkHttp Call, register it in OkExt.requestCache under the
 * wrapper's tag with a cancel handler, and remove it in finally.
 */
package com.calvatec.app.shortvideo

import kotlinx.coroutines.launch
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.GlobalCacheUtil
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.RemoteDataProxy
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCardListData
import com.valvazo.playhouse.model.usecase.profile.GetProfileObserUseCase
import com.calvatec.app.util.RequestWrapApi
import com.galrabex.androidktx.livedata.StateLiveData
import io.reactivex.rxjava3.observers.DisposableObserver
import com.valvazo.playhouse.model.entity.Dramas as NextPlayDrama
import com.calvatec.app.shortvideo.DetailVideoInfo as ContentObjectEntity
import com.calvatec.app.shortvideo.VideoDetailEntity
import com.calvatec.app.shortvideo.UnLockResponseData
import com.calvatec.app.shortvideo.AdId as WatchAdData
import com.calvatec.app.shortvideo.ForYouEpisodes as ShortListData

/**
 * 信息流数据模型
 */
@StabilityInferred(parameters = 0)
class ShortVideoListVM : ViewModel() {

  /**
   * Posts the pay way and episode id as JSON on Dispatchers.IO and returns the server's unlock
   * data stamped with episodeItemId, ep_index and drama_id. Null comes back when needPay is
   * reported, when stamping throws, or when the response or its data is null.
   */
  suspend fun onUnlock(payWay: String, episodeItemId: String, ep_index: Int, drama_id: String): UnLockResponseData? {
    // Filled when the ids cannot be set on the response data
    var fallbackData: UnLockResponseData? = null
    return withContext(Dispatchers.IO) {
      val mUrl = http("v1/content/episode/unlock_episode")
        .params(
          mapOf(
            "unlock_pay_way" to payWay,
            "episode_id" to episodeItemId,
          ),
          true
        )
      val response = mUrl.post<ShortVideoResponse<UnLockResponseData>>().await()

      // Check pay status first
      if (response?.needPay() == true) {
        // The caller only gets null; unlockState observers see error code -1 with an empty
        // message.
        unlockState.postError("", "-1")
        return@withContext null
      }

      // Inject episodeId, epIndex and dramaId before any return
      try {
        // apply runs only when both the response and its data are non-null.
        response?.data?.apply {
          episodeId = episodeItemId
          epIndex = ep_index
          dramaId = drama_id
        }
      } catch (e: Exception) {
        e.printStackTrace()
        fallbackData = UnLockResponseData().apply {
            episodeId = episodeItemId
            epIndex = ep_index
        }
        return@withContext null
      }

      //  mark unlock success
      GlobalCacheUtil.getInstance().setMemoryCache("unlock_action", true)
      response?.data ?: fallbackData
    }
  }

  // 新版解锁接口：只接入【单集解锁】（unlock_episode）增加 new_dara_api 参数，
  private val newDaraApiHeaders: Map<String, String>
    get() = mapOf(Constant.HEADER_USE_NEW_DARA_API to "1")

  /**
   * Like onUnlock with extra switches, but it stays on the caller's dispatcher and returns null
   * only on needPay: a missing data object, or a stamping failure, yields a fresh
   * UnLockResponseData holding only episodeId and epIndex.
   */
  suspend fun onUnlockV2(
    payWay: String,
    episodeItemId: String,
    ep_index: Int,
    drama_id: String,
    useNewDaraApi: Boolean,
    adVerifyId: String? = null,
    receipt: String? = null,
    transactionId: String? = null
  ): UnLockResponseData? {
    // The new-API header goes only with useNewDaraApi; otherwise an empty header map is passed.
    val builder = http(Constant.BOOK_UNLOCK_EPISODE)
      .headers(if (useNewDaraApi) newDaraApiHeaders else emptyMap())

    var params: Map<String, Any> = mapOf(
      "unlock_pay_way" to payWay,
      "episode_id" to episodeItemId,
    )

    if (useNewDaraApi) {
      // The same switch also puts new_dara_api=1 in the body, so the server gets it both as a
      // header and as a parameter.
      params = params + mapOf("new_dara_api" to 1)
    }

    // A pay way that is not a number counts as 1. For example "2" with adVerifyId "a1" adds
    // verify_ad_id, "4" with both receipt and transactionId adds the two google_play fields, "x"
    // is treated as 1 and takes the ad branch, and "5" adds nothing.
    val payWayCast = payWay.toIntOrNull() ?: 1
    // <=3 广告解锁需要verify
    if (payWayCast <= 3 && !adVerifyId.isNullOrEmpty()) {
      params = params + mapOf("verify_ad_id" to adVerifyId)
    } else if (payWayCast == 4 && !transactionId.isNullOrEmpty() && !receipt.isNullOrEmpty()) {
      params = params + mapOf("google_play_id" to transactionId, "google_play_receipt" to receipt)
    }

    val mUrl = builder.params(params, true)
    val response = mUrl.post<ShortVideoResponse<UnLockResponseData>>().await()

    // Check pay status first
    if (response?.needPay() == true) {
      unlockState.postError("", "-1")
      return null
    }

    // Inject episodeId, epIndex and dramaId before any return
    try {
      response?.data?.apply {
        episodeId = episodeItemId
        epIndex = ep_index
        dramaId = drama_id
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // This fallback, like the one at the end, carries no dramaId.
      return UnLockResponseData().apply {
          episodeId = episodeItemId
          epIndex = ep_index
      }
    }

    //  mark unlock success
    GlobalCacheUtil.getInstance().setMemoryCache("unlock_action", true)
    return response?.data ?: UnLockResponseData().apply {
      episodeId = episodeItemId
      epIndex = ep_index
    }
  }

  /**
   * Unlocks several episodes in one JSON post, sending the ids as episode_id_list. It returns null
   * only on needPay; a missing response or data yields an empty UnLockResponseData, and the
   * unlock_action flag is set in both of those cases too.
   */
  suspend fun onUnlockAll(payWay: String, episodeIdList: MutableList<String>,): UnLockResponseData? {
    return withContext(Dispatchers.IO) {
      val mUrl = http(Constant.BOOK_UNLOCK_EPISODE)
        .params(
          mapOf(
            "unlock_pay_way" to payWay,
            "episode_id_list" to episodeIdList,
          ),
          true
        )
      val response = mUrl.post<ShortVideoResponse<UnLockResponseData>>().await()


      // Check pay status first
      if (response?.needPay() == true) {
        unlockAllState.postError("", "-1")
        return@withContext null
      }

      //  mark unlock success
      GlobalCacheUtil.getInstance().setMemoryCache("unlock_action", true)
      response?.data ?: UnLockResponseData()
    }
  }

  // 合并解锁（新版）：解锁到 target，价格由后端计算
  // payWay: 解锁方式，2-金币，3-广告
  suspend fun onUnlockRange(payWay: Int, dramaId: String, targetEpIndex: Int, refreshRanges: Boolean = true): String {
    // A standalone deferred that holds the outcome, so the CancelHandler attached below can check
    // whether it ended cancelled.
    val result = kotlinx.coroutines.CompletableDeferred<String>()

    val builder = http(Constant.BOOK_UNLOCK_RANGES)
      .headers(newDaraApiHeaders)

    val url = if (payWay == 3) {
        builder.url
    } else {
        builder.addUrlParams(mapOf(
            "new_dara_api" to "1",
        ))
    }

    // The body goes as JSON with preview always 0; this wrapper is what both the POST request and
    // its tag come from.
    val wrapper = builder.params(mapOf(
        "unlock_pay_way" to payWay,
        "drama_id" to dramaId,
        "target_ep_index" to targetEpIndex,
        "preview" to 0 ), isJson = true)
    val mUrl = wrapper.buildPostRequest()

    // 统一走底层 Call + await，以便在协程被取消时自动取消底层请求
    val okhttpCall = OkExt.okHttpClient.newCall(mUrl.newBuilder().tag(wrapper.tag()).build())
    // Registering the call under the wrapper's tag puts it where the cancel handler and the
    // finally block look for it.
    OkExt.requestCache[wrapper.tag()] = okhttpCall
    result.invokeOnCompletion(CancelHandler(result, wrapper, okhttpCall))
    try {
      // execute() blocks the current thread until the response arrives, because this function does
      // not switch dispatchers itself; the caller's context decides the thread.
      val resp = okhttpCall.execute()
      // A failed status or missing body becomes a JSON string with code -1, as does any exception
      // below, so every outcome is returned as JSON text and none is thrown.
      if (!resp.isSuccessful || resp.body == null) {
        resp.close()
        result.complete("""{"code":-1,"message":"network error"}""")
        return result.await()
      }
      // string() reads the whole body and closes it; the text is returned unparsed.
      val bodyStr = (resp.body!!.string())
      result.complete(bodyStr)
      return result.await()
    } catch (e: Exception) {
      result.complete("""{"code":-1,"message":"exception"}""")
      return result.await()
    } finally {
      // Runs on every exit; the two-argument remove leaves the entry if the tag has since been
      // mapped to a different call.
      OkExt.requestCache.remove(wrapper.tag(), okhttpCall)
    }
  }

  /**
   * Fetches ad info with a GET through the same raw-Call pattern as onUnlockRange and parses the
   * body with a lenient Gson that uses OkExt.dateFormat. Nothing is thrown: a bad status, a
   * missing body or any exception, parsing errors included, comes back as ResponseData.error.
   */
  suspend fun getAdInfo(payWay: Int): ResponseData<List<AdInfo>?> {
    val result = kotlinx.coroutines.CompletableDeferred<ResponseData<List<AdInfo>?>>()

    val builder = http(Constant.BOOK_AD_INFO)
    // Only pay way 3 adds unlock_pay_way=3 to the URL; any other value sends no pay way, and this
    // url object then supplies the request and its tag.
    val url = if (payWay == 3) {
        builder.addUrlParams(mapOf("unlock_pay_way" to 3))
    } else {
        builder
    }

    val mUrl = url.buildGetRequest()
    // 统一走底层 Call + await，以便在协程被取消时自动取消底层请求
    val okhttpCall = OkExt.okHttpClient.newCall(mUrl.newBuilder().tag(url.tag()).build())
    OkExt.requestCache[url.tag()] = okhttpCall
    // UnlockAllCancelHandler does the same cleanup for this call that CancelHandler does in
    // onUnlockRange.
    result.invokeOnCompletion(UnlockAllCancelHandler(result, url, okhttpCall))
    try {
      val resp = okhttpCall.execute()
      if (!resp.isSuccessful || resp.body == null) {
        resp.close()
        result.complete(ResponseData.error<List<AdInfo>?>(RuntimeException("network error")))
        return result.await()
      }
      val bodyStr = resp.body!!.string()
      val type = object : TypeToken<ResponseData<List<AdInfo>?>>() {}.type
      val responseData = GsonBuilder().setDateFormat(OkExt.dateFormat).setLenient().create()
        .fromJson<ResponseData<List<AdInfo>?>>(bodyStr, type)
      result.complete(responseData)
      return result.await()
    } catch (e: Exception) {
      result.complete(ResponseData.error<List<AdInfo>?>(e))
      return result.await()
    } finally {
      OkExt.requestCache.remove(url.tag(), okhttpCall)
    }
  }

  /**
   * Posts the interaction as JSON on Dispatchers.IO and returns its data, or null when the
   * response or its data is missing; likeEpisode wraps it for likeState.
   */
  suspend fun like(type: String, episodeItemId: String): InteractionEntity? {
    return withContext(Dispatchers.IO) {
      val mUrl = http("v1/content/episode/create_episode_interaction")
          .params(
              mapOf(
                  "interaction_type" to type,
                  "episode_id" to episodeItemId,
              ),
              true
          )
      val response = mUrl.post<ShortVideoResponse<InteractionEntity>>().await()
      response?.data
    }
  }

    /**
     * 分页控制
     */
    val pageSize = 50

    var dramaId: String = ""

    var pageIndex = 1

    /**
     * 为你推荐列表的状态
     */
    var forYouVideoListState = StateLiveData<ShortListData?>()

    /**
     * 用户资料用例，负责获取并观察用户资料
     */
    private val profileUseCase = GetProfileObserUseCase(RemoteDataProxy.getInstance())

    /** 请求封装 */
    private val requestApi = RequestWrapApi()

    // -------------------------------------------------------------------
    // 内容交互类 API
    // -------------------------------------------------------------------

    /**
     * 管理加入收藏夹的LiveData状态
     * 此状态管理收藏夹操作的开始、成功或失败
     */
    val addMyListState = StateLiveData<WatchItemEntity?>()

    /**
     * 管理取消收藏夹的LiveData状态
     * 此状态管理移除收藏夹操作的开始、成功或失败
     */
    val removeMyListState = StateLiveData<WatchItemEntity?>()

    /**
     * LiveData用于管理点赞剧集的状态
     * 此状态管理点赞操作的开始、成功或失败
     */
    val likeState = StateLiveData<InteractionEntity?>()

    /**
     * LiveData用于管理取消点赞剧集的状态
     * 此状态管理取消点赞操作的开始、成功或失败
     */
    val cancelLikeState = StateLiveData<InteractionEntity?>()

    /**
     * LiveData用于管理剪辑交互和删除剪辑交互的各种状态
     * 这些状态反映了不同操作的进展（开始、成功、失败）
     */
    val clipInteractionState = StateLiveData<Boolean?>()

    /**
     * Posted by deleteClipInteraction: true once its request gets any response back.
     */
    val deleteClipInteractionState = StateLiveData<Boolean?>()

    // -------------------------------------------------------------------
    // 内容详情相关的 API
    // -------------------------------------------------------------------

    val detailState = StateLiveData<ContentObjectEntity?>()

    /**
     * Each posted value carries the requestType and insertIndex of the loadEpisodeList call that
     * produced it.
     */
    val detailListState = StateLiveData<VideoDetailEntity?>()

    /**
     * LiveData用于解锁集数的状态
     * 管理集数解锁操作的开始、成功或失败
     */
    val unlockState = StateLiveData<UnLockResponseData?>()

    val unlockAllState = StateLiveData<UnLockResponseData?>() // 解锁全部集数的状态

    /**
     * Holds the ad order from startWatchAd, with its epId and preLoad filled in.
     */
    val watchAdState = StateLiveData<WatchAdData?>()

    /**
     * Holds the episode confirmed by finishWatchAd.
     */
    val finishWatchAdState = StateLiveData<Episode?>()

    val nextPlayDramaState = StateLiveData<NextPlayDrama?>()  //获取下一部短剧

    fun likeEpisode(type: String, episodeId: String) {
        likeState.launchAndSmartPost {
            // The episode's interaction comes back, so the page can mark the liked episode.
            like(type, episodeId)
        }
    }

    /**
     * 执行单集（剧集）的解锁操作。
     * 通过协程在后台进行API调用来实现这一功能。
     * 此函数调用一个API端点，传递相关参数来解锁特定集数。
     * 操作结果会更新到LiveData `unlockState`，以便通知订阅者。
     * @param sid 该剧集对应的剧目ID
     * @param epId 需解锁的剧集ID
     * @param autoUnlock 是否为自动解锁
     * @param unlockPayWay 解锁支付方式
     * @param epIndex 剧集序号
     */
    fun unlockEpisode(sid: String, epId: String, autoUnlock: Boolean, unlockPayWay: String, epIndex: Int) {
        // Buys one episode through buy_episode. The params go without the JSON flag, pid_name,
        // apart and pay_method are sent empty, and the episode index travels as a string in
        // series_title_price, so epIndex 3 sends "3".
        unlockState.launchAndSmartPost {

            val res = http("v1/content/episode/buy_episode")
                .params(
                    mapOf(
                        "object_id" to epId,
                        "pid" to sid,
                        "pid_name" to "",
                        "apart" to "",
                        "pay_method" to "",
                        "unlock_pay_way" to PayMethod.mapToApiPayMethod(unlockPayWay),
                        "series_title_price" to epIndex.toString()
                    )
                )
                .post<ShortVideoResponse<UnLockResponseData>>().await()
            // Too few coins: code -1 asks the page for the recharge, as onUnlock reports it.
            if (res?.needPay() == true) { unlockState.postError("", "-1"); return@launchAndSmartPost null }
            // Unlike onUnlock, missing data throws AppException inside the block instead of
            // yielding null.
            res?.data ?: throw AppException(msg = "unlockEpisode: and return a empty response data")
        }

    }

    /**
     * 解锁多集剧集，在后台线程中执行API调用。
     * 此函数通过协程方式进行API调用，以解锁整部剧集的所有集数。
     * 调用后端API来解锁所有集数，并使用结果来更新LiveData。
     * @param sid 剧集ID
     * @param unlockPayWay 解锁支付方式
     * @param unLockScene 解锁场景
     */
    fun unlockAllEpisodes(sid: String, unlockPayWay: String, unLockScene: String) {
        unlockAllState.launchAndSmartPost {
            // The scene and mapped pay way go with the drama id; the response is parsed as
            // UnLockResponseData by requestApi.
            val response = http("v1/content/episode/buy_drama_all").params(mapOf("pid" to sid, "pay_method" to PayMethod.mapToApiPayMethod(unlockPayWay), "scene" to unLockScene)).post<ShortVideoResponse<UnLockResponseData>>().await()
            // Too few coins: code "-1", on which the player shows the server's message.
            if (response?.needPay() == true) { unlockAllState.postError(response.message, "-1"); return@launchAndSmartPost null }
            // The data may be null here; unlike unlockEpisode nothing is thrown, and the body is
            // sent without the JSON flag.
            response?.data
        }
    }

    /**
     * 通过异步调用Observer来获取用户的余额信息。
     * @param action 回调函数，其参数分别为可用余额和奖励金币总额。
     */
    fun fetchUserBalance(action: (Int, Int) -> Unit) {
        //使用Usecase来执行GetProfileUseCase用例，并传递一个`BalanceObserver`实例作为参数。
        profileUseCase.execute(BalanceObserver(action))
    }

    /**
     * 通过异步调用Observer来获取用户资料。
     * @param action 回调函数，参数为用户资料。
     */
    fun fetchUserBalanceWithCallback(action: (Any?) -> Unit) {
        //使用Usecase来执行GetProfileUseCase用例，并传递一个`UserObserver`实例作为参数。
        profileUseCase.execute(UserObserver(action))
    }

    /**
     * 从记录中移除一个系列。
     * 通过向服务器发送请求来更新状态。
     *
     * @param seriesId 需要被移除的系列的ID。
     */
    fun removeFromMyList(seriesId: String) {
        // Sends the drama id without the JSON flag, unlike addToMyList, with object_type fixed to
        // the drama type.
        removeMyListState.launchAndSmartPost() {
            val res = http("v1/content/object/remove_watch_list")
                .params(
                    mapOf(
                        "object_id" to seriesId, "object_type" to "CONTENT_OBJECT_TYPE_DRAMA"
                    )
                )
                .post<ShortVideoResponse<WatchItemEntity>>().await()
            // The removed drama comes back; if it is missing the state posts a failure via
            // AppException.
            res?.data ?: throw AppException(msg = "removeFromMyList: and return a empty response data")
        }
    }

    /**
     * 获取剧目的推荐角色卡：若返回的卡片列表为空，则缓存 null；
     * 若有卡片，则缓存第一张并通过 [callback] 回调。
     */
    fun fetchRecommendCards(
        dramaId: String,
        callback: (NewChatCharacterCard) -> Unit
    ) {
        // An empty id returns before any request, so the cached entry for it is neither written
        // nor cleared.
        if (TextUtils.isEmpty(dramaId)) {
            return
        }

        // requestApi posts on viewModelScope and parses into NewChatCharacterCardListData. Only
        // the first lambda acts, caching per drama id; the last two lambdas do nothing, so no
        // cache write or callback comes from them.
        requestApi.postCommon(
            viewModelScope,
            "v2/ai/chat_engine/character_cards/recommend",
            NewChatCharacterCardListData::class.java,
            false,
            "chatAi",
            mutableMapOf(
                "scene" to "RECOMMEND_SCENE_EPISODE_PLAYING",
                "play_episode_extra_info" to mapOf(
                    "drama_id" to dramaId
                )
            ),
            { chatEntity ->
                val cards = chatEntity.cards
                // Null or empty cards cache null for the drama, and the callback is not called.
                if (cards == null || cards.isEmpty()) {
                    GlobalCacheUtil.getInstance().putBotForDramaId(dramaId, null)
                } else {
                    val first = cards.firstOrNull()
                    if (first != null) {
                        GlobalCacheUtil.getInstance().putBotForDramaId(dramaId, first)
                        callback(first)
                    } else {
                        GlobalCacheUtil.getInstance().putBotForDramaId(dramaId, null)
                    }
                }
            },
            {

            },
            { path, errorCode, errorMessage ->
            }
        )
    }

    /**
     * Asks for an ad-unlock order for the episode and posts it to watchAdState; the diagnostic log
     * is written before the coroutine starts.
     */
    fun startWatchAd(episodeId: String, preLoad: Boolean) {
        val requestStartedAt = System.currentTimeMillis()
        LogUtils.d(
            "IAA-PlayUnlock",
            "DIAG api_request method=POST endpoint=/v1/content/episode/apply_unlock_episode_with_ad episodeId=$episodeId preload=$preLoad"
        )
        watchAdState.launchAndSmartPost {
            val res = http("v1/content/episode/apply_unlock_episode_with_ad").params(mapOf("object_id" to episodeId)).post<ShortVideoResponse<WatchAdData>>().await()
            // The try body yields the ad order, marked with the episode and whether it is a preload; the finally logs the elapsed time measured from
            // before the coroutine was launched, so the logged duration includes launch delay plus
            // the request, and it is logged whenever the block reaches this point.
            try {
                // A server-given epId wins; episodeId only fills in a null one.
                res?.data?.also { it.epId = it.epId ?: episodeId; it.preLoad = preLoad }
            } finally {
                val cost = System.currentTimeMillis() - requestStartedAt
                LogUtils.d(
                    "IAA-PlayUnlock",
                    "confirmRequest episodeId=$episodeId durationMs=$cost preload=$preLoad"
                )
            }
        }
    }

    /**
     * 向用户的我的观看列表中添加一个项目。
     * @param seriesId 要添加到列表中的项目的ID。
     */
    fun addToMyList(seriesId: String) {
        // The JSON flag is set here, and null data is posted as is rather than thrown as in
        // removeFromMyList.
        addMyListState.launchAndSmartPost {
            val res = http("v1/content/object/add_watch_list")
                .params(mapOf("object_id" to seriesId, "object_type" to "CONTENT_OBJECT_TYPE_DRAMA"), true)
                .post<ShortVideoResponse<WatchItemEntity>>().await()
            res?.data
        }
    }

    fun cancelLike(type: String, episodeId: String) {
        // Mirrors like against delete_episode_interaction, posting the returned interaction or
        // null.
        cancelLikeState.launchAndSmartPost {
            http("v1/content/episode/delete_episode_interaction").params(
                mapOf(
                    "interaction_type" to type,
                    "episode_id" to episodeId
                ),
                true
            ).post<ShortVideoResponse<InteractionEntity>>().await()?.data
        }
    }

    /**
     * 处理单个短视频剪辑的交互事件
     * @param clipId 剪辑的ID
     * @param type 剪辑的类型
     * 此函数通过协程在后台处理与服务器的交互，并在成功时更新LiveData状态
     */
    fun clipInteraction(clipId: String, type: String) {
        clipInteractionState.launchAndSmartPost {
            val res =
                http("v1/content/object/like").params(mapOf("object_id" to clipId, "object_type" to type)).post<ShortVideoResponse<Boolean>>().await()
            // Success means any response came back; the Boolean in data is not read, so a response
            // whose data is false still yields true, and only a null response yields false.
            res != null
        }
    }

    /**
     * 取消单个短视频剪辑的交互事件
     * @param clipId 剪辑的ID
     * @param type 剪辑的类型
     * 此函数通过协程在后台取消与服务器的交互，并根据操作结果更新LiveData状态
     */
    fun deleteClipInteraction(clipId: String, type: String) {
        deleteClipInteractionState.launchAndSmartPost {
            val res    = http("v1/content/object/un_like").params(mapOf("object_id" to clipId, "object_type" to type)).post<ShortVideoResponse<Boolean>>().await()
            // Same rule as clipInteraction: true for any non-null response.
            res != null
        }
    }

    // -------------------------------------------------------------------
    // 内容获取类 API
    // -------------------------------------------------------------------

    /**
     * description: 获取剧详情
     * @param sid 剧ID
     */
    fun loadDetail(sid: String) {
        val params = mapOf("drama_id" to sid)
        // Passes false where loadEpisodeList passes its isloading flag; missing data throws
        // AppException.
        detailState.launchAndSmartPost(false) {
            val res = http("v1/content/object/get_object_detail").params(params).post<ShortVideoResponse<ContentObjectEntity>>().await()
            res?.data ?: throw AppException(msg = "loadDetail: and return a empty response data")
        }
    }

    /**
     * description: 按集数序号获取剧集详情
     * @param sid 剧ID，必选值
     * @param epIndex 剧集序号列表，必选值，不能为空
     * @param isloading 是否展示加载指示器
     * @param requestType 请求来源
     * @param insertIndex 插入位置
     */
    fun loadEpisodeList(
        sid: String,
        epIndex: List<Int>,
        isloading: Boolean = false,
        requestType: Int,
        insertIndex: Int = -1
    ) {
        // Tags the diagnostic log; requestType 2 gives "2-" followed by the current millis.
        val requestLogId = "$requestType-${System.currentTimeMillis()}"

        val params = mapOf(
            "drama_id" to sid, "episode_indexes" to epIndex,
        )
        // An empty index list is logged and dropped, with no request and no post to
        // detailListState.
        if (epIndex.isEmpty()) {
            LogUtils.e("ShortVideoList", "get ep list episode_indexes param don't empty")
            return
        }

        LogUtils.d(
            "IAA-PlayUnlock",
            "DIAG api_request requestLogId=$requestLogId method=POST endpoint=/v1/content/episode/get_episode_detail_by_index dramaId=$sid episodeIndexes=$epIndex requestType=$requestType"
        )

        detailListState.launchAndSmartPost(isloading) {
            val json = http("v1/content/episode/get_episode_detail_by_index").params(params).post<ShortVideoResponse<VideoDetailEntity>>().await()
            // The result carries its request's type and insert position: the player's observer routes it by them.
            json?.data?.also { it.requestType = requestType; it.insertIndex = insertIndex }
        }
    }

    /**
     * 提交广告观看完成后的确认请求。
     *
     * @param orderId 广告任务订单 id，为空时跳过
     * @param epId 广告所属集的 id
     */
    fun finishWatchAd(orderId: String, epId: String?) {
        // A blank id such as "" or "  " is logged as skipped and sends nothing.
        if (orderId.isBlank()) {
            LogUtils.d(
                "IAA-PlayUnlock",
                "confirm_skipped episodeId=${epId ?: ""} reason=empty_order_id"
            )
            return
        }
        LogUtils.d(
            "IAA-PlayUnlock",
            "confirm_request episodeId=${epId ?: ""} orderIdBlank=${orderId.isBlank()}"
        )
        finishWatchAdState.launchAndSmartPost {
           val res = http("v1/content/episode/confirm_unlock_episode_with_ad").params(mapOf("task_order_id" to orderId)).post<ShortVideoResponse<Episode>>().await()
            // A server-given epId is kept and the argument only fills in a null one; null data
            // throws AppException.
            res?.data?.also { it.epId = it.epId ?: epId } ?: throw AppException(msg = "finishWatchAd: success but data is null")
        }
    }

    // ── For You tab ────────────────────────────────────────────────────────────

    /**
     * 加载"为你推荐"标签页列表。
     *
     * @param isRefresh 是否为刷新
     * @param callback 加载完成后的回调，参数分别为成功数据和错误信息
     */
    fun loadForYouList(isRefresh: Boolean = false, callback: ((success: ShortListData?, error: String?) -> Unit)? = null) {
        // Read once before launch: a null userId picks the guest list, and any id picks the
        // personal list.
        val userId: String? = LocalDataSource.getInstance().userId
        forYouVideoListState.launchAndSmartPost {
            val path = if (userId == null) "v1/content/object/get_guest_recommend_list" else "v1/content/object/get_for_you_list"
            val res = http(path).post<ShortVideoResponse<ShortListData>>().await()
            val data = res?.data
            // The callback runs inside the launched block before the data is returned, and its
            // error argument is always null here; if await throws, the callback is not reached.
            callback?.invoke(data, null)
            data
        }
    }

    /** The for-you videos as the player list shows them; null when the request failed. */
    val videosLiveData = androidx.lifecycle.MutableLiveData<ShorVideoEntityOut?>()

    /** The for-you load on its way, if any. */
    private var detailLoad: kotlinx.coroutines.Job? = null

    /** Loads the for-you list into videosLiveData; a call while a load is on its way waits for that one. */
    fun loadDetailList() {
        // A call made while the earlier load is still active returns at once; the earlier load's
        // result is the one that lands in videosLiveData.
        if (detailLoad?.isActive == true) return
        val userId: String? = LocalDataSource.getInstance().userId
        detailLoad = viewModelScope.launch {
            val path = if (userId == null) "v1/content/object/get_guest_recommend_list" else "v1/content/object/get_for_you_list"
            // runCatching turns any failure into null, so videosLiveData gets null for a failed
            // request rather than keeping its old value.
            val data = runCatching { http(path).post<ShortVideoResponse<ShortListData>>().await()?.data }.getOrNull()
            // Setting value directly works because viewModelScope runs on the main dispatcher.
            videosLiveData.value = data?.let { com.calvatec.app.util.DramasUtil.createForYouEntity(it) }
        }
    }

    /** The for-you list again (the same request as loadDetailList). */
    fun loadVideoList() = loadDetailList()

    /**
     * Reads the profile's wallet: coinBalance and totalEnableBouns, each 0 when user or wallet is
     * null, go to the callback in that order. Errors and completion are ignored, and an exception
     * from the callback is printed, not rethrown.
     */
    class BalanceObserver(private val callback: (available: Int, total: Int) -> Unit) : DisposableObserver<UserBean>() {
        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
        }

        override fun onNext(it: UserBean) {
            try {
                val amountAble = it.user?.wallet?.coinBalance ?: 0
                val totalCoin = it.user?.wallet?.totalEnableBouns ?: 0
                callback.invoke(amountAble, totalCoin)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Hands the whole UserBean to the callback; errors and completion are ignored.
     */
    class UserObserver(private val callback: (Any?) -> Unit) : DisposableObserver<UserBean>() {
        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
        }

        override fun onNext(it: UserBean) {
            callback.invoke(it)
        }

    }

    /**
     * 获取下一部短剧
     * @param scene 场景
     * @param isDirect 是否直接调用
     * @param dramaId 短剧id
     * @param optionalParams 可选参数
     */
    fun getNextPlayDrama(scene: String, isDirect: Boolean, dramaId: String, optionalParams: String?) {
        nextPlayDramaState.launchAndSmartPost {
            val params = mutableMapOf<String, Any>(
                ApiConstants.VIEW_REPORT_SCENE_CODE to scene,
                ApiConstants.EXCLUDE_DRAMA_IDS to dramaId

            )
            // Only a non-empty optionalParams adds the nested map, so "x" becomes a map of
            // DIRECT_CALL_STATUS_FOR_MODEL to "x" under SCENE_DECISION_EXTRA.
            if (!optionalParams.isNullOrEmpty()) {
                params[ApiConstants.SCENE_DECISION_EXTRA] = mutableMapOf<String?, Any>(
                    ApiConstants.DIRECT_CALL_STATUS_FOR_MODEL to optionalParams
                )
            }
            val res = http("v1/content/object/get_next_play_drama").params(params).post<ShortVideoResponse<NextPlayDrama>>().await()
            // Missing data throws AppException rather than posting null.
            res?.data?: throw AppException(msg = "getNextPlayDrama: success but data is null")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the profile use case that both balance fetches subscribe through.
        profileUseCase.clear()
    }
}
