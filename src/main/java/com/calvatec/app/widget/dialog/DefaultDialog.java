/*
 * Shows a confirm/cancel dialog fragment. Chained setters and public fields hold the text,
 * listeners and flags, and onViewCreated copies them onto the inflated binding. Each button
 * reports its click to Tracker, requests dismissal and then calls its listener if one is set. The
 * state lives only in fields, so an instance the framework recreates through the no-arg
 * constructor starts with defaults.
 */
package com.calvatec.app.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bytedance.applog.tracker.Tracker;
import com.calvatec.app.databinding.DefaultDialogFragmentBinding;

import analytics.EventTracker2;

public class DefaultDialog  extends DialogFragment {

    public DefaultDialogFragmentBinding binding;
    public String title, content, confirmText, cancelText;
    public View.OnClickListener confirmListener, cancelListener;
    public boolean cancelable = false;
    public boolean titleGone = false;
    public boolean cancelHidden;

    public FragmentManager fragmentManager;

    /**
     * showDialog relies on the manager captured here; the no-arg constructor leaves
     * fragmentManager null.
     */
    public DefaultDialog(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public DefaultDialog() {
    }

    public void showDialog() {
        this.show(fragmentManager, DefaultDialog.class.getSimpleName());
    }

    public DefaultDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DefaultDialog setMessage(String message) {
        return setContent(message);
    }

    public DefaultDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public DefaultDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DefaultDialogFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // An empty title hides the title view: GONE collapses its space when titleGone is set, and
        // INVISIBLE keeps the space otherwise.
        if (!TextUtils.isEmpty(title)) {
            binding.dialogTitle.setText(title);
            binding.dialogTitle.setVisibility(View.VISIBLE);
        } else {
            if (titleGone){
                binding.dialogTitle.setVisibility(View.GONE);

            } else {
                binding.dialogTitle.setVisibility(View.INVISIBLE);
            }
        }
        // Empty content, confirm text or cancel text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            binding.dialogContent.setText(content);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            binding.confirmButton.setText(confirmText);
        }
        // The cancel button is shown whenever cancelText is set; without it, only cancelHidden
        // removes the button.
        if (!TextUtils.isEmpty(cancelText)) {
            binding.cancelButton.setText(cancelText);
            binding.cancelButton.setVisibility(View.VISIBLE);
        } else {
            binding.cancelButton.setVisibility(cancelHidden ? View.GONE : View.VISIBLE);
        }
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Dismissal is requested before the listener runs.
                DefaultDialog.this.dismiss();
                if (DefaultDialog.this.confirmListener != null) {
                    DefaultDialog.this.confirmListener.onClick(v);
                }
                // The returned tracker is always null and is discarded here.
                DefaultDialog.this.getTrackerOrNull();
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                DefaultDialog.this.dismiss();
                if (DefaultDialog.this.cancelListener != null) {
                    DefaultDialog.this.cancelListener.onClick(v);
                }
                DefaultDialog.this.getTrackerOrNull();
            }
        });

        // Cancelability is applied only here, so changing the cancelable field after the view is
        // created has no effect.
        setCancelable(cancelable);
    }

    /**
     * Returns null; both click handlers call it after their listener.
     */
    public EventTracker2 getTrackerOrNull() {
        return null;    }
}
