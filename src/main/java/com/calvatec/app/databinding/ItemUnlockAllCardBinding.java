/*
 * Binds the item_unlock_all_card layout, whose root is a LinearLayout, to typed fields for its
 * price rows, icon counts and titles. The inflate overloads inflate the layout and call bind. bind
 * resolves ten required descendants in order and throws NullPointerException naming the first id
 * it does not find. The layout holds a ConstraintLayout with the id rootView, so the class keeps
 * two distinct roots: the private rootView_ is the inflated root returned by getRoot(), and the
 * public field rootView is that inner ConstraintLayout.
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

public final class ItemUnlockAllCardBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this field apart from the public rootView field. getRoot()
   * returns this one, the top-level LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout llNewIcons;

  @NonNull
  public final LinearLayout llOriginIcons;

  @NonNull
  public final LinearLayout llPriceLayout;

  /**
   * This is not the binding's root but the descendant whose id is rootView. Callers that need the
   * top-level view must use getRoot() instead.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvNewIcons;

  /**
   * Typed as StrikeThroughTextView, so the view with id tvOriginIcons must be that class, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final StrikeThroughTextView tvOriginIcons;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private. bind is the only caller, and it passes the inflated root first and the inner
   * ConstraintLayout as the rootView argument.
   */
  private ItemUnlockAllCardBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout llNewIcons, @NonNull LinearLayout llOriginIcons,
      @NonNull LinearLayout llPriceLayout, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvDiscountTitle, @NonNull TextView tvNewIcons,
      @NonNull StrikeThroughTextView tvOriginIcons, @NonNull TextView tvPrice,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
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
  public static ItemUnlockAllCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnlockAllCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout params. With attachToParent true, parent must be
    // non-null, because addView is called on it afterwards.
    View root = inflater.inflate(R.layout.item_unlock_all_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnlockAllCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each search so that the exception message names the lookup that
      // failed. For example, a missing tvPrice stops the block there, and tvSubTitle and tvTitle
      // are never searched.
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

      id = R.id.rootView;
      // The local is named rootView__ because the parameter already uses rootView.
      // findChildViewById searches only descendants, so this finds the inner ConstraintLayout and
      // never the root, even if the root carried the same id.
      ConstraintLayout rootView__ = ViewBindings.findChildViewById(rootView, id);
      if (rootView__ == null) {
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
      StrikeThroughTextView tvOriginIcons = ViewBindings.findChildViewById(rootView, id);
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

      // (LinearLayout) rootView casts the bind parameter, not rootView__. The cast runs only after
      // all lookups succeed, so a non-LinearLayout root gives ClassCastException.
      return new ItemUnlockAllCardBinding((LinearLayout) rootView, llNewIcons, llOriginIcons,
          llPriceLayout, rootView__, tvDiscountTitle, tvNewIcons, tvOriginIcons, tvPrice,
          tvSubTitle, tvTitle);
    }
    // id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
