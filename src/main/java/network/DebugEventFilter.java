/*
 * Debug builds: the OkHttp event listener under Sentry's, logging calls that fail.
 */
package network;

import com.valvazo.common.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

public class DebugEventFilter extends EventListener {

    @Override
    public void callFailed(Call call, IOException ioe) {
        LogUtils.d("DebugEventFilter", call.request().url() + " failed: " + ioe);
    }
}
