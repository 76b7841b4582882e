package com.calvatec.app.start

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.calvatec.app.DaleelApplication
import com.calvatec.stub.backend.BackendServer
import storage.PreferenceStore

/**
 * The app's own Application, started the way a debug build is pointed at a test server: the backend
 * stand-in's URL goes into the app's environment setting (what ValvazoEnvSwitchActivity writes)
 * before DaleelApplication.onCreate builds its API clients.
 */
class StandInBackendApplication : DaleelApplication() {
    override fun onCreate() {
        val url = BackendServer.start()
        PreferenceStore.putString("valvazo_env_url", url)
        PreferenceStore.putString("valvazo_env_ai_url", url)
        // WorkManager as its startup provider sets it up on a device (Robolectric creates no manifest providers); set, not
        // WorkManager.initialize, as its instance from an earlier test's Application outlives that test in this JVM.
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, Configuration.Builder().build()))
        super.onCreate()
    }
}
