/*
 * Holds typed references to the item_preview_banner layout: a FrameLayout root and an ImageView
 * inside it. bind looks up the image by id and throws naming it if absent; the inflate overloads
 * feed a freshly inflated tree into bind.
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

public final class ItemPreviewBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout object as the private root, exposed under its own field name.
   */
  @NonNull
  public final FrameLayout buttonRoot;

  @NonNull
  public final ImageView imgItem;

  private ItemPreviewBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonRoot,
      @NonNull ImageView imgItem) {
    this.rootView = rootView;
    this.buttonRoot = buttonRoot;
    this.imgItem = imgItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent forced to false so addView below does the attaching; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_preview_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewBannerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that could not be found.
    int id;
    missingId: {
      // The root is cast before the lookup, so a non-FrameLayout root throws ClassCastException
      // before imgItem is checked.
      FrameLayout buttonRoot = (FrameLayout) rootView;

      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      return new ItemPreviewBannerBinding((FrameLayout) rootView, buttonRoot, imgItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
