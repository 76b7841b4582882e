/*
 * Binds the common_layout_liner_bar layout, whose views are inflated straight into a parent the
 * caller supplies. The binding's root is therefore that parent, not a view of its own. inflate
 * requires a parent, inflates the layout into it, and then calls bind on the parent. bind finds
 * five child views in a fixed order and throws naming the first one absent. There is no inflate
 * overload without a parent.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class CommonLayoutLinerBarBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, because it is whatever parent was passed to inflate
   * or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView barMiddleTagView;

  @NonNull
  public final TextView barTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView rightTextView;

  private CommonLayoutLinerBarBinding(@NonNull View rootView, @NonNull ImageView arrowImageView,
      @NonNull TextView barMiddleTagView, @NonNull TextView barTextView,
      @NonNull ImageView imageView, @NonNull TextView rightTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.barMiddleTagView = barMiddleTagView;
    this.barTextView = barTextView;
    this.imageView = imageView;
    this.rightTextView = rightTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutLinerBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time, so a null parent fails here
    // with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so these views become
    // children of parent.
    inflater.inflate(R.layout.common_layout_liner_bar, parent);
    // bind is given the parent because the inflated views were added directly to it, not under a
    // root of their own.
    return bind(parent);
  }

  @NonNull
  public static CommonLayoutLinerBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first of five lookups; the order decides which ID is reported when more than one view
      // is missing.
      id = R.id.arrow_image_view;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.bar_middle_tag_view;
      TextView barMiddleTagView = ViewBindings.findChildViewById(rootView, id);
      if (barMiddleTagView == null) {
        break missingId;
      }

      id = R.id.bar_text_view;
      TextView barTextView = ViewBindings.findChildViewById(rootView, id);
      if (barTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.right_text_view;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      // There is no cast here: rootView is stored as the plain View it was given.
      return new CommonLayoutLinerBarBinding(rootView, arrowImageView, barMiddleTagView, barTextView,
          imageView, rightTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
