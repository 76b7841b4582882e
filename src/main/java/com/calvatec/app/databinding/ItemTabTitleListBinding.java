/*
 * Wraps the item_tab_title_list layout: its root LinearLayout, exposed both by getRoot() and as
 * rlItemLayout, plus one required title TextView. Both inflate overloads inflate the layout and
 * delegate to bind, which throws NullPointerException naming the id if the title view is absent.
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

import com.calvatec.app.R;

public final class ItemTabTitleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlItemLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemTabTitleListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlItemLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlItemLayout = rlItemLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabTitleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because the view is added with
    // parent.addView after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.item_tab_title_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTitleListBinding bind(@NonNull View rootView) {
    // The root is cast before the title lookup, so a non-LinearLayout root gives
    // ClassCastException before the missing-view check runs.
    LinearLayout rlItemLayout = (LinearLayout) rootView;

    int id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    // There is only one required child, so a single null check replaces the labelled block. The
    // same root object is passed as both rootView and rlItemLayout.
    if (tvTitle != null) {
      return new ItemTabTitleListBinding((LinearLayout) rootView, rlItemLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
