/*
 * Binds the item_new_vip_card layout, whose LinearLayout root holds eight required descendants: a
 * Flow helper, a price LinearLayout, a ConstraintLayout, a StrikeThroughTextView and four
 * TextViews. inflate creates the layout and forwards its root to bind. bind looks up each
 * descendant by id in a fixed order and builds the holder only when all eight are present. The
 * first absent view stops the lookups, and bind then throws a NullPointerException that carries
 * that view's resource name.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.textview.StrikeThroughTextView;

public final class ItemNewVipCardBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the view passed to bind, and it is a different view from the
   * public rootView field below.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Flow flowContent;

  @NonNull
  public final LinearLayout llPriceLayout;

  /**
   * A ConstraintLayout found under the root by the id rootView. It is not the view that getRoot
   * returns, despite the shared name.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StrikeThroughTextView tvCrossOriginalPrice;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvVipSubTitle;

  @NonNull
  public final TextView tvVipTypeTitle;

  private ItemNewVipCardBinding(@NonNull LinearLayout rootLayout, @NonNull Flow flowContent,
      @NonNull LinearLayout llPriceLayout, @NonNull ConstraintLayout rootView,
      @NonNull StrikeThroughTextView tvCrossOriginalPrice, @NonNull TextView tvDiscountTitle,
      @NonNull TextView tvPrice, @NonNull TextView tvVipSubTitle, @NonNull TextView tvVipTypeTitle) {
    this.rootLayout = rootLayout;
    this.flowContent = flowContent;
    this.llPriceLayout = llPriceLayout;
    this.rootView = rootView;
    this.tvCrossOriginalPrice = tvCrossOriginalPrice;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvPrice = tvPrice;
    this.tvVipSubTitle = tvVipSubTitle;
    this.tvVipTypeTitle = tvVipTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemNewVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new layout root, which bind requires. parent
    // only supplies layout parameters, and when attachToParent is true it must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.item_new_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewVipCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a break leaves the block, id names the first
    // descendant that was not found. The lookups run in declaration order, so that first absent
    // view is the one reported.
    missingId: {
      id = R.id.flowContent;
      Flow flowContent = ViewBindings.findChildViewById(rootView, id);
      if (flowContent == null) {
        break missingId;
      }

      id = R.id.llPriceLayout;
      LinearLayout llPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPriceLayout == null) {
        break missingId;
      }

      // The local gets a trailing underscore because the parameter already uses the name rootView.
      // findChildViewById only searches the root's children and their descendants, so this lookup
      // cannot return the root itself.
      id = R.id.rootView;
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tvCrossOriginalPrice;
      StrikeThroughTextView tvCrossOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvDiscountTitle;
      TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvVipSubTitle;
      TextView tvVipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSubTitle == null) {
        break missingId;
      }

      id = R.id.tvVipTypeTitle;
      TextView tvVipTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTypeTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A different root type fails with
      // ClassCastException, not with the missing-view error.
      return new ItemNewVipCardBinding((LinearLayout) rootView, flowContent, llPriceLayout,
          rootView_, tvCrossOriginalPrice, tvDiscountTitle, tvPrice, tvVipSubTitle, tvVipTypeTitle);
    }
    // getResourceName gives the full package:type/entry form. If tvPrice is the first absent view,
    // the message ends with id/tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
