package com.calvatec.app.shortvideo

import com.calvatec.app.start.StandInSession
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calvatec.stub.backend.BackendServer
import com.galrabex.androidktx.AndroidKTX
import com.galrabex.androidktx.okhttp.OkExt
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ContextHolder
import interceptor.HeaderInterceptor
import app.data.RemoteDataProxy
import app.data.UserSession
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import network.RetrofitHelper
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.PreferenceStore

/** Unlocking a locked episode with coins, through the player's list view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpisodeUnlockTest {

    private lateinit var previousClient: OkHttpClient

    @After
    fun tearDown() {
        OkExt.setClient(previousClient)
    }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AndroidKTX.init(context)
        StandInSession.online(context)
        val url = StandInSession.pointAtStandIn(context)
        // As the Application sets it up: the app's headers on the player's client.
        previousClient = OkExt.okHttpClient
        OkExt.baseUrl("okhttp", "$url/").setClient(
            OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        )
        // The first start (no session left from another test): the device's user comes from the backend.
        StandInSession.bootstrapDeviceUser()
    }

    /** Coins plus bonus, as the player reads the wallet from the profile. */
    private fun balance(vm: ShortVideoListVM): Int {
        var total: Int? = null
        vm.fetchUserBalance { available, bonus -> total = available + bonus }
        val deadline = System.currentTimeMillis() + 10_000
        while (total == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return total!!
    }

    @Test
    fun coinsPayForTheEpisodeUntilTheyRunShortThenThePayGuideIsAskedFor() = runBlocking {
        val vm = ShortVideoListVM()
        val before = balance(vm)
        // Drama 104 costs 50 coins an episode; episode 1 is free.
        val unlocked = vm.onUnlock("UNLOCK_PAY_WAY_COIN", "104002", 2, "104")!!
        assertEquals("104", unlocked.dramaId)
        assertEquals(2, unlocked.epIndex)
        assertEquals(before - 50, balance(vm))

        assertTrue(before - 100 < 50)
        vm.onUnlock("UNLOCK_PAY_WAY_COIN", "104003", 3, "104")
        val refused = vm.onUnlock("UNLOCK_PAY_WAY_COIN", "104004", 4, "104")
        // Too few coins: nothing unlocked, nothing taken, and the state carries the pay-guide code.
        assertNull(refused)
        assertEquals("-1", vm.unlockState.errCode)
        assertEquals(before - 100, balance(vm))
    }
}
