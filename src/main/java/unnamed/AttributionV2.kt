/*
 * Deep-link attribution as the home screen uses it: reads the drama id a link or its campaign
 * points at, lets each link be consumed once, builds campaign data for direct links, and keeps
 * the handlers and flags of the current attribution session.
 */
package unnamed

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.valvazo.playhouse.model.entity.UserCampData
import storage.PreferenceStore
import java.util.concurrent.atomic.AtomicBoolean

object AttributionV2 {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val delayHandler = Handler(Looper.getMainLooper())
    @JvmField
    val externalIntentPending = AtomicBoolean(false)
    @JvmField
    var startupTimestamp = 0L
    private val consumed = HashSet<String>()
    private var sessionReason = ""

    /** The drama id of the link (dramaId or drama_id query), else the campaign's drama id. */
    fun extractDramaId(uri: Uri?, campData: UserCampData?): String? {
        val fromUri = try {
            uri?.getQueryParameter("dramaId") ?: uri?.getQueryParameter("drama_id")
        } catch (e: Exception) {
            null
        }
        return if (!fromUri.isNullOrEmpty()) fromUri else campData?.dramaId
    }

    /** A link may be consumed once per process; campaign data never blocks it. */
    fun canConsume(uri: Uri?, campData: UserCampData?): Boolean =
        uri != null && synchronized(consumed) { uri.toString() !in consumed }

    fun markConsumed(uri: Uri?) {
        if (uri != null) synchronized(consumed) { consumed.add(uri.toString()) }
    }

    /** Link data of a direct link: its campaign and channel queries, the link type and drama id. */
    fun buildParams(campaign: String?, uri: Uri, channel: String?, linkType: String, source: Int): Map<String, String?> =
        mapOf(
            "campaign" to (campaign ?: uri.getQueryParameter("campaign")),
            "channel" to (channel ?: uri.getQueryParameter("channel")),
            "dp_channel" to linkType,
            "drama_id" to extractDramaId(uri, null),
            "source" to source.toString()
        )

    fun toCampData(params: Map<String, String?>, url: String): UserCampData =
        UserCampData(params["campaign"], params["channel"], params["dp_channel"], params["drama_id"])

    /** Reports an app open through a link that was not handled as attribution. */
    fun reportAttributionOpen(uri: Uri?, campData: UserCampData?) {
        val json = org.json.JSONObject()
        json.put("url", uri?.toString() ?: "")
        json.put("campaign", campData?.campaign ?: "")
        json.put("drama_id", extractDramaId(uri, campData) ?: "")
        AnalyticsTracker.logEvent("attribution_open", json)
    }

    fun resetSession(reason: String) {
        sessionReason = reason
        Log.d("AttributionV2", "new attribution session: $reason")
    }

    /** The web-to-app campaign cached by the web landing page, or empty. */
    fun readWeb2AppCache(): String = PreferenceStore.getString("web2app_cache", "")
}
