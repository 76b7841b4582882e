/*
 * Binds the vertical pay way list layout: a FrameLayout root with a close icon, three text views,
 * a RecyclerView and an embedded purchase item. bind looks up each child in order. For
 * purchaseItem it finds the embedded view and delegates to ViewThirdPayWayVerListItemBinding.bind,
 * storing that nested binding instead of a raw View. Any missing view stops construction with a
 * NullPointerException naming its resource, so a returned binding has every field set.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewThirdPayWayVerListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frRoot;

  @NonNull
  public final ImageView ivClose;

  /**
   * Nested binding whose own fields reach the purchase row's icon, discount tip, pay name and
   * price.
   */
  @NonNull
  public final ViewThirdPayWayVerListItemBinding purchaseItem;

  @NonNull
  public final RecyclerView rvPayWayList;

  @NonNull
  public final TextView tvPurchaseTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipDiscount;

  private ViewThirdPayWayVerListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frRoot, @NonNull ImageView ivClose,
      @NonNull ViewThirdPayWayVerListItemBinding purchaseItem,
      @NonNull RecyclerView rvPayWayList, @NonNull TextView tvPurchaseTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvVipDiscount) {
    this.rootView = rootView;
    this.frRoot = frRoot;
    this.ivClose = ivClose;
    this.purchaseItem = purchaseItem;
    this.rvPayWayList = rvPayWayList;
    this.tvPurchaseTitle = tvPurchaseTitle;
    this.tvTitle = tvTitle;
    this.tvVipDiscount = tvVipDiscount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThirdPayWayVerListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThirdPayWayVerListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the root of this layout. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_third_pay_way_ver_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThirdPayWayVerListLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      FrameLayout frRoot = (FrameLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.purchaseItem;
      // Looked up as a plain View because the nested binding does its own typed lookups and root
      // cast.
      View purchaseItem = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItem == null) {
        break missingId;
      }
      // Runs before rvPayWayList and the titles are checked, and throws on its own. A purchase row
      // without tvPrice fails here naming tvPrice, even if later views are also missing. The
      // embedded root must be a RelativeLayout.
      ViewThirdPayWayVerListItemBinding binding_purchaseItem = ViewThirdPayWayVerListItemBinding.bind(purchaseItem);

      id = R.id.rvPayWayList;
      RecyclerView rvPayWayList = ViewBindings.findChildViewById(rootView, id);
      if (rvPayWayList == null) {
        break missingId;
      }

      id = R.id.tvPurchaseTitle;
      TextView tvPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVipDiscount;
      TextView tvVipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDiscount == null) {
        break missingId;
      }

      return new ViewThirdPayWayVerListLayoutBinding((FrameLayout) rootView, frRoot, ivClose,
          binding_purchaseItem, rvPayWayList, tvPurchaseTitle, tvTitle, tvVipDiscount);
    }
    // Covers only lookups made in this method; failures inside the nested bind carry their own
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
