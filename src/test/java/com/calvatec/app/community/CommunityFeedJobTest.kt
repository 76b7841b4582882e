package com.calvatec.app.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.community.view.activity.CommunityPostActivity
import com.calvatec.app.community.view.activity.CommunityVideoPlayActivity
import com.calvatec.app.community.view.fragment.CommunityFeedFragment
import com.calvatec.app.shortvideo.ShortVideoFragment
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** J55-J57: the community tab lists the fan videos the backend serves; a card plays its video; a posted video joins the feed (a clip of 3 minutes is refused). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the card tap first (ARouter keeps the first test's context); the post last (it adds a video)
class CommunityFeedJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The community tab, once it shows at least [cards] cards; its list laid out. */
    private fun openFeed(cards: Int = 2): Pair<CommunityFeedFragment, RecyclerView> {
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = CommunityFeedFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = StandInSession.await {
            tab.view?.findViewById<RecyclerView>(R.id.recyclerCommunity)?.takeIf { (it.adapter?.itemCount ?: 0) >= cards }
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return tab to list
    }

    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    private fun pager(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pager(g.getChildAt(it)) } }

    private fun startedIntent(): Intent = StandInSession.await { shadowOf(context).nextStartedActivity }

    /** Taps the upload box and picks a clip of [durationMs] in the system picker. */
    private fun pickClip(screen: ActivityScenario<CommunityPostActivity>, durationMs: String) {
        val uri = Uri.fromFile(File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) })
        val source = DataSource.toDataSource(context, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs)
        ShadowMediaMetadataRetriever.addFrame(context, uri, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888))
        compose.onNodeWithText(context.getString(R.string.community_publish_upload)).performClick()
        screen.onActivity { post: Activity ->
            val pick = shadowOf(post).nextStartedActivityForResult.intent
            shadowOf(post).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        }
    }

    @Test
    fun postRefusesClipOfThreeMinutes() {
        StandInSession.pointAtStandIn(context)
        ActivityScenario.launch<CommunityPostActivity>(Intent(context, CommunityPostActivity::class.java)).use { screen ->
            pickClip(screen, durationMs = "180000")
            val refused = context.getString(R.string.community_publish_toast_duration)
            StandInSession.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == refused } }
            compose.onNodeWithText(context.getString(R.string.community_publish_upload)).assertExists()
        }
    }

    @Test
    fun feedTabListsCommunityVideos() {
        val (_, list) = openFeed()
        assertEquals(listOf("Best scene of The Secret Heir", "Queen's return, fan cut"), texts(list, R.id.tvTitle).sorted())
        assertEquals(listOf("#heir", "#queen"), texts(list, R.id.tvTag).sorted())
    }

    @Test
    fun feedCardPlaysItsVideo() {
        val (_, list) = openFeed()
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle).text.toString() == "Queen's return, fan cut" }.performClick()
        val player = Robolectric.buildActivity(CommunityVideoPlayActivity::class.java, startedIntent()).setup()
        val fragment = player.get().supportFragmentManager.findFragmentByTag("Community") as ShortVideoFragment
        val ids = StandInSession.await { fragment.collectEntityIds().takeIf { it.size >= 2 } }
        // the page the player scrolled to (the pager's first laid-out item)
        val pager = StandInSession.await { pager(fragment.requireView())?.takeIf { it.childCount > 0 } }
        assertEquals("702", ids[pager.getChildAdapterPosition(pager.getChildAt(0))])
        player.pause().stop().destroy()
    }

    @Test
    fun postedVideoJoinsTheFeed() {
        openFeed()
        // the route /community/post (the community tab is off in this build's config, so the route is opened directly)
        ActivityScenario.launch<CommunityPostActivity>(Intent(context, CommunityPostActivity::class.java)).use { screen ->
            pickClip(screen, durationMs = "30000")
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("My fan edit")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("Best scene #heir")
            compose.waitUntil(10_000) { compose.onAllNodesWithText("My fan edit").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(context.getString(R.string.community_publish_post_btn)).performClick()
            val done = context.getString(R.string.community_publish_success_title)
            compose.waitUntil(15_000) { compose.onAllNodesWithText(done).fetchSemanticsNodes().isNotEmpty() }
        }
        val (_, list) = openFeed(cards = 3)
        assertEquals("My fan edit", texts(list, R.id.tvTitle).first())
        assertEquals("#heir", texts(list, R.id.tvTag).first())
    }
}
