/*
 * Backs a preorder page screen: it loads the page and reserves reminders through two use cases
 * built on the shared RemoteDataProxy, and adds items to a watch list over HTTP. Results go into
 * LiveData fields that the UI observes, and failures from both use cases share one error stream.
 * loadPage stores the source it is given, and reserveReminder reuses it, so the page should be
 * loaded before a reminder is reserved.
 */
package com.calvatec.app.preorder.viewmodel

import usecase.PreorderPageUseCase
import usecase.ReserveReminderUseCase
import app.data.RemoteDataProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.valvazo.playhouse.model.entity.preorder.PreorderPageData
import com.valvazo.playhouse.model.entity.preorder.ReserveReminderData
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.livedata.StateLiveData
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * 预售页面的ViewModel
 */
class PreOrderViewModel : ViewModel() {

    private val pageLoader: PreorderPageUseCase = PreorderPageUseCase(RemoteDataProxy.getInstance())
    private val reminderLoader: ReserveReminderUseCase = ReserveReminderUseCase(RemoteDataProxy.getInstance())

    private val pageDataMutable: MutableLiveData<PreorderPageData> = MutableLiveData()

    /**
     * 预售页面数据
     */
    val pageData: LiveData<PreorderPageData> = pageDataMutable

    /** 加载失败原因，包括预售页面和预约提醒 */
    private val errorMessageMutable: MutableLiveData<String?> = MutableLiveData<String?>()
    /**
     * Both loaders write here, so each new failure replaces the last message and the text alone
     * does not say which request failed.
     */
    val errorMessage: LiveData<String?> = errorMessageMutable

    /** 预约结果, first = id, second = preorderCtaInfo */
    private val reminderResultMutable: MutableLiveData<Any?> = MutableLiveData()
    /**
     * The value is always a Pair of the id and preorderCtaInfo, but it is typed Any?, so observers
     * must cast it.
     */
    val reminderResult: LiveData<Any?> = reminderResultMutable

    /** 添加到 my list 的请求状态 */
    private val requestState: StateLiveData<WatchItemEntity?> = StateLiveData()

    /**
     * 添加至My list
     */
    fun addMyList(objectId: String, isTrailer: Boolean) {
        requestState.launchAndSmartPost {
            // object_type is the trailer type when isTrailer is true and the drama type otherwise;
            // the result is the response's data, or null when the await result is null.
            http("v1/content/object/add_watch_list")
                    .params(
                            mapOf(
                                    "object_id" to objectId,
                                    "object_type" to (if (isTrailer) {
                                        "CONTENT_OBJECT_TYPE_DRAMA_TRAILER"
                                    } else {
                                        "CONTENT_OBJECT_TYPE_DRAMA"
                                    })
                            ),
                            true
                    ).post<ShortVideoResponse<WatchItemEntity>>().await()?.data
        }
    }

    /**
     * Only loadPage sets this, so it stays null until the page is first loaded.
     */
    private var source: String? = null

    /**
     * 加载预售页面
     *
     * @param source 来源
     */
    fun loadPage(source: String?) {
        this.source = source
        pageLoader.setSource(source)
        pageLoader.execute(object : DisposableObserver<PreorderPageData>() {

            override fun onNext(data: PreorderPageData) {
                // setValue is used, so LiveData requires this callback to run on the main thread.
                pageDataMutable.value = data
            }

            override fun onError(e: Throwable) {
                errorMessageMutable.value = e.message
            }

            override fun onComplete() = Unit

        })
    }

    /**
     * 预约提醒
     *
     * @param id 视频ID
     */
    fun reserveReminder(id: String?) {
        // The source from the latest loadPage is sent with the id; if loadPage never ran, it is
        // null.
        reminderLoader.setParams(id, source)
        reminderLoader.execute(object : DisposableObserver<ReserveReminderData>() {

            override fun onNext(data: ReserveReminderData) {
                // For example, id "v1" posts Pair("v1", data.preorderCtaInfo).
                reminderResultMutable.value = id to data.preorderCtaInfo
            }

            override fun onError(e: Throwable) {
                errorMessageMutable.value = e.message
            }

            override fun onComplete() = Unit

        })
    }

    /**
     * Runs when the ViewModel's owner is finished for good.
     */
    override fun onCleared() {
        super.onCleared()
        pageLoader.clear()
    }
}
