/*
 * Inflates or binds the item_home_grid_card layout and keeps direct references to its views, so a
 * list cell can reach them without repeated lookups. Both inflate overloads end in bind, which
 * searches below the root for a RecyclerView and a TextView and stores them with the LinearLayout
 * root in final fields. Callers can also call bind on a view already inflated from the same
 * layout. If any required child is missing, bind throws instead of returning a partly filled
 * object.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemHomeGridCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView nestedRecyclerView;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeGridCardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView nestedRecyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.nestedRecyclerView = nestedRecyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGridCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container; use the three-argument
    // form when those params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGridCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent only supplies layout params; if attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_home_grid_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGridCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nestedRecyclerView;
      RecyclerView nestedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nestedRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view's root is not a LinearLayout, such as a
      // view inflated from another layout.
      return new ItemHomeGridCardBinding((LinearLayout) rootView, nestedRecyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
