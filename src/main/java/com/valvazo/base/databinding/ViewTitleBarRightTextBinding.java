/*
 * Binds the view_title_bar_right_text layout. inflate creates the RelativeLayout tree and hands
 * its root to bind, which finds five children by ID in field order and stores the root a second
 * time as vRoot. bind returns a binding only when all five are found; otherwise it throws, naming
 * the first missing ID.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.R;

public final class ViewTitleBarRightTextBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; the same object is also published as vRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView ivBack;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final ImageView ivTitleDropDown;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RelativeLayout vRoot;

    /**
     * Only bind calls this, passing the root twice: once as rootView and once as vRoot.
     */
    private ViewTitleBarRightTextBinding(@NonNull RelativeLayout rootView,
                                         @NonNull TextView ivBack, @NonNull ImageView ivRight,
                                         @NonNull ImageView ivTitleDropDown,
                                         @NonNull TextView tvRight, @NonNull TextView tvTitle,
                                         @NonNull RelativeLayout vRoot) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.ivTitleDropDown = ivTitleDropDown;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.vRoot = vRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTitleBarRightTextBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the inflated root is left unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTitleBarRightTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false so that it returns the layout root, not parent. A true
        // attachToParent then adds the root with addView and needs parent to be non-null.
        View root = inflater.inflate(R.layout.view_title_bar_right_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTitleBarRightTextBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // id is updated before every lookup. A null from any of them jumps past the return to
            // the error path with id unchanged.
            id = R.id.iv_back;
            TextView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_title_drop_down;
            ImageView ivTitleDropDown = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleDropDown == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A cast of the root with no lookup; a root that is not a RelativeLayout throws
            // ClassCastException here.
            RelativeLayout vRoot = (RelativeLayout) rootView;

            return new ViewTitleBarRightTextBinding((RelativeLayout) rootView, ivBack, ivRight,
                    ivTitleDropDown, tvRight, tvTitle, vRoot);
        }
        // Example: with iv_back and iv_right present but iv_title_drop_down absent, the third
        // check breaks out and the message names package:id/iv_title_drop_down.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
