package com.calvatec.app.inbox

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.RemoteDataProxy
import com.calvatec.app.util.RequestWrapApi
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.common.util.AppConstant
import com.valvazo.common.util.AppUtils
import com.valvazo.playhouse.model.entity.FeedbackData
import com.valvazo.playhouse.model.entity.FeedbackItemData
import com.valvazo.playhouse.model.entity.OfferItemData
import com.valvazo.playhouse.model.entity.OffersData
import com.valvazo.playhouse.model.entity.UnreadSummaryData
import com.valvazo.playhouse.model.usecase.inbox.MarkUnReadUseCase
import com.valvazo.playhouse.model.usecase.inbox.NotificationUnReadUseCase
import io.reactivex.rxjava3.observers.DisposableObserver
import kotlinx.coroutines.flow.MutableStateFlow
import storage.PreferenceStore

/**
 * The inbox: the selected tab (0 offers, 1 feedback), the offers (notifications) and the feedback
 * threads with their load status and paging, the unread dot of the offers tab, and the prompt that
 * asks to turn notifications on while they are off (until the user closes it).
 */
class InboxViewModel : ViewModel() {

    private val requestApi = RequestWrapApi()
    private val unreadUseCase = NotificationUnReadUseCase(RemoteDataProxy.getInstance())
    private val markReadUseCase = MarkUnReadUseCase(RemoteDataProxy.getInstance())

    val tabIndex = MutableStateFlow(0)

    val notifications = MutableStateFlow<List<OfferItemData>>(emptyList())
    val listStatus = MutableStateFlow(UIStatus.NONE)

    val feedbackItems = MutableStateFlow<List<FeedbackItemData>>(emptyList())
    val feedbackStatus = MutableStateFlow(UIStatus.NONE)

    /** Unread offers: the dot on the offers tab. */
    val showNotification = MutableStateFlow(false)

    val notificationEnabled = MutableStateFlow(true)

    /** The user has not closed the notification prompt for good. */
    val promptEnabled = MutableStateFlow(
        PreferenceStore.getBoolean(AppConstant.SHAREPRE_KEY.KEY_FEEDBACK_NOTIFICATION_PROMPT, true)
    )
    val showPrompt = MutableStateFlow(false)

    fun selectTab(index: Int) {
        tabIndex.value = index
    }

    fun dismissPrompt() {
        showPrompt.value = false
    }

    /** Reads again whether the system lets the app notify, and shows the prompt when it is enabled. */
    fun refreshPromptState() {
        notificationEnabled.value = NotificationManagerCompat.from(AppUtils.getAppContext()).areNotificationsEnabled()
        showPrompt.value = promptEnabled.value
    }

    fun updateNotificationPrompt(promptEnabled: Boolean) {
        PreferenceStore.putBoolean(AppConstant.SHAREPRE_KEY.KEY_FEEDBACK_NOTIFICATION_PROMPT, promptEnabled)
        this.promptEnabled.value = promptEnabled
        showPrompt.value = promptEnabled
    }

    fun refreshUnread() {
        unreadUseCase.execute(unreadObserver())
    }

    /** Loads the first page of offers, or the next one; the first page also marks the offers read. */
    fun loadNotifications(loadMore: Boolean) {
        requestApi.postForList(
            viewModelScope = viewModelScope,
            url = AppConstant.NETWORK.API_OFFERS_NOTIFICATION_REPLY,
            clazz = OffersData::class.java,
            params = mutableMapOf(),
            isLoadMore = loadMore,
            pageSize = 20,
            uiStatus = if (loadMore) null else listStatus,
            onSuccess = { isLoadMore, data ->
                val page = data.notifications.orEmpty()
                notifications.value = if (isLoadMore) notifications.value + page else page
                if (!isLoadMore) {
                    markRead()
                }
            },
            onEmpty = { notifications.value = emptyList() }
        )
    }

    fun requestFeedback(loadMore: Boolean = false) {
        requestApi.postForList(
            viewModelScope = viewModelScope,
            url = AppConstant.NETWORK.API_FEEDBACK_LIST,
            clazz = FeedbackPage::class.java,
            params = mutableMapOf(),
            isLoadMore = loadMore,
            pageSize = 20,
            uiStatus = if (loadMore) null else feedbackStatus,
            onSuccess = { isLoadMore, data ->
                val page = data.feedbacks.orEmpty()
                feedbackItems.value = if (isLoadMore) feedbackItems.value + page else page
            },
            onEmpty = { feedbackItems.value = emptyList() }
        )
    }

    private fun markRead() {
        // An unread count still on its way was read before this mark-read; its answer would bring the dot back.
        unreadUseCase.clear()
        markReadUseCase.params = mutableMapOf()
        markReadUseCase.execute(unreadObserver())
    }

    private fun unreadObserver() = object : DisposableObserver<UnreadSummaryData?>() {
        override fun onNext(data: UnreadSummaryData?) {
            showNotification.value = (data?.unreadSummary?.unreadCount ?: 0) > 0
        }

        override fun onError(e: Throwable) = Unit

        override fun onComplete() = Unit
    }

    override fun onCleared() {
        unreadUseCase.clear()
        markReadUseCase.clear()
    }

    /** The feedback list answer with its paging, in the form the list loader pages by. */
    class FeedbackPage(val feedbacks: List<FeedbackItemData>?, private val listResponse: com.valvazo.playhouse.model.entity.ListResponse?) :
        com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo {
        override fun getDataSize(): Int = feedbacks?.size ?: 0
        override fun getPageInfo() = listResponse
    }
}
