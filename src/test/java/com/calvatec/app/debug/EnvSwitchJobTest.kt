package com.calvatec.app.debug

import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.galrabex.androidktx.okhttp.OkExt
import androidx.appcompat.widget.SwitchCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.PreferenceStore

/** The debug switches page points the app at another backend; the app's clients are then built on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class EnvSwitchJobTest {
    private val app = ApplicationProvider.getApplicationContext<StandInBackendApplication>()

    @After
    fun backToStandIn() {
        val url = StandInSession.pointAtStandIn(app)
        PreferenceStore.putString("valvazo_env_ai_url", url)
        app.initNetworkClients()
    }

    @Test
    fun envSwitchRepointsTheClients() {
        val page = Robolectric.buildActivity(ValvazoEnvSwitchActivity::class.java).setup().get()
        val env = page.findViewById<SwitchCompat>(R.id.itemEnv)
        assertFalse(env.isChecked)

        env.performClick()
        assertEquals("https://api.shortplay.example", PreferenceStore.getString("valvazo_env_url"))
        env.performClick()
        assertEquals("http://localhost:8080", PreferenceStore.getString("valvazo_env_url"))
        assertEquals("YOUR_DEVELOPMENT_ENV_KEY", PreferenceStore.getString("valvazo_env_key"))

        app.initNetworkClients()
        assertEquals("http://localhost:8080/", OkExt.getBaseUrl("okhttp"))
        assertEquals("http://localhost:8080/", OkExt.getBaseUrl("chatAi"))
    }

    @Test
    fun featureSwitchWritesItsPreference() {
        PreferenceStore.putBoolean("valvazo_app_perf_monitor", false)
        val page = Robolectric.buildActivity(ValvazoEnvSwitchActivity::class.java).setup().get()
        page.findViewById<SwitchCompat>(R.id.itemZenneLio).performClick()
        assertTrue(PreferenceStore.getBoolean("valvazo_app_perf_monitor", false))
    }
}
