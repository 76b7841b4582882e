/*
 * Gives typed access to the item_piazza_vote_complete_card_layout views: a FrameLayout root with a
 * RecyclerView and title, image and count children. inflate builds the tree and calls bind. bind
 * checks eight children in order and either constructs the holder or throws with the name of the
 * first absent one. The root doubles as bannerRoot, so those two fields share one object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemPiazzaVoteCompleteCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerRoot;

  @NonNull
  public final FrameLayout flImageLayout;

  @NonNull
  public final ImageView ivFirstPic;

  @NonNull
  public final RecyclerView recyclerVote;

  @NonNull
  public final RelativeLayout rlTopFirstLayout;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoteCompleteDes;

  @NonNull
  public final TextView tvVoteNum;

  /**
   * Stores the ten views unchanged; bannerRoot receives the same object as rootView.
   */
  private ItemPiazzaVoteCompleteCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerRoot, @NonNull FrameLayout flImageLayout,
      @NonNull ImageView ivFirstPic, @NonNull RecyclerView recyclerVote,
      @NonNull RelativeLayout rlTopFirstLayout, @NonNull TextView tvFirstTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvVoteCompleteDes, @NonNull TextView tvVoteNum) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
    this.flImageLayout = flImageLayout;
    this.ivFirstPic = ivFirstPic;
    this.recyclerVote = recyclerVote;
    this.rlTopFirstLayout = rlTopFirstLayout;
    this.tvFirstTitle = tvFirstTitle;
    this.tvTitle = tvTitle;
    this.tvVoteCompleteDes = tvVoteCompleteDes;
    this.tvVoteNum = tvVoteNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiazzaVoteCompleteCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: nothing is attached and no container layout
    // parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPiazzaVoteCompleteCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes the root's layout parameters, and a
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_piazza_vote_complete_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiazzaVoteCompleteCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // bannerRoot needs no lookup because it is the root. The cast happens first, so a root that
      // is not a FrameLayout throws ClassCastException before any child is checked.
      FrameLayout bannerRoot = (FrameLayout) rootView;

      // id is reassigned before each lookup, so a break leaves it on the failed one. If tvTitle is
      // missing, the first five lookups succeed, id becomes R.id.tvTitle, and the exception names
      // tvTitle; tvVoteCompleteDes and tvVoteNum are never checked.
      id = R.id.flImageLayout;
      FrameLayout flImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (flImageLayout == null) {
        break missingId;
      }

      id = R.id.ivFirstPic;
      ImageView ivFirstPic = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstPic == null) {
        break missingId;
      }

      id = R.id.recyclerVote;
      // findChildViewById takes its type from the assignment. A view with this id of another type
      // throws ClassCastException here instead of reaching the missing-view path.
      RecyclerView recyclerVote = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVote == null) {
        break missingId;
      }

      id = R.id.rlTopFirstLayout;
      RelativeLayout rlTopFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTopFirstLayout == null) {
        break missingId;
      }

      id = R.id.tvFirstTitle;
      TextView tvFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoteCompleteDes;
      TextView tvVoteCompleteDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteCompleteDes == null) {
        break missingId;
      }

      id = R.id.tvVoteNum;
      TextView tvVoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteNum == null) {
        break missingId;
      }

      return new ItemPiazzaVoteCompleteCardLayoutBinding((FrameLayout) rootView, bannerRoot,
          flImageLayout, ivFirstPic, recyclerVote, rlTopFirstLayout, tvFirstTitle, tvTitle,
          tvVoteCompleteDes, tvVoteNum);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
