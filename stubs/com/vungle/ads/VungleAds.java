// Stand-in for the Vungle/Liftoff ads SDK (com.vungle:vungle-ads, a host ad SDK, not served).
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/** Initialising always succeeds; a bidding token is a fresh random token. */
public final class VungleAds {
    private static volatile boolean initialized;

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onError(new VungleError(6, "App id is invalid"));
                return;
            }
            initialized = true;
            listener.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getSdkVersion() {
        return "7.4.3";
    }

    public static String getBiddingToken(Context context) {
        return initialized ? UUID.randomUUID().toString() : null;
    }
}
