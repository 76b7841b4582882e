/*
 * Binds the drama-chasing screen's layout: a RecyclerView, a SmartRefreshLayout, a toolbar and the
 * root LinearLayout itself. inflate builds the tree and hands its root to bind. bind finds the
 * three children by id and builds the holder, or throws with the name of the first id it cannot
 * find.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvazo.base.widget.ToolbarView;
import com.calvatec.app.R;

public final class ActivityDramaChasingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, because bind passes
   * the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public handle on the root itself; it needs no id lookup because it is the view bind was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayer;

  @NonNull
  public final ToolbarView toolbar;

  private ActivityDramaChasingBinding(@NonNull LinearLayout rootView_,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout smartRefreshLayer, @NonNull ToolbarView toolbar) {
    this.rootView_ = rootView_;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.smartRefreshLayer = smartRefreshLayer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDramaChasingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaChasingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root rather than parent,
    // which bind relies on.
    View root = inflater.inflate(R.layout.activity_drama_chasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaChasingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a non-LinearLayout root throws
      // ClassCastException at this point even after recycler_view was found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.smart_refresh_layer;
      SmartRefreshLayout smartRefreshLayer = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The first and third arguments are the same root, so rootView_ and rootView end up
      // identical.
      return new ActivityDramaChasingBinding((LinearLayout) rootView, recyclerView, rootView_,
          smartRefreshLayer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
