/*
 * Binds the item_preorder_drama layout, a LinearLayout root with eleven required children covering
 * the call-to-action, tag, cover, date, prices and title. inflate creates the tree and forwards it
 * to bind. bind resolves the children one by one in the order of its code and stops at the first
 * that is absent. Only bind calls the private constructor, so each holder exists only once all
 * eleven views have been found.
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

public final class ItemPreorderDramaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCta;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llPriceNonVip;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFreeVip;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPreorderPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each view to its final field. The argument order must match the call in bind: most
   * arguments share the TextView type, so a swap would still compile.
   */
  private ItemPreorderDramaBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCta,
      @NonNull FrameLayout flTag, @NonNull ImageView ivCover, @NonNull LinearLayout llPriceNonVip,
      @NonNull TextView tvDate, @NonNull TextView tvDiscount, @NonNull TextView tvFreeVip,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPreorderPrice, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.flTag = flTag;
    this.ivCover = ivCover;
    this.llPriceNonVip = llPriceNonVip;
    this.tvDate = tvDate;
    this.tvDiscount = tvDiscount;
    this.tvFreeVip = tvFreeVip;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPreorderPrice = tvPreorderPrice;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreorderDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreorderDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, is used only to
    // build the root's layout parameters.
    View root = inflater.inflate(R.layout.item_preorder_drama, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreorderDramaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // id is set before each lookup, so the first failure decides the report. If tvDate is
      // absent, btnCta through llPriceNonVip are found, id becomes R.id.tvDate, and the message
      // names tvDate; the later six children are never looked up.
      id = R.id.btnCta;
      TextView btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.flTag;
      FrameLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llPriceNonVip;
      LinearLayout llPriceNonVip = ViewBindings.findChildViewById(rootView, id);
      if (llPriceNonVip == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvFreeVip;
      TextView tvFreeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeVip == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPreorderPrice;
      TextView tvPreorderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreorderPrice == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow constructor order. The root is cast to LinearLayout only here, after
      // every lookup succeeds.
      return new ItemPreorderDramaBinding((LinearLayout) rootView, btnCta, flTag, ivCover,
          llPriceNonVip, tvDate, tvDiscount, tvFreeVip, tvOriginalPrice, tvPreorderPrice, tvTag,
          tvTitle);
    }
    // The id is resolved to its resource name, so the exception message gives the package, type
    // and entry name of the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
