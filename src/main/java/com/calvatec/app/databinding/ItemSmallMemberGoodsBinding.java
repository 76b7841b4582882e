/*
 * Holds typed references to the views of the item_small_member_goods layout, so callers can fill
 * one goods row without repeated lookups. Both inflate overloads end in bind. bind finds every
 * required child by id in a fixed order and passes them all to the private constructor, so a built
 * instance has every field non-null. The root LinearLayout is exposed twice, through getRoot() and
 * through itemRoot, and both refer to the same view object.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;
import com.calvatec.app.widget.gradienttextview.GradientTextView;

public final class ItemSmallMemberGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, cast in bind, not a child found by id. Changing its padding or
   * background changes the whole row.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final GradientTextView tvDesc;

  @NonNull
  public final TextView tvDiamonds;

  @NonNull
  public final TextView tvEpisodesFree;

  @NonNull
  public final TextView tvMainSeries;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPerEpisode;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSideStories;

  @NonNull
  public final GradientTextView tvTag;

  /**
   * Private, so the only instances are those built by bind after it has checked every argument
   * against null.
   */
  private ItemSmallMemberGoodsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRoot,
      @NonNull GradientTextView tvDesc, @NonNull TextView tvDiamonds,
      @NonNull TextView tvEpisodesFree, @NonNull TextView tvMainSeries, @NonNull TextView tvName,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPerEpisode,
      @NonNull TextView tvPrice, @NonNull TextView tvSideStories,
      @NonNull GradientTextView tvTag) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.tvDesc = tvDesc;
    this.tvDiamonds = tvDiamonds;
    this.tvEpisodesFree = tvEpisodesFree;
    this.tvMainSeries = tvMainSeries;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPerEpisode = tvPerEpisode;
    this.tvPrice = tvPrice;
    this.tvSideStories = tvSideStories;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallMemberGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallMemberGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so it can build layout params that suit it, while attachToRoot
    // stays false so the view is not added yet. The view is added afterwards only when
    // attachToParent is true, and that case needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_small_member_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallMemberGoodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child exists.
      LinearLayout itemRoot = (LinearLayout) rootView;

      // id is set before each lookup so that, on a break, it still holds the id that was not
      // found. For example, if tvDiamonds is absent, id equals R.id.tvDiamonds when control leaves
      // the block, and the later ids are never searched.
      id = R.id.tvDesc;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id. tvDesc and tvTag are typed as GradientTextView, so the views
      // with those ids must be that class, or the assignment throws ClassCastException.
      GradientTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDiamonds;
      TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.tvEpisodesFree;
      TextView tvEpisodesFree = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodesFree == null) {
        break missingId;
      }

      id = R.id.tvMainSeries;
      TextView tvMainSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvMainSeries == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPerEpisode;
      TextView tvPerEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvPerEpisode == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSideStories;
      TextView tvSideStories = ViewBindings.findChildViewById(rootView, id);
      if (tvSideStories == null) {
        break missingId;
      }

      id = R.id.tvTag;
      GradientTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemSmallMemberGoodsBinding((LinearLayout) rootView, itemRoot, tvDesc, tvDiamonds,
          tvEpisodesFree, tvMainSeries, tvName, tvOriginalPrice, tvPerEpisode, tvPrice,
          tvSideStories, tvTag);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout edit that removes or renames one of these ids shows up the first
    // time bind runs, not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
