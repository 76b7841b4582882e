package com.calvatec.app.shortvideo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.content.guide.PayGuideFragmentDialog
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.app.widget.dialog.RechargeDialog
import com.calvatec.stub.backend.StandInOrders
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import kotlinx.coroutines.runBlocking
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

/** The player's pay guide, from the player opened as /content/drama/continue_play opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PlayerPayGuideTest {

    private var player: ActivityController<ShortVideoPlayActivity>? = null

    @After
    fun close() {
        player?.let { runCatching { it.pause().stop().destroy() } }
        AppStart.close()
    }

    private fun openPlayer(dramaId: String, index: Int): ShortVideoFragment =
        startPlayer(dramaId, index).also { player = it }.episodeOnScreen(index)

    private fun decor(): View = player!!.get().window.decorView

    /** Coins plus bonus, as the player reads the wallet from the profile. */
    private fun balance(): Int {
        var total: Int? = null
        ShortVideoListVM().fetchUserBalance { available, bonus -> total = available + bonus }
        return StandInSession.await { total }
    }

    /** Too few coins for a locked episode: the quick recharge's coin pack goes to billing, which answers unpaid; then the pay guide. */
    @Test
    fun tooFewCoinsOpenThePayGuideAndTheEpisodeStaysLocked() {
        // The app's start loads the config that holds the player's pay guide.
        AppStart.launch("")
        StandInSession.bootstrapDeviceUser()
        StandInSession.online(ApplicationProvider.getApplicationContext())
        // Episodes 3 to 5 of drama 102 (40 coins each) take all 120 welcome coins.
        runBlocking { (3..5).forEach { ShortVideoListVM().onUnlock("UNLOCK_PAY_WAY_COIN", "10200$it", it, "102") } }
        assertEquals(0, balance())
        val page = openPlayer("102", 6)

        StandInSession.await { decor().findViewById<View>(R.id.tv_unlock_now) }.performClick()
        // The unlock is refused for want of coins: the quick recharge offers the coin packs.
        val recharge = StandInSession.await {
            page.childFragmentManager.fragments.filterIsInstance<RechargeDialog>().firstOrNull()?.view
        }
        val packs = StandInSession.await { (recharge.findViewById<ViewGroup>(R.id.flCoinContent).getChildAt(0) as? ViewGroup)?.takeIf { it.childCount == 3 } }
        // Prices come in cents: the first pack costs $0.99.
        assertEquals("$0.99", packs.getChildAt(0).findViewById<TextView>(R.id.price_text).text.toString())
        packs.getChildAt(0).performClick()
        // An order is made for the pack; billing refuses it, so it stays unpaid.
        val order = StandInSession.await { StandInOrders.of(LocalDataSource.getInstance().token).firstOrNull() }
        assertEquals("1", order["goodsId"])
        recharge.findViewById<View>(R.id.ivClose).performClick()
        // Closed without buying: the player's pay guide shows the recommended pack.
        val guide = StandInSession.await {
            player!!.get().supportFragmentManager.fragments.filterIsInstance<PayGuideFragmentDialog>().firstOrNull()?.view
        }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = AppStart.describe(guide)
        assertTrue(shown.toString(), shown.contains("text: Get coins"))
        assertTrue(shown.toString(), shown.any { Regex("""\$(0\.99|4\.99|9\.99|3\.99)""").containsMatchIn(it) })
        assertEquals("PAY_ORDER_STATUS_UNPAID", order["status"])
        assertEquals(0, balance())
        assertFalse(page.currentVideo!!.unlocked == true)
    }
}
