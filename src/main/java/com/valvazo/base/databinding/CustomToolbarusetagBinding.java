/*
 * Holds typed references to the custom_toolbarusetag views: a back text, a banner image and title,
 * a bar view, a sub title, a tag flow layout, a title area, and an option image and text. bind
 * checks nine child ids in a fixed order and builds the holder only when every one is found.
 * toolbarView is never looked up; it is the root RelativeLayout itself, the same object as
 * rootView. The inflate overloads only build the tree and then defer to bind.
 */
package com.valvazo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvazo.base.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class CustomToolbarusetagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actBackView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final TextView bannerTitleView;

  /**
   * Plain View type, so whatever view class sits under immersion_bar is accepted.
   */
  @NonNull
  public final View immersionBar;

  @NonNull
  public final TextView subTitleView;

  /**
   * The lookup is cast to this imported flow-layout class, so the view under tagflowlayout must be
   * that class or a subclass. A different class fails with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public final TagFlowLayout tagflowlayout;

  @NonNull
  public final RelativeLayout titleArea;

  @NonNull
  public final ImageView toolbarOptionImageView;

  @NonNull
  public final TextView toolbarOptionTextView;

  /**
   * Same object as rootView; bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout toolbarView;

  private CustomToolbarusetagBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actBackView, @NonNull ImageView bannerImageView,
      @NonNull TextView bannerTitleView, @NonNull View immersionBar,
      @NonNull TextView subTitleView, @NonNull TagFlowLayout tagflowlayout,
      @NonNull RelativeLayout titleArea, @NonNull ImageView toolbarOptionImageView,
      @NonNull TextView toolbarOptionTextView, @NonNull RelativeLayout toolbarView) {
    this.rootView = rootView;
    this.actBackView = actBackView;
    this.bannerImageView = bannerImageView;
    this.bannerTitleView = bannerTitleView;
    this.immersionBar = immersionBar;
    this.subTitleView = subTitleView;
    this.tagflowlayout = tagflowlayout;
    this.titleArea = titleArea;
    this.toolbarOptionImageView = toolbarOptionImageView;
    this.toolbarOptionTextView = toolbarOptionTextView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarusetagBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarusetagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_toolbarusetag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarusetagBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      // id tracks the lookup in progress, so a break reports the first view that is absent. If
      // sub_title_view is missing, the checks stop there and tagflowlayout is never looked up.
      id = R.id.act_back_view;
      TextView actBackView = ViewBindings.findChildViewById(rootView, id);
      if (actBackView == null) {
        break missingId;
      }

      id = R.id.banner_image_view;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.banner_title_view;
      TextView bannerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleView == null) {
        break missingId;
      }

      id = R.id.immersion_bar;
      View immersionBar = ViewBindings.findChildViewById(rootView, id);
      if (immersionBar == null) {
        break missingId;
      }

      id = R.id.sub_title_view;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.tagflowlayout;
      TagFlowLayout tagflowlayout = ViewBindings.findChildViewById(rootView, id);
      if (tagflowlayout == null) {
        break missingId;
      }

      id = R.id.title_area;
      RelativeLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.toolbar_option_image_view;
      ImageView toolbarOptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOptionImageView == null) {
        break missingId;
      }

      id = R.id.toolbar_option_text_view;
      TextView toolbarOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOptionTextView == null) {
        break missingId;
      }

      // No lookup is made for toolbar_view because the root takes that role; a root of another
      // type throws ClassCastException at this cast.
      RelativeLayout toolbarView = (RelativeLayout) rootView;

      return new CustomToolbarusetagBinding((RelativeLayout) rootView, actBackView, bannerImageView,
          bannerTitleView, immersionBar, subTitleView, tagflowlayout, titleArea,
          toolbarOptionImageView, toolbarOptionTextView, toolbarView);
    }
    // The thrown message carries the full resource name of the id that stopped the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
