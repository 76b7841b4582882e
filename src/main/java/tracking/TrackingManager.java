package tracking;

import android.content.Context;

import analytics.EventTracker2;

import com.appsflyer.AppsFlyerLib;

/**
 * The session's tracking identity: the user id events are sent under, the events themselves (to
 * EventTracker2), and the attribution id the bootstrap call sends as af_id.
 */
public final class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public static TrackingManager getTracker() {
        return INSTANCE;
    }

    public void setUserUniqueID(String userId) {
        EventTracker2.getInstance().setUserId(userId, false);
    }

    public void trackEvent(String eventName) {
        EventTracker2.getInstance().trackEvent(eventName, null);
    }

    public String getClientType(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }
}
