/*
 * Binds the xpopup_video_quit layout: a LinearLayout root holding an EditText and four TextViews.
 * inflate creates the tree and forwards the root to bind, or a caller passes an existing tree to
 * bind directly. bind resolves the five children by id in order and returns a binding only when
 * none is missing; the first gap raises an exception naming that id.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class XpopupVideoQuitBinding implements ViewBinding {
    /**
     * Stored as LinearLayout because bind casts the supplied view to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only editable view in this layout; the other four children are TextViews.
     */
    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind with all five views already found.
     */
    private XpopupVideoQuitBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root as LinearLayout instead of the plain View that ViewBinding declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XpopupVideoQuitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpopupVideoQuitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given to the inflater only for layout params; attaching is done separately
        // below when attachToParent is true, keeping the returned root the inflated layout itself.
        View root = inflater.inflate(R.layout.xpopup_video_quit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpopupVideoQuitBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Before each lookup id is reassigned, so leaving the block early keeps the id that
        // failed. With et_input and tv_title both absent, the message names et_input.
        missingId: {
            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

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

            // The root is cast only after all five children resolve; a root that is not a
            // LinearLayout throws ClassCastException at this point.
            return new XpopupVideoQuitBinding((LinearLayout) rootView, etInput, tvCancel, tvConfirm,
                    tvContent, tvTitle);
        }
        // Maps the failing id to its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
