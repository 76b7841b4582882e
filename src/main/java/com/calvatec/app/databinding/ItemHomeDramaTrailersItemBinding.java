/*
 * Binds one drama trailer row from the item_home_drama_trailers_item layout: a cover image, two
 * frames, four text views, the image vLine and a nested LinearLayout, under a LinearLayout root
 * that is also exposed as layRoot. Both inflate overloads funnel into bind, which looks up nine
 * children in declaration order and either builds the binding or throws NullPointerException with
 * the first missing resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemHomeDramaTrailersItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRemindMe;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView ivCover;

  /**
   * Alias of the root: bind stores the same view here and in rootView.
   */
  @NonNull
  public final LinearLayout layRoot;

  @NonNull
  public final LinearLayout llPart2;

  @NonNull
  public final TextView tvRemindMe;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as an ImageView, so the view with ID vLine must be an ImageView or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView vLine;

  private ItemHomeDramaTrailersItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRemindMe, @NonNull FrameLayout flTag, @NonNull ImageView ivCover,
      @NonNull LinearLayout layRoot, @NonNull LinearLayout llPart2, @NonNull TextView tvRemindMe,
      @NonNull TextView tvTag, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull ImageView vLine) {
    this.rootView = rootView;
    this.flRemindMe = flRemindMe;
    this.flTag = flTag;
    this.ivCover = ivCover;
    this.layRoot = layRoot;
    this.llPart2 = llPart2;
    this.tvRemindMe = tvRemindMe;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDramaTrailersItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDramaTrailersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params from parent without attaching;
    // the check below then attaches by hand and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_home_drama_trailers_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDramaTrailersItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.flRemindMe;
      FrameLayout flRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (flRemindMe == null) {
        break missingId;
      }

      id = R.id.flTag;
      FrameLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast sits between the ivCover and llPart2 lookups, so a root that is not a
      // LinearLayout fails with ClassCastException only after the first three children were found.
      LinearLayout layRoot = (LinearLayout) rootView;

      id = R.id.llPart2;
      // llPart2 is searched for among the descendants like any other child, so it must be a
      // LinearLayout distinct from the root.
      LinearLayout llPart2 = ViewBindings.findChildViewById(rootView, id);
      if (llPart2 == null) {
        break missingId;
      }

      id = R.id.tvRemindMe;
      TextView tvRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMe == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      ImageView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemHomeDramaTrailersItemBinding((LinearLayout) rootView, flRemindMe, flTag,
          ivCover, layRoot, llPart2, tvRemindMe, tvTag, tvTime, tvTitle, vLine);
    }
    // id holds the ID whose lookup failed; with every child present except vLine, for example, the
    // message names R.id.vLine after eight successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
