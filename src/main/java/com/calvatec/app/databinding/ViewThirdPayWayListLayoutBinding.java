/*
 * Binds a layout whose FrameLayout root holds a RecyclerView for the pay way list. inflate builds
 * the tree and passes it to bind, which requires the rvPayWayList child and fails with its
 * resource name if it is absent. frRoot and getRoot return the same root view.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewThirdPayWayListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frRoot;

  @NonNull
  public final RecyclerView rvPayWayList;

  private ViewThirdPayWayListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frRoot, @NonNull RecyclerView rvPayWayList) {
    this.rootView = rootView;
    this.frRoot = frRoot;
    this.rvPayWayList = rvPayWayList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThirdPayWayListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThirdPayWayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned View is the layout's own root. When attachToParent is true
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_third_pay_way_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThirdPayWayListLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Throws ClassCastException if the view passed in has a root of another type.
      FrameLayout frRoot = (FrameLayout) rootView;

      id = R.id.rvPayWayList;
      RecyclerView rvPayWayList = ViewBindings.findChildViewById(rootView, id);
      if (rvPayWayList == null) {
        break missingId;
      }

      return new ViewThirdPayWayListLayoutBinding((FrameLayout) rootView, frRoot, rvPayWayList);
    }
    // Only reached through the break, when id still holds R.id.rvPayWayList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
