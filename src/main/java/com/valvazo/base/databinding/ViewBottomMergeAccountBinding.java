/*
 * Ties the view_bottom_merge_account layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind, which looks up seven child views by ID and passes them
 * with the root into the private constructor. A binding is only ever created with every field
 * filled; if any listed view is missing, bind throws instead of returning a partial object. The
 * root must be a RelativeLayout, since bind casts it without checking.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.R;

public final class ViewBottomMergeAccountBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot; every child field below is found beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMerge;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvNotMerge;

    @NonNull
    public final TextView tvRule;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout vContent;

    /**
     * Only bind calls this, after all seven lookups have succeeded, so no field ever holds null.
     */
    private ViewBottomMergeAccountBinding(@NonNull RelativeLayout rootView,
                                          @NonNull TextView tvConfirm, @NonNull TextView tvMerge,
                                          @NonNull TextView tvMessage, @NonNull TextView tvNotMerge,
                                          @NonNull TextView tvRule, @NonNull TextView tvTitle,
                                          @NonNull LinearLayout vContent) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvMerge = tvMerge;
        this.tvMessage = tvMessage;
        this.tvNotMerge = tvNotMerge;
        this.tvRule = tvRule;
        this.tvTitle = tvTitle;
        this.vContent = vContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomMergeAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached anywhere and its layout attributes have no
        // parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBottomMergeAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while always giving false lets the inflater build layout params suited to
        // parent, and the call returns the layout root rather than parent. Attaching is done just
        // below, so bind sees the same root either way. A true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_bottom_merge_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBottomMergeAccountBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_merge;
            TextView tvMerge = ViewBindings.findChildViewById(rootView, id);
            if (tvMerge == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_not_merge;
            TextView tvNotMerge = ViewBindings.findChildViewById(rootView, id);
            if (tvNotMerge == null) {
                break missingId;
            }

            id = R.id.tv_rule;
            TextView tvRule = ViewBindings.findChildViewById(rootView, id);
            if (tvRule == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_content;
            LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views; the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new ViewBottomMergeAccountBinding((RelativeLayout) rootView, tvConfirm, tvMerge,
                    tvMessage, tvNotMerge, tvRule, tvTitle, vContent);
        }
        // Example: if tv_message is absent, the first two lookups succeed and the third breaks out
        // with id still R.id.tv_message. The exception then reads "Missing required view with ID:"
        // followed by a name of the form package:id/tv_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
