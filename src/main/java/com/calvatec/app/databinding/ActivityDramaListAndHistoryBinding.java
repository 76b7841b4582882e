/*
 * Binds the drama list-and-history screen's layout. Its fields are a RecyclerView, a
 * SmartRefreshLayout, a ToolbarUseTagView and the root LinearLayout. inflate produces the tree and
 * passes its root to bind. bind resolves the three children by id and returns the holder, or
 * throws naming the first id it could not find.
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

public final class ActivityDramaListAndHistoryBinding implements ViewBinding {
  /**
   * Backing field for getRoot; bind fills it with the same root as the public rootView, so the two
   * never differ.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Exposes the root to callers under a public name, with no separate lookup since it is the view
   * passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayer;

  @NonNull
  public final ToolbarUseTagView toolbar;

  private ActivityDramaListAndHistoryBinding(@NonNull LinearLayout rootView_,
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
  public static ActivityDramaListAndHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaListAndHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root; when attachToParent is true,
    // parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.activity_drama_list_and_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaListAndHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between the recycler_view and smart_refresh_layer lookups, so a root of
      // another type fails here with ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.smart_refresh_layer;
      SmartRefreshLayout smartRefreshLayer = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar must be a ToolbarUseTagView; a view of another type under this id would fail
      // at the assignment with ClassCastException.
      ToolbarUseTagView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView_ is passed third and the recast root first, both the same object, so both root
      // fields hold one view.
      return new ActivityDramaListAndHistoryBinding((LinearLayout) rootView, recyclerView, rootView_,
          smartRefreshLayer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
