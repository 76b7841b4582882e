package com.calvatec.app.rewards

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.rewards.activity.RewardsActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J80: the home tab's gift opens the rewards center (/app/reward); its tasks show their progress stops and a check-in adds the day's coins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class RewardsPageJobTest {

    @After
    fun closeScreens() = AppStart.close()

    @Test
    fun giftOpensTheRewardsCenterAndCheckInAddsTheDaysCoins() {
        val home = AppStart.launch("") as HomeActivity
        home.fragments[0].requireView().findViewById<View>(R.id.flImgGift).performClick()
        val intent = StandInSession.await { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity }
        assertEquals(RewardsActivity::class.java.name, intent.component!!.className)
        val rewards: Activity = Robolectric.buildActivity(RewardsActivity::class.java, intent).setup().visible().get()

        val balance = rewards.findViewById<TextView>(R.id.tv_balance_count)
        val before = StandInSession.await { balance.text.toString().toIntOrNull() }
        // "Watch 3 episodes": a stop for each episode, the coins at the third.
        val daily = rewards.findViewById<RecyclerView>(R.id.recyclerDailyTask)
        val stops = StandInSession.await {
            daily.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            daily.layout(0, 0, 1080, daily.measuredHeight)
            daily.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<ViewGroup>(R.id.tpwTask)
        }
        assertEquals(3, (stops.getChildAt(0) as ViewGroup).childCount)

        rewards.findViewById<View>(R.id.tv_check).performClick()
        // The stand-in's first check-in day gives 5 coins.
        assertEquals(before + 5, StandInSession.await { balance.text.toString().toIntOrNull()?.takeIf { it != before } })
    }
}
