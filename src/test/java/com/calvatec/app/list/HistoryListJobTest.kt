package com.calvatec.app.list

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import com.calvatec.app.R
import com.calvatec.app.community.AppLinks
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.list.activity.HistoryListNewActivity
import com.calvatec.app.list.fragment.HistoryListTabFragment
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.HomeBar
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.google.android.material.tabs.TabLayout
import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.usecase.drama.HistoryObserCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The shell's "My list" tab: the saved drama under My list, the watched one under History; a tap continues it, a
 * long press deletes it. The watched-history link names its tab (tagindex).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class HistoryListJobTest {

    @After
    fun closeScreens() = AppStart.close()

    private fun historyOnServer(): List<*> {
        val case = HistoryObserCase(RemoteDataProxy.getInstance())
        case.setPageDada("", 20)
        val page = case.buildUseCaseObservable().test().awaitDone(20, TimeUnit.SECONDS).values().single() as BasePagedResult<*>
        return page.list ?: emptyList<Any>()
    }

    /** The list of the tab titled [title], laid out once it has rows. */
    private fun rows(tab: HistoryListTabFragment, title: String): RecyclerView = StandInSession.await {
        tab.childFragmentManager.findFragmentByTag(title)?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
    }.also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }

    private fun titles(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }

    @Test
    fun myListTabListsContinuesAndDeletes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppLinks.signedIn()
        // The player's "add to My List" on one drama, and its play report of episode 3 of another.
        RemoteDataProxy.getInstance().addList("102", "CONTENT_OBJECT_TYPE_DRAMA").test().awaitDone(20, TimeUnit.SECONDS)
        runBlocking { PlayStateUpload.upload(this, PlayStateUpload.PlayState.PAUSE, "101", "", 30_000, 3, false, "PLAY_CONTENT_TYPE_EPISODE") }

        // The bar has My list in a language other than English.
        HomeBar.language("es")
        val home = AppStart.launch("") as HomeActivity
        home.binding.mainBottom.selectedItemId = R.id.menu_rewards
        val tab = StandInSession.await { (home.fragments[2] as HistoryListTabFragment).takeIf { it.isResumed } }
        assertEquals(listOf("Return of the Queen"), titles(rows(tab, "My list")))

        tab.requireView().findViewById<TabLayout>(R.id.tlTabLayout).getTabAt(1)!!.select()
        val history = rows(tab, "History")
        assertEquals(listOf("The Secret Heir"), titles(history))

        // A tap continues the drama in the player at the episode last watched.
        history.getChildAt(0).findViewById<android.view.View>(R.id.lay_item_root).performClick()
        val opened = StandInSession.await { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("dramaId") != null } }
        assertEquals("com.calvatec.app.shortvideo.ShortVideoPlayActivity", opened.component?.className)
        assertEquals("101", opened.getStringExtra("dramaId"))
        assertEquals(2, opened.getIntExtra("curIndex", -1))

        // A long press asks to confirm, and the confirmation removes the drama here and on the server.
        history.getChildAt(0).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        StandInSession.await { history.takeIf { it.adapter!!.itemCount == 0 } }
        assertTrue(historyOnServer().isEmpty())
    }

    @Test
    fun watchedHistoryLinkOpensOnItsTab() {
        AppLinks.signedIn()
        runBlocking { PlayStateUpload.upload(this, PlayStateUpload.PlayState.PAUSE, "101", "", 30_000, 3, false, "PLAY_CONTENT_TYPE_EPISODE") }

        val screen = AppStart.launch("shortdrama:///user/watched_history?tagindex=1")
        assertEquals(HistoryListNewActivity::class.java, screen.javaClass)
        val tab = (screen as HistoryListNewActivity).supportFragmentManager.findFragmentById(R.id.flContent) as HistoryListTabFragment
        assertEquals(listOf("The Secret Heir"), titles(rows(tab, "History")))
        assertEquals(1, tab.requireView().findViewById<TabLayout>(R.id.tlTabLayout).selectedTabPosition)
    }
}
