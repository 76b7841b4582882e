/*
 * Wraps one inflated item_vip_config view tree and exposes typed references to ten of its
 * descendants, so callers need no lookups of their own. Both inflate overloads build the tree and
 * pass its root to bind. bind looks up each required child by id in a fixed order and either
 * returns a fully filled instance or throws on the first absent id. The outermost view is a
 * LinearLayout held privately and returned by getRoot, while the public rootView field is a
 * separate ConstraintLayout found inside it.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.textview.StrikeThroughTextView;

public final class ItemVipConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot as the outermost view; it is a different object from the public rootView
   * field despite the similar name.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout flTagLayout;

  /**
   * A descendant whose layout id is rootView, so callers wanting the item's outermost view must
   * use getRoot instead.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as StrikeThroughTextView, so the view under this id must be of that class or the lookup
   * in bind fails with a ClassCastException.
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
  public final TextView tvTagName;

  @NonNull
  public final TextView tvTypeContent;

  @NonNull
  public final TextView tvVipDes;

  @NonNull
  public final TextView tvVipType;

  private ItemVipConfigBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout flTagLayout,
      @NonNull ConstraintLayout rootView, @NonNull StrikeThroughTextView tvCrossOriginalPrice,
      @NonNull TextView tvDiscountPercentage, @NonNull TextView tvEveyDay,
      @NonNull TextView tvFirstMoney, @NonNull TextView tvTagName, @NonNull TextView tvTypeContent,
      @NonNull TextView tvVipDes, @NonNull TextView tvVipType) {
    this.rootLayout = rootLayout;
    this.flTagLayout = flTagLayout;
    this.rootView = rootView;
    this.tvCrossOriginalPrice = tvCrossOriginalPrice;
    this.tvDiscountPercentage = tvDiscountPercentage;
    this.tvEveyDay = tvEveyDay;
    this.tvFirstMoney = tvFirstMoney;
    this.tvTagName = tvTagName;
    this.tvTypeContent = tvTypeContent;
    this.tvVipDes = tvVipDes;
    this.tvVipType = tvVipType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVipConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_vip_config, parent, false);
    // When attachToParent is true, parent must be non-null, because the next line calls addView on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view; if tvEveyDay is absent, id holds R.id.tvEveyDay and the five later lookups never run.
    missingId: {
      id = R.id.flTagLayout;
      FrameLayout flTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTagLayout == null) {
        break missingId;
      }

      id = R.id.rootView;
      ConstraintLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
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

      id = R.id.tv_first_money;
      TextView tvFirstMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMoney == null) {
        break missingId;
      }

      id = R.id.tvTagName;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.tv_type_content;
      TextView tvTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeContent == null) {
        break missingId;
      }

      id = R.id.tvVipDes;
      TextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      id = R.id.tv_vip_type;
      TextView tvVipType = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, so another root type fails here
      // with a ClassCastException even when every child was found.
      return new ItemVipConfigBinding((LinearLayout) rootView, flTagLayout, rootView2,
          tvCrossOriginalPrice, tvDiscountPercentage, tvEveyDay, tvFirstMoney, tvTagName,
          tvTypeContent, tvVipDes, tvVipType);
    }
    // getResourceName turns the numeric id into its package-qualified name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
