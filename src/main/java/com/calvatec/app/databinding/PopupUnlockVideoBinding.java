/*
 * Exposes the views of popup_unlock_video as typed final fields, so callers do not need repeated
 * lookups. Both inflate overloads end in bind, which looks up each required child by ID and passes
 * them all to the private constructor. A binding is only created once every view has been found.
 * The root RelativeLayout is also stored as rlUnlockRoot, so those two fields point to the same
 * object.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.galrabex.androidktx.widget.ShapeTextView;

public final class PopupUnlockVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llUnlockRoot;

  @NonNull
  public final RelativeLayout rlUnlockRoot;

  @NonNull
  public final ShapeTextView tvAuto;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUnlockNow;

  private PopupUnlockVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llUnlockRoot, @NonNull RelativeLayout rlUnlockRoot,
      @NonNull ShapeTextView tvAuto, @NonNull TextView tvPrice, @NonNull TextView tvTips,
      @NonNull TextView tvUnit, @NonNull TextView tvUnlockNow) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llUnlockRoot = llUnlockRoot;
    this.rlUnlockRoot = rlUnlockRoot;
    this.tvAuto = tvAuto;
    this.tvPrice = tvPrice;
    this.tvTips = tvTips;
    this.tvUnit = tvUnit;
    this.tvUnlockNow = tvUnlockNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUnlockVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUnlockVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching always off so that this layout's own root comes back instead of the
    // parent; the parent only supplies layout params. Passing attachToParent true needs a non-null
    // parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.popup_unlock_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUnlockVideoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the single throw below. id is reassigned before each lookup,
    // so the message names the first missing view in lookup order. For example, if tv_price is
    // absent, iv_close, llUnlockRoot and tv_auto resolve and the error names tv_price.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llUnlockRoot;
      LinearLayout llUnlockRoot = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockRoot == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so this view comes from the root
      // itself by cast. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlUnlockRoot = (RelativeLayout) rootView;

      id = R.id.tv_auto;
      ShapeTextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_unlock_now;
      TextView tvUnlockNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockNow == null) {
        break missingId;
      }

      return new PopupUnlockVideoBinding((RelativeLayout) rootView, ivClose, llUnlockRoot,
          rlUnlockRoot, tvAuto, tvPrice, tvTips, tvUnit, tvUnlockNow);
    }
    // Turns the numeric ID left in id into its resource name, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
