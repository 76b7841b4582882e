package com.calvatec.app.preorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.RemoteDataProxy
import com.calvatec.app.R
import com.calvatec.app.community.AppLinks
import com.calvatec.app.home.HomeTabJobTest
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.model.entity.UserBean
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The preorder detail, opened from the home tab's coming-soon card, takes a reminder and then buys the whole drama in advance: coins fall by its price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PreorderDetailJobTest {

    @After
    fun closeScreens() = AppLinks.close()

    companion object {
        /** Coins plus bonus, as the profile's wallet gives them. */
        fun spendable(): Int {
            val profile = RemoteDataProxy.getInstance().profile as Observable<UserBean>
            val wallet = profile.test().awaitDone(20, TimeUnit.SECONDS).values().single().user!!.wallet!!
            return (wallet.coinBalance ?: 0) + (wallet.totalEnableBouns ?: 0)
        }

        /** The home tab's coming-soon row: the cover of [title], tapped. */
        private fun tapComingSoon(title: String) {
            val rows = HomeTabJobTest.homeRows(AppStart.launch("") as HomeActivity)
            for (position in 0 until rows.adapter!!.itemCount) {
                (rows.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                rows.layout(0, 0, 1080, 1920)
                val row = rows.layoutManager!!.findViewByPosition(position)?.findViewById<RecyclerView>(R.id.recycler_item) ?: continue
                val item = (0 until row.childCount).map { row.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == title } ?: continue
                item.findViewById<View>(R.id.ivCover).performClick()
                return
            }
            throw AssertionError("no coming-soon card $title")
        }

        /** The detail of drama 104 opened from its coming-soon card, its button tapped to set the reminder and then once more to preorder. */
        fun preorderFromDetail(): PreOrderDetailActivity {
            tapComingSoon("Midnight Vows")
            val screen = AppLinks.next(PreOrderDetailActivity::class.java)
            val cta = screen.findViewById<View>(R.id.ctaInline)
            val title = { cta.findViewById<TextView>(R.id.tvCtaTitle).text.toString() }
            StandInSession.await { title().takeIf { it == "Remind me" } }
            assertEquals("Midnight Vows", screen.findViewById<TextView>(R.id.tvDramaTitle).text.toString())
            cta.findViewById<View>(R.id.btnCta).performClick()
            StandInSession.await { title().takeIf { it == "Preorder now" } }
            cta.findViewById<View>(R.id.btnCta).performClick()
            return screen
        }
    }

    @Test
    fun comingSoonCardReservesThenPreordersWithCoins() {
        AppLinks.signedIn()
        val before = spendable()
        val screen = preorderFromDetail()
        val cta = screen.findViewById<View>(R.id.ctaInline)
        StandInSession.await { cta.findViewById<TextView>(R.id.tvCtaTitle).text.toString().takeIf { it == screen.getString(R.string.preorder_cta_pre_ordered) } }
        assertEquals(before - 100, spendable())
    }
}
