/*
 * Wraps the xpopup_inshort_center_loading layout, whose root must be a LinearLayout, and exposes a
 * ProgressBar, a LoadingView and a title TextView. The inflate overloads inflate without
 * attaching, add the root to parent on request, then delegate to bind. bind resolves loadProgress,
 * loadview and tv_title in order, throwing for the first missing one, so instances are only built
 * with all three views present.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.widget.LoadingView;
import com.valvazo.base.R;

/**
 * View binding for the xpopup_inshort_center_loading layout.
 */
public final class XpopupInshortCenterLoadingBinding implements ViewBinding {
    /**
     * Root view of the layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under id loadProgress.
     */
    @NonNull
    public final ProgressBar loadProgress;

    /**
     * Found under id loadview.
     */
    @NonNull
    public final LoadingView loadview;

    @NonNull
    public final TextView tvTitle;

    private XpopupInshortCenterLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadProgress, @NonNull LoadingView loadview, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.loadProgress = loadProgress;
        this.loadview = loadview;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and parentless.
     */
    @NonNull
    public static XpopupInshortCenterLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpopupInshortCenterLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.xpopup_inshort_center_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpopupInshortCenterLoadingBinding bind(@NonNull View rootView) {
        // Each lookup leaves its id in "id" so the missing one can be reported.
        int id;
        // A null from any lookup leaves this labelled block early, skipping construction and going
        // straight to the exception.
        missingId: {
            id = R.id.loadProgress;
            ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadProgress == null) {
                break missingId;
            }

            id = R.id.loadview;
            LoadingView loadview = ViewBindings.findChildViewById(rootView, id);
            if (loadview == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the inflated root to be a LinearLayout; another type throws
            // ClassCastException.
            return new XpopupInshortCenterLoadingBinding((LinearLayout) rootView, loadProgress,
                    loadview, tvTitle);
        }
        // Only the first absent view is named: if loadProgress and loadview exist but tv_title
        // does not, id is R.id.tv_title here and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
