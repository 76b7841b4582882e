package com.calvatec.app.shortvideo

import android.view.View
import com.calvatec.app.R
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The player's likes, from the player opened as /content/drama/continue_play opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PlayerLikeTest {

    private var player: ActivityController<ShortVideoPlayActivity>? = null

    @After
    fun close() {
        player?.let { runCatching { it.pause().stop().destroy() } }
    }

    private fun openPlayer(dramaId: String, index: Int): ShortVideoFragment =
        startPlayer(dramaId, index).also { player = it }.episodeOnScreen(index)

    /** The heart likes the episode on the server and lights up; tapped again it goes off. */
    @Test
    fun heartLikesAndUnlikesTheEpisode() {
        StandInSession.bootstrapDeviceUser()
        val page = openPlayer("101", 1)
        val heart = { page.requireView().findViewById<View>(R.id.tv_heart) }
        heart().performClick()
        StandInSession.await { heart().isSelected.takeIf { it } }
        assertTrue(page.currentVideo!!.isLike)
        val episode = runBlocking {
            http("v1/content/episode/get_episode_detail_by_index")
                .params(mapOf("drama_id" to "101", "episode_index" to 1), true).post<String>().await()!!
        }
        assertTrue(episode, episode.contains("EPISODE_INTERACTION_TYPE_LIKE"))

        // The heart takes one tap in 300 ms.
        Thread.sleep(300)
        heart().performClick()
        StandInSession.await { (!heart().isSelected).takeIf { it } }
        assertFalse(page.currentVideo!!.isLike)
    }
}
