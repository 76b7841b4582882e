/*
 * Binds the views of one gold recharge item from the item_gold_recharge layout: three text labels,
 * a coin image and a ShapeTextView price label under a LinearLayout root. The inflate overloads
 * create the item and delegate to bind, which either returns a complete binding or throws
 * NullPointerException with the resource name of the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.calvatec.app.R;

public final class ItemGoldRechargeBinding implements ViewBinding {
  /**
   * Backs getRoot(); the public rootView field below refers to this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView imgCoins;

  @NonNull
  public final ShapeTextView priceText;

  /**
   * Public alias of the root: bind passes the same view for this field and for rootLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  private ItemGoldRechargeBinding(@NonNull LinearLayout rootLayout, @NonNull TextView bonusText,
      @NonNull TextView coinsText, @NonNull TextView hintText, @NonNull ImageView imgCoins,
      @NonNull ShapeTextView priceText, @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.bonusText = bonusText;
    this.coinsText = coinsText;
    this.hintText = hintText;
    this.imgCoins = imgCoins;
    this.priceText = priceText;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemGoldRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoldRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the attaching happens below and requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_gold_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoldRechargeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bonus_text;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.coins_text;
      TextView coinsText = ViewBindings.findChildViewById(rootView, id);
      if (coinsText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.img_coins;
      ImageView imgCoins = ViewBindings.findChildViewById(rootView, id);
      if (imgCoins == null) {
        break missingId;
      }

      id = R.id.price_text;
      // The lookup result is cast to ShapeTextView at assignment, so a plain TextView with this ID
      // throws ClassCastException instead of being reported as missing.
      ShapeTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root cast has no check of its own; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new ItemGoldRechargeBinding((LinearLayout) rootView, bonusText, coinsText, hintText,
          imgCoins, priceText, rootView1);
    }
    // id still holds the last ID tried, which is the one that was missing, such as R.id.img_coins
    // when the first three lookups succeed and the fourth fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
