/*
 * Binds a one-view layout: a root FrameLayout wrapping a DrawableIndicator from the banner
 * library. inflate builds the tree and calls bind, which finds the indicator by id or throws with
 * that id's resource name.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.youth.banner.indicator.DrawableIndicator;

public final class ViewIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableIndicator indicatorId;

  private ViewIndicatorItemBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableIndicator indicatorId) {
    this.rootView = rootView;
    this.indicatorId = indicatorId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndicatorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.indicatorId;
      // The lookup returns a generic view type, so a view with this id that is not a
      // DrawableIndicator fails here with ClassCastException rather than returning null.
      DrawableIndicator indicatorId = ViewBindings.findChildViewById(rootView, id);
      if (indicatorId == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a FrameLayout, while the indicator
      // is searched for beneath it.
      return new ViewIndicatorItemBinding((FrameLayout) rootView, indicatorId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
