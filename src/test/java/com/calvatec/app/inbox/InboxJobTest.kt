package com.calvatec.app.inbox

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The inbox (/user/inbox): offers are listed and marked read; the feedback tab lists the user's threads with support's reply. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class InboxJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun offersAreListedAndMarkedRead() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()

        ActivityScenario.launch<InboxActivity>(Intent(context, InboxActivity::class.java)).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Welcome").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Midnight Vows can be preordered now.").assertExists()
            var unreadDot = true
            compose.waitUntil(10_000) {
                scenario.onActivity { unreadDot = it.viewModel.showNotification.value }
                !unreadDot
            }
            assertEquals(false, unreadDot)
        }
    }

    @Test
    fun feedbackTabShowsThreadWithSupportReply() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()
        RemoteDataProxy.getInstance().submitFeedback("The subtitles lag", "", null, null).blockingFirst()

        val feedbackTab = Intent(context, InboxActivity::class.java).putExtra("index", 1)
        ActivityScenario.launch<InboxActivity>(feedbackTab).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("The subtitles lag").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Thanks, we received: The subtitles lag").assertExists()
        }
    }
}
