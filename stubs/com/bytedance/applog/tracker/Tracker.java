// Stand-in for the ByteDance AppLog (DataRangers) auto-tracker, a host analytics SDK that is not served.
// The SDK's build plug-in injects these calls; here they only pass on what the injected call replaced.
package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.SeekBar;

public final class Tracker {
    private Tracker() {
    }

    public static void onClick(View view) {
    }

    public static void onResume(Object page) {
    }

    public static void onPause(Object page) {
    }

    public static void onHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void onProgressChanged(WebChromeClient client, WebView view, int newProgress) {
    }

    /** The injected call stands where the app called webView.loadUrl(url), so it loads the url. */
    public static void loadUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
