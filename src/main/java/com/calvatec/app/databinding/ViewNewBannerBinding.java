/*
 * Binds the new banner layout: a root LinearLayout holding a blur view, two FrameLayouts, three
 * ImageViews, a bottom RelativeLayout and two TextViews. inflate builds the tree and passes its
 * root to bind, which looks up nine required children in a fixed order and keeps each in a final
 * field. If any child is absent, bind throws a NullPointerException carrying that view's resource
 * name instead of returning, so every field of a returned instance is non-null.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewNewBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View blurView;

  @NonNull
  public final FrameLayout buttonRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivAddList;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final FrameLayout layPlay;

  @NonNull
  public final RelativeLayout rlBottomLayout;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvPlay;

  private ViewNewBannerBinding(@NonNull LinearLayout rootView, @NonNull View blurView,
      @NonNull FrameLayout buttonRoot, @NonNull ImageView image, @NonNull ImageView ivAddList,
      @NonNull ImageView ivTopBg, @NonNull FrameLayout layPlay,
      @NonNull RelativeLayout rlBottomLayout, @NonNull TextView tvBottomTitle,
      @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonRoot = buttonRoot;
    this.image = image;
    this.ivAddList = ivAddList;
    this.ivTopBg = ivTopBg;
    this.layPlay = layPlay;
    this.rlBottomLayout = rlBottomLayout;
    this.tvBottomTitle = tvBottomTitle;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, no parent layout params are applied, and the caller must
    // add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens in the branch below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_new_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.blurView;
      // Typed as plain View, so this lookup accepts a view of any class that has the blurView id.
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // Resource ids in snake case, such as button_root and lay_play, map to the camel-case fields
      // buttonRoot and layPlay.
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

      id = R.id.rlBottomLayout;
      RelativeLayout rlBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomLayout == null) {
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

      // Reached only when all nine lookups found a view; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ViewNewBannerBinding((LinearLayout) rootView, blurView, buttonRoot, image,
          ivAddList, ivTopBg, layPlay, rlBottomLayout, tvBottomTitle, tvPlay);
    }
    // id still holds the last id tried, which is the one that was missing, for example
    // R.id.lay_play if only that view were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
