/*
 * Inflates or binds the item_home_list layout and holds its nine required child views, such as the
 * cover image, rating bar and text fields, next to the LinearLayout root. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up each child by id and fills the
 * public final fields. Callers reach the views through these fields and use getRoot for the row
 * itself. If a lookup fails, bind stops at the first missing id and throws, so an instance exists
 * only when every listed view was found.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemHomeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camelCase, but several ids are snake_case: imgCover is looked up as img_cover,
   * tvEpNum as tv_ep_num. Renaming an id in the layout means changing the R.id reference in bind.
   */
  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEpNum;

  @NonNull
  public final TextView tvRateNum;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTag;

  private ItemHomeListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTag,
      @NonNull ImageView imgCover, @NonNull ImageView imgType, @NonNull RatingBar ratingBar,
      @NonNull TextView tvContent, @NonNull TextView tvEpNum, @NonNull TextView tvRateNum,
      @NonNull TextView tvSummary, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.flTag = flTag;
    this.imgCover = imgCover;
    this.imgType = imgType;
    this.ratingBar = ratingBar;
    this.tvContent = tvContent;
    this.tvEpNum = tvEpNum;
    this.tvRateNum = tvRateNum;
    this.tvSummary = tvSummary;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached and the parent is added to only when asked. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. At the first null the block is left with id still holding that
    // lookup's id. If tv_summary were missing, the message names tv_summary even though flTag
    // through tv_rate_num were found.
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

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // findChildViewById returns whatever view carries this id. If that view is not a RatingBar,
      // the assignment throws ClassCastException rather than breaking out.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ep_num;
      TextView tvEpNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEpNum == null) {
        break missingId;
      }

      id = R.id.tv_rate_num;
      TextView tvRateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNum == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all the lookups have succeeded.
      return new ItemHomeListBinding((LinearLayout) rootView, flTag, imgCover, imgType, ratingBar,
          tvContent, tvEpNum, tvRateNum, tvSummary, tvTag);
    }
    // getResourceName gives text of the form package:id/entry, so the exception names the missing
    // view's id rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
