package v4;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The shared settings of the app's web views (CommonWebView): scripts and DOM storage on, pages
 * opened from a link load in the same view.
 */
public class WebViewConfig {
    private static final WebViewConfig INSTANCE = new WebViewConfig();

    public static WebViewConfig getInstance() {
        return INSTANCE;
    }

    public void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }
}
