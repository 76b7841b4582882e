/*
 * Wraps the inflated community feed card layout, a LinearLayout root holding cover, tag, play,
 * like and title views, and exposes each child as a final field. Callers get an instance either
 * from inflate, which builds R.layout.item_community_feed_card and hands the result to bind, or
 * from bind directly on an existing view. bind looks up all ten children before constructing
 * anything, so a returned binding always has every field set; if any child is absent it throws
 * instead of returning a partial object.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

/**
 * Instances are fixed holders: every view reference is set once at construction and never
 * reassigned.
 */
public final class ItemCommunityFeedCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout flCover;
    @NonNull
    public final FrameLayout flTag;
    @NonNull
    public final ImageView imgCover;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final LinearLayout llLike;
    @NonNull
    public final TextView tvLikeCount;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vCoverBottomMask;

    /**
     * Private, so a binding can only be obtained through inflate or bind, which check every view
     * before calling it.
     */
    private ItemCommunityFeedCardBinding(@NonNull LinearLayout rootView,
                                          @NonNull FrameLayout flCover,
                                          @NonNull FrameLayout flTag,
                                          @NonNull ImageView imgCover,
                                          @NonNull ImageView imgPlay,
                                          @NonNull ImageView ivLike,
                                          @NonNull LinearLayout llLike,
                                          @NonNull TextView tvLikeCount,
                                          @NonNull TextView tvTag,
                                          @NonNull TextView tvTitle,
                                          @NonNull View vCoverBottomMask) {
        this.rootView = rootView;
        this.flCover = flCover;
        this.flTag = flTag;
        this.imgCover = imgCover;
        this.imgPlay = imgPlay;
        this.ivLike = ivLike;
        this.llLike = llLike;
        this.tvLikeCount = tvLikeCount;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
        this.vCoverBottomMask = vCoverBottomMask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommunityFeedCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent forced to false so the parent only supplies layout parameters,
     * then adds the view itself when asked; passing true with a null parent fails with a
     * NullPointerException at addView.
     */
    @NonNull
    public static ItemCommunityFeedCardBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_community_feed_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labeled block is a single exit for failures: each lookup stores its ID in id before
     * searching, so after a break id still names the first missing view. For example, if flCover
     * is found but flTag is not, the break after the flTag lookup skips the remaining eight
     * searches and the message is built from R.id.flTag.
     */
    @NonNull
    public static ItemCommunityFeedCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.flCover;
            FrameLayout flCover = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flCover == null) {
                break missingId;
            }

            id = R.id.flTag;
            FrameLayout flTag = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flTag == null) {
                break missingId;
            }

            id = R.id.imgCover;
            ImageView imgCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgCover == null) {
                break missingId;
            }

            id = R.id.imgPlay;
            ImageView imgPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPlay == null) {
                break missingId;
            }

            id = R.id.ivLike;
            ImageView ivLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.llLike;
            LinearLayout llLike = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLike == null) {
                break missingId;
            }

            id = R.id.tvLikeCount;
            TextView tvLikeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tvTag;
            TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vCoverBottomMask;
            // Kept as a plain View, so any view type under this ID is accepted, unlike the casted
            // lookups above.
            View vCoverBottomMask = ViewBindings.findChildViewById(rootView, id);
            if (vCoverBottomMask == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a view whose root is another type throws
            // ClassCastException even when every child is present.
            return new ItemCommunityFeedCardBinding((LinearLayout) rootView, flCover, flTag, imgCover, imgPlay, ivLike, llLike, tvLikeCount, tvTag, tvTitle, vCoverBottomMask);
        }
        // Reached only through a break; turning the ID into its resource name makes the message
        // readable instead of a bare integer.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
