/*
 * Holds typed references to the views of the item_piazza_vote_complete_card layout, whose root is
 * a LinearLayout. inflate creates the view tree and passes it to bind. bind finds the seven
 * required children in a fixed order and either builds the holder through the private constructor
 * or throws, naming the first child that was absent. The fields are final and set once, so a
 * holder always points at the views of the tree it was bound from.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatec.app.R;

public final class ItemPiazzaVoteCompleteCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImageLayout;

  @NonNull
  public final ImageView ivFirstPic;

  @NonNull
  public final ImageView ivNum;

  @NonNull
  public final RelativeLayout rlTopFirstLayout;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvVoteCompleteDes;

  @NonNull
  public final TextView tvVoteNum;

  /**
   * The constructor is private, so a holder can only come from bind, after every child has been
   * found.
   */
  private ItemPiazzaVoteCompleteCardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImageLayout, @NonNull ImageView ivFirstPic, @NonNull ImageView ivNum,
      @NonNull RelativeLayout rlTopFirstLayout, @NonNull TextView tvFirstTitle,
      @NonNull TextView tvVoteCompleteDes, @NonNull TextView tvVoteNum) {
    this.rootView = rootView;
    this.flImageLayout = flImageLayout;
    this.ivFirstPic = ivFirstPic;
    this.ivNum = ivNum;
    this.rlTopFirstLayout = rlTopFirstLayout;
    this.tvFirstTitle = tvFirstTitle;
    this.tvVoteCompleteDes = tvVoteCompleteDes;
    this.tvVoteNum = tvVoteNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiazzaVoteCompleteCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPiazzaVoteCompleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is used only to build the root's
    // layout parameters, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.item_piazza_vote_complete_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiazzaVoteCompleteCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in this order and id is set before each one, so after a break id holds the
      // first missing child. For example, if ivNum is absent, flImageLayout and ivFirstPic are
      // found, id becomes R.id.ivNum and the message names ivNum.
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

      id = R.id.ivNum;
      ImageView ivNum = ViewBindings.findChildViewById(rootView, id);
      if (ivNum == null) {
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

      // The root is cast to LinearLayout only after all children are found, so a root of another
      // type fails here with ClassCastException.
      return new ItemPiazzaVoteCompleteCardBinding((LinearLayout) rootView, flImageLayout, ivFirstPic,
          ivNum, rlTopFirstLayout, tvFirstTitle, tvVoteCompleteDes, tvVoteNum);
    }
    // getResourceName turns the numeric id back into its full package:type/name resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
