/*
 * Suspends until the startup state's initializerProvider yields a value, then discards it.
 */
package com.calvatec.app.startup

class StartupStateCheck(private val startupState: StartupState) {
    suspend operator fun invoke() {
        startupState.initializerProvider.get()
    }
}
