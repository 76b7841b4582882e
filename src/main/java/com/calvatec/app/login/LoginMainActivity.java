/*
 * Login screen that signs the user in through Google or Facebook and reports the outcome to its
 * caller. A tap reuses a cached provider token or starts the provider's sign-in, whose listener
 * (registered in initView) stores the register type and token. The token is sent to the view
 * model's bind check, and the observer in initObservable either continues to the real login or
 * shows the bind-conflict popup. Login success updates the session and finishes with RESULT_OK;
 * failures go to onLoginedError. The "mustLogin" tag makes success open the home screen and makes
 * back presses a double-press app exit.
 */
package com.calvatec.app.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.data.UserSession;
import app.ui.FacebookLoginUtil;
import app.ui.GoogleLoginUtil;

import toast.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvazo.base.R;
import com.valvazo.base.base.BaseMVActivity;
import com.valvazo.base.base.BaseSimpleActivity;
import com.valvazo.base.databinding.ActivityLoginBinding;
import com.valvazo.base.login.view.activity.AgreementActivity;
import com.valvazo.base.login.viewmodel.GoogleAndFaceBookLoginViewModel;
import com.valvazo.common.error.ErrorInfo;
import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.model.entity.CheckThirdBindOtherInfo;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.util.AppActiveManager;
import com.calvatec.app.home.view.activity.HomeActivity;
import com.calvatec.app.util.XpopupUtil;
import com.galrabex.androidktx.util.SentryManager;

import org.json.JSONObject;

import analytics.EventTracker2;

import config.UrlProvider;

@Route(path = "/app/login")
public class LoginMainActivity extends BaseMVActivity<GoogleAndFaceBookLoginViewModel, ActivityLoginBinding> {
    private static final String TAG = LoginMainActivity.class.getSimpleName();
    /**
     * Provider code sent to the view model's login: 2 for Facebook, 3 for Google, set together
     * with mToken before each bind check.
     */
    private int mRegisterType;
    /**
     * Provider token from the last sign-in or cache hit; the bind-check observer and the warning
     * popup reuse it for the login call.
     */
    private String mToken;
    /**
     * Provider name inserted into the popup text, set by the click handlers.
     */
    private String errorLoginType = "";
    /**
     * Provider label used only in log messages; it is set in the sign-in callbacks, not in the
     * cached-token paths.
     */
    private String curSelectLoginType = "";
    public static final int DEFAULT_ZERO = 0;

    /**
     * Launch mode read from the intent extra; "mustLogin" switches on the forced-login behaviour.
     */
    private String tag;

    /**
     * Time of the last back press in must-login mode, compared against a 2000 ms window.
     */
    private long mExitTime;

    /**
     * Builds the agreement sentence with two tappable phrases. The full sentence must contain both
     * phrase strings verbatim, because their ranges come from indexOf; for example, a phrase found
     * at index 11 with length 5 gets spans over 11 to 16.
     */
    private void initAgreementView() {
        String str = getResources().getString(R.string.i_agree_to_the_user_service_agreement_and_privacy_policy_terms);
        int agreementStart = str.indexOf(getResources().getString(R.string.user_service_agreement));
        int agreementLength = getResources().getString(R.string.user_service_agreement).length();
        int policyStart = str.indexOf(getResources().getString(R.string.privacy_policy_terms));

        int policyLength = getResources().getString(R.string.privacy_policy_terms).length();

        ForegroundColorSpan agreeSpan = new ForegroundColorSpan(getColor(R.color.color_text_666666));
        ForegroundColorSpan policySpan = new ForegroundColorSpan(getColor(R.color.color_text_666666));

        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(str);

        sp.setSpan(new UserAgreementSpan(this), agreementStart, agreementStart + agreementLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(agreeSpan, agreementStart, agreementStart + agreementLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        sp.setSpan(new PrivacyPolicySpan(this), policyStart, policyStart + policyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(policySpan, policyStart, policyStart + policyLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mViewBinding.tvAgreement.setText(sp);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the phrases
        // are only coloured.
        mViewBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private boolean isMustLogin() {
        return "mustLogin".equals(tag);
    }

    /**
     * An empty url falls back to the base URL; e.g. url "X", path "privacy" and language "en" give
     * "X/privacy?local=en".
     */
    @Override
    public String getLocaleUrl(String url, String path) {
        if (TextUtils.isEmpty(url)) {
            url = UrlProvider.getBaseUrl();
        }
        url += "/" + path + "?local=" + getLocale().getLanguage();
        return url;
    }

    @Override
    public void initView() {
        tag = getIntent().getStringExtra("tag");
        // Bundle passed as "launchData" by the must-login starter.
        mBundle = getIntent().getBundleExtra("launchData");
        initAgreementView();
        mViewBinding.layLoginByGoogle.setOnClickListener(v -> {
            Tracker.onClick(v);
            onGoogleClicked();
            // Recorded for the popup text, which is shown only after the asynchronous bind check
            // returns.
            errorLoginType = "Google";
            SentryManager.INSTANCE.info(TAG, "click google login");
        });
        mViewBinding.ivBack.setOnClickListener(v -> {
            Tracker.onClick(v);
            onBack();
        });
        mViewBinding.layLoginByFacebook.setOnClickListener(v -> {
            Tracker.onClick(v);
            onFacebookLogin();
            errorLoginType = "Facebook";
            SentryManager.INSTANCE.info(TAG, "click facebook login");
        });

        // Registers the Facebook result listener once here; later taps that lack a cached token
        // trigger the flow whose result lands in this callback.
        FacebookLoginUtil.getInstance().login(this, new FacebookLoginUtil.LoginListener() {
            @Override
            public void onLoginSuccess(final JSONObject jsonObject, String access_token) {
                Log.e(TAG, "facebook login jsonObject = " + jsonObject);
                try {
                    mRegisterType = 2;
                    mToken = access_token;
                    curSelectLoginType = "THIRD_PARTY_LOGIN_TYPE_FACEBOOK";
                    mViewModel.checkLogin("THIRD_PARTY_LOGIN_TYPE_FACEBOOK", mToken);
                    // Caching the token lets the next tap skip the Facebook dialog and go straight
                    // to the bind check.
                    GlobalCacheUtil.Companion.getInstance().setFacebookToken(access_token);
                } catch (Exception ex) {
                    ToastUtils.showShort("Facebook Login failed, try it later");
                }
            }

            @Override
            public void onLoginError(int errorCode, String errorMsg) {
                Log.e(TAG, "facebook login failed: errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });

        GoogleLoginUtil.getInstance().signIn(this, new GoogleLoginUtil.GoogleLoginListener() {
            @Override
            public void onLoginSuccess(GoogleSignInAccount account) {
                // A null account is ignored, so no check or login starts.
                if (account != null) {
                    mRegisterType = 3;
                    mToken = account.getIdToken();
                    curSelectLoginType = "THIRD_PARTY_LOGIN_TYPE_GOOGLE";
                    mViewModel.checkLogin("THIRD_PARTY_LOGIN_TYPE_GOOGLE", mToken);
                    GlobalCacheUtil.Companion.getInstance().setGoogleToken(account.getIdToken());
                }
            }

            @Override
            public void onLoginError(int errorCode, String errorMsg) {
                Log.e(TAG, "Google login failed: errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @Override
    public void initObservable() {
        getViewModel().getLoginSuccess().observe(this, this::onLogined);
        getViewModel().getLoginError().observe(this, this::onLoginedError);
        // Decides whether to continue after the bind check: an unbound account logs in, a bound
        // one logs in only when the local new-visitor flag is set, and otherwise the bind-conflict
        // popup is shown. A null bind value counts as unbound.
        getViewModel().getCheckLoginResult().observe(this, new Observer<CheckThirdBindOtherInfo>() {
            @Override
            public void onChanged(CheckThirdBindOtherInfo checkThirdBindOtherInfo) {
                boolean isBind = Boolean.TRUE.equals(checkThirdBindOtherInfo.getBind());
                boolean isNewVisitor = false;
                if (!isBind) {
                    mViewModel.login(mRegisterType, mToken);
                } else {
                    isNewVisitor = LocalDataSource.getInstance().isNewVisitorLoginCache();
                    if (isNewVisitor) {
                        mViewModel.login(mRegisterType, mToken);
                    } else {
                        showLoginErrorPopup();
                    }
                }
                SentryManager.INSTANCE.info(TAG, "isBind:" + isBind + " isVisitor:" + isNewVisitor);
            }
        });
    }

    private void onBack() {
        finish();
    }

    void onPolicyClicked() {
        LogUtils.d(TAG, "onPolicyClicked");
        String url = getLocaleUrl(UrlProvider.getBaseUrl(), "privacy");
        AgreementActivity.start(LoginMainActivity.this, url, getResources().getString(R.string.privacy_policy_terms));
    }

    void onAgreementClicked() {
        LogUtils.d(TAG, "onAgreementClicked");
        String url = getLocaleUrl(UrlProvider.getBaseUrl(), "user-agreement");
        AgreementActivity.start(LoginMainActivity.this, url, getResources().getString(R.string.user_service_agreement));
    }

    /**
     * Uses the cached Facebook token when it is non-null and non-empty; otherwise it starts the
     * Facebook permission flow, whose result arrives in the listener set up in initView.
     */
    private void onFacebookLogin() {
        LogUtils.d(TAG, "onFacebookLogin");
        String token = GlobalCacheUtil.Companion.getInstance().getFacebookToken();
        if (token != null && !token.isEmpty()) {
            mRegisterType = 2;
            mToken = token;
            mViewModel.checkLogin("THIRD_PARTY_LOGIN_TYPE_FACEBOOK", token);
        } else {
            FacebookLoginUtil.getInstance().loginWithPermissions(this);
        }
    }

    /**
     * Same as the Facebook path: a non-empty cached Google token goes straight to the bind check,
     * otherwise the Google sign-in screen is launched.
     */
    private void onGoogleClicked() {
        LogUtils.d(TAG, "onGoogleClicked");
        String googleToken = GlobalCacheUtil.Companion.getInstance().getGoogleToken();
        if (googleToken != null && !googleToken.isEmpty()) {
            mRegisterType = 3;
            mToken = googleToken;
            mViewModel.checkLogin("THIRD_PARTY_LOGIN_TYPE_GOOGLE", googleToken);
        } else {
            GoogleLoginUtil.getInstance().launchSignIn();
        }
    }

    /**
     * Handles a successful login by recording the user, tracking the event, marking a third-party
     * login and pushing the bean to the session.
     */
    private void onLogined(UserBean bean) {
        this.userBean = bean;
        EventTracker2.getInstance().trackLogin();
        AppActiveManager.INSTANCE.setThirdPartLogin(true);
        UserSession.getInstance().onUserInfoChanged(false, bean);
        if (isMustLogin()) {
            // In must-login mode the home screen is started with the original extras;
            // loginedAndClose below still runs, so the result is set in both modes.
            HomeActivity.startHome(this, getIntent().getExtras(), false);
            this.finish();
        }
        loginedAndClose();
        SentryManager.INSTANCE.info(TAG, "login success loginType:" + curSelectLoginType);
    }

    private void onLoginedError(ErrorInfo errorInfo) {
        if ("ERROR_REASON_THIRD_PARTY_BIND_WITH_OTHER_USER".equals(errorInfo.getErrorReason())) {
            showLoginErrorPopup();
        } else if ("ERROR_REASON_THIRD_PARTY_TOKEN_VALID_FAILED".equals(errorInfo.getErrorReason())) {
            // A rejected token clears both cached tokens, so the next tap goes through the
            // provider's sign-in again.
            GlobalCacheUtil.Companion companion = GlobalCacheUtil.Companion;
            companion.getInstance().setFacebookToken(null);
            companion.getInstance().setGoogleToken(null);
            ToastUtils.showShort(errorInfo.getMessage());
        } else {
            ToastUtils.showShort(errorInfo.getMessage());
        }
        SentryManager.INSTANCE.info(TAG, "login failed reason:" + errorInfo.getErrorReason() + " loginType:" + curSelectLoginType);
    }

    /**
     * Bind-conflict popup: confirming finishes the activity, cancelling leaves the screen open.
     */
    private void showLoginErrorPopup() {
        XpopupUtil.getInstance(this).showThirdLoginPopup(false, 20f,
                getString(R.string.bind_fail_title),
                String.format(getString(R.string.third_login_bind_error_content), errorLoginType),
                getString(R.string.confirm),
                getString(R.string.cancel),
                true, () -> {
                    this.finish();
                    return null;
                }, () -> null);
        SentryManager.INSTANCE.info(TAG, "showLoginErrorPopup loginType:" + curSelectLoginType);
    }

    /**
     * Warning popup whose confirm button continues the login with the current register type and
     * token.
     */
    private void showLoginWarningPopup() {
        XpopupUtil.getInstance(this).showThirdLoginPopup(false, 8f,
                getString(R.string.bind_warning_tip),
                String.format(getString(R.string.bind_third_already_content), errorLoginType),
                getString(R.string.login_bt_tip),
                getString(R.string.cancel),
                false, () -> {
                    mViewModel.login(mRegisterType, mToken);
                    return null;
                }, () -> null);
    }

    private void loginedAndClose() {
        // Returns the launching intent as the result data with RESULT_OK.
        setResult(Activity.RESULT_OK, getIntent());
        this.finish();
    }

    @Override
    public View isImmersionBar() {
        return mViewBinding.ivBack;
    }

    @Override
    public void setImmersionBar() {
        setImmersionBar(BaseSimpleActivity.BarColcr.BLACK);
    }

    // Link style shared by the agreement and privacy policy spans
    public abstract class AgreementClickableSpan extends ClickableSpan {

        /**
         * Gives both agreement links the same colour and text size with no underline; subclasses
         * turn the underline back on. It is an inner class, so it reads the activity's resources.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.color_75E9C1));
            ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_xsmall));
            ds.setUnderlineText(false);
        }
    }



    /*点击二次退出程序*/
    @Override
    public void onBackPressed() {
        // Within must-login mode, a press more than 2000 ms after the last one shows the quit
        // toast and stores the time, and a second press inside the window kills the process. E.g.
        // presses at 10000 and 11500 ms: the first toasts, the second (1500 ms later) exits.
        if (isMustLogin()) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.show(com.calvatec.app.R.string.app_quit);
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases both sign-in helpers before the base teardown.
        GoogleLoginUtil.getInstance().release();
        FacebookLoginUtil.getInstance().release();
        super.onDestroy();
    }


    @Override
    public void onError(Throwable throwable) {
        LogUtils.d(TAG, "onErrorInfo" + throwable);
        // Only ErrorInfo failures reach the user as a toast; other throwables are just logged.
        if (throwable instanceof ErrorInfo) {
            ToastUtils.showShort(throwable.getMessage());
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The tag follows the new intent, so a new launch mode replaces the old one.
            tag = intent.getStringExtra("tag");
        }
    }

    /**
     * User returned by the last successful login.
     */
    UserBean userBean;


    /**
     * Always opens in must-login mode and forwards the bundle as "launchData".
     */
    public static void startLoginMainActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.putExtra("tag", "mustLogin");
        intent.putExtra("launchData", bundle);
        // An Application context has no task of its own, so the activity must be started in a new
        // task.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the given tag; a null tag gives the normal, closable mode.
     */
    public static void startLoginMainActivity(Context context, @Nullable String tag) {
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.putExtra("tag", tag);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Bundle read from "launchData" in initView.
     */
    private Bundle mBundle;

}
