/*
 * Holds typed references to the fourteen views of item_search_list that callers read and set: tag
 * flexbox, cover and type images, rating row, text fields and a plain cover View. Both inflate
 * overloads funnel into bind, which resolves every required child in a fixed order. It fails fast
 * with a NullPointerException naming the first absent ID. The root RelativeLayout is exposed both
 * through getRoot and as flItemLayout. All fields are final and set once in the private
 * constructor, so every binding comes from bind.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.calvatec.app.R;

public final class ItemSearchListBinding implements ViewBinding {
  /**
   * Same instance as flItemLayout; bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FlexboxLayout from the Google flexbox library, so the layout must declare that class, or a
   * subclass, under fblTags.
   */
  @NonNull
  public final FlexboxLayout fblTags;

  @NonNull
  public final RelativeLayout flItemLayout;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivNum;

  @NonNull
  public final LinearLayout llRateLayout;

  @NonNull
  public final LinearLayout llSearchItem;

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

  /**
   * Declared as plain View, so any view class under vCover satisfies bind, but callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View vCover;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ItemSearchListBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout fblTags, @NonNull RelativeLayout flItemLayout,
      @NonNull ImageView imgCover, @NonNull ImageView imgType, @NonNull ImageView ivBlur,
      @NonNull ImageView ivNum, @NonNull LinearLayout llRateLayout,
      @NonNull LinearLayout llSearchItem, @NonNull RatingBar ratingBar,
      @NonNull TextView tvContent, @NonNull TextView tvEpNum, @NonNull TextView tvRateNum,
      @NonNull TextView tvSummary, @NonNull View vCover) {
    this.rootView = rootView;
    this.fblTags = fblTags;
    this.flItemLayout = flItemLayout;
    this.imgCover = imgCover;
    this.imgType = imgType;
    this.ivBlur = ivBlur;
    this.ivNum = ivNum;
    this.llRateLayout = llRateLayout;
    this.llSearchItem = llSearchItem;
    this.ratingBar = ratingBar;
    this.tvContent = tvContent;
    this.tvEpNum = tvEpNum;
    this.tvRateNum = tvRateNum;
    this.tvSummary = tvSummary;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used for layout params; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchListBinding bind(@NonNull View rootView) {
    int id;
    // The block runs thirteen lookups; each assigns id first, so a break leaves id on the failed
    // ID and skips all later lookups.
    missingId: {
      id = R.id.fblTags;
      FlexboxLayout fblTags = ViewBindings.findChildViewById(rootView, id);
      if (fblTags == null) {
        break missingId;
      }

      // Taken straight from the root, since findChildViewById does not match the root itself; this
      // step sits between lookups without touching id.
      RelativeLayout flItemLayout = (RelativeLayout) rootView;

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

      id = R.id.ivBlur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.ivNum;
      ImageView ivNum = ViewBindings.findChildViewById(rootView, id);
      if (ivNum == null) {
        break missingId;
      }

      id = R.id.llRateLayout;
      LinearLayout llRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRateLayout == null) {
        break missingId;
      }

      id = R.id.llSearchItem;
      LinearLayout llSearchItem = ViewBindings.findChildViewById(rootView, id);
      if (llSearchItem == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // findChildViewById returns its result cast to the declared type, so a view of another class
      // under an ID throws ClassCastException here instead of the missing-view error.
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

      id = R.id.vCover;
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      // Argument order must match the constructor; several arguments share a type, such as the
      // four ImageViews, so a swap would still compile.
      return new ItemSearchListBinding((RelativeLayout) rootView, fblTags, flItemLayout, imgCover,
          imgType, ivBlur, ivNum, llRateLayout, llSearchItem, ratingBar, tvContent, tvEpNum,
          tvRateNum, tvSummary, vCover);
    }
    // Example: if ivNum is missing, fblTags, imgCover, imgType and ivBlur have resolved, id is
    // R.id.ivNum, and llRateLayout onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
