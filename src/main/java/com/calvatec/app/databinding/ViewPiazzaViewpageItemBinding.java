/*
 * Binds one page item of the piazza pager layout: a root LinearLayout holding two FrameLayouts,
 * two ImageViews, a hot-number LinearLayout and three TextViews. inflate builds the tree and hands
 * its root to bind. bind checks eight children by id in order and also exposes the root itself as
 * llRootLayout. A missing child makes bind throw with that child's resource name, so a returned
 * instance never has a null field.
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

public final class ViewPiazzaViewpageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivAddList;

  @NonNull
  public final FrameLayout layPlay;

  @NonNull
  public final LinearLayout llHotNumLayout;

  @NonNull
  public final LinearLayout llRootLayout;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvHotNum;

  @NonNull
  public final TextView tvPlay;

  private ViewPiazzaViewpageItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonRoot, @NonNull ImageView image, @NonNull ImageView ivAddList,
      @NonNull FrameLayout layPlay, @NonNull LinearLayout llHotNumLayout,
      @NonNull LinearLayout llRootLayout, @NonNull TextView tvBottomTitle,
      @NonNull TextView tvHotNum, @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.buttonRoot = buttonRoot;
    this.image = image;
    this.ivAddList = ivAddList;
    this.layPlay = layPlay;
    this.llHotNumLayout = llHotNumLayout;
    this.llRootLayout = llRootLayout;
    this.tvBottomTitle = tvBottomTitle;
    this.tvHotNum = tvHotNum;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPiazzaViewpageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPiazzaViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params; when attachToParent is
    // true, the root is added here and parent must not be null.
    View root = inflater.inflate(R.layout.view_piazza_viewpage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPiazzaViewpageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each miss jumps out of this labeled block to the throw below, skipping all later lookups and
    // the return.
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

      id = R.id.ivAddList;
      ImageView ivAddList = ViewBindings.findChildViewById(rootView, id);
      if (ivAddList == null) {
        break missingId;
      }

      id = R.id.lay_play;
      FrameLayout layPlay = ViewBindings.findChildViewById(rootView, id);
      if (layPlay == null) {
        break missingId;
      }

      id = R.id.llHotNumLayout;
      LinearLayout llHotNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHotNumLayout == null) {
        break missingId;
      }

      // llRootLayout is the root itself, taken by cast rather than by lookup, so id is not updated
      // here and this step cannot trigger the missing-view error; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout llRootLayout = (LinearLayout) rootView;

      id = R.id.tvBottomTitle;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvHotNum;
      TextView tvHotNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNum == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llRootLayout, and both are the same object.
      return new ViewPiazzaViewpageItemBinding((LinearLayout) rootView, buttonRoot, image,
          ivAddList, layPlay, llHotNumLayout, llRootLayout, tvBottomTitle, tvHotNum, tvPlay);
    }
    // Builds the message from the id of the failed lookup, for example a name ending in
    // id/tvHotNum if that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
