/*
 * Binds the seven child views of a title bar layout to typed fields: four ImageViews and three
 * ShapeTextViews. inflate attaches the layout's contents to a given parent and then calls bind on
 * that parent. bind looks up each view by ID in turn and constructs the binding only when all are
 * present. Otherwise it throws an exception naming the first missing ID.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrabex.androidktx.R;
import com.galrabex.androidktx.widget.ShapeTextView;

public final class KtxTitlebarBinding implements ViewBinding {
  /**
   * After inflate, this is the parent passed in rather than a new view. getRoot therefore returns
   * the caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeftImage;

  @NonNull
  public final ImageView ivRightImage;

  @NonNull
  public final ImageView ivRightImage2;

  @NonNull
  public final ImageView ivRightImage3;

  /**
   * Typed as ShapeTextView, so the view with this ID must be of that class, or the cast at its
   * lookup in bind fails.
   */
  @NonNull
  public final ShapeTextView tvLeftText;

  @NonNull
  public final ShapeTextView tvRightText;

  @NonNull
  public final ShapeTextView tvTitle;

  private KtxTitlebarBinding(@NonNull View rootView, @NonNull ImageView ivLeftImage,
      @NonNull ImageView ivRightImage, @NonNull ImageView ivRightImage2,
      @NonNull ImageView ivRightImage3, @NonNull ShapeTextView tvLeftText,
      @NonNull ShapeTextView tvRightText, @NonNull ShapeTextView tvTitle) {
    this.rootView = rootView;
    this.ivLeftImage = ivLeftImage;
    this.ivRightImage = ivRightImage;
    this.ivRightImage2 = ivRightImage2;
    this.ivRightImage3 = ivRightImage3;
    this.tvLeftText = tvLeftText;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static KtxTitlebarBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so that when the labeled block is left by break, it names the
    // view that was not found.
    int id;
    missingId: {
      // Views are resolved in field declaration order. With several absent, the message names only
      // the earliest one.
      id = R.id.ivLeftImage;
      ImageView ivLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImage == null) {
        break missingId;
      }

      id = R.id.ivRightImage;
      ImageView ivRightImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage == null) {
        break missingId;
      }

      id = R.id.ivRightImage2;
      ImageView ivRightImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage2 == null) {
        break missingId;
      }

      id = R.id.ivRightImage3;
      ImageView ivRightImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage3 == null) {
        break missingId;
      }

      id = R.id.tvLeftText;
      ShapeTextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      ShapeTextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ShapeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when none of the seven lookups returned null.
      return new KtxTitlebarBinding(rootView, ivLeftImage, ivRightImage, ivRightImage2,
          ivRightImage3, tvLeftText, tvRightText, tvTitle);
    }
    // For example, a missing tvTitle leaves id as R.id.tvTitle, and the message ends with that
    // resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static KtxTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Supplying parent as root attaches the inflated views to it. bind is given parent, not the
    // return value.
    inflater.inflate(R.layout._ktx_titlebar, parent);
    return KtxTitlebarBinding.bind(parent);
  }
}
