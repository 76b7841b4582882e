/*
 * Binds the coin card layout, whose root is a FrameLayout, to typed fields so callers reach its
 * texts, coin image and content column without their own lookups. Both inflate overloads end in
 * bind, which checks each required child in a fixed order and either builds the binding or throws,
 * naming the first absent id.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemSkuUiNewCoinCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView imgCoins;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout skuCardContent;

  private ItemSkuUiNewCoinCardBinding(@NonNull FrameLayout rootView_, @NonNull TextView bonusText,
      @NonNull TextView coinsText, @NonNull TextView hintText, @NonNull ImageView imgCoins,
      @NonNull TextView priceText, @NonNull FrameLayout rootView,
      @NonNull LinearLayout skuCardContent) {
    this.rootView_ = rootView_;
    this.bonusText = bonusText;
    this.coinsText = coinsText;
    this.hintText = hintText;
    this.imgCoins = imgCoins;
    this.priceText = priceText;
    this.rootView = rootView;
    this.skuCardContent = skuCardContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemSkuUiNewCoinCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkuUiNewCoinCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is done by
    // hand below. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_sku_ui_new_coin_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuUiNewCoinCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup searches below the root. A null leaves the block with id still set to the failed
    // lookup: if price_text is absent, the first four lookups pass and the message names
    // price_text.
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
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // A child lookup does not match the root's own id, so this field comes from a cast instead.
      // The cast throws ClassCastException if the view passed in is not a FrameLayout, before
      // skuCardContent is checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.skuCardContent;
      LinearLayout skuCardContent = ViewBindings.findChildViewById(rootView, id);
      if (skuCardContent == null) {
        break missingId;
      }

      return new ItemSkuUiNewCoinCardBinding((FrameLayout) rootView, bonusText, coinsText, hintText,
          imgCoins, priceText, root, skuCardContent);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
