/*
 * Binds item_piazza_comment_item_layout, whose LinearLayout root holds ten required views: a
 * FrameLayout, three ImageViews, a LinearLayout, a RelativeLayout and four TextViews. inflate
 * creates the layout and forwards its root to bind. bind reuses the root as bannerRoot and finds
 * the ten views by id in a fixed order. It constructs the holder only if every lookup succeeds,
 * and otherwise throws a NullPointerException naming the first absent view.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemPiazzaCommentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root, obtained by casting the view passed to bind. getRoot and this
   * field therefore always return the same view.
   */
  @NonNull
  public final LinearLayout bannerRoot;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivNoLike;

  @NonNull
  public final LinearLayout llNumLayout;

  @NonNull
  public final RelativeLayout rlItemLayout;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemPiazzaCommentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannerRoot, @NonNull FrameLayout flDelete, @NonNull ImageView ivDelete,
      @NonNull ImageView ivLike, @NonNull ImageView ivNoLike, @NonNull LinearLayout llNumLayout,
      @NonNull RelativeLayout rlItemLayout, @NonNull TextView tvLikeNum, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
    this.flDelete = flDelete;
    this.ivDelete = ivDelete;
    this.ivLike = ivLike;
    this.ivNoLike = ivNoLike;
    this.llNumLayout = llNumLayout;
    this.rlItemLayout = rlItemLayout;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiazzaCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPiazzaCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root that bind expects.
    // Attaching is done afterwards with addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_piazza_comment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiazzaCommentItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the latest lookup so that a break can report it. Because the lookups stop at the
    // first failure, a layout missing both ivLike and tvTime reports only ivLike.
    missingId: {
      // Taken from the root without a lookup, so it is never the view named in the error.
      LinearLayout bannerRoot = (LinearLayout) rootView;

      id = R.id.flDelete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivNoLike;
      ImageView ivNoLike = ViewBindings.findChildViewById(rootView, id);
      if (ivNoLike == null) {
        break missingId;
      }

      id = R.id.llNumLayout;
      LinearLayout llNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNumLayout == null) {
        break missingId;
      }

      id = R.id.rlItemLayout;
      RelativeLayout rlItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlItemLayout == null) {
        break missingId;
      }

      id = R.id.tvLikeNum;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the private field. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ItemPiazzaCommentItemLayoutBinding((LinearLayout) rootView, bannerRoot, flDelete,
          ivDelete, ivLike, ivNoLike, llNumLayout, rlItemLayout, tvLikeNum, tvName, tvTime, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads
    // Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
