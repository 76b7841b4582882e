package com.calvatec.app.rewards

import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.data.RemoteDataProxy
import app.data.UserSession
import com.calvatec.app.repository.RewardsRepository
import com.calvatec.app.repository.datasource.CredentialDataSource
import com.calvatec.app.rewards.sync.RewardsQuery
import com.calvatec.app.rewards.sync.WorkManagerRewardsSyncManager
import com.calvatec.stub.backend.BackendServer
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ContextHolder
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.RetrofitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.PreferenceStore

/**
 * The rewards background sync runs its worker through WorkManager (the worker reaches its bindings through the
 * app's component) and fills the rewards cache. Only the other version's rewards flows (kept out) request a sync.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class RewardsSyncJobTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        StandInSession.pointAtStandIn(context)
        // A new device's user, as the app's start bootstraps it (nothing of an earlier test's session kept in memory).
        PreferenceStore.putString("key_unique_device_id", "rewards-sync-" + System.nanoTime())
        StandInSession.bootstrapDeviceUser()
        // The device is online: the active network has validated internet (the sync's constraint).
        StandInSession.online(context, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }


    @Test
    fun syncFillsTheCachedRewardsPage() {
        val credentials = CredentialDataSource()
        val manager = WorkManagerRewardsSyncManager(WorkManager.getInstance(context), credentials,
            CoroutineScope(SupervisorJob() + Dispatchers.IO))
        val context = credentials.currentContext()!!

        manager.requestSync(RewardsQuery.PAGE_DETAIL, true, 0L)

        val page: RewardsNewBean = StandInSession.await { RewardsRepository().cachedRewards(RewardsQuery.PAGE_DETAIL, context) }
        // A new user has not checked in today, and the page lists the seeded tasks and the wallet.
        assertEquals(true, page.checkInTasks.canCheckIn)
        assertTrue(page.dailyTasks.dailyBenefits.isNotEmpty())
        assertNotNull(page.walletInfo)
        // The worker ends just after it writes the cache.
        val states = StandInSession.await {
            WorkManager.getInstance(this.context).getWorkInfosByTag(context.templateKey).get().map { it.state.name }
                .takeIf { it.none { state -> state == "RUNNING" || state == "ENQUEUED" } }
        }
        assertEquals(listOf("SUCCEEDED"), states)
    }
}
