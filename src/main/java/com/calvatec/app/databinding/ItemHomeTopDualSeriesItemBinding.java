/*
 * Gives typed access to the children of the item_home_top_dual_series_item layout, which holds two
 * parallel sets of cover, number, tag and title views, one set named with 1 or no suffix and the
 * other with 2. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every instance has all seventeen public view fields filled. bind checks the
 * required children one by one in a fixed order and throws as soon as one is absent. The fields
 * are final, so a binding stays tied to the view tree it was built from.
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

public final class ItemHomeTopDualSeriesItemBinding implements ViewBinding {
  /**
   * Returned through getRoot; bind passes the same object that it stores in layRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flContainer2;

  @NonNull
  public final FrameLayout flImageLayout;

  @NonNull
  public final FrameLayout flImageLayout2;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final FrameLayout flTag2;

  @NonNull
  public final ImageView ivCover1;

  @NonNull
  public final ImageView ivCover2;

  @NonNull
  public final ImageView ivNum1;

  @NonNull
  public final ImageView ivNum2;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout layRoot;

  @NonNull
  public final RelativeLayout rvView1;

  @NonNull
  public final RelativeLayout rvView2;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Only bind calls this, after every lookup has succeeded, so it just stores the references
   * without checks.
   */
  private ItemHomeTopDualSeriesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flContainer2,
      @NonNull FrameLayout flImageLayout, @NonNull FrameLayout flImageLayout2,
      @NonNull FrameLayout flTag, @NonNull FrameLayout flTag2, @NonNull ImageView ivCover1,
      @NonNull ImageView ivCover2, @NonNull ImageView ivNum1, @NonNull ImageView ivNum2,
      @NonNull RelativeLayout layRoot, @NonNull RelativeLayout rvView1,
      @NonNull RelativeLayout rvView2, @NonNull TextView tvTag, @NonNull TextView tvTag2,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flContainer2 = flContainer2;
    this.flImageLayout = flImageLayout;
    this.flImageLayout2 = flImageLayout2;
    this.flTag = flTag;
    this.flTag2 = flTag2;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivNum1 = ivNum1;
    this.ivNum2 = ivNum2;
    this.layRoot = layRoot;
    this.rvView1 = rvView1;
    this.rvView2 = rvView2;
    this.tvTag = tvTag;
    this.tvTag2 = tvTag2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopDualSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopDualSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the layout's own root rather than parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.item_home_top_dual_series_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports a missing required child with NullPointerException, not a null return; the casts to
   * RelativeLayout throw ClassCastException if rootView is some other type.
   */
  @NonNull
  public static ItemHomeTopDualSeriesItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // On success the return inside this block exits the method, so only a break reaches the throw
    // below.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flContainer2;
      FrameLayout flContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (flContainer2 == null) {
        break missingId;
      }

      id = R.id.flImageLayout;
      FrameLayout flImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (flImageLayout == null) {
        break missingId;
      }

      id = R.id.flImageLayout2;
      FrameLayout flImageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (flImageLayout2 == null) {
        break missingId;
      }

      id = R.id.flTag;
      FrameLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.flTag2;
      FrameLayout flTag2 = ViewBindings.findChildViewById(rootView, id);
      if (flTag2 == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ImageView ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ImageView ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.ivNum1;
      ImageView ivNum1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum1 == null) {
        break missingId;
      }

      id = R.id.ivNum2;
      ImageView ivNum2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum2 == null) {
        break missingId;
      }

      // This cast runs before the rvView lookups, so a root of the wrong type fails here with
      // ClassCastException rather than with a missing-id message.
      RelativeLayout layRoot = (RelativeLayout) rootView;

      id = R.id.rvView1;
      RelativeLayout rvView1 = ViewBindings.findChildViewById(rootView, id);
      if (rvView1 == null) {
        break missingId;
      }

      id = R.id.rvView2;
      RelativeLayout rvView2 = ViewBindings.findChildViewById(rootView, id);
      if (rvView2 == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      return new ItemHomeTopDualSeriesItemBinding((RelativeLayout) rootView, flContainer,
          flContainer2, flImageLayout, flImageLayout2, flTag, flTag2, ivCover1, ivCover2, ivNum1,
          ivNum2, layRoot, rvView1, rvView2, tvTag, tvTag2, tvTitle1, tvTitle2);
    }
    // If ivCover2 is absent, the break leaves id at R.id.ivCover2 and the later ids are never
    // assigned, so the message names ivCover2's resource even if tvTitle2 is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
