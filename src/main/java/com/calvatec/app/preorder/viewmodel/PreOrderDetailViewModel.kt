/*
 * Holds the state for a preorder drama detail screen: the detail data, an error message and the
 * outcome of adding an item to the watch list. loadDetail stores the drama id and source, then
 * runs the preview repository and posts the result to detail or the error text to message.
 * reserveReminder reuses the stored id and source, so it depends on an earlier loadDetail call,
 * and on success it reloads the detail. addMyList runs a blocking OkHttp POST inside
 * addMyListState.launchAndSmartPost. While that call runs it is registered in OkExt.requestCache,
 * and the block yields the response's data or null.
 */
package com.calvatec.app.preorder.viewmodel

import usecase.PreviewRepository
import usecase.ReserveReminderUseCase
import app.data.RemoteDataProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.valvazo.common.baseview.BaseViewModel
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.valvazo.playhouse.model.entity.preorder.PreorderDramaDetailData
import com.valvazo.playhouse.model.entity.preorder.ReserveReminderData
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.livedata.StateLiveData
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import io.reactivex.rxjava3.observers.DisposableObserver
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PreOrderDetailViewModel : BaseViewModel() {

    /**
     * Written only by loadDetail and read again by reserveReminder; both stay null until
     * loadDetail runs.
     */
    private var dramaId: String? = null
    private var source: String? = null

    val detail: LiveData<PreorderDramaDetailData>
        get() = detailMutable
    private val detailMutable = MutableLiveData<PreorderDramaDetailData>()
    /**
     * Holds error text from either repository call; Throwable.message can be null, which is why
     * the type is String?.
     */
    val message: LiveData<String?>
        get() = messageMutable
    private val messageMutable = MutableLiveData<String?>()

    /**
     * Receives the value returned by the block in addMyList.
     */
    val addMyListState = StateLiveData<WatchItemEntity>()

    /**
     * Both repositories share the RemoteDataProxy singleton.
     */
    private val previewRepository = PreviewRepository(RemoteDataProxy.getInstance())
    private val reminderRepository = ReserveReminderUseCase(RemoteDataProxy.getInstance())


    /**
     * isTrailer picks the object_type: true sends CONTENT_OBJECT_TYPE_DRAMA_TRAILER and false
     * sends CONTENT_OBJECT_TYPE_DRAMA.
     */
    fun addMyList(objectId: String, isTrailer:Boolean) {
        addMyListState.launchAndSmartPost {
            val wrapper = "v1/content/object/add_watch_list".http().params(mapOf("object_id" to objectId,
                    "object_type" to if (isTrailer) {
                        "CONTENT_OBJECT_TYPE_DRAMA_TRAILER"
                    } else {
                        "CONTENT_OBJECT_TYPE_DRAMA"
                    }
            ), true)
            val request = wrapper.buildPostRequest()
            val deferred = CompletableDeferred<ShortVideoResponse<WatchItemEntity>?>()
            // When offline, no call is built: the deferred resolves to null, the global fail
            // handler gets an IOException, and the block yields null.
            if (!NetworkUtils.isConnected()) {
                deferred.complete(null)
                OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
            } else {
                // The request is rebuilt with the wrapper tag so the call can be looked up by that
                // tag in requestCache.
                val call = OkExt.okHttpClient.newCall(request.newBuilder().tag(wrapper.tag()).build())
                OkExt.requestCache[wrapper.tag()] = call
                // If the deferred ends up cancelled, the callback removes this call from the cache
                // and cancels it; a normal completion leaves both alone.
                deferred.invokeOnCompletion(CancelOnFailureCallback(deferred, wrapper, call))
                // The body is delivered as text, as a saved file or as parsed JSON, depending on the response class
                val responseClass: Class<*> = ShortVideoResponse::class.java
                try {
                    // execute() blocks the current thread until the response or an exception
                    // arrives.
                    val response = call.execute()
                    if (response.isSuccessful && response.body != null) {
                        if (responseClass == String::class.java) {
                            deferred.complete(response.body!!.string() as ShortVideoResponse<WatchItemEntity>?)
                        } else if (responseClass == File::class.java) {
                            val file = File(wrapper.savePath)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            response.body!!.byteStream().copyTo(FileOutputStream(file))
                            deferred.complete(file as ShortVideoResponse<WatchItemEntity>?)
                        } else {
                            val json = response.body!!.string()
                            val dateFormat = OkExt.dateFormat
                            val lenientJson = OkExt.lenientJson
                            val gsonBuilder = GsonBuilder().setDateFormat(dateFormat)
                            if (lenientJson) {
                                gsonBuilder.setLenient()
                            }
                            // The class literal loses the WatchItemEntity argument to erasure, so
                            // WatchItemResponseType supplies the full generic type to Gson.
                            deferred.complete(gsonBuilder.create().fromJson<ShortVideoResponse<WatchItemEntity>>(
                                    json, WatchItemResponseType().type))
                        }
                    } else {
                        // A non-2xx response with a body is still parsed the same way, so a server
                        // error payload can reach the caller; a parse failure there resolves to
                        // null.
                        if (response.body != null) {
                            try {
                                if (responseClass == String::class.java) {
                                    deferred.complete(response.body!!.string() as ShortVideoResponse<WatchItemEntity>?)
                                } else if (responseClass == File::class.java) {
                                    val file = File(wrapper.savePath)
                                    if (!file.exists()) {
                                        file.createNewFile()
                                    }
                                    response.body!!.byteStream().copyTo(FileOutputStream(file))
                                    deferred.complete(file as ShortVideoResponse<WatchItemEntity>?)
                                } else {
                                    val json = response.body!!.string()
                                    val dateFormat = OkExt.dateFormat
                                    val lenientJson = OkExt.lenientJson
                                    val gsonBuilder = GsonBuilder().setDateFormat(dateFormat)
                                    if (lenientJson) {
                                        gsonBuilder.setLenient()
                                    }
                                    deferred.complete(gsonBuilder.create().fromJson<ShortVideoResponse<WatchItemEntity>>(
                                            json, WatchItemResponseType().type))
                                }
                            } catch (e: Exception) {
                                deferred.complete(null)
                            }
                        } else {
                            deferred.complete(null)
                        }
                        // On any unsuccessful response the handler receives null instead of an
                        // exception.
                        OkExt.globalFailHandler?.invoke(null)
                    }
                } catch (e: Exception) {
                    // This catches exceptions from execute() and from parsing on the success path,
                    // and turns them into a null result plus a handler call.
                    e.printStackTrace()
                    deferred.complete(null)
                    OkExt.globalFailHandler?.invoke(e)
                } finally {
                    // The two-argument remove drops the entry only while it still maps to this
                    // call.
                    OkExt.requestCache.remove(wrapper.tag(), call)
                }
            }
            // Each branch above completes the deferred before this point, so await returns at once
            // with the data or null.
            deferred.await()?.data
        }
    }

    /**
     * Sends the dramaId and source stored by the last loadDetail.
     */
    fun reserveReminder() {
        reminderRepository.setParams(dramaId, source)
        reminderRepository.execute(object : DisposableObserver<ReserveReminderData>() {

            // A successful reservation triggers a reload so the detail reflects the new state.
            override fun onNext(resource: ReserveReminderData) {
                // Reload the detail so the reservation state is refreshed
                loadDetail(dramaId, source)
            }

            override fun onError(e: Throwable) {
                messageMutable.value = e.message
            }

            override fun onComplete() {}
        })
    }


    /**
     * Stores the arguments so that reserveReminder can reuse them.
     */
    fun loadDetail(dramaId: String?, source: String?) {
        this.dramaId = dramaId
        this.source = source
        previewRepository.setParams(dramaId, source)
        previewRepository.execute(object : DisposableObserver<PreorderDramaDetailData>() {

            override fun onNext(resource: PreorderDramaDetailData) {
                // LiveData's value setter must run on the main thread, so the repository has to
                // deliver onNext there.
                detailMutable.value = resource
            }

            override fun onError(e: Throwable) {
                messageMutable.value = e.message
            }

            override fun onComplete() {}
        })
    }
}
