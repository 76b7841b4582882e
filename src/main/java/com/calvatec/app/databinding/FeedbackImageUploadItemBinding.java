/*
 * Binds the feedback_image_upload_item layout, a FrameLayout holding an image, an add-image icon
 * and a delete icon. bind checks the three image views in order, then wraps the root, which is
 * exposed both through getRoot and through the public rootView field.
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

public final class FeedbackImageUploadItemBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * holds the same FrameLayout object.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView ivAddImage;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  /**
   * Public alias of the root; it is not looked up by id, because findChildViewById searches only
   * beneath rootView and could not return the root itself.
   */
  @NonNull
  public final FrameLayout rootView;

  private FeedbackImageUploadItemBinding(@NonNull FrameLayout rootView_,
      @NonNull ImageView ivAddImage, @NonNull ImageView ivDelete, @NonNull ImageView ivImage,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.ivAddImage = ivAddImage;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FeedbackImageUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackImageUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.feedback_image_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackImageUploadItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    // ivAddImage, ivDelete and ivImage are checked in that order; a layout missing only ivDelete
    // yields a message naming ivDelete.
    missingId: {
      id = R.id.ivAddImage;
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Cast once for the public field; the constructor call casts it again for getRoot, so both
      // fields refer to the one view.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new FeedbackImageUploadItemBinding((FrameLayout) rootView, ivAddImage, ivDelete,
          ivImage, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
