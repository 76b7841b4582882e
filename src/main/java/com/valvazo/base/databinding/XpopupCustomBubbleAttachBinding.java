/*
 * Wraps the xpopup_custom_bubble_attach layout, whose root must be a LinearLayout, exposing two
 * ShapeTextView buttons and a content TextView. Either inflate overload inflates without
 * attaching, optionally adds the root to the given parent, then calls bind. bind looks up
 * btn_cancel, btn_confirm and tv_content in that order and fails on the first one absent, so a
 * built instance always holds all three views.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.valvazo.base.R;

/**
 * View binding for the xpopup_custom_bubble_attach layout.
 */
public final class XpopupCustomBubbleAttachBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeTextView btnCancel;

    @NonNull
    public final ShapeTextView btnConfirm;

    @NonNull
    public final TextView tvContent;

    private XpopupCustomBubbleAttachBinding(@NonNull LinearLayout rootView, @NonNull ShapeTextView btnCancel, @NonNull ShapeTextView btnConfirm, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root has no parent layout params and stays detached.
     */
    @NonNull
    public static XpopupCustomBubbleAttachBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpopupCustomBubbleAttachBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand below rather than by the inflater, so parent only provides
        // layout params here; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.xpopup_custom_bubble_attach, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpopupCustomBubbleAttachBinding bind(@NonNull View rootView) {
        // Each lookup leaves its id in "id" so the missing one can be reported.
        int id;
        // Breaking out of this block skips the return and lands on the error path; reaching the
        // return means every lookup succeeded.
        missingId: {
            id = R.id.btn_cancel;
            ShapeTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            ShapeTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout root is not a LinearLayout.
            return new XpopupCustomBubbleAttachBinding((LinearLayout) rootView, btnCancel, btnConfirm, tvContent);
        }
        // Example: with btn_cancel present but btn_confirm missing, id holds R.id.btn_confirm when
        // the block is left, so that full resource name goes into the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
