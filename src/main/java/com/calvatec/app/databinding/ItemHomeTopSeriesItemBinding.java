/*
 * Gives typed access to the children of the item_home_top_series_item layout: one set of cover,
 * number, tag and title views under a RelativeLayout root. The field names match the first set in
 * the dual-series binding, except that the container is named flContainer2 and there is no
 * flContainer. Both inflate overloads route through bind, which looks up the eight required
 * children in a fixed order and casts the root. It then either builds the binding or throws with
 * the first missing id.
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

public final class ItemHomeTopSeriesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer2;

  @NonNull
  public final FrameLayout flImageLayout;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView ivCover1;

  @NonNull
  public final ImageView ivNum1;

  /**
   * Set from the root view in bind rather than by lookup, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout layRoot;

  @NonNull
  public final RelativeLayout rvView1;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle1;

  private ItemHomeTopSeriesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer2, @NonNull FrameLayout flImageLayout,
      @NonNull FrameLayout flTag, @NonNull ImageView ivCover1, @NonNull ImageView ivNum1,
      @NonNull RelativeLayout layRoot, @NonNull RelativeLayout rvView1, @NonNull TextView tvTag,
      @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.flContainer2 = flContainer2;
    this.flImageLayout = flImageLayout;
    this.flTag = flTag;
    this.ivCover1 = ivCover1;
    this.ivNum1 = ivNum1;
    this.layRoot = layRoot;
    this.rvView1 = rvView1;
    this.tvTag = tvTag;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching is done by hand
    // below, so the returned view is the item root and not parent.
    View root = inflater.inflate(R.layout.item_home_top_series_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing id, or ClassCastException if rootView is not a
   * RelativeLayout.
   */
  @NonNull
  public static ItemHomeTopSeriesItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.flTag;
      FrameLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ImageView ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivNum1;
      ImageView ivNum1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum1 == null) {
        break missingId;
      }

      // The cast comes before the rvView1 lookup, so with a wrong root type the first five lookups
      // have already run when this line throws.
      RelativeLayout layRoot = (RelativeLayout) rootView;

      id = R.id.rvView1;
      RelativeLayout rvView1 = ViewBindings.findChildViewById(rootView, id);
      if (rvView1 == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      return new ItemHomeTopSeriesItemBinding((RelativeLayout) rootView, flContainer2, flImageLayout,
          flTag, ivCover1, ivNum1, layRoot, rvView1, tvTag, tvTitle1);
    }
    // Example: if flTag is missing, id was last set to R.id.flTag, so the message names that
    // resource, and the five lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
