/*
 * Inflates or wraps the dialog_recharge layout and holds typed references to its FrameLayout root
 * and eighteen required child views. These include two app widgets, AdvertisementUnlockView and
 * PaymentMethodSelectorView, and a ShapeTextView. Both inflate overloads funnel into bind. bind
 * resolves every id in a fixed sequence and constructs the binding only when all of them are
 * present; otherwise it throws with the name of the first missing id. Code using the dialog gets
 * the root from getRoot and the children from the public final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.AdvertisementUnlockView;
import com.calvatec.app.widget.pay.PaymentMethodSelectorView;
import com.galrabex.androidktx.widget.ShapeTextView;

public final class DialogRechargeBinding implements ViewBinding {
  /**
   * Top-level view of dialog_recharge. bind casts the inflated root straight to FrameLayout, so
   * the layout's root element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdvertisementUnlockView adUnlockView;

  @NonNull
  public final FrameLayout flCoinContent;

  @NonNull
  public final FrameLayout flThirdPayContent;

  @NonNull
  public final FrameLayout flUnlockAllContent;

  @NonNull
  public final FrameLayout flVipContent;

  @NonNull
  public final LinearLayout flbottomAutoLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout llRootLayout;

  @NonNull
  public final LinearLayout llTopLayout;

  @NonNull
  public final NestedScrollView nestedRecyclerView;

  /**
   * Typed as the app's own selector widget. The lookup result is assigned to this type, so a view
   * carrying this id but of another class fails with ClassCastException inside bind rather than
   * with the missing-view exception.
   */
  @NonNull
  public final PaymentMethodSelectorView paymentMethodSelector;

  @NonNull
  public final ConstraintLayout rechargeContent;

  /**
   * Bound from the id tv_auto, not tvAuto. A failure for this view reports tv_auto in the message.
   */
  @NonNull
  public final ShapeTextView tvAuto;

  @NonNull
  public final TextView tvBanlance;

  @NonNull
  public final TextView tvBanlanceTag;

  @NonNull
  public final TextView tvPriceCoin;

  @NonNull
  public final TextView tvPriceTag;

  @NonNull
  public final TextView tvSelectPayment;

  /**
   * Only bind calls this, and only after all eighteen lookups have succeeded, so every field holds
   * a non-null view.
   */
  private DialogRechargeBinding(@NonNull FrameLayout rootView,
      @NonNull AdvertisementUnlockView adUnlockView, @NonNull FrameLayout flCoinContent,
      @NonNull FrameLayout flThirdPayContent, @NonNull FrameLayout flUnlockAllContent,
      @NonNull FrameLayout flVipContent, @NonNull LinearLayout flbottomAutoLayout,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout llRootLayout,
      @NonNull LinearLayout llTopLayout, @NonNull NestedScrollView nestedRecyclerView,
      @NonNull PaymentMethodSelectorView paymentMethodSelector,
      @NonNull ConstraintLayout rechargeContent, @NonNull ShapeTextView tvAuto,
      @NonNull TextView tvBanlance, @NonNull TextView tvBanlanceTag, @NonNull TextView tvPriceCoin,
      @NonNull TextView tvPriceTag, @NonNull TextView tvSelectPayment) {
    this.rootView = rootView;
    this.adUnlockView = adUnlockView;
    this.flCoinContent = flCoinContent;
    this.flThirdPayContent = flThirdPayContent;
    this.flUnlockAllContent = flUnlockAllContent;
    this.flVipContent = flVipContent;
    this.flbottomAutoLayout = flbottomAutoLayout;
    this.ivClose = ivClose;
    this.llRootLayout = llRootLayout;
    this.llTopLayout = llTopLayout;
    this.nestedRecyclerView = nestedRecyclerView;
    this.paymentMethodSelector = paymentMethodSelector;
    this.rechargeContent = rechargeContent;
    this.tvAuto = tvAuto;
    this.tvBanlance = tvBanlance;
    this.tvBanlanceTag = tvBanlanceTag;
    this.tvPriceCoin = tvPriceCoin;
    this.tvPriceTag = tvPriceTag;
    this.tvSelectPayment = tvSelectPayment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. The root keeps whatever
   * layout params inflation gives it without a container.
   */
  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can produce fitting layout params. The view
    // is never attached during inflation. When attachToParent is true, parent must not be null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that already contains the dialog_recharge hierarchy. Each id is searched
   * among rootView's descendants, in the order written below.
   */
  @NonNull
  public static DialogRechargeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adUnlockView;
      // Each lookup stores its id in id before searching, so a break always leaves id pointing at
      // the view that was not found.
      AdvertisementUnlockView adUnlockView = ViewBindings.findChildViewById(rootView, id);
      if (adUnlockView == null) {
        break missingId;
      }

      id = R.id.flCoinContent;
      FrameLayout flCoinContent = ViewBindings.findChildViewById(rootView, id);
      if (flCoinContent == null) {
        break missingId;
      }

      id = R.id.flThirdPayContent;
      FrameLayout flThirdPayContent = ViewBindings.findChildViewById(rootView, id);
      if (flThirdPayContent == null) {
        break missingId;
      }

      id = R.id.flUnlockAllContent;
      FrameLayout flUnlockAllContent = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockAllContent == null) {
        break missingId;
      }

      id = R.id.flVipContent;
      FrameLayout flVipContent = ViewBindings.findChildViewById(rootView, id);
      if (flVipContent == null) {
        break missingId;
      }

      id = R.id.flbottomAutoLayout;
      LinearLayout flbottomAutoLayout = ViewBindings.findChildViewById(rootView, id);
      if (flbottomAutoLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llRootLayout;
      ConstraintLayout llRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRootLayout == null) {
        break missingId;
      }

      id = R.id.llTopLayout;
      LinearLayout llTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTopLayout == null) {
        break missingId;
      }

      id = R.id.nestedRecyclerView;
      // The field is a NestedScrollView, whatever its name suggests; code using it must treat it
      // as a scroll container.
      NestedScrollView nestedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nestedRecyclerView == null) {
        break missingId;
      }

      id = R.id.paymentMethodSelector;
      PaymentMethodSelectorView paymentMethodSelector = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelector == null) {
        break missingId;
      }

      id = R.id.rechargeContent;
      ConstraintLayout rechargeContent = ViewBindings.findChildViewById(rootView, id);
      if (rechargeContent == null) {
        break missingId;
      }

      // The only lookup whose resource id differs from its field name. If the view is absent, the
      // block breaks here, and the exception names tv_auto.
      id = R.id.tv_auto;
      ShapeTextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tvBanlance;
      TextView tvBanlance = ViewBindings.findChildViewById(rootView, id);
      if (tvBanlance == null) {
        break missingId;
      }

      id = R.id.tvBanlanceTag;
      TextView tvBanlanceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvBanlanceTag == null) {
        break missingId;
      }

      id = R.id.tvPriceCoin;
      TextView tvPriceCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCoin == null) {
        break missingId;
      }

      id = R.id.tvPriceTag;
      TextView tvPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTag == null) {
        break missingId;
      }

      id = R.id.tvSelectPayment;
      TextView tvSelectPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPayment == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views. The root cast throws
      // ClassCastException if the layout's top-level element is not a FrameLayout.
      return new DialogRechargeBinding((FrameLayout) rootView, adUnlockView, flCoinContent,
          flThirdPayContent, flUnlockAllContent, flVipContent, flbottomAutoLayout, ivClose,
          llRootLayout, llTopLayout, nestedRecyclerView, paymentMethodSelector, rechargeContent,
          tvAuto, tvBanlance, tvBanlanceTag, tvPriceCoin, tvPriceTag, tvSelectPayment);
    }
    // Runs only after a break. getResourceName expands the stored id to package:type/entry form,
    // so a missing tvPriceTag yields "Missing required view with ID: <package>:id/tvPriceTag". It
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
