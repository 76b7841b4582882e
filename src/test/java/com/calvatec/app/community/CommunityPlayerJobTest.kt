package com.calvatec.app.community

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvatec.app.R
import com.calvatec.app.community.view.activity.CommunityVideoPlayActivity
import com.calvatec.app.shortvideo.ShortVideoFragment
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.playervideo.lib.SuperShortVideoView
import com.calvatec.stub.backend.StandInOrders
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A link to a fan video plays it in the community player with its hashtags, reports the play through the
 * community report, and a like (or unlike) there reaches the backend and is shown again when the video is reopened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class CommunityPlayerJobTest {

    @After
    fun close() = AppStart.close()

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The page of video 702 the link opens, once its overlay shows its like count. */
    private fun openVideo(): View {
        val player = AppStart.launch("shortdrama:///community/video_play?videoId=702") as CommunityVideoPlayActivity
        val page = player.supportFragmentManager.findFragmentByTag("Community") as ShortVideoFragment
        return StandInSession.await {
            views(page.requireView()).filterIsInstance<SuperShortVideoView>().firstOrNull()?.findItemView(0)
                ?.takeIf { it.findViewById<TextView>(R.id.tvCommunityHeartCount).text.isNotEmpty() }
        }
    }

    private fun heart(page: View) =
        page.findViewById<TextView>(R.id.tvCommunityHeartCount).text.toString() to page.findViewById<View>(R.id.ivCommunityLike).isSelected

    @Test
    fun linkPlaysFanVideoAndKeepsItsLike() {
        AppLinks.signedIn()
        val user = StandInOrders.user(StandInSession.await { LocalDataSource.getInstance().token.takeIf { it.isNotEmpty() } })
        var page = openVideo()
        assertEquals(listOf("#queen"), views(page.findViewById(R.id.llCommunityTags)).filterIsInstance<TextView>().map { it.text.toString() }.toList())
        StandInSession.await { user.communityPlays.firstOrNull { it.get("video_id").asString == "702" } }
        assertEquals("33" to false, heart(page))

        page.findViewById<View>(R.id.ivCommunityLike).performClick()
        StandInSession.await { user.likes.contains("702").takeIf { it } }
        AppStart.close()
        page = openVideo()
        assertEquals("34" to true, heart(page))

        page.findViewById<View>(R.id.ivCommunityLike).performClick()
        StandInSession.await { user.likes.contains("702").takeIf { !it } }
        AppStart.close()
        assertEquals("33" to false, heart(openVideo()))
    }
}
