/*
 * Binds the view_login_pop layout, a RelativeLayout holding ten looked-up children: layout rows,
 * image views and text views. inflate builds the tree from the layout and passes the root to bind.
 * bind resolves the ten IDs in a fixed order and calls the private constructor only when every one
 * is found. Any missing ID ends binding with a NullPointerException naming that ID, so callers
 * never receive a binding with a null field.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.R;

public final class ViewLoginPopBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A LinearLayout found under the root by bottom_area. Like every public field here, it is
     * final and set once in the constructor.
     */
    @NonNull
    public final LinearLayout bottomArea;

    @NonNull
    public final ImageView imgTop;

    @NonNull
    public final ImageView ivAgreeRuleButton;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLoginByF;

    @NonNull
    public final ImageView ivLoginByGoogle;

    @NonNull
    public final LinearLayout layLoginByFacebook;

    @NonNull
    public final LinearLayout layLoginByGoogle;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvTips;

    /**
     * Takes each child in the same order bind looks them up; only bind calls it.
     */
    private ViewLoginPopBinding(@NonNull RelativeLayout rootView,
                                @NonNull LinearLayout bottomArea, @NonNull ImageView imgTop,
                                @NonNull ImageView ivAgreeRuleButton, @NonNull ImageView ivBack,
                                @NonNull ImageView ivLoginByF, @NonNull ImageView ivLoginByGoogle,
                                @NonNull LinearLayout layLoginByFacebook,
                                @NonNull LinearLayout layLoginByGoogle,
                                @NonNull TextView tvAgreement, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.bottomArea = bottomArea;
        this.imgTop = imgTop;
        this.ivAgreeRuleButton = ivAgreeRuleButton;
        this.ivBack = ivBack;
        this.ivLoginByF = ivLoginByF;
        this.ivLoginByGoogle = ivLoginByGoogle;
        this.layLoginByFacebook = layLoginByFacebook;
        this.layLoginByGoogle = layLoginByGoogle;
        this.tvAgreement = tvAgreement;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoginPopBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is not attached and its layout attributes get no parent to
        // resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoginPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, because passing true would make it return parent instead
        // of the layout root. Attaching is done afterwards with addView, so bind receives the
        // layout root in both cases. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_login_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoginPopBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The first lookup that returns null stops the rest; later views are not looked up at
            // all.
            id = R.id.bottom_area;
            LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
            if (bottomArea == null) {
                break missingId;
            }

            id = R.id.imgTop;
            ImageView imgTop = ViewBindings.findChildViewById(rootView, id);
            if (imgTop == null) {
                break missingId;
            }

            id = R.id.iv_agree_rule_button;
            ImageView ivAgreeRuleButton = ViewBindings.findChildViewById(rootView, id);
            if (ivAgreeRuleButton == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_login_by_f;
            ImageView ivLoginByF = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginByF == null) {
                break missingId;
            }

            id = R.id.iv_login_by_google;
            ImageView ivLoginByGoogle = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginByGoogle == null) {
                break missingId;
            }

            id = R.id.lay_login_by_facebook;
            LinearLayout layLoginByFacebook = ViewBindings.findChildViewById(rootView, id);
            if (layLoginByFacebook == null) {
                break missingId;
            }

            id = R.id.lay_login_by_google;
            LinearLayout layLoginByGoogle = ViewBindings.findChildViewById(rootView, id);
            if (layLoginByGoogle == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the root must be a RelativeLayout for
            // this cast to pass.
            return new ViewLoginPopBinding((RelativeLayout) rootView, bottomArea, imgTop,
                    ivAgreeRuleButton, ivBack, ivLoginByF, ivLoginByGoogle, layLoginByFacebook,
                    layLoginByGoogle, tvAgreement, tvTips);
        }
        // Example: with bottom_area and imgTop present but iv_agree_rule_button absent, the third
        // check breaks out. The message then ends with a name of the form
        // package:id/iv_agree_rule_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
