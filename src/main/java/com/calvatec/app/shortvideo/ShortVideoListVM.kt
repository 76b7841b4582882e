package com.calvatec.app.shortvideo

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.GlobalCacheUtil
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShortVideoListVM {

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
        unlockState.postError("", "-1")
        return@withContext null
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
    val builder = http(Constant.BOOK_UNLOCK_EPISODE)
      .headers(if (useNewDaraApi) newDaraApiHeaders else emptyMap())

    var params: Map<String, Any> = mapOf(
      "unlock_pay_way" to payWay,
      "episode_id" to episodeItemId,
    )

    // The header and the new_dara_api body field are both driven by the same flag.
    if (useNewDaraApi) {
      params = params + mapOf("new_dara_api" to 1)
    }

    // A pay way that is not a number is treated as 1, which falls in the ad range; for example
    // "abc" becomes 1.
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
      // The server response has no local ids, so they are copied onto it for the caller.
      response?.data?.apply {
        episodeId = episodeItemId
        epIndex = ep_index
        dramaId = drama_id
      }
    } catch (e: Exception) {
      e.printStackTrace()
      return UnLockResponseData().apply {
          episodeId = episodeItemId
          epIndex = ep_index
      }
    }

    //  mark unlock success
    GlobalCacheUtil.getInstance().setMemoryCache("unlock_action", true)
    // A null response or null data still yields an object carrying the requested episode id and
    // index.
    return response?.data ?: UnLockResponseData().apply {
      episodeId = episodeItemId
      epIndex = ep_index
    }
  }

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
      // A missing body after a non-pay response still returns an empty object rather than null.
      response?.data ?: UnLockResponseData()
    }
  }

  // 合并解锁（新版）：解锁到 target，价格由后端计算
  // payWay: 解锁方式，2-金币，3-广告
  suspend fun onUnlockRange(payWay: Int, dramaId: String, targetEpIndex: Int, refreshRanges: Boolean = true): String {
    val result = kotlinx.coroutines.CompletableDeferred<String>()

    val builder = http(Constant.BOOK_UNLOCK_RANGES)
      .headers(newDaraApiHeaders)

    // Only pay way 3 keeps the plain URL; every other pay way gets new_dara_api=1 added as a URL
    // parameter.
    val url = if (payWay == 3) {
        builder.url
    } else {
        builder.addUrlParams(mapOf(
            "new_dara_api" to "1",
        ))
    }

    val wrapper = builder.params(mapOf(
        "unlock_pay_way" to payWay,
        "drama_id" to dramaId,
        "target_ep_index" to targetEpIndex,
        "preview" to 0 ), isJson = true).setUrl(url)
    val mUrl = wrapper.buildPostRequest()

    // 统一走底层 Call + await，以便在协程被取消时自动取消底层请求
    val okhttpCall = OkExt.okHttpClient.newCall(mUrl.newBuilder().tag(wrapper.tag()).build())
    OkExt.requestCache[wrapper.tag()] = okhttpCall
    // If the deferred is cancelled, the handler drops the cache entry and cancels the call, which
    // makes a blocked execute fail and land in the catch.
    result.invokeOnCompletion(CancelHandler(result, wrapper, okhttpCall))
    try {
      // This blocks the calling thread, since nothing here switches dispatcher, so callers must
      // already be off the main thread.
      val resp = okhttpCall.execute()
      if (!resp.isSuccessful || resp.body() == null) {
        // A failed status or missing body is reported as a JSON string with code -1 rather than
        // thrown, so callers always get a body to parse.
        result.complete("""{"code":-1,"message":"network error"}""")
        return result.await()
      }
      val bodyStr = (resp.body()!!.string())
      result.complete(bodyStr)
      return result.await()
    } catch (e: Exception) {
      result.complete("""{"code":-1,"message":"exception"}""")
      return result.await()
    } finally {
      // The cache entry is removed on every exit path, including the early network-error return,
      // so no finished call stays registered.
      OkExt.requestCache.remove(wrapper.tag())
    }
  }

  suspend fun getAdInfo(payWay: Int): ResponseData<List<AdInfo>?> {
    val result = kotlinx.coroutines.CompletableDeferred<ResponseData<List<AdInfo>?>>()

    val builder = http(Constant.BOOK_AD_INFO)
    // The unlock_pay_way query parameter is sent only for pay way 3; other values request ad info
    // without it.
    val url = if (payWay == 3) {
        builder.addUrlParams(mapOf("unlock_pay_way" to 3))
    } else {
        builder
    }

    val mUrl = url.buildGetRequest()
    // 统一走底层 Call + await，以便在协程被取消时自动取消底层请求
    val okhttpCall = OkExt.okHttpClient.newCall(mUrl.newBuilder().tag(url.tag()).build())
    OkExt.requestCache[url.tag()] = okhttpCall
    // Cancelling the deferred cancels the underlying call and clears its cache entry.
    result.invokeOnCompletion(UnlockAllCancelHandler(result, url, okhttpCall))
    try {
      val resp = okhttpCall.execute()
      if (!resp.isSuccessful || resp.body() == null) {
        result.complete(ResponseData.error<List<AdInfo>?>(RuntimeException("network error")))
        return result.await()
      }
      val bodyStr = resp.body()!!.string()
      // A TypeToken keeps the generic list type, which Gson cannot recover from a plain class.
      val type = object : TypeToken<ResponseData<List<AdInfo>?>>() {}.type
      val responseData = GsonBuilder().setDateFormat(OkExt.dateFormat).setLenient().create()
        .fromJson<ResponseData<List<AdInfo>?>>(bodyStr, type)
      result.complete(responseData)
      return result.await()
    } catch (e: Exception) {
      // Parse and network exceptions are wrapped in an error ResponseData instead of propagating.
      result.complete(ResponseData.error<List<AdInfo>?>(e))
      return result.await()
    } finally {
      OkExt.requestCache.remove(url.tag())
    }
  }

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
      // Returns null when the response or its data is absent.
      response?.data
    }
  }
}
