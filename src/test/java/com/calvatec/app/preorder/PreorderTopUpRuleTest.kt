package com.calvatec.app.preorder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvatec.app.R
import com.calvatec.app.community.AppLinks
import com.calvatec.app.preorder.PreorderDetailJobTest.Companion.spendable
import com.calvatec.app.shortvideo.ShortVideoListVM
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The preorder's top-up rule: with fewer coins than the price, the preorder page's "Preorder now" tries no unlock; the top-up dialog asks for the shortfall. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PreorderTopUpRuleTest {

    @After
    fun closeScreens() = AppLinks.close()

    @Test
    fun tooFewCoinsOpensTopUpForTheShortfall() {
        AppLinks.signedIn()
        // Episodes 3 to 5 of drama 102 (40 coins each) take all 120 welcome coins.
        runBlocking { (3..5).forEach { ShortVideoListVM().onUnlock("UNLOCK_PAY_WAY_COIN", "10200$it", it, "102") } }
        assertEquals(0, spendable())
        val page = AppLinks.open("shortdrama:///content/preorder/page?source=banner", PreOrderActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rvPreorder)
        fun button(text: String) = PreorderJobTest.card(list, "Midnight Vows")?.findViewById<TextView>(R.id.btnCta)?.takeIf { it.text.toString() == text }
        StandInSession.await { button("Remind me") }.performClick()
        StandInSession.await { button("Preorder now") }.performClick()
        val dialog = StandInSession.await {
            page.supportFragmentManager.fragments.filterIsInstance<PreorderInsufficientBalanceDialog>().firstOrNull()
                ?.getBinding()?.takeIf { it.tvCoins.text.isNotEmpty() }
        }
        assertTrue(dialog.tvSubtitle.text.toString().contains("100"))
        assertEquals("100", dialog.tvCoins.text.toString())
        assertEquals(0, spendable())
    }
}
