/*
 * Binds the eight child views of a bar-style layout to typed public fields: three ImageViews, a
 * LinearLayout and four TextViews. inflate adds the layout's contents to a given parent and passes
 * that parent to bind. bind resolves every view by ID and builds the instance only if none is
 * missing. Otherwise it throws an exception naming the first absent ID.
 */
package com.galrabex.androidktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrabex.androidktx.R;

public final class KtxSuperLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. After inflate, this is the parent, so getRoot returns the
   * caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeftImage;

  @NonNull
  public final ImageView ivRightImage;

  @NonNull
  public final ImageView ivRightImage2;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final TextView tvCenterText;

  @NonNull
  public final TextView tvLeftSubText;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final TextView tvRightText;

  private KtxSuperLayoutBinding(@NonNull View rootView, @NonNull ImageView ivLeftImage,
      @NonNull ImageView ivRightImage, @NonNull ImageView ivRightImage2,
      @NonNull LinearLayout llLeft, @NonNull TextView tvCenterText,
      @NonNull TextView tvLeftSubText, @NonNull TextView tvLeftText,
      @NonNull TextView tvRightText) {
    this.rootView = rootView;
    this.ivLeftImage = ivLeftImage;
    this.ivRightImage = ivRightImage;
    this.ivRightImage2 = ivRightImage2;
    this.llLeft = llLeft;
    this.tvCenterText = tvCenterText;
    this.tvLeftSubText = tvLeftSubText;
    this.tvLeftText = tvLeftText;
    this.tvRightText = tvRightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxSuperLayoutBinding bind(@NonNull View rootView) {
    // Carries the ID of the lookup in progress. After a break, it tells the code below which view
    // was missing.
    int id;
    missingId: {
      // Lookups run in the same order as the field declarations. If several views are absent, only
      // the first one in this order is reported.
      id = R.id.ivLeftImage;
      ImageView ivLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImage == null) {
        break missingId;
      }

      id = R.id.ivRightImage;
      ImageView ivRightImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage == null) {
        break missingId;
      }

      id = R.id.ivRightImage2;
      ImageView ivRightImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage2 == null) {
        break missingId;
      }

      id = R.id.llLeft;
      // findChildViewById is generic, so its result is cast to the variable's type. A view with
      // this ID but another class fails with a ClassCastException here instead of yielding null.
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.tvCenterText;
      TextView tvCenterText = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterText == null) {
        break missingId;
      }

      id = R.id.tvLeftSubText;
      TextView tvLeftSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftSubText == null) {
        break missingId;
      }

      id = R.id.tvLeftText;
      TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      // The constructor is private, so an instance only exists once all eight lookups above have
      // succeeded.
      return new KtxSuperLayoutBinding(rootView, ivLeftImage, ivRightImage, ivRightImage2, llLeft,
          tvCenterText, tvLeftSubText, tvLeftText, tvRightText);
    }
    // Reached only by a break. Turns the numeric id into its package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static KtxSuperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is given as root, the inflated views are attached to it and the returned view
    // goes unused. bind then searches parent for the IDs.
    inflater.inflate(R.layout._ktx_super_layout, parent);
    return KtxSuperLayoutBinding.bind(parent);
  }
}
