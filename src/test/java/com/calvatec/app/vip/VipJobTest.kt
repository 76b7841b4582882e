package com.calvatec.app.vip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.AppRouter
import com.calvatec.app.R
import com.calvatec.app.deeplink.PayDeeplinkActivity
import com.calvatec.app.profile.ProfileScreens
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The profile tab's VIP card opens /user/vip, which lists the plans; a plan paid by card opens the gateway's
 * checkout in the browser, and its return link leaves the order unpaid. A /user/vip/history link opens the renewal history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class VipJobTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun routerOnThisApp() {
        // ARouter starts routes from the Application it was first given (a static kept across tests): this test's
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, context)
    }

    @After
    fun closeScreens() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        ProfileScreens.close()
    }

    /** The screen the router opened: it hands the start over from its own thread. */
    private fun routed(): Activity {
        val intent = StandInSession.await {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            shadowOf(context).nextStartedActivity
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    private fun vipPage(): Pair<VipNewActivity, RecyclerView> {
        StandInSession.online(context)
        val home = ProfileScreens.profileTab()
        StandInSession.await { runCatching { AppRouter.interceptUrl("/user/vip") }.getOrNull() }
        // The VIP card shows once the goods list has VIP plans (the seed has one).
        StandInSession.await { home.findViewById<View>(R.id.lay_vip).takeIf { it.visibility == View.VISIBLE } }.performClick()
        val page = routed() as VipNewActivity
        val plans = page.findViewById<FrameLayout>(R.id.flVipContent).getChildAt(0) as RecyclerView
        // The seed's one weekly plan.
        assertEquals(1, StandInSession.await { plans.adapter?.itemCount?.takeIf { it > 0 } })
        plans.measure(0, 0)
        plans.layout(0, 0, 1080, 1920)
        return page to plans
    }

    @Test
    fun aGooglePlaySubscriptionNeedsGooglePlayServices() {
        val (_, plans) = vipPage()
        StandInSession.await { plans.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.rootView).performClick()
        // The order is made; the host has no Google Play services, so nothing is bought.
        assertEquals(context.getString(R.string.google_service_is_not_available), StandInSession.await { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun renewalHistoryLinkShowsNoRenewalsForAnUnpaidUser() {
        val history = AppStart.launch("shortdrama:///user/vip/history") as VipHistoryActivity
        StandInSession.await { findText(history.window.decorView, context.getString(R.string.you_have_no_renewal_history)) }
    }

    @Test
    fun plansListAndACardSubscriptionReturnsByDeepLinkUnpaid() {
        val (page, plans) = vipPage()
        val plan = StandInSession.await { plans.findViewHolderForAdapterPosition(0) }.itemView
        assertEquals("vip_week", plan.findViewById<TextView>(R.id.tvVipTypeTitle).text.toString())
        val selector = page.findViewById<ViewGroup>(R.id.paymentMethodSelector)
        val card = StandInSession.await { findText(selector, "Card") }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        StandInSession.await { plans.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.rootView).performClick()

        // The gateway's checkout page opens in the browser; its way back is the app's pay link.
        val browser = StandInSession.await { shadowOf(page).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val checkout = URL(browser.dataString).readText()
        val back = Regex("href=\"(storeelpay://[^\"]+)\"").find(checkout)!!.groupValues[1]
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(back))
        assertEquals(PayDeeplinkActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        opened.add(Robolectric.buildActivity(PayDeeplinkActivity::class.java, link).setup())

        // The app confirms the order with the server, which has not been paid.
        assertEquals("Order not found.", StandInSession.await { ShadowToast.getTextOfLatestToast() })
        assertTrue(URL(browser.dataString).readText().contains("PAY_ORDER_STATUS_UNPAID"))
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
