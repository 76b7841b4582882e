/*
 * Drives a Play Core in-app update of the type the logs call FLEXIBLE. checkAndStart fetches
 * update info; when an update is available and that type is allowed, it registers an install-state
 * listener and then starts the flow with the caller's request code. When the install status
 * reaches 11, reported by the listener or found by onResume, an indefinite snackbar offers a
 * restart that calls completeUpdate. The listener captures the activity until release unregisters
 * it.
 */
package com.calvatec.app.util;

import install.InstallStateListener;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.valvazo.common.util.LogUtils;
import com.calvatec.app.R;

public class AppUpdateHelper {

    private static final String TAG = "AppUpdateHelper";

    private final AppUpdateManager mAppUpdateManager;
    /**
     * Passed to startUpdateFlowForResult so the activity can match the flow's result in its result
     * callback.
     */
    private final int mRequestCode;

    private InstallStateListener mInstallListener;

    public AppUpdateHelper(@NonNull Activity activity, int requestCode) {
        // Built from the application context, so the manager itself does not hold the activity.
        this.mAppUpdateManager = AppUpdateManagerFactory.create(activity.getApplicationContext());
        this.mRequestCode = requestCode;
    }

    private void registerFlexibleListener(@NonNull final Activity activity) {
        // Registers at most once; later calls, even with another activity, keep the listener that
        // captured the first one.
        if (mInstallListener != null) return;

        mInstallListener = (InstallState state) -> {
            if (state.installStatus() == 11) {
                showCompletedSnackbar(activity);
            }
        };

        mAppUpdateManager.registerListener(mInstallListener);
    }

    private void showCompletedSnackbar(@NonNull Activity activity) {
        View rootView = activity.findViewById(android.R.id.content);
        // Without a content view there is nowhere to show the snackbar, so the update is completed
        // at once with no prompt.
        if (rootView == null) {
            mAppUpdateManager.completeUpdate();
            return;
        }

        Snackbar.make(rootView, R.string.inapp_update_downloaded, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.inapp_update_restart, view -> {
                    // The click is reported to the tracker before completeUpdate, which installs
                    // the downloaded update and restarts the app.
                    Tracker.onClick(view);
                    mAppUpdateManager.completeUpdate();
                })
                .show();
    }

    private void startFlow(@NonNull Activity activity, @NonNull AppUpdateInfo updateInfo) {
        try {
            mAppUpdateManager.startUpdateFlowForResult(
                    updateInfo,
                    activity,
                    AppUpdateOptions.newBuilder(0).build(),
                    mRequestCode
            );
        } catch (Exception e) {
            // Any exception is only logged at debug level, so a failed launch is neither rethrown
            // nor retried.
            LogUtils.d(TAG, "startUpdateFlowForResult error: " + e.getMessage());
        }
    }

    public void checkAndStart(@NonNull Activity activity) {
        mAppUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> {

                    if (info.updateAvailability() != 2) {
                        LogUtils.d(TAG, "no update available: " + info.updateAvailability());
                    } else if (info.isUpdateTypeAllowed(0)) {
                        // 可更新 + 允许灵活更新
                        registerFlexibleListener(activity);
                        // The flow starts only after the listener is registered, so no
                        // install-state change from this flow can arrive unheard.
                        startFlow(activity, info);
                    } else {
                        LogUtils.d(TAG, "FLEXIBLE update not allowed");
                    }
                })
                .addOnFailureListener(e -> {
                    // 防崩：Play 服务异常/未安装/网络问题等
                    LogUtils.d(TAG, "getAppUpdateInfo failed: " + e.getMessage());
                });
    }

    public void onResume(@NonNull Activity activity) {
        // Catches a download that finished while the activity was not visible; this query has no
        // failure listener, so errors are ignored.
        mAppUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    if (info.installStatus() == 11) {
                        showCompletedSnackbar(activity);
                    }
                });
    }

    public void release() {
        if (mInstallListener != null) {
            mAppUpdateManager.unregisterListener(mInstallListener);
            mInstallListener = null;
        }
    }
}
