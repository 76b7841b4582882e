/*
 * Binds float_home_tab_view, a FrameLayout root holding a BlurView background, another
 * FrameLayout, a delete icon and a RecyclerView. bind resolves the children in field order, with
 * the root cast placed between the ivDelete and rvTabList lookups, and returns the binding only
 * when all four children exist.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

import eightbitlab.com.blurview.BlurView;

public final class FloatHomeTabViewBinding implements ViewBinding {
  /**
   * Backs getRoot; the public rootView field refers to the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * BlurView from the blurview library; this class only exposes it and sets nothing on it.
   */
  @NonNull
  public final BlurView bgBlur;

  @NonNull
  public final FrameLayout flVivoCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTabList;

  private FloatHomeTabViewBinding(@NonNull FrameLayout rootView_, @NonNull BlurView bgBlur,
      @NonNull FrameLayout flVivoCover, @NonNull ImageView ivDelete,
      @NonNull FrameLayout rootView, @NonNull RecyclerView rvTabList) {
    this.rootView_ = rootView_;
    this.bgBlur = bgBlur;
    this.flVivoCover = flVivoCover;
    this.ivDelete = ivDelete;
    this.rootView = rootView;
    this.rvTabList = rvTabList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FloatHomeTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatHomeTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_home_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatHomeTabViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    // Lookup order is bgBlur, flVivoCover, ivDelete, rvTabList, with the first miss ending the
    // block.
    missingId: {
      id = R.id.bgBlur;
      BlurView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
        break missingId;
      }

      id = R.id.flVivoCover;
      FrameLayout flVivoCover = ViewBindings.findChildViewById(rootView, id);
      if (flVivoCover == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // This cast runs before rvTabList is looked up, so a root that is not a FrameLayout throws
      // ClassCastException even when rvTabList is also missing; with a FrameLayout root, a missing
      // rvTabList still reaches the missing-view message.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.rvTabList;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      // The root is cast a second time for rootView_, so getRoot and rootView return the same
      // view.
      return new FloatHomeTabViewBinding((FrameLayout) rootView, bgBlur, flVivoCover, ivDelete,
          rootView_, rvTabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
