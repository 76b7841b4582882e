/*
 * Loads one page of a list endpoint with a token-based POST, keeping paging state per tag in
 * parser.pageInfoCache. When isRefresh is true it first checks the cached page info: if no more
 * pages are reported it calls onNoMore and stops, otherwise it sends the cached next token. When
 * isRefresh is false it sends an empty token. The body text travels through a deferred exactly as
 * in the single-request path and is decoded as a ShortVideoResponse of itemClass. On status 200
 * the page info replaces the cache entry before onData or onEmpty runs, statusView mirrors the
 * outcome, and the dialog shown at the start is dismissed on each exit.
 */
package com.calvatec.app.util

import com.obrovan.library.titlebar.compose.container.UIStatus
import com.google.gson.Strictness
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import com.galrabex.androidktx.okhttp.http
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import unnamed.ActivityHolder
import unnamed.CancelHandler
import unnamed.CoroutineScope
import unnamed.ErrorCallback
import unnamed.GsonBuilder
import unnamed.HttpCall
import loading.LoadingDialogHelper
import unnamed.MutableStateFlow
import unnamed.NetworkUtil
import unnamed.StreamUtil
import unnamed.TypeToken
import unnamed.createDeferred

/**
 * listParams is mutated: its "list_request" entry is overwritten on every run, so a map reused
 * across calls carries only the latest page request. itemClass must produce IResponsePageInfo
 * data, since the decoded data is used through that interface.
 */
internal class RequestWrapApiPostForList(
    private val showLoading: Boolean,
    private val parser: HttpRequester,
    private val tag: String,
    private val isRefresh: Boolean,
    private val defaultHasMore: Boolean,
    private val onNoMore: () -> Unit,
    private val initialPageToken: String?,
    private val listParams: LinkedHashMap<String, Any?>,
    private val pageSize: Int,
    private val path: String,
    private val itemClass: Class<*>,
    private val onFailure: ErrorCallback,
    private val statusView: MutableStateFlow<UIStatus>?,
    private val onErrorMessage: (String) -> Unit,
    private val onEmpty: () -> Unit,
    private val onData: (refresh: Boolean, data: IResponsePageInfo?) -> Unit,
) {
    suspend fun CoroutineScope.execute() {
        // The dialog appears only when an activity is current, and any failure while showing it is
        // ignored.
        if (showLoading) {
            try {
                ActivityHolder.instance.currentActivity()?.let { LoadingDialogHelper.getInstance().show(it, "") }
            } catch (_: Exception) {
            }
        }

        try {
            // A tag with no cached entry yields null, so the first call falls back to
            // defaultHasMore and initialPageToken.
            val existed = parser.pageInfoCache[tag] as ListResponse?
            if (isRefresh) {
                // If the cache says hasMore is false, the dialog is dismissed, onNoMore runs and
                // no request is sent. With no cache entry and defaultHasMore true, the load
                // proceeds.
                val hasMore = existed?.hasMore ?: defaultHasMore
                if (!hasMore) {
                    // The early return skips the dismiss at the end, so the dialog is closed here.
                    if (showLoading) LoadingDialogHelper.getInstance().dismiss()
                    onNoMore()
                    return
                }
            }

            // Token precedence is the cached nextPageToken, then initialPageToken, then "". A
            // cached "abc" gives "abc"; no cache with a null initialPageToken gives "". With
            // isRefresh false the token is always "".
            val pageToken = if (isRefresh) (existed?.nextPageToken ?: initialPageToken ?: "") else ""

            // The request body gains list_request = {page_token, page_size}, for example
            // {"page_token":"abc","page_size":20}.
            listParams["list_request"] = mapOf(
                "page_token" to pageToken,
                "page_size" to pageSize
            )
            // tag is the receiver of http() here, in the role url has in the single-request class,
            // and it is also the pageInfoCache key.
            val request: RequestWrapper = tag.http(path = path).params(listParams, true)

            val build = request.buildPostRequest()
            val job = createDeferred<String?>()
            if (NetworkUtil.isConnected()) {
                val builder = build.newBuilder()
                builder.tag(Any::class.java, request.tag())
                val call = HttpCall(OkExt.okHttpClient, builder.build())
                OkExt.requestCache[request.tag()] = call
                // CancelHandler runs once the deferred completes, receiving the job, request and
                // live call.
                job.invokeOnCompletion(CancelHandler(job, request, call, 6))
                try {
                    val response = call.execute()
                    // The body is checked for null once, which is why the later reads use !!.
                    if (response.isSuccessful && response.body != null) {
                        if (String::class.java.equals(String::class.java)) {
                            job.complete(response.body!!.string())
                        } else if (String::class.java.equals(File::class.java)) {
                            val file = File(request.savePath)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            StreamUtil.copy(response.body!!.byteStream(), FileOutputStream(file))
                            job.complete(file as String)
                        } else {
                            val json = response.body!!.string()
                            val dateFormat = OkExt.dateFormat
                            val lenientJson = OkExt.lenientJson
                            val gsonBuilder = GsonBuilder()
                            gsonBuilder.setDateFormat(dateFormat)
                            if (lenientJson) {
                                gsonBuilder.setStrictness(Strictness.LENIENT)
                            }
                            job.complete(gsonBuilder.create().fromJson<String>(json, object : TypeToken<String>() {}.type))
                        }
                    } else {
                        // Unsuccessful response: still try to hand over the body, then report the failure
                        if (response.body != null) {
                            try {
                                if (String::class.java.equals(String::class.java)) {
                                    job.complete(response.body!!.string())
                                } else if (String::class.java.equals(File::class.java)) {
                                    val file = File(request.savePath)
                                    if (!file.exists()) {
                                        file.createNewFile()
                                    }
                                    StreamUtil.copy(response.body!!.byteStream(), FileOutputStream(file))
                                    job.complete(file as String)
                                } else {
                                    val json = response.body!!.string()
                                    val dateFormat = OkExt.dateFormat
                                    val lenientJson = OkExt.lenientJson
                                    val gsonBuilder = GsonBuilder()
                                    gsonBuilder.setDateFormat(dateFormat)
                                    if (lenientJson) {
                                        gsonBuilder.setStrictness(Strictness.LENIENT)
                                    }
                                    job.complete(gsonBuilder.create().fromJson<String>(json, object : TypeToken<String>() {}.type))
                                }
                            } catch (e: Exception) {
                                // An unreadable body still completes the deferred with null, so
                                // await returns.
                                job.complete(null)
                            }
                        } else {
                            job.complete(null)
                        }
                        // null tells globalFailHandler that the failure was an HTTP status and not
                        // a thrown exception.
                        OkExt.globalFailHandler?.invoke(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    job.complete(null)
                    OkExt.globalFailHandler?.invoke(e)
                } finally {
                    // The cache entry is removed on success, failure and exception alike.
                    OkExt.requestCache.remove(request.tag(), call)
                }
            } else {
                // When offline, no request is sent and a null result flows into the error branches
                // below.
                job.complete(null)
                OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
            }
            val resultStr = job.await()
            val result: ShortVideoResponse<IResponsePageInfo>? =
                parser.gson.fromJson(
                    resultStr,
                    TypeToken.getParameterized(ShortVideoResponse::class.java, itemClass).type
                )
            val data = result?.data
            // A missing status counts as 0, so it takes the non-200 branch.
            val code = result?.status ?: 0
            if (data != null) {
                if (code == 200) {
                    // The cache is updated before the callbacks run, so a next load started from
                    // onData already sees the new token and hasMore.
                    parser.pageInfoCache[tag] = data.pageInfo
                    // EMPTY is set only for a page with no items while isRefresh is false. With
                    // isRefresh true an empty page still goes to onData; for example, dataSize 0
                    // leads to onData(true, data) and SUCCESS.
                    if (data.dataSize == 0 && !isRefresh) {
                        statusView?.value = UIStatus.EMPTY
                        onEmpty()
                    } else {
                        onData(isRefresh, data)
                        statusView?.value = UIStatus.SUCCESS
                    }
                } else {
                    // With isRefresh true the statusView is left unchanged, so the list already
                    // shown stays visible; onErrorMessage gets "" in both cases.
                    if (!isRefresh) statusView?.value = UIStatus.ERROR
                    onErrorMessage("")
                }
            } else {
                if (!isRefresh) statusView?.value = UIStatus.ERROR
                onErrorMessage("")
            }
            // onFailure fires only for a missing or non-200 status with a non-blank reason, after
            // the data callbacks above have already run.
            if (result == null || result?.status == null || result?.status != 200) {
                val reason = result?.reason
                if (reason != null && !reason.isBlank()) {
                    onFailure.invoke(result?.reason, result?.status, result?.message)
                }
            }
            if (showLoading) {
                try {
                    LoadingDialogHelper.getInstance().dismiss()
                } catch (_: Exception) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // After an exception with isRefresh true, the status is set to SUCCESS and no message
            // is sent. Otherwise onErrorMessage gets the exception message and the status becomes
            // ERROR.
            if (isRefresh) statusView?.value = UIStatus.SUCCESS else {
                onErrorMessage(e.message ?: "")
                statusView?.value = UIStatus.ERROR
            }
            if (showLoading) {
                try {
                    LoadingDialogHelper.getInstance().dismiss()
                } catch (_: Exception) {
                }
            }
        }
    }
}
