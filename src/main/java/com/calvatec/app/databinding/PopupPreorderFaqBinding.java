/*
 * Binds the popup_preorder_faq layout: an ImageView, a RecyclerView and a TextView under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves the three children by ID
 * and builds the object only when all of them exist. Otherwise it throws a NullPointerException
 * carrying the missing ID's resource name.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class PopupPreorderFaqBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * The binding only finds the RecyclerView; its adapter and layout manager are not set here.
     */
    @NonNull
    public final RecyclerView rvFaq;

    @NonNull
    public final TextView tvFaqTitle;

    private PopupPreorderFaqBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvFaq, @NonNull TextView tvFaqTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvFaq = rvFaq;
        this.tvFaqTitle = tvFaqTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPreorderFaqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPreorderFaqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the LinearLayout root itself; attaching to
        // parent happens below only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_preorder_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPreorderFaqBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break reports the view that was absent. ivClose
        // is checked first, then rvFaq, then tvFaqTitle.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rvFaq;
            RecyclerView rvFaq = ViewBindings.findChildViewById(rootView, id);
            if (rvFaq == null) {
                break missingId;
            }

            id = R.id.tvFaqTitle;
            TextView tvFaqTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFaqTitle == null) {
                break missingId;
            }

            // The cast needs rootView to be the layout's LinearLayout root; any other type throws
            // ClassCastException.
            return new PopupPreorderFaqBinding((LinearLayout) rootView, ivClose, rvFaq, tvFaqTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
