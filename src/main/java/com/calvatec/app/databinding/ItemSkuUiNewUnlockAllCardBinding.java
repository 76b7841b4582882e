/*
 * Binds the unlock-all card layout to typed fields: a LinearLayout root holding a ConstraintLayout
 * with id rootView, plus guideline, barrier, icon rows, price row and titles. inflate builds the
 * view tree and passes it to bind. bind looks up thirteen children in a fixed order and either
 * returns a binding or throws, naming the first missing id. The binding holds only view
 * references.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemSkuUiNewUnlockAllCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Guideline discountStartGuideline;

  @NonNull
  public final Barrier headerBottomBarrier;

  @NonNull
  public final LinearLayout llCoinPrice;

  @NonNull
  public final LinearLayout llNewIcons;

  @NonNull
  public final LinearLayout llOriginIcons;

  @NonNull
  public final LinearLayout llPriceLayout;

  /**
   * The inner ConstraintLayout found by the id rootView, not the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvNewIcons;

  @NonNull
  public final TextView tvOriginIcons;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes its views by position, so this parameter order must match the call at the end of
   * bind.
   */
  private ItemSkuUiNewUnlockAllCardBinding(@NonNull LinearLayout rootView_,
      @NonNull Guideline discountStartGuideline, @NonNull Barrier headerBottomBarrier,
      @NonNull LinearLayout llCoinPrice, @NonNull LinearLayout llNewIcons,
      @NonNull LinearLayout llOriginIcons, @NonNull LinearLayout llPriceLayout,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvDiscountTitle,
      @NonNull TextView tvNewIcons, @NonNull TextView tvOriginIcons, @NonNull TextView tvPrice,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.discountStartGuideline = discountStartGuideline;
    this.headerBottomBarrier = headerBottomBarrier;
    this.llCoinPrice = llCoinPrice;
    this.llNewIcons = llNewIcons;
    this.llOriginIcons = llOriginIcons;
    this.llPriceLayout = llPriceLayout;
    this.rootView = rootView;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvNewIcons = tvNewIcons;
    this.tvOriginIcons = tvOriginIcons;
    this.tvPrice = tvPrice;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemSkuUiNewUnlockAllCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkuUiNewUnlockAllCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand. attachToParent true
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_sku_ui_new_unlock_all_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuUiNewUnlockAllCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Guideline and Barrier are layout helpers, yet each is as required as the visible views: a
    // null for any of the thirteen ids jumps past the block with id holding that view's id.
    missingId: {
      id = R.id.discountStartGuideline;
      Guideline discountStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (discountStartGuideline == null) {
        break missingId;
      }

      id = R.id.headerBottomBarrier;
      Barrier headerBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomBarrier == null) {
        break missingId;
      }

      id = R.id.llCoinPrice;
      LinearLayout llCoinPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCoinPrice == null) {
        break missingId;
      }

      id = R.id.llNewIcons;
      LinearLayout llNewIcons = ViewBindings.findChildViewById(rootView, id);
      if (llNewIcons == null) {
        break missingId;
      }

      id = R.id.llOriginIcons;
      LinearLayout llOriginIcons = ViewBindings.findChildViewById(rootView, id);
      if (llOriginIcons == null) {
        break missingId;
      }

      id = R.id.llPriceLayout;
      LinearLayout llPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPriceLayout == null) {
        break missingId;
      }

      // Inside bind the names swap: rootView is the method's root parameter, while this local
      // rootView_ is the inner ConstraintLayout that becomes the public rootView field.
      id = R.id.rootView;
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tvDiscountTitle;
      TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tvNewIcons;
      TextView tvNewIcons = ViewBindings.findChildViewById(rootView, id);
      if (tvNewIcons == null) {
        break missingId;
      }

      id = R.id.tvOriginIcons;
      TextView tvOriginIcons = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginIcons == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups pass, so a missing child is reported
      // before a wrong root type. A root that is not a LinearLayout throws ClassCastException
      // here.
      return new ItemSkuUiNewUnlockAllCardBinding((LinearLayout) rootView, discountStartGuideline,
          headerBottomBarrier, llCoinPrice, llNewIcons, llOriginIcons, llPriceLayout, rootView_,
          tvDiscountTitle, tvNewIcons, tvOriginIcons, tvPrice, tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
