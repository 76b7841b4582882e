// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, a host attribution service, not served).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, Object> attributionData);

    void onAttributionFailure(String errorMessage);
}
