/*
 * Runs a feedback chat screen. It holds the message list, a sending flag and rotating pages of
 * suggested questions in state flows that the UI observes. Chat history arrives in pages from
 * FeedbackChatRepository through getChatList and applyChatReplies, which replace or extend the
 * list and set the screen status. With no feedback id, fixed welcome entries are shown instead.
 * Outgoing messages are appended locally by appendUserMessage, then sent by sendReply, which drops
 * the last list entry again if the send fails. Image messages pass through
 * composeImageAndUploadFile, which uploads the file and hands the object keys to sendReply.
 */
package com.calvatec.app.inbox

import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ThreadPoolManger
import toast.ToastUtil
import com.valvazo.playhouse.model.entity.FeedbackChatReplyData
import com.valvazo.playhouse.model.entity.FeedbackMsgType
import com.valvazo.playhouse.model.entity.FeedbackReplyData
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.UploadFileBean
import com.valvazo.playhouse.model.usecase.profile.RequestUploaFileUrlCase
import com.valvazo.playhouse.model.usecase.profile.UploadImageFileCase
import com.calvatec.app.R
import app.data.RemoteDataProxy
import com.calvatec.app.repository.FeedbackChatRepository
import com.calvatec.app.repository.Result2
import app.upload.ImageCompressor
import com.calvatec.app.util.BatchUploadImageUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InboxChatViewModel(
    private val feedbackChatRepository: FeedbackChatRepository
) : BaseComposeViewModel() {
    private val TAG:String = "InboxChatViewModel"
    private val _feedbackRepliesState = MutableStateFlow<List<FeedbackReplyData>>(emptyList())
    val feedbackRepliesFlow: MutableStateFlow<List<FeedbackReplyData>> = _feedbackRepliesState

    /**
     * Last page descriptor from the server. Its nextPageToken is passed on the next getChatList
     * call, and applyChatReplies overwrites it on every non-null result.
     */
    private var lastListResponse: ListResponse? = null

    /**
     * Both use cases are single shared instances. Their request fields are set just before each
     * executeSync, so those assignments must stay immediately ahead of the call.
     */
    private val uploadImageFileCase = UploadImageFileCase(
        RemoteDataProxy.getInstance()
    )
    private val uploadFileUrlCase = RequestUploaFileUrlCase(
        RemoteDataProxy.getInstance()
    )

    fun sendReply(message: String?, feedbackId: String?, imageUrls: List<String> = emptyList(), imagePaths: List<String> = emptyList()) {
        // The call is skipped only when there are no images and either the text or the id is
        // missing. With images it still proceeds, and a null id becomes an empty string.
        if (imageUrls.isEmpty() && (message.isNullOrEmpty() || feedbackId.isNullOrEmpty())) return
        viewModelScope.launch(ThreadPoolManger.valvazoDispatcher) {
            feedbackChatRepository.sendReply(feedbackId = feedbackId ?: "", reply = message, imageUrls = imageUrls).collect { result ->
                when (result) {
                    is Result2.Success -> {
                    }

                    is Result2.Error -> {
                        // On failure the most recently appended entry is removed, which undoes the
                        // optimistic append from appendUserMessage, and a toast is shown on the
                        // main thread.
                        removeFirstReply()
                        withContext(Dispatchers.Main) {
                            ToastUtil.showToast(R.string.send_feedback_chat_fail_toast)
                        }
                    }

                    is Result2.Loading -> {}
                }
            }
            // This runs only after the reply flow has finished collecting. For image sends, the
            // send's temporary upload files are deleted and the sending flag is reset here, so callers
            // must not reset it themselves in that case.
            if (imageUrls.isNotEmpty()) {
                imagePaths.forEach { File(it).delete() }
                setSending(false)
            }
        }
    }

    private val _sendingState = MutableStateFlow(false)
    val sendingFlow: MutableStateFlow<Boolean> = _sendingState
    fun setSending(sending: Boolean) {
        _sendingState.value = sending
    }

    /**
     * Adds a user-role entry locally before any network call. The local Uri goes in the last slot
     * so the image can render at once. An empty message is appended only when isIgnoreEmptyMsg is
     * true, which lets an image-only message appear.
     */
    fun appendUserMessage(message: String?, imageUrl: String?, imageLocal: Uri?, isIgnoreEmptyMsg:Boolean = false) {
        if (!message.isNullOrEmpty() || isIgnoreEmptyMsg) {
            val userMsg = FeedbackReplyData(
                "",
                "",
                "FEEDBACK_REPLY_ROLE_USER",
                null,
                message,
                null,
                null,
                null,
                imageLocal
            )
            _feedbackRepliesState.update { list -> list + userMsg }
        }
    }


    /**
     * Grows by one on each nextQuestionPage call and is never reset. getQuestionsPage wraps it per
     * category.
     */
    private var pageIndex = 0
    private val questionsPerPage = 5
    private val categories = listOf(
        "Account",
        "Payment",
        "Playback",
        "Subscription",
        "Coins & Rewards",
        "Other"
    )
    /**
     * Rows must stay in the same order as categories, because the UI pairs categoryList[i] with
     * questionsFlow row i.
     */
    private val questionsByCategory = listOf(
        //Account
        listOf(
            "How do I reset my password?",
            "I can't log in to my account",
            "How do I delete my account?",
            "How do I update my email address?",
            "How do I change my nickname?",
            "How do I link my social accounts?",
            "Where can I find my user ID?",
            "How do I turn off auto-renewal?"
        ),
        //Payment
        listOf(
            "My payment failed",
            "How do I get a refund?",
            "I was charged twice",
            "Why was my card declined?",
            "How do I cancel my subscription?",
            "I didn't receive my coins",
            "How do I view my purchase history?",
            "Is my payment information secure?"
        ),
        //Playback
        listOf(
            "Video keeps buffering",
            "Subtitles are missing",
            "Episodes won't unlock",
            "Why can't I cast to TV?",
            "The video quality is low",
            "Download is not working",
            "Sound is out of sync",
            "The app crashes during playback"
        ),
        //Subscription
        listOf(
            "How do I upgrade my plan?",
            "Why did my subscription renew early?",
            "How do I switch between plans?",
            "My VIP benefits are not active",
            "How do I check my renewal date?",
            "Can I share my subscription?",
            "Why am I asked to pay again?",
            "How do I restore purchases?"
        ),
        //Coins & Rewards
        listOf(
            "I didn't get my daily reward",
            "How do I earn free coins?",
            "My reward ad didn't finish",
            "Where are my coins?",
            "How do check-in rewards work?",
            "My coins disappeared",
            "How do gift codes work?",
            "Invite reward not received"
        ),
        //Other
        listOf(
            "How do I change the language?",
            "The app icon disappeared",
            "Notifications are not working",
            "How do I clear the cache?",
            "Content suggestion is wrong",
            "I found a content bug",
            "How do I report inappropriate content?",
            "Other questions"
        )
    )
    /**
     * Same list instance and order as categories, exposed so the UI can label each question row.
     */
    val categoryList = categories
    /**
     * Declared after questionsByCategory and questionsPerPage so that both are already initialised
     * when getQuestionsPage(0) runs during construction.
     */
    private val _questionsState = MutableStateFlow(getQuestionsPage(0))
    val questionsFlow: MutableStateFlow<List<List<String>>> = _questionsState

    fun getChatList(isLoadMore: Boolean, feedbackId: String) {
        // A chat without an id has no history to fetch, so the fixed welcome entries are shown and
        // no request is made.
        if(feedbackId.isEmpty()) {
            addWelcomeReplies()
            return
        }

        // A load-more keeps the current screen visible instead of switching to the full loading
        // state.
        if(!isLoadMore){
            mutableStatus.value = UIStatus.LOADING
        }
        viewModelScope.launch(ThreadPoolManger.valvazoDispatcher) {
            // The token from the last stored response is sent only for a load-more; a refresh
            // requests the first page.
            // Results are applied on the main dispatcher because they change UI status and list
            // state.
            feedbackChatRepository.getChatList(if (isLoadMore) lastListResponse?.nextPageToken else null, feedbackId).collect { result ->
                withContext(Dispatchers.Main.immediate) {
                    when (result) {
                        is Result2.Success -> {
                            applyChatReplies(result.data as FeedbackChatReplyData?, isLoadMore)
                        }

                        is Result2.Error -> {
                            mutableStatus.value = UIStatus.ERROR
                        }
                        is Result2.Loading -> {}
                    }
                }
            }
        }
    }

    fun addWelcomeReplies() {
        // The entries are seeded only into an empty list, so repeated calls never duplicate them.
        // The status is set to SUCCESS in every case.
        if (_feedbackRepliesState.value.isEmpty()) {
            // The three entries are a help message from the admin role, a quick-reply placeholder
            // with no role or text, and an action card whose last two arguments are the button
            // label and its target.
            val replies = listOf(
                FeedbackReplyData(
                    "",
                    "",
                    "FEEDBACK_REPLY_ROLE_ADMIN",
                    null,
                    com.valvazo.common.util.AppUtils.getAppContext().getString(R.string.help_system_message_content),
                    null,
                    null,
                    null,
                    null,
                    FeedbackMsgType.HELP_SYSTEM
                ),
                FeedbackReplyData(
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    FeedbackMsgType.QUICK_REPLY
                ),
                FeedbackReplyData(
                    "",
                    "",
                    "FEEDBACK_REPLY_ROLE_ADMIN",
                    null,
                    "Your subscription issue can be resolved here.",
                    null,
                    null,
                    null,
                    null,
                    FeedbackMsgType.ACTION,
                    "Manage Subscription",
                    "https://www.google.com"
                )
            )
            _feedbackRepliesState.value = replies
        }
        mutableStatus.value = UIStatus.SUCCESS
    }

    private fun applyChatReplies(data: FeedbackChatReplyData?, isLoadMore: Boolean) {
        if (data != null) {
            // Stored before the replies are checked, so the paging token advances even when this
            // page has no replies.
            lastListResponse = data.listResponse
            // Replies without a message type are treated as NORMAL so the UI always has a type to
            // branch on.
            val listTemp: List<FeedbackReplyData>? = data.replies?.map { it ->
                if (it.msgType == null) it.copy(msgType = FeedbackMsgType.NORMAL) else it
            }?.toMutableList()
            if (listTemp != null) {
                if (isLoadMore) {
                    // A load-more appends the page after the existing entries. A refresh replaces
                    // the whole list.
                    _feedbackRepliesState.update { oldList -> oldList + listTemp }
                } else {
                    _feedbackRepliesState.value = listTemp
                }
                // The status follows the merged list. A load-more that returns an empty page still
                // shows SUCCESS when earlier entries exist.
                mutableStatus.value =
                    if (_feedbackRepliesState.value.isNotEmpty()) UIStatus.SUCCESS else UIStatus.EMPTY
            } else if (!isLoadMore) {
                mutableStatus.value = UIStatus.EMPTY
            }
        } else {
            // A null payload inside a Success result is shown as an error.
            mutableStatus.value = UIStatus.ERROR
        }
    }

    fun nextQuestionPage() {
        pageIndex += 1
        _questionsState.value = getQuestionsPage(pageIndex)
    }

    // For each category, picks one chunk of questions; the chunk rotates with the page number.
    private fun getQuestionsPage(page: Int): List<List<String>> {
        val result = mutableListOf<List<String>>()

        // Example: 8 questions at 5 per page give chunks of 5 and 3, so pages 0, 1 and 2 pick
        // chunks 0, 1 and 0. Categories of different lengths rotate independently.
        questionsByCategory.forEach { questions ->
            val pageList = questions.chunked(questionsPerPage)
            // mod, unlike %, always returns a non-negative index, so the index stays in range even
            // if pageIndex wraps past Int.MAX_VALUE.
            val index = page.mod(pageList.size)
            result.add(pageList[index])
        }

        return result
    }

    private fun removeFirstReply() {
        // Drops the last element, the newest entry. An empty list stays empty.
        _feedbackRepliesState.update { it.dropLast(1) }
    }

    fun composeImageAndUploadFile(content: String?, feedbackId:String?, uri: Uri) {
        // With no chat id there is nothing to upload to, so the image is only shown locally and
        // the sending flag is cleared.
        if(feedbackId.isNullOrEmpty()) {
            setSending(false)
            appendUserMessage(content,null,uri, true)
            return
        }

        val context = AppUtils.getAppContext()
        // The coroutine runs on viewModelScope's default dispatcher. The blocking executeSync
        // calls happen inside BatchUploadImageUtil.uploadImages.
        viewModelScope.launch {
            val imagePaths: MutableList<String> = mutableListOf()
            val imageIds:MutableList<String> = mutableListOf()
            try {
                val file = ImageCompressor.prepareUpload(
                    context,
                    uri
                )
                imagePaths.add(file.absolutePath)
                var results: List<BatchUploadImageUtil.UploadResult>
                if (imagePaths.isNotEmpty()) {
                    results = BatchUploadImageUtil.uploadImages(imagePaths = imagePaths) { path ->
                        // Request upload information per file.
                        uploadFileUrlCase.setContentType("CONTENT_TYPE_IMAGE_JPEG")
                        uploadFileUrlCase.setScenario("SCENARIO_FEEDBACK")
                        val requestInfo = uploadFileUrlCase.executeSync()
                        if (requestInfo != null) {
                            //upload request success.
                            try {
                                LogUtils.appDebugInfo(
                                    TAG,
                                    "requestInfo:$requestInfo path:$path"
                                )
                                uploadImageFileCase.setUploadUrl(requestInfo.uploadUrl)
                                uploadImageFileCase.setFilePath(path)
                                uploadImageFileCase.setObjectKey(requestInfo.objectKey)
                                // If the upload returns null, an empty bean is still filled with
                                // the requested access URL and object key. The object key becomes
                                // the image id that is sent.
                                val uploadFileBean = uploadImageFileCase.executeSync() ?: UploadFileBean()
                                //upload success
                                uploadFileBean.imageUrl = requestInfo.objectAccessUrl
                                uploadFileBean.imageId = requestInfo.objectKey
                                return@uploadImages uploadFileBean
                            } catch (e: Exception) {
                                // An upload exception falls through to the null below, which the
                                // batch retries and then reports as failed.
                                e.printStackTrace()
                            }
                        }
                        null
                    }
                    if(results.isNotEmpty()) {
                        for(result in results){
                            // A failed image ends the send through the failure path below.
                            if (!result.isSuccess) error("Image upload failed: ${result.imagePath}")
                            val response = result.response
                            if(response !=null ) {
                                val imageId = response.imageId
                                // Results with a missing or empty id are dropped, so only images
                                // that got an object key are sent.
                                if (imageId != null && !TextUtils.isEmpty(imageId)) {
                                    imageIds.add(imageId)
                                }
                                LogUtils.appDebugInfo(TAG, "UploadResult:$result")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure while preparing or uploading removes the optimistic entry, shows the
                // failure toast, clears the sending flag and ends the send.
                e.printStackTrace()
                removeFirstReply()
                withContext(Dispatchers.Main) {
                    ToastUtil.showToast(R.string.send_feedback_chat_fail_toast)
                }
                setSending(false)
                return@launch
            }
            // With no ids, sendReply sends text only or returns early when the text is empty. It
            // resets the sending flag only when ids exist, so the flag is cleared here for the
            // empty case.
            sendReply(content, feedbackId, imageIds, imagePaths)
            if (imageIds.isEmpty()) {
                setSending(false)
            }
        }
    }


}
