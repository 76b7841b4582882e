/*
 * Binds the view_title_bar_2 layout, a RelativeLayout title bar. inflate builds the tree and
 * passes the root to bind, which finds five children by ID and then reuses the root itself as
 * vRoot. Every field is set, or bind throws naming the first missing ID.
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

public final class ViewTitleBar2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as a TextView, matching the type bind assigns it from the lookup of iv_back.
     */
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

    /**
     * The same object as the private rootView, so vRoot and getRoot() return one view.
     */
    @NonNull
    public final RelativeLayout vRoot;

    private ViewTitleBar2Binding(@NonNull RelativeLayout rootView, @NonNull TextView ivBack,
                                 @NonNull ImageView ivRight, @NonNull ImageView ivTitleDropDown,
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
    public static ViewTitleBar2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the root's layout attributes have no parent to resolve
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTitleBar2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than parent. addView
        // attaches it afterwards when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_title_bar_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTitleBar2Binding bind(@NonNull View rootView) {
        // Each lookup breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first null, so later IDs are not tried.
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

            // vRoot needs no lookup because it is the root itself. The cast to RelativeLayout
            // throws ClassCastException if the layout root is some other type.
            RelativeLayout vRoot = (RelativeLayout) rootView;

            return new ViewTitleBar2Binding((RelativeLayout) rootView, ivBack, ivRight,
                    ivTitleDropDown, tvRight, tvTitle, vRoot);
        }
        // Example: if tv_right is absent, id still holds R.id.tv_right and the message ends with a
        // name of the form package:id/tv_right.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
