/*
 * View binding for the comment screen: it looks up the action button, content input and toolbar by
 * id and stores the root RelativeLayout, failing with the first missing id. The root is held
 * twice, privately for getRoot and publicly as rootView.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;

public final class ActivityCommentBinding implements ViewBinding {
    @NonNull
    public final TextView btnAction;
    /**
     * Same object as rootView; bind sets both from the one root view.
     */
    @NonNull
    private final RelativeLayout rootView_;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final EditText textInputContent;
    @NonNull
    public final ToolbarView toolbar;

    private ActivityCommentBinding(@NonNull RelativeLayout rootView_, @NonNull TextView btnAction, @NonNull RelativeLayout rootView, @NonNull EditText textInputContent, @NonNull ToolbarView toolbar) {
        this.rootView_ = rootView_;
        this.btnAction = btnAction;
        this.rootView = rootView;
        this.textInputContent = textInputContent;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView_;
    }

    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; with attachToParent true the root is added by hand, so parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.activity_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommentBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so a miss leaves it naming that view; if btn_action
        // resolves but text_input_content does not, the message names text_input_content and the
        // toolbar is never checked.
        int id = R.id.btn_action;
        TextView btnAction = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnAction != null) {
            // The root is cast here for the public rootView field and again for the private one; a
            // root that is not a RelativeLayout throws ClassCastException here, after btn_action
            // was found.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            id = R.id.text_input_content;
            EditText textInputContent = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (textInputContent != null) {
                id = R.id.toolbar;
                ToolbarView toolbar = (ToolbarView) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new ActivityCommentBinding((RelativeLayout) rootView, btnAction, relativeLayout, textInputContent, toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
