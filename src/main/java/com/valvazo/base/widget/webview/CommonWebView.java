/*
 * WebView subclass that, in every constructor, overlays its scroll bars on the content, applies
 * the shared WebViewConfig settings to itself and calls reload. loadUrl logs each URL under the
 * "webview" tag before loading it, and onPause and onResume only forward to WebView.
 */
package com.valvazo.base.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.valvazo.common.util.LogUtils;

import v4.WebViewConfig;

public class CommonWebView extends WebView {
    /**
     * Assigned only by the three-argument constructor.
     */
    public Context context;

    public CommonWebView(Context context) {
        super(context);
        initWebView();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }


    public final void initWebView() {

        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebViewConfig.getInstance().setup(this);
        reload();
    }

    @Override
    public void loadUrl(String url) {
        LogUtils.d("webview",url);
        super.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
