/*
 * Runs the settings screen for account, language, cache and sign-out. initView fills the screen
 * from cached login flags and the current language, and measures the "subtitles" cache on a pool
 * thread. onResume asks the view model to reload the profile, and the user observer then
 * overwrites the account tag and sign-out visibility with fresh data. Cache clearing and cache
 * measuring both run off the main thread and report back through updateCacheSize. Sign-out needs a
 * confirmation popup; after the view model reports success, every activity is finished and the app
 * restarts.
 */
package com.calvatec.app.profile.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.base.BaseMVActivity;
import com.valvazo.base.util.StringUtil;
import com.valvazo.common.util.ActivityManager;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.common.util.ThreadPoolManger;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.model.entity.LanguageBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ActivitySettingsBinding;
import com.calvatec.app.profile.viewmodel.SettingsViewModel;
import com.calvatec.app.util.ClickEventUtil;
import com.calvatec.app.util.FileUtils;
import com.calvatec.app.util.XpopupUtil;
import com.calvatec.app.widget.dialog.DefaultDialog;

import java.io.File;

import kotlin.Unit;

@Route(path = "/user/setting")
public class SettingsActivity extends BaseMVActivity<SettingsViewModel, ActivitySettingsBinding>
        implements View.OnClickListener {

    /**
     * Last measured size of the subtitles cache, 0 until the first measurement arrives; written
     * only on the UI thread and read when the clear-cache dialog is built.
     */
    private long mCacheSize;


    @Override
    public void initObservable() {
        // A false result only hides the loading indicator and leaves the user on this screen.
        getViewModel().getLogoutResult().observe(this, aBoolean -> {
            dismissLoading();
            if (aBoolean) {
                // Restart the app from scratch after signing out
                ActivityManager.getInstance().finishAllActivity();
                AppUtils.restartApp(this);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        // Each profile load from onResume lands here and replaces the values initView took from
        // cached flags.
        getViewModel().getUserLiveData().observe(this, this::applyUserInfo);
    }

    /**
     * A null user or a missing inner user changes nothing except hiding the loading indicator.
     */
    private void applyUserInfo(UserBean userBean) {
        dismissLoading();
        if (userBean != null && userBean.getUser() != null) {
            setAccountTag(!userBean.getUser().isFacebookLogin());
            // Visitor accounts get no sign-out entry.
            setLogoutVisible(!userBean.getUser().isNewVisitorUser());
        }
    }

    private void setLogoutVisible(boolean visible) {
        mViewBinding.tvLogout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        // The directory size is computed on a worker thread; updateCacheSize moves the result back
        // to the UI thread.
        ThreadPoolManger.Companion.getInstance().execute(() -> {
            //获取缓存大小
            File file = FileUtils.getAppCache("subtitles");
            long length = FileUtils.getFileSize(file);
            updateCacheSize(length);
        });
        String currentLanguage = LocaleManager.INSTANCE.getInsideCurrentLanguage();
        // The right-hand text is set only when a default language's type equals the current
        // language code; with no match it stays unset.
        for (LanguageBean languageBean : LanguageBean.getDefaultList()) {
            if (currentLanguage.equals(languageBean.getType())) {
                mViewBinding.itemChangeLanguage.setRightText(languageBean.getName());
            }
        }
        mViewBinding.itemUserEdit.setOnClickListener(this);
        mViewBinding.itemClearCache.setOnClickListener(this);
        mViewBinding.itemChangeLanguage.setOnClickListener(this);
        mViewBinding.itemDeleteAccount.setOnClickListener(this);
        mViewBinding.tvLogout.setOnClickListener(this);
        mViewBinding.itemAccount.setOnClickListener(this);
        // Cached flags give the screen a usable state before loadUserProfile returns.
        setAccountTag(!LocalDataSource.getInstance().isFacebookLoginCache());
        setLogoutVisible(!LocalDataSource.getInstance().isNewVisitorLoginCache());
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == mViewBinding.itemUserEdit) {
            Intent intent = new Intent(this, UserEditorActivity.class);
            startActivity(intent);
        } else if (v == mViewBinding.itemClearCache) {
            // The message shows mCacheSize as last measured, so it reads 0 if the first
            // measurement has not finished yet.
            new DefaultDialog(this)
                    .setTitle(getString(R.string.clear_cache))
                    .setMessage(getString(R.string.clear_cache_tip, StringUtil.formatCount((int) mCacheSize)))
                    .setConfirmListener(view -> {
                        Tracker.onClick(view);
                        // Deleting and then measuring again lets the label show whatever is left
                        // in the directory after deletion.
                        ThreadPoolManger.Companion.getInstance().execute(() -> {
                            FileUtils.delete(FileUtils.getAppCache("subtitles"));
                            long length = FileUtils.getFileSize(FileUtils.getAppCache("subtitles"));
                            updateCacheSize(length);
                        });
                    })
                    .showDialog();
        } else if (v == mViewBinding.itemDeleteAccount) {
            Intent intent = new Intent(this, DeleteAccountActivity.class);
            startActivity(intent);
        } else if (v == mViewBinding.itemChangeLanguage) {
            Intent intent = new Intent(this, LanguageActivity.class);
            startActivity(intent);
        } else if (v == mViewBinding.tvLogout) {
            showSignOutDialog();
            // The event is sent when the popup opens, whether or not the user confirms.
            ClickEventUtil.INSTANCE.sendLogOutClickEvent();
        } else if (v == mViewBinding.itemAccount) {
            Intent intent = new Intent(this, AccountSettingsActivity.class);
            startActivity(intent);
            ClickEventUtil.INSTANCE.sendBtClickEvent("account_settings");
        }
    }

    private void showSignOutDialog() {
        // The callbacks are Kotlin function types, so they return Unit.INSTANCE. Confirming shows
        // loading and starts logout, and the result reaches the getLogoutResult observer. Cancel
        // does nothing.
        XpopupUtil.getInstance(this).showThirdLoginPopup(true, 14,
                getString(R.string.sign_out), getString(R.string.log_out_confirm_content),
                getString(R.string.sign_out),
                getString(R.string.cancel),
                false, () -> {
                    showLoading();
                    getViewModel().logout();
                    return Unit.INSTANCE;
                }, () -> Unit.INSTANCE);
    }

    private void updateCacheSize(long cacheSize) {
        // Pool threads call this method, so both the field write and the view update run on the
        // main thread. The null checks and the catch keep a late runnable from failing once the
        // binding is gone.
        runOnUiThread(() -> {
            mCacheSize = cacheSize;
            try {
                if (mViewBinding != null && mViewBinding.itemClearCache != null) {
                    mViewBinding.itemClearCache.setRightText(StringUtil.formatCount((int) cacheSize));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setAccountTag(boolean hasBonus) {
        // When hasBonus is true the tag reads "100" followed by the bonus string; when false the
        // tag is cleared.
        mViewBinding.itemAccount.setMiddleTagText(hasBonus ? "100" + getString(R.string.bonus) : "");
        if (hasBonus && LocaleManager.INSTANCE.isFrench()) {
            // Only in French is the 10dp start margin applied, after layout through post.
            mViewBinding.itemAccount.post(() -> mViewBinding.itemAccount.setMiddleTagStartMargin((int) ScreenUtil.dpTopPx(10)));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Every error only hides the loading indicator.
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows account changes made on the screens opened from here.
        getViewModel().loadUserProfile();
    }
}
