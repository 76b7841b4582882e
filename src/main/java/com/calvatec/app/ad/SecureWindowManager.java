/*
 * Keeps a shared set of activity identity hashes and turns the keep-screen-on window flag on or
 * off for a given activity, adding or dropping its hash to match. Both methods lock on the
 * instance, so a set update and its flag change run together.
 */
package com.calvatec.app.ad;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SecureWindowManager {
    public static final SecureWindowManager INSTANCE = new SecureWindowManager();
    public static final Set<Integer> secureActivityKeys = new LinkedHashSet<>();
    public static final int capacity = 8;

    public final synchronized void enableSecure(Activity activity) {
        if (activity == null) {
            return;
        }
        // Identity hashes key the set, so each entry follows the activity object itself rather
        // than its equals method.
        secureActivityKeys.add(System.identityHashCode(activity));
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final synchronized void disableSecure(Activity activity) {
        if (activity == null) {
            return;
        }
        secureActivityKeys.remove(System.identityHashCode(activity));
        Window window = activity.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
