/*
 * Builds and shows the app's dialogs for one Activity: each method fills a popup class with texts,
 * button styles and callbacks, then usually hands it to XPopup.Builder set to destroy the view on
 * dismiss and paint the navigation bar black. Most methods return early, or return false or null,
 * when the activity is null or finishing. Most also wrap their work in try/catch, so a failure
 * prints a stack trace instead of propagating. Whether the app-store rating dialog may show
 * depends on ConfigManager flags plus a last-shown timestamp read from PreferenceStore. The only
 * state kept between calls is the cached VIP confirm popup.
 */
package com.calvatec.app.util;

import storage.PreferenceStore;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.playhouse.model.entity.LanguageBean;
import com.valvazo.playhouse.model.entity.rewards.DailyTasks;
import com.valvazo.playhouse.model.entity.vote.DramaOngoingFullSeriesUnlockPopupInfo;
import com.calvatec.app.R;
import com.calvatec.app.config.ConfigManager;
import com.calvatec.app.databinding.ViewBottomAlertWithActionBinding;
import com.calvatec.app.home.view.activity.HomeActivity;
import com.calvatec.app.profile.popup.FeedbackSuccessPopup;
import com.calvatec.app.profile.viewmodel.LanguageViewModel;
import com.calvatec.app.rewards.viewmodel.RewardsViewModel;
import com.calvatec.app.rewards.xpopup.AppStoreCommentPopup;
import com.calvatec.app.rewards.xpopup.AppUpgradePopup;
import com.calvatec.app.rewards.xpopup.BindEmailPopup;
import com.calvatec.app.rewards.xpopup.CommentPopup;
import com.calvatec.app.rewards.xpopup.CommonPromptPopup;
import com.calvatec.app.rewards.xpopup.NotificationPopup;
import com.calvatec.app.rewards.xpopup.RewardsRulesPopup;
import com.calvatec.app.rewards.xpopup.RewardsSuccessPopup;
import com.calvatec.app.shortvideo.VideoUnlockAllPopup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import analytics.EventTracker2;

import app.ui.AppRouter;

import app.campaign.CampaignManager;

import callback.ResultCallback;

import alert.BottomAlertPopup;

public class XpopupUtil {
    private XpopupUtil mInstance;
    /**
     * Log tag, used when logging the matched language type in the language prompt.
     */
    private String TAG = XpopupUtil.class.getSimpleName();
    /**
     * Host for every popup. Each method reads it at call time, so reassigning this public field
     * redirects later popups.
     */
    public Activity activity;
    /**
     * Cached VIP confirm popup, built lazily by showVipQuit and reused so later calls show the
     * same view instead of building another.
     */
    public BasePopupView vipPopup;

    public XpopupUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates a fresh helper on every call rather than returning a shared one, so state such as
     * vipPopup lives only in the returned object.
     */
    public static XpopupUtil getInstance(Activity activity) {
         return new XpopupUtil(activity);
    }

    /**
     * 判断是否可显示应用商店评论弹窗
     *
     * 显示条件：
     * 1. activity 不为空且未结束
     * 2. 非审核版本且开启了应用评分功能 ConfigManager.INSTANCE.isCanAppScore()
     * 3. 非debug状态下，弹窗间隔7天内不允许重复弹出
     * 4. debug状态下，弹窗间隔2分钟内不允许重复弹出
     * @return true 可以显示弹窗，false 不显示
     */
    public boolean canShowAppStoreCommentPopup() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Audit mode, or app scoring switched off in config, blocks the dialog no matter what the
        // stored timestamp says.
        if (ConfigManager.INSTANCE.isVersionAuditIsOpen() || !ConfigManager.INSTANCE.isCanAppScore()){
            return false;
        }
        // Zero is the default when no time has been stored, and the dialog is then allowed; this
        // class only reads this key and never writes it.
        long send_time = PreferenceStore.getLong("key_appstore_quit_time",0L);
        if (send_time != 0){
            // Debug: 2*60*1000 = 120,000 ms. Release: 7*24*60*60*1000 = 604,800,000 ms, which
            // still fits in an int (limit about 2.1 billion).
            int data_time = (AppUtils.isDebug()) ? 2*60*1000 : 7*24*60*60*1000;
            long time = System.currentTimeMillis() - send_time; //间隔时间
            // Example: a stored time 3 days ago gives about 259,200,000 ms, below the 604,800,000
            // ms release window, so this returns false; at exactly the window it returns true.
            return time >= data_time;
        }
        return true;
    }
    /**
     * Returns false without building anything when the eligibility checks fail; otherwise defers
     * to the method that builds and shows the popup.
     */
    public boolean showAppStoreCommentPopup(String content, boolean autoDismiss, ResultCallback onConfirm) {
        if(!canShowAppStoreCommentPopup()) return false;
        return showAppStoreCommentPopupAfterEligibilityCheck(content, autoDismiss, onConfirm);
    }

    /**
     * 显示应用商店评论弹窗（前置条件已校验）
     *
     * 使用时需调用 canShowAppStoreCommentPopup() 进行前置校验，避免重复开销。
     * 显示条件：
     * 1. activity 不为空且未结束
     * @return true 可以显示弹窗，false 不显示
     */
    public boolean showAppStoreCommentPopupAfterEligibilityCheck(String content, boolean autoDismiss, ResultCallback onConfirm){
        // Checked again because the activity may have finished since eligibility was tested, or a
        // caller may call this method directly.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Only onConfirm reaches the caller; the other two callbacks are no-ops returning Unit.
        AppStoreCommentPopup popup = new AppStoreCommentPopup(
                activity,
                content,
                result -> Unit.INSTANCE,
                ()->Unit.INSTANCE,
                onConfirm
        );
        // Back press cannot close it; whether a tap closes it follows the autoDismiss argument.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .autoDismiss(autoDismiss)
                .dismissOnBackPressed(false)
                .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                .asCustom(popup)
                .show();
        // True means show was requested, not that the user confirmed anything.
        return true;
    }

    /**
     * Same as the four-argument overload, but also sets both button captions. Callbacks go to
     * CommonPromptPopup in the order given.
     */
    public void showCommonPrompt(String rigTitle,String content,String rightBtnTxt,String leftBtnTxt,Function0<kotlin.Unit> onValueChange,Function0<kotlin.Unit> onConfirm) {
        try {
            if (activity == null){
                return;
            }
            CommonPromptPopup commonPromptPopup = new CommonPromptPopup(activity, rigTitle, content, onValueChange,onConfirm);
            commonPromptPopup.setRightTitle(rightBtnTxt);
            commonPromptPopup.setLeftTitle(leftBtnTxt);
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                    .asCustom(commonPromptPopup)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves both button captions at CommonPromptPopup's defaults.
     */
    public void showCommonPrompt(String rigTitle,String content,Function0<kotlin.Unit> onValueChange,Function0<kotlin.Unit> onConfirm) {
        try {
            if (activity == null){
                return;
            }
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                    .asCustom(new CommonPromptPopup(activity, rigTitle, content, onValueChange,onConfirm))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showThirdLoginPopup(boolean showLPadding, float paddingTop, String rigTitle, String content, String leftBtnTxt, String rightBtnTxt, boolean singleBt, Function0<kotlin.Unit> onConfirm, Function0<kotlin.Unit> onCancel) {
        try {
            if (activity == null){
                return;
            }

            // onConfirm and onCancel go into the same constructor slots that showCommonPrompt
            // fills with onValueChange and onConfirm.
            CommonPromptPopup commonPromptPopup = new CommonPromptPopup(activity, rigTitle, content, onConfirm,onCancel);
            // Captions are crossed: leftBtnTxt labels the right button and rightBtnTxt the left
            // one, so callers must pass them in this order.
            commonPromptPopup.setRightTitle(leftBtnTxt);
            commonPromptPopup.setRightBg(R.drawable.ic_xpopup_right_bt_bg);
            commonPromptPopup.setRightTextColor(activity.getColor(R.color.color_64FF8C));

            commonPromptPopup.setLeftBg(R.drawable.ic_xpopup_left_bt_bg);
            commonPromptPopup.setLeftTextColor(activity.getColor(R.color.color_text_666666));
            commonPromptPopup.setLeftTitle(rightBtnTxt);

            // paddingTop arrives in dp and is converted to pixels for the title.
            commonPromptPopup.setTitlePaddingTop((int) ScreenUtil.dpTopPx(paddingTop));
            commonPromptPopup.setSingleButton(singleBt,15);
            // The second padding value is 10 dp only when singleBt is false and showLPadding is
            // true. Example: singleBt=false, showLPadding=true gives 10 dp; any other combination
            // gives 0.
            commonPromptPopup.setContentPadding((int) ScreenUtil.dpTopPx(5), (int) ScreenUtil.dpTopPx((singleBt || !showLPadding) ? 0 : 10));
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                    .asCustom(commonPromptPopup)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示APP升级弹窗
     * @param isForce 是否是强制升级
     *                true：强制升级；false：普通升级
     * @return isShowed 是否成功显示了弹窗
     *                  false: activity 为空或已结束，或显示时出错
     *                  true: 已显示弹窗
     */
    public boolean showUpdateAppPopup(boolean isForce, Function0<Unit> onConfirm) {
        try {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            AppUpgradePopup popup = new AppUpgradePopup(
                    activity,
                    activity.getString(R.string.upgrade_app_popup_title),
                    activity.getString(isForce ? R.string.upgrade_app_force_content : R.string.upgrade_app_soft_content),
                    ()->{
                        AppUtils.launchAppDetail(activity,"");
                        EventTracker2.getInstance().sendEvent(isForce ? "updatemandatory_update_click" : "nonmandatory_update_click");
                        return Unit.INSTANCE;
                    },
                    ()->{
                        EventTracker2.getInstance().sendEvent("nonmandatory_cancel_click");
                        return Unit.INSTANCE;
                    },
                    onConfirm
            );
            popup.setRightTitle(activity.getString(R.string.upgrade_app_confirm_bt_tip));
            // isForce switches the popup to its single-button layout.
            popup.setSingleButton(isForce,15);
            popup.setLeftBg(R.drawable.ic_xpopup_left_bt_bg);
            popup.setRightBg(R.drawable.ic_xpopup_right_bt_bg);
            popup.setLeftTextColor(activity.getColor(R.color.color_text_666666));
            popup.setRightTextColor(activity.getColor(R.color.color_64FF8C));
            // Forced upgrade: 15 dp and 10 dp padding. Soft upgrade: 15 dp and 0.
            popup.setContentPadding((int) ScreenUtil.dpTopPx(15), (int) ScreenUtil.dpTopPx(isForce ? 10 : 0));
            popup.setClickConfirmAutoDismiss(false);//禁止点击确认，自动消失
            // Back press and outside touches are ignored, and confirm does not auto-dismiss, so
            // the popup stays up after the store page opens.
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                    .asCustom(popup)
                    .show();
            // Exposure is logged only after show() returns without throwing, so failed attempts
            // are not counted.
            EventTracker2.getInstance().sendEvent(isForce ? "updatemandatory_popup_exposure" : "nonmandatory_popup_exposure");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * No null or finishing check here or in the similar plain builders further down; the caller
     * must hold a live activity.
     */
    public void showRewardsRules() {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                .asCustom(new RewardsRulesPopup(activity))
                .show();
    }

    /**
     * Returns true only when a supported language matched and the switch was triggered; every
     * early exit returns false.
     */
    public boolean showLanguageDiffSwitchPrompt(ResultCallback onConfirmFinish) {
        try {
            if (activity == null){
                return false;
            }
            // Both codes are read up front because they are also reported in the analytics event
            // at the end.
            String cmpLanguage = GlobalCacheUtil.Companion.getInstance().getCmpLanguageCode();
            String appLanguage = AppUtils.getAppLanguage();
            if (!CampaignManager.INSTANCE.isCmpLanguageDifferent()){
                return false;
            }
            if (TextUtils.isEmpty(cmpLanguage)){
                return false;
            }
            // Cleared before the match search, so the flag ends up false even when no supported
            // language matches and the method returns false.
            PreferenceStore.putBoolean("key_cmp_language_diff_switch",false);
            List<LanguageBean> list = LanguageBean.getDefaultList();
            LanguageBean languageBean = null;
            if (list != null && !list.isEmpty()) {
                // The first match wins, so list order decides when more than one type could match.
                for(LanguageBean bean : list){
                    String type = bean.getType();
                    //印尼语的语言类型为in时，也匹配cmp语言码id
                    if (type.equalsIgnoreCase(cmpLanguage) || (type.equalsIgnoreCase("in") && cmpLanguage.equalsIgnoreCase("id"))){
                        languageBean = bean;
                        break;
                    }
                }
            }
            if (languageBean == null){
                return false;
            }
            // The bean's type, not the raw campaign code, is stored and applied, so a campaign
            // code "id" is applied as "in" when that bean matched.
            final String languageType = languageBean.getType();
            LogUtils.appDebugInfo(TAG,"languageType:" + languageType);
            LanguageViewModel languageViewModel = new LanguageViewModel();
            // The language name fills both placeholders of the tip string.
            String tipText = String.format(activity.getString(R.string.language_diff_switch_tip),languageBean.getName(),languageBean.getName());
            // First callback: saves the choice under new_language, then asks the view model to
            // switch. Only on success does it change the locale, clear the home banner positions
            // and, on HomeActivity, reload the pages.
            CommonPromptPopup promptPopup = new CommonPromptPopup(activity, "",tipText, ()->{
                    PreferenceStore.putString("new_language",languageType);
                    languageViewModel.setLanguageWithCallback(languageType,(isSuccess -> {
                        // The result arrives untyped and is cast to Boolean here.
                        if ((Boolean) isSuccess) {
                            if (!TextUtils.isEmpty(languageType)) {
                                LocaleManager.INSTANCE.setNewLocale(activity, languageType);
                            }
                            GlobalCacheUtil.Companion.getInstance().clearHomeBannerPositionMap();
                            if (activity instanceof HomeActivity) {
                                ((HomeActivity) activity).reloadPages(true);
                            }
                        }
                    }));
                    return null;
                    },
                    ()->{
                        if (onConfirmFinish != null) onConfirmFinish.onResult(true);
                        return null;
            });
            promptPopup.setLeftBg(R.drawable.ic_xpopup_left_bt_bg);
            promptPopup.setRightBg(R.drawable.ic_xpopup_right_bt_bg);
            promptPopup.setLeftTextColor(activity.getColor(R.color.color_text_666666));
            promptPopup.setRightTextColor(activity.getColor(R.color.color_64FF8C));

            promptPopup.setBgColor(activity.getColor(R.color.color_80000000));
            // The popup is never passed to XPopup.Builder. Its confirm event is invoked at once,
            // so whichever callback CommonPromptPopup exposes there runs without any tap.
            promptPopup.getOnConfirmEvent().invoke();

            // The analytics event carries the app language from before the switch and the raw
            // campaign code.
            JSONObject data = new JSONObject();
            data.put("app_language_code",appLanguage);
            data.put("target_language_code",cmpLanguage);
            EventTracker2.getInstance().sendEvent("try_attribute_language_code_show", data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both callbacks do nothing. leftBtnTxt becomes the right button's caption while the left
     * caption is blanked and the single-button layout is used.
     */
    public void showQuitLoginDialog(String rigTitle,String content,String leftBtnTxt) {
        try {
            if (activity == null){
                return;
            }
            CommonPromptPopup quitTipDialog = new CommonPromptPopup(activity, rigTitle, content, ()-> {
                return Unit.INSTANCE;
            },()-> {
                return Unit.INSTANCE;
            });
            quitTipDialog.setRightTitle(leftBtnTxt);

            quitTipDialog.setRightBg(R.drawable.ic_xpopup_right_bt_bg);
            quitTipDialog.setRightTextColor(activity.getColor(R.color.color_64FF8C));
            quitTipDialog.setLeftBg(R.drawable.ic_xpopup_left_bt_bg);
            quitTipDialog.setLeftTextColor(activity.getColor(R.color.color_text_666666));
            quitTipDialog.setLeftTitle("");

            quitTipDialog.setTitlePaddingTop((int) ScreenUtil.dpTopPx(10));
            quitTipDialog.setSingleButton(true,15);
            // Bottom content padding is 25 dp, against at most 10 dp in showThirdLoginPopup.
            quitTipDialog.setContentPadding((int) ScreenUtil.dpTopPx(5), (int) ScreenUtil.dpTopPx(25));
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                    .asCustom(quitTipDialog)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTaskComment(String rigTitle,Function0<Unit> onConfirm) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                .asCustom(new CommentPopup(activity,rigTitle,onConfirm))
                .show();
    }

    public void showTaskBindEmail(RewardsViewModel rewardsViewModel) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                .asCustom(new BindEmailPopup(activity,rewardsViewModel))
                .show();
    }

    public void showRewardsSuccess(String message, DailyTasks.TaskDetails item, int position, RewardsSuccessPopup.OnConfirmListener onConfirmListener) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                .asCustom(new RewardsSuccessPopup(activity,item,position)
                          .setTexts(activity.getResources().getString(R.string.success), message, "")
                          .setListeners(onConfirmListener, null))
                .show();
    }

    public void showFeedbackSuccess(String content, FeedbackSuccessPopup.ConfirmListener confirmListener) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                .asCustom(new FeedbackSuccessPopup(activity,content,confirmListener))
                .show();
    }

    /**
     * click_sure gets true only from the action button; this method sets no cancel handler.
     */
    public void showChatClearPopup(String okTxt, String title, String cancelTxt,  ResultCallback click_sure) {
        try {
            // Sized to the full screen and, with clipping off, drawn from the top-left corner of
            // the decor view so it can cover the whole window.
            BottomAlertPopup alertPopup = new BottomAlertPopup(activity, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            alertPopup.setTitleText(title);
            alertPopup.setClippingEnabled(false);
            alertPopup.setCancelText(cancelTxt);
            // The callback runs before dismiss, so if it throws, the popup is not dismissed here.
            alertPopup.setActionButton(okTxt, () -> {
                click_sure.onResult(true);
                alertPopup.dismiss();
            });
            ViewBottomAlertWithActionBinding viewBottomAlertWithActionBinding = alertPopup.getBinding();
            // The binding may be null, so the extra 70 dp bottom padding is applied only when it
            // exists.
            if (viewBottomAlertWithActionBinding != null) {
                viewBottomAlertWithActionBinding.vContent.setPadding(0,0,0, (int) ScreenUtil.dpTopPx(70));
            }
            alertPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, 0);
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * 展示设置打开通知弹窗
     * @return 当前设置打开通知弹窗对象
     */
    public NotificationPopup showNotificationOpenPopup(String text, String label, int earnBonusAmount, String fromType, Function0<Unit> onConfirmEvent) {
        try {
            // A bonus amount of zero or less shows nothing and returns null, the same as an
            // unusable activity.
            if (activity == null || activity.isFinishing() || earnBonusAmount <= 0) {
                return null;
            }
            NotificationPopup popup = new NotificationPopup(
                    activity,
                    text, label,
                    ()->{
                        AppUtils.jumpSystemSetNotification(activity);
                        try {
                            JSONObject data = new JSONObject();
                            data.put("exposure_from", fromType);
                            EventTracker2.getInstance().sendEvent("push_enable_click",data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Unit.INSTANCE;
                    },
                    ()->{
                        try {
                            JSONObject data = new JSONObject();
                            data.put("exposure_from", fromType);
                            EventTracker2.getInstance().sendEvent("push_cancel_click",data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Unit.INSTANCE;
                    },
                    ()->{
                        onConfirmEvent.invoke();
                        return Unit.INSTANCE;
                    },
                    ()->{
                        try {
                            JSONObject data = new JSONObject();
                            data.put("exposure_from", fromType);
                            EventTracker2.getInstance().sendEvent("push_popup_exposure",data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Unit.INSTANCE;
                    }
                );
            popup.setClickConfirmAutoDismiss(false);//禁止点击确认，自动消失
            popup.setRightTitle(activity.getString(R.string.enable_bt_tip));
            popup.setLeftBg(R.drawable.ic_xpopup_left_bt_bg);
            popup.setRightBg(R.drawable.ic_xpopup_right_bt_bg);
            popup.setLeftTextColor(activity.getColor(R.color.color_text_666666));
            popup.setRightTextColor(activity.getColor(R.color.color_64FF8C));

            popup.setContentPadding((int) ScreenUtil.dpTopPx(5),(int) ScreenUtil.dpTopPx(0));
            popup.setClickConfirmAutoDismiss(false);
            // The amount handed over here is already known to be positive.
            popup.setEarnBonusAmount(earnBonusAmount);
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                    .asCustom(popup)
                    .show();
            // The popup is returned so the caller keeps a handle to it; null means nothing was
            // shown.
            return popup;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 展示解锁全部剧集弹窗
     * 未传入的回调以空实现代替（noClick 除外）
     * @return 创建的 [VideoUnlockAllPopup]，activity 不可用、info 为空或出错时为 null
     */
    public VideoUnlockAllPopup showVideoUnlockAllPopup(String seasonId, DramaOngoingFullSeriesUnlockPopupInfo info, Function1<String , Unit> unlockAll, Function0<Unit> dismissAll, Function0<Unit> noClick, Function0<Unit> onDismiss) {
        try {
            if (activity == null || activity.isFinishing() || info == null) {
                return null;
            }
            // unlockAll, dismissAll and onDismiss are replaced by no-ops when null; noClick is
            // passed through as given, null included.
            if (unlockAll == null) {
                unlockAll = (aVoid)->Unit.INSTANCE;
            }
            if (dismissAll == null) {
                dismissAll = ()->Unit.INSTANCE;
            }
            if (onDismiss == null) {
                onDismiss = ()->Unit.INSTANCE;
            }
            VideoUnlockAllPopup popup = new VideoUnlockAllPopup(
                    activity,
                    seasonId,
                   info,
                    unlockAll,
                    dismissAll,
                    noClick,
                    onDismiss
                );

            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                    .asCustom(popup)
                    .show();
            return popup;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showVipQuit() {
        Log.v("showVipQuit","11111111111111111111");
        // Built once per XpopupUtil. Since getInstance returns a new object each time, reuse
        // happens only when the caller keeps the same helper.
        if (vipPopup == null){
            // Confirm opens the /user/vip route and cancel does nothing. The false argument keeps
            // the cancel button, and the given layout replaces the default confirm view.
            vipPopup =  new XPopup.Builder(activity)
                    .maxWidth(ConvertUtils.dp2px(330))
                    .maxHeight(ConvertUtils.dp2px(350))
                    .navigationBarColor(activity.getResources().getColor(com.valvazo.base.R.color.black))
                    .asConfirm("", "You are not a VIP yet, please open a VIP account to view.", "", "Get it", () -> AppRouter.navigate("/user/vip"), () -> {
                    }, false, R.layout.xpopup_vip_quit);

        }
        // Showing only when not already visible keeps repeated calls from stacking the same view.
        if (!vipPopup.isShow()){
            vipPopup.show();
        }
    }

}
