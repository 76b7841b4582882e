/*
 * Creates both tracker instances once, when the class is initialized, and exposes them through
 * static fields and matching getters.
 */
package tracking;

public abstract class Trackers {
    public static final EventTracker analytics = ApiFactory.createAnalytics();

    public static final MetricsApi metrics = ApiFactory.createMetrics();

    public static MetricsApi getMetrics() {
        return metrics;
    }

    public static EventTracker getAnalytics() {
        return analytics;
    }
}
