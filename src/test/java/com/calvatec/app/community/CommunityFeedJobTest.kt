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
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.community.view.activity.CommunityPostActivity
import com.calvatec.app.community.view.activity.CommunityVideoPlayActivity
import com.calvatec.app.community.view.fragment.CommunityFeedFragment
import com.calvatec.app.shortvideo.ShortVideoFragment
import com.calvatec.app.start.HomeBar
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The community tab lists the fan videos the backend serves; a card plays its video, and so does a
 * link to one; the tab's post button publishes a video with hashtags, which the feed then shows first (a clip
 * of 3 minutes is refused). The feed and the player page through one shared store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the post last: the feed store and the device's published videos are static
class CommunityFeedJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun closeScreens() = AppLinks.close()

    /** The app started and the bar's community item tapped; the tab's list laid out once it shows [cards] cards. */
    private fun openFeed(cards: Int = 2): Pair<CommunityFeedFragment, RecyclerView> {
        AppLinks.signedIn()
        val home = HomeBar.tap(R.id.menu_rewards)
        val tab = home.fragments[home.binding.pager.currentItem] as CommunityFeedFragment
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

    /** The ids the player holds and the one on its screen. */
    private fun playing(player: CommunityVideoPlayActivity, least: Int): Pair<List<String>, String> {
        val fragment = player.supportFragmentManager.findFragmentByTag("Community") as ShortVideoFragment
        val ids = StandInSession.await { fragment.collectEntityIds().takeIf { it.size >= least } }
        val pager = StandInSession.await { pager(fragment.requireView())?.takeIf { it.childCount > 0 } }
        return ids to ids[pager.getChildAdapterPosition(pager.getChildAt(0))]
    }

    /** Taps the upload box and picks a clip of [durationMs] in the system picker. */
    private fun pickClip(post: Activity, durationMs: String) {
        val uri = Uri.fromFile(File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) })
        val source = DataSource.toDataSource(context, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs)
        ShadowMediaMetadataRetriever.addFrame(context, uri, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888))
        compose.onNodeWithText(context.getString(R.string.community_publish_upload)).performClick()
        val pick = shadowOf(post).nextStartedActivityForResult.intent
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun feedCardPlaysItsVideo() {
        val (_, list) = openFeed()
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle).text.toString() == "Queen's return, fan cut" }.performClick()
        // the player pages through the feed the tab listed, from the card tapped
        val (ids, shown) = playing(AppLinks.next(CommunityVideoPlayActivity::class.java), least = 2)
        assertEquals(setOf("701", "702"), ids.toSet())
        assertEquals("702", shown)
    }

    @Test
    fun feedTabListsCommunityVideos() {
        val (_, list) = openFeed()
        assertEquals(listOf("Best scene of The Secret Heir", "Queen's return, fan cut"), texts(list, R.id.tvTitle).sorted())
        assertEquals(listOf("#heir", "#queen"), texts(list, R.id.tvTag).sorted())
    }

    @Test
    fun linkPlaysTheVideoItNames() {
        AppLinks.signedIn()
        val player = AppLinks.open("shortdrama:///community/video_play?videoId=701", CommunityVideoPlayActivity::class.java)
        assertEquals(listOf("701") to "701", playing(player, least = 1))
    }

    @Test
    fun postLinkRefusesClipOfThreeMinutes() {
        AppLinks.signedIn()
        val post = AppLinks.open("shortdrama:///community/post", CommunityPostActivity::class.java)
        pickClip(post, durationMs = "180000")
        val refused = context.getString(R.string.community_publish_toast_duration)
        StandInSession.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == refused } }
        compose.onNodeWithText(context.getString(R.string.community_publish_upload)).assertExists()
    }

    @Test
    fun postedVideoLeadsTheFeed() {
        val (tab, _) = openFeed()
        tab.requireView().findViewById<View>(R.id.imgPublish).performClick()
        val post = AppLinks.next(CommunityPostActivity::class.java)
        pickClip(post, durationMs = "30000")
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("My fan edit")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Best scene #heir")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("My fan edit").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("#Heartstopper").performClick()
        compose.onNodeWithText(context.getString(R.string.community_publish_post_btn)).performClick()
        val done = context.getString(R.string.community_publish_success_title)
        compose.waitUntil(15_000) { compose.onAllNodesWithText(done).fetchSemanticsNodes().isNotEmpty() }
        // the topic picked from the suggestions goes with the post, without its '#'
        assertEquals("Heartstopper", runBlocking { CommunityLocalRepository.getInstance(context).observeLocalVideos().first() }.single().presetTags)
        AppLinks.close()

        // the device's copy leads the feed (the backend lists the video once its review is done)
        val (_, list) = openFeed(cards = 3)
        val titles = texts(list, R.id.tvTitle)
        assertEquals(listOf("Best scene of The Secret Heir", "My fan edit", "Queen's return, fan cut"), titles.sorted())
        assertEquals("My fan edit", titles.first())
        assertEquals("#heir", texts(list, R.id.tvTag).first())
    }
}
