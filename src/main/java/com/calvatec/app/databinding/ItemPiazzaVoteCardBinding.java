/*
 * Binds item_piazza_vote_card, whose LinearLayout root holds a FrameLayout, two ImageViews and
 * four TextViews. inflate creates the layout and passes its root to bind, or bind can be called on
 * a root inflated elsewhere. bind finds all seven views by id in a fixed order and only then
 * builds the holder. At the first view it cannot find, it stops and throws a NullPointerException
 * with that view's resource name.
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

public final class ItemPiazzaVoteCardBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the banner and comment bindings, no public field here refers to
   * the same root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flVoteBg;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivVoteIcon;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoteNum;

  @NonNull
  public final TextView tvVoteTip;

  private ItemPiazzaVoteCardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flVoteBg,
      @NonNull ImageView ivPicture, @NonNull ImageView ivVoteIcon, @NonNull TextView tvDes,
      @NonNull TextView tvTitle, @NonNull TextView tvVoteNum, @NonNull TextView tvVoteTip) {
    this.rootView = rootView;
    this.flVoteBg = flVoteBg;
    this.ivPicture = ivPicture;
    this.ivVoteIcon = ivVoteIcon;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.tvVoteNum = tvVoteNum;
    this.tvVoteTip = tvVoteTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiazzaVoteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPiazzaVoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root and not the parent. The
    // manual addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_piazza_vote_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiazzaVoteCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All seven views are required, and the lookups run in declaration order. id always holds the
    // latest attempted id, so a break reports the first one missing, for example tvVoteNum when
    // only that view is absent.
    missingId: {
      id = R.id.flVoteBg;
      FrameLayout flVoteBg = ViewBindings.findChildViewById(rootView, id);
      if (flVoteBg == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivVoteIcon;
      ImageView ivVoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteIcon == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoteNum;
      TextView tvVoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteNum == null) {
        break missingId;
      }

      id = R.id.tvVoteTip;
      TextView tvVoteTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root has another type fails with
      // ClassCastException before any holder is built.
      return new ItemPiazzaVoteCardBinding((LinearLayout) rootView, flVoteBg, ivPicture, ivVoteIcon,
          tvDes, tvTitle, tvVoteNum, tvVoteTip);
    }
    // getResourceName converts the stored id into its full name for the message. It is called on
    // the root's Resources, so the name comes from the same resources the layout was loaded from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
