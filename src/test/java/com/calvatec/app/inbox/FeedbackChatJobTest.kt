package com.calvatec.app.inbox

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import com.calvatec.app.repository.FeedbackChatRepository
import com.calvatec.app.repository.Result2
import com.valvazo.playhouse.model.entity.FeedbackChatReplyData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import network.RetrofitHelper
import java.io.File

/** The feedback thread (/user/inbox/feedback_detail, a thread row of the inbox's feedback tab): support's replies show; a typed reply is shown and reaches the thread, a picked image is uploaded into it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class FeedbackChatJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun thread(): String {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()
        RemoteDataProxy.getInstance().submitFeedback("The subtitles lag", "", null, null).blockingFirst()
        val inbox = InboxViewModel()
        inbox.requestFeedback()
        return StandInSession.await { inbox.feedbackItems.value.firstOrNull()?.id }
    }

    /** The bundle the inbox's feedback row hands to the route. */
    private fun chat(id: String) = Intent(ApplicationProvider.getApplicationContext(), FeedbackChatActivity::class.java)
        .putExtra("feedback_id", id).putExtra("index", 1)

    private fun waitForThread() =
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Thanks, we received: The subtitles lag").fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun replyIsShownAndReachesTheThread() {
        ActivityScenario.launch<FeedbackChatActivity>(chat(thread())).use {
            waitForThread()
            compose.onNode(hasSetTextAction()).performTextInput("Still lagging on episode 2")
            compose.onNodeWithContentDescription("Send").performClick()
            compose.onNodeWithText("Still lagging on episode 2").assertExists()
            val inbox = InboxViewModel()
            val latest = StandInSession.await {
                inbox.requestFeedback()
                inbox.feedbackItems.value.firstOrNull()?.latestReply?.reply?.takeIf { it.endsWith("episode 2") }
            }
            assertEquals("Thanks, we received: Still lagging on episode 2", latest)
        }
    }

    @Test
    fun pickedImageIsUploadedIntoTheThread() {
        val id = thread()
        val picked = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "shot.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, picked.outputStream())
        ActivityScenario.launch<FeedbackChatActivity>(chat(id)).use { scenario ->
            waitForThread()
            compose.onNodeWithContentDescription("Attach image").performClick()
            scenario.onActivity {
                val asked = shadowOf(it).nextStartedActivityForResult
                shadowOf(it).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            }
            val sent = StandInSession.await {
                val page = runBlocking { FeedbackChatRepository().getChatList(null, id).first { it !is Result2.Loading } }
                ((page as? Result2.Success)?.data as? FeedbackChatReplyData)?.replies?.firstNotNullOfOrNull { it.payload?.imageUrls?.firstOrNull() }
            }
            assertTrue(sent, sent.contains("/files/scenario_feedback-"))
        }
    }

    @Test
    fun failedReplyIsTakenBackWithToast() {
        thread()
        val model = InboxChatViewModel(FeedbackChatRepository())
        model.appendUserMessage("Hello?", null, null)
        model.sendReply("Hello?", "no-such-thread")
        StandInSession.await { model.feedbackRepliesFlow.value.isEmpty().takeIf { it } }
        assertEquals("Send feedback chat fail", StandInSession.await { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun unreadableImageIsTakenBackWithToast() {
        val id = thread()
        val gone = Uri.fromFile(File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "gone.png"))
        val model = InboxChatViewModel(FeedbackChatRepository())
        model.appendUserMessage(null, null, gone, true)
        model.composeImageAndUploadFile(null, id, gone)
        StandInSession.await { model.feedbackRepliesFlow.value.isEmpty().takeIf { it } }
        assertEquals("Send feedback chat fail", StandInSession.await { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun imageWithNoUploadLinkIsTakenBackWithToast() {
        val id = thread()
        val picked = Uri.fromFile(File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "shot.png")
            .also { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it.outputStream()) })
        val model = InboxChatViewModel(FeedbackChatRepository())
        model.appendUserMessage(null, null, picked, true)
        // The connection is gone when the upload link is asked for.
        RetrofitHelper.getInstance().baseUrl = "http://127.0.0.1:1/"
        try {
            model.composeImageAndUploadFile(null, id, picked)
            StandInSession.await { model.feedbackRepliesFlow.value.isEmpty().takeIf { it } }
            assertEquals("Send feedback chat fail", StandInSession.await { ShadowToast.getTextOfLatestToast() })
        } finally {
            RetrofitHelper.getInstance().baseUrl = null
        }
    }
}
