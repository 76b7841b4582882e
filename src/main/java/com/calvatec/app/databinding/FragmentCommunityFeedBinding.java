/*
 * Binds a layout whose root is a FrameLayout to typed references for its blurred top bar, title
 * row, gift and publish icons, empty-state holder, pull-to-refresh container and community list.
 * Either inflate overload builds the view tree and hands the root to bind. bind finds each
 * required child by id in a fixed order, stops at the first one that is absent and throws with
 * that id's resource name. Otherwise it passes every view to the private constructor. Because
 * instances come only from bind, all public fields are non-null once a binding exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calvatec.app.R;

import eightbitlab.com.blurview.BlurView;

public final class FragmentCommunityFeedBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; bind also stores this same object as
   * rootCommunity.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurView blurviewTopBg;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final FrameLayout flImgGift;

  @NonNull
  public final FrameLayout flTopLayout;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgPublish;

  @NonNull
  public final RecyclerView recyclerCommunity;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not found by a child lookup: bind fills this with the root view itself, so it is the same view
   * as getRoot().
   */
  @NonNull
  public final FrameLayout rootCommunity;

  @NonNull
  public final RelativeLayout titleRoot;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that only bind, after it has checked every lookup, can build an instance; it stores
   * the references without checking them again.
   */
  private FragmentCommunityFeedBinding(@NonNull FrameLayout rootView,
      @NonNull BlurView blurviewTopBg, @NonNull FrameLayout flEmpty, @NonNull FrameLayout flImgGift,
      @NonNull FrameLayout flTopLayout, @NonNull ImageView imgGift, @NonNull ImageView imgPublish,
      @NonNull RecyclerView recyclerCommunity, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FrameLayout rootCommunity, @NonNull RelativeLayout titleRoot,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.blurviewTopBg = blurviewTopBg;
    this.flEmpty = flEmpty;
    this.flImgGift = flImgGift;
    this.flTopLayout = flTopLayout;
    this.imgGift = imgGift;
    this.imgPublish = imgPublish;
    this.recyclerCommunity = recyclerCommunity;
    this.refreshLayout = refreshLayout;
    this.rootCommunity = rootCommunity;
    this.titleRoot = titleRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the caller
    // must add getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater turn the root's layout attributes into
    // params of the parent's type without attaching it; the optional addView below does the
    // attaching before bind runs.
    View root = inflater.inflate(R.layout.fragment_community_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityFeedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Every failed lookup breaks out of this block to the code below it, which reports the id set
    // just before that lookup; a full success returns from inside the block.
    missingId: {
      // Lookups run in this order, so when two views are missing only the first one in this
      // sequence is reported.
      id = R.id.blurviewTopBg;
      BlurView blurviewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (blurviewTopBg == null) {
        break missingId;
      }

      id = R.id.flEmpty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.flImgGift;
      FrameLayout flImgGift = ViewBindings.findChildViewById(rootView, id);
      if (flImgGift == null) {
        break missingId;
      }

      id = R.id.flTopLayout;
      FrameLayout flTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTopLayout == null) {
        break missingId;
      }

      id = R.id.imgGift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.imgPublish;
      ImageView imgPublish = ViewBindings.findChildViewById(rootView, id);
      if (imgPublish == null) {
        break missingId;
      }

      id = R.id.recyclerCommunity;
      RecyclerView recyclerCommunity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCommunity == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, not the root itself, so the root's own
      // view is taken by cast; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout rootCommunity = (FrameLayout) rootView;

      id = R.id.title_root;
      RelativeLayout titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCommunityFeedBinding((FrameLayout) rootView, blurviewTopBg, flEmpty,
          flImgGift, flTopLayout, imgGift, imgPublish, recyclerCommunity, refreshLayout,
          rootCommunity, titleRoot, tvTitle);
    }
    // If every view through flImgGift is found but flTopLayout is not, id still holds
    // R.id.flTopLayout, the later views are never searched, and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
