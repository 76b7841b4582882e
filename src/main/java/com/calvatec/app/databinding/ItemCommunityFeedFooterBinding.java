/*
 * Wraps the community feed footer layout, whose root FrameLayout is its only exposed view. inflate
 * builds the layout and passes it to bind, which checks for null and casts the root; with no child
 * lookups there is no missing-ID error path here.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvatec.app.R;

public final class ItemCommunityFeedFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemCommunityFeedFooterBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityFeedFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunityFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The parent is used only for layout parameters during inflation; attaching happens
        // separately, so the returned root is always the inflated view itself.
        View root = inflater.inflate(R.layout.item_community_feed_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommunityFeedFooterBinding bind(@NonNull View rootView) {
        // Explicit check because the annotation alone does not stop a null argument at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemCommunityFeedFooterBinding((FrameLayout) rootView);
    }
}
