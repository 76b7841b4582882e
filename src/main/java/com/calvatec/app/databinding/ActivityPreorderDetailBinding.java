/*
 * Holds typed references to the views of the activity_preorder_detail layout and the factories
 * that produce them. Some references are plain widgets. Three are nested binding objects for
 * included layouts: two of the same call-to-action type and one status layout. The inflate
 * overloads resolve to ViewDataBinding.inflateInternal with this layout id, while the bind
 * overloads reuse an already inflated view. The constructor stores each reference once, in the
 * order the subclass supplies them. No variables or observable state live here, so the class is
 * purely a view lookup.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvatec.app.R;

public abstract class ActivityPreorderDetailBinding extends ViewDataBinding {
  /**
   * Has the same binding type as ctaOverlay but wraps a different include, so each one controls
   * its own copy of the child views. Changing one does not affect the other.
   */
  @NonNull
  public final LayoutPreorderCtaBinding ctaInline;

  @NonNull
  public final LayoutPreorderCtaBinding ctaOverlay;

  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Is a nested binding for an included layout, so its inner views are reached through its fields
   * rather than through this class.
   */
  @NonNull
  public final EmptyVideoListBinding layoutStatus;

  @NonNull
  public final LinearLayout llMoreDeals;

  @NonNull
  public final LinearLayout llPriceNonVip;

  @NonNull
  public final LinearLayout llRanges;

  /**
   * Refers to the layout's outermost LinearLayout, which the subclass takes from slot 0 of its
   * lookup array.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEpisodes;

  /**
   * Contains the scrolling part of the screen, separate from titleBar, which the subclass finds as
   * a sibling slot.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDramaTitle;

  @NonNull
  public final TextView tvEpisodesTitle;

  @NonNull
  public final TextView tvFreeVip;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPlot;

  @NonNull
  public final TextView tvPreorderPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments run alphabetically by field name, not in layout order. A subclass must pass each
   * view in exactly this position, because neighbours such as the many TextViews share a type and
   * a swap would still compile.
   */
  public ActivityPreorderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPreorderCtaBinding ctaInline, LayoutPreorderCtaBinding ctaOverlay,
      FrameLayout flPlayer, FrameLayout flTag, ImageView ivBack, ImageView ivPlay,
      ImageView ivPlayPause, ImageView ivPoster, ImageView ivThumb,
      EmptyVideoListBinding layoutStatus, LinearLayout llMoreDeals, LinearLayout llPriceNonVip,
      LinearLayout llRanges, LinearLayout rootView, RecyclerView rvEpisodes,
      NestedScrollView scrollView, FrameLayout titleBar, TextView tvDate, TextView tvDiscount,
      TextView tvDramaTitle, TextView tvEpisodesTitle, TextView tvFreeVip, TextView tvOriginalPrice,
      TextView tvPlot, TextView tvPreorderPrice, TextView tvTag, TextView tvTags, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaInline = ctaInline;
    this.ctaOverlay = ctaOverlay;
    this.flPlayer = flPlayer;
    this.flTag = flTag;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.ivPlayPause = ivPlayPause;
    this.ivPoster = ivPoster;
    this.ivThumb = ivThumb;
    this.layoutStatus = layoutStatus;
    this.llMoreDeals = llMoreDeals;
    this.llPriceNonVip = llPriceNonVip;
    this.llRanges = llRanges;
    this.rootView = rootView;
    this.rvEpisodes = rvEpisodes;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvDiscount = tvDiscount;
    this.tvDramaTitle = tvDramaTitle;
    this.tvEpisodesTitle = tvEpisodesTitle;
    this.tvFreeVip = tvFreeVip;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPlot = tvPlot;
    this.tvPreorderPrice = tvPreorderPrice;
    this.tvTag = tvTag;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityPreorderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent container; the result is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPreorderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreorderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Leaves the view lookup to the base class for this layout id, which returns the concrete
    // binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_preorder_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPreorderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_preorder_detail, null, false, component);
  }

  public static ActivityPreorderDetailBinding bind(@NonNull View view) {
    // Binds to an existing view tree from activity_preorder_detail instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreorderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding type registered for this layout id.
    return (ActivityPreorderDetailBinding)bind(component, view, R.layout.activity_preorder_detail);
  }
}
