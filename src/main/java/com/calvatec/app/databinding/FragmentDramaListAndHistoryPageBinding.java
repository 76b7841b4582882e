/*
 * Binds a LinearLayout-rooted layout that holds a RecyclerView and a SmartRefreshLayout. inflate
 * builds the tree and calls bind, which looks up the list and then the refresh container by id. If
 * either is absent, bind throws with that id's resource name; otherwise it wraps the views through
 * the private constructor.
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
import com.calvatec.app.R;

public final class FragmentDramaListAndHistoryPageBinding implements ViewBinding {
  /**
   * getRoot returns this field; bind stores the same root in the public rootView field, so both
   * name one view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayer;

  private FragmentDramaListAndHistoryPageBinding(@NonNull LinearLayout rootView_,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout smartRefreshLayer) {
    this.rootView_ = rootView_;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.smartRefreshLayer = smartRefreshLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentDramaListAndHistoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaListAndHistoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the parent's type
    // without attaching; the optional addView that follows does the attaching.
    View root = inflater.inflate(R.layout.fragment_drama_list_and_history_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaListAndHistoryPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast rather than looked up because findChildViewById skips the root itself; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.smart_refresh_layer;
      SmartRefreshLayout smartRefreshLayer = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayer == null) {
        break missingId;
      }

      return new FragmentDramaListAndHistoryPageBinding((LinearLayout) rootView, recyclerView,
          rootView_, smartRefreshLayer);
    }
    // Reached only through a break; id then holds recycler_view or smart_refresh_layer, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
