/*
 * Inflates or binds the item_home_three_grid_item layout, whose root is a RelativeLayout rather
 * than a LinearLayout. It holds a cover image, a tag TextView inside a FrameLayout and a
 * ShapeFrameLayout from the allen shape library. Both inflate overloads pass the root to bind,
 * which finds these children by id and fills the final fields. The root is exposed twice, as the
 * private rootView returned by getRoot and as the public layRoot. A missing child makes bind throw
 * with that child's id.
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

public final class ItemHomeThreeGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final RelativeLayout layRoot;

  /**
   * Typed as the library's ShapeFrameLayout, not a plain FrameLayout. The layout must use that
   * class under sflImgLayout or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeFrameLayout sflImgLayout;

  @NonNull
  public final TextView tvTag;

  private ItemHomeThreeGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTag, @NonNull ImageView imgCover, @NonNull RelativeLayout layRoot,
      @NonNull ShapeFrameLayout sflImgLayout, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.flTag = flTag;
    this.imgCover = imgCover;
    this.layRoot = layRoot;
    this.sflImgLayout = sflImgLayout;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeThreeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeThreeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to the parent only on request. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_three_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeThreeGridItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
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

      // The root is used itself, because findChildViewById searches only descendants. A root that
      // is not a RelativeLayout throws ClassCastException here, before sflImgLayout is looked up.
      RelativeLayout layRoot = (RelativeLayout) rootView;

      id = R.id.sflImgLayout;
      ShapeFrameLayout sflImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflImgLayout == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // layRoot and rootView end up as the same RelativeLayout instance.
      return new ItemHomeThreeGridItemBinding((RelativeLayout) rootView, flTag, imgCover, layRoot,
          sflImgLayout, tvTag);
    }
    // getResourceName renders the failed id as package:id/entry, for example an entry of
    // sflImgLayout if that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
