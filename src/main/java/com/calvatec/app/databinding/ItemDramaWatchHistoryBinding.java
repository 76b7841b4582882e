/*
 * Holds typed references to the views of one watch-history row built from the
 * item_drama_watch_history layout. Either inflate overload creates the row and hands its root to
 * bind, which finds six children by ID and builds the binding only if every one is found. The root
 * LinearLayout is exposed twice, through getRoot() and layItemRoot.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calvatec.app.R;

public final class ItemDramaWatchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemWatchUntil;

  /**
   * Same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout layItemRoot;

  @NonNull
  public final ProgressBar progressBar;

  private ItemDramaWatchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDelete, @NonNull RoundedImageView itemImage,
      @NonNull TextView itemTime, @NonNull TextView itemTitle, @NonNull TextView itemWatchUntil,
      @NonNull LinearLayout layItemRoot, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.itemImage = itemImage;
    this.itemTime = itemTime;
    this.itemTitle = itemTitle;
    this.itemWatchUntil = itemWatchUntil;
    this.layItemRoot = layItemRoot;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaWatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaWatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params; addView below does any
    // attaching, and throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_drama_watch_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaWatchHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.img_delete;
      // findChildViewById searches below the root; if a view with this ID exists but is not an
      // ImageView, the assignment throws ClassCastException rather than reaching the missing-ID
      // path.
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.item_image;
      RoundedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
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

      // The root itself is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after the first five lookups have passed.
      LinearLayout layItemRoot = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemDramaWatchHistoryBinding((LinearLayout) rootView, imgDelete, itemImage,
          itemTime, itemTitle, itemWatchUntil, layItemRoot, progressBar);
    }
    // Reached only through a break, with id still set to the lookup that failed; a row lacking
    // item_time, for example, yields a message ending in the full resource name of R.id.item_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
