package com.calvatec.app.shortvideo

import android.content.ClipboardManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvazo.common.util.SubtitleLanguageManager
import com.calvatec.app.R
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.BackendState
import com.calvatec.stub.backend.StandInOrders
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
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
import storage.PreferenceStore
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

    /** Episode 1 plays, at its end the next episode plays; My List adds the drama on the server. */
    @Test
    fun episodesPlayOnAndMyListAddsTheDrama() {
        StandInSession.bootstrapDeviceUser()
        val page = openPlayer("101")
        assertEquals(1, page.currentVideo!!.episodeIndex)
        assertFalse(page.currentVideo!!.addList)

        // The first five episodes load with the page, the other three right after.
        StandInSession.await { page.getPlayAdapter().dataList.takeIf { it.size == 8 } }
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

    /** The episode list jumps to the episode picked; "more" opens the settings, whose subtitle row sets the language. */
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

    /** The share button gets a link from the server; copying it puts the drama's link on the clipboard. */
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

    /** Leaving the player (back) offers the dramas not watched yet instead of closing. */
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

    /** A new device's user (nothing watched yet, so a card opens its drama at episode 1). */
    private fun newUser(): BackendState.User {
        PreferenceStore.putString("key_unique_device_id", "player-" + System.nanoTime())
        StandInSession.bootstrapDeviceUser()
        return StandInOrders.user(LocalDataSource.getInstance().token)
    }

    /** A new user who has bought all of [dramaId] (billing can't be had here, so test code stands for it). */
    private fun ownsDrama(dramaId: String, episodes: Int) {
        newUser().unlocked[dramaId] = (1..episodes).toSortedSet()
    }

    /** A finger drawn up the player: the next episode. */
    private fun swipeUp(pager: View) {
        val start = SystemClock.uptimeMillis()
        val x = pager.width / 2f
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, pager.height * 0.8f, 0))
        for (step in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, pager.height * (0.8f - 0.06f * step), 0))
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, pager.height * 0.2f, 0))
        play(3)
    }

    /** A drama opened from its home card has its first five episodes; swiping on past them loads the rest, which play, and the next drama after them. */
    @Test
    fun swipingPastTheFirstFiveEpisodesLoadsAndPlaysTheNext() {
        ownsDrama("102", 6)
        player = playerFromHomeCard("Return of the Queen")
        val page = player!!.episodeOnScreen(1)
        val pager = page.requireView().findViewById<RecyclerView>(R.id.rv_super_short_video)
        for (episode in 2..6) {
            // The sixth episode is fetched once the fifth is reached: the finger moves once the next one is on the list.
            StandInSession.await { page.getPlayAdapter().dataList.firstOrNull { it.sid == "102" && it.episodeIndex == episode } }
            swipeUp(pager)
            // On the last episode the next drama is fetched and may already follow: its first episode, once played
            // to its end, hands on to its second, so the player may have moved on into it.
            StandInSession.await { page.currentVideo!!.takeIf { it.sid == "102" && it.episodeIndex == episode || episode == 6 && it.sid != "102" } }
        }
        assertTrue(StandInSession.await { page.binding.superShort.isPlaying().takeIf { it } })
        // On the drama's last episode the next drama is fetched: its episodes follow drama 102's, each of those once.
        val list = StandInSession.await { page.getPlayAdapter().dataList.takeIf { episodes -> episodes.any { it.sid != "102" } } }
        assertEquals((1..6).toList(), list.filter { it.sid == "102" }.map { it.episodeIndex })
    }

    /** From episode 1, the episode list plays episode 4 (pages away), then 2. */
    @Test
    fun episodeListPlaysTheEpisodePicked() {
        ownsDrama("102", 6)
        player = playerFromHomeCard("Return of the Queen")
        val page = player!!.episodeOnScreen(1)
        for (episode in listOf(4, 2)) {
            page.requireView().findViewById<View>(R.id.tv_list).performClick()
            val part = StandInSession.await { shown(player!!.get().window.decorView) { it.id == R.id.tv_part } }
            // The list laid out on a phone's screen, all six episodes in sight.
            val list = generateSequence(part) { it.parent as? View }.first { it is RecyclerView }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1000)
            generateSequence(shown(list) { it.id == R.id.tv_part && (it as TextView).text == "$episode" }) { it.parent as? View }
                .first { it.parent === list }.performClick()
            play(3)
            assertEquals(episode, page.currentVideo!!.episodeIndex)
        }
    }

    /** Leaving a drama right after its first play, the long-press guide still up, closes the player. */
    @Test
    fun leavingRightAfterTheFirstPlayClosesThePlayer() {
        newUser()
        player = playerFromHomeCard("Return of the Queen")
        val page = player!!.episodeOnScreen(1)
        val activity = player!!.get()
        assertTrue(page.requireView().findViewById<View>(R.id.rlLongPressGuide).isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        // The way out may pass the dramas to watch next: their sheet's exit closes the player.
        StandInSession.await {
            activity.supportFragmentManager.findFragmentByTag("ShortVideoPlayActivity")?.view?.findViewById<View>(R.id.btnExit)?.performClick()
            activity.isFinishing.takeIf { it }
        }
        player!!.pause().stop().destroy()
        player = null
        // The guide's hide, due 3.5 s after the first play, comes after the page is gone.
        play(4)
    }
}
