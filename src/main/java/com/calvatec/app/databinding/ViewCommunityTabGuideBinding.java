/*
 * Binds the view_community_tab_guide layout, whose root is a ConstraintLayout, and exposes two
 * image views, two text views and two ConstraintLayout references. inflate creates the tree and
 * forwards the root to bind, which looks up the child ids in a fixed order and throws on the first
 * missing one. Unlike the other fields, llCommunityTabGuide is not looked up. bind takes it from
 * the root itself, so it and getRoot() return the same object.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ViewCommunityTabGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCommunityTabGuideClose;

  @NonNull
  public final ImageView ivCommunityTabGuideIcon;

  /**
   * Same instance as rootView, so code that changes this layout is changing the binding's root.
   */
  @NonNull
  public final ConstraintLayout llCommunityTabGuide;

  @NonNull
  public final ConstraintLayout llCommunityTabGuideCard;

  @NonNull
  public final TextView tvCommunityTabGuideSubtitle;

  @NonNull
  public final TextView tvCommunityTabGuideTitle;

  private ViewCommunityTabGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCommunityTabGuideClose, @NonNull ImageView ivCommunityTabGuideIcon,
      @NonNull ConstraintLayout llCommunityTabGuide,
      @NonNull ConstraintLayout llCommunityTabGuideCard,
      @NonNull TextView tvCommunityTabGuideSubtitle, @NonNull TextView tvCommunityTabGuideTitle) {
    this.rootView = rootView;
    this.ivCommunityTabGuideClose = ivCommunityTabGuideClose;
    this.ivCommunityTabGuideIcon = ivCommunityTabGuideIcon;
    this.llCommunityTabGuide = llCommunityTabGuide;
    this.llCommunityTabGuideCard = llCommunityTabGuideCard;
    this.tvCommunityTabGuideSubtitle = tvCommunityTabGuideSubtitle;
    this.tvCommunityTabGuideTitle = tvCommunityTabGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityTabGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommunityTabGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null. The root is added explicitly, so bind
    // gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_community_tab_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommunityTabGuideBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCommunityTabGuideClose;
      ImageView ivCommunityTabGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityTabGuideClose == null) {
        break missingId;
      }

      id = R.id.ivCommunityTabGuideIcon;
      ImageView ivCommunityTabGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityTabGuideIcon == null) {
        break missingId;
      }

      // The root is assigned directly with no lookup or null check, because findChildViewById only
      // searches the children of rootView and would not match the root's own id. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout llCommunityTabGuide = (ConstraintLayout) rootView;

      // Because the root step sets no id, a failure here reports llCommunityTabGuideCard, the next
      // id after ivCommunityTabGuideIcon.
      id = R.id.llCommunityTabGuideCard;
      ConstraintLayout llCommunityTabGuideCard = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityTabGuideCard == null) {
        break missingId;
      }

      id = R.id.tvCommunityTabGuideSubtitle;
      TextView tvCommunityTabGuideSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityTabGuideSubtitle == null) {
        break missingId;
      }

      id = R.id.tvCommunityTabGuideTitle;
      TextView tvCommunityTabGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityTabGuideTitle == null) {
        break missingId;
      }

      return new ViewCommunityTabGuideBinding((ConstraintLayout) rootView,
          ivCommunityTabGuideClose, ivCommunityTabGuideIcon, llCommunityTabGuide,
          llCommunityTabGuideCard, tvCommunityTabGuideSubtitle, tvCommunityTabGuideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
