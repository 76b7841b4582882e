/*
 * Binds the drama category item, a FrameLayout root with a cover view and an image view. inflate
 * creates R.layout.item_drama_category and calls bind, which looks up both children and throws
 * with the missing one's resource name if either is absent.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemDramaCategoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Held as a plain View, so bind accepts any view type under R.id.ivCover.
     */
    @NonNull
    public final View ivCover;
    @NonNull
    public final ImageView ivImage;

    private ItemDramaCategoryBinding(@NonNull FrameLayout rootView,
                                     @NonNull View ivCover,
                                     @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDramaCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDramaCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_drama_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDramaCategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCover;
            View ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivImage;
            // No explicit cast: the generic return type is inferred from the ImageView variable,
            // so a view of another type still fails with ClassCastException at this assignment.
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            // Constructed only after both lookups succeed; the root must be a FrameLayout or this
            // cast throws.
            return new ItemDramaCategoryBinding((FrameLayout) rootView, ivCover, ivImage);
        }

        // id holds R.id.ivCover or R.id.ivImage, whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
