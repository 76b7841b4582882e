package com.calvatec.app.home

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.home.HomeTabJobTest.Companion.cards
import com.calvatec.app.home.HomeTabJobTest.Companion.homeRows
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.preview.PreviewVideoActivity
import com.calvatec.app.shortvideo.ShortVideoListVM
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The coming-soon trailer card's rule: a user without the coins for the preorder is led from the coming-soon cover to the trailer page instead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class HomeTrailerRuleTest {

    @After
    fun closeScreens() = AppStart.close()

    @Test
    fun tooFewCoinsLeadsToTheTrailerPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandInSession.online(app)
        StandInSession.bootstrapDeviceUser()
        // Episodes 3 to 5 of drama 102 (40 coins each) take all 120 welcome coins.
        runBlocking { (3..5).forEach { ShortVideoListVM().onUnlock("UNLOCK_PAY_WAY_COIN", "10200$it", it, "102") } }

        val home = AppStart.launch("") as HomeActivity
        val trailers = cards(homeRows(home)).first { "text: Coming soon" in AppStart.describe(it) }
        trailers.findViewById<RecyclerView>(R.id.recycler_item).getChildAt(0).findViewById<View>(R.id.ivCover).performClick()
        val opened = StandInSession.await { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("dramaId") != null } }
        assertEquals(PreviewVideoActivity::class.java.name, opened.component?.className)
        assertEquals("104", opened.getStringExtra("dramaId"))
    }
}
