package com.calvatec.app.ad

import ads.reward.RewardAd
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.StandInOrders
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The unlock-by-ad position preloads a rewarded ad for its geo tier; shown, it plays to its end, rewards and reports its revenue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class RewardAdJobTest {

    @Test
    fun preloadedUnlockAdPlaysToItsEndAndRewardsOnce() {
        StandInSession.online(ApplicationProvider.getApplicationContext())
        StandInSession.bootstrapDeviceUser()
        val activity = Robolectric.buildActivity(AdBridgeActivity::class.java).setup().visible().windowFocusChanged(true).get()
        // As the app's start does: the consent information is gathered before any ad is asked for.
        var consented = false
        AdConsentManager.requestConsentInfo(activity) { consented = true }
        StandInSession.await { consented.takeIf { it } }
        RewardAdPreloadManager.preload(activity, RewardAdPosition.UnlockEpisode, listener = object : PreloadListener {
            override fun onPreloadFailed(failure: PreloadFailure, error: LoadAdError?) = Unit
        })
        StandInSession.await { RewardAdPreloadManager.getState(RewardAdPosition.UnlockEpisode).takeIf { it == RewardAdPreloadState.Ready } }

        val rewards = mutableListOf<RewardItem>()
        var dismissed: Pair<Boolean, Map<String, Any>?>? = null
        val result = RewardAdPreloadManager.showRewardAd(activity, RewardAdPosition.UnlockEpisode, "ad-order", "ad-order",
            mapOf("drama_id" to "101"), object : RewardedAdCallback {
                override fun onAdLoaded(rewardAd: RewardAd) = Unit
                override fun onAdClicked(rewardAd: RewardAd) = Unit
                override fun onAdFailedToShow(rewardAd: RewardAd, adError: AdError) = Unit
                override fun onAdShown(rewardAd: RewardAd) = Unit
                override fun onUserEarnedReward(rewardAd: RewardAd, rewardItem: RewardItem) { rewards += rewardItem }
                override fun onAdDismissed(rewardAd: RewardAd, showSuccess: Boolean, extras: Map<String, Any>?) {
                    dismissed = showSuccess to extras
                }
            })
        assertEquals(RewardAdShowResult.Shown, result)
        val (success, extras) = StandInSession.await { dismissed }
        assertTrue(success)
        assertEquals(1, rewards.size)
        assertEquals("unlock_episode", extras!!["ad_position"])
        assertEquals("ad-order", extras["orderId"])
        // The ad's paid event goes to the server once, with the unlock's order and drama.
        val report = StandInSession.await { StandInOrders.user(LocalDataSource.getInstance().token).adRevenue.singleOrNull() }
        assertEquals("ad-order", report["order_id"].asString)
        assertEquals("101", report["drama_id"].asString)
        assertEquals("unlock_episode", report["ad_position"].asString)
        // The ad was taken from the cache: a second show finds none ready.
        assertEquals(RewardAdPreloadState.Idle, RewardAdPreloadManager.getState(RewardAdPosition.UnlockEpisode))
    }
}
