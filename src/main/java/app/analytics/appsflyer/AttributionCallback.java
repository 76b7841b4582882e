/*
 * Receives AppsFlyer's install attribution: the conversion data (or why it failed) and the data
 * of an app open from an attribution link.
 */
package app.analytics.appsflyer;

import java.util.Map;

public interface AttributionCallback {
    void onConversionDataSuccess(Map<String, Object> data);

    void onConversionDataFail(String errorMsg);

    void onAppOpenAttribution(Map<String, String> data);

    void onAttributionFailure(String errorMsg);
}
