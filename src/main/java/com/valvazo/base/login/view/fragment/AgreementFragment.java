/*
 * Shows a web page in a WebView under a title bar, with url and title given as fragment arguments.
 * newInstance stores them under "url" and "name"; initView reads them back, enables JavaScript,
 * loads the url and wires listeners. A chrome client hides the loading indicator when progress
 * reaches 100, a web client sets the page body background by script after each finished page, and
 * the back button finishes the host activity. Without arguments nothing is loaded or wired.
 * onDestroyView tears the WebView down.
 */
package com.valvazo.base.login.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.R;
import com.valvazo.base.base.BaseFragment;
import com.valvazo.base.databinding.FragmentAgreementBinding;
import com.valvazo.base.login.viewmodel.GoogleAndFaceBookLoginViewModel;
import com.valvazo.common.util.LogUtils;

public class AgreementFragment extends BaseFragment<GoogleAndFaceBookLoginViewModel, FragmentAgreementBinding> {
    /**
     * Tag for the progress log lines below.
     */
    public static final String TAG = "AgreementFragment";
    public String url;
    public String title;

    /**
     * Argument keys must match those read in initView; the title goes under "name".
     */
    public static Fragment newInstance(String url, String title) {
        Fragment fragment = new AgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", title);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInitData() {
    }

    @Override
    public void initView() {
        // Without arguments the whole setup is skipped: no page loads and the back button gets no
        // listener.
        if (null != getArguments()) {
            title = getArguments().getString("name");
            url = getArguments().getString("url");
            binding.webView.getSettings().setJavaScriptEnabled(true);
            // Paints the WebView itself before any page content is drawn.
            binding.webView.setBackgroundColor(getResources().getColor(R.color.black));
            Tracker.loadUrl(binding.webView, url);
            binding.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Tracker.onProgressChanged(this, view, newProgress);
                    LogUtils.d(TAG, " newProgress " + newProgress);
                    // Progress runs 0 to 100, so the indicator hides only on a full load; nothing
                    // here makes it visible again for later loads.
                    if (newProgress == 100) {
                        binding.loadingProgress.setVisibility(View.GONE);
                    }
                }
            });
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Called after every finished page, including later navigations, and sets the
                    // document body background through a javascript: url.
                    Tracker.loadUrl(view, "javascript:document.body.style.background = '#363644';");
                }
            });
            binding.layoutTitleBar.ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    getActivity().finish();
                }
            });
            // Title comes from the "name" argument.
            binding.layoutTitleBar.tvTitle.setText(title);
            binding.layoutTitleBar.ivRight.setVisibility(View.GONE);

        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onDestroyView() {
        // Child views are cleared first, then the WebView is destroyed; it must not be used after
        // destroy.
        binding.webView.removeAllViews();
        binding.webView.destroy();
        super.onDestroyView();
    }
}
