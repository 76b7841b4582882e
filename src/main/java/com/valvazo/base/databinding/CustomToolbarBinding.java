/*
 * Holds typed references to the custom_toolbar views, which include a back text, a banner image
 * and title, a bar view, normal and sub titles, a title area, and an option image and text. bind
 * checks nine child ids in turn and builds the holder only when all of them are found. The tenth
 * field, toolbarView, is not looked up; it is the root RelativeLayout itself. Callers get an
 * instance from either inflate overload, or by passing an already inflated tree to bind.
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

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actBackView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final TextView bannerTitleView;

  /**
   * Typed as plain View, so any view class under immersion_bar satisfies the lookup without a
   * narrowing cast.
   */
  @NonNull
  public final View immersionBar;

  @NonNull
  public final TextView normalTitleView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final RelativeLayout titleArea;

  @NonNull
  public final ImageView toolbarOptionImageView;

  @NonNull
  public final TextView toolbarOptionTextView;

  /**
   * Refers to the same object as rootView; both fields point at the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout toolbarView;

  private CustomToolbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView actBackView,
      @NonNull ImageView bannerImageView, @NonNull TextView bannerTitleView,
      @NonNull View immersionBar, @NonNull TextView normalTitleView, @NonNull TextView subTitleView,
      @NonNull RelativeLayout titleArea, @NonNull ImageView toolbarOptionImageView,
      @NonNull TextView toolbarOptionTextView, @NonNull RelativeLayout toolbarView) {
    this.rootView = rootView;
    this.actBackView = actBackView;
    this.bannerImageView = bannerImageView;
    this.bannerTitleView = bannerTitleView;
    this.immersionBar = immersionBar;
    this.normalTitleView = normalTitleView;
    this.subTitleView = subTitleView;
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
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root free of any container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does it only on request, which
    // avoids adding the root twice.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      // The checks run in this order, and id is updated before each one, so a break reports the
      // first absent view. If title_area and sub_title_view are both missing, sub_title_view is
      // named, because its check runs earlier.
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

      id = R.id.normal_title_view;
      TextView normalTitleView = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleView == null) {
        break missingId;
      }

      id = R.id.sub_title_view;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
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

      // The root itself fills the toolbar_view role, so nothing can go missing at this step, but a
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout toolbarView = (RelativeLayout) rootView;

      return new CustomToolbarBinding((RelativeLayout) rootView, actBackView, bannerImageView,
          bannerTitleView, immersionBar, normalTitleView, subTitleView, titleArea,
          toolbarOptionImageView, toolbarOptionTextView, toolbarView);
    }
    // The numeric id is turned into its full resource name so the thrown NullPointerException
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
