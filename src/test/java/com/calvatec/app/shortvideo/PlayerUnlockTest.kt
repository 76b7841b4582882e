package com.calvatec.app.shortvideo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvatec.app.R
import com.calvatec.app.ad.AdConsentManager
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.playervideo.lib.SuperShortVideoView
import com.calvatec.stub.backend.BackendState
import com.calvatec.stub.backend.StandInOrders
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A locked episode unlocked in the player (opened as /content/drama/continue_play opens it) with coins, with the whole drama, by a rewarded ad or by the lite plan's benefit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PlayerUnlockTest {

    private var player: ActivityController<ShortVideoPlayActivity>? = null

    @After
    fun close() {
        player?.let { runCatching { it.pause().stop().destroy() } }
    }

    /** The device's user, set back to a new user's state (the seed's 100 coins and 20 bonus, nothing unlocked) whatever the tests before did. */
    private fun newUser(): BackendState.User {
        StandInSession.bootstrapDeviceUser()
        LocalDataSource.getInstance().autoUnLock = false
        val token = StandInSession.await { LocalDataSource.getInstance().token.takeIf { it.isNotEmpty() } }
        return StandInOrders.user(token).apply { coins = 100; bonus = 20; unlocked.clear(); benefitUnlocks = 0 }
    }

    private fun openPlayer(dramaId: String, index: Int): ShortVideoFragment =
        startPlayer(dramaId, index).also { player = it }.episodeOnScreen(index)

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The shown view [id] of the episode on screen. */
    private fun onPage(page: ShortVideoFragment, id: Int): View = StandInSession.await {
        views(page.requireView()).filterIsInstance<SuperShortVideoView>().firstOrNull()?.findItemView(page.currentIndex)
            ?.let { views(it) }?.firstOrNull { it.id == id && it.isShown }
    }

    /** The price of the whole drama, once the drama's offer is on the locked episode. */
    private fun unlockAllOffer(page: ShortVideoFragment) =
        StandInSession.await { (onPage(page, R.id.tv_unlock_all_price) as TextView).text.toString().takeIf { it.isNotEmpty() } }

    private fun unlockedOnScreen(page: ShortVideoFragment) = StandInSession.await { page.currentVideo?.unlocked?.takeIf { it } }

    @Test
    fun unlockNowPaysTheEpisodesPriceInCoins() {
        val user = newUser()
        val page = openPlayer("101", 4)
        // The locked episode's unlock popup: 30 coins.
        StandInSession.await { views(player!!.get().window.decorView).firstOrNull { it.id == R.id.tv_unlock_now && it.isShown } }.performClick()
        unlockedOnScreen(page)
        assertEquals(setOf(4), user.unlocked["101"])
        assertEquals(90, user.coins + user.bonus)
    }

    @Test
    fun unlockAllBuysTheRestOfTheDramaAtItsOfferedPrice() {
        val user = newUser()
        val page = openPlayer("101", 4)
        // Episodes 4 to 8 at 30 coins, less 20%.
        assertEquals("120", unlockAllOffer(page))
        onPage(page, R.id.ll_unlock_all).performClick()
        unlockedOnScreen(page)
        assertEquals((1..8).toSet(), user.unlocked["101"])
        assertEquals(0, user.coins + user.bonus)
    }

    @Test
    fun unlockAllRefusedForWantOfCoinsShowsWhyAndUnlocksNothing() {
        val user = newUser()
        val page = openPlayer("101", 4)
        unlockAllOffer(page)
        // After the offer, 40 of the 120 coins go on another drama.
        runBlocking { ShortVideoListVM().onUnlock("UNLOCK_PAY_WAY_COIN", "102003", 3, "102") }
        onPage(page, R.id.ll_unlock_all).performClick()
        // The server's message shows a second later.
        StandInSession.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            AppStart.describe(ShadowToast.getLatestToast()?.view ?: player!!.get().window.decorView).firstOrNull { it == "text: not enough coins" }
        }
        assertEquals(null, user.unlocked["101"])
        assertEquals(80, user.coins + user.bonus)
        assertFalse(page.currentVideo!!.unlocked == true)
    }

    @Test
    fun aRewardedAdUnlocksTheEpisodeWithoutCoins() {
        val user = newUser()
        val page = openPlayer("102", 3)
        // As the app's start does: consent is gathered before any ad is asked for.
        AdConsentManager.requestConsentInfo(player!!.get()) {}
        StandInSession.await { AdConsentManager.getConsentState().canRequestAds.takeIf { it } }
        onPage(page, R.id.player_ad_unlock_view).performClick()
        unlockedOnScreen(page)
        assertEquals(setOf(3), user.unlocked["102"])
        assertEquals(120, user.coins + user.bonus)
    }

    @Test
    fun theLitePlanBenefitUnlocksTheWholeDramaWithoutCoins() {
        val user = newUser()
        // A lite plan with one drama to unlock (bought: billing can't be had here, so test code stands for it).
        user.benefitUnlocks = 1
        val page = openPlayer("101", 4)
        StandInSession.await { views(player!!.get().window.decorView).firstOrNull { it.id == R.id.flUnlock && it.isShown } }.performClick()
        unlockedOnScreen(page)
        assertEquals((1..8).toSet(), user.unlocked["101"])
        assertEquals(0, user.benefitUnlocks)
        assertEquals(120, user.coins + user.bonus)
    }
}
