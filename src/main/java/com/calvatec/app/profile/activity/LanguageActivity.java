/*
 * Lists the built-in languages with the current one marked, and lets the user select a different
 * one. The toolbar option asks for confirmation, because applying the choice restarts the app. On
 * confirmation the choice is stored and tracked, then sent through LanguageViewModel. When the
 * LiveData reports success, the new locale is applied, cached state is cleared, every activity is
 * finished and the process is restarted and killed. On failure only the loading dialog is closed.
 */
package com.calvatec.app.profile.activity;

import android.graphics.Color;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.base.BaseMVActivity;
import com.valvazo.common.util.ActivityManager;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.entity.LanguageBean;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ActivityLanguageBinding;
import com.calvatec.app.profile.adpter.LanguageAdapter;
import com.calvatec.app.profile.viewmodel.LanguageViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import analytics.EventTracker2;

import loading.LoadingDialogHelper;

import app.campaign.CampaignManager;

import storage.PreferenceStore;

import dialog.DialogHelper;

/**
 * 语言选择
 */
@Route(path = "/app/language")
public class LanguageActivity extends BaseMVActivity<LanguageViewModel, ActivityLanguageBinding> implements View.OnClickListener {

    public List<LanguageBean> languageList = new ArrayList<>();

    /**
     * Index into languageList of the row to apply; it stays 0 when the current language matches no
     * entry.
     */
    public int selectIndex = 0;

    /**
     * Set only in applyLanguage, so restartApp skips setNewLocale unless a switch was requested
     * from this screen.
     */
    public String selectedLanguage;

    public String currentLanguage;

    @Override
    public void initView() {
        mViewBinding.toolbar.setOptionTextColor(Color.YELLOW);
        mViewBinding.toolbar.getOptionTextView().setOnClickListener(this);
        currentLanguage = LocaleManager.INSTANCE.getInsideCurrentLanguage();

        languageList = LanguageBean.getDefaultList();
        for (int i = 0; i < languageList.size(); i++) {
            // Marks the row whose type equals the locale reported by LocaleManager; this assumes
            // getInsideCurrentLanguage does not return null.
            if (currentLanguage.equals(languageList.get(i).getType())) {
                languageList.get(i).setSle(true);
                selectIndex = i;
            }
        }

        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        final LanguageAdapter adapter = new LanguageAdapter(mActivity, R.layout.item_language);
        mViewBinding.recyclerView.setAdapter(adapter);
        adapter.setList(languageList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Recorded before the early return, so tapping the already marked row still leaves
            // selectIndex pointing at it.
            selectIndex = position;

            if ((languageList.get(position)).isSle()) {
                return;
            }

            // Clears every mark first, so exactly one row is marked after the tap.
            for (int i = 0; i < languageList.size(); i++) {
                if ((languageList.get(i)).isSle()) {
                    languageList.get(i).setSle(false);
                }
            }
            (languageList.get(position)).setSle(true);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initObservable() {
        mViewModel.getLanguageLiveData().observe(this, (Observer<EmptyBean>) baseResp -> {
            LoadingDialogHelper.getInstance().dismiss();
            restartApp();
        });
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == mViewBinding.toolbar.getActionBackView()) {
            finish();
        } else if (v == mViewBinding.toolbar.getOptionTextView()) {
            // applyLanguage runs only if the user confirms the restart warning.
            DialogHelper.getInstance().show(mActivity, "", getString(R.string.applying_this_setting_will_restart_the_app), this::applyLanguage);
        }
    }

    private void applyLanguage() {
        // Saved before the request, so the preference holds the choice even if setLanguage later
        // fails.
        PreferenceStore.setString("new_language", languageList.get(selectIndex).getType());
        selectedLanguage = languageList.get(selectIndex).getType();
        LoadingDialogHelper.getInstance().show(mActivity, getString(R.string.restart_loading_app));
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the analytics payload maps "in" to "id"; the stored preference and the view
            // model request keep the raw type.
            jsonObject.put("source_language", "in".equals(currentLanguage) ? "id" : currentLanguage);
            jsonObject.put("selected_language", "in".equals(selectedLanguage) ? "id" : selectedLanguage);
            // A failure to build the JSON only skips the event; the language request below still
            // runs.
            EventTracker2.getInstance().track("language_switch", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewModel.setLanguage(languageList.get(selectIndex).getType());
    }

    /**
     * After a failed setLanguage the loading dialog is dismissed and the app does not restart.
     */
    @Override
    public void onError(Throwable e) {
        LoadingDialogHelper.getInstance().dismiss();
    }

    /**
     * 重启 app
     */
    private void restartApp() {
        if (!TextUtils.isEmpty(selectedLanguage)) {
            LocaleManager.INSTANCE.setNewLocale(mActivity, selectedLanguage);
        }

        GlobalCacheUtil.Companion.getInstance().clearHomeBannerPositionMap();
        CampaignManager.INSTANCE.markLanguageRestart();
        // Finishing every activity before restarting means the new task starts clean. Killing this
        // process afterwards forces the restarted app to reload with the new locale.
        ActivityManager.getInstance().finishAllActivity();
        AppUtils.restartApp(mActivity);
        Process.killProcess(Process.myPid());
    }
}
