package unnamed;

import android.util.Log;

/** Error log of the data binding mapper. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logError(String message) {
        Log.e("DataBinding", message);
    }
}
