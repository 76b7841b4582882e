/*
 * Holds typed references to the item_recommend_back_card layout: a FrameLayout root with two plain
 * Views, a FrameLayout, two ShapeFrameLayouts and an ImageView. The inflate overloads build the
 * tree and pass it to bind, which looks up the six children by id in field order and either
 * returns a holder with all of them set or throws naming the first one missing.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.calvatec.app.R;

public final class ItemRecommendBackCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View cardGlow;

  @NonNull
  public final FrameLayout flCardShadow;

  @NonNull
  public final ShapeFrameLayout flCardStroke;

  @NonNull
  public final ShapeFrameLayout flVideo;

  @NonNull
  public final ImageView ivCover;

  /**
   * Also a plain View, accepting any view type under this id.
   */
  @NonNull
  public final View maskDim;

  private ItemRecommendBackCardBinding(@NonNull FrameLayout rootView, @NonNull View cardGlow,
      @NonNull FrameLayout flCardShadow, @NonNull ShapeFrameLayout flCardStroke,
      @NonNull ShapeFrameLayout flVideo, @NonNull ImageView ivCover, @NonNull View maskDim) {
    this.rootView = rootView;
    this.cardGlow = cardGlow;
    this.flCardShadow = flCardShadow;
    this.flCardStroke = flCardStroke;
    this.flVideo = flVideo;
    this.ivCover = ivCover;
    this.maskDim = maskDim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendBackCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendBackCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_recommend_back_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendBackCardBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that could not be found.
    int id;
    // With cardGlow and flCardShadow found but flCardStroke missing, the break leaves id as
    // flCardStroke, the last three lookups never run and the message names flCardStroke.
    missingId: {
      id = R.id.cardGlow;
      View cardGlow = ViewBindings.findChildViewById(rootView, id);
      if (cardGlow == null) {
        break missingId;
      }

      id = R.id.flCardShadow;
      FrameLayout flCardShadow = ViewBindings.findChildViewById(rootView, id);
      if (flCardShadow == null) {
        break missingId;
      }

      id = R.id.flCardStroke;
      // flCardStroke and flVideo must both be ShapeFrameLayouts; any other type under these ids
      // throws ClassCastException on assignment.
      ShapeFrameLayout flCardStroke = ViewBindings.findChildViewById(rootView, id);
      if (flCardStroke == null) {
        break missingId;
      }

      id = R.id.flVideo;
      ShapeFrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.maskDim;
      View maskDim = ViewBindings.findChildViewById(rootView, id);
      if (maskDim == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when the layout root is not a FrameLayout.
      return new ItemRecommendBackCardBinding((FrameLayout) rootView, cardGlow, flCardShadow,
          flCardStroke, flVideo, ivCover, maskDim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
