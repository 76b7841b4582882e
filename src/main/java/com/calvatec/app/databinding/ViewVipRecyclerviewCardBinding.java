/*
 * Wraps a layout whose root is itself a RecyclerView, so the binding holds one view under two
 * names. inflate builds the view tree and hands it to bind, which casts and wraps it.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvatec.app.R;

public final class ViewVipRecyclerviewCardBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvVipList;

  private ViewVipRecyclerviewCardBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvVipList) {
    this.rootView = rootView;
    this.rvVipList = rvVipList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipRecyclerviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipRecyclerviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent's layout params without attaching;
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.view_vip_recyclerview_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipRecyclerviewCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView rvVipList = (RecyclerView) rootView;

    return new ViewVipRecyclerviewCardBinding((RecyclerView) rootView, rvVipList);
  }
}
