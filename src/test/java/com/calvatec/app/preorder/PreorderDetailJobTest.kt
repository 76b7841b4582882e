package com.calvatec.app.preorder

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import android.content.Intent
import com.calvatec.app.R
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.model.entity.UserBean
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J62: the preorder detail takes a reminder and then buys the whole drama in advance: coins fall by its price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PreorderDetailJobTest {

    private fun spendable(): Int {
        val profile = RemoteDataProxy.getInstance().profile as Observable<UserBean>
        val wallet = profile.test().awaitDone(20, TimeUnit.SECONDS).values().single().user!!.wallet!!
        return (wallet.coinBalance ?: 0) + (wallet.totalEnableBouns ?: 0)
    }

    @Test
    fun detailLinkReservesThenPreordersWithCoins() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()
        val before = spendable()

        // the extras /content/preorder/drama_detail hands over (routed links do not open activities yet: J06)
        val open = Intent(context, PreOrderDetailActivity::class.java).putExtra("dramaId", "104").putExtra("source", "preorder_page")
        val controller = Robolectric.buildActivity(PreOrderDetailActivity::class.java, open).setup()
        val screen = controller.get()
        val cta = screen.findViewById<android.view.View>(R.id.ctaInline)
        val title = { cta.findViewById<TextView>(R.id.tvCtaTitle).text.toString() }
        StandInSession.await { title().takeIf { it == "Remind me" } }
        assertEquals("Midnight Vows", screen.findViewById<TextView>(R.id.tvDramaTitle).text.toString())

        cta.findViewById<android.view.View>(R.id.btnCta).performClick()
        StandInSession.await { title().takeIf { it == "Preorder now" } }
        cta.findViewById<android.view.View>(R.id.btnCta).performClick()
        StandInSession.await { title().takeIf { it == screen.getString(R.string.preorder_cta_pre_ordered) } }
        assertEquals(before - 100, spendable())
        controller.pause().stop().destroy()
    }
}
