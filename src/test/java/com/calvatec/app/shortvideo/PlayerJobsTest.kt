package com.calvatec.app.shortvideo

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** The player's jobs, each from the player opened the way /content/drama/continue_play opens it (dramaId, index, from). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PlayerJobsTest {

    private var player: ActivityController<ShortVideoPlayActivity>? = null

    @After
    fun close() {
        player?.let { runCatching { it.pause().stop().destroy() } }
        AppStart.close()
    }

    /** Opens drama [dramaId] at episode 1 and waits until its episodes are on the page. */
    private fun openPlayer(dramaId: String): ShortVideoFragment {
        StandInSession.online(ApplicationProvider.getApplicationContext())
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShortVideoPlayActivity::class.java)
            .putExtra("dramaId", dramaId).putExtra("index", 1).putExtra("from", "home")
        player = Robolectric.buildActivity(ShortVideoPlayActivity::class.java, intent).setup()
        return StandInSession.await {
            (player!!.get().supportFragmentManager.fragments.firstOrNull() as? ShortVideoFragment)
                ?.takeIf { it.getPlayAdapter().dataList.isNotEmpty() }
        }
    }

    private fun play(seconds: Long) {
        repeat((seconds * 2).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(5)
        }
    }

    /** J20: episode 1 plays, at its end the next episode plays; My List adds the drama on the server. */
    @Test
    fun episodesPlayOnAndMyListAddsTheDrama() {
        StandInSession.bootstrapDeviceUser()
        val page = openPlayer("101")
        assertEquals(1, page.currentVideo!!.episodeIndex)
        assertFalse(page.currentVideo!!.addList)

        page.requireView().findViewById<View>(R.id.tv_my_list).performClick()
        // The item is marked once the server answers with the drama it put on the list.
        StandInSession.await { page.getPlayAdapter().dataList.all { it.addList }.takeIf { it } }

        play(65)
        assertEquals(2, page.currentVideo!!.episodeIndex)
        assertEquals(1, page.currentIndex)
    }

    /** J24: the share button gets a link from the server; copying it puts the drama's link on the clipboard. */
    @Test
    fun shareGetsTheDramaLink() {
        StandInSession.bootstrapDeviceUser()
        val page = openPlayer("102")
        page.requireView().findViewById<View>(R.id.tv_share).performClick()
        val copy = StandInSession.await { player!!.get().window.decorView.findViewById<View>(R.id.tv_copy_link) }
        copy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clip = player!!.get().getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("/share/102?inviter="))
    }
}
