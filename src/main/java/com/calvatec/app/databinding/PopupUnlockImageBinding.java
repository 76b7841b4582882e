/*
 * Binds the views of the popup_unlock_image layout to typed final fields. inflate builds the tree
 * from that layout and passes its root to bind. bind looks up five child views in a fixed order
 * and returns a binding only if all exist; otherwise it throws with the first absent id's resource
 * name.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calvatec.app.R;
import com.galrabex.androidktx.widget.ShapeLinearLayout;

public final class PopupUnlockImageBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final LinearLayout llWatch;

  @NonNull
  public final ShapeLinearLayout sllCenter;

  @NonNull
  public final TextView tvWatched;

  /**
   * Private, so instances come only from bind after all five lookups succeed.
   */
  private PopupUnlockImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RoundedImageView ivImage, @NonNull LinearLayout llWatch,
      @NonNull ShapeLinearLayout sllCenter, @NonNull TextView tvWatched) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.llWatch = llWatch;
    this.sllCenter = sllCenter;
    this.tvWatched = tvWatched;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUnlockImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUnlockImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params; attaching here would make inflate return the parent
    // instead of the root that bind needs.
    View root = inflater.inflate(R.layout.popup_unlock_image, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUnlockImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break leaves id holding the absent view's id for the message below.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // The view under iv_image must be a RoundedImageView, or the assignment throws
      // ClassCastException.
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_watch;
      LinearLayout llWatch = ViewBindings.findChildViewById(rootView, id);
      if (llWatch == null) {
        break missingId;
      }

      id = R.id.sll_center;
      // The view under sll_center must be a ShapeLinearLayout for the same reason.
      ShapeLinearLayout sllCenter = ViewBindings.findChildViewById(rootView, id);
      if (sllCenter == null) {
        break missingId;
      }

      id = R.id.tv_watched;
      TextView tvWatched = ViewBindings.findChildViewById(rootView, id);
      if (tvWatched == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new PopupUnlockImageBinding((RelativeLayout) rootView, ivClose, ivImage, llWatch,
          sllCenter, tvWatched);
    }
    // Example: if ll_watch is absent, lookups pass iv_close and iv_image and stop. id holds
    // R.id.ll_watch, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
