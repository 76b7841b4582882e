// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, a host attribution service, not served).
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {
    private final JSONObject values;

    DeepLink(JSONObject values) {
        this.values = values;
    }

    public String getStringValue(String key) {
        return values.has(key) ? values.optString(key) : null;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
