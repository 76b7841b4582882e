/*
 * Gives typed access to the children of the item_home_waterfall_grid_item layout: a cover image, a
 * ShapeFrameLayout from the com.allen.library shape widgets, a tag frame and three text views.
 * bind resolves the six required children in a fixed order, uses the RelativeLayout root as
 * layRoot, and throws naming the first missing id. The Java field names are camel case while some
 * ids are not; imgCover, for example, comes from img_cover.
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

import com.allen.library.shape.ShapeFrameLayout;
import com.calvatec.app.R;

public final class ItemHomeWaterfallGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final RelativeLayout layRoot;

  @NonNull
  public final ShapeFrameLayout sflImgLayout;

  @NonNull
  public final TextView tvTag;

  /**
   * A separate view from tvTag despite the one-letter difference in name; bind looks the two up
   * under different ids.
   */
  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeWaterfallGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTag, @NonNull ImageView imgCover, @NonNull RelativeLayout layRoot,
      @NonNull ShapeFrameLayout sflImgLayout, @NonNull TextView tvTag, @NonNull TextView tvTags,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTag = flTag;
    this.imgCover = imgCover;
    this.layRoot = layRoot;
    this.sflImgLayout = sflImgLayout;
    this.tvTag = tvTag;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWaterfallGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWaterfallGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given; attaching is done below, so bind always gets
    // the item root.
    View root = inflater.inflate(R.layout.item_home_waterfall_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing child, or ClassCastException if rootView is not a
   * RelativeLayout.
   */
  @NonNull
  public static ItemHomeWaterfallGridItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flTag;
      FrameLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      RelativeLayout layRoot = (RelativeLayout) rootView;

      id = R.id.sflImgLayout;
      // findChildViewById is generic, so the assignment sets the result type; a view of another
      // type under this id would fail with ClassCastException.
      ShapeFrameLayout sflImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflImgLayout == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHomeWaterfallGridItemBinding((RelativeLayout) rootView, flTag, imgCover,
          layRoot, sflImgLayout, tvTag, tvTags, tvTitle);
    }
    // Example: if only tvTags is absent, flTag, imgCover, sflImgLayout and tvTag are found, then
    // id is left at R.id.tvTags and tvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
