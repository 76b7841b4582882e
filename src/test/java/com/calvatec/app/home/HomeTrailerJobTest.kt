package com.calvatec.app.home

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.home.cache.TrailerCache
import com.calvatec.app.R
import com.calvatec.app.home.HomeTabJobTest.Companion.cards
import com.calvatec.app.home.HomeTabJobTest.Companion.homeRows
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.preorder.PreOrderDetailActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home tab's coming-soon trailer card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class HomeTrailerJobTest {

    @After
    fun closeScreens() = AppStart.close()

    private fun trailerRow(home: HomeActivity) = cards(homeRows(home)).first { "text: Coming soon" in AppStart.describe(it) }

    @Test
    fun trailerCardRemindsAndOpensTheDrama() {
        val home = AppStart.launch("") as HomeActivity
        val item = trailerRow(home).findViewById<RecyclerView>(R.id.recycler_item).getChildAt(0)
        // Remind me (notifications are allowed): the drama is reserved and the card says so.
        item.findViewById<View>(R.id.flRemindMe).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TrailerCache.TrailerRegistry.contains("104"))
        assertEquals("Drama reserved", trailerRow(home).findViewById<TextView>(R.id.tvRemindMe).text.toString())

        // The stand-in's preorder is open to this user (enough coins), so the cover leads to its page.
        item.findViewById<View>(R.id.ivCover).performClick()
        val opened = StandInSession.await { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }
        assertEquals(PreOrderDetailActivity::class.java.name, opened.component?.className)
        assertEquals("104", opened.getStringExtra("drama_id"))
    }
}
