/*
 * Gives typed access to the views of one item_vip_history row, whose root is a ShapeLinearLayout.
 * The inflate overloads create the tree and forward its root to bind. bind resolves five children
 * by id, stops at the first one that is absent, and throws with that id's resource name, so a
 * returned instance always has every field set.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.calvatec.app.R;

public final class ItemVipHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ShapeLinearLayout, so only a view of that
   * type can be bound.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeTextView itemImage;

  @NonNull
  public final TextView tvEffective;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvOpening;

  @NonNull
  public final TextView tvOrder;

  private ItemVipHistoryBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeTextView itemImage, @NonNull TextView tvEffective,
      @NonNull TextView tvExpiration, @NonNull TextView tvOpening, @NonNull TextView tvOrder) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.tvEffective = tvEffective;
    this.tvExpiration = tvExpiration;
    this.tvOpening = tvOpening;
    this.tvOrder = tvOrder;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is added only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_vip_history, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order, so the reported id is the earliest absent one; if both
    // tv_opening and tv_order are missing, only tv_opening appears in the message.
    missingId: {
      id = R.id.item_image;
      ShapeTextView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tv_effective;
      TextView tvEffective = ViewBindings.findChildViewById(rootView, id);
      if (tvEffective == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tv_opening;
      TextView tvOpening = ViewBindings.findChildViewById(rootView, id);
      if (tvOpening == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ItemVipHistoryBinding((ShapeLinearLayout) rootView, itemImage, tvEffective,
          tvExpiration, tvOpening, tvOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
