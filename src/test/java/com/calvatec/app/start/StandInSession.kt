package com.calvatec.app.start

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import app.auth.TokenHeaderInterceptor
import app.data.RemoteDataProxy
import app.data.UserSession
import com.calvatec.stub.backend.BackendServer
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ContextHolder
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import network.RetrofitHelper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.PreferenceStore
import java.util.concurrent.TimeUnit

/**
 * Set-up the tests against the backend stand-in share. Robolectric keeps one class loader for the whole run, so the app's static
 * clients, session and refresh window carry from one test class to the next: each test starts from here.
 */
object StandInSession {

    /** Points the app's clients at the backend stand-in, as its environment setting does; returns its URL. */
    fun pointAtStandIn(context: Context): String {
        AppUtils.setAppContext(context)
        ContextHolder.getInstance().setContext(context)
        PreferenceStore.init(context)
        val url = BackendServer.start()
        PreferenceStore.putString("valvazo_env_url", url)
        RetrofitHelper.getInstance().baseUrl = null
        RetrofitHelper.getInstance().retrofitCache.clear()
        return url
    }

    /** The app's first start (no session in memory, no refresh window open): the device's user comes from the backend. */
    fun bootstrapDeviceUser() {
        TokenHeaderInterceptor.setTokenRefreshing(false)
        LocalDataSource.getInstance().token = ""
        UserSession::class.java.getDeclaredField("currentUser").apply { isAccessible = true }.set(UserSession.getInstance(), null)
        GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable().test().awaitDone(20, TimeUnit.SECONDS)
    }

    /** The device is online: the active network has internet (and the given further capabilities). */
    fun online(context: Context, vararg capabilities: Int) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val shown = ShadowNetworkCapabilities.newInstance()
        shadowOf(shown).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        capabilities.forEach { shadowOf(shown).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, shown)
    }

    /** Runs [action] and waits (20 s at most) for the next value of [data]. */
    fun <T> next(data: LiveData<T>, action: () -> Unit): T {
        val values = mutableListOf<T>()
        data.observeForever { values.add(it) }
        values.clear()
        action()
        val deadline = System.currentTimeMillis() + 20_000
        while (values.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return values.first()
    }

    /** Runs the main looper until [what] gives a value (20 s at most). */
    fun <T : Any> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
