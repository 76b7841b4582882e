/*
 * Gives typed access to the root LinearLayout and eight required child views of the view_banner
 * layout. Callers either inflate the layout through one of the two inflate methods, which both end
 * in bind, or pass an already inflated root straight to bind. bind looks up each child by id in a
 * fixed order. It either builds the binding from all eight views or throws on the first one it
 * cannot find, so a returned binding never holds a null view. The fields are final and set once in
 * the private constructor.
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

public final class ViewBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView ivAddList;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final FrameLayout layPlay;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvPlay;

  private ViewBannerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout buttonRoot,
      @NonNull ImageView image, @NonNull ImageView imageCover, @NonNull ImageView ivAddList,
      @NonNull ImageView ivTopBg, @NonNull FrameLayout layPlay, @NonNull TextView tvBottomTitle,
      @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.buttonRoot = buttonRoot;
    this.image = image;
    this.imageCover = imageCover;
    this.ivAddList = ivAddList;
    this.ivTopBg = ivTopBg;
    this.layPlay = layPlay;
    this.tvBottomTitle = tvBottomTitle;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false, so parent only supplies layout params and inflate returns the
    // layout's own root rather than parent. Attaching is done by the explicit addView below. When
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_root;
      FrameLayout buttonRoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonRoot == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.ivAddList;
      ImageView ivAddList = ViewBindings.findChildViewById(rootView, id);
      if (ivAddList == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.lay_play;
      FrameLayout layPlay = ViewBindings.findChildViewById(rootView, id);
      if (layPlay == null) {
        break missingId;
      }

      id = R.id.tvBottomTitle;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      // The cast needs the layout's top-level view to be a LinearLayout; any other root type fails
      // here with a ClassCastException rather than the missing-id error.
      return new ViewBannerBinding((LinearLayout) rootView, buttonRoot, image, imageCover, ivAddList,
          ivTopBg, layPlay, tvBottomTitle, tvPlay);
    }
    // id still holds the value set just before the failed lookup. For example, if the first five
    // lookups succeed, it is R.id.lay_play, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
