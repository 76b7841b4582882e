package com.calvatec.app.artist

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J63: the artist page shows the artist and their dramas; follow and vote change the counts the server keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class ArtistJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun artistPageFollowsAndVotes() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()
        // the extra /artist/detail?artist_id=501 hands over (routed links do not open activities yet: J06)
        val open = Intent(context, ArtistDetailActivity::class.java).putExtra("artist_id", "501")
        ActivityScenario.launch<ArtistDetailActivity>(open).use {
            waitFor("Mia Stone")
            waitFor("The Secret Heir")
            compose.onNodeWithText("Sunday Dinners").assertExists()
            compose.onNodeWithText("1000 fans").assertExists()

            compose.onNodeWithText("Follow").performClick()
            waitFor("Following")
            compose.onNodeWithText("1001 fans").assertExists()

            compose.onNodeWithText("Vote").performClick()
            waitFor("1 votes")
        }
    }
}
