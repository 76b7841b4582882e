/*
 * Inflates or binds the item_home_row_top_series layout. It stores a title TextView and an
 * EdgeAwareRecyclerView next to the LinearLayout root. Its structure matches the plain row
 * binding, but it is tied to its own layout resource. Both inflate overloads route through bind,
 * which resolves the two children by id and throws on the first one missing. Callers use the
 * public fields to fill the title and the list, and getRoot for the row view.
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

public final class ItemHomeRowTopSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdgeAwareRecyclerView recyclerItem;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeRowTopSeriesBinding(@NonNull LinearLayout rootView,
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
  public static ItemHomeRowTopSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRowTopSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_row_top_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRowTopSeriesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The id recycler_item is shared with other row layouts, but the search stays inside this
      // rootView. The view found must be an EdgeAwareRecyclerView, or the assignment throws
      // ClassCastException.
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

      return new ItemHomeRowTopSeriesBinding((LinearLayout) rootView, recyclerItem, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
