package com.calvatec.app.foryou

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.view.fragment.HomeTabFragment
import com.calvatec.app.shortvideo.ShortVideoFragment
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J14: the home tab's For-You entry opens /app/foryou, a swipe feed of the stand-in's recommended episodes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class ForYouJobTest {

    private var feed: org.robolectric.android.controller.ActivityController<out Activity>? = null

    @After
    fun closeScreens() {
        feed?.let { runCatching { it.pause().stop().destroy() } }
        AppStart.close()
    }

    @Test
    fun forYouEntryOpensFeedOfRecommendedEpisodes() {
        val home = AppStart.launch("") as HomeActivity
        StandInSession.online(home)
        (home.fragments[0] as HomeTabFragment).binding.ivForYou.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(ForYouActivity::class.java.name, opened.component?.className)

        val controller = Robolectric.buildActivity(ForYouActivity::class.java, opened).setup()
        feed = controller
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("ForYou") as ShortVideoFragment
        // Hottest first, a drama on preorder left out; each drama starts at the episode after the last one watched.
        val episodes = StandInSession.await { fragment.playAdapter.dataList.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("101", "102", "103"), episodes.map { it.sid })
        assertEquals(listOf(1, 1, 1), episodes.map { it.episodeIndex })
    }
}
