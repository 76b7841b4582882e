package app.campaign

import analytics.EventTracker2
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.model.entity.ResolveData
import com.valvazo.playhouse.model.entity.UserCampData
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import storage.PreferenceStore

object AttributionTracker {

    private val appOpenExposureSent = AtomicBoolean(false)
    private val openPlaySent = AtomicBoolean(false)
    private val startPlaySent = AtomicBoolean(false)

    /**
     * Only "fb" and "tt" are recognised; every other channel, including an empty one, reports as
     * "gg".
     */
    fun mapMediaSource(channel: String): String {
        return when (channel) {
            "fb" -> "meta"
            "tt" -> "tiktok"
            else -> "gg"
        }
    }

    fun sendAttributionEvent(
        eventId: String,
        channel: String?,
        deeplink: String?,
        dramaId: String?
    ) {
        try {
            // Defaults to false, so "new_Install" reads "no" until the preference has been
            // written.
            val isNewUser = PreferenceStore.getBoolean("attribution_is_new_user", false)
            val json = JSONObject().apply {
                // A null channel maps to "gg", and null deeplink or drama values become empty
                // strings, so every key is always present.
                put("media_source", mapMediaSource(channel ?: ""))
                put("campaign_name", deeplink ?: "")
                put("attribution_type", "w2a")
                put("new_Install", if (isNewUser) "yes" else "no")
                put("drama", dramaId ?: "")
            }
            EventTracker2.getInstance().sendJsonEvent(eventId, json)
            LogUtils.appDebugInfo("AttributionEventTracker", "$eventId -> $json")
        } catch (e: Exception) {
            LogUtils.appDebugInfo("AttributionEventTracker", "$eventId error:${e.message}")
        }
    }

    fun trackEvent(eventId: String, data: ResolveData) {
        sendAttributionEvent(eventId, data.channel, data.campaign, data.dramaId)
    }

    fun trackAppOpenExposure(data: ResolveData?) {
        if (data == null) return
        if (!data.boundChanged) return
        // compareAndSet lets just one caller send this event per process, even when several
        // threads call it at once.
        if (!appOpenExposureSent.compareAndSet(false, true)) return
        trackEvent("attribution_app_open_exposure", data)
    }

    fun trackStartPlay(data: ResolveData?) {
        if (data == null) return
        // Only resolves whose binding changed count toward start-play; the event is sent at most
        // once per process.
        if (!data.boundChanged) return
        if (!startPlaySent.compareAndSet(false, true)) return
        trackEvent("attribution_start_play", data)
    }

    fun trackOpenPlay(data: UserCampData?, dramaId: String?) {
        if (dramaId.isNullOrEmpty()) return
        // "0" is treated as no drama, so it never uses up the single open-play event.
        if (dramaId == "0") return
        if (!openPlaySent.compareAndSet(false, true)) return
        // The campaign data may be null; the event is then sent with the "gg" source and an empty
        // campaign name.
        sendAttributionEvent("attribution_open_play", data?.channel, data?.campaign, dramaId)
    }

    fun resetOpenPlaySent() {
        // Clearing the flag lets the next trackOpenPlay call send the event again.
        openPlaySent.set(false)
    }
}
