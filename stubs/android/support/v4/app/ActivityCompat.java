// Stand-in for com.android.support:support-compat's ActivityCompat (the pre-AndroidX support library, which
// ARouter 1.5.2 is compiled against; an Android build rewrites those references to AndroidX with Jetifier).
// It hands the calls ARouter makes to androidx.core's ActivityCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
