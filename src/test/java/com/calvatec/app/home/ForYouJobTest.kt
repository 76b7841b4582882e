package com.calvatec.app.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.foryou.ForYouActivity
import com.calvatec.app.shortvideo.ShortVideoFragment
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.playervideo.lib.SuperShortVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The For-You feed, opened by the link naming its tab: the stand-in's for-you dramas once each, the next page at the end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class ForYouJobTest {

    @After
    fun closeScreens() = AppStart.close()

    @Test
    fun forYouLinkOpensTheFeedAndPagesOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandInSession.online(app)
        val activity = AppStart.launch("shortdrama:///app/home?tabName=foryou") as ForYouActivity
        val fragment = activity.supportFragmentManager.findFragmentByTag("ForYou") as ShortVideoFragment
        fun feed() = fragment.getPlayAdapter().dataList.map { it.sid }

        // The first page, once: the screen's start asks for the feed only while none is on its way.
        StandInSession.await { feed().takeIf { it.isNotEmpty() } }
        Thread.sleep(300)
        assertEquals(listOf("101", "102"), StandInSession.await { feed() })

        // Settling on the last drama asks for the next page, which is added after it.
        fragment.requireView().findViewById<SuperShortVideoView>(R.id.super_short).notifyPageChanged(1)
        assertEquals(listOf("101", "102", "103"), StandInSession.await { feed().takeIf { it.size > 2 } })
    }
}
