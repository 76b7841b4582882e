/*
 * Binds the layout_community_explore_card layout: a FrameLayout root with a cover image and four
 * text views. inflate builds the tree and passes its root to bind. bind reuses the root as
 * flCommunityExploreCard and looks up the other five views by id in field order. It returns a
 * filled instance or throws naming the first id that could not be found.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class LayoutCommunityExploreCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object that getRoot returns, since bind uses the root view itself for this field.
   */
  @NonNull
  public final FrameLayout flCommunityExploreCard;

  @NonNull
  public final ImageView ivCommunityCardCover;

  @NonNull
  public final TextView tvCommunityCardExplore;

  @NonNull
  public final TextView tvCommunityCardMaybeLater;

  @NonNull
  public final TextView tvCommunityCardSubtitle;

  @NonNull
  public final TextView tvCommunityCardTitle;

  private LayoutCommunityExploreCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCommunityExploreCard, @NonNull ImageView ivCommunityCardCover,
      @NonNull TextView tvCommunityCardExplore, @NonNull TextView tvCommunityCardMaybeLater,
      @NonNull TextView tvCommunityCardSubtitle, @NonNull TextView tvCommunityCardTitle) {
    this.rootView = rootView;
    this.flCommunityExploreCard = flCommunityExploreCard;
    this.ivCommunityCardCover = ivCommunityCardCover;
    this.tvCommunityCardExplore = tvCommunityCardExplore;
    this.tvCommunityCardMaybeLater = tvCommunityCardMaybeLater;
    this.tvCommunityCardSubtitle = tvCommunityCardSubtitle;
    this.tvCommunityCardTitle = tvCommunityCardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommunityExploreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommunityExploreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added in the next step, and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_community_explore_card, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommunityExploreCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root takes the place of a child lookup, so no id is stored and no null check is made;
      // a root that is not a FrameLayout throws a ClassCastException here.
      FrameLayout flCommunityExploreCard = (FrameLayout) rootView;

      // From here each id is stored before its search so the catch-all message below can name it;
      // with ivCommunityCardCover missing, the four text lookups are skipped.
      id = R.id.ivCommunityCardCover;
      ImageView ivCommunityCardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityCardCover == null) {
        break missingId;
      }

      id = R.id.tvCommunityCardExplore;
      TextView tvCommunityCardExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityCardExplore == null) {
        break missingId;
      }

      id = R.id.tvCommunityCardMaybeLater;
      TextView tvCommunityCardMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityCardMaybeLater == null) {
        break missingId;
      }

      id = R.id.tvCommunityCardSubtitle;
      TextView tvCommunityCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityCardSubtitle == null) {
        break missingId;
      }

      id = R.id.tvCommunityCardTitle;
      TextView tvCommunityCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityCardTitle == null) {
        break missingId;
      }

      // The root appears twice, as the private root and as flCommunityExploreCard, so changing one
      // changes the other.
      return new LayoutCommunityExploreCardBinding((FrameLayout) rootView,
          flCommunityExploreCard, ivCommunityCardCover, tvCommunityCardExplore,
          tvCommunityCardMaybeLater, tvCommunityCardSubtitle, tvCommunityCardTitle);
    }
    // Only reached by a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
