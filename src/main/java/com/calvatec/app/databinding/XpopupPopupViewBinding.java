/*
 * Gives typed access to a popup with a ConstraintLayout root, a TextView button and two
 * ImageViews. inflate builds R.layout.xpopup_popup_view and passes it to bind, which resolves the
 * three children by id before the private constructor runs.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class XpopupPopupViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvButton;

  /**
   * An ImageView despite the tv prefix, found under R.id.tv_cancel; other popup bindings use the
   * same id name, but each lookup is scoped to its own root.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final ImageView tvImageView;

  private XpopupPopupViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvButton,
      @NonNull ImageView tvCancel, @NonNull ImageView tvImageView) {
    this.rootView = rootView;
    this.tvButton = tvButton;
    this.tvCancel = tvCancel;
    this.tvImageView = tvImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.xpopup_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupPopupViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported after the block.
    int id;
    // Checks run tv_button, tv_cancel, tv_image_view; if only tv_image_view is missing, the first
    // two resolve and id holds R.id.tv_image_view at the break.
    missingId: {
      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_image_view;
      ImageView tvImageView = ViewBindings.findChildViewById(rootView, id);
      if (tvImageView == null) {
        break missingId;
      }

      return new XpopupPopupViewBinding((ConstraintLayout) rootView, tvButton, tvCancel,
          tvImageView);
    }
    // Reached only after a break; getResourceName gives the package:type/entry form, for example
    // one ending in id/tv_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
