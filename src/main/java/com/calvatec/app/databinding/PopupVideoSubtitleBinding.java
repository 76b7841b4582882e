/*
 * Exposes popup_video_subtitle's back image and subtitle RecyclerView, and the root itself as
 * rlSubTitleLayout. Inflation ends in bind, which resolves ivBack and then rvSubtitle. If either
 * is absent, bind throws with that ID's resource name. getRoot and rlSubTitleLayout return the
 * same RelativeLayout.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class PopupVideoSubtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlSubTitleLayout;

  @NonNull
  public final RecyclerView rvSubtitle;

  private PopupVideoSubtitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlSubTitleLayout, @NonNull RecyclerView rvSubtitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlSubTitleLayout = rlSubTitleLayout;
    this.rvSubtitle = rvSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVideoSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVideoSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root; it is added to the parent only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_video_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVideoSubtitleBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so a break reports ivBack if both views are missing.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, because findChildViewById never matches the
      // root view itself.
      RelativeLayout rlSubTitleLayout = (RelativeLayout) rootView;

      id = R.id.rvSubtitle;
      RecyclerView rvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitle == null) {
        break missingId;
      }

      return new PopupVideoSubtitleBinding((RelativeLayout) rootView, ivBack, rlSubTitleLayout,
          rvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
