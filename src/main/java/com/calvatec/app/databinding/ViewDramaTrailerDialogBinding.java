/*
 * Gives typed handles to the views of the drama trailer dialog layout: a root RelativeLayout with
 * two FrameLayouts, three ImageViews and five TextViews. Both inflate overloads build the tree
 * from the layout resource and pass its root to bind. bind looks up each required child id in a
 * fixed order. It either returns an instance with every field filled, or throws a
 * NullPointerException naming the first id it could not find, so a caller never holds a partly
 * bound object.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewDramaTrailerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final FrameLayout flRemindMe;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlayerTag;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final TextView tvRemindMe;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already been
   * checked for null.
   */
  private ViewDramaTrailerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flImage, @NonNull FrameLayout flRemindMe, @NonNull ImageView ivClose,
      @NonNull ImageView ivCover, @NonNull ImageView ivPlayerTag, @NonNull TextView tvDes,
      @NonNull TextView tvEp, @NonNull TextView tvRemindMe, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flImage = flImage;
    this.flRemindMe = flRemindMe;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivPlayerTag = ivPlayerTag;
    this.tvDes = tvDes;
    this.tvEp = tvEp;
    this.tvRemindMe = tvRemindMe;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDramaTrailerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDramaTrailerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root parent's layout
    // params without adding it; addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_drama_trailer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDramaTrailerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return, and leaves id set
    // to the id that missed; lookups stop at the first miss, so only that one id is reported.
    missingId: {
      id = R.id.flImage;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.flRemindMe;
      FrameLayout flRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (flRemindMe == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlayerTag;
      ImageView ivPlayerTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerTag == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvEp;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tvRemindMe;
      TextView tvRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMe == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ViewDramaTrailerDialogBinding((RelativeLayout) rootView, flImage, flRemindMe,
          ivClose, ivCover, ivPlayerTag, tvDes, tvEp, tvRemindMe, tvTime, tvTitle);
    }
    // Converts the int id to its full resource name, for example one ending in id/tvTitle when the
    // last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
