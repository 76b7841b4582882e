/*
 * Binds the fragment_new_tab_home layout: a FrameLayout root with a blur header, a tab bar, search
 * and gift images, a refresh layout and a content container. inflate hands the inflated root to
 * bind, which resolves thirteen children in a fixed sequence, storing each id before its lookup so
 * a failure can be reported by name. Only when every lookup succeeds is the private constructor
 * called. The root itself is passed twice, as the private root field and as the public rootView
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calvatec.app.R;

import eightbitlab.com.blurview.BlurView;

public final class FragmentNewTabHomeBinding implements ViewBinding {
  /**
   * Backs getRoot(); callers reach the same view through the public rootView field.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BlurView blurviewTopBg;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flFloatHistoryArrow;

  @NonNull
  public final FrameLayout flImgGift;

  @NonNull
  public final FrameLayout flTopLayout;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final FrameLayout ivForYou;

  @NonNull
  public final ImageView ivTabClose;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not found by id: bind sets it to the root view itself, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TabLayout tbLayout;

  @NonNull
  public final RelativeLayout titleRoot;

  @NonNull
  public final TextView tvHint;

  /**
   * Parameter order must match the argument list in bind exactly; several parameters share the
   * FrameLayout or ImageView type, so a swap would still compile but bind the wrong views.
   */
  private FragmentNewTabHomeBinding(@NonNull FrameLayout root, @NonNull BlurView blurviewTopBg,
      @NonNull FrameLayout container, @NonNull FrameLayout flFloatHistoryArrow,
      @NonNull FrameLayout flImgGift, @NonNull FrameLayout flTopLayout, @NonNull ImageView imgGift,
      @NonNull ImageView imgSearch, @NonNull FrameLayout ivForYou, @NonNull ImageView ivTabClose,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout rootView,
      @NonNull TabLayout tbLayout, @NonNull RelativeLayout titleRoot, @NonNull TextView tvHint) {
    this.root = root;
    this.blurviewTopBg = blurviewTopBg;
    this.container = container;
    this.flFloatHistoryArrow = flFloatHistoryArrow;
    this.flImgGift = flImgGift;
    this.flTopLayout = flTopLayout;
    this.imgGift = imgGift;
    this.imgSearch = imgSearch;
    this.ivForYou = ivForYou;
    this.ivTabClose = ivTabClose;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.tbLayout = tbLayout;
    this.titleRoot = titleRoot;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNewTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from the parent without
    // adding it; the addView below is the only attach.
    View root = inflater.inflate(R.layout.fragment_new_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTabHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All thirteen checks break to the single exit after this block, which turns id into its
    // resource name for the exception message.
    missingId: {
      id = R.id.blurviewTopBg;
      BlurView blurviewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (blurviewTopBg == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flFloatHistoryArrow;
      FrameLayout flFloatHistoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (flFloatHistoryArrow == null) {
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

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      // The FrameLayout type here must match the element used in the layout for this id, or the
      // inferred cast throws ClassCastException.
      id = R.id.ivForYou;
      FrameLayout ivForYou = ViewBindings.findChildViewById(rootView, id);
      if (ivForYou == null) {
        break missingId;
      }

      id = R.id.ivTabClose;
      ImageView ivTabClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTabClose == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast needs no id; its place mid-sequence does not change which id a later failure
      // reports, because every lookup reassigns id first.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.tbLayout;
      TabLayout tbLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbLayout == null) {
        break missingId;
      }

      // The layout id is title_root while the field is titleRoot.
      id = R.id.title_root;
      RelativeLayout titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new FragmentNewTabHomeBinding((FrameLayout) rootView, blurviewTopBg, container,
          flFloatHistoryArrow, flImgGift, flTopLayout, imgGift, imgSearch, ivForYou, ivTabClose,
          refreshLayout, rootView1, tbLayout, titleRoot, tvHint);
    }
    // Example: if every view through ivTabClose exists but refreshLayout is absent, id holds
    // R.id.refreshLayout and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
