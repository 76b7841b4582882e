/*
 * Gives typed access to a history list item built from the item_history_list_fragment layout under
 * a RelativeLayout root. The inflate overloads produce the item and pass its root to bind, which
 * resolves eight children in a fixed order and throws NullPointerException naming the first ID it
 * cannot find. The root is also published as layItemRoot, and the nested containers rlRightLayout,
 * sflImgLayout and tlCategory are exposed alongside the leaf views.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.calvatec.app.R;

public final class ItemHistoryListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTrailerTag;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemWatchUntil;

  /**
   * Refers to the same RelativeLayout that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout layItemRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlRightLayout;

  @NonNull
  public final ShapeFrameLayout sflImgLayout;

  @NonNull
  public final FlexboxLayout tlCategory;

  private ItemHistoryListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTrailerTag, @NonNull RoundedImageView itemImage,
      @NonNull TextView itemTitle, @NonNull TextView itemWatchUntil,
      @NonNull RelativeLayout layItemRoot, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlRightLayout, @NonNull ShapeFrameLayout sflImgLayout,
      @NonNull FlexboxLayout tlCategory) {
    this.rootView = rootView;
    this.flTrailerTag = flTrailerTag;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.itemWatchUntil = itemWatchUntil;
    this.layItemRoot = layItemRoot;
    this.progressBar = progressBar;
    this.rlRightLayout = rlRightLayout;
    this.sflImgLayout = sflImgLayout;
    this.tlCategory = tlCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the item detached with no parent; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so parent only contributes
    // layout params and addView below does the attaching; a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_history_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.flTrailerTag;
      // Lookups run in this order, so when several views are absent only the first one reached,
      // such as flTrailerTag here, is named in the exception.
      FrameLayout flTrailerTag = ViewBindings.findChildViewById(rootView, id);
      if (flTrailerTag == null) {
        break missingId;
      }

      id = R.id.item_image;
      RoundedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_watch_until;
      TextView itemWatchUntil = ViewBindings.findChildViewById(rootView, id);
      if (itemWatchUntil == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById checks only views below
      // rootView; a root of another type throws ClassCastException, outside the missing-ID
      // reporting.
      RelativeLayout layItemRoot = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlRightLayout;
      RelativeLayout rlRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRightLayout == null) {
        break missingId;
      }

      id = R.id.sflImgLayout;
      ShapeFrameLayout sflImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflImgLayout == null) {
        break missingId;
      }

      id = R.id.tlCategory;
      // This is the last required child; reaching the return means all eight lookups found a view
      // of the expected type.
      FlexboxLayout tlCategory = ViewBindings.findChildViewById(rootView, id);
      if (tlCategory == null) {
        break missingId;
      }

      return new ItemHistoryListFragmentBinding((RelativeLayout) rootView, flTrailerTag, itemImage,
          itemTitle, itemWatchUntil, layItemRoot, progressBar, rlRightLayout, sflImgLayout,
          tlCategory);
    }
    // Only a break reaches here; id names the failing lookup, for instance R.id.sflImgLayout when
    // the six children before it exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
