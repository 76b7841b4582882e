/*
 * Contract for the metrics and attribution service, whose instance ApiFactory.createMetrics
 * supplies. Its members cover setup, logging, debug and tracking switches, events, user
 * properties, sampling and the session id. ExposureTracker holds a static bridge that fills in
 * default arguments before calling trackCheckout.
 */
package tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import android.content.Context;

import java.util.Map;

import app.analytics.appsflyer.AttributionCallback;
import app.analytics.appsflyer.DeepLinkCallback;

public interface MetricsApi {

    void setDebugMode(boolean enabled);
    /**
     * The callback receives a Boolean, an Integer and a String and returns Unit.
     */
    void initialize(Context context, Function3<? super Boolean, ? super Integer, ? super String, Unit> composableContent);
    void setLoggingEnabled(boolean enabled);
    void trackEvent(String eventName, String param, String value);
    void trackCheckout(String first, String second);
    void setUserProperties(Map properties);
    void setTracking(boolean enabled);
    void setListener(DeepLinkCallback deepLinkListener);
    void setupWith(Context context, AttributionCallback attributionListener);
    void setSampleRate(float rate);
    void setOptOut(String name, boolean optOut);

    /**
     * Needs a Context to produce the session id.
     */
    String getSessionId(Context context);

    void setThreshold(float threshold);
    void flush();
    void logScreen(String screenName);

    abstract class ExposureTracker {

        // Default-argument bridge: each set bit in the mask replaces the matching argument with null.
        public static void initiatedCheckoutEvent(MetricsApi metricsApi, String first, String second, int mask, Object superCall) {
            // A non-null superCall is rejected outright, so the bridge serves only plain calls.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initiatedCheckoutEvent");
            }

            // For example, mask 3 nulls both strings, mask 2 nulls only second, and bits above the
            // lowest two are ignored.
            if ((mask & 1) != 0) {
                first = null;
            }
            if ((mask & 2) != 0) {
                second = null;
            }
            metricsApi.trackCheckout(first, second);

        }
    }
}
