package com.calvatec.app.artist

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calvatec.app.community.AppLinks
import com.calvatec.app.start.StandInBackendApplication
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The artist page, opened by its link, shows the artist and their dramas; follow and vote change the counts the server keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class ArtistJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeScreens() = AppLinks.close()

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun artistPageFollowsAndVotes() {
        AppLinks.signedIn()
        AppLinks.open("shortdrama:///artist/detail?artist_id=501", ArtistDetailActivity::class.java).run {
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
