/*
 * Shows one feedback thread as a chat screen. On first composition it asks the view model to load
 * the thread for feedbackId, then renders the view model's reply list with one card per message
 * type and keeps the newest message in view. Typed text is appended locally and then sent as a
 * reply. Attaching an image first stores the typed text and opens the system picker, and the
 * picker callback appends a local image message and starts the upload. Activity fields carry state
 * between composition and callbacks: senderId, pendingText and selectedImageUri.
 */
package com.calvatec.app.inbox

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obrovan.library.titlebar.compose.chat.AiChatQuickReplyPanel
import com.obrovan.library.titlebar.compose.chat.ActionMsgItemCard
import com.obrovan.library.titlebar.compose.chat.ChatInputBar
import com.obrovan.library.titlebar.compose.chat.ChatMessageItemCard
import com.obrovan.library.titlebar.compose.chat.HelpSystemMsgItemCard
import com.valvazo.playhouse.model.entity.FeedbackMsgType
import com.calvatec.app.R
import com.calvatec.app.util.openWebPageForChrome
import app.titlebar.container.ContentContainer
import dagger.hilt.android.AndroidEntryPoint
import titlebar.ActionWrap
import titlebar.CommonTitleBar
import titlebar.TitleBarAction
import titlebar.TitleBarState

@AndroidEntryPoint
@Route(path = "/user/inbox/feedback_detail")
class FeedbackChatActivity : Hilt_FeedbackChatActivity<InboxChatViewModel>(InboxChatViewModel::class) {
    /**
     * Route extra naming the feedback thread; the same id is used for loading the list, sending
     * text replies and uploading images.
     */
    @Autowired(name = "feedback_id")
    @JvmField
    var feedbackId: String = ""

    @Autowired(name = "index")
    @JvmField
    var feedbackIndex: Int = 0

    /**
     * Filled during composition from the avatar URL of NORMAL messages whose role is not admin. It
     * stays null until such a message is rendered, and it is passed to appendUserMessage for typed
     * text and quick-reply questions.
     */
    private var senderId: String? = null
    /**
     * Text that was in the input bar when the attach button was pressed, so the picked image is
     * appended and uploaded together with it.
     */
    private var pendingText: String? = null
    private var selectedImageUri: Uri? = null

    /**
     * Registered as a field so the launcher exists before the activity starts. A cancelled pick
     * delivers null, and then nothing is appended or uploaded.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            selectedImageUri = uri
            // The sending flag and selectedImageUri together drive the progress indicator on the
            // matching image card in the list below.
            viewModel.setSending(true)
            // Added locally with the content Uri and no remote URL, so the image shows at once
            // while the upload runs.
            viewModel.appendUserMessage(message = pendingText, imageUrl = null, imageLocal = uri, isIgnoreEmptyMsg = true)
            viewModel.composeImageAndUploadFile(
                content = pendingText,
                feedbackId = feedbackId,
                uri = uri
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same extra keys straight from the intent and overwrites the fields, falling
        // back to an empty id and index 0 when an extra is absent.
        feedbackId = intent.getStringExtra("feedback_id") ?: ""
        feedbackIndex = intent.getIntExtra("index", 0)
    }

    @Composable
    override fun createContent(vm: InboxChatViewModel) {
        FeedbackChatUI(vm)
    }

    @Composable
    private fun FeedbackChatUI(model: InboxChatViewModel) {
        val uiStatus by viewModel.status.collectAsState()
        val formDataList by viewModel.feedbackRepliesFlow.collectAsState()
        val sending by viewModel.sendingFlow.collectAsState()
        val questions by viewModel.questionsFlow.collectAsState()

        val context = LocalContext.current
        val imeInsets = WindowInsets.ime.asPaddingValues()
        val listState = rememberLazyListState()
        // List height in pixels, starting at 0. onSizeChanged updates it, for example when the
        // keyboard shrinks the list, and each change restarts the scroll effect below.
        var listHeight by remember { mutableIntStateOf(0) }
        // Selected quick-reply category tab. It survives recomposition but not activity
        // recreation, because it uses remember rather than rememberSaveable.
        var categoryTabIndex by remember { mutableIntStateOf(0) }

        // Keyed on Unit, so the load runs once per entry into composition rather than on every
        // recomposition.
        LaunchedEffect(Unit) { model.getChatList(false, feedbackId) }
        // Keep the last message in view when the list height or the message count changes
        LaunchedEffect(listHeight) {
            // The target index is size minus one, so 12 messages scroll to item 11. An empty list
            // is skipped because index -1 is invalid.
            if (formDataList.isNotEmpty()) listState.scrollToItem(formDataList.size - 1)
        }
        LaunchedEffect(formDataList.size) {
            if (formDataList.isNotEmpty()) listState.scrollToItem(formDataList.size - 1)
        }

        Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
            Column(modifier = Modifier.fillMaxSize()) {
                val state = TitleBarState(
                    title = context.getString(R.string.feedback_tip),
                    backIcon = R.drawable.ic_back_arrow,
                    actionWrap = ActionWrap(
                        backAction = TitleBarAction.ClickableAction().apply {
                            onClick = { finish() }
                        }
                    )
                )
                CommonTitleBar(state)

                // uiStatus decides what ContentContainer shows; its reload callback repeats the
                // initial load call.
                ContentContainer(
                    uiStatus,
                    emptyIcon = R.drawable.ic_no_inbox,
                    emptyText = R.string.inbox_empty_tip,
                    actionButtonClick = { model.getChatList(false, feedbackId) }
                ) {
                    // weight(1f) gives the list all the height the input bar leaves free, which is
                    // the size onSizeChanged reports.
                    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        LazyColumn(
                            state = listState,
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .onSizeChanged { size -> listHeight = size.height }
                        ) {
                            items(formDataList) { item ->
                                when (item.msgType) {
                                    FeedbackMsgType.HELP_SYSTEM -> {
                                        // The flag is true only for an item equal to the list's
                                        // last entry, so normally only the final help message gets
                                        // it.
                                        HelpSystemMsgItemCard(item == formDataList.lastOrNull(), item.reply.orEmpty())
                                    }
                                    FeedbackMsgType.QUICK_REPLY -> {
                                        // The selected tab is held locally, while question paging
                                        // goes through the view model's nextQuestionPage.
                                        AiChatQuickReplyPanel(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(start = 15.dp, end = 15.dp, bottom = 20.dp),
                                            tabs = viewModel.categoryList,
                                            selectedTab = categoryTabIndex,
                                            repliesByTab = questions,
                                            onTabSelected = { categoryTabIndex = it },
                                            onReplyClick = {
                                                model.appendUserMessage(it, senderId, null)
                                            },
                                            onRefresh = { model.nextQuestionPage() }
                                        )
                                    }
                                    FeedbackMsgType.ACTION -> {
                                        ActionMsgItemCard(
                                            imageUrl = item.userAvatarUrl,
                                            message = item.reply.orEmpty(),
                                            actionText = item.actionText.orEmpty()
                                        ) {
                                            // When the action has no URL the click does nothing.
                                            // Otherwise the page opens through
                                            // openWebPageForChrome with its title shown.
                                            val url = item.actionUrl
                                            if (url != null) {
                                                this@FeedbackChatActivity.openWebPageForChrome {
                                                    setUri(Uri.parse(url))
                                                    setShowTitle(true)
                                                }
                                            }
                                        }
                                    }
                                    FeedbackMsgType.NORMAL -> {
                                        // The role string decides the card's side: any other
                                        // value, including null, is treated as a user message.
                                        val isAdmin = item.replyRole == "FEEDBACK_REPLY_ROLE_ADMIN"
                                        // This runs as a side effect while the lazy list composes,
                                        // so the last non-admin item composed sets senderId.
                                        if (!isAdmin) senderId = item.userAvatarUrl
                                        // The progress argument is true only for the card whose
                                        // local Uri matches the most recently picked image while
                                        // sending is on. After a second pick, the first image's
                                        // card no longer shows progress.
                                        ChatMessageItemCard(
                                            item.reply.orEmpty(), item.userAvatarUrl, isAdmin,
                                            item.uri, item.payload?.imageUrls.orEmpty(),
                                            item.uri != null && item.uri == selectedImageUri && sending,
                                            onRetry = {}, onUndo = {}
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Sending first appends the message locally, then sends it to the thread
                    // identified by feedbackId.
                    ChatInputBar(
                        onSend = {
                            model.appendUserMessage(it, senderId, null)
                            model.sendReply(it, feedbackId)
                        },
                        onAttach = { text ->
                            pendingText = text
                            imagePicker.launch("image/*")
                        },
                        modifier = Modifier
                            .padding(bottom = imeInsets.calculateBottomPadding())
                            .fillMaxWidth()
                            .navigationBarsPadding()
                    )
                }
            }
        }
    }
}
