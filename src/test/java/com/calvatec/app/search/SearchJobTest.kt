package com.calvatec.app.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.community.AppLinks
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.view.fragment.HomeTabFragment
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.SearchHistory
import storage.PreferenceStore
import java.time.Duration

/** The home tab's search box opens /app/search: hot list, completions while typing, results for a word, none for a word that matches nothing, history delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class SearchJobTest {

    private fun texts(list: RecyclerView, id: Int): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @After
    fun closeScreens() = AppLinks.close()

    /** The home tab's search box, tapped: the search page. */
    private fun openFromHome(): SearchActivity {
        val tab = (AppStart.launch("") as HomeActivity).fragments[0] as HomeTabFragment
        StandInSession.await { tab.view?.findViewById<View>(R.id.tvHint) }.performClick()
        return AppLinks.next(SearchActivity::class.java)
    }

    @Test
    fun searchFindsDramasAndKeepsHistory() {
        AppLinks.signedIn()
        SearchHistory.clearStoredHistory()

        var screen = openFromHome()
        StandInSession.await { screen.findViewById<RecyclerView>(R.id.rvHistoryRecommend).takeIf { it.adapter!!.itemCount == 4 } }

        val box = screen.findViewById<EditText>(R.id.etSearch)
        box.setText("queen")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val tips = StandInSession.await { screen.findViewById<RecyclerView>(R.id.rvHistoryTipsList).takeIf { it.adapter!!.itemCount == 1 } }
        assertEquals(listOf("Return of the Queen"), texts(tips, R.id.tvTitle))

        screen.findViewById<View>(R.id.tvSearchBt).performClick()
        val results = StandInSession.await {
            screen.findViewById<RecyclerView>(R.id.rvHistoryResultList).takeIf { it.visibility == View.VISIBLE && it.adapter!!.itemCount > 0 }
        }
        assertEquals(listOf("Return of the Queen"), texts(results, R.id.tv_content))

        box.setText("zzzz")
        screen.findViewById<View>(R.id.tvSearchBt).performClick()
        StandInSession.await { screen.findViewById<View>(R.id.flResultEmpty).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rvHistoryResultList).visibility)
        AppLinks.close()

        // Opened again, the page lists both searches, and deleting clears them here and in storage.
        screen = openFromHome()
        val history = StandInSession.await { screen.findViewById<FlexboxLayout>(R.id.flexboxPreview).takeIf { it.childCount == 2 } }
        assertEquals(setOf("queen", "zzzz"), (0 until 2).map { (history.getChildAt(it) as TextView).text.toString() }.toSet())
        screen.findViewById<View>(R.id.deleteHistory).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.window.decorView.rootView.findViewById<View>(R.id.tv_confirm).performClick()
        StandInSession.await { screen.findViewById<View>(R.id.rlHistory).takeIf { it.visibility == View.GONE } }
        assertTrue(PreferenceStore.getList(SearchHistory.getStorageKey(), String::class.java).isNullOrEmpty())
    }

    /** Home and the search page, once closed, leave no search hint thread running. */
    @Test
    fun closedScreensEndTheirHintThreads() {
        openFromHome()
        AppLinks.close()
        Thread.getAllStackTraces().keys.filter { it.name == "SearchHints" }.forEach { it.join(5000); assertFalse(it.isAlive) }
    }
}
