/*
 * Binds the item_coin_card layout, a LinearLayout root with an ImageView, three TextViews and a
 * ShapeTextView, to typed fields. Either inflate overload inflates the layout and passes the root
 * to bind. bind resolves the five child IDs and constructs the binding only when all of them are
 * present. The root can be reached through getRoot and through the public rootView field, which
 * hold the same object.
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

public final class ItemCoinCardBinding implements ViewBinding {
  /**
   * Backs getRoot; set from the same view as the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView imgCoins;

  /**
   * priceText must be a ShapeTextView or a subclass of it, because the generic lookup result is
   * cast to that type on assignment.
   */
  @NonNull
  public final ShapeTextView priceText;

  /**
   * Same object as rootView_; it is taken from the view passed to bind and not found by ID.
   */
  @NonNull
  public final LinearLayout rootView;

  private ItemCoinCardBinding(@NonNull LinearLayout rootView_, @NonNull TextView bonusText,
      @NonNull TextView coinsText, @NonNull TextView hintText, @NonNull ImageView imgCoins,
      @NonNull ShapeTextView priceText, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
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
    return rootView_;
  }

  @NonNull
  public static ItemCoinCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coin_card, parent, false);
    // addView keeps the layout params the view already has, so params generated from parent during
    // inflation are the ones used here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // All five children are checked before the root is cast, so a missing child is reported even
      // when the root's type is also wrong.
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
      ShapeTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Runs only after every child is found; it and the cast on the next statement both throw
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new ItemCoinCardBinding((LinearLayout) rootView, bonusText, coinsText, hintText,
          imgCoins, priceText, rootView1);
    }
    // id holds whichever of the five IDs failed first, for example hint_text when bonus_text and
    // coins_text were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
