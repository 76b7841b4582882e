/*
 * Receives the deep link AppsFlyer resolved for this open, or why none was found.
 */
package app.analytics.appsflyer;

import com.appsflyer.deeplink.DeepLink;

public interface DeepLinkCallback {
    void onSuccess(DeepLink deepLink);

    void onError(String error);
}
