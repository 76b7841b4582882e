package com.calvatec.app.home

import android.os.Looper
import android.view.View
import com.calvatec.app.R
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.profile.fragment.ProfileFragment
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.HomeBar
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The main shell, opened from the launcher: its bottom tabs (which follow the app's language), its start-up config load, and the tab a link names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class HomeShellJobTest {

    @Before
    fun english() = HomeBar.language("en")

    @After
    fun closeScreens() = AppStart.close()

    @Test
    fun launcherOpensHomeWithTabsAndLoadsConfig() {
        ConfigManager.canAppScore = false
        val home = AppStart.launch("") as HomeActivity
        val bar = home.binding.mainBottom
        // In English, the bar has the community and game items.
        assertEquals(listOf("Home", "Community", "Game", "Profile"), titles(bar))
        assertEquals(0, home.binding.pager.currentItem)
        // The start-up config comes from the backend: a new user may still be asked to rate the app.
        StandInSession.await { ConfigManager.canAppScore.takeIf { it } }

        bar.selectedItemId = R.id.menu_profile
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, home.binding.pager.currentItem)
        assertTrue(home.fragments[3] is ProfileFragment)
    }

    @Test
    fun anotherLanguageHasTheBarWithForYouAndMyList() {
        HomeBar.language("es")
        val home = AppStart.launch("") as HomeActivity
        val bar = home.binding.mainBottom
        assertEquals(listOf("Home", "For you", "My list", "Profile"), titles(bar))
        // The bar marks the page shown; each tap opens its page and marks it, Profile first.
        assertEquals(R.id.menu_home, bar.selectedItemId)
        for ((item, page) in listOf(R.id.menu_profile to 3, R.id.menu_rewards to 2, R.id.menu_profile to 3)) {
            bar.findViewById<View>(item).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, home.binding.pager.currentItem)
            assertEquals(item, bar.selectedItemId)
        }
        assertTrue(home.fragments[3] is ProfileFragment)
    }

    private fun titles(bar: BottomNavigationView) = (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() }

    @Test
    fun linkOpensTheTabItNames() {
        val home = AppStart.launch("valvazo://app/home?tabName=profile") as HomeActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, home.binding.pager.currentItem)
        assertEquals(R.id.menu_profile, home.binding.mainBottom.selectedItemId)
    }
}
