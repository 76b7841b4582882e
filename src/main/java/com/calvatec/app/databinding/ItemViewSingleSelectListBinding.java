/*
 * Binds the item_view_single_select_list row layout: a RelativeLayout root holding a selection
 * icon, a name label and a divider view. bind resolves the three children in order and throws
 * NullPointerException with the resource name of the first one absent. It then passes the root in
 * twice, once as the private root and once as the public vRoot.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemViewSingleSelectListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so the layout may use any view class for v_line without breaking bind.
   */
  @NonNull
  public final View vLine;

  /**
   * This is the same object that getRoot() returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout vRoot;

  private ItemViewSingleSelectListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelect, @NonNull TextView tvName, @NonNull View vLine,
      @NonNull RelativeLayout vRoot) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.vLine = vLine;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSingleSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSingleSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. With attachToParent true, parent must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_view_single_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSingleSelectListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view. For
      // example, if tv_name is absent, v_line is never searched.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-RelativeLayout root gives
      // ClassCastException rather than a missing-view error.
      RelativeLayout vRoot = (RelativeLayout) rootView;

      return new ItemViewSingleSelectListBinding((RelativeLayout) rootView, ivSelect, tvName, vLine,
          vRoot);
    }
    // id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
