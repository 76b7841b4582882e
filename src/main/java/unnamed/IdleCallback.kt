/*
 * Deferred home tasks: 7 refreshes the user's profile after a pending-refresh flag, 8 reads the
 * WebView user agent once (so the first WebView opens faster).
 */
package unnamed

import android.webkit.WebSettings
import com.valvazo.common.util.AppUtils
import storage.PreferenceStore

class IdleCallback(val id: Int) : Runnable {
    override fun run() {
        when (id) {
            7 -> AppContainer.store.getState().pendingRefresh = false
            8 -> PreferenceStore.putString("webview_ua", WebSettings.getDefaultUserAgent(AppUtils.getAppContext()))
        }
    }
}
