/*
 * Provides typed access to the views of item_search_category_hor_list, whose root is a
 * RelativeLayout. inflate creates the tree, attaches it only on request, and calls bind. bind
 * takes the root as flItemLayout, then looks up img_cover, sflImgLayout and tvTitle in order. The
 * first missing one ends binding with an exception that names it.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.calvatec.app.R;

public final class ItemSearchCategoryHorListBinding implements ViewBinding {
  /**
   * Same object as flItemLayout; both come from casting the root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flItemLayout;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ShapeFrameLayout sflImgLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemSearchCategoryHorListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItemLayout, @NonNull ImageView imgCover,
      @NonNull ShapeFrameLayout sflImgLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flItemLayout = flItemLayout;
    this.imgCover = imgCover;
    this.sflImgLayout = sflImgLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCategoryHorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCategoryHorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that attaching stays under the caller's control; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_category_hor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCategoryHorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Aliased rather than looked up, since findChildViewById only searches below the root. No id
      // is set because this step cannot break out of the block.
      RelativeLayout flItemLayout = (RelativeLayout) rootView;

      // id is updated before each lookup so the error below reports the exact child that failed.
      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.sflImgLayout;
      ShapeFrameLayout sflImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflImgLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSearchCategoryHorListBinding((RelativeLayout) rootView, flItemLayout,
          imgCover, sflImgLayout, tvTitle);
    }
    // Example: a layout lacking sflImgLayout leaves id at R.id.sflImgLayout, and the
    // NullPointerException message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
