/*
 * Binds the fragment_transaction_page layout, which has a SmartRefreshLayout and a RecyclerView
 * under a FrameLayout root, to typed fields. inflate creates the view tree and passes it to bind,
 * which looks up the two child IDs and builds the binding only when both exist. The root is
 * exposed twice: through getRoot and through the public rootView field.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calvatec.app.R;

public final class FragmentTransactionPageBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore sets it apart from the public rootView field, which
   * bind fills with the same object.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public field set from the view passed to bind, so rootView and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayer;

  private FragmentTransactionPageBinding(@NonNull FrameLayout rootView_,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout smartRefreshLayer) {
    this.rootView_ = rootView_;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.smartRefreshLayer = smartRefreshLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentTransactionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives this layout's own root; attaching happens only
    // in the next step, and only when it is requested.
    View root = inflater.inflate(R.layout.fragment_transaction_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionPageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the bound view itself rather than found by ID, so it needs no missing-ID check;
      // the cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.smart_refresh_layer;
      SmartRefreshLayout smartRefreshLayer = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayer == null) {
        break missingId;
      }

      // The root is passed twice: once for getRoot and once for the public rootView field.
      return new FragmentTransactionPageBinding((FrameLayout) rootView, recyclerView, rootView1,
          smartRefreshLayer);
    }
    // id holds recycler_view or smart_refresh_layer, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
