package com.calvatec.app.preorder

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J62's rule: with fewer coins than the price, no unlock is tried; the top-up dialog asks for the shortfall and offers the smallest pack that covers it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PreorderTopUpRuleTest {

    @Test
    fun tooFewCoinsOpensTopUpForTheShortfall() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()
        val open = Intent(context, PreOrderActivity::class.java).putExtra("source", "banner")
        val controller = Robolectric.buildActivity(PreOrderActivity::class.java, open).setup()
        val page = controller.get()
        var preordered = false

        // the new user holds 100 coins + 20 bonus: 500 needed leaves 380 short
        PreorderPurchaseHelper.startPreorder(page, "104", 500, "Midnight Vows", null, page) { preordered = true }
        val dialog = StandInSession.await {
            page.supportFragmentManager.fragments.filterIsInstance<PreorderInsufficientBalanceDialog>().firstOrNull()
                ?.getBinding()?.takeIf { it.tvCoins.text.isNotEmpty() }
        }
        assertTrue(dialog.tvSubtitle.text.toString().contains("380"))
        assertEquals("500", dialog.tvCoins.text.toString())
        assertEquals(false, preordered)
        controller.pause().stop().destroy()
    }
}
