/*
 * Shows an update prompt as a plain Dialog. Chained setters store the version, message, confirm
 * listener and cancel flag, and onCreate copies them onto the dialog_update layout, which is
 * pinned full-width to the bottom of the screen. Confirm only calls confirmListener and leaves the
 * dialog open; cancel dismisses it.
 */
package com.calvatec.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.calvatec.app.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    public boolean hideCancel = false;
    public boolean cancelable = false;
    public View.OnClickListener confirmListener;
    public String version;
    public String message;
    /**
     * cancelable is read only in onCreate, so it must be set before the dialog is first shown;
     * dismissListener is read on each dismiss.
     */
    public View.OnClickListener dismissListener;


    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog setVersion(String version) {
        this.version = version;
        return this;
    }

    public UpdateDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public UpdateDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public UpdateDialog setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
        return this;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (this.dismissListener != null) {
            this.dismissListener.onClick(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to Tracker before the button is identified by its id.
        Tracker.onClick(v);
        if (v.getId() == R.id.button_confirm) {
            if (this.confirmListener != null) {
                this.confirmListener.onClick(v);
            }
        } else if (v.getId() == R.id.button_cancel) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCancelable(cancelable);
        // 设置Window尺寸
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // The window width becomes the display width reported by getSize.
        wlp.width = size.x;
        getWindow().setGravity(Gravity.BOTTOM);
        // 获取界面
        TextView textViewVersion = (TextView) findViewById(R.id.tv_version);
        TextView textViewMsg = (TextView) findViewById(R.id.tv_message);
        Button buttonConfirm = (Button) findViewById(R.id.button_confirm);
        TextView buttonCancel = (TextView) findViewById(R.id.button_cancel);
        // 初始化界面数据
        textViewVersion.setText(version);
        textViewMsg.setText(message);
        // 初始化界面控制
        buttonConfirm.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        // hideCancel is applied once, at creation.
        if (hideCancel) {
            buttonCancel.setVisibility(View.GONE);
        }
    }
}
