// Stand-in for XPopup's ConfirmPopupView (not served): a title, a message and cancel/confirm
// buttons in the given layout, looked up by the ids tv_title, tv_content, tv_cancel, tv_confirm.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;


import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    public boolean isHideCancel;
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    private TextView text(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id == 0 ? null : contentView.findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }

    private static void bind(TextView view, CharSequence value) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(GONE);
        } else {
            view.setText(value);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bind(text("tv_title"), title);
        bind(text("tv_content"), content);
        TextView cancel = text("tv_cancel");
        TextView confirm = text("tv_confirm");
        if (cancel != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancel.setText(cancelText);
            }
            cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
        }
        if (confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                confirm.setText(confirmText);
            }
            confirm.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if (popupInfo == null || popupInfo.autoDismiss) {
                    dismiss();
                }
            });
        }
    }
}
