/*
 * Shows the about screen: the version row, links to the user agreement and privacy policy opened
 * in AgreementActivity with a localized URL, an optional privacy-options row for ad consent, and a
 * logo that either opens a debug page or counts taps toward enabling screen recording.
 * initObservable subscribes to the view model's update-check result, and showUpdateDialog offers
 * an update only when the server version is numerically higher. All clicks go through onClick,
 * which dispatches by comparing the view against the binding's fields.
 */
package com.calvatec.app.profile.activity;

import android.text.TextUtils;
import android.view.View;

import toast.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.valvazo.base.base.BaseMVActivity;
import com.valvazo.base.login.view.activity.AgreementActivity;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.model.entity.CheckUpdateBean;
import com.calvatec.app.R;
import com.calvatec.app.ad.AdConsentManager;
import com.calvatec.app.databinding.ActivityAboutBinding;
import com.calvatec.app.profile.viewmodel.AboutViewModel;
import com.calvatec.app.widget.dialog.UpdateDialog;

import storage.PreferenceStore;

import config.UrlProvider;

import app.ui.AppRouter;

/**
 * 关于页面
 * 1、用户服务协议
 */
@Route(path = "/user/about_me")
public class AboutActivity extends BaseMVActivity<AboutViewModel, ActivityAboutBinding> implements View.OnClickListener {
    public static final String TAG = AboutActivity.class.getSimpleName();
    /**
     * Shared by onAboutIconClicked: the time of the previous logo tap and how many taps have
     * arrived with gaps of at most one second.
     */
    public long lastClickTime = 0;
    public int clickCount = 0;

    @Override
    public void initObservable() {
        getViewModel().getUpdateResult().observe(this, this::showUpdateDialog);
    }

    @Override
    public void initView() {
        mViewBinding.itemVersion.setRightText(AppUtils.getVersionName(getApplication()));
        mViewBinding.itemUserServiceAgreement.setOnClickListener(this);
        mViewBinding.itemPrivacyPolicy.setOnClickListener(this);
        // The privacy-options row gets a listener and is made visible only when the consent
        // manager reports that options are required; otherwise it keeps whatever visibility the
        // layout gives it.
        if (AdConsentManager.INSTANCE.isPrivacyOptionsRequired()) {
            mViewBinding.itemManagePrivacy.setOnClickListener(this);
            mViewBinding.itemManagePrivacy.setVisibility(View.VISIBLE);
        }
        mViewBinding.icAbout.setOnClickListener(this);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == mViewBinding.itemUserServiceAgreement) {
            onAgreementClicked();
        } else if (v == mViewBinding.itemPrivacyPolicy) {
            onPolicyClicked();
        }  else if (v == mViewBinding.itemManagePrivacy) {
            showPrivacyConsentForm();
        } else if (v == mViewBinding.icAbout) {
            // In debug builds the logo opens the debug page and skips the tap counter.
            if (AppUtils.isDebug()) {
                AppRouter.navigate("/debug/page");
                return;
            }
            onAboutIconClicked();
        }
    }

    private void onAgreementClicked() {
        LogUtils.d(TAG, "onAgreementClicked");
        AgreementActivity.start(this, getLocaleUrl(UrlProvider.getBaseUrl(), "user-agreement"), getResources().getString(R.string.user_service_agreement));
    }

    private void onPolicyClicked() {
        LogUtils.d(TAG, "onPolicyClicked");
        AgreementActivity.start(this, getLocaleUrl(UrlProvider.getBaseUrl(), "privacy"), getResources().getString(R.string.privacy_policy_terms));
    }

    // 1秒内连续点击6次，开启录屏权限
    public final void onAboutIconClicked() {
        long currentTimeMillis = System.currentTimeMillis();
        // The counter restarts only when the gap since the previous tap exceeds 1000 ms, so taps
        // at 0, 400, 800, 1200, 1600 and 2000 ms still reach six because each gap is 400 ms; the
        // count is then reset, so a seventh tap starts over at one.
        if (currentTimeMillis - lastClickTime > 1000) {
            clickCount = 0;
        }
        lastClickTime = currentTimeMillis;
        clickCount++;
        if (clickCount == 6) {
            clickCount = 0;
            PreferenceStore.putBoolean("valvazo_screen_record", true);
            ToastUtil.showTip(getResources().getString(R.string.screen_recording_permissino_granted));
        }
    }

    public final void showUpdateDialog(CheckUpdateBean checkUpdateBean) {
        // Versions are compared as integers after stripping dots and the debug or qa suffix: a
        // current "1.2.3-debug" becomes 123 and a server "1.3.0" becomes 130, so 123 < 130 shows
        // the dialog, while equal or lower server versions show nothing.
        int currentCode = Integer.parseInt(AppUtils.getVersionName(this).replace(".", "").replace("-debug", "").replace("-qa", ""));
        int newCode = Integer.parseInt(checkUpdateBean.getVersion().replace(".", ""));
        if (currentCode < newCode) {
            // A forced update hides the cancel button; confirming opens the app detail page using
            // the server-supplied download value.
            new UpdateDialog(this)
                    .setVersion(checkUpdateBean.getVersion())
                    .setMessage(getResources().getString(R.string.update_app_version))
                    .setHideCancel(checkUpdateBean.isForceUpdate())
                    .setConfirmListener(v -> {
                        Tracker.onClick(v);
                        AppUtils.launchAppDetail(mActivity, checkUpdateBean.getDownload());
                    })
                    .show();
        }
    }

    public final void showPrivacyConsentForm() {
        AdConsentManager.INSTANCE.showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                LogUtils.appDebugInfo(TAG, "" + formError);
            }
        });
    }

    @Override
    public String getLocaleUrl(String baseUrl, String path) {
        // An empty baseUrl falls back to UrlProvider's base; the result is the base, a slash, the
        // path, then the current language as the local query parameter.
        return ((TextUtils.isEmpty(baseUrl) ? UrlProvider.getBaseUrl() : baseUrl) + "/" + path)
                + "?local=" + LocaleManager.INSTANCE.getCurrentLanguage();
    }
}
