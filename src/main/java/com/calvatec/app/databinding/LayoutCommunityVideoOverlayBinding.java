/*
 * Binds the layout_community_video_overlay layout, a FrameLayout root holding action icons, info
 * and retry containers, a flexbox tag container and several text views. Both inflate overloads
 * create the tree and pass its root to bind. bind uses the root itself as flCommunityOverlay, then
 * resolves eleven descendants by id in field order. A returned instance has every field set;
 * otherwise bind throws a NullPointerException naming the first id it could not find.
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

import com.google.android.flexbox.FlexboxLayout;
import com.valvazo.common.widget.ExpandableTextView;
import com.calvatec.app.R;

public final class LayoutCommunityVideoOverlayBinding implements ViewBinding {
  /**
   * Returned by getRoot and also held as flCommunityOverlay, since bind supplies the same root for
   * both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: it is the root view cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout flCommunityOverlay;

  @NonNull
  public final ImageView ivCommunityComment;

  @NonNull
  public final ImageView ivCommunityLike;

  @NonNull
  public final LinearLayout llCommunityActionRight;

  @NonNull
  public final LinearLayout llCommunityInfo;

  @NonNull
  public final LinearLayout llCommunityRetry;

  /**
   * 标签
   */
  @NonNull
  public final FlexboxLayout llCommunityTags;

  @NonNull
  public final TextView tvCommunityAuthor;

  @NonNull
  public final TextView tvCommunityHeartCount;

  /**
   * Typed as ExpandableTextView, so the view under tvCommunityPlot must be that class or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvCommunityPlot;

  @NonNull
  public final TextView tvCommunityRetry;

  @NonNull
  public final TextView tvCommunityTitle;

  private LayoutCommunityVideoOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCommunityOverlay, @NonNull ImageView ivCommunityComment,
      @NonNull ImageView ivCommunityLike, @NonNull LinearLayout llCommunityActionRight,
      @NonNull LinearLayout llCommunityInfo, @NonNull LinearLayout llCommunityRetry,
      @NonNull FlexboxLayout llCommunityTags, @NonNull TextView tvCommunityAuthor,
      @NonNull TextView tvCommunityHeartCount, @NonNull ExpandableTextView tvCommunityPlot,
      @NonNull TextView tvCommunityRetry, @NonNull TextView tvCommunityTitle) {
    this.rootView = rootView;
    this.flCommunityOverlay = flCommunityOverlay;
    this.ivCommunityComment = ivCommunityComment;
    this.ivCommunityLike = ivCommunityLike;
    this.llCommunityActionRight = llCommunityActionRight;
    this.llCommunityInfo = llCommunityInfo;
    this.llCommunityRetry = llCommunityRetry;
    this.llCommunityTags = llCommunityTags;
    this.tvCommunityAuthor = tvCommunityAuthor;
    this.tvCommunityHeartCount = tvCommunityHeartCount;
    this.tvCommunityPlot = tvCommunityPlot;
    this.tvCommunityRetry = tvCommunityRetry;
    this.tvCommunityTitle = tvCommunityTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommunityVideoOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommunityVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; the view joins it in the next step when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_community_video_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommunityVideoOverlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is reused without a lookup or null check, so id stays unset until the next line,
      // and a non-FrameLayout root throws a ClassCastException.
      FrameLayout flCommunityOverlay = (FrameLayout) rootView;

      // Each id is stored before its search so a break leaves id naming the failed lookup; if
      // llCommunityInfo is missing, id holds R.id.llCommunityInfo and the six later lookups are
      // skipped.
      id = R.id.ivCommunityComment;
      ImageView ivCommunityComment = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityComment == null) {
        break missingId;
      }

      id = R.id.ivCommunityLike;
      ImageView ivCommunityLike = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityLike == null) {
        break missingId;
      }

      id = R.id.llCommunityActionRight;
      LinearLayout llCommunityActionRight = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityActionRight == null) {
        break missingId;
      }

      id = R.id.llCommunityInfo;
      LinearLayout llCommunityInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityInfo == null) {
        break missingId;
      }

      id = R.id.llCommunityRetry;
      LinearLayout llCommunityRetry = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityRetry == null) {
        break missingId;
      }

      id = R.id.llCommunityTags;
      // Must be a FlexboxLayout in the layout even though its id begins with ll; any other class
      // fails this typed lookup.
      FlexboxLayout llCommunityTags = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityTags == null) {
        break missingId;
      }

      id = R.id.tvCommunityAuthor;
      TextView tvCommunityAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityAuthor == null) {
        break missingId;
      }

      id = R.id.tvCommunityHeartCount;
      TextView tvCommunityHeartCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityHeartCount == null) {
        break missingId;
      }

      id = R.id.tvCommunityPlot;
      // Like every lookup here, this searches descendants of the root, so the view may sit at any
      // depth under it.
      ExpandableTextView tvCommunityPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityPlot == null) {
        break missingId;
      }

      id = R.id.tvCommunityRetry;
      TextView tvCommunityRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityRetry == null) {
        break missingId;
      }

      id = R.id.tvCommunityTitle;
      TextView tvCommunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their views.
      return new LayoutCommunityVideoOverlayBinding((FrameLayout) rootView, flCommunityOverlay,
          ivCommunityComment, ivCommunityLike, llCommunityActionRight, llCommunityInfo,
          llCommunityRetry, llCommunityTags, tvCommunityAuthor, tvCommunityHeartCount,
          tvCommunityPlot, tvCommunityRetry, tvCommunityTitle);
    }
    // getResourceName turns the stored id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
