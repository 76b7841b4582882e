/*
 * Lets the user type a comment and submit it. A text watcher keeps the trimmed text in content and
 * restyles the submit button; onClick checks the text and login state before asking the view model
 * to post it; two observers handle the outcome. On success the button is hidden, a confirmation
 * popup is shown, and an analytics event is sent, and confirming the popup returns the text to the
 * caller as the "content" extra with RESULT_OK. On failure the server reason chooses which toast
 * is shown.
 */
package com.calvatec.app.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;

import toast.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.valvazo.base.base.BaseMVActivity;
import com.valvazo.common.util.TimeUtils;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.model.Value2;
import com.valvazo.playhouse.model.entity.vote.VoteActivityComment;
import com.valvazo.playhouse.model.util.AppActiveManager;
import com.valvazo.playhouse.model.util.LoginUtil;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ActivityCommentBinding;
import com.calvatec.app.profile.popup.FeedbackSuccessPopup;
import com.calvatec.app.profile.viewmodel.CommentViewModel;
import com.calvatec.app.util.XpopupUtil;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventTracker2;

import app.ui.ClickUtils;

/**
 * @Description 发表评论
 */
@Route(path = "/user/comment")
public class CommentActivity extends BaseMVActivity<CommentViewModel, ActivityCommentBinding> implements View.OnClickListener {

    // ----字段----
    public String content;

    // ----方法----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isOnCreateSetImmersionBar() {
        return true;
    }

    @Override
    public void setImmersionBar() {
        // Resets any inherited bar settings, then uses light status-bar icons on a transparent
        // status bar and a black navigation bar.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false, 1f)
                .transparentStatusBar()
                .navigationBarColor(com.valvazo.base.R.color.black, 0.9f)
                .init();
    }

    @Override
    public void initObservable() {
        getViewModel().getCommentResult().observe(this, new Observer<VoteActivityComment>() {
            @Override
            public void onChanged(VoteActivityComment o) {
                dismissLoading();
                // Hiding the button after a successful post keeps the same comment from being
                // submitted again while the popup is open.
                mViewBinding.btnAction.setVisibility(View.GONE);
                showCommentPostedPopup();
                JSONObject params = new JSONObject();
                // JSON errors while building the event are caught and ignored, so tracking never
                // interrupts the success flow.
                try {

                    params.put("user_id_tail", LocalDataSource.getInstance().getUserId());
                    params.put("aisquare_comment_time", TimeUtils.getLongToDateStrLong(System.currentTimeMillis()));
                    EventTracker2.getInstance().track("aisquare_comment", params);
                } catch (JSONException e) {
                }
            }
        });

        getViewModel().getFailureResult().observe(this, new Observer<Value2<String, String>>() {
            @Override
            public void onChanged(Value2<String, String> value2) {
                dismissLoading();
                // A missing result or an empty reason only clears the loading indicator and shows
                // no toast.
                if (value2 == null || value2.getV1().isEmpty()) {
                    return;
                }

                String reason = value2.getV1();
                String displayMessage = value2.getV2();

                // Both known limit reasons prefer the server's display message when it is
                // non-empty and fall back to a local string; any other reason shows the generic
                // failure toast.
                if (reason.equals("ERROR_REASON_USER_COMMENT_COUNT_OVER_LIMIT")) {
                    if (!TextUtils.isEmpty(displayMessage)) {
                        ToastUtil.showText(displayMessage);
                    } else {
                        ToastUtil.showText(getResources().getString(R.string.only_comment_five_limit_tip));
                    }
                } else if (reason.equals("ERROR_REASON_USER_COMMENT_FREQUENCY_TOO_FAST")) {
                    if (!TextUtils.isEmpty(displayMessage)) {
                        ToastUtil.showText(displayMessage);
                    } else {
                        ToastUtil.showTextRes(R.string.comment_too_frequent_toast);

                    }
                } else {
                    ToastUtil.showTextRes(R.string.comment_failed_toast);
                }
            }
        });
    }

    @Override
    public void initView() {

        mViewBinding.textInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means whitespace-only input counts as empty, both for the button style
                // and for the submit check in onClick.
                content = editable.toString().trim();
                updateSubmitButtonState();
            }
        });

        mViewBinding.btnAction.setOnClickListener(this);
        mViewBinding.rootView.setOnClickListener(this);
        // Called once at setup so the button starts in the disabled style, since content is still
        // null at that point.
        updateSubmitButtonState();
    }

    public final void showCommentPostedPopup() {
        XpopupUtil xpopupUtil = new XpopupUtil(this);
        xpopupUtil.showFeedbackSuccess(getResources().getString(R.string.comment_posted_tip), new FeedbackSuccessPopup.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 发表评论成功，返回评论内容
                Intent intent = new Intent();
                // content is read when the popup is confirmed, so the caller gets the trimmed text
                // as it stood at that moment.
                intent.putExtra("content", content);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public final void updateSubmitButtonState() {
        // Only the appearance changes here; the button stays clickable, and onClick itself rejects
        // empty content with a toast.
        final boolean isEmpty = TextUtils.isEmpty(content);
        mViewBinding.btnAction.setBackgroundResource(isEmpty ? R.drawable.bg_feedback_submit_disable : R.drawable.bg_feedback_submit);
        mViewBinding.btnAction.setTextColor(getResources().getColor(isEmpty ? R.color.color_80FFFFFF : R.color.black));
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        ToastUtil.showText(e.getMessage());
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // ClickUtils.isDoubleClick filters repeated taps on the same view before any branch runs.
        if (!ClickUtils.isDoubleClick(v)) {
            if (v == mViewBinding.btnAction) {
                if (!TextUtils.isEmpty(content)) {
                    // Users not marked as third-party logged in are sent to the login screen and
                    // nothing is submitted; their text stays in the field for a later tap.
                    if (!AppActiveManager.INSTANCE.isThirdPartLogin()) {
                        LoginUtil.INSTANCE.loginActivity("");
                        return;
                    }
                    getViewModel().submitComment(content);
                } else {
                    ToastUtil.showTextRes(R.string.content_can_not_be_blank);
                }
            } else if (v == mViewBinding.rootView) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
    }

}
