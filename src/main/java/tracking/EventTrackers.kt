package tracking

import analytics.EventTracker2

/**
 * Drama-level analytics events (e.g. a drama whose unlocked episodes were all watched); they are
 * sent through the app's event tracker.
 */
object EventTrackers {
    fun get(): EventTrackers = this

    fun trackDrama(eventName: String, dramaId: String, dramaTitle: String) =
        EventTracker2.track(eventName, "drama_id" to dramaId, "drama_title" to dramaTitle)
}
