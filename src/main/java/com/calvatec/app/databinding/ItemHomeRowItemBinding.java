/*
 * Inflates or binds the item_home_row_item layout and holds its required child views, among them
 * images, a progress bar, two FrameLayouts and three TextViews. Both inflate overloads build the
 * tree and hand its root to bind, which looks up each child by id in declaration order and fills
 * the public final fields. The LinearLayout root appears twice, as the private rootView returned
 * by getRoot and as the public layRoot, and both refer to the same object. bind throws at the
 * first id it cannot find, so callers never get an instance with a missing view.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemHomeRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgTopNum;

  @NonNull
  public final ImageView imgType;

  /**
   * Holds the same object as rootView and getRoot, exposed under a public name. It is not a
   * separate child view.
   */
  @NonNull
  public final LinearLayout layRoot;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as a plain FrameLayout, so any FrameLayout subclass placed under this id in the
   * layout still binds.
   */
  @NonNull
  public final FrameLayout shapeFrameLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final TextView tvTag;

  private ItemHomeRowItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTag,
      @NonNull ImageView imgCover, @NonNull ImageView imgTopNum, @NonNull ImageView imgType,
      @NonNull LinearLayout layRoot, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout shapeFrameLayout, @NonNull TextView tvContent, @NonNull TextView tvEp,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.flTag = flTag;
    this.imgCover = imgCover;
    this.imgTopNum = imgTopNum;
    this.imgType = imgType;
    this.layRoot = layRoot;
    this.progressBar = progressBar;
    this.shapeFrameLayout = shapeFrameLayout;
    this.tvContent = tvContent;
    this.tvEp = tvEp;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the parent only shapes layout params. When attachToParent is
    // true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_home_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRowItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Every lookup stores its id before searching, so when the block is left early, id names the
    // lookup that failed, for example progressBar if img_type was found but the progress bar was
    // not.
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

      id = R.id.imgTopNum;
      ImageView imgTopNum = ViewBindings.findChildViewById(rootView, id);
      if (imgTopNum == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because findChildViewById looks only
      // below the root. This step does not touch id, and it fails only with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout layRoot = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shapeFrameLayout;
      FrameLayout shapeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeFrameLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvEp;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // rootView and layRoot receive the same object. The constructor stores it in both fields.
      return new ItemHomeRowItemBinding((LinearLayout) rootView, flTag, imgCover, imgTopNum, imgType,
          layRoot, progressBar, shapeFrameLayout, tvContent, tvEp, tvTag);
    }
    // getResourceName returns text of the form package:id/entry, which turns the int id into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
