package com.calvatec.app.home

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Compose home tab, hosted as HomeActivity hosts it when the revision switch is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class HomeComposeJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeScreens() = AppStart.close()

    @Test
    fun composeHomeTabListsTheStandInsCardsAndOpensADrama() {
        val home = AppStart.launch("") as HomeActivity
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, home.createHomeFragment(true)).commitNow()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Return of the Queen").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Popular").assertExists()
        compose.onNodeWithText("Top series").assertExists()

        // A drama opens the player at it.
        compose.onAllNodesWithText("Return of the Queen").onFirst().performClick()
        val opened = StandInSession.await { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }
        assertEquals("com.calvatec.app.shortvideo.ShortVideoPlayActivity", opened.component?.className)
        assertEquals("102", opened.getStringExtra("dramaId"))
    }
}
