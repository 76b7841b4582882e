/*
 * Holds typed references to the item_recharge_vip_config layout: a FrameLayout root with a
 * RelativeLayout, two LinearLayouts, a StrikeThroughTextView and six TextViews. The inflate
 * overloads build the tree and pass it to bind, which resolves the ten children by id in field
 * order and either returns a holder with every field set or throws naming the first one missing.
 * Callers fill the text views and reach the root through getRoot.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.textview.StrikeThroughTextView;

public final class ItemRechargeVipConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the view with id itmm_root; ids in this layout mix underscore and camel case, while
   * the fields are all camel case.
   */
  @NonNull
  public final RelativeLayout itmmRoot;

  @NonNull
  public final LinearLayout llPriceLayout;

  @NonNull
  public final LinearLayout llVipLayout;

  /**
   * Typed as the app's StrikeThroughTextView, so bind fails with ClassCastException if the view
   * with this id is a plain TextView.
   */
  @NonNull
  public final StrikeThroughTextView tvCrossOriginalPrice;

  @NonNull
  public final TextView tvDiscountPercentage;

  @NonNull
  public final TextView tvEveyDay;

  @NonNull
  public final TextView tvFirstMoney;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTypeContent;

  @NonNull
  public final TextView tvVipType;

  /**
   * Every field is final and set once here, so a holder keeps the views it was bound to for its
   * lifetime.
   */
  private ItemRechargeVipConfigBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout itmmRoot, @NonNull LinearLayout llPriceLayout,
      @NonNull LinearLayout llVipLayout, @NonNull StrikeThroughTextView tvCrossOriginalPrice,
      @NonNull TextView tvDiscountPercentage, @NonNull TextView tvEveyDay,
      @NonNull TextView tvFirstMoney, @NonNull TextView tvTag, @NonNull TextView tvTypeContent,
      @NonNull TextView tvVipType) {
    this.rootView = rootView;
    this.itmmRoot = itmmRoot;
    this.llPriceLayout = llPriceLayout;
    this.llVipLayout = llVipLayout;
    this.tvCrossOriginalPrice = tvCrossOriginalPrice;
    this.tvDiscountPercentage = tvDiscountPercentage;
    this.tvEveyDay = tvEveyDay;
    this.tvFirstMoney = tvFirstMoney;
    this.tvTag = tvTag;
    this.tvTypeContent = tvTypeContent;
    this.tvVipType = tvVipType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeVipConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeVipConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of the inflater; a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_recharge_vip_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeVipConfigBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that could not be found.
    int id;
    // If llVipLayout is absent, itmmRoot and llPriceLayout have already been found, the seven
    // later lookups are skipped and the message names llVipLayout.
    missingId: {
      id = R.id.itmm_root;
      RelativeLayout itmmRoot = ViewBindings.findChildViewById(rootView, id);
      if (itmmRoot == null) {
        break missingId;
      }

      id = R.id.llPriceLayout;
      LinearLayout llPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPriceLayout == null) {
        break missingId;
      }

      id = R.id.llVipLayout;
      LinearLayout llVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (llVipLayout == null) {
        break missingId;
      }

      id = R.id.tvCrossOriginalPrice;
      StrikeThroughTextView tvCrossOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvDiscountPercentage;
      TextView tvDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.tvEveyDay;
      TextView tvEveyDay = ViewBindings.findChildViewById(rootView, id);
      if (tvEveyDay == null) {
        break missingId;
      }

      // From here the ids use underscores, mapped to camel-case fields such as tvFirstMoney.
      id = R.id.tv_first_money;
      TextView tvFirstMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMoney == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_type_content;
      TextView tvTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_vip_type;
      TextView tvVipType = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemRechargeVipConfigBinding((FrameLayout) rootView, itmmRoot, llPriceLayout,
          llVipLayout, tvCrossOriginalPrice, tvDiscountPercentage, tvEveyDay, tvFirstMoney, tvTag,
          tvTypeContent, tvVipType);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
