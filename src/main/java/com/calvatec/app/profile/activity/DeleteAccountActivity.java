/*
 * Runs account deletion behind two confirmations. The button opens a PromptDialog, whose confirm
 * opens a second common prompt and closes the first. That prompt's confirm clears search history,
 * shows loading, sends an analytics event and asks the view model to delete the account. The view
 * model's boolean result drives onDeleteAccountResult, which on success signs the user out,
 * finishes every activity, clears caches, resets onboarding flags and restarts the app; a false
 * result only dismisses the loading indicator.
 */
package com.calvatec.app.profile.activity;

import storage.PreferenceStore;

import app.data.UserSession;

import unnamed.AnalyticsTracker;

import search.SearchHistory;

import android.os.Process;
import android.view.View;

import toast.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.base.BaseMVActivity;
import com.valvazo.common.util.ActivityManager;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.playhouse.model.util.AppActiveManager;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ActivityDeleteAccountBinding;
import com.calvatec.app.profile.viewmodel.DeleteAccountViewModel;
import com.calvatec.app.util.XpopupUtil;

import dialog.PromptDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

import org.json.JSONObject;

import analytics.EventTracker2;

import app.home.cache.TrailerCache;

import app.player.WatchProgressStore;

import app.ui.ClickUtils;

@Route(path = "/user/delete_account")
public class DeleteAccountActivity extends BaseMVActivity<DeleteAccountViewModel, ActivityDeleteAccountBinding> {

    @Override
    public void initObservable() {
        getViewModel().getResultLiveData().observe(this, this::onDeleteAccountResult);
    }

    @Override
    public void initView() {
        mViewBinding.btnAction.setOnClickListener(v -> onDeleteButtonClicked(v));
        this.formatDeletionDate();
    }

    /**
     * Returns the date seven calendar days from now as year.month.day in the default locale;
     * Calendar.add carries over month and year ends.
     */
    public final String formatDeletionDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, 7);
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showText(e.getMessage());
        dismissLoading();
    }

    public final void onDeleteButtonClicked(View v) {
        Tracker.onClick(v);
        // Repeated taps are filtered before the dialog is built, so one tap opens one dialog.
        if (!ClickUtils.isDoubleClick(v)) {
            if (v == mViewBinding.btnAction) {
                final PromptDialog promptDialog = PromptDialog.create(this);
                String title = getResources().getString(R.string.favorite);
                String content = getResources().getString(R.string.continue_with_the_delete_account_operation_content);
                promptDialog.setTitle(title);
                promptDialog.setContent(content);
                promptDialog.setConfirmButton(getString(R.string.confirm), () -> {
                    showConfirmPrompt(title, promptDialog);
                });
                promptDialog.show(this);
            }
        }
    }

    public final void showConfirmPrompt(String title, PromptDialog promptDialog) {
        new XpopupUtil(this).showCommonPrompt(title, getResources().getString(R.string.delete_account_confirm_content_tip), () -> {
            performDeleteAccount();
            return null;
        }, () -> {
            return null;
        });
        // The first dialog is dismissed right after the second prompt is shown, so only the final
        // confirmation stays on screen; cancelling that prompt just closes it.
        promptDialog.dismiss();
    }

    public final Unit performDeleteAccount() {
        // Search history is cleared as soon as the user confirms, before the server answers.
        SearchHistory.Companion.clearStoredHistory();
        showLoading();
        // The event is sent before the delete request and before sign-out, while UserSession still
        // holds the user id it reads.
        reportDeleteAccount();
        getViewModel().deleteAccount();
        return null;
    }

    public final void onDeleteAccountResult(Boolean aBoolean) {
        dismissLoading();
        // On success the local state tied to the account is torn down: the session, open
        // activities, trailer and watch-progress caches, the active flag and the bot list cache.
        if (aBoolean) {
            ToastUtil.showTextRes(R.string.delete_account_successful);
            UserSession.getInstance().onUserSignedOut();
            ActivityManager.getInstance().finishAllActivity();
            TrailerCache.TrailerRegistry.INSTANCE.clear();
            WatchProgressStore.INSTANCE.clear();
            AppActiveManager.INSTANCE.setActive(false);
            AnalyticsTracker.INSTANCE.logEvent("delete_account_success", null);
            // Guide and first-show flags are set back to true so each onboarding hint appears
            // again after restart, and the third-party login flag is set to false.
            PreferenceStore.putBoolean("is_first_click_diamond_button", true);
            PreferenceStore.putBoolean("ai_edit_guide_is_first_show", true);
            PreferenceStore.putBoolean("ai_last_bot_guide_is_first_show", true);
            PreferenceStore.putBoolean("ai_level_guide_is_first_show", true);
            PreferenceStore.putString("ai_cache_level_msg_id", "");
            PreferenceStore.putBoolean("ai_home_new_guide_first_show", true);
            PreferenceStore.putBoolean("ai_chat_swipe_new_guide", true);
            PreferenceStore.putBoolean("ai_chat_main_feed_new_guide", true);
            PreferenceStore.putBoolean("ai_chat_main_tab_new_guide", true);
            PreferenceStore.putBoolean("ai_chat_is_first_show_finger", true);
            PreferenceStore.putBoolean("ai_chat_is_first_show_guide", true);
            PreferenceStore.putBoolean("ai_last_next_last_finger_guide", true);
            PreferenceStore.putBoolean("valvazo_app_third_part_login", false);
            GlobalCacheUtil.Companion.getInstance().clearBotListData();
            try {
                // The process is killed right after restartApp so no in-memory state from the
                // deleted account remains in it; any exception here is only printed.
                AppUtils.restartApp(this);
                Process.killProcess(Process.myPid());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void reportDeleteAccount() {
        try {
            JSONObject object = new JSONObject();
            // Reporting failures are swallowed so analytics never blocks the deletion.
            object.put("user_id", UserSession.getInstance().getUserId());
            EventTracker2.getInstance().track("app_delete_account", object);
        }catch (Exception e){
        }
    }
}
