/*
 * Binds the VIP card layout to typed fields: a LinearLayout root holding a ConstraintLayout with
 * id rootView, a background and a selection-border image, a Flow, a privilege container, a price
 * row and title texts. inflate builds the view tree and passes it to bind. bind checks thirteen
 * children in a fixed order and either returns a binding or throws, naming the first missing id.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemSkuUiNewVipCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Guideline discountStartGuideline;

  /**
   * A Flow arranges views it references inside its ConstraintLayout; it draws nothing itself but
   * is still a required child here.
   */
  @NonNull
  public final Flow flowContent;

  @NonNull
  public final Barrier headerBottomBarrier;

  @NonNull
  public final ImageView ivCardBackground;

  @NonNull
  public final ImageView ivSelectedBorder;

  @NonNull
  public final LinearLayout llPriceLayout;

  /**
   * Held apart from the inner rootView, so callers can fill or clear privilege rows without
   * touching the rest of the card.
   */
  @NonNull
  public final ConstraintLayout privilegeContainer;

  /**
   * The inner ConstraintLayout found by the id rootView, not the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCrossOriginalPrice;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvVipSubTitle;

  @NonNull
  public final TextView tvVipTypeTitle;

  /**
   * bind passes its fourteen views by position, so this parameter order must match the call at the
   * end of bind.
   */
  private ItemSkuUiNewVipCardBinding(@NonNull LinearLayout rootView_,
      @NonNull Guideline discountStartGuideline, @NonNull Flow flowContent,
      @NonNull Barrier headerBottomBarrier, @NonNull ImageView ivCardBackground,
      @NonNull ImageView ivSelectedBorder, @NonNull LinearLayout llPriceLayout,
      @NonNull ConstraintLayout privilegeContainer, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvCrossOriginalPrice, @NonNull TextView tvDiscountTitle,
      @NonNull TextView tvPrice, @NonNull TextView tvVipSubTitle, @NonNull TextView tvVipTypeTitle) {
    this.rootView_ = rootView_;
    this.discountStartGuideline = discountStartGuideline;
    this.flowContent = flowContent;
    this.headerBottomBarrier = headerBottomBarrier;
    this.ivCardBackground = ivCardBackground;
    this.ivSelectedBorder = ivSelectedBorder;
    this.llPriceLayout = llPriceLayout;
    this.privilegeContainer = privilegeContainer;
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
    return rootView_;
  }

  @NonNull
  public static ItemSkuUiNewVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkuUiNewVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand below. attachToParent true
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_sku_ui_new_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuUiNewVipCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom and stop at the first null. If, say, tvPrice is absent, the ten
    // lookups before it pass and id still holds tvPrice's id when control leaves the block.
    missingId: {
      id = R.id.discountStartGuideline;
      Guideline discountStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (discountStartGuideline == null) {
        break missingId;
      }

      id = R.id.flowContent;
      Flow flowContent = ViewBindings.findChildViewById(rootView, id);
      if (flowContent == null) {
        break missingId;
      }

      id = R.id.headerBottomBarrier;
      Barrier headerBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomBarrier == null) {
        break missingId;
      }

      id = R.id.ivCardBackground;
      ImageView ivCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBackground == null) {
        break missingId;
      }

      id = R.id.ivSelectedBorder;
      ImageView ivSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedBorder == null) {
        break missingId;
      }

      id = R.id.llPriceLayout;
      LinearLayout llPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPriceLayout == null) {
        break missingId;
      }

      id = R.id.privilegeContainer;
      ConstraintLayout privilegeContainer = ViewBindings.findChildViewById(rootView, id);
      if (privilegeContainer == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Inside bind the names swap: rootView is the method's root parameter, while this local
      // rootView_ is the inner ConstraintLayout that becomes the public rootView field.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tvCrossOriginalPrice;
      TextView tvCrossOriginalPrice = ViewBindings.findChildViewById(rootView, id);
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

      // The cast runs only after every lookup passes, so a missing child is reported before a
      // wrong root type. A root that is not a LinearLayout throws ClassCastException.
      return new ItemSkuUiNewVipCardBinding((LinearLayout) rootView, discountStartGuideline,
          flowContent, headerBottomBarrier, ivCardBackground, ivSelectedBorder, llPriceLayout,
          privilegeContainer, rootView_, tvCrossOriginalPrice, tvDiscountTitle, tvPrice,
          tvVipSubTitle, tvVipTypeTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
