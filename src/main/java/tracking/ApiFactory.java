/*
 * Supplies the two tracker instances by returning existing INSTANCE singletons rather than
 * creating new objects.
 */
package tracking;

import app.analytics.appsflyer.AppsFlyerManager;

import events.EventTrackerImpl;

public class ApiFactory {

    public static MetricsApi createMetrics() {
        return AppsFlyerManager.INSTANCE;
    }

    public static EventTracker createAnalytics() {
        return EventTrackerImpl.INSTANCE;
    }

}
