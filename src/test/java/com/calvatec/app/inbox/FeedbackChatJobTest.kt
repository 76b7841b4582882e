package com.calvatec.app.inbox

import android.content.Intent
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
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J73 (/user/inbox/feedback_detail, a thread row of the inbox's feedback tab): support's replies show; a reply is shown and reaches the thread. */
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

    @Test
    fun replyIsShownAndReachesTheThread() {
        val id = thread()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // the bundle the inbox's feedback row hands to the route
        val chat = Intent(context, FeedbackChatActivity::class.java).putExtra("feedback_id", id).putExtra("index", 1)
        ActivityScenario.launch<FeedbackChatActivity>(chat).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Thanks, we received: The subtitles lag").fetchSemanticsNodes().isNotEmpty() }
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
    fun failedReplyIsTakenBackWithToast() {
        thread()
        val model = InboxChatViewModel(FeedbackChatRepository())
        model.appendUserMessage("Hello?", null, null)
        model.sendReply("Hello?", "no-such-thread")
        StandInSession.await { model.feedbackRepliesFlow.value.isEmpty().takeIf { it } }
        assertEquals("Send feedback chat fail", StandInSession.await { ShadowToast.getTextOfLatestToast() })
    }
}
