/*
 * Binds a FrameLayout-rooted layout whose children include a blurred top bar, a title row, an
 * empty-state holder, four image icons, a NestedScrollView, a SmartRefreshLayout and a
 * RecyclerView. inflate builds the tree and hands the root to bind, which resolves each required
 * child by id in a fixed order. bind throws on the first absent child, naming its resource, and
 * otherwise stores every view through the private constructor. Because only bind creates
 * instances, every public field is non-null, and rootPiazza and getRoot() refer to the same root
 * view.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calvatec.app.R;

import eightbitlab.com.blurview.BlurView;

public final class FragmentHomePiazzaBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as rootPiazza.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurView blurviewTopBg;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final FrameLayout flTopLayout;

  @NonNull
  public final ImageView imgAiTag;

  @NonNull
  public final ImageView imgComment;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final NestedScrollView nsPiazza;

  @NonNull
  public final RecyclerView recyclerPiazza;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout rootPiazza;

  @NonNull
  public final RelativeLayout titleRoot;

  /**
   * Private, so only bind reaches it after all lookups have succeeded; it copies the references
   * without further checks.
   */
  private FragmentHomePiazzaBinding(@NonNull FrameLayout rootView,
      @NonNull BlurView blurviewTopBg, @NonNull FrameLayout flEmpty,
      @NonNull FrameLayout flTopLayout, @NonNull ImageView imgAiTag,
      @NonNull ImageView imgComment, @NonNull ImageView imgMore, @NonNull ImageView imgPhoto,
      @NonNull NestedScrollView nsPiazza, @NonNull RecyclerView recyclerPiazza,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout rootPiazza,
      @NonNull RelativeLayout titleRoot) {
    this.rootView = rootView;
    this.blurviewTopBg = blurviewTopBg;
    this.flEmpty = flEmpty;
    this.flTopLayout = flTopLayout;
    this.imgAiTag = imgAiTag;
    this.imgComment = imgComment;
    this.imgMore = imgMore;
    this.imgPhoto = imgPhoto;
    this.nsPiazza = nsPiazza;
    this.recyclerPiazza = recyclerPiazza;
    this.refreshLayout = refreshLayout;
    this.rootPiazza = rootPiazza;
    this.titleRoot = titleRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePiazzaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePiazzaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the type for the root's layout params, while false defers attaching to
    // the optional addView below.
    View root = inflater.inflate(R.layout.fragment_home_piazza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePiazzaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each failing lookup breaks out of this block to the exception code below, with id still set
    // to that lookup; the block only exits normally through its return.
    missingId: {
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

      id = R.id.flTopLayout;
      FrameLayout flTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTopLayout == null) {
        break missingId;
      }

      id = R.id.imgAiTag;
      ImageView imgAiTag = ViewBindings.findChildViewById(rootView, id);
      if (imgAiTag == null) {
        break missingId;
      }

      id = R.id.imgComment;
      ImageView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      // The id resource is img_photo while the field is imgPhoto, so an error for this view names
      // img_photo.
      id = R.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.nsPiazza;
      NestedScrollView nsPiazza = ViewBindings.findChildViewById(rootView, id);
      if (nsPiazza == null) {
        break missingId;
      }

      id = R.id.recyclerPiazza;
      RecyclerView recyclerPiazza = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPiazza == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // findChildViewById does not test the root view itself, so the root is taken by cast; a root
      // that is not a FrameLayout throws ClassCastException at this point.
      FrameLayout rootPiazza = (FrameLayout) rootView;

      id = R.id.title_root;
      RelativeLayout titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }

      return new FragmentHomePiazzaBinding((FrameLayout) rootView, blurviewTopBg, flEmpty,
          flTopLayout, imgAiTag, imgComment, imgMore, imgPhoto, nsPiazza, recyclerPiazza,
          refreshLayout, rootPiazza, titleRoot);
    }
    // If blurviewTopBg through imgMore are found but img_photo is absent, id holds R.id.img_photo,
    // and nsPiazza, recyclerPiazza, refreshLayout and title_root are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
