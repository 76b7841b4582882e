/*
 * Gives typed, null-checked access to the views of the item_recommend_content_view layout. Either
 * inflate overload builds the view tree and passes its root to bind, which looks up each required
 * child by ID and either constructs the binding or throws. bind can also be called on a view that
 * was inflated elsewhere. The root and four children sit in final fields, so a binding never
 * changes after it is built.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.calvatec.app.R;

public final class ItemRecommendContentViewBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; getRoot returns this same
   * object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAddList;

  @NonNull
  public final ShapeFrameLayout flImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvAddList;

  private ItemRecommendContentViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAddList, @NonNull ShapeFrameLayout flImage, @NonNull ImageView image,
      @NonNull TextView tvAddList) {
    this.rootView = rootView;
    this.flAddList = flAddList;
    this.flImage = flImage;
    this.image = image;
    this.tvAddList = tvAddList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with parent used only to build layout params, so
    // bind sees the same root whether or not it is attached. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_recommend_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendContentViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves it naming the first child not
    // found, and the lookups after it never run.
    missingId: {
      id = R.id.flAddList;
      FrameLayout flAddList = ViewBindings.findChildViewById(rootView, id);
      if (flAddList == null) {
        break missingId;
      }

      id = R.id.flImage;
      ShapeFrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvAddList;
      TextView tvAddList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemRecommendContentViewBinding((FrameLayout) rootView, flAddList, flImage, image,
          tvAddList);
    }
    // Example: if flImage is absent, the block exits with id equal to R.id.flImage, and
    // getResourceName turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
