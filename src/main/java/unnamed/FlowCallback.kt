/*
 * Keeps the reported start-up record on the use case and logs it.
 */
package unnamed

import org.json.JSONObject

class FlowCallback(val useCase: StartupUseCase, val record: StartupRecord, val id: Int) {
    fun onReported(reported: StartupRecord) {
        useCase.record = reported
        val json = JSONObject()
        json.put("appsflyer_uid", reported.appsFlyerUid ?: "")
        json.put("web2app_cache", reported.web2AppCache ?: "")
        AnalyticsTracker.logEvent("startup_record", json)
    }
}
