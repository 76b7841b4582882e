/*
 * Base activity that inflates its view binding by reflection, applies the app locale, styles the
 * status and navigation bars, reports lifecycle steps to Sentry and supplies page metadata for
 * applog. onCreate fixes the order: beforeView, then the binding, optional bar styling,
 * setContentView, initView and finally the login observer. A login change signs the user out and,
 * through the weak-callback handler and handleMessage, opens the login screen two seconds later,
 * unless the activity is already finishing. Loading dialogs go through the shared
 * LoadingDialogHelper.
 */
package com.valvazo.base.base;

import app.data.UserSession;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.IPageMeta;
import com.gyf.immersionbar.ImmersionBar;
import com.valvazo.base.R;
import com.valvazo.common.util.AppViewModel;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.util.LoginUtil;
import com.galrabex.androidktx.util.SentryManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;

import org.json.JSONObject;

import app.ui.UrlBuilder;
import app.ui.WeakCallbackHandler;

import loading.LoadingDialogHelper;

import com.valvazo.common.baseview.BaseView;

public abstract class BaseSimpleActivity<VB extends ViewBinding> extends AppCompatActivity implements BaseView, IPageMeta {
    private Handler.Callback mCallback;
    /**
     * Built in the constructor around mCallback; onPause calls cancel on it and onDestroy calls
     * clear.
     */
    private WeakCallbackHandler mHandler;
    /**
     * False until the first onResume completes, so onReLoad runs only on later resumes.
     */
    public Boolean isReLoad;
    /**
     * Set to this in onCreate before the binding is built; used as the context for the loading
     * dialog and bar styling.
     */
    protected BaseSimpleActivity mActivity;
    protected VB mViewBinding;
    private String mClassSimpleName;

    public BaseSimpleActivity() {
        this.mClassSimpleName = null;
        this.mCallback = message -> this.handleMessage(message);
        this.mHandler = new WeakCallbackHandler(this.mCallback);
        this.isReLoad = false;
    }

    public void initAppObservable() {
         AppViewModel.getInstance().mLoginLiveData.observe(this, str -> {
            this.onLoginChanged(str);
        });
    }

    // Message 1 is posted after a sign-out to open the login screen
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            this.showLoginPop();
        }

        return true;
    }

    /**
     * Signs the user out for any posted value, whatever it holds. While the activity is finishing,
     * nothing is scheduled and the LiveData is marked pending instead.
     */
    public final void onLoginChanged(Object object) {
        Log.v("initAppObservable", this.mActivity.toString());
        UserSession.getInstance().onUserSignedOut();

        if (!this.isFinishing()) {
            // Message 1, sent after 2000 ms, reaches showLoginPop through handleMessage.
            this.mHandler.sendDelayed(1, 2000L);
        }
        else {
            AppViewModel.getInstance().mLoginLiveData.setPending(true);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Both branches call super; the locale is applied only to a non-null context.
        if (newBase == null) {
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(newBase);
            LocaleManager.INSTANCE.attachBaseContext(newBase);
        }

    }

    public void beforeView() {
    }

    public void dismissLoading() {
        Log.v("LoadingDialog", "dismiss");
        LoadingDialogHelper.getInstance().dismiss();
    }

    public Locale getLocale() {
        return LocaleManager.INSTANCE.getLocale(null);
    }

    public String getLocaleUrl(String path, String params) {
        return UrlBuilder.buildUrl(path, params);
    }

    public UserBean getCurrentUser() {
        return UserSession.getInstance().getCurrentUser();
    }

    // Inflates the binding class given as the first type argument of the subclass
    public VB getViewBinding() {
        VB viewBinding = null;
        // Reads the type arguments of the direct superclass, so the binding must be the first
        // argument there, as in extends BaseSimpleActivity<ActivityMainBinding>.
        Type type = this.getClass().getGenericSuperclass();
        Class clsT = null;
        if (type instanceof ParameterizedType) {
            Type[] parameterizedType = ((ParameterizedType) type).getActualTypeArguments();
            clsT = (Class) parameterizedType[0];
        }

        try {
            Method inflate = clsT.getDeclaredMethod("inflate", LayoutInflater.class);
            // inflate is static on generated bindings, so it is invoked with a null receiver.
            // Reflection failures are thrown with their cause.
            viewBinding = (VB) inflate.invoke(null, this.getLayoutInflater());
            this.mViewBinding = viewBinding;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException("Failed to inflate view binding " + clsT.getName(), e);
        }

        return viewBinding;
    }

    public abstract void initView();

    public View isImmersionBar() {
        return null;
    }

    /**
     * A missing user and a visitor account both open the login screen with the prayer_checkin
     * source and return false; only a full account returns true.
     */
    public boolean isLogon() {
        if (UserSession.getInstance().getCurrentUser() == null) {
            LoginUtil.INSTANCE.loginActivity("prayer_checkin");
            return false;
        } else if (UserSession.getInstance().getCurrentUser().getUser().isVisitor()) {
            LoginUtil.INSTANCE.loginActivity("prayer_checkin");
            return false;
        } else {
            return true;
        }
    }

    public boolean isOnCreateSetImmersionBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mClassSimpleName = this.getClass().getSimpleName();
        SentryManager.INSTANCE.info("Activity_OnCreate", this.mClassSimpleName);
        // Runs before the binding exists, so subclasses can prepare state that getViewBinding and
        // initView rely on.
        this.beforeView();
        this.mActivity = this;
        this.mViewBinding = this.getViewBinding();
        if (this.isOnCreateSetImmersionBar()) {
            this.setImmersionBar();
        }

        // The content view is set before initView, so the binding's views are attached when
        // subclasses set them up.
        this.setContentView(this.mViewBinding.getRoot());
        this.initView();
        this.initAppObservable();
    }

    @Override
    public void onDestroy() {
        this.mViewBinding = null;
        this.mHandler.clear();
        super.onDestroy();
        SentryManager.INSTANCE.info("Activity_OnDestroy", this.mClassSimpleName);
    }

    @Override
    public void onPause() {
        this.mHandler.cancel();
        super.onPause();
        SentryManager.INSTANCE.info("Activity_OnPause", this.mClassSimpleName);
    }

    public void onReLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces portrait on every resume where
        // another orientation is requested.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (this.isReLoad) {
            this.onReLoad();
        }

        this.isReLoad = true;
        SentryManager.INSTANCE.info("Activity_OnResume", this.mClassSimpleName);
    }

    @Override
    public void onStop() {
        super.onStop();
        SentryManager.INSTANCE.info("Activity_OnStop", this.mClassSimpleName);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bar styling is reapplied with the GRAY default each time the window regains focus.
        if (hasFocus) {
            this.setImmersionBar();
        }

    }

    @Override
    public JSONObject pageProperties() {
        return new JSONObject();
    }

    @Override
    public String path() {
        return "";
    }

    public void setImmersionBar() {
        this.setImmersionBar(BaseSimpleActivity.BarColcr.GRAY);
    }

    /**
     * A non-null isImmersionBar() view gives a transparent status bar with light icons and pushes
     * that view below the status bar. Otherwise the bar gets a solid colour: WHITE keeps dark
     * icons, while BLACK and GRAY switch to light ones.
     */
    public void setImmersionBar(BarColcr barColcr) {
        boolean isDarkFont = true;
        int colorId = 0;
        if (this.isImmersionBar() != null) {
            ImmersionBar.with(this.mActivity).reset().statusBarDarkFont(false, 1.0F).transparentStatusBar().navigationBarColor(R.color.black, 0.9F).titleBarMarginTop(this.isImmersionBar()).init();
        } else {
            switch(barColcr) {
                case WHITE:
                    colorId = R.color.white;
                    break;
                case BLACK:
                    colorId = R.color.bar_dack;
                    isDarkFont = false;
                    break;
                case GRAY:
                    colorId = R.color.color_primary;
                    isDarkFont = false;
            }

            ImmersionBar.with(this.mActivity).reset().statusBarDarkFont(isDarkFont).statusBarColorInt(ContextCompat.getColor(this.mActivity, colorId), 0.0F).navigationBarColor(R.color.black, 0.9F).fitsSystemWindows(true).init();
        }
    }

    public void showLoading() {
        this.showLoading(null);
    }

    public void showLoading(String message) {
        LoadingDialogHelper.getInstance().show(this.mActivity, message);
    }

    /**
     * Opens the login screen with an empty source.
     */
    public void showLoginPop() {
        UserSession.getInstance().getCurrentUser();
        LoginUtil.INSTANCE.loginActivity("");
    }

    public void showLoginPopup() {
    }

    @Override
    public String title() {
        return this.getClass().getSimpleName();
    }

    public static enum BarColcr {
        WHITE,
        BLACK,
        GRAY;

        private BarColcr() {
        }
    }
}
