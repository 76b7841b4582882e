package com.calvatec.app.shortvideo

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvazo.common.util.SubtitleLanguageManager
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
        player = startPlayer(dramaId, 1)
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

    private fun shown(root: View, what: (View) -> Boolean): View? =
        if (root.isShown && what(root)) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), what) } }

    /** J23: the episode list jumps to the episode picked; "more" opens the settings, whose subtitle row sets the language. */
    @Test
    fun episodeListJumpsAndTheSettingsChooseTheSubtitles() {
        StandInSession.bootstrapDeviceUser()
        val page = openPlayer("103")
        val decor = player!!.get().window.decorView
        page.requireView().findViewById<View>(R.id.tv_list).performClick()
        val second = StandInSession.await { shown(decor) { it.id == R.id.tv_part && (it as TextView).text == "2" } }
        generateSequence(second) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        StandInSession.await { page.currentVideo!!.episodeIndex.takeIf { it == 2 } }

        player!!.get().findViewById<View>(R.id.flMore).performClick()
        // Drama 103 has English and Spanish subtitles: the settings' second row picks among them.
        val subtitleRow = { StandInSession.await { shown(decor) { it.id == R.id.rvSetting }?.let { (it as RecyclerView).findViewHolderForAdapterPosition(1)?.itemView } } }
        subtitleRow().findViewById<View>(R.id.itemRoot).performClick()
        StandInSession.await { shown(decor) { it.id == R.id.tvSubtitleName && (it as TextView).text == "Español" } }
            .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        StandInSession.await { SubtitleLanguageManager.getCurrentSubtitleLanguage().takeIf { it == "es" } }
        // The settings show the language chosen.
        StandInSession.await { subtitleRow().findViewById<TextView>(R.id.tvSelectSubtitleName).text.takeIf { it == "Español" } }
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

    /** J25: leaving the player (back) offers the dramas not watched yet instead of closing. */
    @Test
    fun leavingThePlayerRecommendsOtherDramas() {
        // The app's start loads the config that holds the recommendation.
        AppStart.launch("")
        val page = openPlayer("103")
        val activity = player!!.get()
        activity.onBackPressedDispatcher.onBackPressed()
        // The recommendation sheet goes over the page, under the activity's name.
        val sheet = StandInSession.await { activity.supportFragmentManager.findFragmentByTag("ShortVideoPlayActivity")?.view }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = AppStart.describe(sheet)
        assertTrue(shown.toString(), shown.contains("text: The Secret Heir"))
        assertFalse(shown.contains("text: Sunday Dinners"))
        assertFalse(activity.isFinishing)
        assertTrue(page.isAdded)
    }
}
