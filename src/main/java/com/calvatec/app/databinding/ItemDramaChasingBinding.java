/*
 * Binds a drama chasing list item: a LinearLayout root holding a rounded cover image, a title, an
 * album amount text and the app's FollowButton. inflate builds R.layout.item_drama_chasing and
 * passes it to bind, which finds the four children in order and either returns a fully populated
 * binding or throws naming the first view it could not find. The fields are final and set once, so
 * a binding always refers to the views of the tree it was built from.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calvatec.app.R;
import com.calvatec.app.widget.FollowButton;

public final class ItemDramaChasingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView itemAlbumAmount;
    /**
     * Typed as the app's FollowButton; the view under R.id.item_follow_button must be that class
     * for the cast in bind to succeed.
     */
    @NonNull
    public final FollowButton itemFollowButton;
    @NonNull
    public final RoundedImageView itemImage;
    @NonNull
    public final TextView itemTitle;

    private ItemDramaChasingBinding(@NonNull LinearLayout rootView,
                                    @NonNull TextView itemAlbumAmount,
                                    @NonNull FollowButton itemFollowButton,
                                    @NonNull RoundedImageView itemImage,
                                    @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemAlbumAmount = itemAlbumAmount;
        this.itemFollowButton = itemFollowButton;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDramaChasingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDramaChasingBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent is passed for layout parameters only; attachment, when requested, happens
        // through addView, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.item_drama_chasing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDramaChasingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID before searching so the exception after the block can name
        // it; with item_album_amount and item_follow_button present but item_image missing, the
        // break leaves id as R.id.item_image and item_title is never looked up.
        missingId: {
            id = R.id.item_album_amount;
            TextView itemAlbumAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemAlbumAmount == null) {
                break missingId;
            }

            id = R.id.item_follow_button;
            FollowButton itemFollowButton = (FollowButton) ViewBindings.findChildViewById(rootView, id);
            if (itemFollowButton == null) {
                break missingId;
            }

            id = R.id.item_image;
            RoundedImageView itemImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            return new ItemDramaChasingBinding((LinearLayout) rootView, itemAlbumAmount,
                    itemFollowButton, itemImage, itemTitle);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
