/*
 * Holds typed references to the views of the item_preorder_header layout, a LinearLayout root with
 * a Banner, a RectangleIndicator and an ImageView. Both inflate overloads end in bind, which can
 * also be called on an existing view tree. bind either returns a holder whose view fields are all
 * set or throws, so callers never see a null field.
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

import com.calvatec.app.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class ItemPreorderHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerHeader;

  @NonNull
  public final RectangleIndicator headerIndicator;

  @NonNull
  public final ImageView ivBanner;

  private ItemPreorderHeaderBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerHeader,
      @NonNull RectangleIndicator headerIndicator, @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.bannerHeader = bannerHeader;
    this.headerIndicator = headerIndicator;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ItemPreorderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreorderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView below does it instead, so the parent still
    // supplies layout params; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_preorder_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreorderHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that could not be found.
    int id;
    // Lookups run bannerHeader, headerIndicator, ivBanner; with bannerHeader found but
    // headerIndicator missing, the break skips the ivBanner lookup and the message names
    // headerIndicator.
    missingId: {
      id = R.id.bannerHeader;
      Banner bannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeader == null) {
        break missingId;
      }

      id = R.id.headerIndicator;
      RectangleIndicator headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemPreorderHeaderBinding((LinearLayout) rootView, bannerHeader, headerIndicator,
          ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
