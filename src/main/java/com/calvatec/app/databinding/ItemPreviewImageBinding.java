/*
 * Holds typed references to the item_preview_image layout: a LinearLayout root, a ShapeFrameLayout
 * and an ImageView. The inflate overloads build the tree and pass it to bind, which finds
 * imgPreItem, then sflImgLayout, by id and throws naming the first absent one. layRoot and the
 * private root refer to the same LinearLayout.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.calvatec.app.R;

public final class ItemPreviewImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPreItem;

  @NonNull
  public final LinearLayout layRoot;

  @NonNull
  public final ShapeFrameLayout sflImgLayout;

  private ItemPreviewImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPreItem,
      @NonNull LinearLayout layRoot, @NonNull ShapeFrameLayout sflImgLayout) {
    this.rootView = rootView;
    this.imgPreItem = imgPreItem;
    this.layRoot = layRoot;
    this.sflImgLayout = sflImgLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; the parent still supplies layout params, and
    // addView below attaches only when asked.
    View root = inflater.inflate(R.layout.item_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewImageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.imgPreItem;
      ImageView imgPreItem = ViewBindings.findChildViewById(rootView, id);
      if (imgPreItem == null) {
        break missingId;
      }

      // layRoot is the root cast, placed between the two lookups, so a missing imgPreItem is
      // reported before a wrong root type, while a wrong root type surfaces as ClassCastException
      // before sflImgLayout is checked.
      LinearLayout layRoot = (LinearLayout) rootView;

      id = R.id.sflImgLayout;
      // The result is assigned to a ShapeFrameLayout variable, so a view under this id of an
      // unrelated type throws ClassCastException.
      ShapeFrameLayout sflImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflImgLayout == null) {
        break missingId;
      }

      return new ItemPreviewImageBinding((LinearLayout) rootView, imgPreItem, layRoot,
          sflImgLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
