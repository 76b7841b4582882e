/*
 * Binds the item_coins_color_list layout, a ConstraintLayout root with a LinearLayout, four
 * TextViews and a StrikeThroughTextView from the app's own widget package, to typed fields.
 * inflate inflates the layout and passes the root to bind. bind looks up six child IDs in order
 * and constructs the binding only when every one is found. The public rootView field and getRoot
 * return the same root view.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.textview.StrikeThroughTextView;

public final class ItemCoinsColorListBinding implements ViewBinding {
  /**
   * Backs getRoot; paired with the public rootView field, and both are set from the view given to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout llRightRoot;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCoinsBtn;

  @NonNull
  public final TextView tvCoinsDesc;

  @NonNull
  public final TextView tvCoinsTitle;

  /**
   * The view with ID tvCrossOriginalPrice must be a StrikeThroughTextView or a subclass, because
   * the generic lookup result is cast to this type on assignment.
   */
  @NonNull
  public final StrikeThroughTextView tvCrossOriginalPrice;

  @NonNull
  public final TextView tvDiscountPercentage;

  private ItemCoinsColorListBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout llRightRoot, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvCoinsBtn, @NonNull TextView tvCoinsDesc, @NonNull TextView tvCoinsTitle,
      @NonNull StrikeThroughTextView tvCrossOriginalPrice,
      @NonNull TextView tvDiscountPercentage) {
    this.rootView_ = rootView_;
    this.llRightRoot = llRightRoot;
    this.rootView = rootView;
    this.tvCoinsBtn = tvCoinsBtn;
    this.tvCoinsDesc = tvCoinsDesc;
    this.tvCoinsTitle = tvCoinsTitle;
    this.tvCrossOriginalPrice = tvCrossOriginalPrice;
    this.tvDiscountPercentage = tvDiscountPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemCoinsColorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinsColorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind sees this layout's root; parent only supplies layout params
    // until the optional addView below.
    View root = inflater.inflate(R.layout.item_coins_color_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinsColorListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.llRightRoot;
      LinearLayout llRightRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRightRoot == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type fails with ClassCastException after
      // llRightRoot is found but before the other five IDs are checked; if llRightRoot is itself
      // missing, the missing-ID message comes first.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tvCoinsBtn;
      TextView tvCoinsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsBtn == null) {
        break missingId;
      }

      id = R.id.tvCoinsDesc;
      TextView tvCoinsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsDesc == null) {
        break missingId;
      }

      id = R.id.tvCoinsTitle;
      TextView tvCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsTitle == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if both tvCoinsDesc and tvCrossOriginalPrice
      // are absent, only tvCoinsDesc appears in the message.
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

      // rootView1 and the cast root are the same object, stored in rootView and rootView_.
      return new ItemCoinsColorListBinding((ConstraintLayout) rootView, llRightRoot, rootView1,
          tvCoinsBtn, tvCoinsDesc, tvCoinsTitle, tvCrossOriginalPrice, tvDiscountPercentage);
    }
    // id still holds the last ID assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
