/*
 * Google services on the device: whether Play services are there (store purchases need them), the
 * Play Store page of the app, and the upload of the FCM push token to the backend.
 */
package googleservice;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.data.RemoteDataProxy;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class GoogleServiceChecker {

    private static final String TAG = "GoogleServiceChecker";
    private static final GoogleServiceChecker INSTANCE = new GoogleServiceChecker();

    public static GoogleServiceChecker getInstance() {
        return INSTANCE;
    }

    public static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /** Opens the app's page in the Play Store app, or on the web when the store is missing. */
    public static void openAppStore(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Uploads the push token; a failure is logged and the next new token tries again. */
    public void postPushToken(String token) {
        RemoteDataProxy.getInstance().postGooglePushToken(token)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Log.d(TAG, "push token uploaded"),
                        error -> Log.e(TAG, "push token upload failed", error));
    }
}
