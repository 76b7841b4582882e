package com.calvatec.app.community

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.community.view.fragment.CommunityFeedFragment
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J55: the community tab lists the fan videos the backend serves, titles and hashtags on the cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class CommunityFeedJobTest {

    @Test
    fun feedTabListsCommunityVideos() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        val tab = CommunityFeedFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val list = StandInSession.await {
            tab.view?.findViewById<RecyclerView>(R.id.recyclerCommunity)?.takeIf { (it.adapter?.itemCount ?: 0) >= 2 }
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text?.toString() }
        assertEquals(listOf("Best scene of The Secret Heir", "Queen's return, fan cut"), titles.sorted())
        val tags = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvTag)?.text?.toString() }
        assertEquals(listOf("#heir", "#queen"), tags.sorted())
        controller.pause().stop().destroy()
    }
}
