package com.calvatec.app.start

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
        super.onCreate()
    }
}
