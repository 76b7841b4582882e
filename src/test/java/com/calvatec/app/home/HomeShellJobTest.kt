package com.calvatec.app.home

import android.os.Looper
import com.calvatec.app.R
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.profile.fragment.ProfileFragment
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** J03: the main shell, opened from the launcher: its bottom tabs, its start-up config load, and the tab a link names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class HomeShellJobTest {

    @After
    fun closeScreens() = AppStart.close()

    @Test
    fun launcherOpensHomeWithTabsAndLoadsConfig() {
        ConfigManager.canAppScore = false
        val home = AppStart.launch("") as HomeActivity
        val bar = home.binding.mainBottom
        assertEquals(listOf("Home", "For you", "My list", "Profile"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        assertEquals(0, home.binding.pager.currentItem)
        // The start-up config comes from the backend: a new user may still be asked to rate the app.
        StandInSession.await { ConfigManager.canAppScore.takeIf { it } }

        bar.selectedItemId = R.id.menu_profile
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, home.binding.pager.currentItem)
        assertTrue(home.fragments[3] is ProfileFragment)
    }

    @Test
    fun linkOpensTheTabItNames() {
        val home = AppStart.launch("valvazo://app/home?tabName=profile") as HomeActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, home.binding.pager.currentItem)
        assertEquals(R.id.menu_profile, home.binding.mainBottom.selectedItemId)
    }
}
