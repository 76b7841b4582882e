/*
 * Holds direct references into the transaction-history screen: a recycler view, a smart-refresh
 * layout and a toolbar under a linear-layout root. inflate builds activity_transaction_history and
 * calls bind, which fills the fields or throws, naming the first absent child. The root is stored
 * twice, in the private rootView_ returned by getRoot and in the public rootView field, and bind
 * passes the same object for both.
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
import com.valvazo.base.widget.ToolbarUseTagView;
import com.calvatec.app.R;

public final class ActivityTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public alias of the root view, usable in the same way as getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayer;

  @NonNull
  public final ToolbarUseTagView toolbar;

  private ActivityTransactionHistoryBinding(@NonNull LinearLayout rootView_,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout smartRefreshLayer, @NonNull ToolbarUseTagView toolbar) {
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
  public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters from it, while attaching is
    // left to addView.
    View root = inflater.inflate(R.layout.activity_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is taken by casting the passed view, not by an id lookup, so no id is assigned
      // first. A root of another type throws ClassCastException instead of the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.smart_refresh_layer;
      // Lookups run in the order recycler_view, smart_refresh_layer, toolbar, so a layout lacking
      // the last two reports smart_refresh_layer.
      SmartRefreshLayout smartRefreshLayer = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarUseTagView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTransactionHistoryBinding((LinearLayout) rootView, recyclerView, rootLayout,
          smartRefreshLayer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
