package com.calvatec.app.rewards

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.ad.AdConsentManager
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.rewards.activity.RewardsActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.StandInSeed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The home tab's gift opens the rewards center (/app/reward); its tasks show their progress stops and a check-in adds the day's coins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class RewardsPageJobTest {

    @After
    fun closeScreens() = AppStart.close()

    /** The app opened from the launcher and the home tab's gift tapped: the rewards center. */
    private fun openRewards(): Activity {
        // The router (a static kept across tests) starts screens from this test's Application.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }
            .set(null, ApplicationProvider.getApplicationContext())
        val home = AppStart.launch("") as HomeActivity
        home.fragments[0].requireView().findViewById<View>(R.id.flImgGift).performClick()
        val intent = StandInSession.await { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity }
        assertEquals(RewardsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(RewardsActivity::class.java, intent).setup().visible().get()
    }

    /** The daily task at [position], laid out on a phone's screen. */
    private fun dailyTask(rewards: Activity, position: Int): View = StandInSession.await {
        val daily = rewards.findViewById<RecyclerView>(R.id.recyclerDailyTask)
        daily.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        daily.layout(0, 0, 1080, daily.measuredHeight)
        daily.findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun balance(rewards: Activity): Int = StandInSession.await { rewards.findViewById<TextView>(R.id.tv_balance_count).text.toString().toIntOrNull() }

    @Test
    fun giftOpensTheRewardsCenterAndCheckInAddsTheDaysCoins() {
        val rewards = openRewards()
        val before = balance(rewards)
        // "Watch 3 episodes": a stop for each episode, the coins at the third.
        val stops = dailyTask(rewards, 1).findViewById<ViewGroup>(R.id.tpwTask)
        assertEquals(3, (stops.getChildAt(0) as ViewGroup).childCount)

        rewards.findViewById<View>(R.id.tv_check).performClick()
        // The stand-in's first check-in day gives 5 coins.
        assertEquals(before + 5, StandInSession.await { balance(rewards).takeIf { it != before } })
    }

    /** "Go" on "Watch an ad" plays a rewarded ad; once the ad network has told the server, the task's 10 coins are paid. */
    @Test
    fun watchAnAdTaskPlaysTheAdAndPaysItsCoins() {
        val rewards = openRewards()
        // As the app's start does: consent is gathered before any ad is asked for.
        AdConsentManager.requestConsentInfo(rewards) {}
        StandInSession.await { AdConsentManager.getConsentState().canRequestAds.takeIf { it } }
        val before = balance(rewards)
        dailyTask(rewards, 0).findViewById<View>(R.id.layWatchBtn).performClick()
        // The app claims the reward 3 s after the ad.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(20) }
        assertEquals(before + 10, StandInSession.await { balance(rewards).takeIf { it != before } })
    }

    /** RewardsFragment: a "Watch an ad" task sent without a link still plays the ad and pays its coins. */
    @Test
    fun watchAnAdTaskWithoutLinkPlaysTheAd() {
        val tasks = StandInSeed.get("rewardTasks")
        StandInSeed.put("rewardTasks", tasks.replace("\"link\":\"shortdrama:///app/watch_ad\",", ""))
        try {
            watchAnAdTaskPlaysTheAdAndPaysItsCoins()
        } finally {
            StandInSeed.put("rewardTasks", tasks)
        }
    }
}
