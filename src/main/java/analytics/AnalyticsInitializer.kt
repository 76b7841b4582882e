/*
 * Starts the attribution SDK for the application: AppsFlyerCampaign sets up AppsFlyer and starts
 * it for an active user.
 */
package analytics

import android.app.Application

object AnalyticsInitializer {
    fun init(application: Application) {
        AppsFlyerCampaign.instance.initAppsFlyer(application)
    }
}
