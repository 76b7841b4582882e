/*
 * Shows a web page in a WebView under a title bar. The page is reached by route or through
 * goThisAct, with its address in the "url" extra. initView reads the address, configures the
 * WebView, wires the title-bar buttons, loads the page and pads the root for the bottom system
 * bar. Pages call into the app through the "android" object, which toggles the menu button, and
 * through a second bridge when a feature flag is on. Back presses walk the web history before the
 * screen finishes, and onDestroy detaches the bridges and destroys the WebView.
 */
package com.calvatec.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.base.BaseSimpleActivity;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.model.entity.WebViewMenoInfo;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ActivityWebviewBinding;

import app.ui.FeatureFlags;

@Route(path = "/app/webview")
public class WebViewActivity extends BaseSimpleActivity<ActivityWebviewBinding> {

    /**
     * The same key is written by goThisAct and read both by getIntentData and by the route
     * injector.
     */
    private static final String EXTRA_KEY_URL = "url";
    /**
     * JavaScript reaches the interfaces by these names, as window.android and
     * window.ValvazoWebBridge. onDestroy removes both by name, including the second one when the
     * flag kept it from being added.
     */
    private static final String JS_OBJ_NAME = "android";

    private static final String JS_OBJ_VALVAZO_NAME = "ValvazoWebBridge";

    /**
     * Starts empty, and injection keeps that value when no extra is present. getIntentData can
     * still set it to null when the extras lack the key.
     */
    @Autowired
    String url = "";

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void initView() {
        // getIntentData also runs inside initWebView. Both calls read the same intent, so the
        // second call leaves url unchanged.
        getIntentData();
        initWebView();
        initListener();
        // Only null is skipped. An empty string still reaches Tracker.loadUrl.
        if (url != null) {
            Tracker.loadUrl(mViewBinding.webView, url);
        }
        // Only bottom padding is applied, so the page clears the navigation bar while the top is
        // left to the layout. The insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(mViewBinding.webRoot, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding( // 网页还得继续加一个Padding
                        0,
                        0,
                        0,
                        systemBarsInsets.bottom);
                return insets;
            }
        });
    }



    /**
     * Reads the bundle first and falls back to getStringExtra only when the result is empty. Any
     * exception is swallowed, so url keeps whatever it held when the failure happened.
     */
    private void getIntentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                final Bundle extras = intent.getExtras();
                if (extras != null) {
                    url = extras.getString(EXTRA_KEY_URL);
                }
                if (TextUtils.isEmpty(url)) {
                    url = intent.getStringExtra(EXTRA_KEY_URL);
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * The right icon runs the page's global onMenuClick('') through a javascript: URL, so the page
     * must define that function. The back icon goes through h5GoBack, the same path as the
     * hardware back key.
     */
    private void initListener() {
        mViewBinding.titleBar.ivRight.setOnClickListener(v -> {
            Tracker.onClick(v);
            Tracker.loadUrl(mViewBinding.webView, "javascript:onMenuClick('')");
        });
        mViewBinding.titleBar.ivBack.setOnClickListener(v -> {
            Tracker.onClick(v);
            h5GoBack();
        });
    }

    /**
     * All settings and bridges are installed here, before initView issues the first load.
     */
    private void initWebView() {
        getIntentData();
        WebSettings webSettings = mViewBinding.webView.getSettings();

        // Remote debugging of page contents is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(AppUtils.isDebug()); // 允许web页面debug

        //如果渲染的页面需要使用到JS，则需要设置使其支持JS
        webSettings.setJavaScriptEnabled(true);
        //为了更加方便的展示，设置了这2个属性
        //支持双击缩放
        webSettings.setUseWideViewPort(true);
        //内容查过控件大小，就是手动控制缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);//打开本地缓存提供JS调用,至关重要
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        ///设置网路缓存模式
        ///LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据
//        LOAD_DEFAULT：（默认）根据cache-control决定是否从网络上取数据。
//        LOAD_NO_CACHE：不使用缓存，只从网络获取数据.
//        LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。

        //设置网页内的缓存状态
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        webSettings.setSupportZoom(true);
        // A fixed 100 percent text zoom keeps the system font-size setting from scaling page text.
        webSettings.setTextZoom(100);

        mViewBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setSafeBrowsingEnabled(false);
        mViewBinding.webView.setBackgroundColor(getColor(R.color.black));

        // Page-load progress is reported to Tracker before the default handling runs.
        mViewBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Tracker.onProgressChanged(this, view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 标题是网址时不显示
                if (title != null && (title.contains("videoapp.example") || title.startsWith("http"))) {
                    return;
                }
                mViewBinding.titleBar.tvTitle.setText(title);
            }
        });

        //其他控制
        mViewBinding.webView.setWebViewClient(new WebViewClient() {

            // Returning the default result lets this WebView load every link itself instead of
            // handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // The "android" bridge is always installed, while the second bridge depends on the feature
        // flag at creation time.
        mViewBinding.webView.addJavascriptInterface(new MyJavaScriptInterface(), JS_OBJ_NAME);


        //addJavascriptInterface给JS注入一个MJavascriptInterface工具类，用于JS调用。里面写的方法，JS也可以直接调用的方法。
        if (FeatureFlags.INSTANCE.isJsBridgeEnabled()) {
            mViewBinding.webView.addJavascriptInterface(new WebViewJsBridge(this, mViewBinding), JS_OBJ_VALVAZO_NAME);
        }


    }


    /**
     * Steps back through page history while there is any, and closes the screen only when the
     * first page is reached.
     */
    private void h5GoBack() {
        if (mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The WebView is torn down in a fixed order: bridges removed, view detached from its parent,
     * loading stopped, a blank page loaded, children removed and finally destroyed. Any exception
     * is only printed, so super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            final WebView webView = mViewBinding.webView;
            webView.removeJavascriptInterface(JS_OBJ_NAME);
            webView.removeJavascriptInterface(JS_OBJ_VALVAZO_NAME);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) (webView.getParent())).removeView(webView);
            }
            webView.stopLoading();
            Tracker.loadUrl(webView, "about:blank");
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * The url is put in a bundle under EXTRA_KEY_URL, and getIntentData reads it back from there.
     */
    public static void goThisAct(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_URL, url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public void initObservable() {

    }


    /**
     * The back key is always consumed here, so the default finish never runs directly. h5GoBack
     * decides between history and finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            h5GoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The private constructor means only this activity creates the bridge.
     */
    public class MyJavaScriptInterface {
        private MyJavaScriptInterface() {
        }

        /**
         * Bridge methods are invoked off the UI thread, so the visibility change is posted with
         * runOnUiThread. A value of "1" shows the menu icon, and any other value, including null,
         * hides it.
         */
        @JavascriptInterface
        @Keep
        public void setMenuInfo(String menuInfo) {
            LogUtils.d("js Method setMenuInfo:" + menuInfo);
            WebViewMenoInfo menuJsonInfo = GsonUtils.fromJson(menuInfo, WebViewMenoInfo.class);
            if (menuJsonInfo == null) {
                return;
            }
            runOnUiThread(() -> {
                if ("1".equals(menuJsonInfo.getIsShowBtn())) {
                    mViewBinding.titleBar.ivRight.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.titleBar.ivRight.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * The WebView is paused and resumed together with the activity, which suspends and restores
     * its page activity while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        mViewBinding.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewBinding.webView.onResume();
    }
}
