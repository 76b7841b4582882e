/*
 * Gives typed access to the five named children of the xpopup_task_comment layout, with a
 * ConstraintLayout as the root. The inflate overloads build the tree and pass its root to bind.
 * bind finds each child by id in a fixed order and creates the binding only if all are present;
 * otherwise it throws, naming the first id it could not find.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class XpopupTaskCommentBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a ConstraintLayout; bind supplies it by casting the view it was
     * given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layConten;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvGo;

    @NonNull
    public final TextView tvQuit;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that bind is the only way in, and bind passes only views it has already checked
     * for null.
     */
    private XpopupTaskCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layConten, @NonNull TextView tvContent, @NonNull TextView tvGo,
            @NonNull TextView tvQuit, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.layConten = layConten;
        this.tvContent = tvContent;
        this.tvGo = tvGo;
        this.tvQuit = tvQuit;
        this.tvTitle = tvTitle;
    }

    /**
     * Overrides the View-typed ViewBinding method with the narrower ConstraintLayout type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XpopupTaskCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpopupTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach forced to false so that parent only shapes the layout params; the
        // separate addView below does the attaching, and the returned root stays the inflated
        // view.
        View root = inflater.inflate(R.layout.xpopup_task_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpopupTaskCommentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The id is updated before each lookup, so a break leaves the failing id in it. If tvGo
        // and tvTitle are both missing, only tvGo is reported, because the search stops there.
        missingId: {
            id = R.id.lay_conten;
            LinearLayout layConten = ViewBindings.findChildViewById(rootView, id);
            if (layConten == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvGo;
            TextView tvGo = ViewBindings.findChildViewById(rootView, id);
            if (tvGo == null) {
                break missingId;
            }

            id = R.id.tvQuit;
            TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
            if (tvQuit == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all five children are found; a root of
            // another class would fail here with ClassCastException.
            return new XpopupTaskCommentBinding((ConstraintLayout) rootView, layConten, tvContent,
                    tvGo, tvQuit, tvTitle);
        }
        // Resolves the id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
