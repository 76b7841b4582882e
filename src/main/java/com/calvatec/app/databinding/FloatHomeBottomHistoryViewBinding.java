/*
 * Binds float_home_bottom_history_view, whose CardView root contains thumbnail and play images, a
 * progress bar, an inner CardView and title and subtitle text. The inflate overloads inflate
 * without attaching, add the root to the parent only when asked, and then call bind. bind looks up
 * the six children in field order and either builds the binding or throws naming the first missing
 * id.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class FloatHomeBottomHistoryViewBinding implements ViewBinding {
  /**
   * Outer CardView returned by getRoot; distinct from shapeImgLayout, which is a CardView found
   * among its descendants.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView shapeImgLayout;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private FloatHomeBottomHistoryViewBinding(@NonNull CardView rootView,
      @NonNull ImageView imgPlay, @NonNull ImageView imgThumbnail,
      @NonNull ProgressBar progressBar, @NonNull CardView shapeImgLayout,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgPlay = imgPlay;
    this.imgThumbnail = imgThumbnail;
    this.progressBar = progressBar;
    this.shapeImgLayout = shapeImgLayout;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatHomeBottomHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatHomeBottomHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, addView appends the root as the parent's last child, keeping the
    // layout params built from that parent during inflation.
    View root = inflater.inflate(R.layout.float_home_bottom_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatHomeBottomHistoryViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    // Order is imgPlay, imgThumbnail, progressBar, shapeImgLayout, textSubtitle, textTitle; a
    // layout lacking both progressBar and textTitle reports only progressBar.
    missingId: {
      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shapeImgLayout;
      // findChildViewById searches each child and its descendants, so this nested CardView is
      // found even though the root is a CardView as well.
      CardView shapeImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeImgLayout == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast of rootView to CardView happens only once every child was found.
      return new FloatHomeBottomHistoryViewBinding((CardView) rootView, imgPlay, imgThumbnail,
          progressBar, shapeImgLayout, textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unlike a cast failure, this path always names the id, making layout mismatches easy to
    // trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
