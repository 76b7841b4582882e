/*
 * Centered success dialog shown after feedback is sent. The constructor inflates the content view
 * right away, so onCreate can find the title, confirm and close views. An optional message
 * replaces the layout's default title. Clicking either button just dismisses the dialog, and
 * ConfirmListener is called from onDismiss.
 */
package com.calvatec.app.profile.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.core.CenterPopupView;
import com.calvatec.app.R;

/**
 * Description: 反馈成功对话框
 */
public class FeedbackSuccessPopup extends CenterPopupView implements View.OnClickListener {
    public TextView titleView;
    public TextView confirmView;
    public ImageView closeView;
    public String message;
    public ConfirmListener listener;

    public FeedbackSuccessPopup(Context context, String message, ConfirmListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
        // Inflation happens in the constructor so the views looked up in onCreate already exist in
        // centerPopupContainer.
        addInnerContent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tvTile);
        confirmView = findViewById(R.id.tvConfirm);
        closeView = findViewById(R.id.ivClose);

        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // A null or empty message leaves the title text from the layout in place.
        if (!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
    }

    @Override
    public void addInnerContent() {
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // Relies on the inflated view having FrameLayout params, since it is inflated against centerPopupContainer.
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(contentView, params);
    }

    @Override
    public int getImplLayoutId() {
        // 默认弹窗提示布局，也支持自定义弹窗提示内容
        if (bindLayoutId != 0) {
            return bindLayoutId;
        }
        return R.layout.xpopup_feedback_success;
    }

    @Override
    public void onClick(View v) {
        // Tracker records every click before the dialog handles it.
        Tracker.onClick(v);
        if (v == confirmView || v == closeView) {
            // Confirm and close both only dismiss; the listener fires later from onDismiss().
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Because this runs on every dismissal, onConfirm fires whichever way the dialog closes; a
        // null listener is allowed.
        super.onDismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
