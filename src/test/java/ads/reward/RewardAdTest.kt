package ads.reward

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.rewarded.RewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A rewarded ad starts the SDK, loads, shows once, and reports the reward when dismissed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardAdTest {

    @Test
    fun rewardedAdLoadsShowsOnceAndReportsTheReward() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var loaded: RewardAd? = null
        var dismissedWithReward: Boolean? = null
        val ad = RewardAd.Builder(activity, "reward-unlock-episode", "order-1")
            .withOnLoadSuccess { loaded = it }
            .withOnDismissed { rewarded, _ -> dismissedWithReward = rewarded }
            .build2()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AdsManager.isInitialized())
        assertSame(ad, loaded)
        assertTrue(ad.isValid())

        var reward: RewardItem? = null
        ad.show(activity) { reward = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(reward)
        assertEquals(true, dismissedWithReward)
        // A dismissed ad is spent: it can't be shown again.
        assertFalse(ad.isValid())
    }
}
