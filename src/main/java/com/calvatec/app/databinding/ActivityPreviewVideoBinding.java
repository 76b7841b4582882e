/*
 * Wraps the views of the activity_preview_video layout so callers reach each one through a typed
 * final field instead of repeated id lookups. Both inflate overloads end in bind, which looks up
 * every required view by id in a fixed order. If any id is not found, bind throws a
 * NullPointerException naming the first missing id. The root LinearLayout is exposed twice:
 * privately through getRoot and publicly as the rootView field.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.valvazo.base.widget.ToolbarView;
import com.valvazo.common.widget.ExpandableTextView;
import com.calvatec.app.R;
import com.galrabex.androidktx.widget.ShapeTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;

/**
 * Instances are only created at the end of bind, after every lookup has returned a view, so none
 * of the fields is null.
 */
public final class ActivityPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ExpandableTextView etvPreview;

  @NonNull
  public final FrameLayout flPreviewVideo;

  @NonNull
  public final FrameLayout flTopLayout;

  @NonNull
  public final FrameLayout flbottomLayout;

  @NonNull
  public final FlexboxLayout flexboxPreview;

  @NonNull
  public final DrawableIndicator indicator;

  @NonNull
  public final ImageView ivPreviewTag;

  @NonNull
  public final ShapeFrameLayout layBanner;

  @NonNull
  public final LinearLayout llExpandable;

  @NonNull
  public final ImageView muteImg;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPreviewList;

  @NonNull
  public final ScrollView scrollViewRoot;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ShapeTextView tvAddList;

  @NonNull
  public final TextView tvPhotoTitle;

  @NonNull
  public final TextView tvPreviewEp;

  @NonNull
  public final TextView tvPreviewEpClose;

  @NonNull
  public final TextView tvPreviewTime;

  @NonNull
  public final TextView tvPreviewTitle;

  /**
   * Private, so bind is the only way in; rootView_ and rootView1 are separate parameters, but bind
   * passes the same LinearLayout for both.
   */
  private ActivityPreviewVideoBinding(@NonNull LinearLayout rootView_, @NonNull Banner banner,
      @NonNull ConstraintLayout clRoot, @NonNull ExpandableTextView etvPreview,
      @NonNull FrameLayout flPreviewVideo, @NonNull FrameLayout flTopLayout,
      @NonNull FrameLayout flbottomLayout, @NonNull FlexboxLayout flexboxPreview,
      @NonNull DrawableIndicator indicator, @NonNull ImageView ivPreviewTag,
      @NonNull ShapeFrameLayout layBanner, @NonNull LinearLayout llExpandable,
      @NonNull ImageView muteImg, @NonNull LinearLayout rootView1,
      @NonNull RecyclerView rvPreviewList, @NonNull ScrollView scrollViewRoot,
      @NonNull ToolbarView toolbar, @NonNull ShapeTextView tvAddList, @NonNull TextView tvPhotoTitle,
      @NonNull TextView tvPreviewEp, @NonNull TextView tvPreviewEpClose,
      @NonNull TextView tvPreviewTime, @NonNull TextView tvPreviewTitle) {
    this.rootView_ = rootView_;
    this.banner = banner;
    this.clRoot = clRoot;
    this.etvPreview = etvPreview;
    this.flPreviewVideo = flPreviewVideo;
    this.flTopLayout = flTopLayout;
    this.flbottomLayout = flbottomLayout;
    this.flexboxPreview = flexboxPreview;
    this.indicator = indicator;
    this.ivPreviewTag = ivPreviewTag;
    this.layBanner = layBanner;
    this.llExpandable = llExpandable;
    this.muteImg = muteImg;
    this.rootView = rootView1;
    this.rvPreviewList = rvPreviewList;
    this.scrollViewRoot = scrollViewRoot;
    this.toolbar = toolbar;
    this.tvAddList = tvAddList;
    this.tvPhotoTitle = tvPhotoTitle;
    this.tvPreviewEp = tvPreviewEp;
    this.tvPreviewEpClose = tvPreviewEpClose;
    this.tvPreviewTime = tvPreviewTime;
    this.tvPreviewTitle = tvPreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // is done by the explicit addView below. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is only reported once the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewVideoBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Labeled block: any break skips the return and falls through to the error path after the
    // block.
    missingId: {
      id = R.id.banner;
      // findChildViewById returns null when no view with this id is found under rootView, and that
      // null is what triggers the break.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.etvPreview;
      ExpandableTextView etvPreview = ViewBindings.findChildViewById(rootView, id);
      if (etvPreview == null) {
        break missingId;
      }

      id = R.id.flPreviewVideo;
      FrameLayout flPreviewVideo = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewVideo == null) {
        break missingId;
      }

      id = R.id.flTopLayout;
      FrameLayout flTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTopLayout == null) {
        break missingId;
      }

      id = R.id.flbottomLayout;
      FrameLayout flbottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (flbottomLayout == null) {
        break missingId;
      }

      id = R.id.flexboxPreview;
      FlexboxLayout flexboxPreview = ViewBindings.findChildViewById(rootView, id);
      if (flexboxPreview == null) {
        break missingId;
      }

      id = R.id.indicator;
      DrawableIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivPreviewTag;
      ImageView ivPreviewTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewTag == null) {
        break missingId;
      }

      // The layout id is lay_banner while the field is layBanner.
      id = R.id.lay_banner;
      ShapeFrameLayout layBanner = ViewBindings.findChildViewById(rootView, id);
      if (layBanner == null) {
        break missingId;
      }

      id = R.id.llExpandable;
      LinearLayout llExpandable = ViewBindings.findChildViewById(rootView, id);
      if (llExpandable == null) {
        break missingId;
      }

      id = R.id.muteImg;
      ImageView muteImg = ViewBindings.findChildViewById(rootView, id);
      if (muteImg == null) {
        break missingId;
      }

      // Cast rather than looked up, so there is no null check. A root that is not a LinearLayout
      // throws ClassCastException here, after the first twelve lookups have succeeded.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.rvPreviewList;
      RecyclerView rvPreviewList = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviewList == null) {
        break missingId;
      }

      id = R.id.scrollViewRoot;
      ScrollView scrollViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddList;
      ShapeTextView tvAddList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddList == null) {
        break missingId;
      }

      id = R.id.tvPhotoTitle;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      id = R.id.tvPreviewEp;
      TextView tvPreviewEp = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewEp == null) {
        break missingId;
      }

      id = R.id.tvPreviewEpClose;
      TextView tvPreviewEpClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewEpClose == null) {
        break missingId;
      }

      id = R.id.tvPreviewTime;
      TextView tvPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTime == null) {
        break missingId;
      }

      id = R.id.tvPreviewTitle;
      TextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view; the root is cast again for the private
      // rootView_ field.
      return new ActivityPreviewVideoBinding((LinearLayout) rootView, banner, clRoot, etvPreview,
          flPreviewVideo, flTopLayout, flbottomLayout, flexboxPreview, indicator, ivPreviewTag,
          layBanner, llExpandable, muteImg, rootView1, rvPreviewList, scrollViewRoot, toolbar,
          tvAddList, tvPhotoTitle, tvPreviewEp, tvPreviewEpClose, tvPreviewTime, tvPreviewTitle);
    }
    // Turns the failing id into its resource name. For example, if banner and clRoot were found
    // but etvPreview was not, id is R.id.etvPreview and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers that want to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
