/*
 * Wraps JSON POST calls made through the okhttp `http` extension. Each call can show a loading
 * dialog over the current activity, then launches on valvazoDispatcher and parses the body with
 * Gson as ShortVideoResponse<T>. It reports the outcome through callbacks, which run off the main
 * thread. postCommon hands back any non-null data. postForList adds paging: it keeps the last
 * pageInfo for each url, so a later load-more call for that url can check hasMore and reuse
 * nextPageToken.
 */
package com.calvatec.app.util

import com.obrovan.library.titlebar.compose.container.UIStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.ThreadPoolManger
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import loading.LoadingDialogHelper
import java.util.Collections

class RequestWrapApi {

    /**
     * Keyed by request url, so two lists that post to the same url share paging state.
     * Synchronized because postForList coroutines write it from dispatcher threads.
     */
    private val pageInfoUrlMap: MutableMap<String, ListResponse?> =
        Collections.synchronizedMap(mutableMapOf<String, ListResponse?>())

    /**
     * Storing null makes the next load-more for this url fall back to its isTryLoadMore and
     * nextPageToken arguments.
     */
    public fun addPageInfo(url: String, pageInfo: ListResponse?) {
        pageInfoUrlMap[url] = pageInfo
    }

    private val gson = Gson()

    @JvmOverloads
    fun <T : Any> postCommon(
        viewModelScope: CoroutineScope = GlobalScope,
        url: String,
        clazz: Class<T>,
        isShowLoad: Boolean = true,
        baseUrlTag: String = "okhttp",
        params: MutableMap<String, Any>,
        onSuccess: (data: T) -> Unit,
        onError: (message: String) -> Unit = {},
        onReasonInfo: (reason: String?, status: Int?, message: String?) -> Unit = { _, _, _ -> }
    ) {
        // Shown on the caller's thread before launching. Errors are swallowed so a missing
        // activity does not block the request.
        if (isShowLoad) {
            try {
                ActivityManager.getInstance().currentActivity?.apply {
                    LoadingDialogHelper.getInstance().show(this, "")
                }
            } catch (e: Exception) {

            }
        }
        // The callbacks run on valvazoDispatcher, not the main thread, so any UI work inside them
        // must switch threads.
        viewModelScope.launch(ThreadPoolManger.valvazoDispatcher) {
            try {
                val resultLoad = url.http(baseUrlTag = baseUrlTag)
                    .params(params, isJson = true)
                val response = resultLoad.post<String>().await()
                // Builds the parameterized type at runtime because T is erased; clazz supplies the
                // type argument for Gson.
                val tag = TypeToken.getParameterized(ShortVideoResponse::class.java, clazz).type
                val result = gson.fromJson<ShortVideoResponse<T>>(response, tag)
                // Success here depends only on data being non-null, not on status. A status of 500
                // with data still reaches onSuccess, while null data calls onError with an empty
                // message.
                result?.data?.let {
                    onSuccess.invoke(it)
                } ?: run {
                    onError("")
                }
                // Checked separately from the data branch, so onReasonInfo can follow either
                // onSuccess or onError when status is missing or not 200.
                if (result == null || result.status == null || (result.status != 200)) {
                    if (!result?.reason.isNullOrBlank()) {
                        onReasonInfo.invoke(result?.reason, result?.status, result?.message)
                    }
                }
                // If a callback above throws, the catch below still hides the dialog and passes
                // the exception message to onError.
                if (isShowLoad) {
                    try {
                        LoadingDialogHelper.getInstance().hide()
                    } catch (e: Exception) {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onError.invoke(e.message ?: "")
                if (isShowLoad) {
                    try {
                        LoadingDialogHelper.getInstance().hide()
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    @JvmOverloads
    fun <T : IResponsePageInfo?> postForList(
        viewModelScope: CoroutineScope,
        url: String,
        clazz: Class<T>,
        params: MutableMap<String, Any>,
        baseUrlTag: String = "okhttp",
        isLoadMore: Boolean = false,
        isTryLoadMore: Boolean = false,
        nextPageToken: String? = null,
        pageSize: Int = 50,
        isShowLoading: Boolean = false,
        uiStatus: MutableStateFlow<UIStatus>? = null,
        onSuccess: (isLoadMore: Boolean, data: T) -> Unit,
        onEmpty: () -> Unit = {},
        onError: (message: String) -> Unit = {},
        onCanNotLoadMore: () -> Unit = {},
        onReasonInfo: (reason: String?, status: Int?, message: String?) -> Unit = { _, _, _ -> }
    ) {
        // Unlike postCommon, the dialog is shown from inside the coroutine, on the dispatcher
        // thread.
        viewModelScope.launch(ThreadPoolManger.valvazoDispatcher) {
            try {
                try {
                    if (isShowLoading) {
                        ActivityManager.getInstance().currentActivity?.apply {
                            LoadingDialogHelper.getInstance().show(this, "")
                        }
                    }
                } catch (e: Exception) {

                }
                // Paging info stored from the previous response for this url
                val pageInfo = pageInfoUrlMap[url]
                // A stored entry decides first. For example, with hasMore=false, load-more stops
                // here; with no stored entry, isTryLoadMore decides.
                val hasLoadMore = pageInfo?.hasMore ?: isTryLoadMore
                // Returns without touching uiStatus, so the screen keeps its current state.
                if (isLoadMore && !hasLoadMore) {
                    if (isShowLoading) {
                        LoadingDialogHelper.getInstance().hide()
                    }
                    onCanNotLoadMore.invoke()
                    return@launch
                }
                // A refresh always sends an empty token to start from the first page. Load-more
                // prefers the stored token, then the argument, then "".
                val nextPageToken = if (isLoadMore) {
                    pageInfo?.nextPageToken ?: nextPageToken ?: ""
                } else ""
                // Writes into the caller's own map, so a reused params map carries the latest
                // list_request.
                params["list_request"] = mapOf(
                    "page_token" to nextPageToken,
                    "page_size" to pageSize
                )
                val resultLoad = url.http(baseUrlTag = baseUrlTag).params(params, isJson = true)
                val response = resultLoad.post<String>().await()
                val tag = TypeToken.getParameterized(ShortVideoResponse::class.java, clazz).type
                val result = gson.fromJson<ShortVideoResponse<T>>(response, tag)
                val data = result?.data
                val status = result?.status ?: 0
                // Needs both non-null data and status 200; a missing status counts as 0 and fails.
                if (data != null && (status == 200)) {
                    // Saved before the callbacks run, so a load-more started from onSuccess
                    // already sees the new page info.
                    pageInfoUrlMap[url] = data.pageInfo
                    // Only a first page counts as empty. An empty load-more page still goes to
                    // onSuccess with dataSize 0.
                    if (data.dataSize == 0 && !isLoadMore) {
                        uiStatus?.value = UIStatus.EMPTY
                        onEmpty.invoke()
                    } else {
                        onSuccess.invoke(isLoadMore, data)
                        uiStatus?.value = UIStatus.SUCCESS
                    }
                } else {
                    // A failed load-more leaves uiStatus alone so the loaded list stays visible,
                    // but onError fires in both cases.
                    if (!isLoadMore) {
                        uiStatus?.value = UIStatus.ERROR
                    }
                    onError.invoke("")
                }
                if (result == null || (result.status != 200)) {
                    if (!result?.reason.isNullOrBlank()) {
                        onReasonInfo.invoke(result?.reason, result?.status, result?.message)
                    }
                }
                if (isShowLoading) {
                    try {
                        LoadingDialogHelper.getInstance().hide()
                    } catch (e: Exception) {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions during load-more set SUCCESS and skip onError, keeping the existing
                // list on screen. Only a first-page failure reports an error.
                if (isLoadMore) {
                    uiStatus?.value = UIStatus.SUCCESS
                } else {
                    onError.invoke(e.message ?: "")
                    uiStatus?.value = UIStatus.ERROR
                }
                try {
                    if (isShowLoading) {
                        LoadingDialogHelper.getInstance().hide()
                    }
                } catch (e: Exception) {

                }
            }
        }
    }
}
