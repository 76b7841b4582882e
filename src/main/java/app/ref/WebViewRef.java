/*
 * Weak reference to a WebView; get returns null once the view is collected.
 */
package app.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef<V extends WebView> extends WeakReference<V> {
    public WebViewRef(V referent) {
        super(referent);
    }
}
