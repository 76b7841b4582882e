/*
 * Contract for event analytics, whose instance ApiFactory.createAnalytics supplies and Trackers
 * holds. Its members send events (plain, with properties, delayed, clicks, screens, impressions
 * and purchases), build or merge JSON payloads, and manage user identity, super properties and the
 * opt-out flag.
 */
package tracking;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public interface EventTracker {
    void trackEventWithProps(String eventName, JSONObject properties);
    void sendEvent(String eventName);

    JSONObject buildCampaignPayload(
            String firstId, String secondId, int firstIndex, int secondIndex,
            boolean flag, String source
    ) throws JSONException;

    void setSuperProperties(String eventName, Pair... properties);
    void trackClick(View view);
    JSONObject buildJson(Object... keyValues);
    String getDid();
    JSONObject mergeJson(JSONObject first, JSONObject second) throws JSONException;
    void trackPurchase(String eventName, JSONObject properties);
    void clearUser(String userId);
    JSONObject buildPurchasePayload(
            String firstId,
            String secondId,
            int firstIndex,
            int secondIndex,
            boolean flag,
            String source,
            Integer firstExtra,
            Integer secondExtra
    ) throws JSONException;
    void trackScreen(String screenName);
    JSONObject createEventPayload(
            String eventName,
            int position,
            String first,
            String second,
            String third,
            String fourth
    );
    void flushEvents();
    /**
     * Needs both the Application and an Activity.
     */
    void init(android.app.Application application, Activity activity);
    /**
     * The delay is given in milliseconds, and the callback is a single-argument function.
     */
    void trackWithDelay(
            String eventName,
            JSONObject properties,
            long delayMillis,
            Function1 callback
    );
    void setUserUniqueID(String userId);
    void trackWithProperties(String eventName, JSONObject properties);
    void trackViewImpression(String eventName, View view, JSONObject properties);
    void setOptOutFlag(boolean optOut);
}
