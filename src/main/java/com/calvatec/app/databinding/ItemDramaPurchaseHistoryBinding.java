/*
 * Binds a drama purchase history row: a LinearLayout root with a rounded image, a title, an album
 * amount, an amount and a date-time text. inflate builds R.layout.item_drama_purchase_history and
 * hands the result to bind, which resolves the five children in order and throws with the resource
 * name of the first one missing. All views are held in final fields, so each binding stays tied to
 * the tree it was created for.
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

public final class ItemDramaPurchaseHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView itemAlbumAmount;
    @NonNull
    public final TextView itemAmount;
    @NonNull
    public final TextView itemDatetime;
    @NonNull
    public final RoundedImageView itemImage;
    @NonNull
    public final TextView itemTitle;

    private ItemDramaPurchaseHistoryBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView itemAlbumAmount,
                                             @NonNull TextView itemAmount,
                                             @NonNull TextView itemDatetime,
                                             @NonNull RoundedImageView itemImage,
                                             @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemAlbumAmount = itemAlbumAmount;
        this.itemAmount = itemAmount;
        this.itemDatetime = itemDatetime;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDramaPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDramaPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflates without attaching so the parent supplies layout parameters only; addView then
        // attaches when asked, which fails with a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.item_drama_purchase_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDramaPurchaseHistoryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one shared exit; because id is assigned
        // before each search, a missing item_datetime, for example, leaves id equal to
        // R.id.item_datetime while item_image and item_title are skipped.
        missingId: {
            id = R.id.item_album_amount;
            TextView itemAlbumAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemAlbumAmount == null) {
                break missingId;
            }

            id = R.id.item_amount;
            TextView itemAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemAmount == null) {
                break missingId;
            }

            id = R.id.item_datetime;
            TextView itemDatetime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemDatetime == null) {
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

            // Reached only when all five lookups returned views; a root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new ItemDramaPurchaseHistoryBinding((LinearLayout) rootView, itemAlbumAmount,
                    itemAmount, itemDatetime, itemImage, itemTitle);
        }

        // getResourceName turns the integer ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
