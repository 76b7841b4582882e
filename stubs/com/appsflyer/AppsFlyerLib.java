// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, a host attribution service, not
// served). No attribution server is reached: a start succeeds, the install is reported as organic
// (af_status Organic, is_first_launch on the first start of this install) and no deep link is found.
// The AppsFlyer id is made once per install and kept in the app's preferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String PREFS = "appsflyer-data";

    private final Handler main = new Handler(Looper.getMainLooper());
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        getAppsFlyerUID(context);
        main.post(() -> {
            if (listener != null) {
                listener.onSuccess();
            }
            if (conversionListener != null) {
                Map<String, Object> conversion = new HashMap<>();
                conversion.put("af_status", "Organic");
                conversion.put("is_first_launch", firstLaunch);
                conversionListener.onConversionDataSuccess(conversion);
            }
            if (deepLinkListener != null) {
                deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null));
            }
        });
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCustomerUserId(String id) {
    }

    public void waitForCustomerUserId(boolean wait) {
    }

    public void enableTCFDataCollection(boolean enabled) {
    }

    public void setAdditionalData(Map<String, Object> data) {
    }

    public void setDebugLog(boolean debug) {
    }
}
