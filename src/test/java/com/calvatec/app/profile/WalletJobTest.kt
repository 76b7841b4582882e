package com.calvatec.app.profile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.profile.activity.ShopActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The profile tab's top-up opens the wallet, which lists the backend's coin packs and VIP plans; a coin
 * pack bought by card goes to the card checkout, which can't take the payment here: the order stays
 * unpaid and the balance is what it was.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class WalletJobTest {

    @After
    fun closeScreens() = ProfileScreens.close()

    @Test
    fun topUpOpensTheWalletAndACardPurchaseStaysUnpaid() {
        StandInSession.online(ApplicationProvider.getApplicationContext<Context>())
        ProfileScreens.profileTab().findViewById<View>(R.id.tv_top).performClick()
        val wallet = ProfileScreens.next() as ShopActivity

        val coins = wallet.findViewById<FrameLayout>(R.id.flCoinContent).getChildAt(0) as RecyclerView
        val vip = wallet.findViewById<FrameLayout>(R.id.flVipContent).getChildAt(0) as RecyclerView
        // The seed's three coin packs and its one weekly plan.
        assertEquals(3, StandInSession.await { coins.adapter?.itemCount?.takeIf { it > 0 } })
        assertEquals(1, vip.adapter!!.itemCount)
        val balance = wallet.findViewById<TextView>(R.id.tvCoins).text.toString()

        val selector = wallet.findViewById<ViewGroup>(R.id.paymentMethodSelector)
        val card = StandInSession.await { findText(selector, "Card") }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        coins.measure(0, 0)
        coins.layout(0, 0, 1080, 1920)
        val firstPack = StandInSession.await { coins.findViewHolderForAdapterPosition(0) }
        firstPack.itemView.findViewById<View>(R.id.rootView).performClick()

        // The card checkout reports the failure; the wallet says the order was not found paid.
        assertEquals("Order not found.", StandInSession.await { ShadowToast.getTextOfLatestToast() })
        assertEquals(balance, wallet.findViewById<TextView>(R.id.tvCoins).text.toString())
    }

    private fun findText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findText(root.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }
}
