package com.calvatec.app.preorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvatec.app.R
import com.calvatec.app.community.AppLinks
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The preorder page, opened by its link, lists the upcoming drama with its preorder price; "Remind me" reserves a reminder on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PreorderJobTest {

    @After
    fun closeScreens() = AppLinks.close()

    companion object {
        /** The card of [title] on the preorder page's list, laid out. */
        fun card(list: RecyclerView, title: String): View? {
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == title }
        }
    }

    @Test
    fun preorderPageListsUpcomingDramaAndSetsReminder() {
        AppLinks.signedIn()
        val page = AppLinks.open("shortdrama:///content/preorder/page?source=banner", PreOrderActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rvPreorder)

        val card = StandInSession.await { card(list, "Midnight Vows") }
        assertEquals("100", card.findViewById<TextView>(R.id.tvPreorderPrice).text.toString())
        val button = card.findViewById<TextView>(R.id.btnCta)
        assertEquals("Remind me", button.text.toString())

        button.performClick()
        StandInSession.await {
            card(list, "Midnight Vows")?.findViewById<TextView>(R.id.btnCta)?.takeIf { it.text.toString() == "Preorder now" }
        }
    }
}
