/*
 * Binds the drama purchase-history screen's layout to typed fields for a RecyclerView, a
 * SmartRefreshLayout, a toolbar and the root LinearLayout. Callers normally go through inflate,
 * which builds the tree and calls bind with its root. bind finds each child by id in order and
 * throws naming the first missing one.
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

public final class ActivityDramaPuchaseHistoryBinding implements ViewBinding {
  /**
   * What getRoot hands back; bind sets it to the very same root as the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Root exposed publicly; it is not looked up by id because bind already holds it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayer;

  @NonNull
  public final ToolbarView toolbar;

  private ActivityDramaPuchaseHistoryBinding(@NonNull LinearLayout rootView_,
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
  public static ActivityDramaPuchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaPuchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind receives its own root; attaching to parent is done
    // afterwards and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_drama_puchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaPuchaseHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recycler_view is checked first, so if it and toolbar are both missing, only recycler_view
      // appears in the message.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast happens after the first lookup, so a root that is not a LinearLayout passes the
      // recycler_view check and then throws ClassCastException here.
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

      // The same root object fills both rootView_ and rootView through the first and third
      // arguments.
      return new ActivityDramaPuchaseHistoryBinding((LinearLayout) rootView, recyclerView, rootView_,
          smartRefreshLayer, toolbar);
    }
    // Converts the id left in id by the failed lookup into its full resource name, which the
    // exception then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
