/*
 * Wraps the xpopup_center_impl_confirm layout, whose root must be a ShapeLinearLayout, and exposes
 * its three text views as public fields. Both inflate overloads end in bind. bind finds
 * tv_confirm, tv_content and tv_title under the root and builds the instance through the private
 * constructor, so an instance exists only when all three views were found.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.valvazo.base.R;

/**
 * View binding for the xpopup_center_impl_confirm layout.
 */
public final class XpopupCenterImplConfirmBinding implements ViewBinding {
    /**
     * Layout root handed out by getRoot, typed as ShapeLinearLayout so callers get the concrete
     * type without casting.
     */
    @NonNull
    private final ShapeLinearLayout rootView;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private XpopupCenterImplConfirmBinding(@NonNull ShapeLinearLayout rootView, @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is left
     * unattached.
     */
    @NonNull
    public static XpopupCenterImplConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpopupCenterImplConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent, when given, only supplies layout
        // params, and adding happens through the explicit addView. Passing attachToParent true
        // with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.xpopup_center_impl_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpopupCenterImplConfirmBinding bind(@NonNull View rootView) {
        // Each lookup leaves its id in "id" so the missing one can be reported.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path below it; only a
        // complete set of views reaches the return.
        missingId: {
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ShapeLinearLayout; any other root type
            // throws ClassCastException.
            return new XpopupCenterImplConfirmBinding((ShapeLinearLayout) rootView, tvConfirm,
                    tvContent, tvTitle);
        }
        // Lookups stop at the first miss, so one id is reported: if tv_content is absent, id still
        // holds R.id.tv_content and getResourceName turns it into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
