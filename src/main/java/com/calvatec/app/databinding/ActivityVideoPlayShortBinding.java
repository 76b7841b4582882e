/*
 * Exposes the short-video player screen's views: a frame-layout root, container and cover frames,
 * a title bar with back and more icons, and count and title text views. Each inflate overload
 * builds activity_video_play_short and hands it to bind. bind looks up eight children by id in a
 * fixed order and returns a binding only when all are present; otherwise it throws with the first
 * missing id's resource name. The root fills two fields, the private one behind getRoot and the
 * public stateLayout.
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

public final class ActivityVideoPlayShortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContain;

  @NonNull
  public final FrameLayout flCoverLayout;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ActivityVideoPlayShortBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContain, @NonNull FrameLayout flCoverLayout,
      @NonNull FrameLayout flMore, @NonNull ImageView ivBack, @NonNull ImageView ivMore,
      @NonNull RelativeLayout rlTitleLayout, @NonNull FrameLayout stateLayout,
      @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContain = flContain;
    this.flCoverLayout = flCoverLayout;
    this.flMore = flMore;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.rlTitleLayout = rlTitleLayout;
    this.stateLayout = stateLayout;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_play_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayShortBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. If flMore and tv_title were both absent, the
    // block exits at flMore, the third check, and tv_title is never searched.
    missingId: {
      id = R.id.fl_contain;
      FrameLayout flContain = ViewBindings.findChildViewById(rootView, id);
      if (flContain == null) {
        break missingId;
      }

      id = R.id.flCoverLayout;
      FrameLayout flCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (flCoverLayout == null) {
        break missingId;
      }

      id = R.id.flMore;
      FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, between the rlTitleLayout and tv_count
      // checks. id still holds rlTitleLayout here, but it is read only after a failed lookup, and
      // the next lookup sets it first.
      FrameLayout stateLayout = (FrameLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every view passed here has passed its null check, so the binding never holds a null view.
      return new ActivityVideoPlayShortBinding((FrameLayout) rootView, flContain, flCoverLayout,
          flMore, ivBack, ivMore, rlTitleLayout, stateLayout, tvCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
