/*
 * Binds the item_video_select_list layout, whose root is a ShapeRelativeLayout, to its cover
 * containers, lock and play icons, and content text. The inflate overloads inflate the layout and
 * delegate to bind. bind looks up five required descendants in order and stops at the first
 * missing one, and only then casts the root and builds the binding.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.allen.library.shape.ShapeRelativeLayout;
import com.calvatec.app.R;

public final class ItemVideoSelectListBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * Despite its prefix, this is a ShapeFrameLayout container, not an ImageView. It and layCover
   * share a type but are distinct views, with ids img_cover and lay_cover.
   */
  @NonNull
  public final ShapeFrameLayout imgCover;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ShapeFrameLayout layCover;

  @NonNull
  public final TextView tvContent;

  private ItemVideoSelectListBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeFrameLayout imgCover, @NonNull ImageView imgLock, @NonNull ImageView imgPlay,
      @NonNull ShapeFrameLayout layCover, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.imgLock = imgLock;
    this.imgPlay = imgPlay;
    this.layCover = layCover;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. If attachToParent is true, parent must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_video_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSelectListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step records its id before searching. For example, if img_lock is missing, the
      // message names img_lock, and img_play, lay_cover and tv_content are never searched.
      id = R.id.img_cover;
      ShapeFrameLayout imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_lock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.lay_cover;
      ShapeFrameLayout layCover = ViewBindings.findChildViewById(rootView, id);
      if (layCover == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type gives
      // ClassCastException instead of the missing-view error.
      return new ItemVideoSelectListBinding((ShapeRelativeLayout) rootView, imgCover, imgLock,
          imgPlay, layCover, tvContent);
    }
    // Reached only by a break. The numeric id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
