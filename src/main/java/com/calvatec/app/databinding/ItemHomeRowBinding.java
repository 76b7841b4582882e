/*
 * Inflates or binds the item_home_row layout and keeps a title TextView and an
 * EdgeAwareRecyclerView next to the LinearLayout root. Both inflate overloads pass the new root to
 * bind, which finds the two children by id and fills the final fields. If either child cannot be
 * found, bind throws instead of returning.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.widget.EdgeAwareRecyclerView;
import com.calvatec.app.R;

public final class ItemHomeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdgeAwareRecyclerView recyclerItem;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeRowBinding(@NonNull LinearLayout rootView,
      @NonNull EdgeAwareRecyclerView recyclerItem, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerItem = recyclerItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only on request. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_home_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The view under recycler_item must be an EdgeAwareRecyclerView, or this assignment throws
      // ClassCastException. A plain RecyclerView in the layout would not do.
      id = R.id.recycler_item;
      EdgeAwareRecyclerView recyclerItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItem == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws if the row layout's root is changed to another container
      // type.
      return new ItemHomeRowBinding((LinearLayout) rootView, recyclerItem, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
