/*
 * Binds the fragment_new_home layout, a FrameLayout root with a RecyclerView whose id is
 * recycler_row. With only one required child, bind uses a plain null check instead of a labeled
 * block.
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

public final class FragmentNewHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the public rootView field holds this same object.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView recyclerRow;

  @NonNull
  public final FrameLayout rootView;

  private FragmentNewHomeBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerRow,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.recyclerRow = recyclerRow;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    // Searches beneath the passed root; if recycler_row is absent, a NullPointerException naming
    // that resource is thrown before any cast.
    RecyclerView recyclerRow = ViewBindings.findChildViewById(rootView, R.id.recycler_row);
    if (recyclerRow == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recycler_row);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same view is cast twice, so root and rootView are one object; a root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout rootView1 = (FrameLayout) rootView;

    return new FragmentNewHomeBinding((FrameLayout) rootView, recyclerRow, rootView1);
  }
}
