// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, a host attribution service, not served).
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
