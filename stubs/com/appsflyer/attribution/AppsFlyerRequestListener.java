// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, a host attribution service, not served).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
